/*
 * Drives each setup page through one logged-in session, which @BeforeAll opens into the static m
 * for all tests and @AfterAll closes. page opens a page from the quick-setup screen and returns
 * the object that built it. A test fills that object's fields on the event thread, then presses
 * Apply. Results are checked in the config files under /var, in the values the unit reports, and
 * in the texts of the setup blocks. Reopening a page after Apply checks that the stored settings
 * are shown again.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.event.MouseListener;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// The setup pages: network, Livewire, SNMP, Wi-Fi and RDS
class SetupTest extends ProgramDriver
{
	static MainContr m;

	@BeforeAll
	static void connect()
	{
		m = login("user");
	}

	@AfterAll
	static void close()
	{
		edt(() -> m.logout());
	}

	// opens a page of the setup screen and returns the object that built it
	static <T> T page(Component block, Class<T> type)
	{
		click(m.bt_quicksetup);
		click(block);
		return edt(() -> {
			// Only the direct children of setup_pane are searched. A page may be one of those
			// components or a mouse listener attached to one, so both are tried.
			for (Component c : m.setup_pane.getComponents())
			{
				if (type.isInstance(c))
					return type.cast(c);
				for (MouseListener l : c.getMouseListeners())
					if (type.isInstance(l))
						return type.cast(l);
			}
			// Thrown inside edt, so the test fails when the page did not open.
			throw new AssertionError("no " + type.getName());
		});
	}

	static String file(String name) throws Exception
	{
		Path p = Path.of(name);
		// A missing file reads as "", so the before-and-after comparisons below also hold when the
		// file does not exist yet.
		return Files.exists(p) ? Files.readString(p) : "";
	}

	@Test
	void networkSettingsAreCheckedStoredAndAskForTheReboot() throws Exception
	{
		// Both files are read first. network.conf shows that the refused Apply left it unchanged
		// and is restored at the end, and omnia_reboot must grow once the settings are accepted.
		String saved = file("/var/etc/config/network.conf"), reboots = file("/var/run/omnia_reboot");
		NetConfig net = page(m.network_block, NetConfig.class);
		edt(() -> {
			net.ip_add.setText("10.0.0.010");
			net.subnet.setText("255.255.255.0");
			net.gateway.setText("10.1.0.1");
		});
		clickLater(net.btApply);
		assertTrue(answer(1).contains("gateway does not fall"));
		assertEquals(saved, file("/var/etc/config/network.conf"));

		edt(() -> net.gateway.setText("10.0.0.1"));
		clickLater(net.btApply);
		// Accepted settings bring two messages in turn: the reboot notice, then the confirmation.
		assertTrue(answer(1).contains("reboot"));
		assertTrue(answer(1).contains("Are you sure"));
		assertTrue(file("/var/etc/config/network.conf").contains("IPADDR 10.0.0.10"));
		assertTrue(file("/var/run/omnia_reboot").length() > reboots.length());
		assertTrue(texts(m.network_block).contains("10.0.0.10"));
		// Puts the saved settings back so later tests and runs start from the same file.
		Files.writeString(Path.of("/var/etc/config/network.conf"), saved);

		// the address keyboard takes digits and refuses what is not an address
		clickLater(net.ip_add);
		Keyboard kb = waitForWindow(Keyboard.class);
		// The keyboard opens in its address form, which has digit keys but no letter keys such as
		// Q.
		assertTrue(kb.isIP && kb.key1 != null && kb.keyQ == null);
		// 300 exceeds 255, the largest value of an address part, so this text is refused.
		edt(() -> kb.txt.setText("10.0.300.1"));
		clickLater(kb.butOK);
		assertTrue(answer(1).contains("Invalid Address"));
		edt(() -> kb.txt.setText("10.0.0.20"));
		click(kb.butOK);
		assertEquals("10.0.0.20", edt(() -> net.ip_add.getText()));
	}

	@Test
	void livewireSourcesAndDestinationsAreSentToTheUnit() throws Exception
	{
		LiveWireConfig lw = page(m.livewire_block, LiveWireConfig.class);
		edt(() -> {
			lw.channel[0].setText("7");
			lw.enable[0].setPressed(true);
		});
		click(lw.btApply);
		edt(() -> lw.dst_chnl[1].setText("300"));
		click(lw.btDstApply);
		// A new LWConfigAccess is built on each poll, so no earlier reading is reused.
		waitFor("the unit's Livewire settings", () -> {
			LWConfigAccess unit = new LWConfigAccess(m);
			return unit.srcConfig.getChannel(0) == 7 && unit.srcConfig.getEnable(0) == 1 && unit.dstConfig.getChannel(1) == 300;
		});
		// channel 0 is no address
		edt(() -> lw.dst_chnl[1].setText("0"));
		click(lw.btDstApply);
		waitFor("no address", () -> new LWConfigAccess(m).dstConfig.getChannel(1) == 0);
		assertEquals("1.0", unitValue("livewire_enable"));
		// Source index 0 appears as Output 1 in the block's text.
		assertTrue(texts(m.livewire_block).contains("Output 1: channel 7 on"));
	}

	@Test
	void snmpSettingsAreStoredAndShownAgain() throws Exception
	{
		SnmpConfig snmp = page(m.bt_snmp, SnmpConfig.class);
		edt(() -> {
			snmp.com_str.setText("public");
			snmp.trap_ip.setText("10.0.0.5");
			snmp.trap_str.setText("omnia traps");
		});
		clickLater(snmp.btApply);
		assertTrue(answer(1).contains("applied successfully"));
		assertTrue(file("/var/etc/config/snmp.conf").contains("TRAPSTR omnia traps"));
		SnmpConfig again = page(m.bt_snmp, SnmpConfig.class);
		assertEquals("10.0.0.5", edt(() -> again.trap_ip.getText()));
		assertEquals("omnia traps", edt(() -> again.trap_str.getText()));
	}

	@Test
	void wifiRefusesAnEmptySsidAndStoresAValidOne() throws Exception
	{
		WifiConfig wifi = page(m.bt_wifi, WifiConfig.class);
		edt(() -> wifi.ssid.setText(""));
		clickLater(wifi.btApply);
		assertTrue(answer(1).contains("failed"));
		edt(() -> {
			wifi.ssid.setText("Studio");
			wifi.wifi.setValue(1);
		});
		clickLater(wifi.btApply);
		assertTrue(answer(1).contains("applied successfully"));
		WifiConfig again = page(m.bt_wifi, WifiConfig.class);
		assertEquals("Studio", edt(() -> again.ssid.getText()));
		assertEquals(1, again.wifi.getValue());
	}

	@Test
	void rdsSettingsAreWrittenAndTheRdsServerReloadsThem() throws Exception
	{
		RdsConfig rds = page(m.rds_block, RdsConfig.class);
		// The call sign, PI, PS and AF fields and btGenPI are static on RdsConfig, while btApply
		// belongs to the page object.
		edt(() -> RdsConfig.txtCallSign.setText("WXYZ"));
		click(RdsConfig.btGenPI);
		assertEquals("93ed", edt(() -> RdsConfig.txtPI.getText()));
		edt(() -> {
			RdsConfig.txtPS.setText("OMNIA");
			RdsConfig.txtAF.setText("87.6,88.1");
		});
		String pid = file("/var/run/rds_server.pid").trim();
		assertTrue(!pid.isEmpty(), "the RDS server runs");
		click(rds.btApply);
		String conf = file("/var/etc/config/encoder.conf");
		// In RDS AF codes a VHF frequency f in MHz becomes (f − 87.5) × 10, so 87.6 gives 1 and
		// 88.1 gives 6.
		assertTrue(conf.contains("PI 93ed") && conf.contains("AF 1,6"), conf);
		waitFor("the RDS server to reload", () -> {
			try
			{
				return file("/var/run/rds_server.loaded").contains("PI 93ed");
			}
			catch (Exception e)
			{
				// An unreadable file counts as not yet reloaded, so the polling goes on.
				return false;
			}
		});
		assertTrue(texts(m.rds_block).contains("PS: OMNIA"));
		RdsConfig again = page(m.rds_block, RdsConfig.class);
		assertEquals("87.6,88.1", edt(() -> RdsConfig.txtAF.getText()));
		// a low frequency stands twice in the table and is written once; a text with no frequency writes no AF
		edt(() -> RdsConfig.txtAF.setText("87.6,153"));
		click(again.btApply);
		assertTrue(file("/var/etc/config/encoder.conf").contains("AF 1,205\n"));
		edt(() -> RdsConfig.txtAF.setText("88.05"));
		click(again.btApply);
		// A text with no usable frequency leaves the AF entry empty, and that entry is the file's
		// last line.
		assertTrue(file("/var/etc/config/encoder.conf").endsWith("AF \n"));
		page(m.rds_block, RdsConfig.class);
		// The empty AF entry is shown as an empty field when the page is opened again.
		assertEquals("", edt(() -> RdsConfig.txtAF.getText()));
		click(m.bt_back);
	}
}
