/*
 * An undecorated 885x450 touch-screen keyboard dialog that collects one line of text and then acts
 * on it according to the mode chosen by its constructor. The modes are a front-panel login,
 * editing a caller's text field or area, naming a preset or I/O slot, authorizing a protected
 * preset, and creating or deleting a protection group. Each constructor sets mode flags, adds its
 * own labels and entry fields, and then builds the key grid with CreateAlphaButtons or
 * CreateNumericButtons, which read those flags, so the flags must be set first. Every button press
 * goes to actionPerformed, which edits the focused entry field through insertChar and removeChar
 * or rebuilds the grid. OK and CANCEL pick their action from the flags in a fixed order, hand the
 * result back through the caller's field, MainContr calls, or external programs run by
 * executeGroupCommand and getUserLevels, and then dispose the dialog and clear main's reference to
 * it.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.text.JTextComponent;

/**
 * Listens to its own buttons and checkboxes as an ActionListener; as a KeyListener it is
 * registered only on txt, and only in the login and preset/io constructors, to filter physical
 * typing.
 */
public class Keyboard extends JDialog implements ActionListener, KeyListener {

	/**
	 * Digit keys, created only by CreateNumericButtons; after a switch back to letters they still
	 * reference buttons that are no longer on the panel.
	 */
	ImgButton key1;
	ImgButton key2;
	ImgButton key3;
	ImgButton key4;
	ImgButton key5;
	ImgButton key6;
	ImgButton key7;
	ImgButton key8;
	ImgButton key9;
	ImgButton key0;

	/**
	 * Top letter row; each layout rebuild replaces these objects, so the identity tests in
	 * actionPerformed compare against whichever buttons are currently shown.
	 */
	ImgButton keyQ;
	ImgButton keyW;
	ImgButton keyE;
	ImgButton keyR;
	ImgButton keyT;
	ImgButton keyY;
	ImgButton keyU;
	ImgButton keyI;
	ImgButton keyO;
	ImgButton keyP;
	
	/**
	 * Middle letter row; in the numeric layout these fields hold blank, disabled placeholders
	 * instead of letters.
	 */
	ImgButton keyA;
	ImgButton keyS;
	ImgButton keyD;
	ImgButton keyF;
	ImgButton keyG;
	ImgButton keyH;
	ImgButton keyJ;
	ImgButton keyK;
	ImgButton keyL;

	ImgButton keyZ;
	ImgButton keyX;
	ImgButton keyC;
	ImgButton keyV;
	ImgButton keyB;
	ImgButton keyN;
	ImgButton keyM;

	
	/**
	 * Punctuation, backspace and space keys; keyDiv and keyComma share one slot in the numeric
	 * grid, and keySpace exists only when spaceAllowed was true at layout time.
	 */
	ImgButton keyPeriod;
	ImgButton keyUnderscore;
	ImgButton keySpace;
	ImgButton keyBacksp;
	ImgButton keyShift;
    ImgButton keyMinus;
    ImgButton keyPlus;
    ImgButton keyStar;
    ImgButton keyDiv;
    ImgButton keyEquals;
    ImgButton keyComma;
    /**
     * butCancel is created only when the dialog is not a login prompt or is a logout prompt, so a
     * plain login can only be left through OK.
     */
    ImgButton butOK;
    ImgButton butCancel;
    /**
     * Mode buttons: A-Z switches to uppercase letters, a-z to lowercase, and the third to the
     * numeric/punctuation grid.
     */
    ImgButton butAZ;
    ImgButton butaz;
    ImgButton but09;
    
    
    /**
     * Key positions in panel pixels; keys are 72 wide and xoffset is 80, leaving an 8-pixel gap,
     * so the top row runs from Q at 46 to P at 46+9*80=766, ending at 838 like the 48+790 entry
     * field.
     */
    int numX = 46;
    int numY = 155;
    
    int puncX = 126;
    int puncY = 285;
	
    /**
     * The numeric row shares the top row's origin, so digits 1..0 sit exactly where Q..P sit.
     */
    int topX = 46;
    int topY = 155;
    int xoffset = 80;
    
    /**
     * The middle row starts 40 pixels right of the top row: A at 86 through L at 86+8*80=726.
     */
    int midX = 86;
    int midY = 220;
    
    /**
     * The bottom row starts at 126: Z through M end at 606, and backspace lands at 686;
     * puncX/puncY equal these values, so the punctuation row occupies the same slots.
     */
    int botX = 126;
    int botY = 285;
    
    /**
     * Row for the wide 112-pixel buttons, placed at x 20, 140, 260, 405 (space), 550 (OK) and 670
     * (cancel).
     */
    int ctrlY = 365;
    
    
	/**
	 * Caller's component being edited; it is disabled while the keyboard is open and re-enabled on
	 * OK or cancel, and it stays null in the login, preset, protect and group constructors.
	 */
	JTextComponent field;
    
	
	MainContr main;
	BgrPanel panel;
	/**
	 * The dialog's own entry field; key presses go here whenever it has focus, and its text is
	 * what OK acts on.
	 */
	JTextComponent txt;
	/**
	 * Second entry field for the group password, created only by the group constructor.
	 */
	ImgTextField pass_txt;
	CheckBox view;
	CheckBox unprotect;
	
	O11Label vlbl;
	O11Label unlbl;
	
	/**
	 * Initial text placed in txt by the constructors that take a string.
	 */
	String edit_str;
	
	/**
	 * capsOn picks the case of letter keys; numOn records that the numeric grid is showing, so A-Z
	 * and a-z know they must rebuild the letter grid.
	 */
	boolean capsOn = false;
	boolean numOn = false;
	/**
	 * Read by both layout builders to decide whether a SPACE key exists, so it has to be set
	 * before they run.
	 */
	boolean spaceAllowed = false;
	/**
	 * Storage slot passed to sendSaveStorage; 0 clears main.preset_kb on OK and any other value
	 * clears main.io_kb.
	 */
	int storage_type;
	/**
	 * Mode flags; OK tests preset, then pass, then isProtected, then isIP, then isNTP, so the
	 * first true flag wins.
	 */
	boolean preset;
	boolean pass;
	boolean isProtected = false;
	
	/**
	 * Name of the protected preset, sent by protectPreset together with the group typed into txt.
	 */
	String pro_preset;
	String pro_group;
	
	O11Label msg;
	O11Label plbl;
	O11Label ulbl;
	
	ImgButton help;
	
	/**
	 * insertChar refuses only when the text is already longer than this, so with the default 19
	 * the text can reach 20 characters.
	 */
	int maxLength = 19;
	DropDown user;
	/**
	 * Parallel lists filled by getUserLevels: dropdown entry i shows usernames[i], and login
	 * checks the password against account[i].
	 */
	Vector<String> usernames = new Vector<String>();
	Vector<String> account = new Vector<String>();
	/**
	 * A logout prompt gets a CANCEL button, and cancelling it calls main.initSetupMode.
	 */
	boolean islogout;
	
	/**
	 * Set by the group constructor: group_type 0 creates a group, and any other value deletes one.
	 */
	boolean isCreate;
	int group_type;
	
	/**
	 * Editing modes for network fields; isIP and isRelay force the numeric grid, while isIP and
	 * isNTP add address validation on OK.
	 */
	boolean isIP;
	boolean isNTP;
	boolean isRelay;
	boolean isAltFreq;
	
