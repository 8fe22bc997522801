/*
 * A login dialog for a remote device that also keeps named connection profiles in Java
 * Preferences. The constructor builds one of two layouts. New-connection mode gets a name field
 * and a save check box; the other mode gets a drop-down of saved profiles and is prefilled from
 * the first one. Pressing OK either deletes the selected profile or calls Login. Login posts the
 * credentials, takes the session id, then runs checkVersion, getStyle and getActivations in that
 * order before passing the id to main.Init. The profile is saved only after login succeeds.
 */
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Vector;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * Implements CallBack so the saved-connection drop-down, which receives this dialog, can report
 * selection changes through callBackLvl.
 */
public class ConnectionDialog extends JDialog implements ActionListener, CallBack
{
	BgrPanel panel;
	MainContr main;
	/**
	 * Display names for the user-level drop-down; index i here pairs with account[i], so the
	 * arrays must stay the same length and order.
	 */
	String usernames[] = {"Full Access","IO Edit","Preset Edit","Read Only","Preset Select","Lessee Access"};
	/**
	 * Level strings sent to the device; for example, drop-down index 3 shows "Read Only" and Login
	 * posts level=readonly.
	 */
	String account[] = {"user","ioedit","presetedit", "readonly","presetselect","lessee"};
	DropDown user;
	ImgTextField txtConnection,txtIP,txtPass,txtRemote,txtMeter,txtHttp;
	DropDown ddConnections;
	/**
	 * Child node names of config, in the order childrenNames returned them; a ddConnections index
	 * is used directly as an index into this vector.
	 */
	Vector <String>vConnections;
	
	CheckBox ckSave;
	ImgButton butOK,butCancel;
	/**
	 * Session id taken from the login response by Login and reused by getStyle; getSID exposes it.
	 */
	String sessId;
	/**
	 * isNew selects the name-field layout; isDelete relabels OK as Delete and makes OK remove the
	 * selected profile instead of logging in.
	 */
	boolean isNew,isDelete;
	
	/**
	 * Root preferences node; each saved connection is a child node named by the connection name.
	 */
	private Preferences config;


