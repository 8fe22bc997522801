/*
 * Rebuilds the processing panel for the block button src, in basic or advanced mode. It first
 * empties contr.proc_controls and walks the previous pane's names in proc_wnd_paralist. From each
 * Para's control_ptr it drops invalid and SECONDARY_PARA entries, removes parameters left without
 * controls from para_table, and sends their names with command 'u'. After clearing the name list,
 * it matches src by reference against the controller's buttons, sets the preset, basic and
 * advanced buttons, and places that block's controls, each given the shared list. Finally it sends
 * the list with 'o' and, for a readonly user, disables every listed parameter's controls.
 */
import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;
import java.util.Enumeration;
import java.util.Vector;

/**
 * All of the work happens in the constructor. Afterwards an instance holds only the controller
 * reference and the names it unobserved, and getChatImg uses neither.
 */
public class ProcessPane 
{
	
	/**
	 * Set to the mainWin argument, so contr and mainWin are the same object throughout the
	 * constructor. contr.proc_controls and mainWin.proc_controls are one panel, and tests against
	 * contr.out_livewire or mainWin.proc_wbagc both look at buttons on that one controller.
	 */
	private MainContr	contr;
	
	 /**
	  * Values for the mode argument, with ADVANCED as 1. A block that tests mode builds controls
	  * only for the values it names, so a block with only a BASIC set shows an empty panel in
	  * ADVANCED. The two parametric EQs, the Overall Limiter, the DJ mixers and the headphone
	  * output never read mode and build the same controls either way.
	  */
	 static final int BASIC = 0;
	 static final int ADVANCED = 1;
	
	// parameters no longer shown by any control, to be unobserved
	private Vector<String> unobserve_list = new Vector<String>();
	
