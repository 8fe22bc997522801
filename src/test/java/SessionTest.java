import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.StringReader;

import org.junit.jupiter.api.Test;

// Login, the session on the parameter port, logout, reconnect and a lost connection
class SessionTest extends ProgramDriver
{
	@Test
	void aWrongPasswordIsRefusedThenTheRightOneOpensTheSession()
	{
		MainContr m = start(true);
		open(m, m.mi_new);
		ConnectionDialog d = waitForWindow(ConnectionDialog.class);
		edt(() -> {
			d.txtIP.setText("127.0.0.1");
			// Index 3 of the account list ("user", "ioedit", "presetedit", "readonly", ...) is
			// readonly, which the accepted login below reports as user_level.
			d.user.setIndex(3);
			d.txtPass.setText("wrong");
		});
		clickLater(d.butOK);
		assertTrue(answer(1).contains("Login Failed"));
		assertFalse(m.isPara_connected());

		// a unit of another version is refused
		String version = m.gui_ver1;
		edt(() -> {
			// The unit's product_id answer carries 3.20(12), so this other version gives two
			// messages, which are read in turn below.
			m.gui_ver1 = "3.21(1)";
			d.txtPass.setText("readonlypw");
		});
		clickLater(d.butOK);
		String shown = answer(1) + answer(1);
		assertTrue(shown.contains("Incorrect remote control version") && shown.contains("Login Failed"));
		assertFalse(m.isPara_connected());

		edt(() -> m.gui_ver1 = version);
		click(d.butOK);
		waitFor("the session", () -> m.isPara_connected());
		assertEquals("readonly", m.user_level);
		assertEquals(3, m.user_level_idx);
		assertTrue(m.lb_status.getText().contains("Connected"));
		waitFor("the current preset", () -> !m.lb_current_preset.getText().isEmpty());
		// the unit's options are a licence that the stand-in does not grant
		assertFalse(m.isHD || m.isFactory);
	}

	@Test
	void theLoginGoesToTheHttpPortOfTheDialog()
	{
		MainContr m = start(true);
		ConnectionDialog d = edt(() -> new ConnectionDialog(m.parent, m, true, false));
		// Nothing listens on port 1, so the IOException shows that Login connects to the port
		// typed in this field.
		edt(() -> d.txtHttp.setText("1"));
		assertThrows(java.io.IOException.class, () -> d.Login("127.0.0.1", "userpw"));
		assertFalse(m.isPara_connected());
		edt(() -> d.dispose());
	}

	@Test
	void anUnknownSessionIdIsRefused()
	{
		MainContr m = start(true);
		edt(() -> {
			m.ip = "127.0.0.1";
			// No login issued this id, so the parameter port answers SESID_ERR.
			m.ses_id = "0000";
			m.reconnect();
		});
		assertFalse(m.isPara_connected());
		waitFor("the refusal", () -> m.lb_status.getText().equals("Session ID error!"));
	}

	@Test
	void logoutEndsTheSessionAndReconnectOpensItAgain()
	{
		MainContr m = login("user");
		edt(() -> m.logout());
		assertFalse(m.isPara_connected());
		assertEquals("Not connected", m.lb_status.getText());
		// reconnect reuses the id from the earlier login, which the unit still accepts after
		// logout.
		edt(() -> m.reconnect());
		assertTrue(m.isPara_connected());
		assertEquals("user", m.user_level);
	}

	@Test
	void aLineWithAWrongChecksumIsDropped()
	{
		MainContr m = start(true);
		String good = "( 7 o in_source 3 | 1 " + m.getChecksum(" 7 o in_source 3 ") + "\n";
		// Checksum 12 does not match this body, so only the first line's in_source 3 reaches the
		// label.
		String bad = "( 8 o in_source 2 | 1 12\n";
		m.para_in_stream = new BufferedReader(new StringReader(good + bad));
		new DataReceiver(m).run();
		assertEquals("Livewire 1", m.lb_current_input_src.getText());
		assertEquals(String.valueOf(" 7 o in_source 3 ".chars().sum()), m.getChecksum(" 7 o in_source 3 "));
	}
}