	public ConnectionDialog(JFrame owner,MainContr m,boolean isNewConnection,boolean deleteConnection)
	{
		super(owner);
		main = m;
		setBounds(390,284,500,350);
		setUndecorated(true);
		setLocationRelativeTo(owner);
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		isNew = isNewConnection;
		isDelete = deleteConnection;

		config = Preferences.userRoot().node("Omnia 11 Remote");
		
		// Saved profiles are listed only when an existing connection is being chosen or deleted;
		// in new mode vConnections stays null.
		if(isNew == false)
		{
			try 
			{
				String child[] = config.childrenNames();
				vConnections = new Vector <String>();
				for(int i=0;i<child.length;++i)
					vConnections.add(child[i]);
			} catch (BackingStoreException e) {
				e.printStackTrace();
			}
		}
		
		panel = new BgrPanel(main,main.getChatImg("login_bgr.png"),500,350);
		panel.setLayout(null);
		panel.setBounds(0,0,500,350);
		add(panel);
		
		O11Label plbl;
		
		if(isNew)
		{
			plbl = new O11Label("Connection Name",JLabel.LEFT,18);
			plbl.setBounds(10,15,160,40);
			plbl.setForeground(Color.white);
			panel.add(plbl);

			txtConnection = new ImgTextField(main,120,32,"",main.getChatImg("textbox.png"),main.getChatImg("textbox.png"),
					main.getChatImg("textbox_dis.png"),null);
			txtConnection.setFont(main.o11font);
			txtConnection.setBounds(175, 19, 120, 32);
			// Starts disabled; each click on ckSave flips its enabled state in actionPerformed.
			txtConnection.setEnabled(false);
			txtConnection.addActionListener(this);
			panel.add(txtConnection);
			
			plbl = new O11Label("Save Connection",JLabel.LEFT,16);
			plbl.setBounds(305,15,140,40);
			plbl.setForeground(Color.white);
			panel.add(plbl);
			
			ckSave = new CheckBox(34, 34, main.getChatImg("check_box.png"), main.getChatImg("check_box_sel.png"), true);
			ckSave.setBounds(440,18,34,34);
			ckSave.addActionListener(this);
			panel.add(ckSave);
		}
		else
		{
			// Passing this as the callback makes a selection change call callBackLvl, which
			// reloads every field from that profile.
			ddConnections = new DropDown(main,150, 40, main.getChatImg("drop_down_small.png"), main.getChatImg("textbox.png"),
					vConnections.toArray(new String[vConnections.size()]),this);
			ddConnections.setBounds(110, 15, 150, 40);
			ddConnections.setForeground(Color.white);
			panel.add(ddConnections);
		}
		
		plbl = new O11Label("IP Address",JLabel.LEFT,18);
		plbl.setBounds(10,55,100,40);
		plbl.setForeground(Color.white);
		panel.add(plbl);

		txtIP = new ImgTextField(main,120,32,"",main.getChatImg("textbox.png"),main.getChatImg("textbox_dis.png"),null);
		txtIP.setFont(main.o11font);
		txtIP.setBounds(125, 59, 120, 32);
		txtIP.addActionListener(this);
		panel.add(txtIP);

		O11Label ulbl = new O11Label("User Level",JLabel.LEFT,18);
		ulbl.setBounds(10,95,100,40);
		ulbl.setForeground(Color.white);
		panel.add(ulbl);

		user = new DropDown(main,150, 40, main.getChatImg("drop_down_small.png"), main.getChatImg("textbox.png"),usernames);
		user.setBounds(110, 95, 150, 40);
		user.setForeground(Color.white);
		// Initial level comes from main; in existing-connection mode loadConfig overwrites it at
		// the end of the constructor.
		user.setIndex(main.user_level_idx);
		panel.add(user);

		plbl = new O11Label("Password",JLabel.LEFT,18);
		plbl.setBounds(10,135,100,40);
		plbl.setForeground(Color.white);
		panel.add(plbl);

		txtPass = new ImgTextField(main,120,32,"",main.getChatImg("textbox.png"),main.getChatImg("textbox_dis.png"),null);
		txtPass.setFont(main.o11font);
		txtPass.setBounds(125, 139, 120, 32);
		txtPass.addActionListener(this);
		panel.add(txtPass);
		
		plbl = new O11Label("Remote Port",JLabel.LEFT,18);
		plbl.setBounds(10,175,110,40);
		plbl.setForeground(Color.white);
		panel.add(plbl);

		txtRemote = new ImgTextField(main,120,32,"",main.getChatImg("textbox.png"),
				main.getChatImg("textbox.png"),main.getChatImg("textbox_dis.png"),null);
		txtRemote.setFont(main.o11font);
		txtRemote.setBounds(125, 179, 120, 32);
		txtRemote.addActionListener(this);
		panel.add(txtRemote);
		// Default ports shown for a new connection; loadConfig replaces all three with stored
		// values in existing-connection mode.
		txtRemote.setText("4545");
		
		plbl = new O11Label("Meter Port",JLabel.LEFT,18);
		plbl.setBounds(260,175,120,40);
		plbl.setForeground(Color.white);
		panel.add(plbl);

		txtMeter = new ImgTextField(main,120,32,"",main.getChatImg("textbox.png"),
				main.getChatImg("textbox.png"),main.getChatImg("textbox_dis.png"),null);
		txtMeter.setFont(main.o11font);
		txtMeter.setBounds(365, 179, 120, 32);
		txtMeter.addActionListener(this);
		panel.add(txtMeter);
		txtMeter.setText("4546");

		plbl = new O11Label("HTTP Port",JLabel.LEFT,18);
		plbl.setBounds(10,215,120,40);
		plbl.setForeground(Color.white);
		panel.add(plbl);

		txtHttp = new ImgTextField(main,120,32,"",main.getChatImg("textbox.png"),
				main.getChatImg("textbox.png"),main.getChatImg("textbox_dis.png"),null);
		txtHttp.setFont(main.o11font);
		txtHttp.setBounds(125, 219, 120, 32);
		txtHttp.addActionListener(this);
		panel.add(txtHttp);
		txtHttp.setText("80");
		
		String lbl;
		if(isDelete)
			lbl = "Delete";
		else
			lbl = "OK";
		
		butOK = new ImgButton(main,112,52,lbl,main.getChatImg("ok_button.png"),
				main.getChatImg("ok_button_sel.png"),Color.white,Color.white);
		butOK.setBounds(82, 280, 112, 52);
		butOK.addActionListener(this);
		panel.add(butOK);
		
		butCancel = new ImgButton(main,112,52,"CANCEL",main.getChatImg("ok_button.png"),
				main.getChatImg("ok_button_sel.png"),Color.white,Color.white);
		butCancel.setBounds(306, 280, 112, 52);
		butCancel.addActionListener(this);
		panel.add(butCancel);
		
		// Prefills the fields from the first profile so the form matches the drop-down's initial
		// entry.
		if(isNew == false)
			loadConfig(vConnections.elementAt(0));
	}
	
