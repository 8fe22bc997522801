/**
 * Holds per-slot destination settings in parallel arrays, all sized by the constructor argument,
 * so one index from 0 to channels minus 1 addresses a destination across every array. String
 * entries start null and int entries start 0. Out-of-range indexes throw
 * ArrayIndexOutOfBoundsException. The Double overload of setDST truncates to an integer string, so
 * 118.0 becomes "118".
 */
public class LWDST {
	
	String dst[];
	String name[];
	String addr_name[];
	int mode[];
	int channel[];
	int nchn[];
	
	public LWDST(int channels){
		this.dst = new String[channels];
		this.name = new String[channels];
		this.addr_name = new String[channels];
		this.mode = new int[channels];
		this.channel = new int[channels];
		this.nchn = new int[channels];
	}

	public void setDST(int index, String p) {
		this.dst[index] = p;
	}

	public void setDST(int index, Double p) {
		this.dst[index] = Integer.toString(p.intValue());
	}
	
	public String getDST(int index){
		return dst[index];
	}

	public void setName(int index, String n) {
		this.name[index] = n;
	}
	
	public String getName(int index){
		return name[index];
	}

	public void setAddrName(int index, String n) {
		this.addr_name[index] = n;
	}
	
	public String getAddrName(int index){
		return addr_name[index];
	}

	public void setMode(int index, int m) {
		this.mode[index] = m;
	}
	
	public int getMode(int index){
		return mode[index];
	}

	public void setChannel(int index, int c) {
		this.channel[index] = c;
	}
	
	public int getChannel(int index){
		return channel[index];
	}

	public void setNCHN(int index, int c) {
		this.nchn[index] = c;
	}
	
	public int getNCHN(int index){
		return nchn[index];
	}


}
