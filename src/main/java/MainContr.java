import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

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
	int current_mode = ADJUST;

	// connection
	boolean isRemote = true;
	boolean isApp = true;
	JFrame parent;
	Component mainApplet;
	String ip;
	int para_port = 4545;
	int meter_port = 4546;
	int http_port = 80;
	String ses_id;
	String version;
	BufferedReader para_in_stream;
	boolean session_ok;
	String[] remaccount = {"user","ioedit","presetedit","readonly","presetselect","lessee"};
	Vector<String> account = new Vector<String>();
	int user_level_idx = 0;
	String user_level = "";

	// activations
	boolean isFactory, isFM, isHD;
	boolean input_failed, bypass_mode;

	// parameters and the controls showing them
	Hashtable<String,Para> para_table = new Hashtable<String,Para>();
	Hashtable<String,MeterPara> meter_para_table = new Hashtable<String,MeterPara>();
	Vector<String> proc_wnd_paralist = new Vector<String>();
	Vector<String> curmeterpage_paralist = new Vector<String>();
	String current_para;
	double[] eq_freq_table;
	ParametricEq paraeq, hdeq;
	ParaSlider loagc_rtp_level, loagc_rtp_speed, mlagc_rtp_level, mlagc_rtp_speed;
	ParaSlider mhagc_rtp_level, mhagc_rtp_speed, hiagc_rtp_level, hiagc_rtp_speed;
	ParaSlider shagc_rtp_level, shagc_rtp_speed;
	ParaSlider clipper_drive, comp_clip_drive, bs412_drive, auto_sense;
	ParaSlider bass_clip_fixed, bass_clip_dynamic;
	SyncMeter sync;
	ParaLabel lbl_sync;
	ParaDropDown patch_send;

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
	JLabel lb_statuss, lb_current_input_src, lb_prot_group, lb_current_preset, lb_config;
	DropDownWin dd_win;
	RightClickMenu right_menu;
	FaultWindow faultwin;
	HelpWindow helpwin;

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
	volatile String challenge_string;
	volatile int passphrase_accepted = -1;

	// setup
	LWConfigAccess lw_data;
	NetConfigAccess net_data;

	// front panel backlight and lock
	Timer bl_timer;
	boolean back_light_on = true;
	long bl_off_time;
	boolean fp_auto_lock_on;


	public static void main(String[] args)
	{
	}


	public void actionPerformed(ActionEvent e)
	{
	}


	public BufferedImage getChatImg(String name)
	{
		return null;
	}


	public String getChecksum(String msg)
	{
		return null;
	}


	public void Init(String sesid)
	{
	}


	public void reconnect()
	{
	}


	public void logout()
	{
	}


	public boolean isPara_connected()
	{
		return false;
	}


	public void setTCPconnected(boolean connected)
	{
	}


	public void sendCommand(char cmd, String para_id)
	{
	}


	public void sendCommand(char cmd, Vector<String> para_ids)
	{
	}


	public void sendWrite(String para_id, String value)
	{
	}


	public void sendSaveStorage(String name, int storage_type, String group, boolean from_save)
	{
	}


	public void sendDeleteStorage(String name, int storage_type)
	{
	}


	public String check_password(String passwd, String account)
	{
		return null;
	}


	public void get_passcode()
	{
	}


	public void setPatchSendMeter(int idx)
	{
	}


	public void initAdjMode()
	{
	}


	public void initSetupMode()
	{
	}


	public void initLockedMode(boolean isLogout)
	{
	}


	public void createLiveWireBlock()
	{
	}


	public void createNetworkBlock()
	{
	}


	public void refreshRdsBlock()
	{
	}
}
