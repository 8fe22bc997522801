// Receives the choice made in a DropDown: its value, or its index when it has no value list
public interface CallBack
{
	void callBack(int value);

	/**
	 * Called in place of callBack when the DropDown has no value list.
	 */
	void callBackLvl(int idx);
}
