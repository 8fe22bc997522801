// Holds the Livewire source settings read from and sent to the unit over LWRCP
public class LWSRC
{
	/**
	 * Parallel arrays indexed by channel slot. Every array has the length given to the
	 * constructor, so valid indexes run from 0 to channels minus 1.
	 */
	String src[];
	String name[];
	int enable[];
	int mode[];
	int channel[];

	public LWSRC(int channels)
	{
		this.src = new String[channels];
		this.name = new String[channels];
		this.enable = new int[channels];
		this.mode = new int[channels];
		this.channel = new int[channels];
	}

	public void setSRC(int index, Double p)
	{
		// Stores the number's integer part as text, truncated toward zero: 12.9 becomes "12".
		this.src[index] = Integer.toString(p.intValue());
	}

	public String getSRC(int index)
	{
		return src[index];
	}

	public void setName(int index, String n)
	{
		this.name[index] = n;
	}

	public void setEnable(int index, int e)
	{
		this.enable[index] = e;
	}

	public int getEnable(int index)
	{
		return enable[index];
	}

	public void setMode(int index, int m)
	{
		this.mode[index] = m;
	}

	public int getMode(int index)
	{
		return mode[index];
	}

	public void setChannel(int index, int c)
	{
		this.channel[index] = c;
	}

	public int getChannel(int index)
	{
		return channel[index];
	}
}
