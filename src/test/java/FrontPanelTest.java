/*
 * Tests the front-panel program, started with start(false): the lock and the keyboard login of
 * each account, the idle backlight with auto lock, the bypass overlay on a factory unit, a
 * slider's right-click help, and fault files. Each test starts a program of its own. The backlight
 * and fault tests go through files under /var/run.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

// The front panel's lock, login, backlight and auto lock; help and faults
class FrontPanelTest extends ProgramDriver
{
	// logs in on the front panel's keyboard as the user at that index of auth_pwd's list
	static void unlock(MainContr m, int user, String password)
	{
		// The lock screen shows a Keyboard; user picks the account by its place in the list.
		Keyboard kb = waitForWindow(Keyboard.class);
		edt(() -> {
			kb.user.setIndex(user);
			kb.txt.setText(password);
		});
		click(kb.butOK);
		// Waiting for the keyboard to close makes sure the login answer has arrived before the
		// caller checks the mode.
		waitFor("the keyboard to close", () -> !kb.isShowing());
	}

	@Test
	void aWrongPasswordStaysLockedAndTheRightOneOpensTheAgcPage()
	{
		MainContr m = start(false);
		unlock(m, 0, "wrong");
		// A wrong password leaves the panel locked and without a parameter connection.
		assertEquals(MainContr.LOCKED, m.current_mode);
		assertFalse(m.isPara_connected());
		// The login button opens the keyboard again.
		click(m.bt_login);
		unlock(m, 0, "userpw");
		assertTrue(m.isPara_connected());
		assertEquals(MainContr.ADJUST, m.current_mode);
		// The user account lands on the WBAGC page.
		assertEquals(m.proc_wbagc, m.cur_block);
		edt(() -> m.logout());
	}

	@Test
	void aLogoutLocksAndALoginAsIoEditLandsOnTheInputPage()
	{
		MainContr m = start(false);
		unlock(m, 0, "userpw");
		click(m.bt_quicksetup);
		click(m.bt_logout);
		assertEquals(MainContr.LOCKED, m.current_mode);
		// Index 1 is the ioedit account, which lands on the input page with the preset page open.
		unlock(m, 1, "ioeditpw");
		waitFor("the new session", () -> m.isPara_connected() && m.user_level.equals("ioedit"));
		assertEquals(m.bt_input, m.cur_block);
		assertEquals(m.bt_preset, m.cur_page);
		edt(() -> m.logout());
	}

	static String backlight() throws Exception
	{
		// Holds "0" while the backlight is off and "1" while it is on.
		return Files.readString(Path.of("/var/run/backlight")).trim();
	}

	@Test
	void theBacklightGoesOffWhenIdleAndATouchLocksWhenAutoLockIsOn() throws Exception
	{
		MainContr m = start(false);
		unlock(m, 0, "userpw");
		// Forcing auto lock off first means the click below always turns it on, whatever an
		// earlier run left.
		unitWrite("fp_auto_lock", "0");
		waitFor("no auto lock", () -> !m.fp_auto_lock_on);
		click(m.oo_auto_lock);
		waitFor("auto lock", () -> m.fp_auto_lock_on);
		edt(() -> {
			// A 100 ms delay lets the idle timeout pass at once.
			m.bl_timer.setInitialDelay(100);
			m.bl_timer.restart();
		});
		waitFor("the backlight to go off", () -> !m.back_light_on);
		assertEquals("0", backlight());
		Component screen = m.parent.getContentPane();
		// A press on the dark screen turns the light on, and with auto lock on it also locks the
		// panel.
		edt(() -> screen.dispatchEvent(new MouseEvent(screen, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false)));
		assertTrue(m.back_light_on);
		assertEquals(MainContr.LOCKED, m.current_mode);
		// The file changes a little later, so it is polled; a failed read counts as not yet.
		waitFor("the backlight to come on", () -> {
			try
			{
				return backlight().equals("1");
			}
			catch (Exception e)
			{
				return false;
			}
		});
		// Auto lock is turned off before the unlock, so the next tests find it off.
		unitWrite("fp_auto_lock", "0");
		unlock(m, 0, "userpw");
		edt(() -> m.logout());
	}

	@Test
	void theBypassOverlayShowsOnAFactoryUnitToo()
	{
		MainContr m = start(false);
		edt(() -> {
			m.isFactory = true;
			m.bypass_mode = true;
		});
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(1280, 768, java.awt.image.BufferedImage.TYPE_INT_RGB);
		// Paints the glass pane into an image and counts non-black pixels in the band x 300..979,
		// y 60..129; more than 1000 counts as drawn text.
		edt(() -> m.parent.getGlassPane().paint(img.getGraphics()));
		int bypass_band = 0;
		for (int x = 300; x < 980; x++)
			for (int y = 60; y < 130; y++)
				if (img.getRGB(x, y) != 0xff000000)
					bypass_band++;
		assertTrue(bypass_band > 1000, "the Bypass Mode text is drawn");
		// Closes the lock keyboard that this front-panel program opened.
		edt(() -> waitForWindow(Keyboard.class).dispose());
	}

	@Test
	void rightClickingASliderOpensItsHelp()
	{
		MainContr m = start(true);
		click(m.proc_wbagc);
		ParaSlider drive = control(m, "APS_wbagc_drive", ParaSlider.class);
		// A release of the right button on the slider opens its menu.
		edt(() -> drive.dispatchEvent(new MouseEvent(drive, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON3)));
		RightClickMenu menu = waitForWindow(RightClickMenu.class);
		click(menu.getContentPane().getComponent(0));
		HelpWindow help = waitForWindow(HelpWindow.class);
		assertEquals("WBAGC - Drive", help.title);
		assertTrue(help.txt.contains("-12.0 to 12.0 dB"));
		click(help.butOK);
		// Closing the help window clears the controller's helpwin.
		assertEquals(null, m.helpwin);
	}

	@Test
	void aFaultOfTheUnitOpensItsWindowOnTheFrontPanelOnly() throws Exception
	{
		MainContr remote = start(true);
		Path fault = Path.of("/var/run/om_faults/Test_Fault");
		// The file's two lines are shown joined by <br>, with the file name in the window.
		Files.writeString(fault, "Input clock lost\nCheck the AES input\n");
		MainContr m = start(false);
		try
		{
			waitFor("the fault window", () -> m.faultwin != null);
			// the remote program, started first, has looked by now: the folder is not the unit's there
			assertEquals(null, remote.faultwin);
			assertEquals("Input clock lost<br>Check the AES input", m.faultwin.txt);
			assertTrue(texts(m.faultwin.getContentPane()).contains("Test_Fault"));
			click(m.faultwin.butOK);
			assertEquals(null, m.faultwin);
		}
		finally
		{
			// Deleted in finally, so that a later run or test never sees the fault.
			Files.delete(fault);
			edt(() -> waitForWindow(Keyboard.class).dispose());
		}
	}
}