	/**
	 * Login/unlock prompt: the user level dropdown and a password field, with pass set so OK
	 * checks the password.
	 */
	public Keyboard(MainContr m, String str, boolean isLogout) {
		super();
	
		setUndecorated(true);
		
		main = m;
		islogout = isLogout;
		edit_str = str;
		preset = false;
		pass = true;
		// Screen position of the login prompt; the other constructors place the dialog at 100,204.
		setBounds(198, 159, 885, 450);
		panel = new BgrPanel(main, main.getChatImg("kb_bgr.png"), 885, 450);
		panel.setLayout(null);
		panel.setBounds(0, 0, 885, 450);
		
		add(panel);
		
		msg = new O11Label("The front panel is locked. Please enter user level and password below to continue.",
				0, 18);
		msg.setBounds(48, 10, 790, 30);
		msg.setForeground(Color.white);
		panel.add(msg);
		
		ulbl = new O11Label("User Level", 0, 18);
		ulbl.setBounds(94, 62, 100, 40);
		ulbl.setForeground(Color.white);
		panel.add(ulbl);
		
		//------ get a list of accounts
		
		getUserLevels();
			
		// The dropdown gets an array snapshot of usernames, so getUserLevels must already have
		// filled the list.
		user = new DropDown(main, 150, 40, main.getChatImg("drop_down_small.png"), main.getChatImg("textbox.png"),
				usernames.toArray(new String[usernames.size()]));
		user.setBounds(194, 62, 150, 40);
		user.setForeground(Color.white);
		// Preselects the level main remembers; the index must be within the list just read.
		user.setIndex(main.user_level_idx);
		panel.add(user);
		
		plbl = new O11Label("Password", 0, 18);
		plbl.setBounds(438, 55, 100, 54);
		plbl.setForeground(Color.white);
		panel.add(plbl);
		
		txt = new ImgTextField(main, 300, 54, "",
				main.getChatImg("pass_txtbox.png"), main.getChatImg("pass_txtbox.png"),
				null);
		txt.setFont(main.o11font);
		txt.setBounds(538, 55, 300, 54);
		// Physical typing on txt goes through keyTyped, which filters only in preset or protected
		// mode, so login input is not filtered.
		txt.addKeyListener(this);
		panel.add(txt);
		
		// Built after the labels, dropdown and txt, which the builder's removal loop keeps; it
		// reads pass and islogout to decide on CANCEL.
		CreateAlphaButtons();
		
		txt.setText(edit_str);
		
	
		// Added after the grid; the builders' removal loop spares help, so later layout switches
		// keep it.
		help = new ImgButton( main, 64, 64,  "",   
						 	 main.getChatImg("help.png"),
						  	 main.getChatImg("help_sel.png"),
						  	 Color.black,
						  	 Color.white);	
		help.setBounds(805, 370, 64, 64);
		help.addActionListener(this);
		panel.add(help);
		
		
		if (!main.isRemote){
			// A freshly created ARGB image has all pixels at zero alpha, so this 16x16 cursor
			// hides the pointer on the local touch screen; remote sessions keep their normal
			// pointer.
			BufferedImage cursorImg = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
			Cursor blankCursor = Toolkit.getDefaultToolkit().createCustomCursor(
				    cursorImg, new Point(0, 0), "blank cursor");

			setCursor(blankCursor);
		}	


	}


	/**
	 * Editor for an ImgTextField: the caller's text is copied into txt and written back on OK,
	 * after validation for IP and NTP fields.
	 */
	public Keyboard(MainContr m, ImgTextField txtfield, boolean isNetwork, boolean isNTPField, boolean isRelayServer, boolean spaceAllowed) {
		super();
	
		setUndecorated(true);
		
		main = m;
		field = txtfield;
		isIP = isNetwork;
		isRelay = isRelayServer;
		isNTP = isNTPField;
		// Stored before the grid is built, because the builder reads it to decide on the SPACE
		// key.
		this.spaceAllowed = spaceAllowed;

		// A field maximum of 0 keeps the default of 19.
		if (txtfield.getMaxLength() != 0)
			maxLength = txtfield.getMaxLength(); 
		preset = false;
		pass = false;
		setBounds(100, 204, 885, 450);
		panel = new BgrPanel(main, main.getChatImg("kb_bgr.png"), 885, 450);
		panel.setLayout(null);
		panel.setBounds(0, 0, 885, 450);
		
		add(panel);
		
		
		txt = new ImgTextField(main, 790, 54, "",
				main.getChatImg("kb_txtbox.png"), main.getChatImg("kb_txtbox.png"),
				null);
		txt.setBounds(48, 55, 790, 54);
		panel.add(txt);
		
		// IP and relay addresses go straight to the digit grid; numOn stays false here.
		if (!isIP && !isRelay)
			CreateAlphaButtons();
		else
			CreateNumericButtons();
		
		// The field is disabled below, so the caller's text cannot change while this copy is being
		// edited.
		edit_str = field.getText();
		txt.setText(field.getText());
		
		field.setEnabled(false);
		
		if (!main.isRemote){
			BufferedImage cursorImg = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
			Cursor blankCursor = Toolkit.getDefaultToolkit().createCustomCursor(
				    cursorImg, new Point(0, 0), "blank cursor");
	
			setCursor(blankCursor);
		}


	}
	
	/**
	 * Asks for the authorization group name of protected preset pro_preset; isProtected disables
	 * most punctuation in the numeric grid.
	 */
	public Keyboard(MainContr m, String protected_preset) {
		super();
	
		setUndecorated(true);
		
		main = m;
		preset = false;
		pass = false;
		isProtected = true;
		pro_preset = protected_preset;
		setBounds(100, 204, 885, 450);
		panel = new BgrPanel(main, main.getChatImg("kb_bgr.png"), 885, 450);
		panel.setLayout(null);
		panel.setBounds(0, 0, 885, 450);
		
		add(panel);

		msg = new O11Label("Enter the Authorization name for protected preset " + pro_preset + ".",
				0, 18);
		msg.setBounds(48, 10, 790, 30);
		msg.setForeground(Color.white);
		panel.add(msg);
		
		txt = new ImgTextField(main, 790, 54, "",
				main.getChatImg("kb_txtbox.png"), main.getChatImg("kb_txtbox.png"),
				null);
		txt.setBounds(48, 55, 790, 54);
		panel.add(txt);

		CreateAlphaButtons();
		
		
		if (!main.isRemote){
			BufferedImage cursorImg = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
			Cursor blankCursor = Toolkit.getDefaultToolkit().createCustomCursor(
				    cursorImg, new Point(0, 0), "blank cursor");
	
			setCursor(blankCursor);
		}


	}
	
	/**
	 * Create or delete a protection group: txt holds the group name, prefilled from the name
	 * argument, and pass_txt holds its password.
	 */
	public Keyboard(MainContr m, int type, String name) {
		super();
	
		setUndecorated(true);
		
		main = m;
		preset = false;
		pass = false;
		isProtected = true;
		isCreate = true;
		group_type = type;
		setBounds(100, 204, 885, 450);
		panel = new BgrPanel(main, main.getChatImg("kb_bgr.png"), 885, 450);
		panel.setLayout(null);
		panel.setBounds(0, 0, 885, 450);
		
		add(panel);
		
		if (type == 0) {
			msg = new O11Label("Create Preset Authorization by entering name and password.",
					0, 18);
		}
		else { //delete group
			msg = new O11Label("Delete Preset Authorization by entering correct password for group.",
					0, 18);
		}
		msg.setBounds(48, 5, 790, 30);
		msg.setForeground(Color.white);
		panel.add(msg);
		
		ulbl = new O11Label("Name", 0, 18);
		ulbl.setBounds(0, 45, 100, 54);
		ulbl.setForeground(Color.white);
		panel.add(ulbl);
		
		txt = new ImgTextField(main, 300, 54, "",
				main.getChatImg("pass_txtbox.png"), main.getChatImg("pass_txtbox.png"),
				null);
		txt.setFont(main.o11font);
		txt.setBounds(100, 45, 300, 54);
		txt.setText(name);
		panel.add(txt);
		
		plbl = new O11Label("Password", 0, 18);
		plbl.setBounds(438, 45, 100, 54);
		plbl.setForeground(Color.white);
		panel.add(plbl);
		
		pass_txt = new ImgTextField(main, 300, 54, "",
				main.getChatImg("pass_txtbox.png"), main.getChatImg("pass_txtbox.png"),
				null);
		
		pass_txt.setFont(main.o11font);
		pass_txt.setBounds(538, 45, 300, 54);
		panel.add(pass_txt);
		
		// The permission checkboxes exist only for creation; createGroup reads them and
		// deleteGroup does not.
		if (type == 0) {
			vlbl = new O11Label("Allow View/Modify", 0, 18);
			vlbl.setBounds(100, 110, 160, 34);
			vlbl.setForeground(Color.white);
			panel.add(vlbl);
					
			view = new CheckBox(34, 34, main.getChatImg("check_box.png"), main.getChatImg("check_box_sel.png"), false);
			view.setBounds(300, 110, 34, 34);
			view.addActionListener(this);
			panel.add(view);
			
			unlbl = new O11Label("Allow Unprotect", 0, 18);
			unlbl.setBounds(538, 110, 160, 34 );
			unlbl.setForeground(Color.white);
			panel.add(unlbl);
			
			unprotect = new CheckBox(34, 34, main.getChatImg("check_box.png"), main.getChatImg("check_box_sel.png") , false);
			unprotect.setBounds(738, 110, 34, 34);
			unprotect.addActionListener(this);
			panel.add(unprotect);
		}
		
		// The grid is built after the checkboxes and their labels because the removal loop keeps
		// exactly those components.
		CreateAlphaButtons();
		
		if (!main.isRemote){
			BufferedImage cursorImg = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
			Cursor blankCursor = Toolkit.getDefaultToolkit().createCustomCursor(
				    cursorImg, new Point(0, 0), "blank cursor");
	
			setCursor(blankCursor);
		}


	}
	
