/*
 * Helpers that drive the Swing program from the test thread. edt runs code on the event dispatch
 * thread and hands back its result, waitFor polls a condition there, and click, open and control
 * reach widgets and parameters the way a user's actions would. unitValue and unitWrite open a
 * separate session with the unit, an HTTP login for a session id followed by the socket protocol,
 * so tests can read and change values apart from the program. Window helpers find showing windows
 * and answer message windows.
 */
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

// Drives the program as a user would, against the unit's stand-in on this machine
class ProgramDriver
{
	interface Action
	{
		void run() throws Exception;
	}

	static void edt(Action a)
	{
		// The Action form runs through the Callable form and returns null.
		edt(() -> {
			a.run();
			return null;
		});
	}

	static <T> T edt(Callable<T> c)
	{
		// The list carries the result out of the lambda, whose captured locals must be effectively
		// final.
		List<T> result = new ArrayList<T>();
		try
		{
			// Called directly on the event thread, because invokeAndWait throws an Error there.
			if (EventQueue.isDispatchThread())
				return c.call();
			EventQueue.invokeAndWait(() -> {
				try
				{
					result.add(c.call());
				}
				catch (Exception e)
				{
					// Checked exceptions are wrapped here; invokeAndWait then reports them in an
					// InvocationTargetException, which is wrapped again below.
					throw new RuntimeException(e);
				}
			});
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
		return result.get(0);
	}

	static void waitFor(String what, BooleanSupplier condition)
	{
		// 200 tries, 50 ms apart, give about ten seconds before the test fails.
		for (int i = 0; i < 200; i++)
		{
			if (edt(() -> condition.getAsBoolean()))
				return;
			pause(50);
		}
		fail("timed out waiting for " + what);
	}

	static void pause(int ms)
	{
		try
		{
			Thread.sleep(ms);
		}
		catch (InterruptedException e)
		{
			throw new RuntimeException(e);
		}
	}

	// the program's start, as main does it
	static MainContr start(boolean remote)
	{
		// Built on the event thread, like every other Swing call here.
		return edt(() -> new MainContr(remote));
	}

	static MainContr login(String account)
	{
		MainContr m = start(true);
		// The password is the account name plus "pw", so "user" logs in with "userpw".
		assertTrue(login(m, account, account + "pw"), "login as " + account);
		return m;
	}

	// the new connection dialog, filled in and confirmed
	static boolean login(MainContr m, String account, String password)
	{
		return edt(() -> {
			ConnectionDialog d = new ConnectionDialog(m.parent, m, true, false);
			d.txtIP.setText("127.0.0.1");
			// An account that is not in the dialog's list gives index -1.
			d.user.setIndex(Arrays.asList(d.account).indexOf(account));
			d.txtPass.setText(password);
			// Login's answer is the result; the dialog is disposed either way.
			boolean ok = d.Login(d.txtIP.getText(), d.txtPass.getText());
			d.dispose();
			return ok;
		});
	}

	static void click(Component c)
	{
		edt(() -> press(c));
	}

	// a click whose answer is a modal window: it returns at once
	static void clickLater(Component c)
	{
		// invokeLater returns at once, so a modal window opened by the press cannot block the test
		// thread; waitForWindow or answer deals with it afterwards.
		EventQueue.invokeLater(() -> press(c));
	}

	private static void press(Component c)
	{
		long t = System.currentTimeMillis();
		// Press and release at (5, 5) with button 1 reach listeners that act on either event.
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, t, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, t, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
	}

	@SuppressWarnings("unchecked")
	static <T extends Window> T waitForWindow(Class<T> type)
	{
		List<Window> found = new ArrayList<Window>();
		waitFor("a " + type.getName(), () -> {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing())
					return found.add(w);
			return false;
		});
		return (T) found.get(0);
	}

	// the buttons of a window or panel, in their order
	static List<ImgButton> buttons(Container c)
	{
		List<ImgButton> list = new ArrayList<ImgButton>();
		for (Component child : c.getComponents())
		{
			// Depth first, so buttons in nested panels keep their place in the order.
			if (child instanceof ImgButton)
				list.add((ImgButton) child);
			else if (child instanceof Container)
				list.addAll(buttons((Container) child));
		}
		return list;
	}

	// answers the next message window with its button number n, and returns its text
	static String answer(int n)
	{
		MsgWnd w = waitForWindow(MsgWnd.class);
		String text = texts(w.getContentPane());
		// n counts from 1; the press runs later because it may close a modal window.
		clickLater(buttons(w.getContentPane()).get(n - 1));
		waitFor("the message window to close", () -> !w.isShowing());
		return text;
	}

