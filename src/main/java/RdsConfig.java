/*
 * Builds a Swing panel for editing an RDS/RBDS encoder's static settings and keeps them in step
 * with the text file /var/etc/config/encoder.conf. The constructor lays out every widget at fixed
 * positions and then calls readRdsConfig, which parses the file's "KEY value" lines into the
 * widgets. Pressing Apply runs writeRdsConfig to rewrite the whole file from the widgets, asks the
 * main controller to refresh, and then sends SIGHUP to the process whose pid is stored in
 * /var/run/rds_server.pid. Helper methods turn a call sign into a PI code and convert alternate
 * frequencies between the comma-separated text the user types and the comma-separated table
 * indexes stored in the file.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Acts as listener for its own widgets: actionPerformed handles the buttons and the two PTY-table
 * check boxes, and mousePressed opens an on-screen keyboard for the text fields.
 */
public class RdsConfig extends JPanel implements MouseListener, ActionListener
{

	/**
	 * The input widgets are static, so building a second RdsConfig replaces the references the
	 * first one used; every method here reads and writes the widgets through these shared fields.
	 */
	static ImgTextField txtPI;
	static ImgTextField txtPS;
	static ImgTextField txtCallSign;
	static ImgButton btGenPI;
	/**
	 * RT and AF are text areas edited through a Keyboard dialog opened in mousePressed, not
	 * through action events.
	 */
	static ImgTextArea txtRT;
	static ImgTextArea txtAF;

	/**
	 * Each OnOff holds an int value that is read from and written to the config file; ofEN maps to
	 * the INPUT key, and the others map to the keys TA, TP, MS, CM, CT and ST.
	 */
	static OnOff ofEN;
	static OnOff ofTA;
	static OnOff ofTP;
	static OnOff ofMS;
	static OnOff ofCM;
	static OnOff ofCT;
	static OnOff ofST;

	static ParaSlider rds_level;
	/**
	 * ckRDS and ckRDBS behave as a pair of radio buttons: actionPerformed always presses one and
	 * releases the other, and populatePTmodel picks the PTY table from ckRDS alone.
	 */
	static CheckBox ckRDS;
	static CheckBox ckRDBS;

	private Vector<String> pt_vector;
	/**
	 * Static list showing the PTY rows; its selected index is written as the PTY value, so each
	 * row's position must equal its code.
	 */
	private static O11List pt_list;
	private DefaultListModel pt_listModel;
	private JScrollPane pt_scrollPane;
	private JScrollBar pt_scrollBar;

	ImgButton btApply;
	/**
	 * Controller that supplies the images, sends commands and is told to refresh after Apply.
	 */
	MainContr main;
	Vector<String> plist;

	/**
	 * Rows are {code, label} for the RDS programme types, running 0 to 31 in order, so a row's
	 * array position equals its code; populatePTmodel and writeRdsConfig both rely on this.
	 */
	static String[][] Enum_RdsPty =
	    { {"0","None"},{"1","News"},{"2","Current Affairs (Affairs)"},
	      {"3","Information (Info)"},{"4","Sport"},{"5","Education (Educate)"},
	      {"6","Drama"},{"7","Cultures (Culture)"},{"8","Science"},
	      {"9","Varied Speech (Varied)"},{"10","Pop Music (Pop M)"},
	      {"11","Rock Music (Rock M)"},{"12","Easy Listening (Easy M)"},
	      {"13","Light Classics M (Light M)"},{"14","Serious Classical (Classics)"},
	      {"15","Other Music (Other M)"},{"16","Weather & Metr (Weather)"},
	      {"17","Finance"},{"18","Children's Progs (Children)"},
	      {"19","Social Affairs (Social)"},{"20","Religion"},{"21","Phone In"},
	      {"22","Travel & Touring (Travel)"},{"23","Leasure & Hobby (Leasure)"},
	      {"24","Jazz Music (Jazz)"},{"25","Country Music (Country)"},
	      {"26","National Music (Nation M)"},{"27","Oldies Music (Oldies)"},
	      {"28","Folk Music (Folk M)"},{"29","Documentary (Document)"},
	      {"30","Alarm Test (TEST)"},{"31","Alarm - Alarm ! (Alarm !)"}
	 };

	/**
	 * RBDS counterpart of Enum_RdsPty with the same 32-row, position-equals-code layout, shown
	 * when ckRDBS is pressed.
	 */
	static String[][] Enum_RdbsPty =
	    { {"0","None"},{"1","News"},{"2","Information"},{"3","Sports"},
	      {"4","Talk"},{"5","Rock"},{"6","Classic Rock"},
	      {"7","Adult Hits"},{"8","Soft rock"},{"9","Top 40"},{"10","Country"},
	      {"11","Oldies"},{"12","Soft"},{"13","Nostalgia"},{"14","Jazz"},
	      {"15","Classical"},{"16","Rhythm and blues"},{"17","Soft rhythm and blues"},
	      {"18","Language"},{"19","Religious music"},{"20","Religious talk"},
	      {"21","Personality"},{"22","Public"},{"23","College"},
	      {"24","Spanish Talk"},{"25","Spanish Music"},{"26","Hip Hop"},
	      {"27","Unassigned (27)"},{"28","Unassigned (28)"},{"29","Weather"},
	      {"30","Emergency test"},{"31","Emergency"}
	 };