	//created for preset and io dialog
	public Keyboard(MainContr m, String str, int type) {
		
		super();
	
		setUndecorated(true);
		
		main = m;
		edit_str = str;
		// Decides which main reference OK and cancel clear, and which slot sendSaveStorage saves
		// into.
		storage_type = type;
		preset = true;
		pass = false;
		setBounds(100, 204, 885, 450);
		panel = new BgrPanel(main, main.getChatImg("kb_bgr.png"), 885, 450);
		panel.setLayout(null);
		panel.setBounds(0, 0, 885, 450);
		
		add(panel);
		
		
		txt = new ImgTextField(main, 790, 54, "",
				main.getChatImg("kb_txtbox.png"), main.getChatImg("kb_txtbox.png"),
				null);
		txt.setFont(main.o11font);
		txt.setBounds(48, 55, 790, 54);
		// With preset set, keyTyped limits physical typing here to 20 characters of letters,
		// digits and underscore.
		txt.addKeyListener(this);
		panel.add(txt);

		CreateAlphaButtons();
		
		txt.setText(edit_str);
		
		if (!main.isRemote){
			BufferedImage cursorImg = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
			Cursor blankCursor = Toolkit.getDefaultToolkit().createCustomCursor(
				    cursorImg, new Point(0, 0), "blank cursor");
	
			setCursor(blankCursor);
		}

	}
	
	/**
	 * Editor for an ImgTextArea; alternate-frequency entry uses the digit grid without SPACE, and
	 * any other text area gets letters and SPACE.
	 */
	public Keyboard(MainContr m, String str, ImgTextArea textarea, boolean isAlternateFrequency) {
		super();

		setUndecorated(true);
		
		main = m;
		edit_str = str;
		field = textarea;
		isAltFreq = isAlternateFrequency;
		if (!isAltFreq)
			spaceAllowed = true;
		
		setBounds(100, 204, 885, 450);
		
		// One less than the area's maximum, because insertChar's check lets the text grow one past
		// maxLength: an area max of 10 gives 9 here and still allows 10 characters.
		if (textarea.getMaxLength() != 0)
			maxLength = textarea.getMaxLength() - 1; 
		panel = new BgrPanel(main, main.getChatImg("kb_bgr.png"), 885, 450);
		panel.setLayout(null);
		panel.setBounds(0, 0, 885, 450);
		
		add(panel);
		
		// txt is an ImgTextArea sized by maxLength in this mode, unlike the ImgTextField used by
		// every other constructor.
		txt = new ImgTextArea(790, 54,
				main.getChatImg("kb_txtbox.png"), maxLength);
		txt.setBounds(48, 55, 790, 54);
		panel.add(txt);
		
		if (isAltFreq)
			CreateNumericButtons();
		else	
			CreateAlphaButtons();
		
		txt.setText(edit_str);
		
		if (!main.isRemote){
			BufferedImage cursorImg = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
			Cursor blankCursor = Toolkit.getDefaultToolkit().createCustomCursor(
				    cursorImg, new Point(0, 0), "blank cursor");
	
			setCursor(blankCursor);
		}
	}
	/**
	 * Lays out the QWERTY letter grid, backspace, mode buttons, optional SPACE, OK and optional
	 * CANCEL, replacing any earlier key grid.
	 */
	private void CreateAlphaButtons(){
		
		// Iterates the array returned by getComponents, so removing entries does not disturb the
		// loop; everything except the entry fields, labels, dropdown, help and checkboxes is
		// dropped.
		Component comps[] = panel.getComponents();
		for (int i = 0; i < comps.length; i++){
			if (comps[i] != txt && comps[i] != pass_txt && comps[i] != msg && comps[i] != user
				&& comps[i] != plbl && comps[i] != ulbl && comps[i] != help
				&& comps[i] != vlbl && comps[i] != view && comps[i] != unlbl
				&& comps[i] != unprotect)
				panel.remove(comps[i]);
		}
		
		// Each row starts at its own x origin and steps by xoffset after every key.
		int x = topX;
		
		keyQ = new ImgButton( main, 72, 52,  "Q",   
						 	 main.getChatImg("key.png"),
						  	 main.getChatImg("key_down.png"),
						  	 Color.black,
						  	 Color.white);	
		keyQ.setBounds(x, topY, 72, 52);
		keyQ.addActionListener(this);
		panel.add(keyQ);		
		x+= xoffset;
	   	

		keyW = new ImgButton( main, 72, 52,  "W",   
						 	 main.getChatImg("key.png"),
						  	 main.getChatImg("key_down.png"),
						  	 Color.black,
						  	 Color.white);	
		keyW.setBounds(x, topY, 72, 52);
		keyW.addActionListener(this);
		panel.add(keyW);		
		x+= xoffset;
	   	

		keyE = new ImgButton( main, 72, 52,  "E",   
						 	 main.getChatImg("key.png"),
						  	 main.getChatImg("key_down.png"),
						  	 Color.black,
						  	 Color.white);	
		keyE.setBounds(x, topY, 72, 52);
		keyE.addActionListener(this);
		panel.add(keyE);		
		x+= xoffset;
	   	

		keyR = new ImgButton( main, 72, 52,  "R",   
						 	 main.getChatImg("key.png"),
						  	 main.getChatImg("key_down.png"),
						  	 Color.black,
						  	 Color.white);	
		keyR.setBounds(x, topY, 72, 52);
		keyR.addActionListener(this);
		panel.add(keyR);		
		x+= xoffset;
	   	

		keyT = new ImgButton( main, 72, 52,  "T",   
						 	 main.getChatImg("key.png"),
						  	 main.getChatImg("key_down.png"),
						  	 Color.black,
						  	 Color.white);	
		keyT.setBounds(x, topY, 72, 52);
		keyT.addActionListener(this);
		panel.add(keyT);		
		x+= xoffset;
	   	

		keyY = new ImgButton( main, 72, 52,  "Y",   
						 	 main.getChatImg("key.png"),
						  	 main.getChatImg("key_down.png"),
						  	 Color.black,
						  	 Color.white);	
		keyY.setBounds(x, topY, 72, 52);
		keyY.addActionListener(this);
		panel.add(keyY);		
		x+= xoffset;
	   	

		keyU = new ImgButton( main, 72, 52,  "U",   
						 	 main.getChatImg("key.png"),
						  	 main.getChatImg("key_down.png"),
						  	 Color.black,
						  	 Color.white);	
		keyU.setBounds(x, topY, 72, 52);
		keyU.addActionListener(this);
		panel.add(keyU);		
		x+= xoffset;
	   	

		keyI = new ImgButton( main, 72, 52,  "I",   
						 	 main.getChatImg("key.png"),
						  	 main.getChatImg("key_down.png"),
						  	 Color.black,
						  	 Color.white);	
		keyI.setBounds(x, topY, 72, 52);
		keyI.addActionListener(this);
		panel.add(keyI);		
		x+= xoffset;
	   	

		keyO = new ImgButton( main, 72, 52,  "O",   
						 	 main.getChatImg("key.png"),
						  	 main.getChatImg("key_down.png"),
						  	 Color.black,
						  	 Color.white);	
		keyO.setBounds(x, topY, 72, 52);
		keyO.addActionListener(this);
		panel.add(keyO);		
		x+= xoffset;
	   	

		keyP = new ImgButton( main, 72, 52,  "P",   
						 	 main.getChatImg("key.png"),
						  	 main.getChatImg("key_down.png"),
						  	 Color.black,
						  	 Color.white);	
		keyP.setBounds(x, topY, 72, 52);
		keyP.addActionListener(this);
		panel.add(keyP);		
		x+= xoffset;
		
		x = midX;
		
		keyA = new ImgButton( main, 72, 52,  "A",   
						 	 main.getChatImg("key.png"),
						  	 main.getChatImg("key_down.png"),
						  	 Color.black,
						  	 Color.white);	
		keyA.setBounds(x, midY, 72, 52);
		keyA.addActionListener(this);
		panel.add(keyA);		
		x+= xoffset;
	   	

		keyS = new ImgButton( main, 72, 52,  "S",   
						 	 main.getChatImg("key.png"),
						  	 main.getChatImg("key_down.png"),
						  	 Color.black,
						  	 Color.white);	
		keyS.setBounds(x, midY, 72, 52);
		keyS.addActionListener(this);
		panel.add(keyS);		
		x+= xoffset;
	   	

		keyD = new ImgButton( main, 72, 52,  "D",   
						 	 main.getChatImg("key.png"),
						  	 main.getChatImg("key_down.png"),
						  	 Color.black,
						  	 Color.white);	
		keyD.setBounds(x, midY, 72, 52);
		keyD.addActionListener(this);
		panel.add(keyD);		
		x+= xoffset;
	   	

		keyF = new ImgButton( main, 72, 52,  "F",   
						 	 main.getChatImg("key.png"),
						  	 main.getChatImg("key_down.png"),
						  	 Color.black,
						  	 Color.white);	
		keyF.setBounds(x, midY, 72, 52);
		keyF.addActionListener(this);
		panel.add(keyF);		
		x+= xoffset;
	   	

		keyG = new ImgButton( main, 72, 52,  "G",   
						 	 main.getChatImg("key.png"),
						  	 main.getChatImg("key_down.png"),
						  	 Color.black,
						  	 Color.white);	
		keyG.setBounds(x, midY, 72, 52);
		keyG.addActionListener(this);
		panel.add(keyG);		
		x+= xoffset;
	   	

		keyH = new ImgButton( main, 72, 52,  "H",   
						 	 main.getChatImg("key.png"),
						  	 main.getChatImg("key_down.png"),
						  	 Color.black,
						  	 Color.white);	
		keyH.setBounds(x, midY, 72, 52);
		keyH.addActionListener(this);
		panel.add(keyH);		
		x+= xoffset;
	   	

		keyJ = new ImgButton( main, 72, 52,  "J",   
						 	 main.getChatImg("key.png"),
						  	 main.getChatImg("key_down.png"),
						  	 Color.black,
						  	 Color.white);	
		keyJ.setBounds(x, midY, 72, 52);
		keyJ.addActionListener(this);
		panel.add(keyJ);		
		x+= xoffset;
	   	

		keyK = new ImgButton( main, 72, 52,  "K",   
						 	 main.getChatImg("key.png"),
						  	 main.getChatImg("key_down.png"),
						  	 Color.black,
						  	 Color.white);	
		keyK.setBounds(x, midY, 72, 52);
		keyK.addActionListener(this);
		panel.add(keyK);		
		x+= xoffset;
	   	

		keyL = new ImgButton( main, 72, 52,  "L",   
						 	 main.getChatImg("key.png"),
						  	 main.getChatImg("key_down.png"),
						  	 Color.black,
						  	 Color.white);	
		keyL.setBounds(x, midY, 72, 52);
		keyL.addActionListener(this);
		panel.add(keyL);		
		x+= xoffset;
	   	
		x = botX;
		
		keyZ = new ImgButton( main, 72, 52,  "Z",   
						 	 main.getChatImg("key.png"),
						  	 main.getChatImg("key_down.png"),
						  	 Color.black,
						  	 Color.white);	
		keyZ.setBounds(x, botY, 72, 52);
		keyZ.addActionListener(this);
		panel.add(keyZ);		
		x+= xoffset;
	   	

		keyX = new ImgButton( main, 72, 52,  "X",   
						 	 main.getChatImg("key.png"),
						  	 main.getChatImg("key_down.png"),
						  	 Color.black,
						  	 Color.white);	
		keyX.setBounds(x, botY, 72, 52);
		keyX.addActionListener(this);
		panel.add(keyX);		
		x+= xoffset;
	   	

		keyC = new ImgButton( main, 72, 52,  "C",   
						 	 main.getChatImg("key.png"),
						  	 main.getChatImg("key_down.png"),
						  	 Color.black,
						  	 Color.white);	
		keyC.setBounds(x, botY, 72, 52);
		keyC.addActionListener(this);
		panel.add(keyC);		
		x+= xoffset;
	   	

		keyV = new ImgButton( main, 72, 52,  "V",   
						 	 main.getChatImg("key.png"),
						  	 main.getChatImg("key_down.png"),
						  	 Color.black,
						  	 Color.white);	
		keyV.setBounds(x, botY, 72, 52);
		keyV.addActionListener(this);
		panel.add(keyV);		
		x+= xoffset;
	   	

		keyB = new ImgButton( main, 72, 52,  "B",   
						 	 main.getChatImg("key.png"),
						  	 main.getChatImg("key_down.png"),
						  	 Color.black,
						  	 Color.white);	
		keyB.setBounds(x, botY, 72, 52);
		keyB.addActionListener(this);
		panel.add(keyB);		
		x+= xoffset;
	   	

		keyN = new ImgButton( main, 72, 52,  "N",   
						 	 main.getChatImg("key.png"),
						  	 main.getChatImg("key_down.png"),
						  	 Color.black,
						  	 Color.white);	
		keyN.setBounds(x, botY, 72, 52);
		keyN.addActionListener(this);
		panel.add(keyN);		
		x+= xoffset;
	   	

		keyM = new ImgButton( main, 72, 52,  "M",   
					 	 main.getChatImg("key.png"),
					  	 main.getChatImg("key_down.png"),
					  	 Color.black,
					  	 Color.white);	
		keyM.setBounds(x, botY, 72, 52);
		keyM.addActionListener(this);
		panel.add(keyM);		
		x+= xoffset;
		
		// Backspace uses images instead of a caption and takes the slot after M.
		keyBacksp = new ImgButton( main, 72, 52,  "",   
					 	 main.getChatImg("backsp.png"),
					  	 main.getChatImg("backsp_down.png"),
					  	 null,
					  	 null);	
		keyBacksp.setBounds(x, botY, 72, 52);
		keyBacksp.addActionListener(this);
		panel.add(keyBacksp);		

		
		
		butAZ = new ImgButton( main, 112, 52,  "A-Z",   
			 	 				main.getChatImg("alpha.png"),
			 	 				main.getChatImg("alpha_sel.png"),
			 	 				Color.black,
			 	 				Color.white);	
		butAZ.setBounds(20, ctrlY, 112, 52);
		butAZ.addActionListener(this);
		panel.add(butAZ);
		
		butaz = new ImgButton( main, 112, 52,  "a-z",   
 				main.getChatImg("alpha.png"),
 				main.getChatImg("alpha_sel.png"),
 				Color.black,
 				Color.white);	
		butaz.setBounds(140, ctrlY, 112, 52);
		butaz.addActionListener(this);
		// Starts in lowercase to match capsOn's default of false.
		butaz.setPressed(true);
		panel.add(butaz);
		
		but09 = new ImgButton( main, 112, 52,  "0-9*/=",   
				main.getChatImg("alpha.png"),
				main.getChatImg("alpha_sel.png"),
				Color.black,
				Color.white);	
		but09.setBounds(260, ctrlY, 112, 52);
		but09.addActionListener(this);
		panel.add(but09);
		
		// Only modes that set spaceAllowed beforehand get a SPACE key.
		if (spaceAllowed) {
			keySpace = new ImgButton( main, 112, 52,  "SPACE",   
						main.getChatImg("alpha.png"),
						main.getChatImg("alpha_sel.png"),
						Color.black,
						Color.white);	
			keySpace.setBounds(405, ctrlY, 112, 52);
			keySpace.addActionListener(this);
			panel.add(keySpace);
		}

		
		butOK = new ImgButton( main, 112, 52,  "OK",   
				main.getChatImg("ok_button.png"),
				main.getChatImg("ok_button_sel.png"),
				Color.white,
				Color.white);	
		butOK.setBounds(550, ctrlY, 112, 52);
		butOK.addActionListener(this);
		panel.add(butOK);		

		// Same CANCEL rule as the numeric builder: every mode except a plain login gets one.
		if (!pass || islogout){
			butCancel = new ImgButton( main, 112, 52,  "CANCEL",   
					main.getChatImg("ok_button.png"),
					main.getChatImg("ok_button_sel.png"),
					Color.white,
					Color.white);	
			butCancel.setBounds(670, ctrlY, 112, 52);
			butCancel.addActionListener(this);
			panel.add(butCancel);
		}

		// Repaint so the components swapped on an already visible panel are drawn.
		panel.repaint();
	}
	
