/*
 * Runs as a background thread that reads text lines from the controller's para_in_stream until the
 * stream ends, and applies each line to the shared MainContr state and its widgets. Lines starting
 * with 'S' are session replies. Any other line must pass checkChecksum and begin with "( "; its
 * command section is split on ';' and each command goes to processCommand, which dispatches on the
 * first character. Parameter values are looked up in para_table and pushed through setControlValue
 * to every control registered for that parameter, while list commands rebuild the preset and IO
 * name lists. When reading ends or throws, the connection is marked down through
 * setTCPconnected(false).
 */
import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

class DataReceiver extends Thread {

	

	/**
	 * Shared controller; this thread reads and writes its fields and widgets directly, and the
	 * constructor is the only place it is set.
	 */
	private MainContr contr = null;

		 
	
	
	/**
	 * Only stores the controller; reading starts when start() runs run() on this thread.
	 */
	public DataReceiver(MainContr main) {
		
		contr = main;
	}
	
	
	
	public void run() {
		
		try {
		
			String line = "";
			// readLine returns null at end of stream, which ends the loop normally; an IOException
			// skips to the outer catch, and both paths reach setTCPconnected(false).
			while ((line = contr.para_in_stream.readLine()) != null) {
				
				if (line.charAt(0) == 'S') {
				
					if (line.startsWith("SESID_OK")) {
				
						contr.session_ok = true;
						// The level is the text after the first space, e.g. "SESID_OK admin" gives
						// "admin"; with no space indexOf returns -1 and substring(0) yields the
						// whole line.
						int ptr = line.indexOf(' ', 0);
						String level = line.substring(ptr+1);
				
						// check which user level it is
						if (contr.isRemote) {
					
							// Remote sessions match against the remaccount array, local ones
							// against the account vector; the index of the last equal entry wins,
							// and with no match user_level_idx keeps its earlier value.
							for (int i=0; i<contr.remaccount.length; i++) {
                        
								if (contr.remaccount[i].compareTo(level) == 0) {
							
									contr.user_level_idx = i;
								}
							}
						} else {
							
							for (int i=0; i<contr.account.size(); i++) {
								
								if (contr.account.elementAt(i).compareTo(level) == 0) {
								
									contr.user_level_idx = i;
								}
							}
						}
					
						// Stored whether or not a matching account entry was found.
						contr.user_level = level;
				
						System.out.println("Session ID OK, " + level);
					}
				
					if (line.startsWith("SESID_ERR")) {
						// Only the status label changes; session_ok is left as it was.
						contr.lb_status.setText("Session ID error!");
						System.out.println("Session ID error");
					}
				} else { // data line
					
					try {
					
						// The checksum test runs first, so substring(0,2) is only reached for
						// lines that contain both '(' and '|' and therefore have at least two
						// characters.
						if (checkChecksum(line) && line.substring(0,2).equals("( ")) { // a valid data line
							
							// cut head
							String line2 = line.substring(2);
								
							// extract commands
							int cmd_start = line2.indexOf(" ") + 1;
							// Commands run from after the first space up to one character before
							// the first '|'. Example: line2 "12 o x 1;o y 2 | ..." gives cmd_start
							// 3, cmd_end 14 and "o x 1;o y 2".
							int cmd_end = line2.indexOf("|") - 1;
							String cmds_string = line2.substring(cmd_start, cmd_end);
							
							// String.split drops trailing empty strings, so a closing ';' adds no
							// extra command.
							String[] cmds = cmds_string.trim().split(";");
							
							try {
    	
    	
								// Commands are applied in the order they appear on the line, so a
								// later value for the same parameter overrides an earlier one.
								for (int i=0 ; i < cmds.length; i++) {
    
									String cmd_string = cmds[i].trim();
				
									// process the command
									if (cmd_string != null) processCommand(cmd_string);
								}
							} catch (NoSuchElementException e) {
								System.out.println("DataReceiver Exception in Tokenizer " + e);
								e.printStackTrace();
							}
						}
		
					} catch (Exception e) {
						// An exception from any command abandons the rest of this line only; the
						// loop continues with the next line.
						System.out.println("DataReceiver Exception (in loop) " + e);
						e.printStackTrace();
					}
				}
			} 
	
		} catch (Exception e) {
			// Reached when readLine throws or a session line throws; the loop is then over.
			System.out.println("Exception in DataReceiver -> run: " + e);
		}
		
		// Runs after every exit from the loop so the controller learns the connection is gone.
		contr.setTCPconnected(false);
		
		System.out.println("DataReceiver stopped");
	}
	
	

	
	
