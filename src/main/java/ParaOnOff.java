/*
 * Binds the switch to a parameter id. The constructor either adds the switch to the id's existing
 * Para in main's para_table or creates a new Para, and only in that case appends the id to
 * observ_list. A click does not flip the switch itself. It writes the opposite value to the unit,
 * after an optional OK/Cancel dialog, and the switch changes only through setValue.
 */
import java.util.Vector;

// An on/off switch bound to a parameter: a click writes the other value,
// the unit's answer sets the switch
public class ParaOnOff extends OnOff
{
	private String para_id;
	private double off_val, on_val;
	private boolean verify = false;
	private String verify_name;

	public ParaOnOff(MainContr m, String title, String label, String off_text, String on_text,
			String para_id, Vector<String> observ_list, boolean in_toolbar)
	{
		this(m, title, label, off_text, on_text, 0, 1, para_id, observ_list, in_toolbar);
	}

	public ParaOnOff(MainContr m, String title, String label, String off_text, String on_text,
			double off_val, double on_val, String para_id, Vector<String> observ_list, boolean in_toolbar)
	{
		super(m, title, off_text, on_text);
		this.off_val = off_val;
		this.on_val = on_val;
		this.para_id = para_id;

		if (m.para_table.containsKey(para_id)) {
			Para t = m.para_table.get(para_id);
			t.addControl(this, Para.ON_OFF);
			m.para_table.put(para_id, t);
		} else {
			m.para_table.put(para_id, new Para(this, Para.ON_OFF));
			if (observ_list != null)
				observ_list.addElement(para_id);
		}
	}

	public void setVerification(boolean verify, String name)
	{
		this.verify = verify;
		verify_name = name;
	}

	public void setValue(double v)
	{
		// Any value other than on_val shows as off.
		super.setValue(v == on_val ? 1 : 0);
	}

	protected void clicked()
	{
		if (verify) {
			String msg = "<html><p align=center> <font size=4 face=\"Museo Sans 500\">Are you sure you want to change "
					+ verify_name + "?</p><br><br></html>";
			String[] labels = {"OK", "Cancel"};
			MsgWnd wnd = new MsgWnd(main, verify_name, msg, main.getChatImg("msg_wnd.png"),
					main.getChatImg("button.png"), main.getChatImg("button_sel.png"), 2, labels);
			wnd.setBounds(438, 316, 403, 135);
			wnd.setPreferredSize(wnd.getSize());
			wnd.setVisible(true);
			// The modal dialog blocks until it closes. State 1 is OK, while Cancel (2) or closing
			// without a button (0) skips the write.
			if (wnd.getState() != 1)
				return;
		}
		double new_value = (getValue() == 1) ? off_val : on_val;
		// The value is sent as a truncated integer, so a fractional off_val or on_val loses its
		// fraction; for example, 1.5 is sent as 1.
		main.sendWrite(para_id, Integer.toString((int) new_value));
	}
}