	/**
	 * Builds every widget before readRdsConfig runs at the end, because reading the file sets
	 * values on txtPI, pt_list, the OnOff switches and the rest, which must already exist.
	 */
	public RdsConfig(MainContr m) {
		main = m;

		// With no layout manager, each component is placed only by its setBounds rectangle, so
		// moving a widget means editing these coordinates.
		setLayout(null);
		setOpaque(false);

		O11Label label;

		label = new O11Label("RDS Static Configuration", 0);
		label.setBounds(0, 0, 1200, 20);
		label.setFontSize(16);
		label.setForeground(Color.white);
		add(label);

		// Call-Sign Text Box
		label = new O11Label("Call Sign");
		label.setBounds(0, 40, 120, 20);
		label.setForeground(Color.white);
		add(label);

		// Clicks on this field are caught by mousePressed, which opens the on-screen keyboard;
		// txtPI and txtPS follow the same pattern.
		txtCallSign = new ImgTextField(main, 120, 32, "",
				main.getChatImg("textbox.png"),
				main.getChatImg("textbox.png"),
				main.getChatImg("textbox_dis.png"), Color.DARK_GRAY);
		txtCallSign.setBounds(0, 60, 120, 32);
		txtCallSign.addActionListener(this);
		txtCallSign.addMouseListener(this);
		add(txtCallSign);

		// When pressed, fills txtPI from the call sign through generatePiCode.
		btGenPI = new ImgButton(main, 142, 40, "Generate PI",
				main.getChatImg("button.png"),
				main.getChatImg("button_sel.png"),
				main.getChatImg("button_dis.png"), Color.white, Color.white,
				Color.gray);
		btGenPI.setBounds(140, 56, 142, 40);
		btGenPI.addActionListener(this);
		add(btGenPI);

		label = new O11Label("PI Code (Hex)");
		label.setBounds(0, 100, 120, 20);
		label.setForeground(Color.white);
		add(label);

		// PI Code Text Box
		txtPI = new ImgTextField(main, 120, 32, "",
				main.getChatImg("textbox.png"),
				main.getChatImg("textbox.png"),
				main.getChatImg("textbox_dis.png"), Color.DARK_GRAY);
		txtPI.setBounds(0, 120, 120, 32);
		txtPI.addActionListener(this);
		txtPI.addMouseListener(this);
		add(txtPI);

		label = new O11Label("PS");
		label.setBounds(0, 160, 70, 20);
		label.setForeground(Color.white);
		add(label);

		txtPS = new ImgTextField(main, 120, 32, "",
				main.getChatImg("textbox.png"),
				main.getChatImg("textbox.png"), Color.darkGray, 7);
		txtPS.setBounds(0, 180, 120, 32);
		txtPS.addActionListener(this);
		txtPS.addMouseListener(this);
		add(txtPS);

		label = new O11Label("RT");
		label.setBounds(0, 220, 70, 20);
		label.setForeground(Color.white);
		add(label);

		// Text typed here is saved as the RT line; readRdsConfig keeps everything after the first
		// space, so the text may contain spaces.
		txtRT = new ImgTextArea(250, 96, main.getChatImg("textarea.png"),
				64);
		txtRT.setBounds(0, 240, 250, 96);
		txtRT.addMouseListener(this);
		add(txtRT);

		// PTY code list
		label = new O11Label("PTY Code", 0);
		label.setBounds(310, 40, 300, 20);
		label.setForeground(Color.white);
		add(label);

		label = new O11Label("RDS:", 2);
		label.setBounds(310, 80, 90, 34);
		label.setForeground(Color.white);
		add(label);

		// Starts pressed so the first populatePTmodel call below loads the RDS table;
		// readRdsConfig may switch it later.
		ckRDS = new CheckBox(34, 34, main.getChatImg("check_box.png"), main
				.getChatImg("check_box_sel.png"), true);
		ckRDS.setBounds(400, 80, 34, 34);
		ckRDS.addActionListener(this);
		ckRDS.setPressed(true);
		add(ckRDS);

		label = new O11Label("RDBS:", 2);
		label.setBounds(460, 80, 90, 34);
		label.setForeground(Color.white);
		add(label);

		ckRDBS = new CheckBox(34, 34, main.getChatImg("check_box.png"), main
				.getChatImg("check_box_sel.png"), true);
		ckRDBS.setBounds(550, 80, 34, 34);
		ckRDBS.addActionListener(this);
		add(ckRDBS);

		// populatePTmodel reads ckRDS, so it runs only after both check boxes exist; it fills the
		// model before the list is built on top of it.
		pt_vector = new Vector<String>();
		pt_listModel = new DefaultListModel();
		populatePTmodel();

		pt_list = new O11List(pt_listModel);
		pt_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Selects the first row so the list has a selection even when no config file is read;
		// readRdsConfig overrides it.
		pt_list.setSelectedIndex(0);
		pt_list.setBounds(310, 130, 300, 150);

		// The pane, not the list, is added to the panel; its bounds repeat the list's so it covers
		// the same area, with vertical scrolling only.
		pt_scrollPane = new JScrollPane(pt_list,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		pt_scrollPane.setBounds(310, 130, 300, 150);
		// This local scroll bar only styles the pane's own vertical bar, making it 30 pixels wide
		// and light grey.
		JScrollBar pt_scrollBar = pt_scrollPane.getVerticalScrollBar();
		pt_scrollBar.setPreferredSize(new Dimension(30, 0));
		pt_scrollBar.setBackground(new Color(235, 235, 235));
		add(pt_scrollPane);

		//
		// AF
		//
		label = new O11Label("Alternate Frequencies", 0);
		label.setBounds(660, 40, 250, 20);
		label.setForeground(Color.white);
		add(label);

		// The AF area holds frequencies as the user sees them, e.g. "98.7,100.2"; writeRdsConfig
		// encodes them to table indexes.
		txtAF = new ImgTextArea(250, 96, main.getChatImg("textarea.png"),
				128);
		txtAF.setBounds(660, 80, 250, 96);
		txtAF.addMouseListener(this);
		add(txtAF);

		label = new O11Label(
				"<html><p>Note: Enter alternate frequencies in following format: 98.7,100.2,106.4,etc.</p></html>");
		label.setBounds(660, 180, 250, 60);
		label.setForeground(Color.white);
		add(label);


		//
		// right side menu
		//

		int x = 940;

		ofEN = new OnOff(main, "Mode", "No Data", "Normal");
		ofEN.setWidthHeight(148, 58);
		ofEN.setBounds(x+150, 30, 148, 58);
		add(ofEN);

		// Shows a percentage from 0.0 to 10.0 in steps of 0.1, tied to the key "sg_rds_lvl";
		// unlike the other settings, writeRdsConfig does not save it in encoder.conf.
		ParaSlider rds_level = new ParaSlider(main, "RDS Level", "RDS", 0.0, 10.0,
				0.1, 1, "%", "sg_rds_lvl", null, false);
		rds_level.addMappingDivisor(100.0);
		rds_level.setWidthHeight(148, 58);
		rds_level.setBounds(x, 30, 148, 58);
		add(rds_level);

		// Sends command 'o' with the slider's key through the controller; this is the only place
		// this class touches the RDS level outside the slider itself.
		main.sendCommand('o', "sg_rds_lvl");

		ofTP = new OnOff(main, "Traffic Program", "OFF", "ON");
		ofTP.setWidthHeight(148, 58);
		ofTP.setBounds(x, 200, 148, 58);
		add(ofTP);

		ofTA = new OnOff(main, "Traffic Advisory", "OFF", "ON");
		ofTA.setWidthHeight(148, 58);
		ofTA.setBounds(x, 260, 148, 58);
		add(ofTA);

		ofST = new OnOff(main, "Stereo/Mono", "Mono", "Stereo");
		ofST.setWidthHeight(148, 58);
		ofST.setBounds(x, 140, 148, 58);
		add(ofST);

		ofMS = new OnOff(main, "Music / Speech", "Speech", "Music");
		ofMS.setWidthHeight(148, 58);
		ofMS.setBounds(x+150, 140, 148, 58);
		add(ofMS);

		ofCM = new OnOff(main, "Compression", "OFF", "ON");
		ofCM.setWidthHeight(148, 58);
		ofCM.setBounds(x+150, 200, 148, 58);
		add(ofCM);

		ofCT = new OnOff(main, "Clock Time", "OFF", "ON");
		ofCT.setWidthHeight(148, 58);
		ofCT.setBounds(x+150, 260, 148, 58);
		add(ofCT);

		O11Label lbl = new O11Label("<html><p>Warning: You must press the \"Apply\" button for settings to take effect.</p></html>");
		lbl.setBounds(x + 10, 320, 300, 60);
		lbl.setForeground(Color.white);
		add(lbl);

		// Apply is the only path that saves the widgets back to the file; the note above tells the
		// user that edits do nothing until then.
		btApply = new ImgButton(main, 142, 40, "Apply",
				main.getChatImg("button.png"),
				main.getChatImg("button_sel.png"),
				main.getChatImg("button_dis.png"), Color.white, Color.white,
				Color.gray);
		btApply.setBounds(529, 360, 142, 40);
		btApply.addActionListener(this);
		add(btApply);

		// Loads the saved settings into the widgets just built; if the file is missing, the
		// defaults set above remain.
		readRdsConfig();
	}

	/**
	 * Dispatches by event source; readRdsConfig also calls this method directly with a synthetic
	 * event to pick the PTY table.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == btApply) {
			try {
				// Writes the file first and then refreshes the controller; any IO error is
				// printed, and the method still goes on to signal the server.
				writeRdsConfig();
				main.refreshRdsBlock();
			} catch (FileNotFoundException ex) {
				ex.printStackTrace();
			} catch (IOException ex) {
				ex.printStackTrace();
			}

			// Runs after writeRdsConfig has closed the file, so the signalled process sees the
			// complete new contents.
			sendSigHup();
		} else if (e.getSource() == ckRDS) {
			// Pressing either box sets the exclusive pair and rebuilds the list, which clears the
			// current PTY selection.
			ckRDS.setPressed(true);
			ckRDBS.setPressed(false);
			populatePTmodel();
		} else if (e.getSource() == ckRDBS) {
			ckRDS.setPressed(false);
			ckRDBS.setPressed(true);
			populatePTmodel();
		} else if (e.getSource() == btGenPI) {
			// Prints hex without leading zeros, e.g. 0x12db becomes "12db"; a rejected call sign
			// gives -1, which toHexString renders as "ffffffff".
			txtPI.setText(Integer.toHexString(generatePiCode(txtCallSign.getText())));
		}
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	/**
	 * Opens an on-screen Keyboard bound to the clicked field and disables that field once the
	 * keyboard is shown.
	 */
	public void mousePressed(MouseEvent e) {
		Keyboard k;

		// PI and call sign share one keyboard setup; PS differs only in the last flag, and the two
		// text areas pass their current text plus a flag that is false for RT and true for AF.
		if ((e.getSource() == txtPI) || (e.getSource() == txtCallSign)) {
			k = new Keyboard(main, (ImgTextField) e.getSource(), false, false, false, false);
			k.setVisible(true);
			((ImgTextField) e.getSource()).setEnabled(false);
		} else if (e.getSource() == txtPS) {
			k = new Keyboard(main, (ImgTextField) e.getSource(), false, false, false, true);
			k.setVisible(true);
			((ImgTextField) e.getSource()).setEnabled(false);
		} else if (e.getSource() == txtRT) {
			k = new Keyboard(main, txtRT.getText(), (ImgTextArea) e.getSource(),
					false);
			k.setVisible(true);
			((ImgTextArea) e.getSource()).setEnabled(false);
		} else if (e.getSource() == txtAF) {
			k = new Keyboard(main, txtAF.getText(), (ImgTextArea) e.getSource(),
					true);
			k.setVisible(true);
			((ImgTextArea) e.getSource()).setEnabled(false);
		}
	}

	public void mouseReleased(MouseEvent e) {
	}

	/**
	 * Rebuilds the PTY list from the table that ckRDS selects, as rows like "(4) Sport"; each
	 * row's list position equals its code.
	 */
	public void populatePTmodel(){
		// Clearing the model also drops the list selection, so any caller that needs a PTY must
		// set it again afterwards, as readRdsConfig does.
		if(!pt_listModel.isEmpty()){
			pt_listModel.removeAllElements();
		}
		if(ckRDS.isPressed() == true){
			for(int i=0;i<Enum_RdsPty.length;i++){
				pt_listModel.addElement("(" +Enum_RdsPty[i][0]+ ") " + Enum_RdsPty[i][1]);
			}
		}
		else{
			for(int i=0;i<Enum_RdbsPty.length;i++)
				pt_listModel.addElement("(" +Enum_RdbsPty[i][0]+ ") " + Enum_RdbsPty[i][1]);
		}
	}

	/**
	 * Reads the first line of the pid file and runs "kill -SIGHUP <pid>" as an external process,
	 * waiting for it to finish.
	 */
	public void sendSigHup(){
   		String pid = null;

   		try {
			BufferedReader input = new BufferedReader(new FileReader("/var/run/rds_server.pid"));
			if (input != null){
				try{
					// Only the first line is used, and it is passed as text to the kill command
					// without being parsed.
					pid = input.readLine();
				}
				finally {
				    input.close();
				}
			}

			} catch (IOException ex){
		    	ex.printStackTrace();
		    }

	      try {
	    	  // Runtime.exec splits this command on whitespace, so a pid line such as "1234"
	    	  // yields the arguments kill, -SIGHUP and 1234.
	    	  Process p = Runtime.getRuntime().exec("kill -SIGHUP "+pid);
	    	  try {
	    		  // Waits for kill to exit before destroy releases the process handle; an
	    		  // interrupt is printed, and the handle is still destroyed.
	    		  p.waitFor();
	    	  } catch (InterruptedException ex) {
	    		  System.out.println(ex);
	    	  } finally {
	    		  p.destroy();
	    	  }
	      } catch (IOException ex) {
	    	  System.out.println(ex);
	      }
	}

	/**
	 * Parses encoder.conf line by line into local values and only then pushes them into the
	 * widgets. A key missing from the file resets its widget to the local default (empty text or
	 * 0), except AF, which is left as it is. Always returns 0; errors are printed, not returned.
	 */
	public int readRdsConfig()
	{
    	String pi = "";
    	String ps = "";
    	String rt = "";
    	String line = "";
    	String key = "";
    	String af = "";

    	int pty=0;
    	int	ptysel=0;
    	int en=0;
    	int ta=0;
    	int tp=0;
    	int ms=0;
    	int cm=0;
    	int ct=0;
    	int st=0;

		//use buffering, reading one line at a time
		//FileReader always assumes default encoding is OK!
		try {
			BufferedReader input = new BufferedReader(new FileReader("/var/etc/config/encoder.conf"));
			if (input != null){
				try{
					// Each line is split on single spaces, and its first token is the key; unknown
					// keys are ignored, and a later line with the same key overwrites an earlier
					// one.
					for(line = input.readLine(); line != null; line = input.readLine()) {
						String[] tokens = line.split(" ");
						key = tokens[0];

						if (key.compareTo("INPUT") == 0) {
							if (tokens.length > 1) {
								// Any value other than DISABLE, such as the FP that writeRdsConfig
								// writes, turns the mode switch on.
								if (tokens[1].compareTo("DISABLE") == 0) en = 0;
								else en = 1;
							}
						} else if (key.compareTo("PI") == 0) {
							// PI keeps only the first token after the key, so "PI 12db" yields
							// "12db".
							if (tokens.length > 1) pi = tokens[1];
							else pi = "";
						} else if (key.compareTo("PS") == 0) {
							// PS and RT keep the whole rest of the line after the first space, so
							// "RT Now playing" yields "Now playing" with its spaces intact.
							int ptr = line.indexOf(" ");
							if (ptr != -1)
								ps = line.substring(ptr+1) ;
						} else if (key.compareTo("RT") == 0) {
							int ptr = line.indexOf(" ");
							if (ptr != -1)
								rt = line.substring(ptr+1) ;
						} else if (key.compareTo("PTY") == 0) {
							// Numeric keys go through Integer.parseInt; a non-numeric value throws
							// NumberFormatException, which is not among the exceptions caught
							// below and so leaves this method.
							if (tokens.length > 1) pty = Integer.parseInt(tokens[1]);
							else pty = 0;
						} else if (key.compareTo("PTYSEL") == 0) {
							if (tokens.length > 1) ptysel = Integer.parseInt(tokens[1]);
							else ptysel = 0;
						} else if (key.compareTo("TA") == 0) {
							if (tokens.length > 1) ta = Integer.parseInt(tokens[1]);
							else ta = 0;
						} else if (key.compareTo("TP") == 0) {
							if (tokens.length > 1) tp = Integer.parseInt(tokens[1]);
							else tp = 0;
						} else if (key.compareTo("MS") == 0) {
							if (tokens.length > 1) ms = Integer.parseInt(tokens[1]);
							else ms = 0;
						} else if (key.compareTo("CM") == 0) {
							if (tokens.length > 1) cm = Integer.parseInt(tokens[1]);
							else cm = 0;
						} else if (key.compareTo("CT") == 0) {
							if (tokens.length > 1) ct = Integer.parseInt(tokens[1]);
							else ct = 0;
						} else if (key.compareTo("ST") == 0) {
							if (tokens.length > 1) st = Integer.parseInt(tokens[1]);
							else st = 0;
						} else if (key.compareTo("AF") == 0) {
							// AF holds the stored index list, e.g. "112,127", which decodeAltFreq
							// turns back into frequencies below.
							if (tokens.length > 1) af = tokens[1];
							else af = "";
						}
					}
				}

				finally {
				    // The reader is closed before any widget is touched, whether parsing finished
				    // or threw.
				    input.close();
				}
				txtPI.setText(pi);
				txtPS.setText(ps);
				txtRT.setText(rt);

				// Reuses actionPerformed to press the matching check box and rebuild the list;
				// PTYSEL 1 selects the RBDS table, and any other value selects the RDS table.
				if (ptysel == 1) actionPerformed(new ActionEvent(ckRDBS, ActionEvent.ACTION_PERFORMED, "RDBS"));
				else actionPerformed(new ActionEvent(ckRDS, ActionEvent.ACTION_PERFORMED, "RDS"));

				// Must follow the table switch above, because rebuilding the model clears the
				// selection; pty is used directly as the row index, so PTY 4 selects "(4) Sport"
				// or "(4) Talk".
				pt_list.setSelectedIndex(pty);
				pt_list.ensureIndexIsVisible(pty);

				ofEN.setValue(en);
				ofTA.setValue(ta);
				ofTP.setValue(tp);
				ofMS.setValue(ms);
				ofCM.setValue(cm);
				ofCT.setValue(ct);
				ofST.setValue(st);
				// A stored AF shorter than two characters, such as "" or a single-digit index like
				// "5", leaves the AF area untouched.
				if (af.length() > 1) txtAF.setText(decodeAltFreq(af));
			}
		}
		catch (FileNotFoundException ex){
			// A missing file is not treated as an error; the widgets keep the defaults set by the
			// constructor.
			System.out.println("readRdsConfig: File not found");
		}
		catch (IOException ex){
			ex.printStackTrace();
		}

		return 0;
	}

	/**
	 * Rewrites encoder.conf from the current widgets in a fixed key order. The FileWriter
	 * truncates the file first, so any line not written here is dropped. Throws on IO errors, and
	 * throws IllegalArgumentException when the path is a directory or cannot be written.
	 */
	public void writeRdsConfig()
			throws FileNotFoundException, IOException
	{

		//use buffering

		String enbl;

		File aFile =  new File("/var/etc/config/encoder.conf");

		// Creates the file if it is absent so the checks below run against an existing path;
		// createNewFile does nothing when the file already exists.
		aFile.createNewFile();
	    if ( aFile == null ) {
	        throw new IllegalArgumentException("File should not be null.");
	      }
	      if (!aFile.exists()) {
	        throw new FileNotFoundException ("File does not exist: " + aFile);
	      }
	      if (!aFile.isFile()) {
	        throw new IllegalArgumentException("Should not be a directory: " + aFile);
	      }
	      if (!aFile.canWrite()) {
	        throw new IllegalArgumentException("File cannot be written: " + aFile);
	      }

	      //declared here only to make visible to finally clause
	      Writer output = new BufferedWriter(new FileWriter(aFile));

	      try {
				// The mode switch maps 0 to DISABLE and any other value to FP, matching what
				// readRdsConfig accepts.
				if (ofEN.getValue() == 0) enbl = "DISABLE";
				else enbl = "FP";

				 output.write("INPUT "+enbl+"\n");
				 output.write("PI "+ txtPI.getText()+"\n");
				 output.write("PS "+ txtPS.getText()+"\n");
				 output.write("RT "+ txtRT.getText()+"\n");

				// PTYSEL records which PTY table was shown: 0 for RDS, 1 for RBDS.
				if (ckRDS.isPressed() == true)
					output.write("PTYSEL 0\n");
				else
					output.write("PTYSEL 1\n");

				// The selected row index serves as the PTY code because each table row sits at the
				// position of its code.
				output.write("PTY "+ pt_list.getSelectedIndex()+"\n");
				output.write("TA "+ ofTA.getValue()+"\n");
				output.write("TP "+ ofTP.getValue()+"\n");
				output.write("MS "+ ofMS.getValue()+"\n");
				output.write("CM "+ ofCM.getValue()+"\n");
				output.write("CT "+ ofCT.getValue()+"\n");
				output.write("ST "+ ofST.getValue()+"\n");

				 // AF is written only when the area holds two or more characters, matching the
				 // length test in readRdsConfig; typed frequencies are stored as indexes, so
				 // "98.7,100.2" becomes "AF 112,127".
				 if (txtAF.getText().length() > 1)
					 output.write("AF "+ encodeAltFreq(txtAF.getText())+"\n");
	      }
	      finally {
	        // Closing flushes the buffered writer; without it, buffered lines would not reach the
	        // file.
	        output.close();
	      }
	}

	/**
	 * Maps each comma-separated frequency to its index in Enum_RdsAltFreqs and joins the indexes
	 * with commas, so "98.7,100.2" gives "112,127".
	 */
	public String encodeAltFreq(String freqs)
	{
		String[] tokens = freqs.split(",");
		String retval=null;

		for(int y=0; y<tokens.length;y++)
		{
			for(int i=0;i<Enum_RdsAltFreqs.length;i++)
			{
				// Matching uses exact string comparison, so " 100.2" with a leading space or
				// "100.20" finds no entry and is left out of the result without any message.
				if (Enum_RdsAltFreqs[i].getFreq().compareTo(tokens[y]) == 0) {
					if (retval == null) retval = Integer.toString(Enum_RdsAltFreqs[i].getIndex());
					else retval = retval+','+Enum_RdsAltFreqs[i].getIndex();
					// Stops at the first matching entry, so a frequency listed twice, such as
					// "153" at indexes 205 and 215, always encodes to the lower index.
					break;
				}
			}
		}
		// When no token matches, the result is the empty string rather than null.
		return retval == null ? "" : retval;
	}

	/**
	 * Reverse of encodeAltFreq: each comma-separated index is parsed as an int and replaced by the
	 * freq text of the entry holding it, so "112,127" gives "98.7,100.2".
	 */
	public String decodeAltFreq(String freqs)
	{
		String[] tokens = freqs.split(",");
		String retval=null;

		for(int y=0; y<tokens.length;y++)
		{
			for(int i=0;i<Enum_RdsAltFreqs.length;i++)
			{
				// Integer.parseInt runs for each entry; a token that is not a number throws
				// NumberFormatException out of this method and out of readRdsConfig.
				if (Enum_RdsAltFreqs[i].getIndex() == Integer.parseInt(tokens[y])) {
					// The loop has no break, but every index in the table is unique, so each token
					// adds at most one frequency; an index with no entry is skipped.
					if (retval == null) {
						retval = Enum_RdsAltFreqs[i].getFreq();
					} else {
						retval = retval+','+Enum_RdsAltFreqs[i].getFreq();
					}
				}
			}
		}
		// Returns null when no token matched, not the empty string that encodeAltFreq uses.
		return retval;
	}

    // Derives an RDS PI code from a call sign: 3-letter calls come from
    // the map_3ltr table, 4-letter calls starting with K or W are computed
    // from the last three letters in base 26 plus a K/W offset.
    public int generatePiCode(String callSign) {
        int cs_len = callSign.length();
        int pi_code;

        // Lengths other than 3 or 4 are rejected with -1 and a printed message.
        if((cs_len < 3) || (cs_len > 4)){
			System.out.println("generatePiCode: Call sign must be exactly 3 or 4 characters.");
			return -1;
		}

		// Upper-casing lets lower-case input match the table and pass the K/W tests below.
		String cs_upper = callSign.toUpperCase();

		if (3 == cs_len) {
			// Three-letter signs come only from the table by exact match and return directly, so
			// the bit adjustments at the end of the method never apply to them.
			for(int i=0;i<map_3ltr.length;i++){
				if(map_3ltr[i].getSign().compareTo(cs_upper) == 0)
					return(map_3ltr[i].getPi());
			}
			System.out.println("generatePiCode: Unknown 3 letter call sign.");
			return -1;
		} else {
    		pi_code = 0;
			// Each of the last three letters counts as 0 for A through 25 for Z.
			byte[] cs = cs_upper.getBytes();
			for (int i=1;i<4;i++) {
				// The last three letters form a base-26 number; for "KBCD", B=1, C=2 and D=3 give
				// (1*26+2)*26+3 = 731.
				pi_code = pi_code * 26 + (cs[i]-65); // 65 => ascii 'A'
			}
			// The first letter adds the offset: "KBCD" gets 731+4096 = 4827, which is 0x12db,
			// while a W call adds 21672 instead.
			if (cs[0]==75) { // 75 ==> ascii 'K'
				pi_code += 4096;
			} else if (cs[0]==87) { // 87 ==> ascii 'W'
				pi_code += 21672;
			} else {
				System.out.println("generatePiCode: Call sign must begin with K or W.");
				return -1;
			}
		}

		// When bits 8-11 are zero, the code is rebuilt as 0xA000, plus the top nybble moved down
		// into bits 8-11, plus the low byte; "KAAA" gives 0+4096 = 0x1000, which becomes 0xa100.
		if ((pi_code & 0x0f00) == 0) {
			int shift_top_nybble = ((pi_code >> 4) & 0x0f00);
			pi_code &= 0x00ff;
			pi_code |= 0xa000;
			pi_code |= shift_top_nybble;
		}
		// When the low byte is zero, the high byte moves down and 0xaf is placed above it, so
		// 0xa100 becomes 0xafa1 and "KAAA" returns 0xafa1; "KBCD" passes both tests and stays
		// 0x12db.
		if ((pi_code & 0x00ff) == 0) {
			pi_code >>= 8;
			pi_code &= 0x00ff;
			pi_code |= 0xaf00;
		}
		return pi_code;
    }

    /**
     * Pairs a three-letter call sign with its fixed PI code for the map_3ltr lookup.
     */
    class three_ltr
    {
    	String sign;
    	int pi;

    	public three_ltr(String s, int p)
    	{
    		sign=s;
    		pi=p;
       	}
    	public String getSign(){return sign;}
    	public int getPi(){return(pi);}
    }

    /**
     * Entries are searched in order for an exact, upper-case match, and generatePiCode returns the
     * pi of the first hit.
     */
    three_ltr[] map_3ltr = {
    		new three_ltr("KBW",0x99a5),
    		new three_ltr("KCY",0x99a6),
    		new three_ltr("KDB",0x9990),
    		new three_ltr("KDF",0x99a7),
    		new three_ltr("KEX",0x9950),
    		new three_ltr("KFH",0x9951),
    		new three_ltr("KFI",0x9952),
    		new three_ltr("KGA",0x9953),
    		new three_ltr("KGB",0x9991),
    		new three_ltr("KGO",0x9954),
    		new three_ltr("KGU",0x9955),
    		new three_ltr("KGW",0x9956),
    		new three_ltr("KGY",0x9957),
    		new three_ltr("KHQ",0x99aa),
    		new three_ltr("KID",0x9957),
    		new three_ltr("KIT",0x9959),
    		new three_ltr("KJR",0x995a),
    		new three_ltr("KLO",0x995b),
    		new three_ltr("KLZ",0x995c),
    		new three_ltr("KMA",0x995d),
    		new three_ltr("KMJ",0x995e),
    		new three_ltr("KNX",0x995f),
    		new three_ltr("KOA",0x9960),
    		new three_ltr("KOB",0x99ab),
    		new three_ltr("KOY",0x9992),
    		new three_ltr("KPQ",0x9993),
    		new three_ltr("KQV",0x9964),
    		new three_ltr("KSD",0x9994),
    		new three_ltr("KSL",0x9965),
    		new three_ltr("KUJ",0x9966),
    		new three_ltr("KUT",0x9995),
    		new three_ltr("KVI",0x9967),
    		new three_ltr("KWG",0x9968),
    		new three_ltr("KXL",0x9996),
    		new three_ltr("KXO",0x9997),
    		new three_ltr("KYW",0x996b),
    		new three_ltr("WBT",0x9999),
    		new three_ltr("WBZ",0x996d),
    		new three_ltr("WDZ",0x996e),
    		new three_ltr("WEW",0x996f),
    		new three_ltr("WGH",0x999a),
    		new three_ltr("WGL",0x9971),
    		new three_ltr("WGN",0x9972),
    		new three_ltr("WGR",0x9973),
    		new three_ltr("WGY",0x999b),
    		new three_ltr("WHA",0x9975),
    		new three_ltr("WHB",0x9976),
    		new three_ltr("WHK",0x9977),
    		new three_ltr("WHO",0x9978),
    		new three_ltr("WHP",0x999c),
    		new three_ltr("WIL",0x999d),
    		new three_ltr("WIP",0x997a),
    		new three_ltr("WIS",0x99b3),
    		new three_ltr("WJR",0x997b),
    		new three_ltr("WJW",0x99b4),
    		new three_ltr("WJZ",0x99b5),
    		new three_ltr("WKY",0x997c),
    		new three_ltr("WLS",0x997d),
    		new three_ltr("WLW",0x997e),
    		new three_ltr("WMC",0x999e),
    		new three_ltr("WMT",0x999f),
    		new three_ltr("WOC",0x9981),
    		new three_ltr("WOI",0x99a0),
    		new three_ltr("WOL",0x9983),
    		new three_ltr("WOR",0x9984),
    		new three_ltr("WOW",0x99a1),
    		new three_ltr("WRC",0x99b9),
    		new three_ltr("WRR",0x99a2),
    		new three_ltr("WSB",0x99a3),
    		new three_ltr("WSM",0x99a4),
    		new three_ltr("WWJ",0x9988),
    		new three_ltr("WWL",0x9989)
    };

    /**
     * One alternate-frequency entry: index is the number stored in the file, and freq is the text
     * the user types; encodeAltFreq and decodeAltFreq use only these two fields.
     */
    class RdsAltFreq
    {
    	int index;
    	String freq;
    	String displ;

    	public RdsAltFreq(int i, String f, String d)
    	{
    		index=i;
    		freq=f;
    		displ=d;
       	}
    	public String getFreq(){return freq;}
    	public int getIndex(){return index;}
    }

    /**
     * Each entry's index equals its array position, from 0 to 349; entries 1 to 204 cover 87.6 to
     * 107.9 in steps of 0.1, and the entries after 204 hold whole-number values.
     */
    RdsAltFreq[] Enum_RdsAltFreqs = {
    		new RdsAltFreq(0,"0","--.-"),
    		new RdsAltFreq(1,"87.6","87.6"),
    		new RdsAltFreq(2,"87.7","87.7"),
    		new RdsAltFreq(3,"87.8","87.8"),
    		new RdsAltFreq(4,"87.9","87.9"),
    		new RdsAltFreq(5,"88.0","88.0"),
    		new RdsAltFreq(6,"88.1","88.1"),
    		new RdsAltFreq(7,"88.2","88.2"),
    		new RdsAltFreq(8,"88.3","88.3"),
    		new RdsAltFreq(9,"88.4","88.4"),
    		new RdsAltFreq(10,"88.5","88.5"),
    		new RdsAltFreq(11,"88.6","88.6"),
    		new RdsAltFreq(12,"88.7","88.7"),
    		new RdsAltFreq(13,"88.8","88.8"),
    		new RdsAltFreq(14,"88.9","88.9"),
    		new RdsAltFreq(15,"89.0","89.0"),
    		new RdsAltFreq(16,"89.1","89.1"),
    		new RdsAltFreq(17,"89.2","89.2"),
    		new RdsAltFreq(18,"89.3","89.3"),
    		new RdsAltFreq(19,"89.4","89.4"),
    		new RdsAltFreq(20,"89.5","89.5"),
    		new RdsAltFreq(21,"89.6","89.6"),
    		new RdsAltFreq(22,"89.7","89.7"),
    		new RdsAltFreq(23,"89.8","89.8"),
    		new RdsAltFreq(24,"89.9","89.9"),
    		new RdsAltFreq(25,"90.0","90.0"),
    		new RdsAltFreq(26,"90.1","90.1"),
    		new RdsAltFreq(27,"90.2","90.2"),
    		new RdsAltFreq(28,"90.3","90.3"),
    		new RdsAltFreq(29,"90.4","90.4"),
    		new RdsAltFreq(30,"90.5","90.5"),
    		new RdsAltFreq(31,"90.6","90.6"),
    		new RdsAltFreq(32,"90.7","90.7"),
    		new RdsAltFreq(33,"90.8","90.8"),
    		new RdsAltFreq(34,"90.9","90.9"),
    		new RdsAltFreq(35,"91.0","91.0"),
    		new RdsAltFreq(36,"91.1","91.1"),
    		new RdsAltFreq(37,"91.2","91.2"),
    		new RdsAltFreq(38,"91.3","91.3"),
    		new RdsAltFreq(39,"91.4","91.4"),
    		new RdsAltFreq(40,"91.5","91.5"),
    		new RdsAltFreq(41,"91.6","91.6"),
    		new RdsAltFreq(42,"91.7","91.7"),
    		new RdsAltFreq(43,"91.8","91.8"),
    		new RdsAltFreq(44,"91.9","91.9"),
    		new RdsAltFreq(45,"92.0","92.0"),
    		new RdsAltFreq(46,"92.1","92.1"),
    		new RdsAltFreq(47,"92.2","92.2"),
    		new RdsAltFreq(48,"92.3","92.3"),
    		new RdsAltFreq(49,"92.4","92.4"),
    		new RdsAltFreq(50,"92.5","92.5"),
    		new RdsAltFreq(51,"92.6","92.6"),
    		new RdsAltFreq(52,"92.7","92.7"),
    		new RdsAltFreq(53,"92.8","92.8"),
    		new RdsAltFreq(54,"92.9","92.9"),
    		new RdsAltFreq(55,"93.0","93.0"),
    		new RdsAltFreq(56,"93.1","93.1"),
    		new RdsAltFreq(57,"93.2","93.2"),
    		new RdsAltFreq(58,"93.3","93.3"),
    		new RdsAltFreq(59,"93.4","93.4"),
    		new RdsAltFreq(60,"93.5","93.5"),
    		new RdsAltFreq(61,"93.6","93.6"),
    		new RdsAltFreq(62,"93.7","93.7"),
    		new RdsAltFreq(63,"93.8","93.8"),
    		new RdsAltFreq(64,"93.9","93.9"),
    		new RdsAltFreq(65,"94.0","94.0"),
    		new RdsAltFreq(66,"94.1","94.1"),
    		new RdsAltFreq(67,"94.2","94.2"),
    		new RdsAltFreq(68,"94.3","94.3"),
    		new RdsAltFreq(69,"94.4","94.4"),
    		new RdsAltFreq(70,"94.5","94.5"),
    		new RdsAltFreq(71,"94.6","94.6"),
    		new RdsAltFreq(72,"94.7","94.7"),
    		new RdsAltFreq(73,"94.8","94.8"),
    		new RdsAltFreq(74,"94.9","94.9"),
    		new RdsAltFreq(75,"95.0","95.0"),
    		new RdsAltFreq(76,"95.1","95.1"),
    		new RdsAltFreq(77,"95.2","95.2"),
    		new RdsAltFreq(78,"95.3","95.3"),
    		new RdsAltFreq(79,"95.4","95.4"),
    		new RdsAltFreq(80,"95.5","95.5"),
    		new RdsAltFreq(81,"95.6","95.6"),
    		new RdsAltFreq(82,"95.7","95.7"),
    		new RdsAltFreq(83,"95.8","95.8"),
    		new RdsAltFreq(84,"95.9","95.9"),
    		new RdsAltFreq(85,"96.0","96.0"),
    		new RdsAltFreq(86,"96.1","96.1"),
    		new RdsAltFreq(87,"96.2","96.2"),
    		new RdsAltFreq(88,"96.3","96.3"),
    		new RdsAltFreq(89,"96.4","96.4"),
    		new RdsAltFreq(90,"96.5","96.5"),
    		new RdsAltFreq(91,"96.6","96.6"),
    		new RdsAltFreq(92,"96.7","96.7"),
    		new RdsAltFreq(93,"96.8","96.8"),
    		new RdsAltFreq(94,"96.9","96.9"),
    		new RdsAltFreq(95,"97.0","97.0"),
    		new RdsAltFreq(96,"97.1","97.1"),
    		new RdsAltFreq(97,"97.2","97.2"),
    		new RdsAltFreq(98,"97.3","97.3"),
    		new RdsAltFreq(99,"97.4","97.4"),
    		new RdsAltFreq(100,"97.5","97.5"),
    		new RdsAltFreq(101,"97.6","97.6"),
    		new RdsAltFreq(102,"97.7","97.7"),
    		new RdsAltFreq(103,"97.8","97.8"),
    		new RdsAltFreq(104,"97.9","97.9"),
    		new RdsAltFreq(105,"98.0","98.0"),
    		new RdsAltFreq(106,"98.1","98.1"),
    		new RdsAltFreq(107,"98.2","98.2"),
    		new RdsAltFreq(108,"98.3","98.3"),
    		new RdsAltFreq(109,"98.4","98.4"),
    		new RdsAltFreq(110,"98.5","98.5"),
    		new RdsAltFreq(111,"98.6","98.6"),
    		new RdsAltFreq(112,"98.7","98.7"),
    		new RdsAltFreq(113,"98.8","98.8"),
    		new RdsAltFreq(114,"98.9","98.9"),
    		new RdsAltFreq(115,"99.0","99.0"),
    		new RdsAltFreq(116,"99.1","99.1"),
    		new RdsAltFreq(117,"99.2","99.2"),
    		new RdsAltFreq(118,"99.3","99.3"),
    		new RdsAltFreq(119,"99.4","99.4"),
    		new RdsAltFreq(120,"99.5","99.5"),
    		new RdsAltFreq(121,"99.6","99.6"),
    		new RdsAltFreq(122,"99.7","99.7"),
    		new RdsAltFreq(123,"99.8","99.8"),
    		new RdsAltFreq(124,"99.9","99.9"),
    		new RdsAltFreq(125,"100.0","100.0"),
    		new RdsAltFreq(126,"100.1","100.1"),
    		new RdsAltFreq(127,"100.2","100.2"),
    		new RdsAltFreq(128,"100.3","100.3"),
    		new RdsAltFreq(129,"100.4","100.4"),
    		new RdsAltFreq(130,"100.5","100.5"),
    		new RdsAltFreq(131,"100.6","100.6"),
    		new RdsAltFreq(132,"100.7","100.7"),
    		new RdsAltFreq(133,"100.8","100.8"),
    		new RdsAltFreq(134,"100.9","100.9"),
    		new RdsAltFreq(135,"101.0","101.0"),
    		new RdsAltFreq(136,"101.1","101.1"),
    		new RdsAltFreq(137,"101.2","101.2"),
    		new RdsAltFreq(138,"101.3","101.3"),
    		new RdsAltFreq(139,"101.4","101.4"),
    		new RdsAltFreq(140,"101.5","101.5"),
    		new RdsAltFreq(141,"101.6","101.6"),
    		new RdsAltFreq(142,"101.7","101.7"),
    		new RdsAltFreq(143,"101.8","101.8"),
    		new RdsAltFreq(144,"101.9","101.9"),
    		new RdsAltFreq(145,"102.0","102.0"),
    		new RdsAltFreq(146,"102.1","102.1"),
    		new RdsAltFreq(147,"102.2","102.2"),
    		new RdsAltFreq(148,"102.3","102.3"),
    		new RdsAltFreq(149,"102.4","102.4"),
    		new RdsAltFreq(150,"102.5","102.5"),
    		new RdsAltFreq(151,"102.6","102.6"),
    		new RdsAltFreq(152,"102.7","102.7"),
    		new RdsAltFreq(153,"102.8","102.8"),
    		new RdsAltFreq(154,"102.9","102.9"),
    		new RdsAltFreq(155,"103.0","103.0"),
    		new RdsAltFreq(156,"103.1","103.1"),
    		new RdsAltFreq(157,"103.2","103.2"),
    		new RdsAltFreq(158,"103.3","103.3"),
    		new RdsAltFreq(159,"103.4","103.4"),
    		new RdsAltFreq(160,"103.5","103.5"),
    		new RdsAltFreq(161,"103.6","103.6"),
    		new RdsAltFreq(162,"103.7","103.7"),
    		new RdsAltFreq(163,"103.8","103.8"),
    		new RdsAltFreq(164,"103.9","103.9"),
    		new RdsAltFreq(165,"104.0","104.0"),
    		new RdsAltFreq(166,"104.1","104.1"),
    		new RdsAltFreq(167,"104.2","104.2"),
    		new RdsAltFreq(168,"104.3","104.3"),
    		new RdsAltFreq(169,"104.4","104.4"),
    		new RdsAltFreq(170,"104.5","104.5"),
    		new RdsAltFreq(171,"104.6","104.6"),
    		new RdsAltFreq(172,"104.7","104.7"),
    		new RdsAltFreq(173,"104.8","104.8"),
    		new RdsAltFreq(174,"104.9","104.9"),
    		new RdsAltFreq(175,"105.0","105.0"),
    		new RdsAltFreq(176,"105.1","105.1"),
    		new RdsAltFreq(177,"105.2","105.2"),
    		new RdsAltFreq(178,"105.3","105.3"),
    		new RdsAltFreq(179,"105.4","105.4"),
    		new RdsAltFreq(180,"105.5","105.5"),
    		new RdsAltFreq(181,"105.6","105.6"),
    		new RdsAltFreq(182,"105.7","105.7"),
    		new RdsAltFreq(183,"105.8","105.8"),
    		new RdsAltFreq(184,"105.9","105.9"),
    		new RdsAltFreq(185,"106.0","106.0"),
    		new RdsAltFreq(186,"106.1","106.1"),
    		new RdsAltFreq(187,"106.2","106.2"),
    		new RdsAltFreq(188,"106.3","106.3"),
    		new RdsAltFreq(189,"106.4","106.4"),
    		new RdsAltFreq(190,"106.5","106.5"),
    		new RdsAltFreq(191,"106.6","106.6"),
    		new RdsAltFreq(192,"106.7","106.7"),
    		new RdsAltFreq(193,"106.8","106.8"),
    		new RdsAltFreq(194,"106.9","106.9"),
    		new RdsAltFreq(195,"107.0","107.0"),
    		new RdsAltFreq(196,"107.1","107.1"),
    		new RdsAltFreq(197,"107.2","107.2"),
    		new RdsAltFreq(198,"107.3","107.3"),
    		new RdsAltFreq(199,"107.4","107.4"),
    		new RdsAltFreq(200,"107.5","107.5"),
    		new RdsAltFreq(201,"107.6","107.6"),
    		new RdsAltFreq(202,"107.7","107.7"),
    		new RdsAltFreq(203,"107.8","107.8"),
    		new RdsAltFreq(204,"107.9","107.9"),
    		new RdsAltFreq(205,"153","153"),
    		new RdsAltFreq(206,"162","162"),
    		new RdsAltFreq(207,"171","171"),
    		new RdsAltFreq(208,"180","180"),
    		new RdsAltFreq(209,"189","189"),
    		new RdsAltFreq(210,"198","189"),
    		new RdsAltFreq(211,"207","207"),
    		new RdsAltFreq(212,"216","216"),
    		new RdsAltFreq(213,"225","225"),
    		new RdsAltFreq(214,"234","234"),
    		new RdsAltFreq(215,"153","153"),
    		new RdsAltFreq(216,"162","162"),
    		new RdsAltFreq(217,"171","171"),
    		new RdsAltFreq(218,"180","180"),
    		new RdsAltFreq(219,"189","189"),
    		new RdsAltFreq(220,"198","189"),
    		new RdsAltFreq(221,"207","207"),
    		new RdsAltFreq(222,"216","216"),
    		new RdsAltFreq(223,"225","225"),
    		new RdsAltFreq(224,"234","234"),
    		new RdsAltFreq(225,"243","243"),
    		new RdsAltFreq(226,"252","252"),
    		new RdsAltFreq(227,"261","261"),
    		new RdsAltFreq(228,"270","270"),
    		new RdsAltFreq(229,"279","279"),
    		new RdsAltFreq(230,"531","531"),
    		new RdsAltFreq(231,"540","540"),
    		new RdsAltFreq(232,"549","549"),
    		new RdsAltFreq(233,"558","558"),
    		new RdsAltFreq(234,"567","567"),
    		new RdsAltFreq(235,"576","576"),
    		new RdsAltFreq(236,"585","585"),
    		new RdsAltFreq(237,"594","594"),
    		new RdsAltFreq(238,"603","603"),
    		new RdsAltFreq(239,"612","612"),
    		new RdsAltFreq(240,"621","621"),
    		new RdsAltFreq(241,"630","630"),
    		new RdsAltFreq(242,"639","639"),
    		new RdsAltFreq(243,"648","648"),
    		new RdsAltFreq(244,"657","657"),
    		new RdsAltFreq(245,"666","666"),
    		new RdsAltFreq(246,"675","675"),
    		new RdsAltFreq(247,"684","684"),
    		new RdsAltFreq(248,"693","693"),
    		new RdsAltFreq(249,"702","702"),
    		new RdsAltFreq(250,"711","711"),
    		new RdsAltFreq(251,"720","720"),
    		new RdsAltFreq(252,"729","729"),
    		new RdsAltFreq(253,"738","738"),
    		new RdsAltFreq(254,"747","747"),
    		new RdsAltFreq(255,"756","756"),
    		new RdsAltFreq(256,"765","765"),
    		new RdsAltFreq(257,"774","774"),
    		new RdsAltFreq(258,"783","783"),
    		new RdsAltFreq(259,"792","792"),
    		new RdsAltFreq(260,"801","801"),
    		new RdsAltFreq(261,"810","810"),
    		new RdsAltFreq(262,"819","819"),
    		new RdsAltFreq(263,"828","828"),
    		new RdsAltFreq(264,"837","837"),
    		new RdsAltFreq(265,"846","846"),
    		new RdsAltFreq(266,"855","855"),
    		new RdsAltFreq(267,"864","864"),
    		new RdsAltFreq(268,"873","873"),
    		new RdsAltFreq(269,"882","882"),
    		new RdsAltFreq(270,"891","891"),
    		new RdsAltFreq(271,"900","900"),
    		new RdsAltFreq(272,"909","909"),
    		new RdsAltFreq(273,"918","918"),
    		new RdsAltFreq(274,"927","927"),
    		new RdsAltFreq(275,"936","936"),
    		new RdsAltFreq(276,"945","945"),
    		new RdsAltFreq(277,"954","954"),
    		new RdsAltFreq(278,"963","963"),
    		new RdsAltFreq(279,"972","972"),
    		new RdsAltFreq(280,"981","891"),
    		new RdsAltFreq(281,"990","990"),
    		new RdsAltFreq(282,"999","999"),
    		new RdsAltFreq(283,"1008","1008"),
    		new RdsAltFreq(284,"1017","1017"),
    		new RdsAltFreq(285,"1026","1026"),
    		new RdsAltFreq(286,"1035","1035"),
    		new RdsAltFreq(287,"1044","1044"),
    		new RdsAltFreq(288,"1053","1053"),
    		new RdsAltFreq(289,"1062","1062"),
    		new RdsAltFreq(290,"1071","1071"),
    		new RdsAltFreq(291,"1080","1080"),
    		new RdsAltFreq(292,"1089","1089"),
    		new RdsAltFreq(293,"1098","1098"),
    		new RdsAltFreq(294,"1107","1107"),
    		new RdsAltFreq(295,"1116","1116"),
    		new RdsAltFreq(296,"1125","1125"),
    		new RdsAltFreq(297,"1134","1134"),
    		new RdsAltFreq(298,"1143","1143"),
    		new RdsAltFreq(299,"1152","1152"),
    		new RdsAltFreq(300,"1161","1161"),
    		new RdsAltFreq(301,"1170","1170"),
    		new RdsAltFreq(302,"1179","1179"),
    		new RdsAltFreq(303,"1188","1188"),
    		new RdsAltFreq(304,"1197","1197"),
    		new RdsAltFreq(305,"1206","1206"),
    		new RdsAltFreq(306,"1215","1215"),
    		new RdsAltFreq(307,"1224","1224"),
    		new RdsAltFreq(308,"1233","1233"),
    		new RdsAltFreq(309,"1242","1242"),
    		new RdsAltFreq(310,"1251","1251"),
    		new RdsAltFreq(311,"1260","1260"),
    		new RdsAltFreq(312,"1269","1269"),
    		new RdsAltFreq(313,"1278","1278"),
    		new RdsAltFreq(314,"1287","1287"),
    		new RdsAltFreq(315,"1296","1296"),
    		new RdsAltFreq(316,"1305","1305"),
    		new RdsAltFreq(317,"1314","1314"),
    		new RdsAltFreq(318,"1323","1323"),
    		new RdsAltFreq(319,"1332","1332"),
    		new RdsAltFreq(320,"1341","1341"),
    		new RdsAltFreq(321,"1350","1350"),
    		new RdsAltFreq(322,"1359","1359"),
    		new RdsAltFreq(323,"1368","1368"),
    		new RdsAltFreq(324,"1377","1377"),
    		new RdsAltFreq(325,"1386","1386"),
    		new RdsAltFreq(326,"1395","1395"),
    		new RdsAltFreq(327,"1404","1404"),
    		new RdsAltFreq(328,"1413","1413"),
    		new RdsAltFreq(329,"1422","1422"),
    		new RdsAltFreq(330,"1431","1431"),
    		new RdsAltFreq(331,"1440","1440"),
    		new RdsAltFreq(332,"1449","1449"),
    		new RdsAltFreq(333,"1458","1458"),
    		new RdsAltFreq(334,"1467","1467"),
    		new RdsAltFreq(335,"1476","1476"),
    		new RdsAltFreq(336,"1485","1485"),
    		new RdsAltFreq(337,"1494","1594"),
    		new RdsAltFreq(338,"1503","1503"),
    		new RdsAltFreq(339,"1512","1512"),
    		new RdsAltFreq(340,"1521","1521"),
    		new RdsAltFreq(341,"1530","1530"),
    		new RdsAltFreq(342,"1539","1539"),
    		new RdsAltFreq(343,"1548","1548"),
    		new RdsAltFreq(344,"1557","1557"),
    		new RdsAltFreq(345,"1566","1566"),
    		new RdsAltFreq(346,"1575","1575"),
    		new RdsAltFreq(347,"1584","1584"),
    		new RdsAltFreq(348,"1593","1593"),
    		new RdsAltFreq(349,"1602","1602")
    };

}