	/**
	 * Lays out the digit row, disabled placeholders on the middle row, and a punctuation row whose
	 * keys are enabled or disabled by mode, plus the same control row.
	 */
	private void CreateNumericButtons(){
		
		Component comps[] = panel.getComponents();
		for (int i = 0; i < comps.length; i++){
			if (comps[i] != txt && comps[i] != pass_txt && comps[i] != msg && comps[i] != user
				&& comps[i] != plbl && comps[i] != ulbl && comps[i] != help
				&& comps[i] != vlbl && comps[i] != view && comps[i] != unlbl
				&& comps[i] != unprotect)
				panel.remove(comps[i]);
		}
		
		int x = numX;
		key1 = new ImgButton( main, 72, 52,  "1",   
				 	 main.getChatImg("key.png"),
				  	 main.getChatImg("key_down.png"),
				  	 Color.black,
				  	 Color.white);	
		key1.setBounds(x, numY, 72, 52);
		key1.addActionListener(this);
		panel.add(key1);		
		x+= xoffset;
	   	

		key2 = new ImgButton( main, 72, 52,  "2",   
						 	 main.getChatImg("key.png"),
						  	 main.getChatImg("key_down.png"),
						  	 Color.black,
						  	 Color.white);	
		key2.setBounds(x, numY, 72, 52);
		key2.addActionListener(this);
		panel.add(key2);		
		x+= xoffset;
	   	

		key3 = new ImgButton( main, 72, 52,  "3",   
						 	 main.getChatImg("key.png"),
						  	 main.getChatImg("key_down.png"),
						  	 Color.black,
						  	 Color.white);	
		key3.setBounds(x, numY, 72, 52);
		key3.addActionListener(this);
		panel.add(key3);		
		x+= xoffset;
	   	

		key4 = new ImgButton( main, 72, 52,  "4",   
						 	 main.getChatImg("key.png"),
						  	 main.getChatImg("key_down.png"),
						  	 Color.black,
						  	 Color.white);	
		key4.setBounds(x, numY, 72, 52);
		key4.addActionListener(this);
		panel.add(key4);		
		x+= xoffset;
	   	

		key5 = new ImgButton( main, 72, 52,  "5",   
						 	 main.getChatImg("key.png"),
						  	 main.getChatImg("key_down.png"),
						  	 Color.black,
						  	 Color.white);	
		key5.setBounds(x, numY, 72, 52);
		key5.addActionListener(this);
		panel.add(key5);		
		x+= xoffset;
	   	

		key6 = new ImgButton( main, 72, 52,  "6",   
						 	 main.getChatImg("key.png"),
						  	 main.getChatImg("key_down.png"),
						  	 Color.black,
						  	 Color.white);	
		key6.setBounds(x, numY, 72, 52);
		key6.addActionListener(this);
		panel.add(key6);		
		x+= xoffset;
	   	

		key7 = new ImgButton( main, 72, 52,  "7",   
						 	 main.getChatImg("key.png"),
						  	 main.getChatImg("key_down.png"),
						  	 Color.black,
						  	 Color.white);	
		key7.setBounds(x, numY, 72, 52);
		key7.addActionListener(this);
		panel.add(key7);		
		x+= xoffset;
	   	

		key8 = new ImgButton( main, 72, 52,  "8",   
						 	 main.getChatImg("key.png"),
						  	 main.getChatImg("key_down.png"),
						  	 Color.black,
						  	 Color.white);	
		key8.setBounds(x, numY, 72, 52);
		key8.addActionListener(this);
		panel.add(key8);		
		x+= xoffset;
	   	

		key9 = new ImgButton( main, 72, 52,  "9",   
						 	 main.getChatImg("key.png"),
						  	 main.getChatImg("key_down.png"),
						  	 Color.black,
						  	 Color.white);	
		key9.setBounds(x, numY, 72, 52);
		key9.addActionListener(this);
		panel.add(key9);		
		x+= xoffset;
	   	

		key0 = new ImgButton( main, 72, 52,  "0",   
						 	 main.getChatImg("key.png"),
						  	 main.getChatImg("key_down.png"),
						  	 Color.black,
						  	 Color.white);	
		key0.setBounds(x, numY, 72, 52);
		key0.addActionListener(this);
		panel.add(key0);		
		x+= xoffset;
	   	
		x = midX;
		
		// Blank disabled keys keep the middle row's shape; they still register the listener but
		// cannot fire while disabled.
		keyA = new ImgButton( main, 72, 52,  "",   
						 	 main.getChatImg("key_dis.png"), main.getChatImg("key_dis.png"), Color.black, Color.white);	
		keyA.setBounds(x, midY, 72, 52);
		keyA.setEnabled(false);
		keyA.addActionListener(this);
		panel.add(keyA);		
		x+= xoffset;
	   	

		keyS = new ImgButton( main, 72, 52,  "",   
						 	 main.getChatImg("key_dis.png"), main.getChatImg("key_dis.png"), Color.black, Color.white);	
		keyS.setBounds(x, midY, 72, 52);
		keyS.setEnabled(false);
		keyS.addActionListener(this);
		panel.add(keyS);		
		x+= xoffset;
	   	

		keyD = new ImgButton( main, 72, 52,  "",   
						 	 main.getChatImg("key_dis.png"), main.getChatImg("key_dis.png"), Color.black, Color.white);	
		keyD.setBounds(x, midY, 72, 52);
		keyD.addActionListener(this);
		keyD.setEnabled(false);
		panel.add(keyD);		
		x+= xoffset;
	   	

		keyF = new ImgButton( main, 72, 52,  "",   
						 	 main.getChatImg("key_dis.png"), main.getChatImg("key_dis.png"), Color.black, Color.white);	
		keyF.setBounds(x, midY, 72, 52);
		keyF.addActionListener(this);
		keyF.setEnabled(false);
		panel.add(keyF);		
		x+= xoffset;
	   	

		keyG = new ImgButton( main, 72, 52,  "",   
						 	 main.getChatImg("key_dis.png"), main.getChatImg("key_dis.png"), Color.black, Color.white);	
		keyG.setBounds(x, midY, 72, 52);
		keyG.addActionListener(this);
		keyG.setEnabled(false);
		panel.add(keyG);		
		x+= xoffset;
	   	

		keyH = new ImgButton( main, 72, 52,  "",   
						 	 main.getChatImg("key_dis.png"), main.getChatImg("key_dis.png"), Color.black, Color.white);	
		keyH.setBounds(x, midY, 72, 52);
		keyH.addActionListener(this);
		keyH.setEnabled(false);
		panel.add(keyH);		
		x+= xoffset;
	   	

		keyJ = new ImgButton( main, 72, 52,  "",   
						 	 main.getChatImg("key_dis.png"), main.getChatImg("key_dis.png"), Color.black, Color.white);	
		keyJ.setBounds(x, midY, 72, 52);
		keyJ.addActionListener(this);
		keyJ.setEnabled(false);
		panel.add(keyJ);		
		x+= xoffset;
	   	

		keyK = new ImgButton( main, 72, 52,  "",   
						 	 main.getChatImg("key_dis.png"), main.getChatImg("key_dis.png"), Color.black, Color.white);	
		keyK.setBounds(x, midY, 72, 52);
		keyK.addActionListener(this);
		keyK.setEnabled(false);
		panel.add(keyK);		
		x+= xoffset;
	   	

		keyL = new ImgButton( main, 72, 52,  "",   
						 	 main.getChatImg("key_dis.png"), main.getChatImg("key_dis.png"), Color.black, Color.white);	
		keyL.setBounds(x, midY, 72, 52);
		keyL.addActionListener(this);
		keyL.setEnabled(false);
		panel.add(keyL);		
		x+= xoffset;
	   	
		x = puncX;
		
		// Minus, plus, star, equals, underscore and divide are live only when the mode is neither
		// preset, protected nor alternate frequency.
		if (preset == false && isProtected == false && !isAltFreq )
			keyMinus = new ImgButton( main, 72, 52,  "-   ",   
					 	 main.getChatImg("key.png"),
					  	 main.getChatImg("key_down.png"),
					  	 Color.black,
					  	 Color.white);	
		else {
			keyMinus = new ImgButton( main, 72, 52,  "-   ",   
				 	 main.getChatImg("key_dis.png"),
				  	 main.getChatImg("key_dis.png"),
				  	 Color.black,
				  	 Color.white);
			keyMinus.setEnabled(false);
		}
		keyMinus.setBounds(x, puncY, 72, 52);
		keyMinus.setFontSize(24);
		keyMinus.addActionListener(this);
		panel.add(keyMinus);		
		x+= xoffset;
	   	

		if (preset == false && isProtected == false && !isAltFreq)
			keyPlus = new ImgButton( main, 72, 52,  "+   ",   
					 	 main.getChatImg("key.png"),
					  	 main.getChatImg("key_down.png"),
					  	 Color.black,
					  	 Color.white);	
		else {
			keyPlus = new ImgButton( main, 72, 52,  "+   ",   
				 	 main.getChatImg("key_dis.png"),
				  	 main.getChatImg("key_dis.png"),
				  	 Color.black,
				  	 Color.white);
			keyPlus.setEnabled(false);
		}				 
		keyPlus.setBounds(x, puncY, 72, 52);
		keyPlus.setFontSize(24);
		keyPlus.addActionListener(this);
		panel.add(keyPlus);		
		x+= xoffset;
	   	

		if (preset == false && isProtected == false && !isAltFreq)
			keyStar = new ImgButton( main, 72, 52,  "*   ",   
						 	 main.getChatImg("key.png"),
						  	 main.getChatImg("key_down.png"),
						  	 Color.black,
						  	 Color.white);	
		else {
			keyStar = new ImgButton( main, 72, 52,  "*   ",   
				 	 	 	 main.getChatImg("key_dis.png"), 
				 	 	 	 main.getChatImg("key_dis.png"), 
				 	 	 	 Color.black, 
				 	 	 	 Color.white);
			keyStar.setEnabled(false);
		}
		keyStar.setBounds(x, puncY, 72, 52);
		keyStar.setFontSize(24);
		keyStar.addActionListener(this);
		panel.add(keyStar);		
		x+= xoffset;
	   	
		// Alternate-frequency entry gets a comma in this slot instead of the divide key.
		if (!isAltFreq) {
			if (preset == false  && isProtected == false && !isAltFreq)
				keyDiv = new ImgButton( main, 72, 52,  "/   ",   
							 	 main.getChatImg("key.png"),
							  	 main.getChatImg("key_down.png"),
							  	 Color.black,
							  	 Color.white);
			else { 
				keyDiv = new ImgButton( main, 72, 52,  "/   ",   
				 	 main.getChatImg("key_dis.png"), 
				 	 main.getChatImg("key_dis.png"), 
				 	 Color.black, 
				 	 Color.white);
				keyDiv.setEnabled(false);
			}
		
			keyDiv.setBounds(x, puncY, 72, 52);	
			keyDiv.addActionListener(this);
			keyDiv.setFont(new Font("Serif", Font.PLAIN, 22));
			
			panel.add(keyDiv);		
			x+= xoffset;
		} else {
			keyComma = new ImgButton( main, 72, 52,  ",   ",   
					 	 				main.getChatImg("key.png"),
					  	 				main.getChatImg("key_down.png"),
					  	 				Color.black,
					  	 				Color.white);
			keyComma.setBounds(x, puncY, 72, 52);
			keyComma.setFontSize(24);
			// Comma stays live unless preset is set.
			if (preset == true) {
				keyComma.setEnabled(false);
			}
			keyComma.addActionListener(this);
			
			panel.add(keyComma);		
			x+= xoffset;			
		}

		// Period omits the alternate-frequency test, so in that mode the live keys are the digits,
		// comma, period, backspace and the control row.
		if (preset == false && isProtected == false)
			keyPeriod = new ImgButton( main, 72, 52,  ".   ",   
						 	 main.getChatImg("key.png"),
						  	 main.getChatImg("key_down.png"),
						  	 Color.black,
						  	 Color.white);	
		else {
			keyPeriod = new ImgButton( main, 72, 52,  ".   ",   
				 	 main.getChatImg("key_dis.png"), 
				 	 main.getChatImg("key_dis.png"), 
				 	 Color.black, 
				 	 Color.white);
			keyPeriod.setEnabled(false);
		}		
		keyPeriod.setFontSize(24);
		keyPeriod.setBounds(x, puncY, 72, 52);
		if (preset == true)
			keyPeriod.setEnabled(false);
		keyPeriod.addActionListener(this);
		panel.add(keyPeriod);		
		x+= xoffset;
	   	

		if (preset == false && isProtected == false && !isAltFreq)
		keyEquals = new ImgButton( main, 72, 52,  "=   ",   
						 	 main.getChatImg("key.png"),
						  	 main.getChatImg("key_down.png"),
						  	 Color.black,
						  	 Color.white);	
		else {
			keyEquals = new ImgButton( main, 72, 52,  "=   ",   
				 	 main.getChatImg("key_dis.png"),
				  	 main.getChatImg("key_dis.png"),
				  	 Color.black,
				  	 Color.white);
			keyEquals.setEnabled(false);
		}		
		keyEquals.setBounds(x, puncY, 72, 52);
		keyEquals.setFont(new Font("Serif", Font.PLAIN, 22));
		if (preset == true)
			keyEquals.setEnabled(false);
		keyEquals.addActionListener(this);
		panel.add(keyEquals);		
		x+= xoffset;
	   	

		if (preset == false && isProtected == false && !isAltFreq)
			keyUnderscore = new ImgButton( main, 72, 52,  "_   ",   
				 	 				    main.getChatImg("key.png"),
				 	 				    main.getChatImg("key_down.png"),
				 	 				    Color.black,
				 	 				    Color.white);	
		else {
			keyUnderscore = new ImgButton( main, 72, 52,  "_   ",   
				 	 					main.getChatImg("key_dis.png"), 
				 	 					main.getChatImg("key_dis.png"), 
				 	 					Color.black, 
				 	 					Color.white);
			keyUnderscore.setEnabled(false);
		}
		keyUnderscore.setFont(new Font("Serif", Font.PLAIN, 22));
		keyUnderscore.setBounds(x, puncY, 72, 52);	
		keyUnderscore.addActionListener(this);
		panel.add(keyUnderscore);		
		x+= xoffset;
	   	

		
		// Backspace sits after underscore at 606+80=686 on botY, which equals puncY.
		keyBacksp = new ImgButton( main, 72, 52,  "",   
					 	 main.getChatImg("backsp.png"),
					  	 main.getChatImg("backsp_down.png"),
					  	 Color.black,
					  	 Color.white);	
		keyBacksp.setBounds(x, botY, 72, 52);
		keyBacksp.addActionListener(this);
		panel.add(keyBacksp);		

		
		
		butAZ = new ImgButton( main, 112, 52,  "A-Z",   
			 	 				main.getChatImg("alpha.png"),
			 	 				main.getChatImg("alpha_sel.png"),
			 	 				Color.black,
			 	 				Color.white);	
		butAZ.setBounds(20, ctrlY, 112, 52);
		butAZ.addActionListener(this);
		// In IP, relay and alternate-frequency modes the letter switches are disabled, so the grid
		// stays numeric.
		if (isIP || isRelay || isAltFreq)
			butAZ.setEnabled(false);
		
		panel.add(butAZ);
		
		butaz = new ImgButton( main, 112, 52,  "a-z",   
 				main.getChatImg("alpha.png"),
 				main.getChatImg("alpha_sel.png"),
 				Color.black,
 				Color.white);	
		butaz.setBounds(140, ctrlY, 112, 52);
		if (isIP || isRelay || isAltFreq)
			butaz.setEnabled(false);
		butaz.addActionListener(this);
		
		if (!isIP && !isRelay && isAltFreq)
			butaz.setPressed(true);
		
		panel.add(butaz);
		
		but09 = new ImgButton( main, 112, 52,  "0-9*/=",   
				main.getChatImg("alpha.png"),
				main.getChatImg("alpha_sel.png"),
				Color.black,
				Color.white);	
		but09.setBounds(260, ctrlY, 112, 52);
		but09.addActionListener(this);
		// Shows the numeric switch as selected in those fixed-numeric modes.
		if (isIP || isRelay || isAltFreq)
			but09.setPressed(true);
		panel.add(but09);
		
		if (spaceAllowed) {
			keySpace = new ImgButton( main, 112, 52,  "SPACE",   
					main.getChatImg("alpha.png"),
					main.getChatImg("alpha_sel.png"),
					Color.black,
					Color.white);	
			keySpace.setBounds(405, ctrlY, 112, 52);
			keySpace.addActionListener(this);
			panel.add(keySpace);
		}
		
		butOK = new ImgButton( main, 112, 52,  "OK",   
				main.getChatImg("ok_button.png"),
				main.getChatImg("ok_button_sel.png"),
				Color.white,
				Color.white);	
		butOK.setBounds(550, ctrlY, 112, 52);
		butOK.addActionListener(this);
		panel.add(butOK);		

		if (!pass || islogout){
			butCancel = new ImgButton( main, 112, 52,  "CANCEL",   
					main.getChatImg("ok_button.png"),
					main.getChatImg("ok_button_sel.png"),
					Color.white,
					Color.white);	
			butCancel.setBounds(670, ctrlY, 112, 52);
			butCancel.addActionListener(this);
			panel.add(butCancel);
		}

		panel.repaint();
	}
	
	
	
