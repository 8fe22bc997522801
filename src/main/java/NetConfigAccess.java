// Reads and writes the unit's network settings (network.conf)
public class NetConfigAccess
{
	/**
	 * Each getter and setter below goes through ConfigFile with this one path and one key: IPADDR,
	 * NETMASK or GATEWAY, so each getter reads the key its matching setter writes.
	 */
	static final String FILE = "/var/etc/config/network.conf";

	public String getIPAddress()
	{
		return ConfigFile.get(FILE, "IPADDR", "");
	}

	public String getSubnet()
	{
		return ConfigFile.get(FILE, "NETMASK", "");
	}

	public String getGateway()
	{
		return ConfigFile.get(FILE, "GATEWAY", "");
	}

	public void setIPAddress(String s)
	{
		ConfigFile.put(FILE, "IPADDR", s);
	}

	public void setSubnet(String s)
	{
		ConfigFile.put(FILE, "NETMASK", s);
	}

	public void setGateway(String s)
	{
		ConfigFile.put(FILE, "GATEWAY", s);
	}
}
