/*
 * Builds a fixed 1280 by 768 window with a status line, the processing-chain blocks, a control
 * area, a meter page, a setup screen and a toolbar, and routes every button through
 * actionPerformed. Init drops any old session, and reconnect opens the parameter socket, waits for
 * the session to be confirmed, subscribes to parameters and reads meters on a thread of its own.
 * Controls register in para_table and write through sendWrite and sendLine, which frame each
 * command with the session id and a checksum. On the front panel the window is frameless, starts
 * locked, turns the backlight off on a timer and polls for faults.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.Timer;

// The controller and main window of the Omnia 11 Remote: it holds the session
// with the unit, the parameter tables and every page, remotely on a PC or on
// the unit's own front panel
public class MainContr implements ActionListener
{
	// style and versions of the unit this remote control belongs to
	static String style = "fm-5b6b";
	String gui_ver1 = "3.20(12)";
	String gui_ver2 = null;

	// modes of the main window
	static final int LOCKED = 0;
	static final int ADJUST = 1;
	static final int SETUP = 2;
	/**
	 * Holds LOCKED, ADJUST or SETUP; while it is LOCKED, actionPerformed ignores every source but
	 * the login button.
	 */
	int current_mode = ADJUST;

	// connection
	boolean isRemote = true;
	boolean isApp = true;
	/**
	 * The frame that pop-up windows such as DropDownWin take as their owner.
	 */
	JFrame parent;
	Component mainApplet;
	String ip;
	/**
	 * para_port carries commands and parameter values, meter_port the meter lines, and http_port
	 * the login request of check_password.
	 */
	int para_port = 4545;
	int meter_port = 4546;
	int http_port = 80;
	String ses_id;
	String version;
	BufferedReader para_in_stream;
	/**
	 * reconnect clears this before sending the session id, then waits for it to turn true.
	 */
	boolean session_ok;
	String[] remaccount = {"user","ioedit","presetedit","readonly","presetselect","lessee"};
	Vector<String> account = new Vector<String>();
	int user_level_idx = 0;
	String user_level = "";
	Socket para_socket, meter_socket;
	PrintWriter para_out;
	DataReceiver receiver;
	/**
	 * True from a confirmed session until setTCPconnected(false); askPassphrase stops waiting once
	 * it turns false.
	 */
	boolean para_connected;

	// parameters that the main window follows on every page
	static final String[] GLOBAL_PARAS = {"in_source", "in_failover_state", "overall_proc_bypass",
		"preset_protection_group", "preset_protection_mode", "fp_auto_lock", "O11hdfm_out_ana_select",
		"O11hdfm_out_aes1_select", "O11hdfm_out_aes2_select", "O11hdfm_out_lwr1_select", "O11hdfm_out_lwr2_select"};
	/**
	 * setPatchSendMeter picks one of these by index for the toolbar's patch meter, which starts on
	 * the first.
	 */
	static final String[] PATCH_METERS = {"pp_ana", "pp_aes1", "pp_aes2", "pp_lwr1", "pp_lwr2"};
	/**
	 * The meter page builds one gain reduction meter per id, labelled with the id in upper case
	 * with spaces for underscores.
	 */
	static final String[] GR_METERS = {"agc_lo", "agc_ml", "agc_mh", "agc_hi", "agc_sh",
		"lim_sl", "lim_lo", "lim_ml", "lim_mh", "lim_hi", "lim_sh"};
	/**
	 * The file that refreshRdsBlock reads the PI, PS and RT lines from.
	 */
	static final String ENCODER_CONF = "/var/etc/config/encoder.conf";

	// activations
	boolean isFactory, isFM, isHD;
	boolean input_failed, bypass_mode;

	// parameters and the controls showing them
	Hashtable<String,Para> para_table = new Hashtable<String,Para>();
	Hashtable<String,MeterPara> meter_para_table = new Hashtable<String,MeterPara>();
	/**
	 * The ids of the open page and of the meter page's graph; reconnect subscribes to both again,
	 * and clearMeterPage empties the second.
	 */
	Vector<String> proc_wnd_paralist = new Vector<String>();
	Vector<String> curmeterpage_paralist = new Vector<String>();
	String current_para;
	/**
	 * Filled in the constructor with 90 values, nine steps per doubling from 20.
	 */
	double[] eq_freq_table = new double[90];
	ParametricEq paraeq, hdeq;
	ParaSlider loagc_rtp_level, loagc_rtp_speed, mlagc_rtp_level, mlagc_rtp_speed;
	ParaSlider mhagc_rtp_level, mhagc_rtp_speed, hiagc_rtp_level, hiagc_rtp_speed;
	ParaSlider shagc_rtp_level, shagc_rtp_speed;
	ParaSlider clipper_drive, comp_clip_drive, bs412_drive, auto_sense;
	ParaSlider bass_clip_fixed, bass_clip_dynamic;
	SyncMeter sync;
	ParaLabel lbl_sync;
	ParaDropDown patch_send;
	ParaDropDown dd_in_source;
	ParaOnOff oo_bypass, oo_auto_lock;
	LevelMeter patch_meter;

	// main window
	Font o11font = new Font("Museo Sans 500", Font.PLAIN, 16);
	Color meter_bgrColor = new Color(40, 40, 44);
	Color tab_on_bgrColor = new Color(62, 62, 68);
	JPanel proc_controls, setup_pane;
	JPanel input_block, agc_block, livewire_block, network_block;
	ImgButton bt_preset, bt_basic, bt_advanced, bt_quicksetup;
	ImgButton proc_wbagc, proc_agc_xover, proc_overall_agc, proc_lo_agc, proc_ml_agc, proc_mh_agc,
		proc_hi_agc, proc_sh_agc, proc_agc_mixer, proc_enhancers, proc_lim_xover, proc_eq,
		proc_overall_lim, proc_sl_lim, proc_lo_lim, proc_ml_lim, proc_mh_lim, proc_hi_lim,
		proc_sh_lim, proc_lim_mixer, proc_clipper, proc_hd_peq, proc_bass_clip, proc_sensus,
		proc_look_ahead, proc_dj_agc_mix, proc_dj_lim_mix;
	ImgButton out_analog, out_aes, out_livewire, out_composite, out_fm_options, out_hd_options, out_hph;
	JLabel lb_status, lb_current_input_src, lb_prot_group, lb_current_preset, lb_config;
	/**
	 * The open drop-down window, if any; DivDelay and DropDownWin hide it and set this back to
	 * null.
	 */
	DropDownWin dd_win;
	RightClickMenu right_menu;
	FaultWindow faultwin;
	HelpWindow helpwin;
	JPanel adj_screen, setup_screen, hd_block, meter_page, gr_view, rds_block;
	ImgButton bt_input, bt_login, cur_block, cur_page, meter_view, bt_meters, bt_fm_eq, bt_hd_eq;
	/**
	 * Together with cur_page, this remembers the last showPage call so that askPassphrase can
	 * rebuild the same page.
	 */
	int cur_page_mode;
	ImgButton bt_back, bt_logout, bt_snmp, bt_wifi;
	/**
	 * Every button of the processing-chain blocks, added by createBlock; actionPerformed opens the
	 * page of any of them.
	 */
	Vector<ImgButton> page_buttons = new Vector<ImgButton>();
	JMenuItem mi_new, mi_saved, mi_delete, mi_disconnect;
	/**
	 * Fault names that already got a window; checkFaults drops the ones no longer present, so a
	 * fault raised again is shown again.
	 */
	Vector<String> shown_faults = new Vector<String>();
	Keyboard lock_kb;

	// presets and IO configurations
	PresetList preset_list;
	IOList io_list;
	ArrayList<String> preset_name_list = new ArrayList<String>();
	Vector<String> preset_type_list = new Vector<String>();
	Vector<String> io_name_list = new Vector<String>();
	Vector<String> io_type_list = new Vector<String>();
	String current_preset, current_io_config;
	int current_preset_idx, current_io_idx;
	DeleteWnd preset_delete_wnd, io_delete_wnd, pro_group_delete_wnd;
	Keyboard preset_save_wnd, io_save_wnd;
	ImgButton preset_save, io_save;
	Keyboard preset_kb, io_kb, pro_group_kb, preset_protect_kb;
	String preset_protection_mode;
	/**
	 * Volatile because askPassphrase spins until this turns non-null, which needs a write made on
	 * another thread to become visible.
	 */
	volatile String challenge_string;
	/**
	 * sendWrite lets writes through a protected preset only while this is 1; askPassphrase resets
	 * it to -1 before asking.
	 */
	volatile int passphrase_accepted = -1;
	ImgButton bt_load, bt_delete, bt_pgup, bt_pgdown, bt_protect, bt_new_group, bt_del_group;
	O11Label preset_pg_lbl, io_pg_lbl;

	// setup
	LWConfigAccess lw_data;
	NetConfigAccess net_data = new NetConfigAccess();

	// front panel backlight and lock
	static final int BL_TIME = 600000;
	Timer bl_timer;
	boolean back_light_on = true;
	long bl_off_time;
	boolean fp_auto_lock_on;


	// Starts the remote control, or the front panel with the word "frontpanel"
	public static void main(String[] args)
	{
		// Any first argument other than "frontpanel", or no argument at all, starts the remote
		// form.
		boolean remote = !(args.length > 0 && args[0].equals("frontpanel"));
		// The window is built on the event dispatch thread, as Swing requires.
		EventQueue.invokeLater(() -> new MainContr(remote));
	}


	public MainContr(boolean remote)
	{
		// The front panel talks to its own unit over the loopback address; the remote form leaves
		// ip unset here.
		isRemote = remote;
		if (!isRemote)
			ip = "127.0.0.1";
		// Index 0 gives 20, index 9 gives 40 and index 18 gives 80; index 89 gives round(20 times
		// 2 to the power 89/9), just under 19000.
		for (int i = 0; i < eq_freq_table.length; i++)
			eq_freq_table[i] = Math.round(20.0 * Math.pow(2.0, i / 9.0));

		parent = new JFrame("Omnia 11 Remote");
		parent.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		parent.setResizable(false);
		// A null layout: every component is placed with setBounds, so all positions are absolute
		// pixels in the 1280 by 768 content.
		JPanel content = new JPanel(null);
		content.setPreferredSize(new Dimension(1280, 768));
		content.setBackground(tab_on_bgrColor);
		parent.setContentPane(content);

		// status line
		lb_status = addLabel(content, "Not connected", 10, 5, 330);
		addLabel(content, "Preset:", 350, 5, 60);
		lb_current_preset = addLabel(content, "", 410, 5, 200);
		addLabel(content, "IO Config:", 620, 5, 80);
		lb_config = addLabel(content, "", 700, 5, 160);
		addLabel(content, "Input:", 870, 5, 50);
		lb_current_input_src = addLabel(content, "", 920, 5, 100);
		addLabel(content, "Protection:", 1030, 5, 90);
		lb_prot_group = addLabel(content, "", 1120, 5, 150);

		// processing chain, pages and meter page
		adj_screen = new JPanel(null);
		adj_screen.setOpaque(false);
		// Sits below the 30 px status line; setup_screen takes the same bounds, and only one of
		// the two is shown at a time.
		adj_screen.setBounds(0, 30, 1280, 665);
		content.add(adj_screen);
		// createBlock adds each block to adj_screen, so adj_screen has to exist before the first
		// block is built.
		input_block = createBlock("INPUT", 10, 1, new ImgButton[] {bt_input = pageButton("INPUT")});
		agc_block = createBlock("AGC", 120, 2, new ImgButton[] {proc_wbagc = pageButton("WB AGC"),
			proc_agc_xover = pageButton("AGC XOVER"), proc_overall_agc = pageButton("MULTI AGC"),
			proc_lo_agc = pageButton("LO AGC"), proc_ml_agc = pageButton("ML AGC"), proc_mh_agc = pageButton("MH AGC"),
			proc_hi_agc = pageButton("HI AGC"), proc_sh_agc = pageButton("SH AGC"), proc_agc_mixer = pageButton("AGC MIXER")});
		// A press on the AGC block's background acts like a button with the block as its source,
		// which opens the WB AGC page.
		agc_block.addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				actionPerformed(new ActionEvent(agc_block, ActionEvent.ACTION_PERFORMED, "AGC"));
			}
		});
		createBlock("ENHANCE", 330, 1, new ImgButton[] {proc_enhancers = pageButton("ENHANCERS"),
			proc_eq = pageButton("EQ"), proc_lim_xover = pageButton("LIM XOVER")});
		createBlock("LIMITER", 440, 2, new ImgButton[] {proc_overall_lim = pageButton("OVERALL LIM"),
			proc_sl_lim = pageButton("SL LIM"), proc_lo_lim = pageButton("LO LIM"), proc_ml_lim = pageButton("ML LIM"),
			proc_mh_lim = pageButton("MH LIM"), proc_hi_lim = pageButton("HI LIM"), proc_sh_lim = pageButton("SH LIM"),
			proc_lim_mixer = pageButton("LIM MIXER")});
		createBlock("CLIPPER", 650, 1, new ImgButton[] {proc_clipper = pageButton("CLIPPER")});
		hd_block = createBlock("HD", 760, 1, new ImgButton[] {proc_hd_peq = pageButton("HD PEQ"),
			proc_bass_clip = pageButton("BASS CLIP"), proc_sensus = pageButton("SENSUS"),
			proc_look_ahead = pageButton("HD LIMITER")});
		createBlock("DJ", 870, 1, new ImgButton[] {proc_dj_agc_mix = pageButton("DJ AGC MIX"),
			proc_dj_lim_mix = pageButton("DJ LIM MIX")});
		createBlock("OUTPUTS", 1070, 2, new ImgButton[] {out_analog = pageButton("ANALOG"),
			out_aes = pageButton("AES"), out_livewire = pageButton("LIVEWIRE"), out_composite = pageButton("COMPOSITE"),
			out_fm_options = pageButton("FM OPTIONS"), out_hd_options = pageButton("HD OPTIONS"), out_hph = pageButton("HEADPHONE")});

		proc_controls = new JPanel(null);
		proc_controls.setOpaque(false);
		// The control area that showPage fills; showPage checks its component count to tell
		// whether the requested form added anything.
		proc_controls.setBounds(10, 160, 620, 500);
		adj_screen.add(proc_controls);

		meter_page = new JPanel(null);
		meter_page.setBackground(meter_bgrColor);
		meter_page.setBounds(640, 160, 630, 500);
		adj_screen.add(meter_page);
		meter_page.add(bt_meters = pageButton("METERS"));
		bt_meters.setBounds(5, 5, 96, 22);
		meter_page.add(bt_fm_eq = pageButton("FM EQ"));
		bt_fm_eq.setBounds(105, 5, 96, 22);
		meter_page.add(bt_hd_eq = pageButton("HD EQ"));
		bt_hd_eq.setBounds(205, 5, 96, 22);
		gr_view = new JPanel(null);
		gr_view.setOpaque(false);
		gr_view.setBounds(0, 32, 630, 460);
		// Meter i sits at x 15 + 55i, so the last one (i 10) starts at 565 inside the 630 px view;
		// each label starts 5 px left of its meter.
		for (int i = 0; i < GR_METERS.length; i++)
		{
			LevelMeterZoom gr = new LevelMeterZoom(this, GR_METERS[i], Para.METER_PROC, 40, 330, getChatImg("gr_meter_bgr.png"),
				getChatImg("gr_meter_level.png"), getChatImg("gr_meter_gated.png"), true, false, 0, 0, true);
			gr.setBounds(15 + i * 55, 20, 40, 330);
			gr_view.add(gr);
			addLabel(gr_view, GR_METERS[i].replace('_', ' ').toUpperCase(), 10 + i * 55, 355, 55);
		}
		// The meter page opens on the gain reduction view.
		meter_view = bt_meters;
		showMeterPage();

		// presets and IO configurations page
		preset_pg_lbl = new O11Label("", 0);
		io_pg_lbl = new O11Label("", 0);
		preset_list = new PresetList(this, getChatImg("preset_list_bgr.png"), 300, 360, preset_pg_lbl, false);
		io_list = new IOList(this, getChatImg("preset_list_bgr.png"), 300, 360, io_pg_lbl, false);

		// setup pages
		setup_screen = new JPanel(null);
		setup_screen.setOpaque(false);
		setup_screen.setBounds(0, 30, 1280, 665);
		setup_screen.setVisible(false);
		content.add(setup_screen);
		setup_pane = new JPanel(null);
		setup_pane.setOpaque(false);
		setup_pane.setBounds(0, 0, 1280, 450);
		setup_screen.add(setup_pane);
		MouseAdapter setup_click = new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				showSetupPage(e.getComponent());
			}
		};
		network_block = setupBlock(10, setup_click);
		livewire_block = setupBlock(260, setup_click);
		rds_block = setupBlock(510, setup_click);
		setup_screen.add(bt_snmp = textButton("SNMP"));
		bt_snmp.setBounds(760, 470, 142, 40);
		setup_screen.add(bt_wifi = textButton("WI-FI"));
		bt_wifi.setBounds(760, 520, 142, 40);
		setup_screen.add(bt_back = textButton("BACK"));
		bt_back.setBounds(1120, 470, 142, 40);
		// Only the front panel gets the logout button and the automatic lock switch.
		if (!isRemote)
		{
			setup_screen.add(bt_logout = textButton("LOGOUT"));
			bt_logout.setBounds(1120, 520, 142, 40);
			oo_auto_lock = new ParaOnOff(this, "Auto Lock", "Front Panel", "OFF", "ON", "fp_auto_lock", null, false);
			oo_auto_lock.setWidthHeight(148, 58);
			oo_auto_lock.setBounds(920, 470, 148, 58);
			setup_screen.add(oo_auto_lock);
		}

		// toolbar: page modes, level meters and the patch point
		JPanel toolbar = new JPanel(null);
		toolbar.setBackground(meter_bgrColor);
		toolbar.setBounds(0, 698, 1280, 70);
		content.add(toolbar);
		bt_basic = toolbarButton(toolbar, "BASIC", 10);
		bt_advanced = toolbarButton(toolbar, "ADVANCED", 130);
		bt_preset = toolbarButton(toolbar, "PRESETS", 250);
		bt_quicksetup = toolbarButton(toolbar, "SETUP", 370);
		String[] io_meters = {"in_l", "in_r", "out_l", "out_r"};
		// Each IO meter gets a label such as IN L to its left, one row every 16 px.
		for (int i = 0; i < io_meters.length; i++)
		{
			addLabel(toolbar, io_meters[i].replace('_', ' ').toUpperCase(), 510, 4 + i * 16, 50);
			toolbar.add(createMeter(io_meters[i], 240, 560, 6 + i * 16));
		}
		String[] patch_displ_vals = {"Off", "Analog", "AES 1", "AES 2", "LW 1", "LW 2"};
		String[] patch_vals = {"0", "1", "2", "3", "4", "5"};
		String[] patch_paras = {"O11hdfm_out_ana_select", "O11hdfm_out_aes1_select", "O11hdfm_out_aes2_select",
			"O11hdfm_out_lwr1_select", "O11hdfm_out_lwr2_select"};
		// A single drop-down takes the five output select ids as its parameters.
		patch_send = new ParaDropDown(this, "Patch Send", "Patch Send", getChatImg("drop_down.png"), getChatImg("drop_down_disabled.png"),
			getChatImg("drop_down_win.png"), patch_paras, patch_displ_vals, patch_vals, null, true);
		patch_send.setWidthHeight(148, 58);
		patch_send.setBounds(820, 6, 148, 58);
		toolbar.add(patch_send);
		// Starts on the first patch meter id; setPatchSendMeter moves it to another.
		patch_meter = createMeter(PATCH_METERS[0], 240, 1000, 30);
		toolbar.add(patch_meter);

		// front panel lock screen
		bt_login = new ImgButton(this, 112, 52, "LOGIN", getChatImg("ok_button.png"), getChatImg("ok_button_sel.png"), Color.white, Color.white);
		bt_login.setBounds(584, 330, 112, 52);
		bt_login.addActionListener(this);
		bt_login.setVisible(false);
		content.add(bt_login);

		if (isRemote)
		{
			JMenuBar bar = new JMenuBar();
			JMenu menu = new JMenu("Connection");
			menu.add(mi_new = new JMenuItem("New Connection..."));
			menu.add(mi_saved = new JMenuItem("Saved Connection..."));
			menu.add(mi_delete = new JMenuItem("Delete Connection..."));
			menu.add(mi_disconnect = new JMenuItem("Disconnect"));
			// Every menu item reports to actionPerformed, which hands unmatched sources on to
			// presetAction, where the menu items are handled.
			for (int i = 0; i < menu.getItemCount(); i++)
				menu.getItem(i).addActionListener(this);
			bar.add(menu);
			parent.setJMenuBar(bar);
		}
		else
		{
			parent.setUndecorated(true);
			BufferedImage cursorImg = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
			parent.setCursor(Toolkit.getDefaultToolkit().createCustomCursor(cursorImg, new Point(0, 0), "blank cursor"));
			// A one-shot timer, so the backlight is switched off only once, BL_TIME after the
			// start.
			bl_timer = new Timer(BL_TIME, e -> backLightOff());
			bl_timer.setRepeats(false);
			bl_timer.start();
			// the unit's faults show on its own front panel only
			new Timer(2000, e -> checkFaults()).start();
		}

		GlassPane glass = new GlassPane(this);
		glass.setOpaque(false);
		parent.setGlassPane(glass);
		glass.setVisible(true);
		// pack sizes the frame to the 1280 by 768 content before the frame is shown.
		parent.pack();
		parent.setVisible(true);

		// The adjust layout is set up on both forms; the front panel then locks at once, without
		// the logout flag.
		initAdjMode();
		if (!isRemote)
			initLockedMode(false);
	}


	private O11Label addLabel(JPanel p, String text, int x, int y, int w)
	{
		// Each label is 20 px high, white and left aligned, and is returned so that callers can
		// change its text later.
		O11Label l = new O11Label(text, JLabel.LEFT);
		l.setForeground(Color.white);
		l.setBounds(x, y, w, 20);
		p.add(l);
		return l;
	}


	private ImgButton pageButton(String label)
	{
		ImgButton b = new ImgButton(this, 96, 22, label, getChatImg("block_button.png"), getChatImg("block_button_sel.png"),
			Color.white, Color.white, 12);
		b.addActionListener(this);
		return b;
	}


	private ImgButton textButton(String label)
	{
		ImgButton b = new ImgButton(this, 142, 40, label, getChatImg("button.png"), getChatImg("button_sel.png"), Color.white, Color.white);
		b.addActionListener(this);
		return b;
	}


	private ImgButton toolbarButton(JPanel toolbar, String label, int x)
	{
		ImgButton b = new ImgButton(this, 112, 52, label, getChatImg("ok_button.png"), getChatImg("ok_button_sel.png"), Color.white, Color.white);
		b.setBounds(x, 9, 112, 52);
		b.addActionListener(this);
		toolbar.add(b);
		return b;
	}


	private LevelMeter createMeter(String meter_id, int w, int x, int y)
	{
		LevelMeter meter = new LevelMeter(this, meter_id, Para.METER_IO, w, 12, getChatImg("io_meter_bgr.png"),
			getChatImg("io_meter_level.png"), getChatImg("io_meter_level.png"), false, false, 0, 0, true);
		meter.setBounds(x, y, w, 12);
		return meter;
	}


	// A block of the processing chain: its title and the buttons of its pages
	private JPanel createBlock(String title, int x, int cols, ImgButton[] buttons)
	{
		// Ceiling division: 9 buttons in 2 columns give 5 rows. Button i goes to column i / rows
		// and row i % rows, so buttons fill each column from top to bottom.
		int rows = (buttons.length + cols - 1) / cols;
		JPanel block = new JPanel(null);
		block.setBackground(meter_bgrColor);
		block.setBounds(x, 4, cols * 100, 150);
		O11Label l = new O11Label(title, 0);
		l.setForeground(new Color(255, 144, 0));
		l.setBounds(0, 0, cols * 100, 20);
		block.add(l);
		for (int i = 0; i < buttons.length; i++)
		{
			buttons[i].setBounds(2 + (i / rows) * 100, 22 + (i % rows) * 24, 96, 22);
			block.add(buttons[i]);
			// Registered here so that actionPerformed recognises these buttons as page buttons.
			page_buttons.add(buttons[i]);
		}
		adj_screen.add(block);
		return block;
	}


	// A summary block of the setup screen; a click opens its page
	private JPanel setupBlock(int x, MouseAdapter click)
	{
		JPanel block = new JPanel(null);
		block.setBackground(meter_bgrColor);
		block.setBounds(x, 470, 240, 130);
		block.addMouseListener(click);
		setup_screen.add(block);
		return block;
	}


	/**
	 * Adds an orange title at the top, then one line every 20 px from y 30. The labels are sized
	 * from the block's width, so the block's bounds must be set first.
	 */
	private void fillBlock(JPanel block, String title, String... lines)
	{
		O11Label l = new O11Label(title, 0, 16);
		l.setForeground(new Color(255, 144, 0));
		l.setBounds(0, 5, block.getWidth(), 20);
		block.add(l);
		for (int i = 0; i < lines.length; i++)
			addLabel(block, lines[i], 10, 30 + i * 20, block.getWidth() - 20);
	}


	public void actionPerformed(ActionEvent e)
	{
		Object src = e.getSource();

		if (current_mode == LOCKED && src != bt_login)
			return;
		// bt_input is also a page button, and both matching branches open the same page. bt_basic
		// and bt_advanced do nothing until a block page has been opened. The login button only
		// reopens the login keyboard when that keyboard is gone.
		if (src == bt_login)
			initLockedMode(false);
		else if (src == input_block || src == bt_input)
			showPage(bt_input, ProcessPane.BASIC);
		else if (src == agc_block)
			showPage(proc_wbagc, ProcessPane.BASIC);
		else if (page_buttons.contains(src))
			showPage((ImgButton) src, ProcessPane.BASIC);
		else if (src == bt_basic && cur_block != null)
			showPage(cur_block, ProcessPane.BASIC);
		else if (src == bt_advanced && cur_block != null)
			showPage(cur_block, ProcessPane.ADVANCED);
		else if (src == bt_preset)
			showPage(bt_preset, ProcessPane.BASIC);
		else if (src == bt_meters || src == bt_fm_eq || src == bt_hd_eq)
		{
			// The old graph's parameter links are dropped before meter_view changes, because
			// showMeterPage builds the new graph from meter_view.
			clearMeterPage();
			meter_view = (ImgButton) src;
			showMeterPage();
		}
		else if (src == bt_quicksetup)
			initSetupMode();
		else if (src == bt_back)
			initAdjMode();
		else if (src == bt_logout)
			initLockedMode(true);
		else if (src == bt_snmp || src == bt_wifi)
			showSetupPage(src);
		else
			presetAction(src);
	}


	// the buttons of the presets page and of the connection menu
	private void presetAction(Object src)
	{
		// The page opened last decides whether the buttons act on IO configurations or on presets.
		boolean io = isIOPage();
		PresetList list = io ? io_list : preset_list;

		if (src == bt_load && list.getSelectedItem() != null)
			sendCommand('l', (io ? "I " : "P ") + list.getSelectedItem());
		else if (src == preset_save)
		{
			preset_kb = preset_save_wnd = new Keyboard(this, current_preset, 0);
			preset_kb.setVisible(true);
		}
		else if (src == io_save)
		{
			io_kb = io_save_wnd = new Keyboard(this, current_io_config, 1);
			io_kb.setVisible(true);
		}
		else if (src == bt_delete && io)
		{
			io_delete_wnd = new DeleteWnd(this, 1);
			io_delete_wnd.setVisible(true);
		}
		else if (src == bt_delete)
		{
			preset_delete_wnd = new DeleteWnd(this, 0);
			preset_delete_wnd.setVisible(true);
		}
		else if (src == bt_pgup)
			list.pageup();
		else if (src == bt_pgdown)
			list.pagedown();
		else if (src == bt_protect && current_preset != null)
		{
			preset_protect_kb = new Keyboard(this, current_preset);
			preset_protect_kb.setVisible(true);
		}
		else if (src == bt_new_group)
		{
			pro_group_kb = new Keyboard(this, 0, "");
			pro_group_kb.setVisible(true);
		}
		else if (src == bt_del_group)
		{
			pro_group_delete_wnd = new DeleteWnd(this, 2);
			pro_group_delete_wnd.setVisible(true);
		}
		else if (src == mi_new)
			new ConnectionDialog(parent, this, true, false).setVisible(true);
		else if (src == mi_saved || src == mi_delete)
		{
			try
			{
				// Saved connections are child nodes of the user preferences node. With none, a
				// message replaces the dialog; a failed preferences read falls through to the
				// dialog.
				if (Preferences.userRoot().node("Omnia 11 Remote").childrenNames().length == 0)
				{
					String[] labels = {"OK"};
					MsgWnd wnd = new MsgWnd(this, "Saved Connections", "<html><p align=center><font size=4 face=\"Museo Sans 500\">" +
						"There is no saved connection.</p><br><br></html>", getChatImg("msg_wnd.png"), getChatImg("button.png"),
						getChatImg("button_sel.png"), 1, labels);
					wnd.setBounds(438, 316, 403, 135);
					wnd.setVisible(true);
					return;
				}
			} catch (BackingStoreException e) {}
			new ConnectionDialog(parent, this, false, src == mi_delete).setVisible(true);
		}
		else if (src == mi_disconnect)
			logout();
	}


	// IO configurations belong to the input and output pages, presets to the processing pages
	private boolean isIOPage()
	{
		// All output page buttons share the OUTPUTS block as their parent, so a current block with
		// out_analog's parent is an output page.
		return cur_block == bt_input || (cur_block != null && cur_block.getParent() == out_analog.getParent());
	}


	// Opens a page of the processing chain, the input page or the presets page
	private void showPage(ImgButton src, int mode)
	{
		// The presets page leaves cur_block as it is, so BASIC or ADVANCED afterwards reopens the
		// same block.
		bt_preset.setLocked(false);
		if (cur_block != null)
			cur_block.setLocked(false);
		if (src != bt_preset)
			cur_block = src;
		cur_page = src;
		cur_page_mode = mode;
		// The old graph's links are dropped before the new page is built.
		clearMeterPage();
		// the pages that have no advanced form disable it
		bt_advanced.setEnabled(true);
		new ProcessPane(this, src, mode);
		boolean readonly = user_level.equals("readonly");
		if (src == bt_input)
		{
			bt_basic.setPressed(true);
			bt_advanced.setEnabled(false);
			bt_preset.setPressed(false);
			// the unit follows these global parameters on every page: only their controls are new
			para_table.remove("in_source");
			para_table.remove("overall_proc_bypass");
			String[] in_displ_vals = {"Analog", "AES/EBU", "Livewire 1", "Livewire 2"};
			String[] in_vals = {"1", "2", "3", "4"};
			dd_in_source = new ParaDropDown(this, "Input Source", "Input", getChatImg("drop_down.png"), getChatImg("drop_down_disabled.png"),
				getChatImg("drop_down_win.png"), "in_source", in_displ_vals, in_vals, null, false);
			dd_in_source.setWidthHeight(148, 58);
			dd_in_source.setBounds(0, 10, 148, 58);
			oo_bypass = new ParaOnOff(this, "Processing Bypass", "Input", "OFF", "ON", "overall_proc_bypass", null, false);
			oo_bypass.setWidthHeight(148, 58);
			oo_bypass.setBounds(0, 70, 148, 58);
			// A readonly session gets both controls disabled.
			dd_in_source.setEnabled(!readonly);
			oo_bypass.setEnabled(!readonly);
			proc_controls.add(dd_in_source);
			proc_controls.add(oo_bypass);
			sendCommand('o', "in_source overall_proc_bypass");
		}
		else if (src == bt_preset)
		{
			if (cur_block != null)
				cur_block.setLocked(true);
			bt_basic.setPressed(false);
			bt_advanced.setPressed(false);
			boolean io = isIOPage();
			PresetList list = io ? io_list : preset_list;
			O11Label pg_lbl = io ? io_pg_lbl : preset_pg_lbl;
			list.setBounds(0, 0, 300, 360);
			pg_lbl.setBounds(0, 365, 300, 20);
			pg_lbl.setForeground(new Color(255, 144, 0));
			proc_controls.add(list);
			proc_controls.add(pg_lbl);
			list.populate();
			// The buttons are rebuilt on each visit and their fields rebound, so presetAction
			// compares against the current ones. SAVE goes into io_save or preset_save, depending
			// on the list.
			ImgButton[] buttons = {bt_load = textButton("LOAD"), textButton("SAVE"), bt_delete = textButton("DELETE"),
				bt_pgup = textButton("PAGE UP"), bt_pgdown = textButton("PAGE DOWN"), bt_protect = textButton("PROTECT"),
				bt_new_group = textButton("NEW GROUP"), bt_del_group = textButton("DELETE GROUP")};
			if (io)
				io_save = buttons[1];
			else
				preset_save = buttons[1];
			// The IO list gets only the first five buttons: load, save, delete and the two page
			// buttons. Button i lands in column i / 5 and row i % 5, 50 px apart, so DELETE GROUP
			// (i 7) sits at x 470, y 100.
			for (int i = 0; i < (io ? 5 : buttons.length); i++)
			{
				buttons[i].setBounds(320 + (i / 5) * 150, (i % 5) * 50, 142, 40);
				proc_controls.add(buttons[i]);
			}
		}
		// a page with one form only shows it for both
		else if (proc_controls.getComponentCount() == 0)
			new ProcessPane(this, src, mode == ProcessPane.BASIC ? ProcessPane.ADVANCED : ProcessPane.BASIC);
		proc_controls.validate();
		proc_controls.repaint();
		// The meter page is rebuilt after the page; for an EQ view, this subscribes to its graph's
		// parameters again.
		showMeterPage();
	}


	// Drops the parameters that the meter page's graph follows
	private void clearMeterPage()
	{
		// For each id the graph follows, the SECONDARY_PARA links are removed from its Para. An id
		// left with no control leaves the table, while one still shown by a page control stays.
		Enumeration<String> e = curmeterpage_paralist.elements();
		while (e.hasMoreElements())
		{
			String id = e.nextElement();
			Para p = para_table.get(id);
			if (p == null)
				continue;
			p.control_ptr.values().removeIf(type -> type == Para.SECONDARY_PARA);
			if (p.control_ptr.isEmpty())
				para_table.remove(id);
		}
		curmeterpage_paralist.removeAllElements();
	}


	// Shows the band gain reductions, or the EQ graph following its parameters
	private void showMeterPage()
	{
		// Everything but the three view buttons is removed, so each call starts from an empty
		// page.
		for (Component c : meter_page.getComponents())
			if (c != bt_meters && c != bt_fm_eq && c != bt_hd_eq)
				meter_page.remove(c);
		bt_meters.setLocked(meter_view == bt_meters);
		bt_fm_eq.setLocked(meter_view == bt_fm_eq);
		bt_hd_eq.setLocked(meter_view == bt_hd_eq);
		if (meter_view == bt_meters)
			meter_page.add(gr_view);
		else
		{
			// A new graph is built on each call; only the FM EQ graph is switched on, and the ids
			// in curmeterpage_paralist are then requested with 'o'.
			ParametricEq eq = new ParametricEq(this, getChatImg("eq_bgr.png"), 624, 420, meter_view == bt_hd_eq);
			if (meter_view == bt_hd_eq)
				hdeq = eq;
			else
			{
				paraeq = eq;
				eq.setEQon(true);
			}
			eq.setLayout(null);
			eq.setBounds(3, 40, 624, 420);
			meter_page.add(eq);
			sendCommand('o', curmeterpage_paralist);
		}
		meter_page.validate();
		meter_page.repaint();
	}


	// Opens a page of the setup screen
	private void showSetupPage(Object page)
	{
		// Any source other than the four named ones opens the RDS page; a click on rds_block
		// reaches it that way.
		setup_pane.removeAll();
		if (page == network_block)
			new NetConfig(this, 10, 0);
		else if (page == livewire_block)
			new LiveWireConfig(this);
		else if (page == bt_snmp)
			new SnmpConfig(this);
		else if (page == bt_wifi)
			new WifiConfig(this);
		else
		{
			RdsConfig rds = new RdsConfig(this);
			rds.setBounds(0, 0, 1280, 450);
			setup_pane.add(rds);
		}
		setup_pane.validate();
		setup_pane.repaint();
	}


	public BufferedImage getChatImg(String name)
	{
		try
		{
			// A missing resource makes getResource return null, which ImageIO.read rejects with
			// IllegalArgumentException, so the caller then gets null.
			return ImageIO.read(MainContr.class.getResource("img/" + name));
		}
		catch (IOException | IllegalArgumentException e)
		{
			System.out.println("Missing image " + name);
			return null;
		}
	}


	// the sum of the character codes of a message, modulo 65536
	public String getChecksum(String msg)
	{
		// For "ab" the sum is 97 + 98 = 195, giving "195". The int sum cannot overflow for
		// messages of up to 32768 characters.
		int sum = 0;
		for (int i = 0; i < msg.length(); i++)
			sum += msg.charAt(i);
		return Integer.toString(sum % 65536);
	}


	// Starts the session with the id of a login, and lands on its first page
	public void Init(String sesid)
	{
		// An open session is closed and its receiver thread joined before the new id replaces
		// ses_id.
		if (isPara_connected())
			logout();
		ses_id = sesid;
		reconnect();
		initAdjMode();
		// An ioedit login lands on the input page, any other login on the WB AGC page.
		actionPerformed(new ActionEvent(user_level.equals("ioedit") ? input_block : agc_block, ActionEvent.ACTION_PERFORMED, "Init"));
	}


	// Opens the parameter and meter connections with the current session id
	public void reconnect()
	{
		try
		{
			para_socket = new Socket(ip, para_port);
			para_out = new PrintWriter(para_socket.getOutputStream());
			para_in_stream = new BufferedReader(new InputStreamReader(para_socket.getInputStream()));
			session_ok = false;
			para_out.print("SESID " + ses_id + "\n");
			para_out.flush();
			receiver = new DataReceiver(this);
			receiver.start();
			// the unit answers with the user level of the session
			for (int i = 0; i < 300 && !session_ok && receiver.isAlive(); i++)
				Thread.sleep(10);
			// The wait above runs at most 300 times 10 ms, about three seconds, and stops early
			// once the receiver thread ends. An unconfirmed session closes the socket and returns
			// without marking a connection.
			if (!session_ok)
			{
				para_socket.close();
				return;
			}
			setTCPconnected(true);
			// Subscribes to the global ids, the open page and the meter graph, then sends 'n' for
			// presets (P) and IO configurations (I).
			sendCommand('o', new Vector<String>(Arrays.asList(GLOBAL_PARAS)));
			sendCommand('o', proc_wnd_paralist);
			sendCommand('o', curmeterpage_paralist);
			sendCommand('n', "P");
			sendCommand('n', "I");

			// The meter socket opens last and is read on its own thread, so the event thread never
			// blocks on meter lines.
			meter_socket = new Socket(ip, meter_port);
			new Thread(this::readMeters).start();
		}
		catch (IOException | InterruptedException e)
		{
			lb_status.setText("Cannot connect to " + ip + ": " + e.getMessage());
		}
	}


	// Hands each meter line of the unit to the meters of its id, until the session ends
	private void readMeters()
	{
		try
		{
			// A local copy, so the loop keeps reading the socket it started with even when
			// reconnect replaces meter_socket.
			Socket s = meter_socket;
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
			s.getOutputStream().write(("SESID " + ses_id + "\n").getBytes());
			String line;
			// Reads until the stream ends or the socket is closed, as setTCPconnected(false) does.
			while ((line = in.readLine()) != null)
			{
				// Each line is an id and a value; any third token passes true as the second
				// argument. Ids with no MeterPara are skipped. For example, "in_l -12.5" sets in_l
				// to -12.5.
				String[] token = line.split(" ");
				MeterPara meter = meter_para_table.get(token[0]);
				if (meter != null)
					meter.setValue(Double.parseDouble(token[1]), token.length > 2);
			}
		}
		catch (IOException e) {}
	}


	public void logout()
	{
		try
		{
			// Closing the socket lets the receiver's reads end, and join waits for its thread, so
			// Init does not start a second receiver beside the first.
			if (para_socket != null)
				para_socket.close();
			if (receiver != null)
				receiver.join();
		}
		catch (IOException | InterruptedException e) {}
	}


	public boolean isPara_connected()
	{
		return para_connected;
	}


	public void setTCPconnected(boolean connected)
	{
		// The status shows "Not connected" only when a connection really drops, so the error text
		// of a failed first attempt stays visible.
		boolean was_connected = para_connected;
		para_connected = connected;
		if (connected)
			lb_status.setText("Connected to " + ip + " as " + user_level);
		else
		{
			if (was_connected)
				lb_status.setText("Not connected");
			// Clearing para_out turns every later sendLine into a no-op until the next reconnect.
			para_out = null;
			try
			{
				if (meter_socket != null)
					meter_socket.close();
			} catch (IOException e) {}
		}
	}


	public void sendCommand(char cmd, String para_id)
	{
		sendLine(cmd + " " + para_id);
	}


	public void sendCommand(char cmd, Vector<String> para_ids)
	{
		// An empty list sends nothing; otherwise the ids go on one line, separated by spaces.
		if (!para_ids.isEmpty())
			sendLine(cmd + " " + String.join(" ", para_ids));
	}


	// Frames one command as the unit expects: ( <session> <command> | <count> <checksum>
	synchronized void sendLine(String cmd)
	{
		// Synchronized so that lines from different threads never interleave on the stream.
		if (para_out == null)
			return;
		// With session 42 and "o in_source", msg is " 42 o in_source ", and the line sent is "( 42
		// o in_source | 1 " followed by that msg's checksum.
		String msg = " " + ses_id + " " + cmd + " ";
		para_out.print("(" + msg + "| 1 " + getChecksum(msg) + "\n");
		para_out.flush();
	}


	// Writes a value; a preset protected against changes first asks for its passphrase
	public void sendWrite(String para_id, String value)
	{
		// A write made on another thread is dropped without asking; only the event thread queues
		// the question.
		if ("1".equals(preset_protection_mode) && passphrase_accepted != 1)
		{
			// only a user's change asks, once the control that sent it is done;
			// DataReceiver's thread must not wait for its own answer
			if (EventQueue.isDispatchThread())
				EventQueue.invokeLater(() -> askPassphrase());
			return;
		}
		sendLine("w " + para_id + " " + value);
	}


	private void askPassphrase()
	{
		// It spins on the event thread until the challenge arrives or para_connected turns false.
		challenge_string = null;
		passphrase_accepted = -1;
		sendCommand('a', "presetpass");
		while (challenge_string == null && para_connected)
			Thread.onSpinWait();
		if (challenge_string == null)
			return;
		AuthenticateKeyboard kb = new AuthenticateKeyboard(this, challenge_string, current_preset, lb_prot_group.getText());
		// Modal, so showPage runs only after the keyboard has closed.
		kb.setModal(true);
		kb.setVisible(true);
		// the page shows the unit's values again: the held back change was not sent
		showPage(cur_page, cur_page_mode);
	}


	public void sendSaveStorage(String name, int storage_type, String group, boolean from_save)
	{
		// storage_type 0 means a preset (P) and any other value an IO configuration (I); a group,
		// when given, follows the name.
		sendCommand('s', (storage_type == 0 ? "P " : "I ") + name + (group != null ? " " + group : ""));
	}


	public void sendDeleteStorage(String name, int storage_type)
	{
		sendCommand('d', (storage_type == 0 ? "P " : "I ") + name);
	}


	// Logs in to the unit of the front panel; returns the session id, or null
	public String check_password(String passwd, String account)
	{
		String sid = null;
		try
		{
			HttpURLConnection con = (HttpURLConnection) new URL("http://" + ip + ":" + http_port + "/cgi-bin/omnia.cgi/").openConnection();
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			DataOutputStream wr = new DataOutputStream(con.getOutputStream());
			wr.writeBytes("cmd=login_only&level=" + account + "&passwd=" + URLEncoder.encode(passwd, "UTF-8") + "&submit=login_only");
			wr.close();
			BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
			String line;
			// The id is the text after '=' on the last line with the session id prefix.
			while ((line = in.readLine()) != null)
				if (line.startsWith("Omnia-SID="))
					sid = line.substring(line.indexOf('=') + 1);
			in.close();
			// No session id means a failed login: the method returns null without reading the
			// activations.
			if (sid == null)
				return null;
			in = new BufferedReader(new InputStreamReader(new URL("http://" + ip + ":" + http_port + "/om_activations").openStream()));
			while ((line = in.readLine()) != null)
			{
				// The flags are OR-ed, so they only turn on; a later login never clears one that
				// was set before.
				isFactory |= line.startsWith("factory");
				isFM |= line.startsWith("O11FM");
				isHD |= line.startsWith("O11HD");
			}
			in.close();
		}
		catch (IOException e)
		{
			// A network error returns whatever id was found so far, which may be null.
			System.out.println("check_password: " + e);
		}
		return sid;
	}


	public void get_passcode()
	{
		String[] labels = {"OK"};
		MsgWnd wnd = new MsgWnd(this, "Front Panel Login", "<html><p align=center><font size=4 face=\"Museo Sans 500\">" +
			"Choose your user level and enter its password. The passwords are set by the administrator " +
			"of the unit.</p><br><br></html>", getChatImg("msg_wnd_big.png"), getChatImg("button.png"),
			getChatImg("button_sel.png"), 1, labels);
		wnd.setBounds(390, 284, 500, 200);
		wnd.setVisible(true);
	}


	public void setPatchSendMeter(int idx)
	{
		// idx must be 0 to 4, the index range of PATCH_METERS.
		patch_meter.ChangeMeterParaId(PATCH_METERS[idx]);
	}


	public void initAdjMode()
	{
		current_mode = ADJUST;
		bt_login.setVisible(false);
		setup_screen.setVisible(false);
		adj_screen.setVisible(true);
		bt_quicksetup.setPressed(false);
		// The HD block, HD options and HD EQ buttons show only when check_password found the HD
		// activation.
		hd_block.setVisible(isHD);
		out_hd_options.setVisible(isHD);
		bt_hd_eq.setVisible(isHD);
		parent.repaint();
	}


	public void initSetupMode()
	{
		current_mode = SETUP;
		// lw_data is read on the first entry to setup only; later visits reuse it.
		if (lw_data == null)
			lw_data = new LWConfigAccess(this);
		// The blocks are emptied before they are filled again, because fillBlock only adds labels.
		network_block.removeAll();
		createNetworkBlock();
		livewire_block.removeAll();
		createLiveWireBlock();
		refreshRdsBlock();
		showSetupPage(network_block);
		bt_login.setVisible(false);
		adj_screen.setVisible(false);
		setup_screen.setVisible(true);
		bt_quicksetup.setPressed(true);
		parent.repaint();
	}


	// The locked front panel: only the login Keyboard opens it
	public void initLockedMode(boolean isLogout)
	{
		current_mode = LOCKED;
		adj_screen.setVisible(false);
		setup_screen.setVisible(false);
		bt_login.setVisible(true);
		// A new login keyboard is made only when none exists or the old one was disposed, so
		// repeated presses on LOGIN never stack keyboards.
		if (lock_kb == null || !lock_kb.isDisplayable())
		{
			lock_kb = new Keyboard(this, "", isLogout);
			account = lock_kb.account;
			lock_kb.setVisible(true);
		}
	}


	private void backLightOff()
	{
		try
		{
			// Runs the backlight tool with argument 0 and waits for it to exit before the off
			// state is recorded.
			Runtime.getRuntime().exec("/usr/local/bin/bl 0").waitFor();
		}
		catch (IOException | InterruptedException e)
		{
			System.out.println(e);
		}
		back_light_on = false;
		bl_off_time = System.currentTimeMillis();
	}


	// Opens the window of a fault file that the unit has just raised
	private void checkFaults()
	{
		// Runs every two seconds on the front panel, treating each file name in the fault
		// directory as a fault. While faultwin is non-null, no new window opens.
		String[] faults = new File("/var/run/om_faults").list();
		// list returns null when the directory is missing or unreadable; nothing changes then.
		if (faults == null)
			return;
		// Forgetting faults that were cleared lets one that comes back open a window again.
		shown_faults.retainAll(Arrays.asList(faults));
		for (String fault : faults)
		{
			if (faultwin == null && !shown_faults.contains(fault))
			{
				shown_faults.add(fault);
				faultwin = new FaultWindow(this, fault);
				faultwin.setVisible(true);
			}
		}
	}


	public void createLiveWireBlock()
	{
		// The summary covers the first two source slots and the first two destination slots.
		LWSRC src = lw_data.srcConfig;
		LWDST dst = lw_data.dstConfig;
		fillBlock(livewire_block, "Livewire",
			"Output 1: channel " + src.getChannel(0) + (src.getEnable(0) == 1 ? " on" : " off"),
			"Output 2: channel " + src.getChannel(1) + (src.getEnable(1) == 1 ? " on" : " off"),
			"Input 1: channel " + dst.getChannel(0), "Input 2: channel " + dst.getChannel(1));
	}


	public void createNetworkBlock()
	{
		fillBlock(network_block, "Network", "IP Address: " + net_data.getIPAddress(),
			"Subnet Mask: " + net_data.getSubnet(), "Gateway: " + net_data.getGateway());
	}


	public void refreshRdsBlock()
	{
		rds_block.removeAll();
		fillBlock(rds_block, "RDS", "PI: " + ConfigFile.get(ENCODER_CONF, "PI", ""), "PS: " + ConfigFile.get(ENCODER_CONF, "PS", ""),
			"RT: " + ConfigFile.get(ENCODER_CONF, "RT", ""));
		rds_block.repaint();
	}
}