	/**
	 * Inserts c at the caret of the focused entry field and moves the caret past it; e.g. "abc"
	 * with the caret at 1 and 'X' becomes "aXbc" with the caret at 2.
	 */
	public void insertChar(char c){
		
		int pos;
		String before;
		String after;
		JTextComponent t;
		
		// txt is used when it has focus; otherwise the target is pass_txt.
		if (txt.hasFocus())
			t = txt;
		else
			t = pass_txt;
		
		// Length is checked before inserting, so the limit allows one character beyond maxLength.
		if (t.getText().length() > maxLength)
			return;
		
		pos = t.getCaretPosition();

		before = t.getText().substring(0, pos);
		after = t.getText().substring(pos);
		
		t.setText(before + c +after);
		t.setCaretPosition(pos + 1);
	} 
	
	/**
	 * Deletes the character before the caret; e.g. "abcd" with the caret at 3 becomes "abd" with
	 * the caret at 2.
	 */
	public void removeChar(){
		
		int pos;
		String before;
		String after;

		JTextComponent t;
		
		if (txt.hasFocus())
			t = txt;
		else
			t = pass_txt;
		
		pos = t.getCaretPosition();
		
		// With the caret at 0 this substring throws, and the catch in actionPerformed absorbs it,
		// leaving the text unchanged.
		before = t.getText().substring(0, pos - 1);
		after = t.getText().substring(pos);
		
		t.setText(before + after);
		t.setCaretPosition(pos - 1);

	}
	