	/**
	 * Writes the whole config subtree as XML to UserTree.xml in the working directory; any IO or
	 * backing-store error is caught and nothing is reported.
	 */
	public void exportTree()
	{
		OutputStream osTree;
		
		try 
		{
			osTree = new BufferedOutputStream(new FileOutputStream("UserTree.xml"));
			config.exportSubtree(osTree);
			osTree.close();
		} catch (IOException | BackingStoreException e) {}
	}
	
	/**
	 * Dispatches on the event source: Cancel disposes, OK deletes or logs in depending on
	 * isDelete, and the check box toggles the name field.
	 */
	@Override
	public void actionPerformed(ActionEvent e) 
	{
		
		if(e.getSource() == butCancel)
		{
			dispose();
		}
		else if(e.getSource() == butOK)
		{
			if(isDelete)
			{
				String labels[] = {"OK","Cancel"};
				MsgWnd wnd = new MsgWnd(main,"Delete Connection","<html><p align=center>" +
						"<font size=4 face=\"Museo Sans 500\">"+
						"Are you sure you want to delete "+vConnections.get(ddConnections.getIndex())+".</p><br><br></html>",
						main.getChatImg("msg_wnd.png"),main.getChatImg("button.png"),main.getChatImg("button_sel.png"), 
						2,labels);
				wnd.setBounds(438, 316, 403, 135);
				wnd.setPreferredSize(wnd.getSize());
				wnd.setAlwaysOnTop(true);
				wnd.setVisible(true);
			
				// getState is read as soon as setVisible returns; a value of 1 (the first button,
				// OK) is taken as confirmation, and anything else leaves the dialog open.
				if(wnd.getState() == 1)
				{
					deleteConfig(vConnections.get(ddConnections.getIndex()));
					setVisible(false);
					dispose();
				}
			}
			else
			{
				// Name checks run before any network call, so a duplicate name aborts without
				// contacting the device.
				if(ckSave != null && ckSave.isPressed())
				{
					if(txtConnection.getText() == null)
					{
						String labels[] = {"OK"};
						MsgWnd wnd = new MsgWnd(main,"Save Connection","<html><p align=center>" +
								"<font size=4 face=\"Museo Sans 500\">"+
								"Please provide a connection name if connection is to be saved.</p><br><br></html>",
								main.getChatImg("msg_wnd.png"),main.getChatImg("button.png"),main.getChatImg("button_sel.png"), 
								1,labels);
						wnd.setBounds(438, 316, 403, 135);
						wnd.setPreferredSize(wnd.getSize());
						wnd.setAlwaysOnTop(true);
						wnd.setVisible(true);
						return;
					}
					else
					{
						try 
						{
							// nodeExists only checks for the name; it does not create a node, so a
							// rejected name leaves the preferences unchanged.
							if(config.nodeExists(txtConnection.getText()))
							{
								String labels[] = {"OK"};
								MsgWnd wnd = new MsgWnd(main,"Save Connection","<html><p align=center>" +
										"<font size=4 face=\"Museo Sans 500\">"+
										"Connection name already exists, please enter a new name.</p><br><br></html>",
										main.getChatImg("msg_wnd.png"),main.getChatImg("button.png"),main.getChatImg("button_sel.png"), 
										1,labels);
								wnd.setBounds(438, 316, 403, 135);
								wnd.setPreferredSize(wnd.getSize());
								wnd.setAlwaysOnTop(true);
								wnd.setVisible(true);
								return;
							}
						} catch (BackingStoreException e1) {e1.printStackTrace();}
					}
				}
				
				try 
				{
					// The profile is saved only after a true result, so a failed login never
					// creates a stored connection.
					boolean result = Login(txtIP.getText(),txtPass.getText());
					if(result) 
					{
						setVisible(false);
						dispose();
						if(ckSave != null && ckSave.isPressed())
							saveConfig();
					}
					else
					{
						String labels[] = {"OK"};
						MsgWnd wnd = new MsgWnd(main,"Login","<html><p align=center>" +
								"<font size=4 face=\"Museo Sans 500\">"+
								"Login Failed! Please try again.</p><br><br></html>",
								main.getChatImg("msg_wnd.png"),main.getChatImg("button.png"),main.getChatImg("button_sel.png"), 
								1,labels);
						wnd.setBounds(438, 316, 403, 135);
						wnd.setPreferredSize(wnd.getSize());
						wnd.setAlwaysOnTop(true);
						wnd.setVisible(true);
					}
				} catch (IOException e1) {e1.printStackTrace();}
			}
		}
		else if(e.getSource() == ckSave)
		{
			if(txtConnection.isEnabled())
				txtConnection.setEnabled(false);
			else
				txtConnection.setEnabled(true);
		}
	}
	