	// ************************************************************************
	// ****            handle input commands of the para_in_stream          ****
	// ************************************************************************
	private void processCommand(String cmd_string) {
		
		// first character selects the command
		char cmd_id = cmd_string.charAt(0);
		
		// 'o' sets a parameter: "o <id> <value>", where substring(2) skips the command letter and
		// its separator.
		if (cmd_id == 'o') {
		
			StringTokenizer tokenizer = new StringTokenizer(cmd_string.substring(2), " ");
	        
			try {
		
				// A missing id or value makes nextToken throw NoSuchElementException, caught below
				// so the command is ignored.
				String para_id = tokenizer.nextToken();
				String value = tokenizer.nextToken();
		
				// Ids absent from para_table are treated as global parameters and handled by name
				// below.
				Para par = contr.para_table.get(para_id);
		      	      
		    	if (par == null) {
		    		
		    		// look for global parameters
		    		if (para_id.compareTo("in_source") == 0) {
		    			
		    			String[] in_displ_vals = { "Analog", "AES/EBU", "Livewire 1", "Livewire 2" };
		    			// The value is a 1-based index, e.g. "3" selects in_displ_vals[2]; a
		    			// non-numeric or out-of-range value throws and is caught in run.
		    			contr.lb_current_input_src.setText(in_displ_vals[new Integer(value).intValue()-1]);
		    		
		    		} else if (para_id.compareTo("preset_protection_group") == 0) {
		    			
		    			contr.lb_prot_group.setText(value);
		    			// A new protection group resets passphrase_accepted to -1 until a 'c'
		    			// command reports a new result.
		    			contr.passphrase_accepted = -1;
		    			
		    		} else if (para_id.compareTo("preset_protection_mode") == 0) {
		    			
		    			contr.preset_protection_mode = value;
		    			
		    		} else if (para_id.compareTo("IOB_lwsync_diff") == 0) {
		    			
		    			contr.sync.setValue(value);
		    			
		    		} else if (para_id.compareTo("IOB_lwsync_mast") == 0) {
		    			
		    			Double val = Double.parseDouble(value);
		    			// A master value above zero disables the sync control; zero or less
		    			// enables it.
		    			contr.lbl_sync.setValue(val.doubleValue());
		    			if (val.doubleValue() > 0) {
		    				contr.sync.setEnabled(false);
		    			} else contr.sync.setEnabled(true);
		    			
		    			
		    		} else if (para_id.compareTo("in_failover_state") == 0) {
		    			
		    			Double val = Double.parseDouble(value);
		    			// Only exactly 1.0 counts as failed; any other number clears the flag.
		    			if (val.doubleValue() == 1.0) contr.input_failed = true;
		    			else contr.input_failed = false;
		    			
		    			// Repaints whichever top-level container hosts the UI, parent for the
		    			// application and mainApplet otherwise.
		    			if (contr.isApp) contr.parent.repaint();
		    			else contr.mainApplet.repaint();
		    			
		    			
		    		} else if (para_id.compareTo("overall_proc_bypass") == 0) {
		    			
		    			Double val = Double.parseDouble(value);
		    			if (val.doubleValue() == 1.0) contr.bypass_mode = true;
		    			else contr.bypass_mode = false;
		    			
		    			if (contr.isApp) contr.parent.repaint();
		    			else contr.mainApplet.repaint();
		    			
		    		} else if (para_id.compareTo("O11hdfm_out_ana_select") == 0 || para_id.compareTo("O11hdfm_out_aes1_select") == 0 || 
		    				para_id.compareTo("O11hdfm_out_aes2_select") == 0 || para_id.compareTo("O11hdfm_out_lwr1_select") == 0 ||
		    				para_id.compareTo("O11hdfm_out_lwr2_select") == 0) {
		    			
		    			Double val = Double.parseDouble(value);
		    			// All five output select ids go to patch_send, which receives the id to
		    			// tell the outputs apart.
		    			contr.patch_send.setValue(val, para_id);
		    		}
		    	}
		    	
		    	if (par != null) {
		    		
		    		// Handled here too so the bypass flag follows the value whether or not the id
		    		// is in para_table; it is set before the controls are updated.
		    		if (para_id.compareTo("overall_proc_bypass") == 0) {
		    			
		    			Double val = Double.parseDouble(value);
		    			if (val.doubleValue() == 1.0) contr.bypass_mode = true;
		    			else contr.bypass_mode = false;
		    			
		    			if (contr.isApp) contr.parent.repaint();
		    			else contr.mainApplet.repaint();
		    		}
		    		// control_ptr maps each registered control object to its type code, so every
		    		// layouted control for this id gets the same value.
		    		Enumeration e = par.control_ptr.keys();
		    		
		    		while (e.hasMoreElements()) { // set value of all layouted controls
		    			
		    			Object key = e.nextElement();
		    			
		    			setControlValue(para_id, par, key, value);
		    		}
		    	}
		    
			} catch (NoSuchElementException e2) { 
			}
			
		} else if (cmd_id == 'n') {
			
			// 'n' carries two bracketed groups, factory names then user names, separated by
			// spaces. Example: "n P [a b] [c]" gives fact "a b" and user "c"; charAt(2) 'P'
			// selects presets and 'I' IO configs.
			int hptr = cmd_string.indexOf("["), tptr = cmd_string.indexOf("]", hptr);
			String fact = cmd_string.substring(hptr+1, tptr);
			hptr = cmd_string.indexOf("[", tptr); tptr = cmd_string.indexOf("]", hptr);
			String user = cmd_string.substring(hptr+1, tptr);
			
			// An empty group trims to a zero-length string, which split returns as one empty
			// token.
			String[] fact_token = fact.trim().split("\\s"); String[] user_token = null;
			
			if (user != null) user_token = user.trim().split("\\s");
			
			if (cmd_string.charAt(2) == 'P') {
				
				if (contr.preset_list != null) {
					
					// fill list with factory presets
					contr.preset_name_list.clear(); contr.preset_type_list.removeAllElements();
					// Name list, type list and widget are cleared first so each 'n' replaces the
					// lists instead of appending.
					contr.preset_list.removeAll();
					
					int x = 0;
					
					for (x=0; x<fact_token.length; x++) {
						
						contr.preset_name_list.add(fact_token[x]);
						// Types are added in arrival order and never sorted; because all factory
						// entries come before user entries in both lists, the first
						// fact_token.length types stay "f" and the rest "u" after the names are
						// sorted.
						contr.preset_type_list.add("f");
						if (contr.current_preset != null) {
							// Index in the unsorted order; replaced below by the sorted position
							// when the name is present.
							if (contr.current_preset.equals(fact_token[x])) contr.current_preset_idx = x;
						}
					}
					
					// sort name list alphabetically
					Collections.sort(contr.preset_name_list, String.CASE_INSENSITIVE_ORDER);
					
					// add user presets
					ArrayList<String> user_list = new ArrayList<String>();
					
					if (user_token != null) {
						
						for (x=0; x<user_token.length; x++) {
							
							user_list.add(user_token[x]);
							contr.preset_type_list.add("u");
							if (contr.current_preset != null) {
								// User entries follow all factory entries, so their index is
								// offset by the factory count.
								if (contr.current_preset.equals(user_token[x])) contr.current_preset_idx = x+fact_token.length;
							}
					   }
					}
					
					// sort name list alphabetically
					Collections.sort(user_list, String.CASE_INSENSITIVE_ORDER);
					// Sorted user names go after the sorted factory names, matching the layout of
					// the type list.
					contr.preset_name_list.addAll(user_list); user_list.clear();
					// lastIndexOf makes a user entry win when a name exists in both groups; a null
					// current_preset is not contained, so the earlier index is kept.
					if (contr.preset_name_list.contains(contr.current_preset)) contr.current_preset_idx = contr.preset_name_list.lastIndexOf(contr.current_preset);
					
					// populate list
					contr.preset_list.populate();
					
					// The delete window shows its own copy of the list and is refreshed from the
					// same data.
					if (contr.preset_delete_wnd != null) {	
				    	((PresetList) contr.preset_delete_wnd.user_list).populate();
				    }
					
					// The widget is enabled and its foreground reset to black once it has been
					// filled.
					contr.preset_list.setEnabled(true); contr.preset_list.setForeground(Color.black);
				}
			} else if (cmd_string.charAt(2) == 'I') {
				
				// Same steps as the preset branch, using the Vector-based IO lists and
				// current_io_config.
				if (contr.io_list != null) {
					
					// fill list with factory configs
					contr.io_name_list.removeAllElements(); contr.io_type_list.removeAllElements();
					contr.io_list.removeAll();
					
					int x = 0;
					
					for (x=0; x<fact_token.length; x++) {
						
						contr.io_name_list.addElement(fact_token[x]);
						contr.io_type_list.addElement("f");
						if (contr.current_io_config != null) {
							if (contr.current_io_config.equals(fact_token[x])) contr.current_io_idx = x;
						}
					}
					
					// sort name list alphabetically
					Collections.sort(contr.io_name_list, String.CASE_INSENSITIVE_ORDER);
					
					// add user configs
					ArrayList<String> user_list = new ArrayList<String>();
					
					if (user_token != null) {
						
						for (x=0; x<user_token.length; x++) {
							
							user_list.add(user_token[x]);
							contr.io_type_list.addElement("u");
							if (contr.current_io_config != null) {
								if (contr.current_io_config.equals(user_token[x])) contr.current_io_idx = x+fact_token.length;
							}
							
					   }
					}
					
					// sort name list alphabetically
					Collections.sort(user_list, String.CASE_INSENSITIVE_ORDER);
					contr.io_name_list.addAll(user_list); user_list.clear();
					// As for presets, the sorted position replaces the arrival index, and a user
					// entry wins over a factory entry of the same name.
					if (contr.io_name_list.contains(contr.current_io_config)) contr.current_io_idx = contr.io_name_list.lastIndexOf(contr.current_io_config);
					
					// populate list
					contr.io_list.populate();
					
					if (contr.io_delete_wnd != null) {	
				   		((IOList) contr.io_delete_wnd.user_list).populate();
				  	}
					
					contr.io_list.setEnabled(true); contr.io_list.setForeground(Color.black);
				}
			}
			
		} else if (cmd_id == 'e') {
			
			String beg_pat = "MSGERR:";
			int sa = cmd_string.indexOf(beg_pat);
			
			if (sa != -1) {
				
				// Skips the marker plus one separator character. Example: "e MSGERR: bad" gives sa
				// 2+7+1 = 10, so "bad" is shown.
				sa += beg_pat.length() + 1;
				
				// HTML markup lets the dialog label center the message text.
				final String msg = "<html><p align=center> <font size=4 face=\"Museo Sans 500\">" +
					cmd_string.substring(sa) + "</p><br><br></html>";
				
				// open error dialog
				String[] label = { "OK" };
				// A one-button dialog titled with the error; the last two arguments supply the
				// button count and its single label.
				final MsgWnd wnd = new MsgWnd(contr, "Data Receiver Error", msg, contr.getChatImg("msg_wnd.png"), contr.getChatImg("button.png"), contr.getChatImg("button_sel.png"), 1, label);
				wnd.setBounds(438, 316, 403, 135);
				wnd.setPreferredSize(wnd.getSize());
				wnd.setVisible(true);
			}
			
		} else if (cmd_id == 's') {
			
			// preset saved
			if (cmd_string.charAt(2) == 'P') {
				
				// "s P <name>" splits on whitespace, so token[2] is the saved name up to its first
				// space.
				String[] token = cmd_string.trim().split("\\s");
				contr.current_preset = token[2];
				indicate_cur_preset();
				
				// The save window is closed and the save button re-enabled only after the device
				// confirms the save.
				if (contr.preset_save_wnd != null) contr.preset_save_wnd.closeWnd();
				contr.preset_save.setEnabled(true);
			} else if (cmd_string.charAt(2) == 'I') {
				
				String[] token = cmd_string.trim().split("\\s");
				contr.current_io_config = token[2];
				indicate_cur_io();
				
				if (contr.io_save_wnd != null) contr.io_save_wnd.closeWnd();
				contr.io_save.setEnabled(true);
			}
			
		} else if (cmd_id == 'd') {
			
			if (cmd_string.charAt(2) == 'P') {
				
				// A deletion reply ends the delete window's waiting state so it accepts input
				// again.
				if ((contr.preset_delete_wnd.isWaiting()) == true) contr.preset_delete_wnd.setWaitState(false);
				
			} else if (cmd_string.charAt(2) == 'I') {
				
				if ((contr.io_delete_wnd.isWaiting()) == true) contr.io_delete_wnd.setWaitState(false);
			}
			
		} else if (cmd_id == 'l') {
			
			// 'l' reports a load with the same token layout as 's'; only the current name and its
			// label change.
			if (cmd_string.charAt(2) == 'I') {
				
				String[] token = cmd_string.trim().split("\\s");
				contr.current_io_config = token[2];
				indicate_cur_io();
				
			} else if (cmd_string.charAt(2) == 'P') {
				
				String[] token = cmd_string.trim().split("\\s");
				contr.current_preset = token[2];
				indicate_cur_preset();
			}
			
		} else if (cmd_id == 'a') {
			
			// challenge string
			String[] token = cmd_string.trim().split("\\s");
			// The third whitespace token is kept as the challenge string.
			contr.challenge_string = token[2];
			
		} else if (cmd_id == 'c') {
			
			String[] token = cmd_string.trim().split("\\s");
			// The third token is parsed as an integer; non-numeric text throws
			// NumberFormatException, caught in run.
			contr.passphrase_accepted = Integer.parseInt(token[2]);
		}
	}
	
	
	
