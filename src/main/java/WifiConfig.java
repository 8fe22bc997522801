/*
 * Builds the Wi-Fi section of the setup pane. It adds on/off switches for Wi-Fi and WEP, text
 * fields for the SSID and passphrase, and an APPLY button. Once the controls exist, initControls
 * reads the current state through WifiConfigAccess. Pressing a text field opens a shared on-screen
 * keyboard, and APPLY pushes every value back through WifiConfigAccess and shows whether it
 * worked.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class WifiConfig implements ActionListener, MouseListener{
	ImgTextField ssid;
	ImgTextField passphrase;
	OnOff wifi;
	OnOff wep;
	ImgButton btApply;
	WifiConfigAccess wifiaccess;
	MainContr m;
	/**
	 * Holds the keyboard most recently opened, so a new one is not created while it is still
	 * visible.
	 */
	Keyboard kb;

	public WifiConfig(MainContr main){
		m = main;
		wifi = new OnOff(m, "Wi-Fi Enable", "OFF", "ON");
		wifi.setWidthHeight(148, 58);
		wifi.setBounds(84, 35, 148, 58);
		m.setup_pane.add(wifi);
		
		O11Label lbl=new O11Label("Wi-Fi SSID:");
		lbl.setBounds(314, 54, 110, 20);	
		lbl.setForeground(Color.white);	
		m.setup_pane.add(lbl);
		
		ssid= new ImgTextField(m,120,32,"",m.getChatImg("textbox.png"),m.getChatImg("textbox.png"),null,31);
		ssid.setBounds(424, 48, 120, 32);
		ssid.addActionListener(this);
		ssid.addMouseListener(this);
		m.setup_pane.add(ssid);
		
		wep = new OnOff(m, "Wep Security", "OFF", "ON");
		wep.setWidthHeight(148, 58);
		wep.setBounds( 84, 115,148, 58);
		m.setup_pane.add(wep);
				
		lbl=new O11Label("WEP Passphrase:");
		lbl.setBounds(314, 134, 110, 20);	
		lbl.setForeground(Color.white);	
		m.setup_pane.add(lbl);
		
		passphrase= new ImgTextField(m,120,32,"",m.getChatImg("textbox.png"),m.getChatImg("textbox.png"),null,62);
		passphrase.setBounds(424, 128, 120, 32);
		passphrase.addActionListener(this);
		passphrase.addMouseListener(this);
		m.setup_pane.add(passphrase);
		
		btApply= new ImgButton(main,142,40,"APPLY",main.getChatImg("button.png"),main.getChatImg("button_sel.png"),Color.white,Color.white);
		btApply.setBounds(315, 200, 142, 40);
		btApply.addActionListener(this);
		m.setup_pane.add(btApply);
		
		// The access object must exist before initControls runs, because initControls reads
		// through it.
		wifiaccess = new WifiConfigAccess(main);
		initControls();
	}
	/**
	 * Each switch is set to 1.0 only when the reported state is exactly "Enabled"; any other text
	 * turns it off. The passphrase field is never filled here and starts empty.
	 */
	public void initControls(){
		String state = wifiaccess.getWifiState();
		if(state.compareTo("Enabled")==0){
			wifi.setValue(1.0);
		}else{
			wifi.setValue(0.0);
		}
		ssid.setText(wifiaccess.getSSID());
		
		state = wifiaccess.getWepState();
		if(state.compareTo("Enabled")==0){
			wep.setValue(1.0);
		}else{
			wep.setValue(0.0);
		}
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
		// Both fields share the single kb reference, so a press on either field is ignored while
		// any keyboard from this section is still showing.
		Component comp = e.getComponent();
		if (comp == ssid) {
			if (kb != null && kb.isVisible()) {
				return;
			}
			kb = new Keyboard(m, ssid, false, false, false, false);
			kb.setVisible(true);
		}else if(comp == passphrase){
			if (kb != null && kb.isVisible()) {
				return;
			}
			kb = new Keyboard(m, passphrase, false, false, false, false);
			kb.setVisible(true);
		}

	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == btApply){
			// Writes run in the order SSID, Wi-Fi state, WEP state, then passphrase. The results
			// are summed, and success is reported only when the total is zero.
			int ret_val = wifiaccess.setSSID(ssid.getText());
			ret_val+=wifiaccess.setWifiState(wifi.getValue());
			ret_val+=wifiaccess.setWepState(wep.getValue());
			String pass = passphrase.getText();
			// An empty passphrase skips setWepPass entirely, so applying with the field left blank
			// sends no passphrase.
			if(!pass.isEmpty()){
				System.out.println("Setting passphrase");
				ret_val+=wifiaccess.setWepPass(pass);
			}
			String msg = null; 
			if(ret_val == 0){
				msg="<html><p align=center><font size=4 face=\"Museo Sans 500\">Wi-Fi configuration change was applied successfully!</p><br><br></html>";
			}else{
				msg="<html><p align=center><font size=4 face=\"Museo Sans 500\">Wi-Fi configuration change failed!</p><br><br></html>";
			}
			String[] labels={"OK"};
			MsgWnd wnd=new MsgWnd(m,"Wi-Fi Configuration",msg,m.getChatImg("msg_wnd.png"),m.getChatImg("button.png"),m.getChatImg("button_sel.png"),1,labels);
			wnd.setBounds(438, 140+176, 403, 135);
			wnd.setPreferredSize(wnd.getSize());
			wnd.setVisible(true);
			
		}		
	}

}