	/**
	 * Filters physical typing when preset or isProtected is set: at 20 characters every key is
	 * dropped, and otherwise only letters, digits, underscore and backspace pass.
	 */
	@Override
	public void keyTyped(KeyEvent e) {

	

		// The single | evaluates both flags, which gives the same result as || for these booleans.
		if (preset | isProtected){
			if (txt.getText().length() >= 20) {
				// Consuming the event keeps the text component from inserting the character.
				e.consume();
				return;
			}

			char c = e.getKeyChar();
			if ((c < '0' || c > '9') && (c < 'a' || c > 'z')
					&& (c < 'A' || c > 'Z') && c != '_' &&  c != '\b') {
				e.consume();
			}
		}
		
	}
	
	/**
	 * Dispatches every button press by comparing the event source with the current button objects,
	 * then repaints.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Any exception from a handler is caught below and dropped, so a failed action leaves the
		// dialog open as it was.
		try {
			Object src = e.getSource();
			
			
			if (src == key1) {
				insertChar('1');
			}
			else if (src == key2) {
				insertChar('2');
	   	
			}
			else if (src == key3) {
				insertChar('3');
	   	
			}
			else if (src == key4) {
				insertChar('4');
	   	
			}
			else if (src == key5) {
				insertChar('5');
	   	
			}
			else if (src == key6) {
				insertChar('6');
	   	
			}
			else if (src == key7) {
				insertChar('7');
	   	
			}
			else if (src == key8) {
				insertChar('8');
	   	
			}
			else if (src == key9) {
				insertChar('9');
	   	
			}
			else if (src == key0) {
				insertChar('0');
	   	
			}
			else if (src == keyUnderscore) {
				insertChar('_');
	   	
			}
			else if (src == keyPeriod) {
				insertChar('.');
	   	
			}
			else if (src == keyPlus) {
				insertChar('+');
	   	
			}
			else if (src == keyMinus) {
				insertChar('-');
	   	
			}
			else if (src == keyStar) {
				insertChar('*');
	   	
			}
			else if (src == keyDiv) {
				insertChar('/');
	   	
			}
			else if (src == keyEquals) {
				insertChar('=');
	   	
			}
			else if (src == keyComma) {
				insertChar(',');
	   	
			}
			
			else if (src == keyQ) {
				// Letter keys add the uppercase or lowercase letter depending on capsOn.
				if (capsOn)
					insertChar('Q');
				else
					insertChar('q');
	   	
			}

			else if (src == keyW) {
				if (capsOn)
					insertChar('W');
				else
					insertChar('w');
			}

			else if (src == keyE) {
				if (capsOn)
					insertChar('E');
				else
					insertChar('e');
			}

			else if (src == keyR) {
				if (capsOn)
					insertChar('R');
				else
					insertChar('r');
			}

			else if (src == keyT) {
				if (capsOn)
					insertChar('T');
				else
					insertChar('t');
			}

			else if (src == keyY) {
				if (capsOn)
					insertChar('Y');
				else
					insertChar('y');
			}

			else if (src == keyU) {
				if (capsOn)
					insertChar('U');
				else
					insertChar('u');
			}

			else if (src == keyI) {
				if (capsOn)
					insertChar('I');
				else
					insertChar('i');
			}

			else if (src == keyO) {
				if (capsOn)
					insertChar('O');
				else
					insertChar('o');
			}

			else if (src == keyP) {
				if (capsOn)
					insertChar('P');
				else
					insertChar('p');
			}

			else if (src == keyA) {
				if (capsOn)
					insertChar('A');
				else
					insertChar('a');
			}

			else if (src == keyS) {
				if (capsOn)
					insertChar('S');
				else
					insertChar('s');
			}

			else if (src == keyD) {
				if (capsOn)
					insertChar('D');
				else
					insertChar('d');
			}

			else if (src == keyF) {
				if (capsOn)
					insertChar('F');
				else
					insertChar('f');
			}

			else if (src == keyG) {
				if (capsOn)
					insertChar('G');
				else
					insertChar('g');
			}

			else if (src == keyH) {
				if (capsOn)
					insertChar('H');
				else
					insertChar('h');
			}

			else if (src == keyJ) {
				if (capsOn)
					insertChar('J');
				else
					insertChar('j');
			}

			else if (src == keyK) {
				if (capsOn)
					insertChar('K');
				else
					insertChar('k');
			}

			else if (src == keyL) {
				if (capsOn)
					insertChar('L');
				else
					insertChar('l');
			}

			else if (src == keyZ) {
				if (capsOn)
					insertChar('Z');
				else
					insertChar('z');
			}

			else if (src == keyX) {
				if (capsOn)
					insertChar('X');
				else
					insertChar('x');
			}

			else if (src == keyC) {
				if (capsOn)
					insertChar('C');
				else
					insertChar('c');
			}

			else if (src == keyV) {
				if (capsOn)
					insertChar('V');
				else
					insertChar('v');
			}

			else if (src == keyB) {
				if (capsOn)
					insertChar('B');
				else
					insertChar('b');
			}

			else if (src == keyN) {
				if (capsOn)
					insertChar('N');
				else
					insertChar('n');
			}

			else if (src == keyM) {
				if (capsOn)
					insertChar('M');
				else
					insertChar('m');
			}
			else if (src == keyBacksp) {
				removeChar();
			}
			else if (src == keySpace) {
				insertChar(' ');
			}
			else if (src == butAZ){
				// The letter grid is rebuilt only when the numeric grid is showing; the early
				// return skips the repaint at the end.
				if (numOn){
					CreateAlphaButtons(); 
				}
				
				capsOn = true;
				numOn = false;
				butAZ.setPressed(true);
				butaz.setPressed(false);
				but09.setPressed(false);
				return;
				
			}
			else if (src == butaz){
				if (numOn){
					CreateAlphaButtons(); 
				}
				
				capsOn = false;
				numOn = false;
				butAZ.setPressed(false);
				butaz.setPressed(true);
				but09.setPressed(false);
				return;
				
			}
			else if (src == but09){

				// The numeric grid is rebuilt on every press, even if it is already showing.
				numOn = true;
				CreateNumericButtons();
	
				butAZ.setPressed(false);
				butaz.setPressed(false);
				but09.setPressed(true);
			}
			else if (src == butOK){
				// Preset/io mode saves the typed name into slot storage_type, closes, and clears
				// main's matching reference.
				if (preset){
					String name = txt.getText();
					
					main.sendSaveStorage(name, storage_type, null, true);
					
					if (field != null)
						field.setEnabled(true);
					dispose();
					if (storage_type == 0)
						main.preset_kb = null;
					else
						main.io_kb = null;
				}else if (pass){
					// The password is checked against the account that is parallel to the selected
					// dropdown entry; a non-null session id means success.
					String sesid = main.check_password(txt.getText(), 
							account.elementAt(user.getIndex()));
	
					if (sesid != null){
						main.ses_id = sesid;
						// When already connected, the session is rebuilt with the new id, and the
						// screens are opened by sending main synthetic button events.
						if (main.isPara_connected()){
							
							main.logout();
							main.reconnect();
							main.initAdjMode();
							 // An exact "ioedit" level opens Input and then Preset; any other
							 // level opens AGC and then Preset.
							 if (main.user_level.compareTo("ioedit") == 0){
			                    main.actionPerformed(new ActionEvent(main.input_block, 
			                    										ActionEvent.ACTION_PERFORMED, 
			                    										"Input"));
			                    main.actionPerformed(new ActionEvent(main.bt_preset, 
			                    										ActionEvent.ACTION_PERFORMED, 
			                    										"Preset"));
			                 }else{
				                    main.actionPerformed(new ActionEvent(main.agc_block, 
				                    										ActionEvent.ACTION_PERFORMED, 
				                    										"AGC"));
				                    main.actionPerformed(new ActionEvent(main.bt_preset, 
				                    										ActionEvent.ACTION_PERFORMED, 
				                    										"Preset"));
			                 }

						}else
							main.Init(sesid);
					
					}	
					// The prompt closes whether or not the password was accepted.
					dispose();
				}else if (isProtected){
					// A remote authorization-name prompt saves the preset under the typed group;
					// group dialogs run the create or delete command, which also disposes.
					if (main.isRemote && !isCreate)
						protectPreset(txt.getText());
					if (isCreate) {
						if (group_type == 0)
							createGroup();
						else
							deleteGroup();
					}					
				} else if (isIP) {
					// An invalid address keeps the keyboard open behind an error message so it can
					// be corrected.
					if (validateAddress(txt.getText())) {
						field.setEnabled(true);
						field.setText(txt.getText());
						dispose();
					} else {
						String[] labels = {"OK"};
						MsgWnd wnd = new MsgWnd(main, "Network Configuration",
								"<html><p align=center><font size=4 face=\"Museo Sans 500\">Invalid Address!</p><br><br></html>",
						 		main.getChatImg("msg_wnd.png"), main.getChatImg("button.png"),
						 		main.getChatImg("button_sel.png"), 1, labels);
						wnd.setBounds(438, 316, 403, 135);
						wnd.setPreferredSize(wnd.getSize());
						wnd.setVisible(true);
					}
				} else if (isNTP) {
					String addr = txt.getText();
					// An empty NTP entry is accepted and clears the field; any other text must be
					// a dotted IPv4 address.
					if (addr.length() == 0)
					{
						field.setEnabled(true);
						field.setText("");
						dispose();
					} else if (validateAddress(txt.getText())) {
						field.setEnabled(true);
						field.setText(txt.getText());
						dispose();
					} else {
						String[] labels = {"OK"};
						MsgWnd wnd = new MsgWnd(main, "NTP Configuration",
								"<html><p align=center><font size=4 face=\"Museo Sans 500\">Invalid Address!</p><br><br></html>",
						 		main.getChatImg("msg_wnd.png"), main.getChatImg("button.png"),
						 		main.getChatImg("button_sel.png"), 1, labels);
						wnd.setBounds(438, 316, 403, 135);
						wnd.setPreferredSize(wnd.getSize());
						wnd.setVisible(true);
					}
				}
				else {
					// Relay addresses, alternate frequencies and plain text go back to the
					// caller's component without validation.
					field.setEnabled(true);
					field.setText(txt.getText());
					dispose();
				}
			}
			else if (src == butCancel){
				// Cancel returns the caller's component to editable, and a logout prompt restores
				// setup mode before closing.
				if (field != null)
					field.setEnabled(true);
				if (islogout)
					main.initSetupMode();
			
				dispose();
				// storage_type 0 clears preset_kb and 1 clears io_kb; protected dialogs clear the
				// group or preset-protect reference.
				if (storage_type == 0)
					main.preset_kb = null;
				else if  (storage_type == 1)
					main.io_kb = null;
				if (isProtected) {
					if (isCreate)
						main.pro_group_kb = null;
					else
						main.preset_protect_kb = null;
				}

			}
			else if (src == help){
				// Help passes the request to main.get_passcode.
				main.get_passcode();
			}
			repaint();
			
		} catch (Exception ex) {

		}
	}

	@Override
	public void keyPressed(KeyEvent e) {
		
	}

	
	public boolean validateAddress(String addr) {
		// split drops trailing empty strings, so "1.2.3." yields 3 parts and "" yields 1, and both
		// are rejected.
		String addr_arr[] = addr.split("\\.");
		if (addr_arr.length != 4) {
			return false;
		}
		for (String s : addr_arr) {
			int i;
			try {
				i = Integer.parseInt(s);
			} catch (NumberFormatException ex) {
				return false;
			}
			if ((i < 0) || (i > 255)) {
				return false;
			}
		}
		return true;
	}
	@Override
	public void keyReleased(KeyEvent e) {
	
		
	}
	
	/**
	 * Creates a group from txt and pass_txt with view and unprotect permissions taken from the
	 * checkboxes, reports the result, and closes.
	 */
	public void createGroup() {
		String options = null;

		// Both boxes give "-v -u", one box gives its own flag, and neither gives null, so no
		// option arguments are passed.
		if (view.isPressed() && unprotect.isPressed()) {
			options = "-v -u";
		}
		else if (view.isPressed()) {
			options = "-v";
		}
		else if (unprotect.isPressed()) {
			options = "-u";
		}
		
		// 0 is reported as created, 2 (the tool's error text mentions "exists") as a duplicate,
		// and anything else, including -1 for a launch failure, as failed.
		int ret = executeGroupCommand("add", options, txt.getText(), pass_txt.getText());
		
		String msg;
		if (ret == 0)
			msg = "Protection group " + txt.getText() + " created successfully!";
		else if (ret == 2)
			msg = "Protection group " + txt.getText() + " already exists!";
		else
			msg = "Protection group " + txt.getText() + " creation failed!";
		String[] labels = {"OK"};
		MsgWnd wnd = new MsgWnd(main, "Preset Proctect Current",
				"<html><p align=center><font size=4 face=\"Museo Sans 500\">" + msg + "</p><br><br></html>",
		 		main.getChatImg("msg_wnd.png"), main.getChatImg("button.png"),
		 		main.getChatImg("button_sel.png"), 1, labels);
		wnd.setBounds(438, 316, 403, 135);
		wnd.setPreferredSize(wnd.getSize());
		wnd.setVisible(true);
		
		// The result window is shown before this dialog closes and clears main.pro_group_kb.
		dispose();
		main.pro_group_kb = null;

		
	}
	