	/**
	 * src must be the very button object stored on the controller, because every branch compares
	 * by reference. An src that matches no branch still clears the panel, still sends the 'u'
	 * command for released parameters, and then sends an empty 'o' list. mode is read only inside
	 * the branches.
	 */
	public ProcessPane(MainContr mainWin, ImgButton src, int mode)
	{
		contr = mainWin;
		
		// The panel is emptied before the sweep, so the old controls are already off it when their
		// isValid is asked below. With a null layout nothing is positioned automatically, so every
		// control placed later is given an explicit setBounds.
		contr.proc_controls.removeAll();
		contr.proc_controls.setLayout(null);
		contr.proc_controls.repaint();
		
		// Locks the button whose pane is built here. Nothing in this constructor unlocks it again,
		// whichever branch runs.
		src.setLocked(true);
		
		// Walks the names of the pane being replaced. The list is emptied only after this sweep
		// and the 'u' command, so every old name is visited and the new controls start from an
		// empty list.
		Enumeration e = contr.proc_wnd_paralist.elements();
		
		// drop controls that are no longer valid from each parameter
		while (e.hasMoreElements())
		{
			String para = (String) e.nextElement();
			// Each listed name is expected to have a Para record in para_table. Its control_ptr
			// maps each control object to an Integer type code, and that code alone decides which
			// cast and check below apply.
			Para p = contr.para_table.get(para);
			
			Enumeration ep = p.control_ptr.keys();
			
			while (ep.hasMoreElements())
			{
				// A key whose code matches none of the tested types is neither checked nor
				// removed, so it keeps the parameter's count above zero.
				Object key = ep.nextElement();
				
				// ParaSlider, ParaOnOff, ParaDropDown, ParaLabel, DivDelay and RadioButton entries
				// all follow one rule: the entry stays while the control's own isValid returns
				// true and is removed otherwise.
				if (p.control_ptr.get(key).intValue() == Para.SLIDER)
				{
					ParaSlider pb = (ParaSlider) key;
					
					if (!pb.isValid())
					{
						p.control_ptr.remove(key);
					}
				}
				else if (p.control_ptr.get(key).intValue() == Para.ON_OFF)
				{
					ParaOnOff pof = (ParaOnOff) key;
					
					if (!pof.isValid())
					{
						p.control_ptr.remove(key);
					}
				}
				else if (p.control_ptr.get(key).intValue() == Para.DROPDOWN)
				{
					ParaDropDown pdd = (ParaDropDown) key;
					
					if (!pdd.isValid())
					{
						p.control_ptr.remove(key);
					}
				}
				else if (p.control_ptr.get(key).intValue() == Para.LABEL)
				{
					ParaLabel pl = (ParaLabel) key;
					
					if (!pl.isValid())
					{
						p.control_ptr.remove(key);
					}
				}
				else if (p.control_ptr.get(key).intValue() == Para.DIVERSITY_DELAY)
				{
					DivDelay divd = (DivDelay) key;
					
					if (!divd.isValid())
					{
						p.control_ptr.remove(key);
					}
				}
				else if (p.control_ptr.get(key).intValue() == Para.RADIO)
				{
					RadioButton rb = (RadioButton) key;
					
					if (!rb.isValid())
					{
						p.control_ptr.remove(key);
					}
				}
				else if (p.control_ptr.get(key).intValue() == Para.SECONDARY_PARA)
				{
					// No cast or isValid test is made for SECONDARY_PARA. Every such entry on a
					// listed parameter is removed, so none survives the sweep.
					p.control_ptr.remove(key);
				}
			}
			// A count of zero means no control of any kind still uses the parameter, so it leaves
			// para_table and is queued for unobserving. For example, if APS_lim_drive was held
			// only by the old Overall Limiter Drive slider and that slider fails isValid, its
			// count drops from 1 to 0 and the name goes into unobserve_list. A parameter still
			// held by a valid control stays registered.
			if (p.control_ptr.size() == 0)
			{
				contr.para_table.remove(para);
				unobserve_list.add(para);
			}
		}
		// One 'u' command carries the whole batch and is sent even when the batch is empty. It
		// goes out before any new control is built, so a parameter the new pane also needs is
		// released here before the new pane's list is sent with 'o'.
		contr.sendCommand('u', unobserve_list);
		// Cleared here so that whatever the list holds when 'o' is sent was added after this
		// point, while the chosen branch builds its controls.
		contr.proc_wnd_paralist.removeAllElements();
		
		// Quick setup is released on every rebuild, before the branch is chosen, whatever src is.
		mainWin.bt_quicksetup.setPressed(false);
		
		// WBAGC Selected
		if (src == mainWin.proc_wbagc)
		{
			// WBAGC has both a BASIC and an ADVANCED set. The string in wb is passed as the second
			// text argument of every control in this block, as each block does with its own name.
			String wb = "WBAGC";
			// BASIC enables preset, basic and advanced, then marks basic pressed and the other two
			// released.
			if (mode == BASIC)
			{
				mainWin.bt_preset.setEnabled(true);
				mainWin.bt_preset.setPressed(false);
				mainWin.bt_basic.setEnabled(true);
				mainWin.bt_advanced.setEnabled(true);
				mainWin.bt_advanced.setPressed(false);
				mainWin.bt_basic.setPressed(true);
	
				// Most blocks place 148 by 58 cells on a two-column grid: x 0 or 148, with rows 60
				// apart at y 10, 70, 130 and 190. Each control given both setBounds and
				// setWidthHeight receives the same size in both. This drive slider spans -12 to 12
				// dB in 0.5 steps, which gives 49 positions.
				ParaSlider drive = new ParaSlider(contr, "Drive", wb, -12.0, 12.0, 0.5, 1, "dB", "APS_wbagc_drive", contr.proc_wnd_paralist,false);
				drive.setBounds(0, 10, 148, 58);
				drive.setWidthHeight(148, 58);
				mainWin.proc_controls.add(drive);
				
				// Gate threshold spans -50 to 12 dB in 1 dB steps, giving 63 positions.
				ParaSlider gt_thresh = new ParaSlider(contr, "Gate Thresh", wb, -50.0, 12.0, 1.0, 1, "dB", "APS_wbagc_glock_thresh", contr.proc_wnd_paralist,false);
				gt_thresh.setBounds(0, 70, 148, 58);
				gt_thresh.setWidthHeight(148, 58);
				mainWin.proc_controls.add(gt_thresh);
				
				ParaSlider attack = new ParaSlider(contr, "Attack", wb, 0.0, 11.0, 0.25, 2, "", "APS_wbagc_attack", contr.proc_wnd_paralist,false);
				// Attack and release use a 0 to 11 scale in 0.25 steps (45 positions) with no
				// unit. addMappingTC receives the two bounds, 700 and 8000 here and 500 and 7000
				// for release, and ParaSlider does the conversion.
				attack.addMappingTC(700.0, 8000.0);
				attack.setBounds(0, 130, 148, 58);
				attack.setWidthHeight(148, 58);
				mainWin.proc_controls.add(attack);
				
				ParaSlider release = new ParaSlider(contr, "Release", wb, 0.0, 11.0, 0.25, 2, "", "APS_wbagc_release", contr.proc_wnd_paralist,false);
				release.addMappingTC(500.0, 7000.0);
				release.setBounds(0, 190, 148, 58);
				release.setWidthHeight(148, 58);
				mainWin.proc_controls.add(release);
				
				// On/off switches take the off text before the on text and fill the right-hand
				// column from the top.
				ParaOnOff phase_rot = new ParaOnOff(contr, "Phase Rot", wb, "OFF", "ON", "APS_phase_rot_style", contr.proc_wnd_paralist,false);
				phase_rot.setWidthHeight(148, 58);
				phase_rot.setBounds(148, 10, 148, 58);
				mainWin.proc_controls.add(phase_rot);
				
				ParaOnOff wbagc_engage = new ParaOnOff(contr, "Engage", wb, "OFF", "ON", "APS_wbagc_engage", contr.proc_wnd_paralist,false);
				wbagc_engage.setWidthHeight(148, 58);
				wbagc_engage.setBounds(148, 70, 148, 58);
				mainWin.proc_controls.add(wbagc_engage);
			}
			else if (mode == ADVANCED)
			{
				// ADVANCED never calls setEnabled on basic or advanced. It only flips which of
				// them is pressed, so both keep whatever enabled state they already had.
				mainWin.bt_preset.setEnabled(true);
				mainWin.bt_preset.setPressed(false);
				mainWin.bt_basic.setPressed(false);
				mainWin.bt_advanced.setPressed(true);
								  
				// Display text and device value are paired by index, so both arrays need the same
				// length. 'Out' goes with '0', '30 Hz' with '30' and '75 Hz' with '75'.
				String[] displ_vals = {"Out", "20 Hz", "30 Hz", "40 Hz", "75 Hz"};
				String[] acmrp_vals = {"0", "20", "30", "40", "75"};
				  
				// Advanced WBAGC places window, RTP level, RTP speed and pause threshold down the
				// left, and makeup gain, filter and ratio down the right. Window spans -10 to 0 dB
				// and RTP level -15 to 0 dB, both in 1 dB steps.
				ParaSlider window = new ParaSlider(contr, "Window", wb, -10.0, 0.0, 1.0, 1, "dB", "APS_wbagc_window", contr.proc_wnd_paralist,false);
				window.setBounds(0, 10, 148, 58);
				window.setWidthHeight(148, 58);
				mainWin.proc_controls.add(window);
				
				ParaSlider rtp_level = new ParaSlider(contr, "RTP Level", wb, -15.0, 0.0, 1.0, 1, "dB", "APS_wbagc_rtp_level", contr.proc_wnd_paralist,false);
				rtp_level.setBounds(0, 70, 148, 58);
				rtp_level.setWidthHeight(148, 58);
				mainWin.proc_controls.add(rtp_level);
				  
				ParaSlider rtp_speed = new ParaSlider(contr, "RTP Speed", wb, 0.0, 11.0, 0.5, 1, "", "APS_wbagc_rtp_speed", contr.proc_wnd_paralist,false);
				// This RTP speed passes addMappingTC a much wider span, 1000 to 100000, than the
				// per-band RTP speed sliders, which use 1000 to 11000.
				rtp_speed.addMappingTC(1000.0, 100000.0);
				rtp_speed.setBounds(0, 130, 148, 58);
				rtp_speed.setWidthHeight(148, 58);
				mainWin.proc_controls.add(rtp_speed);

				// Pause Threshold sits at y 200, ten pixels below the 190 row used elsewhere. It
				// maps its 0 to 11 scale with addMappingRange over 0.275 to 0.85.
				ParaSlider pause_thresh = new ParaSlider(contr, "Pause Threshold", wb, 0.0, 11.0, 0.5, 1, "", "APS_wbagc_ref_off", contr.proc_wnd_paralist,false);
				pause_thresh.addMappingRange(0.275, 0.85);
				pause_thresh.setBounds(0, 200, 148, 58);
				pause_thresh.setWidthHeight(148, 58);
				mainWin.proc_controls.add(pause_thresh);
				
				ParaSlider mkgain = new ParaSlider(contr, "Makeup Gain", wb, 0.0, 11.0, 0.25, 2, "", "APS_wbagc_makeup", contr.proc_wnd_paralist,false);
				mkgain.addMappingRange(-20.0, 0.0);
				mkgain.setBounds(148, 10, 148, 58);
				mkgain.setWidthHeight(148, 58);
				mainWin.proc_controls.add(mkgain);
				
				// Each dropdown gets three images loaded by file name through the controller:
				// drop_down.png, its disabled variant and drop_down_win.png. It also takes the
				// parameter name and the two index-paired arrays.
				ParaDropDown drop = new ParaDropDown(contr, "Filter Freq", wb, contr.getChatImg("drop_down.png"), contr.getChatImg("drop_down_disabled.png"), contr.getChatImg("drop_down_win.png"),
						"APS_hpf_filter_freq", displ_vals, acmrp_vals,contr.proc_wnd_paralist,false);
				drop.setWidthHeight(148, 58);
				drop.setBounds(148, 70, 148, 58);
				mainWin.proc_controls.add(drop);
				
				// Each ratio is paired with its reciprocal, rounded to at most four decimals: 2:1
				// with 0.5, 3:1 with 0.333, 6:1 with 0.1667 and 10:1 with 0.1.
				String[] d_vals = {"2:1", "3:1", "4:1", "5:1", "6:1", "7:1", "8:1", "9:1", "10:1"};
				String[] a_vals = {"0.5", "0.333", "0.25", "0.2", "0.1667", "0.1429", "0.125", "0.111", "0.1"};
				  
				// Ratio runs 0 to 8 in whole steps with 0 decimals, which gives nine positions,
				// one for each of the nine pairs added next. The pairs are added in index order,
				// from 2:1 first to 10:1 last.
				ParaSlider ratio = new ParaSlider(contr, "Ratio", wb, 0.0, 8.0, 1.0, 0, "", "APS_wbagc_inv_ratio", contr.proc_wnd_paralist,false);
				for (int i = 0; i < d_vals.length; i++)
				{
					ratio.addMappingPair(d_vals[i], a_vals[i]);
				}
				ratio.setWidthHeight(148, 58);
				ratio.setBounds(148, 130, 148, 58);
				mainWin.proc_controls.add(ratio);
			}
		}
		// AGC XOVER selected
		else if (src == mainWin.proc_agc_xover) 
		{
			// Five drive offsets, each -12 to 12 dB, share one local variable. Each slider is
			// added to the panel before the variable is reassigned, so all five stay on the panel.
			// The fifth, SH, opens the right column at y 10.
			String agcx = "AGC XOVER";
			if (mode == BASIC) 
			{
				mainWin.bt_preset.setEnabled(true);
				mainWin.bt_preset.setPressed(false);
				mainWin.bt_advanced.setEnabled(true);
				mainWin.bt_advanced.setPressed(false);
				mainWin.bt_basic.setEnabled(true);
				mainWin.bt_basic.setPressed(true);
	
				ParaSlider drive = new ParaSlider(contr, "LO Drive", agcx, -12.0, 12.0, 0.5, 1, "dB", "APS_loagc_drive_off", contr.proc_wnd_paralist,false);
				drive.setBounds(0, 10, 148, 58);
				drive.setWidthHeight(148, 58);
				mainWin.proc_controls.add(drive);
	
				drive = new ParaSlider(contr, "ML Drive", agcx, -12.0, 12.0, 0.5, 1, "dB", "APS_mlagc_drive_off", contr.proc_wnd_paralist,false);
				drive.setBounds(0, 70, 148, 58);
				drive.setWidthHeight(148, 58);
				mainWin.proc_controls.add(drive);
	
				drive = new ParaSlider(contr, "MH Drive", agcx, -12.0, 12.0, 0.5, 1, "dB", "APS_mhagc_drive_off", contr.proc_wnd_paralist,false);
				drive.setBounds(0, 130, 148, 58);
				drive.setWidthHeight(148, 58);
				mainWin.proc_controls.add(drive);
	
				drive = new ParaSlider(contr, "HI Drive", agcx, -12.0, 12.0, 0.5, 1, "dB", "APS_hiagc_drive_off",contr.proc_wnd_paralist,false);
				drive.setBounds(0, 190, 148, 58);
				drive.setWidthHeight(148, 58);
				mainWin.proc_controls.add(drive);
	
				drive = new ParaSlider(contr, "SH Drive", agcx, -12.0, 12.0, 0.5, 1, "dB", "APS_shagc_drive_off", contr.proc_wnd_paralist,false);
				drive.setBounds(148, 10, 148, 58);
				drive.setWidthHeight(148, 58);
				mainWin.proc_controls.add(drive);
			}
			else if (mode == ADVANCED) 
			{
				// ADVANCED presses advanced and releases basic without touching their enabled
				// state. It then offers two crossover dropdowns coded by list position from 1:
				// '3.2 kHz' is 1 and '2.5 kHz' is 2, while the LO list pairs '190 Hz' with 1 and
				// '150 Hz' with 2.
				mainWin.bt_advanced.setPressed(true);
				mainWin.bt_basic.setPressed(false);
				mainWin.bt_preset.setEnabled(true);
				mainWin.bt_preset.setPressed(false);
	
				String[] displ_vals = {"3.2 kHz", "2.5 kHz"};
				String[] acmrp_vals = {"1", "2"};
	
				ParaDropDown drop = new ParaDropDown(contr, "MH XO Freq", agcx, contr.getChatImg("drop_down.png"), contr.getChatImg("drop_down_disabled.png"), contr.getChatImg("drop_down_win.png"),
						"APS_mlagc_xovr", displ_vals, acmrp_vals,contr.proc_wnd_paralist,false);
				drop.setWidthHeight(148, 58);
				drop.setBounds(0, 10, 148, 58);
				mainWin.proc_controls.add(drop);
	
				String[] d_vals = {"190 Hz", "150 Hz"};
				String[] a_vals = {"1", "2"};
				
	
				drop = new ParaDropDown(contr, "LO XO Freq", agcx, contr.getChatImg("drop_down.png"), contr.getChatImg("drop_down_disabled.png"), contr.getChatImg("drop_down_win.png"),
						"APS_loagc_xovr", d_vals, a_vals,contr.proc_wnd_paralist,false);
				drop.setWidthHeight(148, 58);
				drop.setBounds(0, 70, 148, 58);
				mainWin.proc_controls.add(drop);
			}
		}
		// Multi AGC selected
		else if (src == mainWin.proc_overall_agc) 
		{
			// Multi AGC has only a BASIC set, so an ADVANCED request leaves the panel empty.
			// bt_basic is pressed but its enabled state is left as it was.
			String magc = "Multi AGC";
			if (mode == BASIC) 
			{
				mainWin.bt_preset.setEnabled(true);
				mainWin.bt_preset.setPressed(false);
				mainWin.bt_basic.setPressed(true);
				mainWin.bt_advanced.setEnabled(true);
				mainWin.bt_advanced.setPressed(false);
	
				ParaSlider drive = new ParaSlider(contr, "Drive", magc, -12.0, 12.0, 0.5, 1, "dB", "APS_mbagc_drive", contr.proc_wnd_paralist,false);
				drive.setBounds(0, 10, 148, 58);
				drive.setWidthHeight(148, 58);
				mainWin.proc_controls.add(drive);
	
				// This Gate Master is a 0 to 5 scale in 0.1 steps (51 positions), passed to
				// addMappingRange with -50 and 0. The Overall Limiter's Gate Master is instead a
				// plain -50 to 12 dB slider.
				ParaSlider gt_lock = new ParaSlider(contr, "Gate Master", magc, 0.0, 5.0, 0.1, 1, "", "APS_mbagc_glock_thresh", contr.proc_wnd_paralist,false);
				gt_lock.addMappingRange(-50.0, 0.0);
				gt_lock.setBounds(0, 70, 148, 58);
				gt_lock.setWidthHeight(148, 58);
				mainWin.proc_controls.add(gt_lock);
	
				ParaSlider attack = new ParaSlider(contr, "Attack Offset", magc, -5.0, 5.0, 0.5, 1, "", "APS_mbagc_attack", contr.proc_wnd_paralist,false);
				// Attack and release offsets span -5 to 5 in 0.5 steps, giving 21 positions. Both
				// use the four-argument addMappingTC, with the first two values swapped between
				// them: 0.5 then 2.0 for attack, 2.0 then 0.5 for release, and 5.0 and 10.0 for
				// both.
				attack.addMappingTC(0.5, 2.0, 5.0, 10.0);
				attack.setBounds(0, 130, 148, 58);
				attack.setWidthHeight(148, 58);
				mainWin.proc_controls.add(attack);
	
				ParaSlider release = new ParaSlider(contr, "Release Offset", magc, -5.0, 5.0, 0.5, 1, "", "APS_mbagc_release", contr.proc_wnd_paralist,false);
				release.addMappingTC(2.0, 0.5, 5.0, 10.0);
				release.setBounds(0, 190, 148, 58);
				release.setWidthHeight(148, 58);
				mainWin.proc_controls.add(release);
	
				ParaSlider sync = new ParaSlider(contr, "Sync", magc, -10.0, 0.0, 0.5, 1, "dB", "APS_mbagc_sync", contr.proc_wnd_paralist,false);
				sync.setBounds(148, 10, 148, 58);
				sync.setWidthHeight(148, 58);
				mainWin.proc_controls.add(sync);
				
				// Sync mode reuses the on/off control, with 'ML Master' and 'MH Master' as its two
				// texts.
				ParaOnOff sync_master = new ParaOnOff(contr, "Sync Master", magc, "ML Master", "MH Master", "APS_mbagc_sync_mode", contr.proc_wnd_paralist,false);
				sync_master.setWidthHeight(148, 58);
				sync_master.setBounds(148, 70, 148, 58);
				mainWin.proc_controls.add(sync_master);
				
				ParaOnOff agc_engage = new ParaOnOff(contr, "Engage", magc, "OFF", "ON", "APS_mbagc_engage", contr.proc_wnd_paralist,false);
				agc_engage.setWidthHeight(148, 58);
				agc_engage.setBounds(148, 130, 148, 58);
				mainWin.proc_controls.add(agc_engage);
			}
		}
		// Low AGC selected
		else if (src == mainWin.proc_lo_agc) 
		{
			// The five per-band AGC blocks build only in ADVANCED and share one layout. Gate
			// threshold, RTP defeat, RTP level and RTP speed go down the left; makeup gain, attack
			// and release go down the right. Only the parameter prefix, the controller fields and
			// the attack and release bounds differ.
			String lagc = "Low AGC";
				if (mode == ADVANCED) 
				{
					mainWin.bt_preset.setEnabled(true);
					mainWin.bt_preset.setPressed(false);
					mainWin.bt_advanced.setPressed(true);
					mainWin.bt_basic.setPressed(false);
	
					// Gate threshold is 0 to 5 in 0.1 steps, mapped with addMappingRange over -50
					// to 0, the same as the Multi AGC gate.
					ParaSlider gate_thresh = new ParaSlider(contr, "Gate Thresh", lagc, 0.0, 5.0, 0.1, 1, "", "APS_loagc_glock_thresh_off", contr.proc_wnd_paralist,false);
					gate_thresh.addMappingRange(-50.0, 0.0);
					gate_thresh.setBounds(0, 10, 148, 58);
					gate_thresh.setWidthHeight(148, 58);
					mainWin.proc_controls.add(gate_thresh);
			
					ParaOnOff rtp_defeat = new ParaOnOff(contr, "Defeat RTP", lagc, "OFF", "ON", "APS_loagc_rtpdef", contr.proc_wnd_paralist,false);
					rtp_defeat.setWidthHeight(148, 58);
					rtp_defeat.setBounds(0, 70, 148, 58);
					mainWin.proc_controls.add(rtp_defeat);
			
					// The RTP level and speed sliders are stored in controller fields instead of
					// locals, so these instances stay reachable through contr after the
					// constructor returns. Rebuilding this block replaces them; building any other
					// block leaves the fields pointing at the old sliders.
					contr.loagc_rtp_level = new ParaSlider(contr, "RTP Level", lagc, -15.0, 0.0, 1.0, 1, "dB", "APS_loagc_rtp_level", contr.proc_wnd_paralist,false);
					contr.loagc_rtp_level.setBounds(0, 130, 148, 58);
					contr.loagc_rtp_level.setWidthHeight(148, 58);
					mainWin.proc_controls.add(contr.loagc_rtp_level);
			
					contr.loagc_rtp_speed = new ParaSlider(contr, "RTP Speed", lagc, 0.0, 11.0, 0.5, 1, "", "APS_loagc_rtp_speed", contr.proc_wnd_paralist,false);
					// Every per-band RTP speed uses addMappingTC(1000, 11000) over 0 to 11 in 0.5
					// steps, which gives 23 positions.
					contr.loagc_rtp_speed.addMappingTC(1000.0, 11000.0);
					contr.loagc_rtp_speed.setBounds(0, 190, 148, 58);
					contr.loagc_rtp_speed.setWidthHeight(148, 58);
					mainWin.proc_controls.add(contr.loagc_rtp_speed);
			
					ParaSlider mkgain = new ParaSlider(contr, "Makeup Gain", lagc, 0.0, 11.0, 0.25, 2, "", "APS_loagc_makeup", contr.proc_wnd_paralist,false);
					mkgain.addMappingRange(-20.0, 0.0);
					mkgain.setBounds(148, 10, 148, 58);
					mkgain.setWidthHeight(148, 58);
					mainWin.proc_controls.add(mkgain);
			
					ParaSlider attack = new ParaSlider(contr, "Attack", lagc, 0.0, 11.0, 0.25, 2, "", "APS_loagc_att_cal", contr.proc_wnd_paralist,false);
					// Attack and release bounds per band: low 500–18000 and 700–3000; mid low
					// 500–15000 and 600–3000; mid high 500–10000 and 500–2500; hi 500–10000 and
					// 500–2000; super hi 500–10000 and 300–2000.
					attack.addMappingTC(500.0, 18000.0);
					attack.setBounds(148, 70, 148, 58);
					attack.setWidthHeight(148, 58);
					mainWin.proc_controls.add(attack);
			
					ParaSlider release = new ParaSlider(contr, "Release", lagc, 0.0, 11.0, 0.25, 2, "", "APS_loagc_rel_cal", contr.proc_wnd_paralist,false);
					release.addMappingTC(700.0, 3000.0);
					release.setBounds(148, 130, 148, 58);
					release.setWidthHeight(148, 58);
					mainWin.proc_controls.add(release);
				}
			}
		// Mid Low AGC selected
		else if (src == mainWin.proc_ml_agc) 
		{
			// Same layout as the low band with the mlagc prefix. The RTP sliders land in
			// contr.mlagc_rtp_level and contr.mlagc_rtp_speed.
			String mlagc = "Mid Low AGC";
			if (mode == ADVANCED) 
			{
				mainWin.bt_preset.setEnabled(true);
				mainWin.bt_preset.setPressed(false);
				mainWin.bt_advanced.setPressed(true);
				mainWin.bt_basic.setPressed(false);

				ParaSlider gate_thresh = new ParaSlider(contr, "Gate Thresh", mlagc, 0.0, 5.0, 0.1, 1, "", "APS_mlagc_glock_thresh_off", contr.proc_wnd_paralist,false);
				gate_thresh.addMappingRange(-50.0, 0.0);
				gate_thresh.setBounds(0, 10, 148, 58);
				gate_thresh.setWidthHeight(148, 58);
				mainWin.proc_controls.add(gate_thresh);
		
				ParaOnOff rtp_defeat = new ParaOnOff(contr, "Defeat RTP", mlagc, "OFF", "ON", "APS_mlagc_rtpdef", contr.proc_wnd_paralist,false);
				rtp_defeat.setWidthHeight(148, 58);
				rtp_defeat.setBounds(0, 70, 148, 58);
				mainWin.proc_controls.add(rtp_defeat);
		
				contr.mlagc_rtp_level = new ParaSlider(contr, "RTP Level", mlagc, -15.0, 0.0, 1.0, 1, "dB", "APS_mlagc_rtp_level", contr.proc_wnd_paralist,false);
				contr.mlagc_rtp_level.setBounds(0, 130, 148, 58);
				contr.mlagc_rtp_level.setWidthHeight(148, 58);
				mainWin.proc_controls.add(contr.mlagc_rtp_level);
		
				contr.mlagc_rtp_speed = new ParaSlider(contr, "RTP Speed", mlagc, 0.0, 11.0, 0.5, 1, "", "APS_mlagc_rtp_speed", contr.proc_wnd_paralist,false);
				contr.mlagc_rtp_speed.addMappingTC(1000.0, 11000.0);
				contr.mlagc_rtp_speed.setBounds(0, 190, 148, 58);
				contr.mlagc_rtp_speed.setWidthHeight(148, 58);
				mainWin.proc_controls.add(contr.mlagc_rtp_speed);
		
				ParaSlider mkgain = new ParaSlider(contr, "Makeup Gain", mlagc, 0.0, 11.0, 0.25, 2, "", "APS_mlagc_makeup", contr.proc_wnd_paralist,false);
				mkgain.addMappingRange(-20.0, 0.0);
				mkgain.setBounds(148, 10, 148, 58);
				mkgain.setWidthHeight(148, 58);
				mainWin.proc_controls.add(mkgain);
		
				ParaSlider attack = new ParaSlider(contr, "Attack", mlagc, 0.0, 11.0, 0.25, 2, "", "APS_mlagc_att_cal", contr.proc_wnd_paralist,false);
				attack.addMappingTC(500.0, 15000.0);
				attack.setBounds(148, 70, 148, 58);
				attack.setWidthHeight(148, 58);
				mainWin.proc_controls.add(attack);
		
				ParaSlider release = new ParaSlider(contr, "Release", mlagc, 0.0, 11.0, 0.25, 2, "", "APS_mlagc_rel_cal", contr.proc_wnd_paralist,false);
				release.addMappingTC(600.0, 3000.0);
				release.setBounds(148, 130, 148, 58);
				release.setWidthHeight(148, 58);
				mainWin.proc_controls.add(release);
			}
		}
		// Mid High AGC selected
		else if (src == mainWin.proc_mh_agc) 
		{
			// Mid high band uses the mhagc prefix, with its RTP sliders in contr.mhagc_rtp_level
			// and contr.mhagc_rtp_speed.
			String mhagc = "Mid High AGC";
			if (mode == ADVANCED) 
			{
				mainWin.bt_preset.setEnabled(true);
				mainWin.bt_preset.setPressed(false);
				mainWin.bt_advanced.setPressed(true);
				mainWin.bt_basic.setPressed(false);
		
				ParaSlider gate_thresh = new ParaSlider(contr, "Gate Thresh", mhagc, 0.0, 5.0, 0.1, 1, "", "APS_mhagc_glock_thresh_off", contr.proc_wnd_paralist,false);
				gate_thresh.addMappingRange(-50.0, 0.0);
				gate_thresh.setBounds(0, 10, 148, 58);
				gate_thresh.setWidthHeight(148, 58);
				mainWin.proc_controls.add(gate_thresh);
		
				ParaOnOff rtp_defeat = new ParaOnOff(contr, "Defeat RTP", mhagc, "OFF", "ON", "APS_mhagc_rtpdef", contr.proc_wnd_paralist,false);
				rtp_defeat.setWidthHeight(148, 58);
				rtp_defeat.setBounds(0, 70, 148, 58);
				mainWin.proc_controls.add(rtp_defeat);
		
				contr.mhagc_rtp_level = new ParaSlider(contr, "RTP Level", mhagc, -15.0, 0.0, 1.0, 1, "dB", "APS_mhagc_rtp_level", contr.proc_wnd_paralist,false);
				contr.mhagc_rtp_level.setBounds(0, 130, 148, 58);
				contr.mhagc_rtp_level.setWidthHeight(148, 58);
				mainWin.proc_controls.add(contr.mhagc_rtp_level);
		
				contr.mhagc_rtp_speed = new ParaSlider(contr, "RTP Speed", mhagc, 0.0, 11.0, 0.5, 1, "", "APS_mhagc_rtp_speed", contr.proc_wnd_paralist,false);
				contr.mhagc_rtp_speed.addMappingTC(1000.0, 11000.0);
				contr.mhagc_rtp_speed.setBounds(0, 190, 148, 58);
				contr.mhagc_rtp_speed.setWidthHeight(148, 58);
				mainWin.proc_controls.add(contr.mhagc_rtp_speed);
		
				ParaSlider mkgain = new ParaSlider(contr, "Makeup Gain", mhagc, 0.0, 11.0, 0.25, 2, "", "APS_mhagc_makeup", contr.proc_wnd_paralist,false);
				mkgain.addMappingRange(-20.0, 0.0);
				mkgain.setBounds(148, 10, 148, 58);
				mkgain.setWidthHeight(148, 58);
				mainWin.proc_controls.add(mkgain);
		
				ParaSlider attack = new ParaSlider(contr, "Attack", mhagc, 0.0, 11.0, 0.25, 2, "", "APS_mhagc_att_cal", contr.proc_wnd_paralist,false);
				attack.addMappingTC(500.0, 10000.0);
				attack.setBounds(148, 70, 148, 58);
				attack.setWidthHeight(148, 58);
				mainWin.proc_controls.add(attack);
		
				ParaSlider release = new ParaSlider(contr, "Release", mhagc, 0.0, 11.0, 0.25, 2, "", "APS_mhagc_rel_cal", contr.proc_wnd_paralist,false);
				release.addMappingTC(500.0, 2500.0);
				release.setBounds(148, 130, 148, 58);
				release.setWidthHeight(148, 58);
				mainWin.proc_controls.add(release);
			}
		}
		// Hi AGC selected
		else if (src == mainWin.proc_hi_agc) 
		{
			// Hi band uses the hiagc prefix, with its RTP sliders in contr.hiagc_rtp_level and
			// contr.hiagc_rtp_speed.
			String hiagc = "Hi AGC";
			if (mode == ADVANCED) 
			{
				mainWin.bt_preset.setEnabled(true);
				mainWin.bt_preset.setPressed(false);
				mainWin.bt_advanced.setPressed(true);
				mainWin.bt_basic.setPressed(false);
		
				ParaSlider gate_thresh = new ParaSlider(contr, "Gate Thresh", hiagc, 0.0, 5.0, 0.1, 1, "", "APS_hiagc_glock_thresh_off", contr.proc_wnd_paralist,false);
				gate_thresh.addMappingRange(-50.0, 0.0);
				gate_thresh.setBounds(0, 10, 148, 58);
				gate_thresh.setWidthHeight(148, 58);
				mainWin.proc_controls.add(gate_thresh);
		
				ParaOnOff rtp_defeat = new ParaOnOff(contr, "Defeat RTP", hiagc, "OFF", "ON", "APS_hiagc_rtpdef", contr.proc_wnd_paralist,false);
				rtp_defeat.setWidthHeight(148, 58);
				rtp_defeat.setBounds(0, 70, 148, 58);
				mainWin.proc_controls.add(rtp_defeat);
		
				contr.hiagc_rtp_level = new ParaSlider(contr, "RTP Level", hiagc, -15.0, 0.0, 1.0, 1, "dB", "APS_hiagc_rtp_level", contr.proc_wnd_paralist,false);
				contr.hiagc_rtp_level.setBounds(0, 130, 148, 58);
				contr.hiagc_rtp_level.setWidthHeight(148, 58);
				mainWin.proc_controls.add(contr.hiagc_rtp_level);
		
				contr.hiagc_rtp_speed = new ParaSlider(contr, "RTP Speed", hiagc, 0.0, 11.0, 0.5, 1, "", "APS_hiagc_rtp_speed", contr.proc_wnd_paralist,false);
				contr.hiagc_rtp_speed.addMappingTC(1000.0, 11000.0);
				contr.hiagc_rtp_speed.setBounds(0, 190, 148, 58);
				contr.hiagc_rtp_speed.setWidthHeight(148, 58);
				mainWin.proc_controls.add(contr.hiagc_rtp_speed);
		
				ParaSlider mkgain = new ParaSlider(contr, "Makeup Gain", hiagc, 0.0, 11.0, 0.25, 2, "", "APS_hiagc_makeup", contr.proc_wnd_paralist,false);
				mkgain.addMappingRange(-20.0, 0.0);
				mkgain.setBounds(148, 10, 148, 58);
				mkgain.setWidthHeight(148, 58);
				mainWin.proc_controls.add(mkgain);
		
				ParaSlider attack = new ParaSlider(contr, "Attack", hiagc, 0.0, 11.0, 0.25, 2, "", "APS_hiagc_att_cal", contr.proc_wnd_paralist,false);
				attack.addMappingTC(500.0, 10000.0);
				attack.setBounds(148, 70, 148, 58);
				attack.setWidthHeight(148, 58);
				mainWin.proc_controls.add(attack);
		
				ParaSlider release = new ParaSlider(contr, "Release", hiagc, 0.0, 11.0, 0.25, 2, "", "APS_hiagc_rel_cal", contr.proc_wnd_paralist,false);
				release.addMappingTC(500.0, 2000.0);
				release.setBounds(148, 130, 148, 58);
				release.setWidthHeight(148, 58);
				mainWin.proc_controls.add(release);
			}
		}
		// Super Hi AGC selected
		else if (src == mainWin.proc_sh_agc) 
		{
			// Super hi band uses the shagc prefix, with its RTP sliders in contr.shagc_rtp_level
			// and contr.shagc_rtp_speed.
			String shagc = "Super Hi AGC";
			if (mode == ADVANCED) 
			{
				mainWin.bt_preset.setEnabled(true);
				mainWin.bt_preset.setPressed(false);
				mainWin.bt_advanced.setPressed(true);
				mainWin.bt_basic.setPressed(false);
		
				ParaSlider gate_thresh = new ParaSlider(contr, "Gate Thresh", shagc, 0.0, 5.0, 0.1, 1, "", "APS_shagc_glock_thresh_off", contr.proc_wnd_paralist,false);
				gate_thresh.addMappingRange(-50.0, 0.0);
				gate_thresh.setBounds(0, 10, 148, 58);
				gate_thresh.setWidthHeight(148, 58);
				mainWin.proc_controls.add(gate_thresh);
		
				ParaOnOff rtp_defeat = new ParaOnOff(contr, "Defeat RTP", shagc, "OFF", "ON", "APS_shagc_rtpdef", contr.proc_wnd_paralist,false);
				rtp_defeat.setWidthHeight(148, 58);
				rtp_defeat.setBounds(0, 70, 148, 58);
				mainWin.proc_controls.add(rtp_defeat);
		
				contr.shagc_rtp_level = new ParaSlider(contr, "RTP Level", shagc, -15.0, 0.0, 1.0, 1, "dB", "APS_shagc_rtp_level", contr.proc_wnd_paralist,false);
				contr.shagc_rtp_level.setBounds(0, 130, 148, 58);
				contr.shagc_rtp_level.setWidthHeight(148, 58);
				mainWin.proc_controls.add(contr.shagc_rtp_level);
		
				contr.shagc_rtp_speed = new ParaSlider(contr, "RTP Speed", shagc, 0.0, 11.0, 0.5, 1, "", "APS_shagc_rtp_speed", contr.proc_wnd_paralist,false);
				contr.shagc_rtp_speed.addMappingTC(1000.0, 11000.0);
				contr.shagc_rtp_speed.setBounds(0, 190, 148, 58);
				contr.shagc_rtp_speed.setWidthHeight(148, 58);
				mainWin.proc_controls.add(contr.shagc_rtp_speed);
		
				ParaSlider mkgain = new ParaSlider(contr, "Makeup Gain", shagc, 0.0, 11.0, 0.25, 2, "", "APS_shagc_makeup", contr.proc_wnd_paralist,false);
				mkgain.addMappingRange(-20.0, 0.0);
				mkgain.setBounds(148, 10, 148, 58);
				mkgain.setWidthHeight(148, 58);
				mainWin.proc_controls.add(mkgain);
		
				ParaSlider attack = new ParaSlider(contr, "Attack", shagc, 0.0, 11.0, 0.25, 2, "", "APS_shagc_att_cal", contr.proc_wnd_paralist,false);
				attack.addMappingTC(500.0, 10000.0);
				attack.setBounds(148, 70, 148, 58);
				attack.setWidthHeight(148, 58);
				mainWin.proc_controls.add(attack);
		
				ParaSlider release = new ParaSlider(contr, "Release", shagc, 0.0, 11.0, 0.25, 2, "", "APS_shagc_rel_cal", contr.proc_wnd_paralist,false);
				release.addMappingTC(300.0, 2000.0);
				release.setBounds(148, 130, 148, 58);
				release.setWidthHeight(148, 58);
				mainWin.proc_controls.add(release);
			}
		}
		// AGC Mixer selected
		else if (src == mainWin.proc_agc_mixer) 
		{
			// AGC Mixer has only a BASIC set; it disables bt_advanced while pressing basic. Its
			// five mix sliders use the same positions as the AGC XOVER drives: four down the left
			// and SH at the top right.
			String agcmix = "AGC Mixer";
			if (mode == BASIC) 
			{
				mainWin.bt_preset.setEnabled(true);
				mainWin.bt_preset.setPressed(false);
				mainWin.bt_basic.setPressed(true);
				mainWin.bt_advanced.setEnabled(false);
				mainWin.bt_advanced.setPressed(false);
	
				ParaSlider mix = new ParaSlider(contr, "LO mix", agcmix, -12.0, 12.0, 0.5, 1, "dB", "APS_loagc_mix", contr.proc_wnd_paralist,false);
				mix.setWidthHeight(148, 58);
				mix.setBounds(0, 10, 148, 58);
				mainWin.proc_controls.add(mix);
	
				mix = new ParaSlider(contr, "ML mix", agcmix, -12.0, 12.0, 0.5, 1, "dB", "APS_mlagc_mix", contr.proc_wnd_paralist,false);
				mix.setWidthHeight(148, 58);
				mix.setBounds(0, 70, 148, 58);
				mainWin.proc_controls.add(mix);
	
				mix = new ParaSlider(contr, "MH mix", agcmix, -12.0, 12.0, 0.5, 1, "dB", "APS_mhagc_mix", contr.proc_wnd_paralist,false);
				mix.setWidthHeight(148, 58);
				mix.setBounds(0, 130, 148, 58);
				mainWin.proc_controls.add(mix);
	
				mix = new ParaSlider(contr, "HI mix", agcmix, -12.0, 12.0, 0.5, 1, "dB", "APS_hiagc_mix", contr.proc_wnd_paralist,false);
				mix.setWidthHeight(148, 58);
				mix.setBounds(0, 190, 148, 58);
				mainWin.proc_controls.add(mix);
	
				mix = new ParaSlider(contr, "SH mix", agcmix, -12.0, 12.0, 0.5, 1, "dB", "APS_shagc_mix", contr.proc_wnd_paralist,false);
				mix.setWidthHeight(148, 58);
				mix.setBounds(148, 10, 148, 58);
				mainWin.proc_controls.add(mix);
			}
		}
		// Enhancers selected
		else if (src == mainWin.proc_enhancers) 
		{
			// Enhancers builds in both modes, and BASIC enables all three mode buttons.
			String enhb = "Enhancers";
			if (mode == BASIC) 
			{
				mainWin.bt_preset.setEnabled(true);
				mainWin.bt_preset.setPressed(false);
				mainWin.bt_basic.setEnabled(true);
				mainWin.bt_basic.setPressed(true);
				mainWin.bt_advanced.setEnabled(true);
				mainWin.bt_advanced.setPressed(false);
	
				// Deep Bass maps its 0 to 11 scale, in 0.25 steps, with addMappingRange over -12
				// to 12. Phat Bass and Warm Bass do the same over 6 to 12 and 0 to 12.
				ParaSlider enh = new ParaSlider(contr, "Deep Bass", enhb, 0.0, 11.0, 0.25, 2, "", "APS_bass_enh", contr.proc_wnd_paralist,false);
				enh.addMappingRange(-12.0, 12.0);
				enh.setWidthHeight(148, 58);
				enh.setBounds(0, 10, 148, 58);
				mainWin.proc_controls.add(enh);
		
				enh = new ParaSlider(contr, "Phat Bass", enhb, 0.0, 11.0, 0.25, 2, "", "APS_bc_drive", contr.proc_wnd_paralist,false);
				enh.addMappingRange(6.0, 12.0);
				enh.setWidthHeight(148, 58);
				enh.setBounds(0, 70, 148, 58);
				mainWin.proc_controls.add(enh);
		
				enh = new ParaSlider(contr, "Warm Bass", enhb, 0.0, 11.0, 0.25, 2, "", "APS_w_bass_drive", contr.proc_wnd_paralist,false);
				enh.addMappingRange(0.0, 12.0);
				enh.setWidthHeight(148, 58);
				enh.setBounds(0, 130, 148, 58);
				mainWin.proc_controls.add(enh);
		
				enh = new ParaSlider(contr, "Stereo Enh", enhb, 0.0, 11.0, 0.5, 2, "", "APS_stereo_enh", contr.proc_wnd_paralist,false);
				// Stereo Enh is given a divisor of 11, the slider's own maximum, and steps by 0.5,
				// which gives 23 positions.
				enh.addMappingDivisor(11.0);
				enh.setWidthHeight(148, 58);
				enh.setBounds(148, 10, 148, 58);
				mainWin.proc_controls.add(enh);
		
				enh = new ParaSlider(contr, "St. Enh Density", enhb, 0.0, 11.0, 0.25, 2, "", "APS_stenh_dif_rel", contr.proc_wnd_paralist,false);
				// Density passes its range bounds in falling order, 330 then 10, the reverse of
				// the other range mappings in this block.
				enh.addMappingRange(330.0, 10.0);
				enh.setWidthHeight(148, 58);
				enh.setBounds(148, 70, 148, 58);
				mainWin.proc_controls.add(enh);
	
				ParaOnOff emode = new ParaOnOff(contr, "Enhancer Mode", enhb, "Mode A", "Mode B", "APS_benh_mode", contr.proc_wnd_paralist,false);
				emode.setWidthHeight(148, 58);
				emode.setBounds(148, 130, 148, 58);
				mainWin.proc_controls.add(emode);
			}
			else if (mode == ADVANCED) 
			{
				// ADVANCED only swaps which of basic and advanced is pressed; preset is left as it
				// was.
				mainWin.bt_advanced.setPressed(true);
				mainWin.bt_basic.setPressed(false);
		
				// Bass Thump and Bass Growl step by 0.5 over 0 to 11 (23 positions) and are mapped
				// over 50 to 250 and 0 to 22.
				ParaSlider bass_thump = new ParaSlider(contr, "Bass Thump", enhb, 0.0, 11.0, 0.5, 1, "", "APS_bass_enh_att", contr.proc_wnd_paralist,false);
				bass_thump.addMappingRange(50.0, 250.0);
				bass_thump.setWidthHeight(148, 58);
				bass_thump.setBounds(0, 10, 148, 58);
				mainWin.proc_controls.add(bass_thump);
		
				ParaSlider bass_growl = new ParaSlider(contr, "Bass Growl", enhb, 0.0, 11.0, 0.5, 1, "", "APS_bass_enh_thresh", contr.proc_wnd_paralist,false);
				bass_growl.addMappingRange(0.0, 22.0);
				bass_growl.setWidthHeight(148, 58);
				bass_growl.setBounds(0, 70, 148, 58);
				mainWin.proc_controls.add(bass_growl);
		
				// This switch and the slider below both show 'Solar Plexus' but drive different
				// parameters, spl_engage and spl_level. Neither name carries the APS_ prefix.
				ParaOnOff spl_engage = new ParaOnOff(contr, "Solar Plexus", enhb, "OFF", "ON", "spl_engage", contr.proc_wnd_paralist,false);
				spl_engage.setWidthHeight(148, 58);
				spl_engage.setBounds(0, 130, 148, 58);
				mainWin.proc_controls.add(spl_engage);
		
				// spl_level has a dB unit and no mapping call. Its scale is 0 to 11 in 0.25 steps,
				// giving 45 positions.
				ParaSlider sp = new ParaSlider(contr, "Solar Plexus", enhb, 0.0, 11.0, 0.25, 1, "dB", "spl_level", contr.proc_wnd_paralist,false);
				sp.setWidthHeight(148, 58);
				sp.setBounds(0, 190, 148, 58);
				mainWin.proc_controls.add(sp);
		
				// Subharmonic Bal runs from -6.5, one 0.5 step below the -6.0 passed to
				// addMappingSubtractor, up to 6.0, giving 26 positions. This column gains a fifth
				// row at y 250.
				sp = new ParaSlider(contr, "Subharmonic Bal", enhb, -6.5, 6.0, 0.5, 1, "dB", "spl_half_f_gain", contr.proc_wnd_paralist,false);
				sp.addMappingSubtractor(6.0, -6.0, -144.0);
				sp.setWidthHeight(148, 58);
				sp.setBounds(0, 250, 148, 58);
				mainWin.proc_controls.add(sp);
		
				// The slope codes are the slope numbers themselves: '12dB / Oct' with '12' and
				// '24dB / Oct' with '24'.
				String[] displ_vals = {"12dB / Oct", "24dB / Oct"};
				String[] acmrp_vals = {"12", "24"};
		
				ParaDropDown bass_slope = new ParaDropDown(contr, "Deep Bass Slope  ", enhb, contr.getChatImg("drop_down.png"), contr.getChatImg("drop_down_disabled.png"), 
						contr.getChatImg("drop_down_win.png"), "APS_benh_sl", displ_vals, acmrp_vals,contr.proc_wnd_paralist,false);
				bass_slope.setWidthHeight(148, 58);
				bass_slope.setBounds(148, 10, 148, 58);
				mainWin.proc_controls.add(bass_slope);
			}
		}
		// Limiter Xover selected
		else if (src == mainWin.proc_lim_xover) 
		{
			// Limiter Xover BASIC has six drive offsets, each -12 to 12 dB. SL, LO, ML and MH go
			// down the left, and HI and SH go at the top of the right column.
			String limxo = "Limiter Xover";
			if (mode == BASIC) 
			{
				mainWin.bt_preset.setEnabled(true);
				mainWin.bt_preset.setPressed(false);
				mainWin.bt_basic.setEnabled(true);
				mainWin.bt_basic.setPressed(true);
				mainWin.bt_advanced.setEnabled(true);
				mainWin.bt_advanced.setPressed(false);
	
				ParaSlider drive = new ParaSlider(contr, "SL Drive", limxo, -12.0, 12.0, 0.5, 1, "dB", "APS_sllim_drive_off", contr.proc_wnd_paralist,false);
				drive.setWidthHeight(148, 58);
				drive.setBounds(0, 10, 148, 58);
				mainWin.proc_controls.add(drive);
	
				drive = new ParaSlider(contr, "LO Drive", limxo, -12.0, 12.0, 0.5, 1, "dB", "APS_lolim_drive_off", contr.proc_wnd_paralist,false);
				drive.setWidthHeight(148, 58);
				drive.setBounds(0, 70, 148, 58);
				mainWin.proc_controls.add(drive);
	
				drive = new ParaSlider(contr, "ML Drive", limxo, -12.0, 12.0, 0.5, 1, "dB", "APS_mllim_drive_off", contr.proc_wnd_paralist,false);
				drive.setWidthHeight(148, 58);
				drive.setBounds(0, 130, 148, 58);
				mainWin.proc_controls.add(drive);
	
				drive = new ParaSlider(contr, "MH Drive", limxo, -12.0, 12.0, 0.5, 1, "dB", "APS_mhlim_drive_off", contr.proc_wnd_paralist,false);
				drive.setWidthHeight(148, 58);
				drive.setBounds(0, 190, 148, 58);
				mainWin.proc_controls.add(drive);
	
				drive = new ParaSlider(contr, "HI Drive", limxo, -12.0, 12.0, 0.5, 1, "dB", "APS_hilim_drive_off", contr.proc_wnd_paralist,false);
				drive.setWidthHeight(148, 58);
				drive.setBounds(148, 10, 148, 58);
				mainWin.proc_controls.add(drive);
	
				drive = new ParaSlider(contr, "SH Drive", limxo, -12.0, 12.0, 0.5, 1, "dB", "APS_shlim_drive_off", contr.proc_wnd_paralist,false);
				drive.setWidthHeight(148, 58);
				drive.setBounds(148, 70, 148, 58);
				mainWin.proc_controls.add(drive);
			}
			else if (mode == ADVANCED) 
			{
				// ADVANCED offers two crossover dropdowns coded by list position from 1. LO has
				// '420 Hz' as 1 and '320 Hz' as 2; SL has three entries, with '110 Hz' as 3.
				mainWin.bt_preset.setEnabled(true);
				mainWin.bt_preset.setPressed(false);
				mainWin.bt_advanced.setPressed(true);
				mainWin.bt_basic.setPressed(false);
	
				String[] displ_vals = {"420 Hz", "320 Hz"};
				String[] acmrp_vals = {"1", "2"};

	
				ParaDropDown lolimxo = new ParaDropDown(contr, "LO XO Freq", limxo, contr.getChatImg("drop_down.png"), contr.getChatImg("drop_down_disabled.png"), contr.getChatImg("drop_down_win.png"),
						"APS_lolim_xovr", displ_vals, acmrp_vals,contr.proc_wnd_paralist,false);
				lolimxo.setWidthHeight(148, 58);
				lolimxo.setBounds(0, 10, 148, 58);
				mainWin.proc_controls.add(lolimxo);
	
	
				String[] d_vals = {"200 Hz", "175 Hz", "110 Hz"};
				String[] a_vals = {"1", "2", "3"};
	
				ParaDropDown sllimxo = new ParaDropDown(contr, "SL XO Freq", limxo, contr.getChatImg("drop_down.png"), contr.getChatImg("drop_down_disabled.png"), contr.getChatImg("drop_down_win.png"),
						"APS_sllim_xovr", d_vals, a_vals,contr.proc_wnd_paralist,false);
				sllimxo.setWidthHeight(148, 58);
				sllimxo.setBounds(0, 70, 148, 58);
				mainWin.proc_controls.add(sllimxo);
			}
		}
		// Parametric Equalizer selected
		else if (src == mainWin.proc_eq) 
		{
			// The parametric EQ never reads mode. It always enables preset and basic, presses
			// basic and disables advanced, then builds three bands.
			String eq = "Parametric Equalizer";
	
			mainWin.bt_preset.setEnabled(true);
			mainWin.bt_preset.setPressed(false);
			mainWin.bt_basic.setEnabled(true);
			mainWin.bt_basic.setPressed(true);
			mainWin.bt_advanced.setEnabled(false);
			mainWin.bt_advanced.setPressed(false);
	
			// Each band puts gain and frequency in the left column and Q to the right, at the
			// midpoint of the two. Band 1 has gain at y 10, frequency at 70 and Q at 40; band 2
			// uses 140, 200 and 170; band 3 uses 270, 330 and 300.
			ParaSlider gain = new ParaSlider(contr, "EQ 1 Gain", eq, -12.0, 12.0, 0.25, 2, "dB", "APS_lo_gain", contr.proc_wnd_paralist,false);
			gain.setWidthHeight(148, 58);
			gain.setBounds(0, 10, 148, 58);
			mainWin.proc_controls.add(gain);

			// The frequency slider is an index into contr.eq_freq_table: it runs 0 to length minus
			// 1 in whole steps with 0 decimals, and addTable hands it the same table. For a
			// 31-entry table the positions are 0 to 30. The table needs at least one entry to keep
			// the maximum at or above 0.
			ParaSlider freq = new ParaSlider(contr, "EQ 1 Freq", eq, 0.0, contr.eq_freq_table.length - 1, 1.0, 0, "Hz", "APS_lo_freq", contr.proc_wnd_paralist,false);
			freq.addTable(contr.eq_freq_table);
			freq.setWidthHeight(148, 58);
			freq.setBounds(0, 70, 148, 58);
			// Acceleration with factor 4 is enabled on these three frequency sliders only. The HD
			// EQ frequency sliders, built from the same table, do not enable it.
			freq.enableAcceleration(true);
			freq.setAccelerationFactor(4);
			mainWin.proc_controls.add(freq);
	
			// Q spans 0.1 to 4.0 in 0.1 steps, giving 40 positions.
			ParaSlider bw = new ParaSlider(contr, "EQ 1 Q", eq, 0.1, 4.0, 0.1, 2, "", "APS_lo_q", contr.proc_wnd_paralist,false);
			bw.setWidthHeight(148, 58);
			bw.setBounds(148, 40, 148, 58);
			mainWin.proc_controls.add(bw);
	
			// The gain, freq and bw locals are reused band after band, and each slider is added to
			// the panel before the variable is reassigned.
			gain = new ParaSlider(contr, "EQ 2 Gain", eq, -12.0, 12.0, 0.25, 2, "dB", "APS_md_gain", contr.proc_wnd_paralist,false);
			gain.setWidthHeight(148, 58);
			gain.setBounds(0, 140, 148, 58);
			mainWin.proc_controls.add(gain);
	
			freq = new ParaSlider(contr, "EQ 2 Freq", eq, 0.0, contr.eq_freq_table.length - 1, 1.0, 0, "Hz", "APS_md_freq", contr.proc_wnd_paralist,false);
			freq.setWidthHeight(148, 58);
			freq.addTable(contr.eq_freq_table);
			freq.setBounds(0, 200, 148, 58);
			freq.enableAcceleration(true);
			freq.setAccelerationFactor(4);
			mainWin.proc_controls.add(freq);
	
			bw = new ParaSlider(contr, "EQ 2 Q", eq, 0.1, 4.0, 0.1, 2, "", "APS_md_q", contr.proc_wnd_paralist,false);
			bw.setWidthHeight(148, 58);
			bw.setBounds(148, 170, 148, 58);
			mainWin.proc_controls.add(bw);
	
			gain = new ParaSlider(contr, "EQ 3 Gain", eq, -12.0, 12.0, 0.25, 2, "dB", "APS_hi_gain", contr.proc_wnd_paralist,false);
			gain.setWidthHeight(148, 58);
			gain.setBounds(0, 270, 148, 58);
			mainWin.proc_controls.add(gain);
	
			freq = new ParaSlider(contr, "EQ 3 Freq", eq, 0.0, contr.eq_freq_table.length - 1, 1.0, 0, "Hz", "APS_hi_freq", contr.proc_wnd_paralist,false);
			freq.addTable(contr.eq_freq_table);
			freq.setWidthHeight(148, 58);
			freq.setBounds(0, 330, 148, 58);
			freq.enableAcceleration(true);
			freq.setAccelerationFactor(4);
			mainWin.proc_controls.add(freq);
	
			bw = new ParaSlider(contr, "EQ 3 Q", eq, 0.1, 4.0, 0.1, 2, "", "APS_hi_q", contr.proc_wnd_paralist,false);
			bw.setWidthHeight(148, 58);
			bw.setBounds(148, 300, 148, 58);
			mainWin.proc_controls.add(bw);		
		}
		// Overall Limiter selected
		else if (src == mainWin.proc_overall_lim) 
		{
			// Overall Limiter never reads mode. It always presses basic with advanced enabled and
			// builds the same four sliders whatever mode is.
			String lim = "Overall Limiter";
	
			mainWin.bt_preset.setEnabled(true);
			mainWin.bt_preset.setPressed(false);
			mainWin.bt_basic.setEnabled(true);
			mainWin.bt_basic.setPressed(true);
			mainWin.bt_advanced.setEnabled(true);
			mainWin.bt_advanced.setPressed(false);
	
			ParaSlider drive = new ParaSlider(contr, "Drive", lim, -12.0, 12.0, 0.5, 1, "dB", "APS_lim_drive", contr.proc_wnd_paralist,false);
			drive.setWidthHeight(148, 58);
			drive.setBounds(0, 10, 148, 58);
			mainWin.proc_controls.add(drive);
	
			ParaSlider attack = new ParaSlider(contr, "Attack Offset", lim, -5.0, 5.0, 0.5, 1, "", "APS_lim_attack", contr.proc_wnd_paralist,false);
			attack.setWidthHeight(148, 58);
			attack.addMappingTC(1.5, 0.5, 5.0, 10.0);
			// Only the attack slider is given 'Auto' as its disabled text. Release gets the same
			// addMappingTC(1.5, 0.5, 5.0, 10.0) mapping without it.
			attack.setDisabledText("Auto");
			attack.setBounds(0, 70, 148, 58);
			mainWin.proc_controls.add(attack);
			
	
			ParaSlider release = new ParaSlider(contr, "Release Offset", lim, -5.0, 5.0, 0.5, 1, "", "APS_lim_release", contr.proc_wnd_paralist,false);
			release.setWidthHeight(148, 58);
			release.addMappingTC(1.5, 0.5, 5.0, 10.0);
			release.setBounds(0, 130, 148, 58);
			mainWin.proc_controls.add(release);
	
			// A plain -50 to 12 dB slider in 1 dB steps (63 positions), with no mapping.
			ParaSlider gt_lock = new ParaSlider(contr, "Gate Master", lim, -50.0, 12.0, 1.0, 1, "dB", "APS_lim_glock_thresh", contr.proc_wnd_paralist,false);
			gt_lock.setWidthHeight(148, 58);
			gt_lock.setBounds(0, 190, 148, 58);
			mainWin.proc_controls.add(gt_lock);	
		}
		// Super Low Limiter selected
		else if (src == mainWin.proc_sl_lim) 
		{
			// The five band limiters build only in ADVANCED and share a left-column layout.
			// Threshold is -6 to 6 dB in 0.5 steps; attack and release are 0 to 11 in 0.1 steps,
			// 111 positions each; gate is -20 to 6 dB in 1 dB steps. Only Super Low adds a sync
			// slider at the top right.
			String sllim = "Super Low Limiter";		
			if (mode == ADVANCED)
			{
				mainWin.bt_preset.setEnabled(true);
				mainWin.bt_preset.setPressed(false);
				mainWin.bt_advanced.setPressed(true);
				mainWin.bt_basic.setPressed(false);
		
				ParaSlider thresh = new ParaSlider(contr, "Lim Thresh", sllim, -6.0, 6.0, 0.5, 1, "dB", "APS_sllim_thresh", contr.proc_wnd_paralist,false);
				thresh.setBounds(0, 10, 148, 58);
				thresh.setWidthHeight(148, 58);
				mainWin.proc_controls.add(thresh);
		
				ParaSlider attack = new ParaSlider(contr, "Attack", sllim, 0.0, 11.0, 0.1, 1, "", "APS_sllim_att_cal", contr.proc_wnd_paralist,false);
				// Attack and release bounds per band: super low 300–5000 and 50–2000; low 50–1000
				// and 50–2000. Mid low, mid high, hi and super hi all use 1–600 and 50–2000.
				attack.addMappingTC(300.0, 5000.0);
				attack.setWidthHeight(148, 58);
				attack.setBounds(0, 70, 148, 58);
				mainWin.proc_controls.add(attack);
		
				ParaSlider release = new ParaSlider(contr, "Release", sllim, 0.0, 11.0, 0.1, 1, "", "APS_sllim_rel_cal", contr.proc_wnd_paralist,false);
				release.addMappingTC(50.0, 2000.0);
				release.setWidthHeight(148, 58);
				release.setBounds(0, 130, 148, 58);
				mainWin.proc_controls.add(release);
		
				ParaSlider gt_lock = new ParaSlider(contr, "Gate", sllim, -20.0, 6.0, 1.0, 1, "dB", "APS_sllim_gate_thresh", contr.proc_wnd_paralist,false);
				gt_lock.setWidthHeight(148, 58);
				gt_lock.setBounds(0, 190, 148, 58);
				mainWin.proc_controls.add(gt_lock);
		
		
				// SL to LO Sync spans -12 to 0 dB in 0.5 steps, giving 25 positions.
				ParaSlider sync = new ParaSlider(contr, "SL to LO Sync", sllim, -12.0, 0.0, 0.5, 1, "dB", "APS_sllim_sync", contr.proc_wnd_paralist,false);
				sync.setWidthHeight(148, 58);
				sync.setBounds(148, 10, 148, 58);
				mainWin.proc_controls.add(sync);
			}
		}
		// Low Limiter selected
		else if (src == mainWin.proc_lo_lim) 
		{
			// Low Limiter has the same four left-column controls with the lolim prefix and attack
			// bounds 50 to 1000, and no sync slider.
			String llim = "Low Limiter";		
			if (mode == ADVANCED)
			{
				mainWin.bt_preset.setEnabled(true);
				mainWin.bt_preset.setPressed(false);
				mainWin.bt_advanced.setPressed(true);
				mainWin.bt_basic.setPressed(false);
		
				ParaSlider thresh = new ParaSlider(contr, "Lim Thresh", llim, -6.0, 6.0, 0.5, 1, "dB", "APS_lolim_thresh", contr.proc_wnd_paralist,false);
				thresh.setBounds(0, 10, 148, 58);
				thresh.setWidthHeight(148, 58);
				mainWin.proc_controls.add(thresh);
		
				ParaSlider attack = new ParaSlider(contr, "Attack", llim, 0.0, 11.0, 0.1, 1, "", "APS_lolim_att_cal", contr.proc_wnd_paralist,false);
				attack.addMappingTC(50.0, 1000.0);
				attack.setWidthHeight(148, 58);
				attack.setBounds(0, 70, 148, 58);
				mainWin.proc_controls.add(attack);
		
				ParaSlider release = new ParaSlider(contr, "Release", llim, 0.0, 11.0, 0.1, 1, "", "APS_lolim_rel_cal", contr.proc_wnd_paralist,false);
				release.addMappingTC(50.0, 2000.0);
				release.setWidthHeight(148, 58);
				release.setBounds(0, 130, 148, 58);
				mainWin.proc_controls.add(release);
		
				ParaSlider gt_lock = new ParaSlider(contr, "Gate", llim, -20.0, 6.0, 1.0, 1, "dB", "APS_lolim_gate_thresh", contr.proc_wnd_paralist,false);
				gt_lock.setWidthHeight(148, 58);
				gt_lock.setBounds(0, 190, 148, 58);
				mainWin.proc_controls.add(gt_lock);
			}
		}
		// Mid Low Limiter selected
		else if (src == mainWin.proc_ml_lim)
		{
			// Mid Low Limiter has the same four controls with the mllim prefix and attack bounds 1
			// to 600.
			String mllim = "Mid Low Limiter";		
			if (mode == ADVANCED)
			{
				mainWin.bt_preset.setEnabled(true);
				mainWin.bt_preset.setPressed(false);
				mainWin.bt_advanced.setPressed(true);
				mainWin.bt_basic.setPressed(false);
		
				ParaSlider thresh = new ParaSlider(contr, "Lim Thresh", mllim, -6.0, 6.0, 0.5, 1, "dB", "APS_mllim_thresh", contr.proc_wnd_paralist,false);
				thresh.setBounds(0, 10, 148, 58);
				thresh.setWidthHeight(148, 58);
				mainWin.proc_controls.add(thresh);
		
				ParaSlider attack = new ParaSlider(contr, "Attack", mllim, 0.0, 11.0, 0.1, 1, "", "APS_mllim_att_cal", contr.proc_wnd_paralist,false);
				attack.addMappingTC(1.0, 600.0);
				attack.setWidthHeight(148, 58);
				attack.setBounds(0, 70, 148, 58);
				mainWin.proc_controls.add(attack);
		
				ParaSlider release = new ParaSlider(contr, "Release", mllim, 0.0, 11.0, 0.1, 1, "", "APS_mllim_rel_cal", contr.proc_wnd_paralist,false);
				release.addMappingTC(50.0, 2000.0);
				release.setWidthHeight(148, 58);
				release.setBounds(0, 130, 148, 58);
				mainWin.proc_controls.add(release);
		
				ParaSlider gt_lock = new ParaSlider(contr, "Gate", mllim, -20.0, 6.0, 1.0, 1, "dB", "APS_mllim_gate_thresh", contr.proc_wnd_paralist,false);
				gt_lock.setWidthHeight(148, 58);
				gt_lock.setBounds(0, 190, 148, 58);
				mainWin.proc_controls.add(gt_lock);
			}
		}
		// Mid High Limiter selected
		else if (src == mainWin.proc_mh_lim) 
		{
			// Mid High Limiter uses the same layout with the mhlim prefix, and its bounds match
			// mid low.
			String mhlim = "Mid High Limiter";		
			if (mode == ADVANCED)
			{
				mainWin.bt_preset.setEnabled(true);
				mainWin.bt_preset.setPressed(false);
				mainWin.bt_advanced.setPressed(true);
				mainWin.bt_basic.setPressed(false);
		
				ParaSlider thresh = new ParaSlider(contr, "Lim Thresh", mhlim, -6.0, 6.0, 0.5, 1, "dB", "APS_mhlim_thresh", contr.proc_wnd_paralist,false);
				thresh.setBounds(0, 10, 148, 58);
				thresh.setWidthHeight(148, 58);
				mainWin.proc_controls.add(thresh);
		
				ParaSlider attack = new ParaSlider(contr, "Attack", mhlim, 0.0, 11.0, 0.1, 1, "", "APS_mhlim_att_cal", contr.proc_wnd_paralist,false);
				attack.addMappingTC(1.0, 600.0);
				attack.setWidthHeight(148, 58);
				attack.setBounds(0, 70, 148, 58);
				mainWin.proc_controls.add(attack);
		
				ParaSlider release = new ParaSlider(contr, "Release", mhlim, 0.0, 11.0, 0.1, 1, "", "APS_mhlim_rel_cal", contr.proc_wnd_paralist,false);
				release.addMappingTC(50.0, 2000.0);
				release.setWidthHeight(148, 58);
				release.setBounds(0, 130, 148, 58);
				mainWin.proc_controls.add(release);
		
				ParaSlider gt_lock = new ParaSlider(contr, "Gate", mhlim, -20.0, 6.0, 1.0, 1, "dB", "APS_mhlim_gate_thresh", contr.proc_wnd_paralist,false);
				gt_lock.setWidthHeight(148, 58);
				gt_lock.setBounds(0, 190, 148, 58);
				mainWin.proc_controls.add(gt_lock);
			}
		}
		// Hi Limiter selected
		else if (src == mainWin.proc_hi_lim) 
		{
			// The group text here is 'High Limiter' while the parameters carry the hilim prefix.
			// Layout and bounds match mid high.
			String hilim = "High Limiter";		
			if (mode == ADVANCED)
			{
				mainWin.bt_preset.setEnabled(true);
				mainWin.bt_preset.setPressed(false);
				mainWin.bt_advanced.setPressed(true);
				mainWin.bt_basic.setPressed(false);
		
				ParaSlider thresh = new ParaSlider(contr, "Lim Thresh", hilim, -6.0, 6.0, 0.5, 1, "dB", "APS_hilim_thresh", contr.proc_wnd_paralist,false);
				thresh.setBounds(0, 10, 148, 58);
				thresh.setWidthHeight(148, 58);
				mainWin.proc_controls.add(thresh);
		
				ParaSlider attack = new ParaSlider(contr, "Attack", hilim, 0.0, 11.0, 0.1, 1, "", "APS_hilim_att_cal", contr.proc_wnd_paralist,false);
				attack.addMappingTC(1.0, 600.0);
				attack.setWidthHeight(148, 58);
				attack.setBounds(0, 70, 148, 58);
				mainWin.proc_controls.add(attack);
		
				ParaSlider release = new ParaSlider(contr, "Release", hilim, 0.0, 11.0, 0.1, 1, "", "APS_hilim_rel_cal", contr.proc_wnd_paralist,false);
				release.addMappingTC(50.0, 2000.0);
				release.setWidthHeight(148, 58);
				release.setBounds(0, 130, 148, 58);
				mainWin.proc_controls.add(release);
		
				ParaSlider gt_lock = new ParaSlider(contr, "Gate", hilim, -20.0, 6.0, 1.0, 1, "dB", "APS_hilim_gate_thresh", contr.proc_wnd_paralist,false);
				gt_lock.setWidthHeight(148, 58);
				gt_lock.setBounds(0, 190, 148, 58);
				mainWin.proc_controls.add(gt_lock);
			}
		}
		// Super Hi Limiter selected
		else if (src == mainWin.proc_sh_lim) 
		{
			// The group text is 'Super High Limiter' with the shlim prefix, and the layout and
			// bounds are the same as the other upper bands.
			String shlim = "Super High Limiter";		
			if (mode == ADVANCED)
			{
				mainWin.bt_preset.setEnabled(true);
				mainWin.bt_preset.setPressed(false);
				mainWin.bt_advanced.setPressed(true);
				mainWin.bt_basic.setPressed(false);
		
				ParaSlider thresh = new ParaSlider(contr, "Lim Thresh", shlim, -6.0, 6.0, 0.5, 1, "dB", "APS_shlim_thresh", contr.proc_wnd_paralist,false);
				thresh.setBounds(0, 10, 148, 58);
				thresh.setWidthHeight(148, 58);
				mainWin.proc_controls.add(thresh);
		
				ParaSlider attack = new ParaSlider(contr, "Attack", shlim, 0.0, 11.0, 0.1, 1, "", "APS_shlim_att_cal", contr.proc_wnd_paralist,false);
				attack.addMappingTC(1.0, 600.0);
				attack.setWidthHeight(148, 58);
				attack.setBounds(0, 70, 148, 58);
				mainWin.proc_controls.add(attack);
		
				ParaSlider release = new ParaSlider(contr, "Release", shlim, 0.0, 11.0, 0.1, 1, "", "APS_shlim_rel_cal", contr.proc_wnd_paralist,false);
				release.addMappingTC(50.0, 2000.0);
				release.setWidthHeight(148, 58);
				release.setBounds(0, 130, 148, 58);
				mainWin.proc_controls.add(release);
		
				ParaSlider gt_lock = new ParaSlider(contr, "Gate", shlim, -20.0, 6.0, 1.0, 1, "dB", "APS_shlim_gate_thresh", contr.proc_wnd_paralist,false);
				gt_lock.setWidthHeight(148, 58);
				gt_lock.setBounds(0, 190, 148, 58);
				mainWin.proc_controls.add(gt_lock);
			}
		}
		// Limiter Mixer selected
		else if (src == mainWin.proc_lim_mixer) 
		{
			// Limiter Mixer has only a BASIC set and disables advanced. Its six mix sliders span
			// -6 to 6 dB in 0.1 steps (121 positions), placed four on the left and two at the top
			// right.
			String limmx = "Limiter Mixer";
			if (mode == BASIC)
			{
				mainWin.bt_preset.setEnabled(true);
				mainWin.bt_preset.setPressed(false);
				mainWin.bt_basic.setPressed(true);
				mainWin.bt_advanced.setEnabled(false);
				mainWin.bt_advanced.setPressed(false);
		
				ParaSlider mix = new ParaSlider(contr, "SL Mix", limmx, -6.0, 6.0, 0.1, 1, "dB", "APS_sllim_mix", contr.proc_wnd_paralist,false);
				mix.setWidthHeight(148, 58);
				mix.setBounds(0, 10, 148, 58);
				mainWin.proc_controls.add(mix);
		
				mix = new ParaSlider(contr, "LO Mix", limmx, -6.0, 6.0, 0.1, 1, "dB", "APS_lolim_mix", contr.proc_wnd_paralist,false);
				mix.setWidthHeight(148, 58);
				mix.setBounds(0, 70, 148, 58);
				mainWin.proc_controls.add(mix);
		
				mix = new ParaSlider(contr, "ML Mix", limmx, -6.0, 6.0, 0.1, 1, "dB", "APS_mllim_mix", contr.proc_wnd_paralist,false);
				mix.setWidthHeight(148, 58);
				mix.setBounds(0, 130, 148, 58);
				mainWin.proc_controls.add(mix);
		
				mix = new ParaSlider(contr, "MH Mix", limmx, -6.0, 6.0, 0.1, 1, "dB", "APS_mhlim_mix", contr.proc_wnd_paralist,false);
				mix.setWidthHeight(148, 58);
				mix.setBounds(0, 190, 148, 58);
				mainWin.proc_controls.add(mix);
		
				mix = new ParaSlider(contr, "HI Mix", limmx, -6.0, 6.0, 0.1, 1, "dB", "APS_hilim_mix", contr.proc_wnd_paralist,false);
				mix.setWidthHeight(148, 58);
				mix.setBounds(148, 10, 148, 58);
				mainWin.proc_controls.add(mix);
		
				mix = new ParaSlider(contr, "SH Mix", limmx, -6.0, 6.0, 0.1, 1, "dB", "APS_shlim_mix", contr.proc_wnd_paralist,false);
				mix.setWidthHeight(148, 58);
				mix.setBounds(148, 70, 148, 58);
				mainWin.proc_controls.add(mix);
			}
		}
		// Clipper selected
		else if (src == mainWin.proc_clipper) 
		{
			// Clipper builds in both modes and keeps several sliders in controller fields, which
			// each rebuild of the matching mode replaces.
			String cl = "Clipper";
			if (mode == BASIC)
			{
				mainWin.bt_basic.setPressed(true);
				mainWin.bt_advanced.setEnabled(true);
				mainWin.bt_advanced.setPressed(false);
				mainWin.bt_preset.setEnabled(true);
				mainWin.bt_preset.setPressed(false);
		
				// The drive, BS-412 drive, comp clip drive and auto sense sliders are stored on
				// contr rather than kept local. Drive spans -12 to 6 dB in 0.1 steps (181
				// positions), while BS-412 drive uses 0.5 steps (37 positions).
				contr.clipper_drive = new ParaSlider(contr, "Drive", cl, -12.0, 6.0, 0.1, 1, "dB", "APS_clip_drive", contr.proc_wnd_paralist,false);
				contr.clipper_drive.setWidthHeight(148, 58);
				contr.clipper_drive.setBounds(0, 10, 148, 58);
				mainWin.proc_controls.add(contr.clipper_drive);
		
				contr.bs412_drive = new ParaSlider(contr, "BS-412 Drive", cl, -12.0, 6.0, 0.5, 1, "dB", "bs412_drive", contr.proc_wnd_paralist,false);
				contr.bs412_drive.setWidthHeight(148, 58);
				contr.bs412_drive.setBounds(0, 70, 148, 58);
				mainWin.proc_controls.add(contr.bs412_drive);
		
				// Creates a SecondaryPara for bs412_engage with the shared list, keeping no
				// reference and adding nothing to the panel. bs412_engage is also the parameter of
				// the Engage switch on the FM Options pane. The sweep at the start of the next
				// rebuild drops every SECONDARY_PARA entry without a validity check.
				new SecondaryPara(contr, "bs412_engage", contr.proc_wnd_paralist);
		
				ParaSlider voice_quality = new ParaSlider(contr, "Voice Quality", cl, -5.0, 0.0, 0.5, 1, "dB", "APS_mono_gain", contr.proc_wnd_paralist,false);
				voice_quality.setWidthHeight(148, 58);
				voice_quality.setBounds(0, 130, 148, 58);
				mainWin.proc_controls.add(voice_quality);
		
				// Comp Clip Drive uses an O11_ parameter name rather than APS_ and spans 0 to 3 dB
				// in 0.1 steps, giving 31 positions. Auto Sense spans 0 to 20 in 0.5 steps, giving
				// 41 positions, with no unit.
				contr.comp_clip_drive = new ParaSlider(contr, "Comp Clip Drive", cl, 0.0, 3.0, 0.1, 1, "dB", "O11_sg_comp_clip_drive", contr.proc_wnd_paralist,false);
				contr.comp_clip_drive.setWidthHeight(148, 58);
				contr.comp_clip_drive.setBounds(148, 10, 148, 58);
				mainWin.proc_controls.add(contr.comp_clip_drive);
		
				contr.auto_sense = new ParaSlider(contr, "Auto Sense", cl, 0.0, 20.0, 0.5, 1, "", "APS_as_drive", contr.proc_wnd_paralist,false);
				contr.auto_sense.setWidthHeight(148, 58);
				contr.auto_sense.setBounds(148, 70, 148, 58);
				mainWin.proc_controls.add(contr.auto_sense);
			}
			else if (mode == ADVANCED)
			{
				// This ADVANCED branch enables basic explicitly, unlike most ADVANCED branches,
				// and leaves advanced's enabled state untouched.
				mainWin.bt_advanced.setPressed(true);
				mainWin.bt_basic.setPressed(false);
				mainWin.bt_basic.setEnabled(true);
				mainWin.bt_preset.setEnabled(true);
				mainWin.bt_preset.setPressed(false);
		
				// Bass style switches between 'Fixed' and 'Dynamic', matching the fixed and
				// dynamic bass clip threshold sliders built next.
				ParaOnOff style = new ParaOnOff(contr, "Bass Style", cl, "Fixed", "Dynamic", "APS_bc_style", contr.proc_wnd_paralist,false);
				style.setWidthHeight(148, 58);
				style.setBounds(0, 10, 148, 58);
				mainWin.proc_controls.add(style);
		
				// Both threshold sliders are stored on contr and given the same bounds, (0, 70) at
				// 148 by 58, so two controls share one cell on the panel. Each spans -12 to 0 dB
				// in 0.25 steps (49 positions), one for APS_bc_fix_thresh and one for
				// APS_bc_dyn_thresh.
				contr.bass_clip_fixed = new ParaSlider(contr, "Bass Clip Thresh", cl, -12.0, 0.0, 0.25, 2, "dB", "APS_bc_fix_thresh", contr.proc_wnd_paralist,false);
				contr.bass_clip_fixed.setWidthHeight(148, 58);
				contr.bass_clip_fixed.setBounds(0, 70, 148, 58);
				mainWin.proc_controls.add(contr.bass_clip_fixed);
		
				contr.bass_clip_dynamic = new ParaSlider(contr, "Bass Clip Thresh", cl, -12.0, 0.0, 0.25, 2, "dB", "APS_bc_dyn_thresh", contr.proc_wnd_paralist,false);
				contr.bass_clip_dynamic.setWidthHeight(148, 58);
				contr.bass_clip_dynamic.setBounds(0, 70, 148, 58);
				mainWin.proc_controls.add(contr.bass_clip_dynamic);
		
				// Smooth maps its 0 to 11 scale, in 0.25 steps, with addMappingRange over 0 to 2.
				// The Bass Clip block builds the same control for its HD_ parameter.
				ParaSlider smooth = new ParaSlider(contr, "Bass Clip Smooth", cl, 0.0, 11.0, 0.25, 2, "", "APS_bc_smooth", contr.proc_wnd_paralist,false);
				smooth.addMappingRange(0.0, 2.0);
				smooth.setWidthHeight(148, 58);
				smooth.setBounds(0, 130, 148, 58);
				mainWin.proc_controls.add(smooth);
			}
		}
		// HD Parametric Equalizer selected
		else if (src == mainWin.proc_hd_peq) 
		{
			// The HD parametric EQ never reads mode and sets the buttons as the standard EQ does.
			// It lays its five bands on a three-column grid: gain at x 0, frequency at 148 and Q
			// at 296, with rows 70 apart from y 10 to 290.
			String eq = "HD Parametric Equalizer";
		
			mainWin.bt_preset.setEnabled(true);
			mainWin.bt_preset.setPressed(false);
			mainWin.bt_basic.setEnabled(true);
			mainWin.bt_basic.setPressed(true);
			mainWin.bt_advanced.setEnabled(false);
			mainWin.bt_advanced.setPressed(false);
		
			// HD gains top out at 6 dB instead of 12: they run -12 to 6 in 0.25 steps, giving 73
			// positions.
			ParaSlider gain = new ParaSlider(contr, "EQ 1 Gain", eq, -12.0, 6.0, 0.25, 2, "dB", "HD_lo_gain", contr.proc_wnd_paralist,false);
			gain.setWidthHeight(148, 58);
			gain.setBounds(0, 10, 148, 58);
			mainWin.proc_controls.add(gain);
		
			// Frequency is again an index into contr.eq_freq_table, here without acceleration.
			ParaSlider freq = new ParaSlider(contr, "EQ 1 Freq", eq, 0.0, contr.eq_freq_table.length - 1, 1.0, 0, "Hz", "HD_lo_freq", contr.proc_wnd_paralist,false);
			freq.addTable(contr.eq_freq_table);
			freq.setWidthHeight(148, 58);
			freq.setBounds(148, 10, 148, 58);
			mainWin.proc_controls.add(freq);
		
			ParaSlider bw = new ParaSlider(contr, "EQ 1 Q", eq, 0.1, 4.0, 0.1, 2, "", "HD_lo_q", contr.proc_wnd_paralist,false);
			bw.setWidthHeight(148, 58);
			bw.setBounds(296, 10, 148, 58);
			mainWin.proc_controls.add(bw);
		
			gain = new ParaSlider(contr, "EQ 2 Gain", eq, -12.0, 6.0, 0.25, 2, "dB", "HD_md_gain", contr.proc_wnd_paralist,false);
			gain.setWidthHeight(148, 58);
			gain.setBounds(0, 80, 148, 58);
			mainWin.proc_controls.add(gain);
		
			freq = new ParaSlider(contr, "EQ 2 Freq", eq, 0.0, contr.eq_freq_table.length - 1, 1.0, 0, "Hz", "HD_md_freq", contr.proc_wnd_paralist,false);
			freq.setWidthHeight(148, 58);
			freq.addTable(contr.eq_freq_table);
			freq.setBounds(148, 80, 148, 58);
			mainWin.proc_controls.add(freq);
		
			bw = new ParaSlider(contr, "EQ 2 Q", eq, 0.1, 4.0, 0.1, 2, "", "HD_md_q", contr.proc_wnd_paralist,false);
			bw.setWidthHeight(148, 58);
			bw.setBounds(296, 80, 148, 58);
			mainWin.proc_controls.add(bw);
		
			gain = new ParaSlider(contr, "EQ 3 Gain", eq, -12.0, 6.0, 0.25, 2, "dB", "HD_hi_gain", contr.proc_wnd_paralist,false);
			gain.setWidthHeight(148, 58);
			gain.setBounds(0, 150, 148, 58);
			mainWin.proc_controls.add(gain);
		
			freq = new ParaSlider(contr, "EQ 3 Freq", eq, 0.0, contr.eq_freq_table.length - 1, 1.0, 0, "Hz", "HD_hi_freq", contr.proc_wnd_paralist,false);
			freq.addTable(contr.eq_freq_table);
			freq.setWidthHeight(148, 58);
			freq.setBounds(148, 150, 148, 58);
			mainWin.proc_controls.add(freq);
		
			bw = new ParaSlider(contr, "EQ 3 Q", eq, 0.1, 4.0, 0.1, 2, "", "HD_hi_q", contr.proc_wnd_paralist,false);
			bw.setWidthHeight(148, 58);
			bw.setBounds(296, 150, 148, 58);
			mainWin.proc_controls.add(bw);
		
			gain = new ParaSlider(contr, "LF Gain", eq, -12.0, 6.0, 0.25, 2, "dB", "HD_lf_gain", contr.proc_wnd_paralist,false);
			gain.setWidthHeight(148, 58);
			gain.setBounds(0, 220, 148, 58);
			mainWin.proc_controls.add(gain);
		
			freq = new ParaSlider(contr, "LF Freq", eq, 0.0, contr.eq_freq_table.length - 1, 1.0, 0, "Hz", "HD_lf_freq", contr.proc_wnd_paralist,false);
			freq.addTable(contr.eq_freq_table);
			freq.setWidthHeight(148, 58);
			freq.setBounds(148, 220, 148, 58);
			mainWin.proc_controls.add(freq);
		
			// The LF and HF bands cap Q at 1.6 instead of 4.0: they run 0.1 to 1.6 in 0.1 steps,
			// giving 16 positions.
			bw = new ParaSlider(contr, "LF Q", eq, 0.1, 1.6, 0.1, 2, "", "HD_lf_q", contr.proc_wnd_paralist,false);
			bw.setWidthHeight(148, 58);
			bw.setBounds(296, 220, 148, 58);
			mainWin.proc_controls.add(bw);
		
			gain = new ParaSlider(contr, "HF Gain", eq, -12.0, 6.0, 0.25, 2, "dB", "HD_hf_gain", contr.proc_wnd_paralist,false);
			gain.setWidthHeight(148, 58);
			gain.setBounds(0, 290, 148, 58);
			mainWin.proc_controls.add(gain);
		
			freq = new ParaSlider(contr, "HF Freq", eq, 0.0, contr.eq_freq_table.length - 1, 1.0, 0, "Hz", "HD_hf_freq", contr.proc_wnd_paralist,false);
			freq.addTable(contr.eq_freq_table);
			freq.setWidthHeight(148, 58);
			freq.setBounds(148, 290, 148, 58);
			mainWin.proc_controls.add(freq);
		
			bw = new ParaSlider(contr, "HF Q", eq, 0.1, 1.6, 0.1, 2, "", "HD_hf_q", contr.proc_wnd_paralist,false);
			bw.setWidthHeight(148, 58);
			bw.setBounds(296, 290, 148, 58);
			mainWin.proc_controls.add(bw);
		}
		// Bass Clip selected
		else if (src == mainWin.proc_bass_clip)
		{
			// Bass Clip has only a BASIC set and disables advanced. Its smooth and threshold
			// sliders match the Clipper's advanced ones but use HD_ parameter names.
			String cl = "Bass Clip";
			if (mode == BASIC)
			{
				mainWin.bt_basic.setPressed(true);
				mainWin.bt_advanced.setEnabled(false);
				mainWin.bt_advanced.setPressed(false);
				mainWin.bt_preset.setEnabled(true);
				mainWin.bt_preset.setPressed(false);
		
				ParaSlider smooth = new ParaSlider(contr, "Bass Clip Smooth", cl, 0.0, 11.0, 0.25, 2, "", "HD_hd_bc_smooth", contr.proc_wnd_paralist,false);
				smooth.addMappingRange(0.0, 2.0);
				smooth.setWidthHeight(148, 58);
				smooth.setBounds(0, 10, 148, 58);
				mainWin.proc_controls.add(smooth);
		
				ParaSlider bass_clip = new ParaSlider(contr, "Bass Clip Thresh", cl, -12.0, 0.0, 0.25, 2, "dB", "HD_hd_bc_thresh", contr.proc_wnd_paralist,false);
				bass_clip.setWidthHeight(148, 58);
				bass_clip.setBounds(0, 70, 148, 58);
				mainWin.proc_controls.add(bass_clip);		
			}
		}
		// Sensus selected
		else if (src == mainWin.proc_sensus)
		{
			// The buttons are set before mode is tested, so an ADVANCED request still changes them
			// while the panel stays empty.
			mainWin.bt_basic.setPressed(true);
			mainWin.bt_advanced.setEnabled(false);
			mainWin.bt_advanced.setPressed(false);
			mainWin.bt_preset.setEnabled(true);
			mainWin.bt_preset.setPressed(false);
			
			String sensus = "Sensus";
			
			if (mode == BASIC)
			{				
				// Level spans -15 to 0 dB in 0.25 steps, giving 61 positions.
				ParaSlider sens = new ParaSlider(contr, "Sensus Level", sensus, -15.0, 0.0, 0.25, 2, "dB", "HD_sensus_sens", contr.proc_wnd_paralist,false);
				sens.setWidthHeight(148, 58);
				sens.setBounds(0,  10, 148, 58);
				mainWin.proc_controls.add(sens);
				
				// Frequency counts whole kHz from 1 to 20 (20 positions) and is given a multiplier
				// of 1000, the factor between kHz and Hz.
				ParaSlider freq = new ParaSlider(contr, "Sensus Freq", sensus, 1.0, 20.0, 1.0, 0, "kHz", "HD_sensus_freq", contr.proc_wnd_paralist,false);
				freq.addMappingMultiplier(1000.0);
				freq.setWidthHeight(148, 58);
				freq.setBounds(0, 70, 148, 58);
				mainWin.proc_controls.add(freq);
			}
		}	
		
		// Look Ahead selected
		else if (src == mainWin.proc_look_ahead)
		{
			// Look Ahead uses 'HD Limiter' as its group text. Like the block before it, it sets
			// the buttons before the mode test, so ADVANCED changes the buttons but builds
			// nothing.
			String hdlim = "HD Limiter";
			
			mainWin.bt_basic.setPressed(true);
			mainWin.bt_advanced.setEnabled(false);
			mainWin.bt_advanced.setPressed(false);
			mainWin.bt_preset.setEnabled(true);
			mainWin.bt_preset.setPressed(false);
			
			if (mode == BASIC)
			{
				// Drive spans -12 to 12 dB in 0.25 steps, giving 97 positions. Release uses the 0
				// to 11 scale in 0.1 steps with addMappingTC(50, 2000).
				ParaSlider drive = new ParaSlider(contr, "Drive", hdlim, -12.0, 12.0, 0.25, 2, "dB", "HD_fnl_drive", contr.proc_wnd_paralist,false);
				drive.setWidthHeight(148, 58);
				drive.setBounds(0, 10, 148, 58);
				mainWin.proc_controls.add(drive);
				
				ParaSlider release = new ParaSlider(contr, "Release", hdlim, 0.0, 11.0, 0.1, 1, "", "HD_fnl_release", contr.proc_wnd_paralist,false);
				release.addMappingTC(50.0, 2000.0);
				release.setWidthHeight(148, 58);
				release.setBounds(0, 70, 148, 58);
				mainWin.proc_controls.add(release);				
			}
		}
		// Analog Output selected
		else if (src == mainWin.out_analog) 
		{
			// The analog output builds only in BASIC. It presses basic, releases preset, and
			// leaves every button's enabled state alone.
			if (mode == BASIC) 
			{
				mainWin.bt_basic.setPressed(true);
				mainWin.bt_preset.setPressed(false);
		
				// Output pages put a 15-pixel header label at y 10 and start the controls at y 25
				// beneath it.
				O11Label l = new O11Label("Analog Output Level", 0);
				l.setBounds(0, 10, 148, 15);
				l.setForeground(Color.white);
				mainWin.proc_controls.add(l);
		
				ParaSlider ana_out_mast = new ParaSlider(contr, "Master", "Analog Output", -2.0, 22.0, 0.1, 1, "dBu", "O11_out_ana_mast", contr.proc_wnd_paralist,false);
				ana_out_mast.setWidthHeight(148, 58);
				ana_out_mast.setBounds(0, 25, 148, 58);
				// The master level spans -2 to 22 dBu in 0.1 steps, giving 241 positions. It
				// enables acceleration with factor 5, as every output master here does.
				ana_out_mast.enableAcceleration(true);
				ana_out_mast.setAccelerationFactor(5);
				mainWin.proc_controls.add(ana_out_mast);
		
				// Right trim spans -3 to 3 dB in 0.1 steps, giving 61 positions. The De-emphasis
				// switch goes to the top of the middle column.
				ParaSlider ana_out_r = new ParaSlider(contr, "Right Trim", "Analog Output", -3.0, 3.0, 0.1, 1, "dB", "out_ana_R", contr.proc_wnd_paralist,false);
				ana_out_r.setWidthHeight(148, 58);
				ana_out_r.setBounds(0, 85, 148, 58);
				mainWin.proc_controls.add(ana_out_r);
		
				ParaOnOff ana = new ParaOnOff(contr, "De-emphasis", "Analog", "OFF", "ON", "O11_de_emphasis_ana", contr.proc_wnd_paralist,false);
				ana.setWidthHeight(148, 58);
				ana.setBounds(148, 25, 148, 58);
				// Added through contr.proc_controls, which is the same panel as
				// mainWin.proc_controls.
				contr.proc_controls.add(ana);
		
				// The selector's header and box go in a third column at x 296.
				l = new O11Label("Output Selection", 0);
				l.setBounds(296, 10, 148, 15);
				l.setForeground(Color.white);
				mainWin.proc_controls.add(l);
		
				// The output choice list has four entries when contr.isHD is set and three
				// otherwise.
				int	numofvals;
				if (contr.isHD) numofvals = 4;
				else numofvals = 3;
				String[] d_vals = new String[numofvals];
				String[] a_vals = new String[numofvals];
		
				// Codes follow the label, not the position. Without HD the 'HD' entry and its code
				// '1' are left out, so 'DJ' still pairs with '2' and 'PP' with '3', even though
				// they sit at index 1 and 2.
				if (contr.isHD) 
				{
					d_vals[0] = "FM";
					d_vals[1] = "HD";
					d_vals[2] = "DJ";
					d_vals[3] = "PP";
			
					a_vals[0] = "0";
					a_vals[1] = "1";
					a_vals[2] = "2";
					a_vals[3] = "3";
				} 
				else 
				{
					d_vals[0] = "FM";
					d_vals[1] = "DJ";
					d_vals[2] = "PP";
			
					a_vals[0] = "0";
					a_vals[1] = "2";
					a_vals[2] = "3";
				}
		
				// RadioButton takes the entry count plus the two index-paired arrays. Unlike the
				// other controls, its constructor has no trailing boolean. The box is 130 pixels
				// high at x 296.
				RadioButton out_sel = new RadioButton(contr, numofvals, d_vals, a_vals, "O11hdfm_out_ana_select", contr.proc_wnd_paralist);
				out_sel.setBounds(296, 25, 148, 130);
				contr.proc_controls.add(out_sel);		
			}
		}
		// AES Outputs selected
		else if (src == mainWin.out_aes) 
		{
			// AES outputs build only in BASIC and only press basic. Preset's pressed state and
			// every enabled state are left as they were.
			if (mode == BASIC) 
			{
				mainWin.bt_basic.setPressed(true);
		
				O11Label l = new O11Label("AES Output 1 Level", 0);
				l.setBounds(0, 10, 148, 15);
				l.setForeground(Color.white);
				mainWin.proc_controls.add(l);
		
				// Both AES masters span -24 to 0 dBFS in 0.1 steps (241 positions) with factor-5
				// acceleration. Each right trim spans -3 to 3 dB, giving 61 positions.
				ParaSlider aes_out_mast = new ParaSlider(contr, "Master", "AES Output", -24.0, 0.0, 0.1, 1, "dBFS", "out_aes_mast", contr.proc_wnd_paralist,false);
				aes_out_mast.setWidthHeight(148, 58);
				aes_out_mast.setBounds(0, 25, 148, 58);
				aes_out_mast.enableAcceleration(true);
				aes_out_mast.setAccelerationFactor(5);
				mainWin.proc_controls.add(aes_out_mast);
		
				ParaSlider aes_out_r = new ParaSlider(contr, "Right Trim", "AES Output", -3.0, 3.0, 0.1, 1, "dB", "out_aes_R", contr.proc_wnd_paralist,false);
				aes_out_r.setWidthHeight(148, 58);
				aes_out_r.setBounds(0, 85, 148, 58);
				mainWin.proc_controls.add(aes_out_r);
		
				ParaOnOff aes = new ParaOnOff(contr, "De-emphasis", "AES", "OFF", "ON", "O11_de_emphasis_aes", contr.proc_wnd_paralist,false);
				aes.setWidthHeight(148, 58);
				aes.setBounds(148, 25, 148, 58);
				mainWin.proc_controls.add(aes);
		
				l = new O11Label("Output Selection", 0);
				l.setBounds(296, 10, 148, 15);
				l.setForeground(Color.white);
				mainWin.proc_controls.add(l);
		
				int numofvals;
				if (contr.isHD) numofvals = 4;
				else numofvals = 3;
				
				String[] d_vals = new String[numofvals];
				String[] a_vals = new String[numofvals];
		        
		        if (contr.isHD) 
		        {
		        	d_vals[0] = "FM";
			        d_vals[1] = "HD";
			        d_vals[2] = "DJ";
			        d_vals[3] = "PP";
			
			        a_vals[0] = "0";
			        a_vals[1] = "1";
			        a_vals[2] = "2";
					a_vals[3] = "3";
		        } 
		        else 	
		        {
		        	d_vals[0] = "FM";
					d_vals[1] = "DJ";
					d_vals[2] = "PP";
			
					a_vals[0] = "0";
					a_vals[1] = "2";
					a_vals[2] = "3";
		        }
		        
				// The AES 1 selector. AES 2 further down reuses the same count and arrays, so both
				// offer identical choices.
				RadioButton out_sel = new RadioButton(contr, numofvals, d_vals, a_vals, "O11hdfm_out_aes1_select", contr.proc_wnd_paralist);
				out_sel.setBounds(296, 25, 148, 130);
				contr.proc_controls.add(out_sel);		        
		        
				// The second output block repeats the first one lower on the panel: header at 155,
				// master at 170 and trim at 230.
				l = new O11Label("AES Output 2 Level", 0);
				l.setBounds(0, 155, 148, 15);
				l.setForeground(Color.white);
				mainWin.proc_controls.add(l);
		        
				ParaSlider aes_out2_mast = new ParaSlider(contr, "Master", "AES 2 Output", -24.0, 0.0, 0.1, 1, "dBFS", "out_aes2_mast", contr.proc_wnd_paralist,false);
				aes_out2_mast.setBounds(0, 170, 148, 58);
				aes_out2_mast.setWidthHeight(148, 58);
				aes_out2_mast.enableAcceleration(true);
				aes_out2_mast.setAccelerationFactor(5);
				mainWin.proc_controls.add(aes_out2_mast);		
		
				ParaSlider aes_out2_r = new ParaSlider(contr, "Right", "AES 2 Output", -3.0, 3.0, 0.1, 1, "dB", "out_aes2_R", contr.proc_wnd_paralist,false);
				aes_out2_r.setBounds(0, 230, 148, 58);
				aes_out2_r.setWidthHeight(148, 58);
				mainWin.proc_controls.add(aes_out2_r);

				ParaOnOff aes2 = new ParaOnOff(contr, "De-emphasis", "AES 2", "OFF", "ON", "O11_de_emphasis_aes2", contr.proc_wnd_paralist,false);
				aes2.setWidthHeight(148, 58);
				aes2.setBounds(148, 170, 148, 58);
				mainWin.proc_controls.add(aes2);
		        
				l = new O11Label("AES 1 Sample Rate", 0);
				l.setBounds(0, 300, 150, 15);
				l.setForeground(Color.white);
				mainWin.proc_controls.add(l);
		    
				// Sample-rate codes are shared across the two lists even though the orders differ.
				// '48k' pairs with '0' and 'External' with '2' in both lists; only AES 1 offers
				// 'Input' as '1', and only AES 2 offers '44.1k' as '3'.
				String[] in_displ_vals = {"48k", "Input", "External"};
				String[] in_vals = {"0", "1", "2"};

		    
				// Passes null where other dropdowns pass their caption text; the O11Label above
				// carries the heading. Both sample-rate boxes use the small dropdown images and a
				// 150 by 40 cell.
				ParaDropDown srate = new ParaDropDown(contr, null, "AES Output", contr.getChatImg("drop_down_small.png"), contr.getChatImg("drop_down_small_disabled.png"), 
						contr.getChatImg("drop_down_win.png"), "out_aes_srate", in_displ_vals, in_vals,contr.proc_wnd_paralist,false);
				srate.setWidthHeight(150, 40);
				srate.setBounds(0, 320, 150, 40);
				mainWin.proc_controls.add(srate);
		        
		        l = new O11Label("AES 2 Sample Rate", 0);
		        l.setBounds(150, 300, 150, 15);
		        l.setForeground(Color.white);
		        mainWin.proc_controls.add(l);
		
		        String[] in_displ_vals2 = {"44.1k", "48k", "External"};
		        String[] in_vals2 = {"3", "0", "2"};
		        
		        srate = new ParaDropDown(contr, null, "AES Output", contr.getChatImg("drop_down_small.png"),
		        		contr.getChatImg("drop_down_small_disabled.png"), contr.getChatImg("drop_down_win.png"), "out_aes2_srate", in_displ_vals2, in_vals2,contr.proc_wnd_paralist,false);
		        srate.setWidthHeight(150, 40);
		        srate.setBounds(150, 320, 150, 40);
		        mainWin.proc_controls.add(srate);		        
		        
		        l = new O11Label("Output Selection", 0);
		        l.setBounds(296, 155, 148, 15);
		        l.setForeground(Color.white);
		        mainWin.proc_controls.add(l);
		        
		        // Reuses numofvals, d_vals and a_vals from AES 1, so the same array objects are
		        // handed to both selectors.
		        out_sel = new RadioButton(contr, numofvals, d_vals, a_vals, "O11hdfm_out_aes2_select", contr.proc_wnd_paralist);
		        out_sel.setBounds(296, 170, 148, 130);
		        contr.proc_controls.add(out_sel);
		        		        
			}
		} 
		// Livewire selected
		else if (src == contr.out_livewire) 
		{
			// Matched against contr.out_livewire, a field of the same controller object as
			// mainWin. This block mirrors the AES layout for two outputs, but it sets a white
			// foreground on its sliders and has no sample-rate choice.
			if (mode == BASIC) 
			{
				mainWin.bt_basic.setPressed(true);
		
				O11Label l = new O11Label("Livewire 1 Level", 0);
				l.setBounds(0, 10, 148, 15);
				l.setForeground(Color.white);
				mainWin.proc_controls.add(l);
		
				ParaSlider lw_out_mast = new ParaSlider(contr, "Master", "Livewire Output", -24.0, 0.0, 0.1, 1, "dBFS", "out_lwr_mast", contr.proc_wnd_paralist,false);
				lw_out_mast.setBounds(0, 25, 148, 58);
				lw_out_mast.setWidthHeight(148, 58);
				lw_out_mast.setForeground(Color.white);
				lw_out_mast.enableAcceleration(true);
				lw_out_mast.setAccelerationFactor(5);
				mainWin.proc_controls.add(lw_out_mast);
		
				ParaSlider lw_out_r = new ParaSlider(contr, "Right", "Livewire Output", -3.0, 3.0, 0.1, 1, "dB", "out_lwr_R", contr.proc_wnd_paralist,false);
				lw_out_r.setBounds(0, 85, 148, 58);
				lw_out_r.setWidthHeight(148, 58);
				lw_out_r.setForeground(Color.white);
				mainWin.proc_controls.add(lw_out_r);
		
				ParaOnOff lw = new ParaOnOff(contr, "De-emphasis", "Livewire", "OFF", "ON", "O11_de_emphasis_lw", contr.proc_wnd_paralist,false);
				lw.setWidthHeight(148, 58);
				lw.setBounds(148, 25, 148, 58);
				mainWin.proc_controls.add(lw);
		
				l = new O11Label("Output Selection", 0);
				l.setBounds(296, 10, 148, 15);
				l.setForeground(Color.white);
				mainWin.proc_controls.add(l);		
				
				int	numofvals;
				if (contr.isHD) numofvals = 4;
				else numofvals = 3;
				String[] d_vals = new String[numofvals];
				String[] a_vals = new String[numofvals];
		
				if (contr.isHD) 
				{
					d_vals[0] = "FM";
					d_vals[1] = "HD";
					d_vals[2] = "DJ";
					d_vals[3] = "PP";
			
					a_vals[0] = "0";
					a_vals[1] = "1";
					a_vals[2] = "2";
					a_vals[3] = "3";
				} 
				else 
				{
					d_vals[0] = "FM";
					d_vals[1] = "DJ";
					d_vals[2] = "PP";
			
					a_vals[0] = "0";
					a_vals[1] = "2";
					a_vals[2] = "3";
				}
		
				RadioButton out_sel = new RadioButton(contr, numofvals, d_vals, a_vals, "O11hdfm_out_lwr1_select", contr.proc_wnd_paralist);
				out_sel.setBounds(296, 25, 148, 130);
				contr.proc_controls.add(out_sel);		
		
				l = new O11Label("Livewire 2 Level", 0);
				l.setBounds(0, 155, 148, 15);
				l.setForeground(Color.white);
				mainWin.proc_controls.add(l);
		
				ParaSlider lw_out2_mast = new ParaSlider(contr, "Master", "Livewire Output", -24.0, 0.0, 0.1, 1, "dBFS", "out_lwr2_mast", contr.proc_wnd_paralist,false);
				lw_out2_mast.setBounds(0, 170, 148, 58);
				lw_out2_mast.setWidthHeight(148, 58);
				lw_out2_mast.setForeground(Color.white);
				lw_out2_mast.enableAcceleration(true);
				lw_out2_mast.setAccelerationFactor(5);
				mainWin.proc_controls.add(lw_out2_mast);
		
				ParaSlider lw_out2_r = new ParaSlider(contr, "Right", "Livewire Output", -3.0, 3.0, 0.1, 1, "dB", "out_lwr2_R", contr.proc_wnd_paralist,false);
				// The second trim sits at y 225, 55 below its master, and the second selector is
				// 170 pixels high rather than 130.
				lw_out2_r.setBounds(0, 225, 148, 58);
				lw_out2_r.setWidthHeight(148, 58);
				lw_out2_r.setForeground(Color.white);
				mainWin.proc_controls.add(lw_out2_r);
		
				ParaOnOff lw2 = new ParaOnOff(contr, "De-emphasis", "Livewire 2", "OFF", "ON", "O11_de_emphasis_lw2", contr.proc_wnd_paralist,false);
				lw2.setWidthHeight(148, 58);
				lw2.setBounds(148, 170, 148, 58);
				mainWin.proc_controls.add(lw2);
		
				l = new O11Label("Output Selection", 0);
				l.setBounds(296, 155, 148, 15);
				l.setForeground(Color.white);
				mainWin.proc_controls.add(l);
		
				out_sel = new RadioButton(contr, numofvals, d_vals, a_vals, "O11hdfm_out_lwr2_select", contr.proc_wnd_paralist);
				out_sel.setBounds(296, 170, 148, 170);
				contr.proc_controls.add(out_sel);		
			}
		} 
		// Composite selected
		else if (src == contr.out_composite) 
		{
			// Composite builds only in BASIC and presses basic without changing the other buttons.
			if (mode == BASIC) 
			{
				mainWin.bt_basic.setPressed(true);
		
				O11Label l = new O11Label("Composite Level", 0);
				l.setBounds(0, 10, 148, 15);
				l.setForeground(Color.white);
				mainWin.proc_controls.add(l);
		
				// Output levels span 0 to 10 V in 0.01 steps, giving 1001 positions each.
				ParaSlider comp_1_out = new ParaSlider(contr, "Output 1", "Composite Output 1", 0.0, 10.0, 0.01, 2, "V", "comp_out_lvl", contr.proc_wnd_paralist,false);
				comp_1_out.setBounds(0, 25, 148, 58);
				comp_1_out.setWidthHeight(148, 58);
				comp_1_out.setForeground(Color.white);
				mainWin.proc_controls.add(comp_1_out);
		
				ParaSlider comp_2_out = new ParaSlider(contr, "Output 2", "Composite Output 2", 0.0, 10.0, 0.01, 2, "V", "comp_out_lvl_2", contr.proc_wnd_paralist,false);
				comp_2_out.setBounds(0, 85, 148, 58);
				comp_2_out.setWidthHeight(148, 58);
				comp_2_out.setForeground(Color.white);
				mainWin.proc_controls.add(comp_2_out);
		        
				// compareTo returns 0 only for the exact, case-sensitive string 'lessee'. Such
				// users get both composite level sliders disabled; the pilot, separation, sideband
				// and RDS controls are not touched by this check.
				if (contr.user_level.compareTo("lessee") == 0) 
				{
					comp_1_out.setEnabled(false);
					comp_2_out.setEnabled(false);
				}
		
				// Pilot level shows 0 to 12 percent in 0.1 steps (121 positions) with a divisor of
				// 100, the factor between a percentage and a fraction. RDS level does the same
				// over 0 to 10.
				ParaSlider pilot_level = new ParaSlider(contr, "Pilot Level", "Composite Output", 0.0, 12.0, 0.1, 1, "%", "sg_pilot_lvl", contr.proc_wnd_paralist,false);
				pilot_level.addMappingDivisor(100.0);
				pilot_level.setBounds(148, 25, 148, 58);
				pilot_level.setWidthHeight(148, 58);
				pilot_level.setForeground(Color.white);
				mainWin.proc_controls.add(pilot_level);
		
				ParaSlider pilot_phase = new ParaSlider(contr, "Pilot Phase", "Composite Output", -32.0, 32.0, 0.5, 1, "deg", "ssbsg_pilot_phase", contr.proc_wnd_paralist,false);
				pilot_phase.setBounds(296, 25, 148, 58);
				pilot_phase.setWidthHeight(148, 58);
				pilot_phase.setForeground(Color.white);
				mainWin.proc_controls.add(pilot_phase);
		
				// This label uses the one-argument O11Label constructor with the controller's
				// o11font set explicitly, at x 5 and 20 pixels tall. The other headers are 15
				// pixels tall and use the two-argument form.
				O11Label lbl = new O11Label("Stereo Separation");
				lbl.setFont(mainWin.o11font);
				lbl.setBounds(5, 145, 150, 20);
				lbl.setForeground(Color.white);
				mainWin.proc_controls.add(lbl);
		
				// Separation codes pair by index: 'Stereo' with '0', '-3 dB' with '-3', '-6 dB'
				// with '-6', and 'Mono' with '-1000'.
				String[] sep_d_vals = {"Stereo", "-3 dB", "-6 dB", "Mono"};
				String[] sep_vals = {"0", "-3", "-6", "-1000"};
		
				ParaDropDown sep = new ParaDropDown(contr, null, "Stereo Separation", contr.getChatImg("drop_down_small.png"), contr.getChatImg("drop_down_small_disabled.png"), 
						contr.getChatImg("drop_down_win.png"), "sg_lmr_gain", sep_d_vals, sep_vals,contr.proc_wnd_paralist,false);
				sep.setWidthHeight(150, 40);
				sep.setBounds(0, 165, 150, 40);
				mainWin.proc_controls.add(sep);
		
				lbl = new O11Label("Sideband Mode");
				lbl.setFont(mainWin.o11font);
				lbl.setBounds(153, 145, 150, 20);
				lbl.setForeground(Color.white);
				mainWin.proc_controls.add(lbl);
		
				// Sideband mode pairs 'DSB' with '0' and 'SSB' with '1', for
				// ssbsg_usb_suppression.
				String[] d_vals = {"DSB", "SSB"};
				String[] vals = {"0", "1"};
		
				ParaDropDown ssb = new ParaDropDown(contr, null, "Sideband Mode", contr.getChatImg("drop_down_small.png"), contr.getChatImg("drop_down_small_disabled.png"), 
						contr.getChatImg("drop_down_win.png"), "ssbsg_usb_suppression", d_vals, vals,contr.proc_wnd_paralist,false);
				ssb.setWidthHeight(150, 40);
				ssb.setBounds(148, 165, 150, 40);
				mainWin.proc_controls.add(ssb);
		
				ParaSlider rds_level = new ParaSlider(contr, "RDS Level", "RDS", 0.0, 10.0, 0.1, 1, "%", "sg_rds_lvl", contr.proc_wnd_paralist,false);
				rds_level.addMappingDivisor(100.0);
				rds_level.setWidthHeight(148, 58);
				rds_level.setBounds(0, 215, 148, 58);
				mainWin.proc_controls.add(rds_level);
			}
		} 
		// FM Options selected
		else if (src == contr.out_fm_options) 
		{
			// FM Options builds only in BASIC. Its Engage switch is wired to bs412_engage, the
			// same name the Clipper's basic pane passes to its SecondaryPara.
			if (mode == BASIC) 
			{
				mainWin.bt_basic.setPressed(true);
		
				O11Label l = new O11Label("BS-412", 0);
				l.setBounds(0, 10, 148, 15);
				l.setForeground(Color.white);
				mainWin.proc_controls.add(l);
		
				ParaOnOff bs412 = new ParaOnOff(contr, "Engage", "BS-412", "OFF", "ON", "bs412_engage", contr.proc_wnd_paralist,false);
				// setVerification is called with true and the text 'BS-412' on this switch only.
				bs412.setVerification(true, "BS-412");
				bs412.setWidthHeight(148, 58);
				bs412.setBounds(0, 25, 148, 58);
				mainWin.proc_controls.add(bs412);
		
				// Threshold spans -3 to 9 dB in 0.25 steps, giving 49 positions.
				ParaSlider bs_thresh = new ParaSlider(contr, "Threshold", "BS-412", -3.0, 9.0, 0.25, 2, "dB", "bs412_main_thresh", contr.proc_wnd_paralist,false);
				bs_thresh.setBounds(0, 85, 148, 58);
				bs_thresh.setWidthHeight(148, 58);
				mainWin.proc_controls.add(bs_thresh);
		
				l = new O11Label("Pre-emphasis", 0);
				l.setBounds(148, 10, 150, 15);
				l.setForeground(Color.white);
				mainWin.proc_controls.add(l);
		
				// Each pre-emphasis code is the number in its label, with 'Off' paired with '0'.
				String[] preemp_d_vals = {"Off", "50 us", "75 us"};
				String[] preemp_vals = {"0", "50", "75"};	        
		
				ParaDropDown preemp = new ParaDropDown(contr, null, "Pre-emphasis", contr.getChatImg("drop_down_small.png"), contr.getChatImg("drop_down_small_disabled.png"), 
						contr.getChatImg("drop_down_win.png"), "O11_pre_emphasis", preemp_d_vals, preemp_vals,contr.proc_wnd_paralist,false);
				preemp.setWidthHeight(150, 40);
				preemp.setBounds(148, 25, 150, 40);
				mainWin.proc_controls.add(preemp);
		
				// The diversity delay controls exist only when contr.isHD is set. Otherwise this
				// pane has just BS-412 and pre-emphasis.
				if (contr.isHD) 
				{
					// DivDelay takes only a caption, the parameter name and the shared list. It
					// gets a 180 by 150 box through setBounds alone, with no setWidthHeight call.
					DivDelay dd = new DivDelay(contr, "Diversity Delay", "out_div_delay_time", contr.proc_wnd_paralist);
					dd.setBounds(0, 150, 180, 150);
					mainWin.proc_controls.add(dd);
			
					// This switch uses the ParaOnOff overload that takes two numbers, 1.0 then
					// 0.0, after its texts. It sits at x 200, y 166, beside the delay control.
					ParaOnOff dd_defeat = new ParaOnOff(contr, "Diversity Delay", "Div Delay", "OFF", "ON", 1.0, 0.0, "out_div_delay_off", contr.proc_wnd_paralist,false);
					dd_defeat.setWidthHeight(148, 58);
					dd_defeat.setBounds(200, 166, 148, 58);
					mainWin.proc_controls.add(dd_defeat);
				}
			}
		} 
		// HD Options selected
		else if (src == contr.out_hd_options) 
		{
			// HD Options builds only in BASIC. It has a polarity dropdown pairing 'Normal' with
			// '1' and 'Invert' with '-1', and a switch for hd_arbmode.
			if (mode == BASIC) 
			{
				mainWin.bt_basic.setPressed(true);
		
				O11Label l = new O11Label("HD Polarity", 0);
				l.setBounds(0, 10, 150, 15);
				l.setForeground(Color.white);
				mainWin.proc_controls.add(l);
		
				String[] pol_d_vals = {"Normal", "Invert"};
				String[] pol_vals = {"1", "-1"};
		
				ParaDropDown pol = new ParaDropDown(contr, null, "HD Polarity", contr.getChatImg("drop_down_small.png"), contr.getChatImg("drop_down_small_disabled.png"), 
						contr.getChatImg("drop_down_win.png"), "O11hdfm_out_hd_pol", pol_d_vals, pol_vals,contr.proc_wnd_paralist,false);
				pol.setWidthHeight(150, 40);
				pol.setBounds(0, 25, 150, 40);
				mainWin.proc_controls.add(pol);
		
				// This switch uses lower-case 'off' and 'on' and the group text 'Input'.
				ParaOnOff tohd = new ParaOnOff(contr, "Patch Point to HD", "Input", "off", "on", "hd_arbmode", contr.proc_wnd_paralist,false);
				tohd.setWidthHeight(148, 58);
				tohd.setBounds(0, 75, 148, 58);
				mainWin.proc_controls.add(tohd);
			}	
		} 
		// DJ AGC Mixer selected
		else if (src == contr.proc_dj_agc_mix) 
		{
			// The DJ AGC mixer never reads mode and changes none of the preset, basic or advanced
			// buttons. Its five sliders span -12 to 6 dB in 0.25 steps (73 positions) and sit in
			// one column at x 10, with rows 60 apart down to y 250.
			ParaSlider mix = new ParaSlider(contr, "LO AGC DJ Mix", "DJ", -12.0, 6.0, 0.25, 2, "dB", "APS_loagc_djmix", contr.proc_wnd_paralist,false);
			mix.setBounds(10, 10, 148, 58);
			mix.setWidthHeight(148, 58);
			mainWin.proc_controls.add(mix);
	
			mix = new ParaSlider(contr, "ML AGC DJ Mix", "DJ", -12.0, 6.0, 0.25, 2, "dB", "APS_mlagc_djmix", contr.proc_wnd_paralist,false);
			mix.setBounds(10, 70, 148, 58);
			mix.setWidthHeight(148, 58);
			mainWin.proc_controls.add(mix);
	
			mix = new ParaSlider(contr, "MH AGC DJ Mix", "DJ", -12.0, 6.0, 0.25, 2, "dB", "APS_mhagc_djmix", contr.proc_wnd_paralist,false);
			mix.setBounds(10, 130, 148, 58);
			mix.setWidthHeight(148, 58);
			mainWin.proc_controls.add(mix);
	
			mix = new ParaSlider(contr, "HI AGC DJ Mix", "DJ", -12.0, 6.0, 0.25, 2, "dB", "APS_hiagc_djmix", contr.proc_wnd_paralist,false);
			mix.setBounds(10, 190, 148, 58);
			mix.setWidthHeight(148, 58);
			mainWin.proc_controls.add(mix);
	
			mix = new ParaSlider(contr, "SH AGC DJ Mix", "DJ", -12.0, 6.0, 0.25, 2, "dB", "APS_shagc_djmix", contr.proc_wnd_paralist,false);
			mix.setBounds(10, 250, 148, 58);
			mix.setWidthHeight(148, 58);
			mainWin.proc_controls.add(mix);			
		} 
		// DJ Limiter selected
		else if (src == contr.proc_dj_lim_mix) 
		{
			// The DJ limiter also ignores mode and leaves the buttons alone. Mix sliders use 0.5
			// steps (37 positions) in the column at x 10; density sliders sit at x 158, 148 pixels
			// to the right.
			ParaSlider mix = new ParaSlider(contr, "LO LIM DJ Mix", "LDJ", -12.0, 6.0, 0.5, 2, "dB", "APS_djlomix", contr.proc_wnd_paralist,false);
			mix.setBounds(10, 10, 148, 58);
			mix.setWidthHeight(148, 58);
			mainWin.proc_controls.add(mix);
	
			mix = new ParaSlider(contr, "MID LIM DJ Mix", "LDJ", -12.0, 6.0, 0.5, 2, "dB", "APS_djmdmix", contr.proc_wnd_paralist,false);
			mix.setBounds(10, 70, 148, 58);
			mix.setWidthHeight(148, 58);
			mainWin.proc_controls.add(mix);
	
			mix = new ParaSlider(contr, "HI LIM DJ Mix", "LDJ", -12.0, 6.0, 0.5, 2, "dB", "APS_djhimix", contr.proc_wnd_paralist,false);
			mix.setBounds(10, 130, 148, 58);
			mix.setWidthHeight(148, 58);
			mainWin.proc_controls.add(mix);
	
			// Each band density maps its 0 to 11 scale with addMappingRange from 0 down to -20,
			// while the density master reaches -40.
			ParaSlider den = new ParaSlider(contr, "LO Density", "LDJ", 0.0, 11.0, 0.25, 2, "", "APS_dj_lolimrng", contr.proc_wnd_paralist,false);
			den.addMappingRange(0.0, -20.0);
			den.setBounds(158, 10, 148, 58);
			den.setWidthHeight(148, 58);
			mainWin.proc_controls.add(den);
	
			den = new ParaSlider(contr, "MID Density", "LDJ", 0.0, 11.0, 0.25, 2, "", "APS_dj_mdlimrng", contr.proc_wnd_paralist,false);
			den.addMappingRange(0.0, -20.0);
			den.setBounds(158, 70, 148, 58);
			den.setWidthHeight(148, 58);
			mainWin.proc_controls.add(den);
	
			den = new ParaSlider(contr, "HI Density", "LDJ", 0.0, 11.0, 0.25, 2, "", "APS_dj_hilimrng", contr.proc_wnd_paralist,false);
			den.addMappingRange(0.0, -20.0);
			den.setBounds(158, 130, 148, 58);
			den.setWidthHeight(148, 58);
			mainWin.proc_controls.add(den);
	
			den = new ParaSlider(contr, "Density Master", "LDJ", 0.0, 11.0, 0.25, 2, "", "APS_dj_rngmast", contr.proc_wnd_paralist,false);
			den.addMappingRange(0.0, -40.0);
			den.setBounds(158, 190, 148, 58);
			den.setWidthHeight(148, 58);
			mainWin.proc_controls.add(den);	
		} 
		// HPH selected
		else if (src == contr.out_hph) 
		{
			// The headphone output never reads mode or touches the buttons. It holds only the
			// output selector, with the same HD-dependent entries as the other outputs.
			O11Label l = new O11Label("Output Selection", 0);
			l.setBounds(0, 10, 148, 15);
			l.setForeground(Color.white);
			mainWin.proc_controls.add(l);
	
			int	numofvals;
			if (contr.isHD) numofvals = 4;
			else numofvals = 3;
			
			String[] d_vals = new String[numofvals];
			String[] a_vals = new String[numofvals];
	        
	        if (contr.isHD) 
	        {
	        	d_vals[0] = "FM";
		        d_vals[1] = "HD";
		        d_vals[2] = "DJ";
		        d_vals[3] = "PP";
		
		        a_vals[0] = "0";
		        a_vals[1] = "1";
		        a_vals[2] = "2";
				a_vals[3] = "3";
	        }
	        else 	
	        {
	        	d_vals[0] = "FM";
				d_vals[1] = "DJ";
				d_vals[2] = "PP";
		
				a_vals[0] = "0";
				a_vals[1] = "2";
				a_vals[2] = "3";
	        }
	        
			RadioButton out_sel = new RadioButton(contr, numofvals, d_vals, a_vals, "O11hdfm_out_hph_select", contr.proc_wnd_paralist);
	        out_sel.setBounds(0, 25, 148, 130);
	        contr.proc_controls.add(out_sel);
	        
		} 
		
		// Sent once after the branch, even when the list is empty because src or mode matched
		// nothing.
		contr.sendCommand('o', contr.proc_wnd_paralist);
		
		// read-only users get all controls disabled
		if (contr.user_level.compareTo("readonly") == 0) 
		{
			// Walks the new pane's names and disables each control registered for them,
			// dispatching on the same type codes as the opening sweep. It runs after 'o' and after
			// the lessee check, so for readonly users it overrides any enabled state set above.
			// Entries with other codes, such as SECONDARY_PARA, are not touched.
			Enumeration e1 = contr.proc_wnd_paralist.elements();

			while (e1.hasMoreElements()) 
			{
				String para = (String) e1.nextElement();
				Para p = contr.para_table.get(para);
				Enumeration ep = p.control_ptr.keys();

				while (ep.hasMoreElements()) 
				{
					Object key = ep.nextElement();
					if (p.control_ptr.get(key).intValue() == Para.SLIDER) 
					{
						ParaSlider pb = (ParaSlider) key;
						pb.setEnabled(false);
					} 
					else if (p.control_ptr.get(key).intValue() == Para.ON_OFF) 
					{
						ParaOnOff pof = (ParaOnOff) key;
						pof.setEnabled(false);
					} 
					else if (p.control_ptr.get(key).intValue() == Para.DROPDOWN) 
					{
						ParaDropDown pdd = (ParaDropDown) key;
						pdd.setEnabled(false);
					} 
					else if (p.control_ptr.get(key).intValue() == Para.LABEL) 
					{
						ParaLabel pl = (ParaLabel) key;
						pl.setEnabled(false);
					} 
					else if (p.control_ptr.get(key).intValue() == Para.DIVERSITY_DELAY) 
					{
						DivDelay divd = (DivDelay) key;
						divd.setEnabled(false);
					} 
					else if (p.control_ptr.get(key).intValue() == Para.RADIO) 
					{
						RadioButton rb = (RadioButton) key;
						rb.setEnabled(false);
					}
				}
			}
		}
	}
	/**
	 * Builds an AWT image for a file under img/, resolved against the process's working directory.
	 * Toolkit.getImage returns at once and loads pixels later, so a missing file shows up as a
	 * load failure rather than an exception here, and the same Image may be shared for repeated
	 * requests of one file. The constructor loads its dropdown images through contr.getChatImg,
	 * not this method.
	 */
	public Image getChatImg(String name) 
	{
		return Toolkit.getDefaultToolkit().getImage("img/" + name);
	}
}
