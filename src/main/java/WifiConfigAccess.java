// Reads and writes the unit's Wi-Fi settings (wifi.conf); the setters return 0 on success
public class WifiConfigAccess
{
	static final String FILE = "/var/etc/config/wifi.conf";

	// The settings are the unit's own file: nothing of m is needed
	public WifiConfigAccess(MainContr m)
	{
	}

	public String getWifiState()
	{
		return ConfigFile.get(FILE, "WIFI", "Disabled");
	}

	public String getSSID()
	{
		return ConfigFile.get(FILE, "SSID", "");
	}

	public String getWepState()
	{
		return ConfigFile.get(FILE, "WEP", "Disabled");
	}

	public int setSSID(String ssid)
	{
		// An SSID must have 1 to 31 characters; otherwise 1 comes back and the file is not
		// written.
		if (ssid.isEmpty() || ssid.length() > 31)
			return 1;
		return ConfigFile.put(FILE, "SSID", ssid);
	}

	public int setWifiState(int state)
	{
		// Any state other than 1 writes "Disabled".
		return ConfigFile.put(FILE, "WIFI", state == 1 ? "Enabled" : "Disabled");
	}

	public int setWepState(int state)
	{
		return ConfigFile.put(FILE, "WEP", state == 1 ? "Enabled" : "Disabled");
	}

	public int setWepPass(String pass)
	{
		// Up to 62 characters are taken; an empty password is written as it is.
		if (pass.length() > 62)
			return 1;
		return ConfigFile.put(FILE, "WEPPASS", pass);
	}
}