	/**
	 * Deletes the group named in txt using the password in pass_txt, reports the outcome, and
	 * closes both this keyboard and main's delete window.
	 */
	public void deleteGroup() {
		
		String msg = null;
		
		int ret = executeGroupCommand("del", null, txt.getText(), pass_txt.getText());
		
		// 3 means the tool's error text mentioned "Incorrect"; 0 and 1 come from its exit code.
		if (ret == 0)
			msg = "Protection group " + txt.getText() + " deleted successfully!";
		else if (ret == 3)
			msg = "Protection group " + txt.getText() + " deletion failed due to incorrect password given!";
		else if(ret == 1)
			msg = "Protection group " + txt.getText() + " deletion failed!";
		
		String[] labels = {"OK"};
		MsgWnd wnd = new MsgWnd(main, "Preset Proctect Current",
				"<html><p align=center><font size=4 face=\"Museo Sans 500\">" + msg + "</p><br><br></html>",
		 		main.getChatImg("msg_wnd.png"), main.getChatImg("button.png"),
		 		main.getChatImg("button_sel.png"), 1, labels);
		wnd.setBounds(438, 316, 403, 135);
		wnd.setPreferredSize(wnd.getSize());
		wnd.setVisible(true);

		dispose();
		main.pro_group_kb = null;
		main.pro_group_delete_wnd.closeWnd();
	}
	
