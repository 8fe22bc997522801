import java.util.Vector;

// A parameter that a view follows without a control of its own (EQ graphs, dependent controls)
public class SecondaryPara
{
	SecondaryPara(MainContr m, String para_id, Vector<String> observ_list)
	{
		// One Para per parameter id: a later view of the same id joins the existing entry as
		// another control.
		if (m.para_table.containsKey(para_id))
			m.para_table.get(para_id).addControl(this, Para.SECONDARY_PARA);
		else
			m.para_table.put(para_id, new Para(this, Para.SECONDARY_PARA));

		// The id is added once only, and nothing is added when the list is null.
		if (observ_list != null && !observ_list.contains(para_id))
			observ_list.addElement(para_id);
	}
}