	/**
	 * Posts a login form to the device's CGI endpoint on the port typed in txtHttp and scans the
	 * reply line by line. A line containing "login" without "OK" ends with false. The line
	 * carrying the session id triggers the follow-up checks. Only the password is URL-encoded; the
	 * level comes from the fixed account table. A non-200 status returns false. Any IOException
	 * propagates to actionPerformed, which prints it.
	 */
	public boolean Login(String ip,String passwd) throws IOException
	{
		String url = "http://"+ip+":"+txtHttp.getText()+"/cgi-bin/omnia.cgi/";

		URL obj = new URL(url);
		HttpURLConnection con = (HttpURLConnection) obj.openConnection();

		con.setRequestMethod("POST");
		
		String urlParameters = "cmd=login_only&level="+account[user.getIndex()]+"&passwd="+
				URLEncoder.encode(passwd, "UTF-8")+"&submit=login_only";
		
		// Send post request
		con.setDoOutput(true);
		DataOutputStream wr = new DataOutputStream(con.getOutputStream());
		wr.writeBytes(urlParameters);
		wr.flush();
		wr.close();

		int responseCode = con.getResponseCode();
		if(responseCode == 200)
		{
			BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
			String inputLine;
			while ((inputLine = in.readLine()) != null) 
			{
				if(inputLine.contains("login"))
				{
					if(inputLine.contains("OK") == false)
					{
						in.close();
						return false;
					}
				}
				else if(inputLine.contains("Omnia-SID"))
				{
					int idx = inputLine.indexOf("=");
					// Everything after the first '=' becomes the session id; for example, a line
					// "X=abc123" gives sessId "abc123".
					sessId = inputLine.substring(idx+1, inputLine.length());
					
					main.ip = ip;
					// Port text is parsed here; non-numeric text throws NumberFormatException,
					// which is not caught in this class.
					main.para_port = Integer.parseInt(txtRemote.getText());
					main.meter_port = Integer.parseInt(txtMeter.getText());
					
					//check O11 version
					if(checkVersion(ip,sessId) == false)
					{
						String labels[] = {"OK"};
						MsgWnd wnd = new MsgWnd(main,"O11 Remote Control","<html><p align=left>" +
								"<font size=4 face=\"Museo Sans 500\">"+
								"Incorrect remote control version.  Please download correct version from the host Omnia 11.</font></p>" +
								"<br><br></html>",main.getChatImg("help_wnd.png"),main.getChatImg("button.png"),main.getChatImg("button_sel.png"), 
								1,labels);
						wnd.setBounds(339, 316, 602, 202);
						wnd.setPreferredSize(wnd.getSize());
						wnd.setAlwaysOnTop(true);
						wnd.setVisible(true);
						in.close();
						return false;
					}

					in.close();
					con.disconnect();
					
					// Style is checked before activations, and getActivations runs before
					// main.Init, so the product flags are set by the time Init receives the
					// session id.
					if(getStyle(ip))
					{
						getActivations(ip);
						main.Init(sessId);
					}
					else
						return false;
					
					return true;
				}
			}
			in.close();
			con.disconnect();
		}
		else 
			return false;
		
		return true;
	}
	