	// Returns the tool's exit code, or 2 if the group already exists, 3 on an incorrect password
	public int executeGroupCommand(String cmd, String options, String group, String passwd) {
		
		// A launch or I/O failure leaves retval at -1.
		Runtime r;
		Process p;
		String error = null;
		
		int retval = -1;
		
		try {
	        r = Runtime.getRuntime();
	        // Argument list for "add" with options "-v -u", group G and password p:
	        // /usr/local/bin/apgroup add -v -u G p.
	        Vector<String> args = new Vector<String>();
	        args.add("/usr/local/bin/apgroup");
	        args.add(cmd);
	        if (options != null) {
	        	// Each space-separated option becomes its own argument.
	        	for (String opt : options.split(" "))
	        		args.add(opt);
	        }
	        args.add(group);
	        args.add(passwd);
	        // exec with an array passes each element as one argument without shell parsing, so a
	        // group name containing spaces stays a single argument.
	        p = r.exec(args.toArray(new String[args.size()]));
	        
			try {
				// The process must finish before exitValue is read, because exitValue throws while
				// it is still running.
				p.waitFor();
			} catch (InterruptedException e) {
				System.out.println(e);
			}
			
			retval = p.exitValue(); 
			
			BufferedReader reader = new BufferedReader(new
					InputStreamReader(p.getErrorStream()));
	        try {
				// Only the first line of the error stream is examined.
				error = reader.readLine();
			} catch (IOException e1) {
				System.out.println(e1);
			}	 
	        
	        p.destroy();

	      } catch(IOException ex) { 
	        System.out.println(ex);
	      } 
		
		// Recognized error text overrides the exit code: "exists" gives 2 and "Incorrect" gives 3.
		if (error != null) {
			if (error.contains("exists"))
				return 2;
			else if (error.contains("Incorrect"))
				return 3;
		}
		
		return retval;
	}
	
	// the unit's answer to a save closes the keyboard, on the event thread as it may still close itself
	void closeWnd() {
		EventQueue.invokeLater(() -> dispose());
	}
	
	/**
	 * Saves pro_preset into slot 0 with the typed group as its protection, passing false where the
	 * plain preset save passes true, then closes and clears main.preset_protect_kb.
	 */
	public void protectPreset(String group) {
		main.sendSaveStorage(pro_preset, 0, group, false);
		dispose();
		main.preset_protect_kb = null;
	}
	
	/**
	 * Fills the parallel account and usernames lists from the output of /usr/local/bin/auth_pwd -e
	 * and returns its exit code or -1, which the login constructor ignores.
	 */
	public int getUserLevels() {
		Runtime r;
		Process p;
		String error = null;
		
		int retval = -1;
		
		try {
	        r = Runtime.getRuntime();
	        
	        // exec with a single string splits it on whitespace into the program path and the "-e"
	        // argument.
	        p = r.exec("/usr/local/bin/auth_pwd -e");
	        
			try {
				p.waitFor();
			} catch (InterruptedException e) {
				System.out.println(e);
			}
	    		
			// The exit code is taken before the output is read, once waitFor has returned.
			retval = p.exitValue(); 
			
			BufferedReader reader = new BufferedReader(new
					InputStreamReader(p.getInputStream()));
			String line;
	        try {
	        
	        	// each line is "<account>\t<user level name>"
	        	do {
	        		line = reader.readLine();
		    		if (line != null) {
		    			// The split is at the first tab, so later tabs stay in the level name;
		    			// e.g. "acct1\tLevel One" adds "acct1" and "Level One".
		    			int ptr = line.indexOf('\t');
		    			// A line without a tab makes indexOf return -1, and this substring then
		    			// throws an exception that is not an IOException, so it leaves the method.
		    			account.add(line.substring(0, ptr));
		    			usernames.add(line.substring(ptr+1));
		    		}
	        	}while(line != null);
				
			} catch (IOException e1) {
				System.out.println(e1);
			}	 
	        
	        // The process is destroyed after all lines up to end of stream have been read.
	        p.destroy();

	      } catch(IOException ex) { 
	        System.out.println(ex);
	      } 
		
		
		
		return retval;
	}

}
