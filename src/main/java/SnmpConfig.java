/*
 * Builds the SNMP section of the setup pane. It adds three text fields (community string, trap IP
 * and trap string) and an APPLY button, all placed on the owner's setup_pane at fixed pixel
 * positions. The constructor fills the fields from the config file. Pressing a field opens an
 * on-screen keyboard, and APPLY writes all three values back to the same file and reports the
 * outcome in a message window. The class also has helpers that check an address, netmask and
 * gateway against each other.
 */
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class SnmpConfig implements MouseListener, ActionListener {
	ImgTextField com_str;
	ImgTextField trap_ip;
	ImgTextField trap_str;
	ImgButton btApply;
	MainContr main;
	/**
	 * The constructor reads from this path and APPLY writes to it, using the same three keys in
	 * both directions.
	 */
	static final String CONFIG = "/var/etc/config/snmp.conf";

	public SnmpConfig(MainContr m) {
		main = m;
		// Create the SNMP setup controls
		O11Label label = new O11Label("SNMP Configuration:",0,16);
		label.setBounds(10, 225, 628, 20);
		label.setForeground(new Color(255, 144, 0));
		m.setup_pane.add(label);
		
		label = new O11Label("Community String:");
		label.setBounds(10, 265, 140, 20);
		label.setForeground(Color.white);
		m.setup_pane.add(label);
		
		com_str = new ImgTextField(main, 250, 32, "", main.getChatImg("textbox_wide.png"),
				main.getChatImg("textbox_wide.png"), null);
		com_str.setBounds(140, 260, 250, 32);
		com_str.addActionListener(this);
		com_str.addMouseListener(this);
		m.setup_pane.add(com_str);
		
		label = new O11Label("Trap IP:");
		label.setBounds(10, 305, 90, 20);
		label.setForeground(Color.white);
		m.setup_pane.add(label);
		
		trap_ip = new ImgTextField(main, 250, 32, "", main.getChatImg("textbox_wide.png"),
				main.getChatImg("textbox_wide.png"), null);
		trap_ip.setBounds(140, 300, 250, 32);
		trap_ip.addActionListener(this);
		trap_ip.addMouseListener(this);
		m.setup_pane.add(trap_ip);
		
		label = new O11Label("Trap String:");
		label.setBounds(10, 345, 80, 20);
		label.setForeground(Color.white);
		m.setup_pane.add(label);
		
		trap_str = new ImgTextField(main, 250, 32, "", main.getChatImg("textbox_wide.png"),
				main.getChatImg("textbox_wide.png"), null);
		trap_str.setBounds(140, 340, 250, 32);
		trap_str.addActionListener(this);
		trap_str.addMouseListener(this);
		m.setup_pane.add(trap_str);
		
		btApply = new ImgButton(main, 142, 40, "APPLY", main.getChatImg("button.png"),
				main.getChatImg("button_sel.png"),Color.white,Color.white);
		btApply.setBounds(140, 380, 142, 40);
		btApply.addActionListener(this);
		m.setup_pane.add(btApply);

		// Fields are loaded only after every control exists. A key missing from the file leaves
		// its field empty, through the empty default.
		com_str.setText(ConfigFile.get(CONFIG, "COMMUNITY", ""));
		trap_ip.setText(ConfigFile.get(CONFIG, "TRAPIP", ""));
		trap_str.setText(ConfigFile.get(CONFIG, "TRAPSTR", ""));
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
		// NOTE: Event must be triggered by text field
		if (com_str.isEnabled() && trap_ip.isEnabled() && trap_str.isEnabled()) {
			ImgTextField field = (ImgTextField) e.getSource();
			// The two boolean flags differ by field: the first is true only for the trap IP field,
			// and the last is true only for the community and trap string fields.
			Keyboard keyboard = new Keyboard(main, field, field == trap_ip, false, false, field != trap_ip);
			keyboard.setVisible(true);
			field.setEnabled(false);
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == btApply) {
			// All three writes run even if an earlier one fails. Their results are summed, and the
			// change counts as applied only when the total is zero.
			int ret_val = ConfigFile.put(CONFIG, "COMMUNITY", com_str.getText());
			ret_val += ConfigFile.put(CONFIG, "TRAPIP", trap_ip.getText());
			ret_val += ConfigFile.put(CONFIG, "TRAPSTR", trap_str.getText());
			String msg = null;
			if (ret_val == 0) {
				msg = "<html><p align=center><font size=4 face=\"Museo Sans 500\">SNMP configuration change was applied successfully!</p><br><br></html>";
			} else {
				msg = "<html><p align=center><font size=4 face=\"Museo Sans 500\">SNMP configuration change failed!</p><br><br></html>";
			}
			String[] labels = { "OK" };
			MsgWnd wnd = new MsgWnd(main, "SNMP Configuration", msg, main.getChatImg("msg_wnd.png"),
					main.getChatImg("button.png"), main.getChatImg("button_sel.png"), 1, labels);
			wnd.setBounds(438, 140 + 176, 403, 135);
			wnd.setPreferredSize(wnd.getSize());
			wnd.setVisible(true);
		}
	}
	
	public int sanityCheck(String ip_add,String sub_net,String gate_way){
		long ip = convertTo32bitInt(ip_add);
		long mask = convertTo32bitInt(sub_net);
		long gw = convertTo32bitInt(gate_way);
		// The additional address used by the device must stay inside the same network
		long iob_chk = ip + 2;
		if ((iob_chk & mask) != (ip & mask)) {
			String msg = "The requested IP address and netmask do not allow the second IP used by the Omnia 11 to fall in the same network. "
					+ "Please change the netmask or IP so that an IP address one greater falls in the same netowrk, "
					+ "and is not the network broadcast address (the highest address available in the network).";
			String[] labels = { "OK" };
			MsgWnd wnd = new MsgWnd(main, "Network Settings Error",
					"<html><p align=center><font size=4 face=\"Museo Sans 500\">" + msg + "</p><br><br></html>",
					main.getChatImg("msg_wnd_big.png"), main.getChatImg("button.png"),
					main.getChatImg("button_sel.png"), 1, labels);
			wnd.setBounds(438, 140 + 176, 500, 200);
			wnd.setPreferredSize(wnd.getSize());
			wnd.setVisible(true);
			return 0;
		} else if ((gw & mask) != (ip & mask)) {
			String msg = "The requested gateway does not fall in the same network as the requested IP address using the given netmask.  "
					+ "Please change the settings so they are in the same network. "
					+ "If no gateway is desired, enter 0.0.0.0.";
			String[] labels = { "OK" };
			MsgWnd wnd = new MsgWnd(main, "Network Settings Error",
					"<html><p align=center><font size=4 face=\"Museo Sans 500\">" + msg + "</p><br><br></html>",
					main.getChatImg("msg_wnd_big.png"), main.getChatImg("button.png"),
					main.getChatImg("button_sel.png"), 1, labels);
			wnd.setBounds(438, 140 + 176, 500, 200);
			wnd.setPreferredSize(wnd.getSize());
			wnd.setVisible(true);
			return 0;
		}
		return 1;
	}
	public long convertTo32bitInt(String addr) {
		String[] octets = addr.split("\\.");
		double a = Double.parseDouble(octets[0]);
		double b = Double.parseDouble(octets[1]);
		double c = Double.parseDouble(octets[2]);
		double d = Double.parseDouble(octets[3]);
		// Prints the four parsed parts to standard output on every call.
		System.out.println(a + " " + b + " " + c + " " + d);
		return (long) (a * Math.pow(2.0, 24.0) + b * Math.pow(2.0, 16.0) + c * Math.pow(2.0, 8.0) + d);
	}

}