	/**
	 * Applies one value to one control: the type code stored for key selects the cast, RADIO
	 * receives the raw string and every other type a parsed double.
	 */
	private void setControlValue(String para_id, Para par, Object key, String value) {
		
		switch (par.control_ptr.get(key).intValue()) {
			
			case Para.RADIO:
				
				RadioButton rb_obj = (RadioButton) key;
    			rb_obj.setValue(value);
    			break;
    			
			case Para.SLIDER:
    			
				ParaSlider pb_obj = (ParaSlider) key;
										
				double numb_value = (new Double(value)).doubleValue();
    			pb_obj.setValue(numb_value);
   				
    			// take special slider features into account
   				if (para_id.compareTo("APS_lim_attack") == 0) {
   					 
    				// The attack slider is disabled at values of 1.6 and above and enabled below.
    				if (numb_value >= 1.6) pb_obj.setEnabled(false);
    				else pb_obj.setEnabled(true);
    			} else if (para_id.compareTo("spl_half_f_gain") == 0) {
    				
    				if (numb_value < -12) {
    				}
    			} 
    			
    			break;
    			
			case Para.DROPDOWN:
    			
				ParaDropDown dd_obj = (ParaDropDown) key;
				numb_value = (new Double(value)).doubleValue();
    			
    			// The dropdown also receives the id, so it can tell which parameter the value
    			// belongs to.
    			dd_obj.setValue(numb_value, para_id);
    			
    			if (para_id.compareTo("in_source") == 0) {
    				
    				String[] in_displ_vals = { "Analog", "AES/EBU", "Livewire 1", "Livewire 2" };
    				// Same 1-based mapping as the global in_source case, applied when in_source is
    				// a registered dropdown.
    				contr.lb_current_input_src.setText(in_displ_vals[new Integer(value).intValue()-1]);	
    			} 
    			
    			break;
    			
			case Para.ON_OFF:
    			
				numb_value = 0;
    			ParaOnOff oo_obj = (ParaOnOff) key;
    			
    			numb_value = (new Double(value)).doubleValue();
    			
    			oo_obj.setValue(numb_value);
    			
    			// take special controls into account
    			if (para_id.compareTo("APS_bc_style") == 0) {
    				
    				// Style 0 shows the fixed bass clip controls; any other value shows the
    				// dynamic ones.
    				if (numb_value == 0) {
    					
    					contr.bass_clip_fixed.setVisible(true);
    					contr.bass_clip_dynamic.setVisible(false);
    				} else {
    					
    					contr.bass_clip_fixed.setVisible(false);
    					contr.bass_clip_dynamic.setVisible(true);
    				}
    			} else if (para_id.compareTo("APS_loagc_rtpdef") == 0) {
    				
    				// For each band, a rtpdef value of 1 disables that band's level and speed
    				// pair, and any other value enables it; the four bands below follow the same
    				// pattern.
    				if (numb_value == 1) {
    					
    					contr.loagc_rtp_level.setEnabled(false);
    					contr.loagc_rtp_speed.setEnabled(false);
    				} else {
    					
    					contr.loagc_rtp_level.setEnabled(true);
    					contr.loagc_rtp_speed.setEnabled(true);
    				}
    			} else if (para_id.compareTo("APS_mlagc_rtpdef") == 0) {
    				
    				if (numb_value == 1) {
    					
    					contr.mlagc_rtp_level.setEnabled(false);
    					contr.mlagc_rtp_speed.setEnabled(false);
    				} else {
    					
    					contr.mlagc_rtp_level.setEnabled(true);
    					contr.mlagc_rtp_speed.setEnabled(true);
    				} 
       			} else if (para_id.compareTo("APS_mhagc_rtpdef") == 0) {
       				
    				if (numb_value == 1) {
    					
    					contr.mhagc_rtp_level.setEnabled(false);
    					contr.mhagc_rtp_speed.setEnabled(false);
    				} else {
    					
    					contr.mhagc_rtp_level.setEnabled(true);
    					contr.mhagc_rtp_speed.setEnabled(true);
    				}
    			} else if (para_id.compareTo("APS_hiagc_rtpdef") == 0) {
    				
    				if (numb_value == 1) {
    					
    					contr.hiagc_rtp_level.setEnabled(false);
    					contr.hiagc_rtp_speed.setEnabled(false);
    				} else {
    					
    					contr.hiagc_rtp_level.setEnabled(true);
    					contr.hiagc_rtp_speed.setEnabled(true);
    				}
    			} else if (para_id.compareTo("APS_shagc_rtpdef") == 0) {
    				
    				if (numb_value == 1) {
    					
    					contr.shagc_rtp_level.setEnabled(false);
    					contr.shagc_rtp_speed.setEnabled(false);
    				} else {
    					
    					contr.shagc_rtp_level.setEnabled(true);
    					contr.shagc_rtp_speed.setEnabled(true);
    				}
    			} else if (para_id.compareTo("fp_auto_lock") == 0) {
    				
    				// Parsed as an integer rather than a double; only 1 turns the flag on.
    				int v = new Integer(value).intValue();
    				if (v == 1) contr.fp_auto_lock_on = true; 
    				else contr.fp_auto_lock_on = false;
    			}
           		
    			break;
    			
			case Para.LABEL:
    			
				ParaLabel pl_obj = (ParaLabel) key;
				numb_value = (new Double(value)).doubleValue();
				pl_obj.setValue(numb_value);
    			break;
    			
			case Para.DIVERSITY_DELAY:
    			
				DivDelay div_obj = (DivDelay) key;
				numb_value = (new Double(value)).doubleValue();
				div_obj.setValue(numb_value);
    			
    			break;
    			
			case Para.SECONDARY_PARA: // equalizer curves and dependent controls
			
				// Secondary parameters have no widget of their own, so key is not cast; the value
				// is routed by id alone.
				double nv = (new Double(value)).doubleValue();
				
				if (para_id.compareTo("bs412_engage") == 0) {
					
					// Zero enables the clipper drives and auto sense and disables bs412_drive; any
					// other value reverses all four.
					if (nv == 0) {
						
						contr.clipper_drive.setEnabled(true);
						contr.comp_clip_drive.setEnabled(true);
						contr.bs412_drive.setEnabled(false);
						contr.auto_sense.setEnabled(true);
					} else {
						
						contr.clipper_drive.setEnabled(false);
						contr.comp_clip_drive.setEnabled(false);
						contr.bs412_drive.setEnabled(true);
						contr.auto_sense.setEnabled(false);
					}
				} else if (para_id.compareTo("APS_lo_q") == 0) {
					
					// Each APS_ id feeds exactly one setter of the paraeq curve display; ids not
					// listed here are ignored.
					contr.paraeq.setLowQ(nv);
				} else if (para_id.compareTo("APS_lo_gain") == 0) {
					
					contr.paraeq.setLowGain(nv);
				} else if (para_id.compareTo("APS_lo_freq") == 0) {
					
					contr.paraeq.setLowFreq(nv);
				} else if (para_id.compareTo("APS_md_q") == 0) {
					
					contr.paraeq.setMidQ(nv);	
				} else if (para_id.compareTo("APS_md_gain") == 0) {
					
					contr.paraeq.setMidGain(nv);
				} else if (para_id.compareTo("APS_md_freq") == 0) {
					
					contr.paraeq.setMidFreq(nv);
				} else if (para_id.compareTo("APS_hi_q") == 0) {
					
					contr.paraeq.setHiQ(nv);
				} else if (para_id.compareTo("APS_hi_gain") == 0) {
					
					contr.paraeq.setHiGain(nv);
				} else if (para_id.compareTo("APS_hi_freq") == 0) {
					
					contr.paraeq.setHiFreq(nv);
				} else if (para_id.compareTo("APS_lolim_xovr") == 0) {
					
					contr.paraeq.setLoLimFreq(nv);
				} else if (para_id.compareTo("APS_sllim_xovr") == 0) {
					
					contr.paraeq.setSlLimFreq(nv);
				} else if (para_id.compareTo("APS_sllim_mix") == 0) {
					
					contr.paraeq.setSlLimLevel(nv);
				} else if (para_id.compareTo("APS_lolim_mix") == 0) {
					
					contr.paraeq.setLoLimLevel(nv);
				} else if (para_id.compareTo("APS_mllim_mix") == 0) {
					
					contr.paraeq.setMlLimLevel(nv);
				} else if (para_id.compareTo("APS_mhlim_mix") == 0) {
					
					contr.paraeq.setMhLimLevel(nv);
				} else if (para_id.compareTo("APS_hilim_mix") == 0) {
					
					contr.paraeq.setHiLimLevel(nv);
				} else if (para_id.compareTo("APS_shlim_mix") == 0) {
					
					contr.paraeq.setShLimLevel(nv);
				} else if (para_id.compareTo("APS_loagc_xovr") == 0) {
					
					contr.paraeq.setLoAGCFreq(nv);
				} else if (para_id.compareTo("APS_mlagc_xovr") == 0) {
					
					contr.paraeq.setMhAGCFreq(nv);
				} else if (para_id.compareTo("APS_loagc_mix") == 0) {
					
					contr.paraeq.setLoAGCLevel(nv);
				} else if (para_id.compareTo("APS_mlagc_mix") == 0) {
					
					contr.paraeq.setMlAGCLevel(nv);
				} else if (para_id.compareTo("APS_mhagc_mix") == 0) {
					
					contr.paraeq.setMhAGCLevel(nv);
				} else if (para_id.compareTo("APS_hiagc_mix") == 0) {
					
					contr.paraeq.setHiAGCLevel(nv);
				} else if (para_id.compareTo("APS_shagc_mix") == 0) {
					
					contr.paraeq.setShAGCLevel(nv);
				}
				
				// HD stuff
				else if (para_id.compareTo("HD_lo_q") == 0) {
					
					// HD_ ids feed the matching setters of the hdeq curve display.
					contr.hdeq.setLowQ(nv);
				} else if (para_id.compareTo("HD_lo_gain") == 0) {
					
					contr.hdeq.setLowGain(nv);
				} else if (para_id.compareTo("HD_lo_freq") == 0) {
					
					contr.hdeq.setLowFreq(nv);
				} else if (para_id.compareTo("HD_md_q") == 0) {
					
					contr.hdeq.setMidQ(nv);	
				} else if (para_id.compareTo("HD_md_gain") == 0) {
					
					contr.hdeq.setMidGain(nv);
				} else if (para_id.compareTo("HD_md_freq") == 0) {
					
					contr.hdeq.setMidFreq(nv);
				} else if (para_id.compareTo("HD_hi_q") == 0) {
					
					contr.hdeq.setHiQ(nv);
				} else if (para_id.compareTo("HD_hi_gain") == 0) {
					
					contr.hdeq.setHiGain(nv);
				} else if (para_id.compareTo("HD_hi_freq") == 0) {
					
					contr.hdeq.setHiFreq(nv);
				} else if (para_id.compareTo("HD_lf_q") == 0) {
					
					contr.hdeq.setLFQ(nv);	
				} else if (para_id.compareTo("HD_lf_gain") == 0) {
					
					contr.hdeq.setLFGain(nv);
				} else if (para_id.compareTo("HD_lf_freq") == 0) {
					
					contr.hdeq.setLFFreq(nv);
				} else if (para_id.compareTo("HD_hf_q") == 0) {
					
					contr.hdeq.setHFQ(nv);
				} else if (para_id.compareTo("HD_hf_gain") == 0) {
					
					contr.hdeq.setHFGain(nv);
				} else if (para_id.compareTo("HD_hf_freq") == 0) {
					
					contr.hdeq.setHFFreq(nv);
				}
				
				break;
			}
	}
	
	
	
