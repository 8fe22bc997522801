/*
 * Tests the preset and IO configuration lists through one session, shared by the class and logged
 * in as user: factory entries come first, loads move the controls and the current labels, entries
 * are saved under new names and deleted, and protection groups hold changes back until their
 * passphrase is given. The helpers load, save and delete drive the preset page's buttons and
 * keyboards. The class ends by reloading CHR, so the unit is left on that preset.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.util.Arrays;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// Presets and IO configurations, listed, loaded, saved and deleted, and preset protection
class PresetsTest extends ProgramDriver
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
		open(m, m.proc_wbagc);
		// Leaves the unit on CHR for other test classes.
		load(m.preset_list, "CHR");
		edt(() -> m.logout());
	}

	// picks a name on the presets page and loads it
	static void load(PresetList list, String name)
	{
		click(m.bt_preset);
		waitFor(name + " in the list", () -> list.items.contains(name));
		edt(() -> list.select(list.items.indexOf(name)));
		click(m.bt_load);
		// The load is done when the current name of that list's kind matches, the IO configuration
		// or the preset.
		waitFor(name + " to be current", () -> name.equals(list == m.io_list ? m.current_io_config : m.current_preset));
	}

	static double drive()
	{
		// The WBAGC drive slider must be showing, or control fails the test.
		return (Double) field(control(m, "APS_wbagc_drive", ParaSlider.class), "cur_val");
	}

	static void save(PresetList list, String name)
	{
		click(m.bt_preset);
		click(list == m.io_list ? m.io_save : m.preset_save);
		Keyboard kb = waitForWindow(Keyboard.class);
		edt(() -> kb.txt.setText(name));
		click(kb.butOK);
		// Saved means listed with the current-preset label filled in.
		waitFor(name + " saved", () -> list.items.contains(name) && m.lb_current_preset.getText().length() > 0);
	}

	static void delete(PresetList list, String name)
	{
		click(m.bt_preset);
		click(m.bt_delete);
		DeleteWnd w = list == m.io_list ? m.io_delete_wnd : m.preset_delete_wnd;
		PresetList users = (PresetList) w.user_list;
		// The delete window lists only the user's entries; factory ones such as CHR and Analog
		// must never appear.
		assertFalse(users.items.contains("CHR") || users.items.contains("Analog"));
		edt(() -> users.select(users.items.indexOf(name)));
		// clickLater, since the press opens a modal confirmation; answer(1) confirms it, and its
		// text must name the entry.
		clickLater((ImgButton) field(w, "preset_delete"));
		assertTrue(answer(1).contains(name));
		waitFor(name + " deleted", () -> !list.items.contains(name) && !users.items.contains(name));
		// Closes the delete window so that the preset page is usable again.
		edt(() -> w.closeWnd());
	}

	@Test
	void factoryPresetsComeFirstAndLoadingOneMovesTheControls()
	{
		open(m, m.proc_wbagc);
		click(m.bt_preset);
		// The first four entries are the factory presets, in this order.
		waitFor("the factory presets", () -> m.preset_list.items.subList(0, 4).equals(Arrays.asList("AC", "CHR", "Rock", "Talk")));
		load(m.preset_list, "Rock");
		click(m.bt_basic);
		waitFor("Rock's drive", () -> drive() == 7.0);
		// the controls of the open page follow a load
		edt(() -> m.sendCommand('l', "P Talk"));
		waitFor("Talk's drive", () -> drive() == 2.0 && m.lb_current_preset.getText().equals("Talk"));
		// the unit lists CHR before AC: the current preset's index is its place in the sorted list
		load(m.preset_list, "CHR");
		edt(() -> {
			// Reset to -1 so that a stale index cannot pass the wait; command 'n' with "P" asks
			// the unit for the current preset.
			m.current_preset_idx = -1;
			m.sendCommand('n', "P");
		});
		waitFor("CHR's index", () -> m.current_preset_idx == m.preset_list.items.indexOf("CHR"));
	}

	@Test
	void aPresetIsSavedUnderANameListedLoadedAndDeleted()
	{
		// A name from nanoTime modulo 100000, so reruns are unlikely to meet an entry an earlier
		// run left.
		String name = "test" + System.nanoTime() % 100000;
		open(m, m.proc_wbagc);
		save(m.preset_list, name);
		assertEquals(name, m.lb_current_preset.getText());
		load(m.preset_list, "AC");
		load(m.preset_list, name);
		delete(m.preset_list, name);
	}

	@Test
	void anIOConfigurationIsLoadedSavedAndDeleted()
	{
		String name = "io" + System.nanoTime() % 100000;
		open(m, m.input_block);
		click(m.bt_preset);
		waitFor("the factory configurations", () -> m.io_list.items.subList(0, 2).equals(Arrays.asList("Analog", "Livewire")));
		load(m.io_list, "Livewire");
		waitFor("the Livewire input", () -> m.lb_config.getText().equals("Livewire") && m.lb_current_input_src.getText().equals("Livewire 1"));
		save(m.io_list, name);
		waitFor("the saved configuration", () -> m.lb_config.getText().equals(name));
		load(m.io_list, "Analog");
		waitFor("the analog input", () -> m.lb_current_input_src.getText().equals("Analog"));
		delete(m.io_list, name);
	}

	// a change of the WBAGC drive, which a protected preset holds back for its passphrase
	static String changeWithPassphrase(String passphrase)
	{
		ParaSlider s = control(m, "APS_wbagc_drive", ParaSlider.class);
		// invokeLater, because the change opens a modal passphrase keyboard that would block a
		// call waiting on the event thread.
		EventQueue.invokeLater(() -> s.IncVal(1));
		AuthenticateKeyboard kb = waitForWindow(AuthenticateKeyboard.class);
		edt(() -> kb.txt.setText(passphrase));
		clickLater(kb.butOK);
		return answer(1);
	}

	@Test
	void aProtectedPresetOpensWithItsGroupsPassphraseOnly() throws Exception
	{
		String group = "g" + System.nanoTime() % 100000, name = "prot" + System.nanoTime() % 100000;
		open(m, m.proc_wbagc);
		click(m.bt_preset);
		click(m.bt_new_group);
		edt(() -> {
			m.pro_group_kb.txt.setText(group);
			m.pro_group_kb.pass_txt.setText("secret");
		});
		clickLater(m.pro_group_kb.butOK);
		// The group is created with the passphrase "secret".
		assertTrue(answer(1).contains("created successfully"));

		save(m.preset_list, name);
		// creating the group saved no preset
		assertFalse(m.preset_list.items.contains("null"));
		click(m.bt_protect);
		Keyboard kb = m.preset_protect_kb;
		edt(() -> kb.txt.setText(group));
		click(kb.butOK);
		// The preset counts as protected once its group label shows and the protection mode is
		// "1".
		waitFor("the protection", () -> m.lb_prot_group.getText().equals(group) && "1".equals(m.preset_protection_mode));

		click(m.bt_basic);
		String before = unitValue("APS_wbagc_drive");
		// A wrong passphrase is refused and the unit's drive stays unchanged.
		assertTrue(changeWithPassphrase("wrong").contains("Invalid passphrase"));
		assertEquals(before, unitValue("APS_wbagc_drive"));
		assertTrue(changeWithPassphrase("secret").contains("validated"));
		ParaSlider s = control(m, "APS_wbagc_drive", ParaSlider.class);
		// After validation, a further step reaches the unit.
		edt(() -> s.IncVal(1));
		waitFor("the change to reach the unit", () -> !before.equals(value("APS_wbagc_drive")));

		click(m.bt_preset);
		click(m.bt_del_group);
		PresetList groups = (PresetList) m.pro_group_delete_wnd.user_list;
		edt(() -> groups.select(groups.items.indexOf(group)));
		// Deleting the group asks for its passphrase in the same group keyboard.
		click((ImgButton) field(m.pro_group_delete_wnd, "preset_delete"));
		edt(() -> m.pro_group_kb.pass_txt.setText("secret"));
		clickLater(m.pro_group_kb.butOK);
		assertTrue(answer(1).contains("deleted successfully"));
		// The delete window is cleared once the group is gone.
		waitFor("the group to go", () -> m.pro_group_delete_wnd == null);

		// CHR becomes current before the protected preset is deleted.
		load(m.preset_list, "CHR");
		delete(m.preset_list, name);
	}
}