	/**
	 * Posts get_style with the current sessId and compares the first reply line exactly with
	 * MainContr.style. A mismatch shows a message and returns false. A non-200 status also returns
	 * false, without a message.
	 */
	public boolean getStyle(String ip) throws IOException
	{
		String url = "http://"+ip+":"+txtHttp.getText()+"/cgi-bin/omnia.cgi/";

		URL obj = new URL(url);
		HttpURLConnection con = (HttpURLConnection) obj.openConnection();

		con.setRequestMethod("POST");
		
		String urlParameters = "cmd=get_style&sid="+sessId;
		
		// Send post request
		con.setDoOutput(true);
		DataOutputStream wr = new DataOutputStream(con.getOutputStream());
		wr.writeBytes(urlParameters);
		wr.flush();
		wr.close();

		int responseCode = con.getResponseCode();
		if(responseCode == 200)
		{
			BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
			String inputLine = in.readLine();
			if(inputLine.compareTo(MainContr.style) != 0)
			{
				String labels[] = {"OK"};
				MsgWnd wnd = new MsgWnd(main,"O11 Remote Control","<html><p align=left>" +
						"<font size=4 face=\"Museo Sans 500\">"+
						"Incorrect remote control style.  Please download correct version from the host Omnia 11.</font></p>" +
						"<br><br></html>",main.getChatImg("help_wnd.png"),main.getChatImg("button.png"),main.getChatImg("button_sel.png"), 
						1,labels);
				wnd.setBounds(339, 316, 602, 202);
				wnd.setPreferredSize(wnd.getSize());
				wnd.setAlwaysOnTop(true);
				wnd.setVisible(true);
				
				in.close();
				con.disconnect();
				return false;
			}
			in.close();
			con.disconnect();
		}
		else
		{
			con.disconnect();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Reads the activations page with a plain GET and checks the first space-separated token of
	 * each line against three fixed names. Each match sets the matching flag on main to true; this
	 * method never clears a flag.
	 */
	public void getActivations(String ip) throws IOException
	{
		String url = "http://"+ip+":"+txtHttp.getText()+"/om_activations";
	
		URL obj = new URL(url);
		BufferedReader in = new BufferedReader(new InputStreamReader(obj.openStream()));

		String inputLine;
		while ((inputLine = in.readLine()) != null) 
		{
			String token[] = inputLine.split(" ");
			if(token[0].compareTo("factory") == 0)
				main.isFactory = true;
			else if(token[0].compareTo("O11FM") == 0)
				main.isFM = true;
			else if(token[0].compareTo("O11HD") == 0)
				main.isHD = true;
			
		}
		
		in.close();
	}
	
	/**
	 * Posts a product_id request and takes the version from the third reply line, starting two
	 * characters after its first ':'. The text before '(' must equal gui_ver1's. The number in
	 * parentheses must fall within gui_ver1..gui_ver2 inclusive, or equal gui_ver1's when gui_ver2
	 * is null. For example, ver "3.2(15)" against "3.2(10)" and "3.2(20)" gives mm "3.2" on both
	 * sides and 10 <= 15 <= 20, so the result is true.
	 */
	public boolean checkVersion(String ip,String sid) throws IOException
	{
		String url = "http://"+ip+":"+txtHttp.getText()+"/cgi-bin/omnia.cgi/";

		URL obj = new URL(url);
		HttpURLConnection con = (HttpURLConnection) obj.openConnection();

		con.setRequestMethod("POST");
		
		String urlParameters = "sid="+sid+"&cmd=product_id&FIRMWARE_BANK=-1";
		
		// Send post request
		con.setDoOutput(true);
		DataOutputStream wr = new DataOutputStream(con.getOutputStream());
		wr.writeBytes(urlParameters);
		wr.flush();
		wr.close();

		int responseCode = con.getResponseCode();
		if(responseCode == 200)
		{
			BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
			String inputLine;
			int index = 0;
			String ver = "";
			while ((inputLine = in.readLine()) != null) 
			{
				++index;
				if(index==3)
				{
					int idx = inputLine.indexOf(":");
					ver = inputLine.substring(idx+2, inputLine.length());
				}
			}
			in.close();
			con.disconnect();
			
			// main.version is set before the comparison, so it holds the device's version even
			// when the check fails.
			main.version  = ver;
			String mm = getMajorMinor(ver);
			
			if(mm.compareTo(getMajorMinor(main.gui_ver1)) != 0)
				return false;
			
			int rev = getRevNum(ver);
			int first = getRevNum(main.gui_ver1);
			
			if(main.gui_ver2 != null)
			{
				int last = getRevNum(main.gui_ver2);
				if(rev < first || rev > last)
					return false;
			}
			else if(rev != first)
				return false;
			
		}
		else
			return false;
		
		return true;
	}
	
	/**
	 * Returns the text before the first '('; for example, "3.2(15)" gives "3.2". A string with no
	 * '(' makes substring(0, -1) throw StringIndexOutOfBoundsException.
	 */
	public String getMajorMinor(String str)
	{
		int hptr = str.indexOf("(");
		return str.substring(0, hptr);			
	}
	
	/**
	 * Parses the text between the first '(' and the first ')' as an int; for example, "3.2(15)"
	 * gives 15. Non-numeric contents throw NumberFormatException.
	 */
	public int getRevNum(String str)
	{
		int hptr = str.indexOf("(");
		int tptr = str.indexOf(")");
		return Integer.parseInt(str.substring(hptr+1, tptr));			
	}
	
	public String getSID()
	{
		return sessId;
	}

	
	/**
	 * config.node creates the child node if it is absent. Ports are stored as strings and the
	 * level as an int index into account. exportTree then writes the updated tree to the XML file.
	 */
	public void saveConfig()
	{
		Preferences cf = config.node(txtConnection.getText());
		
		cf.put("IP", txtIP.getText());
		cf.putInt("UserLevel", user.getIndex());
		cf.put("MeterPort", txtMeter.getText());
		cf.put("RemotePort", txtRemote.getText());
		cf.put("HttpPort", txtHttp.getText());
		
		exportTree();
	}
	
	/**
	 * Missing keys fall back to empty strings and level 0; Preferences.node also creates a node
	 * for an unknown key rather than failing.
	 */
	public void loadConfig(String key)
	{
		Preferences cf = config.node(key);

		txtIP.setText(cf.get("IP",""));
		user.setIndex (cf.getInt("UserLevel",0));
		txtMeter.setText(cf.get("MeterPort",""));
		txtRemote.setText(cf.get("RemotePort",""));
		txtHttp.setText(cf.get("HttpPort",""));
		
	}
	
	/**
	 * removeNode deletes the profile node together with all of its keys and any child nodes.
	 */
	public void deleteConfig(String key)
	{
		Preferences cf = config.node(key);
		
		try {cf.removeNode();} 
		catch (BackingStoreException e) {e.printStackTrace();}
	}
	
	
	@Override
	public void callBack(int value) {}

	/**
	 * idx is the newly selected drop-down index, which maps to the same position in vConnections.
	 */
	@Override
	public void callBackLvl(int idx) 
	{
		loadConfig(vConnections.elementAt(idx));
	}
	
	
	
}
