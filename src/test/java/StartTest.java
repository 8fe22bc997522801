/*
 * Starts the program in its remote form and in its front-panel form, and uses the connection
 * dialog to save, open and delete a stored connection. start(true) gives a shown window with a
 * menu bar. start(false) stays LOCKED behind a password keyboard, even when a page button is
 * pressed.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.prefs.Preferences;

import org.junit.jupiter.api.Test;

// The two starts, and the connection dialog in its three forms
class StartTest extends ProgramDriver
{
	@Test
	void remoteStartShowsTheMainWindowWhosePagesOpen()
	{
		MainContr m = start(true);
		assertTrue(edt(() -> m.parent.isShowing() && m.isRemote && m.parent.getJMenuBar() != null));
		open(m, m.proc_clipper);
		assertTrue(control(m, "APS_clip_drive", ParaSlider.class).isShowing());
	}

	@Test
	void frontPanelStartIsLockedBehindTheLoginKeyboard()
	{
		MainContr m = start(false);
		Keyboard kb = waitForWindow(Keyboard.class);
		assertEquals(MainContr.LOCKED, m.current_mode);
		assertTrue(kb.pass);
		assertEquals(Arrays.asList("user", "ioedit", "presetedit", "readonly", "presetselect", "lessee"), m.account);
		// the pages stay closed while locked
		open(m, m.bt_quicksetup);
		assertEquals(MainContr.LOCKED, m.current_mode);
		edt(() -> kb.dispose());
	}

	@Test
	void aConnectionIsSavedOpenedAgainAndDeleted() throws Exception
	{
		// nanoTime makes the name unique, so entries left in the user preferences by earlier runs
		// do not collide with it.
		String name = "test" + System.nanoTime();
		MainContr m = start(true);
		open(m, m.mi_new);
		ConnectionDialog d = waitForWindow(ConnectionDialog.class);
		click(d.ckSave);
		edt(() -> {
			d.txtConnection.setText(name);
			d.txtIP.setText("127.0.0.1");
			d.txtPass.setText("userpw");
			// This is the unit's default meter port, and the same value must come back when the
			// saved connection is opened.
			d.txtMeter.setText("4546");
		});
		click(d.butOK);
		waitFor("the session", () -> m.isPara_connected());
		// Saved connections are child nodes of this user-preferences node, one per name, each
		// holding its address under the key "IP".
		Preferences saved = Preferences.userRoot().node("Omnia 11 Remote");
		assertEquals("127.0.0.1", saved.node(name).get("IP", ""));

		open(m, m.mi_saved);
		ConnectionDialog s = waitForWindow(ConnectionDialog.class);
		// The connection is chosen by its index in vConnections, and choosing it fills the dialog
		// fields from the stored node.
		edt(() -> s.ddConnections.setIndex(s.vConnections.indexOf(name)));
		assertEquals("127.0.0.1", edt(() -> s.txtIP.getText()));
		assertEquals("4546", edt(() -> s.txtMeter.getText()));
		edt(() -> s.dispose());

		open(m, m.mi_delete);
		ConnectionDialog del = waitForWindow(ConnectionDialog.class);
		edt(() -> del.ddConnections.setIndex(del.vConnections.indexOf(name)));
		clickLater(del.butOK);
		assertTrue(answer(1).contains("delete " + name));
		waitFor("the connection to go", () -> !del.isShowing());
		// The node itself must be gone from the preferences, not only from the dialog's list.
		assertFalse(saved.nodeExists(name));
	}
}