	/**
	 * Splits a preset listing into factory and user sections and prints each factory entry name;
	 * it reads the sample string below rather than cmd.
	 */
	private void parsePresetMetaData(String cmd) {
		
		// sample data
		String cmd_string = "n Preset [ CHR [] AC [tags=[] pauth=cat ] RockNRoll [tags=[VA 50us]] ] [ user1 [tags=[] pauth=cat ] user2 [] ] ;";
		
		// FACTORY PRESETS
		int hptr = cmd_string.indexOf("["), tptr = cmd_string.indexOf("] [", hptr);
		// Factory section runs from the first '[' to the first "] [", which marks where the user
		// group starts.
		String fact = cmd_string.substring(hptr+1, tptr).trim();
		
		// USER PRESETS
		hptr = cmd_string.indexOf("[", tptr); tptr = cmd_string.lastIndexOf("]");
		// User section runs from the next '[' to the last ']' of the string.
		String user = cmd_string.substring(hptr+1, tptr).trim();
		
		while (fact.length() > 0) {
			
			hptr = fact.indexOf("["); tptr = fact.indexOf("]");
			
			// An empty group "[]" has its brackets adjacent; otherwise the first ']' closes the
			// inner tags list and the next ']' closes the entry, which covers one level of
			// nesting.
			if (tptr - hptr > 1) tptr = fact.indexOf("]", tptr + 1);	
			
			// Keeps the text before the entry's closing bracket. Example: for "CHR [] AC ..." hptr
			// 4, tptr 5, so substring(0,4) is "CHR ".
			String preset = fact.substring(0, tptr-1);
			System.out.println(preset);
			
			fact = fact.substring(tptr+1, fact.length()).trim();
		}
	}
	
	
	