	static String texts(Container c)
	{
		StringBuilder s = new StringBuilder();
		for (Component child : c.getComponents())
		{
			// Each label's text goes on a line of its own, depth first.
			if (child instanceof javax.swing.JLabel)
				s.append(((javax.swing.JLabel) child).getText()).append('\n');
			else if (child instanceof Container)
				s.append(texts((Container) child));
		}
		return s.toString();
	}

	// the control of a parameter that the current page shows
	static <T> T control(MainContr m, String para_id, Class<T> type)
	{
		return edt(() -> {
			Para p = m.para_table.get(para_id);
			if (p != null)
				for (Object c : p.control_ptr.keySet())
					if (type.isInstance(c) && ((Component) c).isShowing())
						return type.cast(c);
			throw new AssertionError("no " + type.getName() + " shows " + para_id);
		});
	}

	static Object field(Object o, String name)
	{
		try
		{
			Class<?> c = o.getClass();
			// Walks up the superclasses so that inherited private fields are found; after Object
			// the NoSuchFieldException is thrown.
			while (true)
			{
				try
				{
					Field f = c.getDeclaredField(name);
					f.setAccessible(true);
					return f.get(o);
				}
				catch (NoSuchFieldException e)
				{
					c = c.getSuperclass();
					if (c == null)
						throw e;
				}
			}
		}
		catch (ReflectiveOperationException e)
		{
			throw new RuntimeException(e);
		}
	}

	// opens a page, or the page of a block, through the main window's action
	static void open(MainContr m, Object src)
	{
		// A page is opened through the same action handler that its button uses.
		edt(() -> m.actionPerformed(new ActionEvent(src, ActionEvent.ACTION_PERFORMED, "page")));
	}

	static String value(String para_id)
	{
		try
		{
			return unitValue(para_id);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	// a session of its own with the unit, speaking its protocol: reads a value
	static String unitValue(String para_id) throws Exception
	{
		// The answer "o APS_wbagc_drive -3.0" splits into three parts, and the third, "-3.0", is
		// returned.
		return unitCommand("o " + para_id, "o " + para_id + " ").split(" ")[2];
	}

	static void unitWrite(String para_id, String value) throws Exception
	{
		// Observes the parameter, writes it, and returns once the unit echoes the new value.
		unitCommand("o " + para_id + "; w " + para_id + " " + value, "o " + para_id + " " + value);
	}

	private static String unitCommand(String cmd, String answer) throws Exception
	{
		HttpURLConnection con = (HttpURLConnection) new URL("http://127.0.0.1/cgi-bin/omnia.cgi/").openConnection();
		con.setRequestMethod("POST");
		con.setDoOutput(true);
		OutputStream o = con.getOutputStream();
		// Logs in as user over HTTP; the session id is taken from the response line that carries
		// it.
		o.write("cmd=login_only&level=user&passwd=userpw&submit=login_only".getBytes());
		o.close();
		BufferedReader r = new BufferedReader(new InputStreamReader(con.getInputStream()));
		String sid = null;
		for (String line = r.readLine(); line != null; line = r.readLine())
			if (line.startsWith("Omnia-SID="))
				sid = line.substring(10);
		try (Socket s = new Socket("127.0.0.1", 4545))
		{
			s.setSoTimeout(5000);
			PrintWriter out = new PrintWriter(s.getOutputStream(), true);
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
			// The session id goes first, and its one reply line is read and skipped.
			out.print("SESID " + sid + "\n");
			out.flush();
			in.readLine();
			// The checksum is the sum of the message's character codes, spaces around it included,
			// modulo 65536.
			String msg = " test " + cmd + " ";
			int sum = 0;
			for (char ch : msg.toCharArray())
				sum += ch;
			out.print("(" + msg + "| 1 " + (sum % 65536) + "\n");
			out.flush();
			// Each line is split at ';'; the first part holding the expected answer is returned
			// from there on, with '|' turned into spaces. A silent unit ends in the 5-second read
			// timeout's exception.
			for (String line = in.readLine(); line != null; line = in.readLine())
				for (String part : line.split(";"))
					if (part.contains(answer))
						return part.substring(part.indexOf(answer)).replace("|", " ").trim();
		}
		throw new AssertionError("the unit did not answer " + cmd);
	}
}