	/**
	 * Returns true only when the text strictly between the first '(' and the last '|' hashes via
	 * getChecksum to the second space-separated token after '|'. Example: "( 12 o x 1 | 7 AB"
	 * hashes " 12 o x 1 " and compares with "AB".
	 */
	private boolean checkChecksum(String msg) {
		
		boolean ret = false;
		
		int st = msg.indexOf("(");
		
		// Without '(' or '|' there is nothing to check and the line is rejected.
		if (st == -1) return ret;
		
		int end = msg.lastIndexOf("|");
		
		if (end == -1) return ret;
		
		String checkmsg = msg.substring(st+1, end);
		String checksum = contr.getChecksum(checkmsg);
		
		String msg_tail = msg.substring(end+1);
		StringTokenizer tokenizer = new StringTokenizer(msg_tail, " ");
		
		try {
			
			// The first token after '|' is skipped; fewer than two tokens throws
			// NoSuchElementException and the result stays false.
			String n = tokenizer.nextToken();
			n = tokenizer.nextToken();
			
			if (n.equals(checksum)) ret = true;
			
		} catch (NoSuchElementException e) {}
		
		return ret;
	}
	
	
	
	private void indicate_cur_preset() {
		
		// The label shows the name last set by an 's' or 'l' preset reply.
		contr.lb_current_preset.setText(contr.current_preset);
	}
	
	
	
	private void indicate_cur_io() {
		
		// The label shows the name last set by an 's' or 'l' IO reply.
		contr.lb_config.setText(contr.current_io_config);
	}
}
