/*
 * A Swing control that draws a slider image whose lit part tracks a parameter value, prints a
 * title and the formatted value with units, and changes the value on mouse wheel and up/down arrow
 * keys while it holds focus. The value works in one of three modes: mapping pairs (display string
 * to protocol string, moved by cur_index), a frequency table (cur_index into freqtable), or a
 * linear range st_val..end_val in step increments. IncVal and DecVal move the value and call
 * sendValue, which converts it to a protocol string and writes it through main_applet.sendWrite.
 * setValue applies an incoming value by reversing that conversion, and resends while value_sent
 * and value_to_send show that user moves came after the last write. The constructor registers the
 * slider in main_applet.para_table under para_id.
 */
import java.awt.AWTEvent;
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class ParaSlider extends JComponent implements FocusListener,
			MouseWheelListener {

    /**
     * Slider artwork loaded in the constructor; paint reads img_off's size on every call, so it
     * must be non-null.
     */
    private BufferedImage img_off, img_off_sel, img_on, img_on_sel, img_disabled;
    private int img_w, img_h;
	
	private MainContr	main_applet;
	private String title;
	/**
	 * Linear range bounds and increment; in mapping and table modes end_val is also compared
	 * against cur_index as the last index.
	 */
	private double st_val, end_val, step;
	private int precision;
	private String units;
	private String disabled_text;
	private int height = 0;
	private int width = 0;
	private boolean pressed;
	private boolean double_tap = false;
	/**
	 * cur_val is the value in slider units, cur_index the position in map_prot_val or freqtable,
	 * and last_val the value when focus was gained, which paint uses to bracket an unchanged
	 * value.
	 */
	private double cur_val, cur_index, last_val;
	/**
	 * Set by paint to the mapping entry matching or nearest cur_val, then used to pick the display
	 * string.
	 */
	private int val_idx = 0;
	
	private int mouse_x;
	
	private String para_id = null;
	
	private Vector<String> map_displ_val = null;
	private Vector<String> map_prot_val = null;
	
	/**
	 * Forward and reverse conversion parameters; a value of 1 for the multiplier, or 0 for the
	 * others, means that conversion is not set.
	 */
	private double map_multiplier = 1;
	private double map_subtractor = 0;
	private double map_divisor = 0;
	private double map_tc_min = 0, map_tc_max = 0, map_tc_offset = 0, map_tc_divisor = 0;
	private double map_max_protocol_val = 0, map_min_protocol_val = 0;
	private double map_range_min = 0, map_range_max = 0;	
	/**
	 * When both are nonzero, paint shows "Off" below off_threshold, and sendValue with a
	 * subtractor sends off_value below it.
	 */
	private double off_threshold = 0, off_value = 0;
	private boolean isOff;
	
	/**
	 * value_sent marks a write awaiting setValue; later moves only accumulate into value_to_send;
	 * retry_count caps resends from setValue.
	 */
	private boolean value_sent = false;
	private double value_to_send;
	private int retry_count = 3;
	
	/**
	 * num_of_vals is the number of steps across the range and scales the fill fraction in paint.
	 */
	private int num_of_vals = 0, num_of_dots = 0;
	
	// For TC only
	private double B, Ys;
	
	private String src_label;
	private Vector<String> o_list;
    private String obj_id;
        
	private boolean isenabled = true;

	private boolean 	accel_on = false;
	private int			accel_factor = 4;

	private Color dis_lbl_color = new Color(128,128,128);
	private Color unit_color = new Color(103,100,107);
	private Color val_color = new Color(255,144,0);
	private Color dis_val_color = new Color(128,72,27);
	private Color dis_color = new Color(51,50,54);
	
	/**
	 * Nine UP_FACTOR multiplications double a value; DOWN_FACTOR is its inverse.
	 */
	static double UP_FACTOR = Math.pow(2.0, 1.0 / 9.0);
	static double DOWN_FACTOR = 1.0 / UP_FACTOR;
	private double freqtable[] = null;
	
	public ParaSlider(MainContr main_applet, String title, String label,
			double st_val, double end_val, double step, int precision, String units,
					String para_id, Vector<String> observ_list, boolean in_toolbar) {
				this.main_applet = main_applet;
				this.title = title;
				this.st_val = st_val;
				this.end_val = end_val;
				this.step = step;
				this.precision = precision;
				this.units = units;
				this.para_id = para_id;
				this.o_list = observ_list;
				src_label = label;
				// Truncating cast: st 0, end 10, step 0.5 gives 20 steps; step 3 gives 3.
				num_of_vals = (int)(Math.abs(end_val-st_val) / step);
				num_of_dots = (int)(end_val-st_val);

				enableEvents(AWTEvent.MOUSE_EVENT_MASK);		
				enableEvents(AWTEvent.MOUSE_WHEEL_EVENT_MASK);
				addMouseWheelListener(this);
				this.setFocusable(true);
				addFocusListener(this);
				
				// Registered in the default WHEN_FOCUSED input map, so the arrows act only while
				// this slider has focus.
				this.getInputMap().put(KeyStroke.getKeyStroke("UP"), "UpArrow");
				this.getInputMap().put(KeyStroke.getKeyStroke("DOWN"), "DownArrow");
				this.getActionMap().put("UpArrow", new ArrowAction(this, "UpArrow"));
				this.getActionMap().put("DownArrow", new ArrowAction(this, "DownArrow"));
				
				img_off = main_applet.getChatImg("slider_off.png");
				img_off_sel = main_applet.getChatImg("slider_off_sel.png");		
				img_on = main_applet.getChatImg("slider_on.png");
				img_on_sel = main_applet.getChatImg("slider_on_sel.png");
				img_disabled = main_applet.getChatImg("slider_disabled.png");

				// Both start at st_val so the first delta from IncVal or DecVal is applied from
				// the range start.
				cur_val = st_val;
				value_to_send = cur_val;
				
				// Without a para_id the slider is not registered, and sendValue returns early, so
				// it never writes.
				if (para_id == null)
					return;

				// An existing Para gets this slider as one more control; only a new para_id is
				// added to the observer list, so each id appears there once.
				if (main_applet.para_table.containsKey(para_id)) {
					Para t = main_applet.para_table.get(para_id);
					t.addControl(this, Para.SLIDER);
					main_applet.para_table.put(para_id, t);

				} else {
					main_applet.para_table.put(para_id, new Para(this, Para.SLIDER));
					if (observ_list != null)
						observ_list.addElement(para_id);
				}
	}
	
	/**
	 * Releases cached image data when the component leaves its container hierarchy.
	 */
	@Override public void removeNotify()
	{
		super.removeNotify();
		
		if (img_off != null) img_off.flush();
		if (img_off_sel != null) img_off_sel.flush();
		if (img_on != null) img_on.flush();
		if (img_on_sel != null) img_on_sel.flush();
	}
			
	public void enableAcceleration(boolean f) {
		accel_on = f;
	}

	public void setAccelerationFactor(int f) { 
		accel_factor = f;
	}
	
	public void setPressed(boolean f) {
		pressed = f;
	}
	
	public boolean getPressState() { 
		return pressed;
	}
		
	/**
	 * Only repaints; the image argument is not stored.
	 */
	public void setImage(BufferedImage image) {
		repaint();
	}
	
	public void setDisabledText(String text) {
		disabled_text = text;
	}
	
	
	/**
	 * Draws the track split at the current value, an optional acceleration overlay, then title,
	 * value and units, all on a copy of the Graphics that is disposed at the end.
	 */
	@Override public void paint(Graphics g) {
		
		Graphics2D g2d = (Graphics2D)g.create();
		
		img_w = img_off.getWidth(this);
		img_h = img_off.getHeight(this);

        	// Centers the image in the size set by setWidthHeight.
        	int imgx = (this.width - img_w) / 2;
		int imgy = (this.height - img_h) / 2;

		double val_pct = 0, current_idx;
		// Mapping mode finds cur_val among protocol values by exact numeric match, else the
		// nearest; entries 1000 or more away never beat index 0.
		if (map_displ_val != null) {
			
			// Search for cur_val in map_prot_val
			boolean val_found = false;
			String cur_key_s = "";
			double cur_key = -99999;
			int i;
			
			for (i = 0; i < map_prot_val.size(); i++) {
				cur_key_s = map_prot_val.elementAt(i);
				cur_key = new Double(cur_key_s);
				if (cur_key == cur_val) { val_found = true; break; }
			}
			
			if (val_found)
				val_idx = i;
			else {
				// Find closest value
				double diff = 0, closest = 1000;
				int closest_idx = 0;
			
				for (i = 0; i < map_prot_val.size(); i++) {
					cur_key_s = map_prot_val.elementAt(i);
					cur_key = new Double(cur_key_s);
					diff = Math.abs(cur_key - cur_val);
					if (diff < closest) {
						closest_idx = i;
						closest = diff;
					}
				}			
				val_idx = closest_idx;
			}		

			// The constructor range must match the entry count: 5 pairs with st 0, end 4, step 1
			// give num_of_vals 4, so index 2 fills 0.5.
			val_pct = (val_idx - 0) / (double)num_of_vals;			
		}
		else 
			if (freqtable != null) {
				val_pct = cur_index / (double)num_of_vals;
			}
			else
				val_pct = ((cur_val-st_val)/step) / num_of_vals;		    
		

		current_idx = val_pct * num_of_dots;
		// Fill edge in image pixels along a 124-pixel track starting 12 in: fraction 0.5 gives 74,
		// the same x that centers the text.
		double endx = val_pct * 124 + 12;
			
		if (isenabled) {
	    	// Exactly empty or full uses one whole image; anything between is split so the "on"
	    	// artwork covers the part left of endx.
	    	if (val_pct == 0) {
	    		if (pressed)
	    			g2d.drawImage(img_off_sel, imgx, imgy, this);
	    		else
	    			g2d.drawImage(img_off, imgx, imgy, this);
	    	}
	    	else if (val_pct >= 1) {
	    		if (pressed)
	    			g2d.drawImage(img_on_sel, imgx, imgy, this);
	    		else
	    			g2d.drawImage(img_on, imgx, imgy, this);	    		
	       	}
	    	else {
	    		if (pressed) {
	    			// Left part copied from the "on" image, from column 3 up to the fill edge,
	    			// then the rest from the "off" image, each in its pressed variant when
	    			// focused.
	    			g2d.drawImage(img_on_sel,
	    					imgx + 3, imgy, (imgx + (int)endx), imgy + img_h,
	    					3, 0, imgx + (int)endx, img_h, this);
	    			g2d.drawImage(img_off_sel,
	    					imgx + (int)endx, imgy, img_w, imgy + img_h,
	    					(int)endx, 0, img_w, img_h, this);
	    		} else {
	    			g2d.drawImage(img_on,
	    					imgx + 3, imgy, (imgx + (int)endx), imgy + img_h,
	    					3, 0, imgx + (int)endx, img_h, this);
	    			g2d.drawImage(img_off,
	    					imgx + (int)endx, imgy, img_w, imgy + img_h,
	    					(int)endx, 0, img_w, img_h, this);		    			
	    		}
	    	}			
	    }
		else
			g2d.drawImage(img_disabled, imgx, imgy, this);
		
		Font f, d;
		 
		// The font family name is written differently on macOS than elsewhere.
		if (System.getProperty("os.name").contains("Mac")) {
			f = new Font("MuseoSans-500", Font.PLAIN, 16);
			d = new Font("MuseoSans-500", Font.PLAIN, 45);
		}
		else {
			f = new Font("Museo Sans 500", Font.PLAIN, 16);
			d = new Font("Museo Sans 500", Font.PLAIN, 45);
		}		
			
		// Semi-transparent "x factor" overlay while acceleration is toggled on; alpha is reset to
		// 1 so the later text is opaque.
		if (double_tap) {
			Composite c = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f);
			g2d.setComposite(c);
			g2d.setFont(d);
			g2d.setColor(Color.yellow);
			g2d.drawString("x " + accel_factor, 45, 43);		
			c = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f);
			g2d.setComposite(c);				
		}
		
	    g2d.setFont(f);
		
	    FontMetrics fm = getFontMetrics(f);
	    
		if (title != null) {
			if (isenabled)
				g2d.setColor(Color.white);
			else
				g2d.setColor(dis_lbl_color);
				
			g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, 
		                            RenderingHints.VALUE_TEXT_ANTIALIAS_ON);	
			// Title is centered on x = 74, the track's midpoint (12 + 124/2).
			g2d.drawString(title, (74 - fm.stringWidth(title) / 2), (imgy + fm.getHeight() + 3) );
		}		
		
		// prec is 10^precision: precision 0 gives integer text; precision 2 turns 3.14159 into
		// round(314.159)/100 = 3.14.
		double prec = Math.pow(10, precision);
		String val = null;

		if (map_displ_val != null) 
		    val = map_displ_val.elementAt(val_idx);
		else if ((off_threshold != 0) && (off_value != 0)) {
			if (cur_val < off_threshold) {
				val = "Off";
				isOff = true;
			}
			else {
				isOff = false;
				if (prec == 1) 
					val = Integer.toString( (int)Math.round(this.cur_val) );
				else 
					val = Double.toString( Math.round(cur_val * prec) / prec);
			}
		}
			
		else
			if (prec == 1)
				val = Integer.toString( (int)Math.round(this.cur_val) );
			else
				val = Double.toString( Math.round(cur_val * prec) / prec);
	    
		// While focused and unchanged since focus was gained, the value is shown bracketed, e.g.
		// "[ 5 ]".
		if (cur_val == last_val && pressed)
			val = "[ " + val + " ]";	
	    
		String tmpval;
		
		// tmpval is only measured, so value and units are centered together while the value alone
		// is drawn first.
		if (disabled_text != null && !isenabled) 
			tmpval = val = disabled_text;
		else
			if (isOff)
				tmpval = val;
			else
				tmpval = val + " " + units;
			
		// Left edge that centers the value-plus-units width on x = 74.
		int xpos = (74 - fm.stringWidth(tmpval) / 2);
			
		if (pressed)				
		     	g2d.setColor(Color.black);
		else
			if (isenabled)
				g2d.setColor(val_color);
			else
				g2d.setColor(dis_val_color);
									
		g2d.drawString(val, xpos, 45);
			
		if (disabled_text == null) {
			if (isenabled)
				g2d.setColor(unit_color);
			else
				g2d.setColor(dis_color);
		
			// Units start at the value's right half-width from the centerline, pulled back 5
			// pixels, in a dimmer color.
			xpos = (74 + fm.stringWidth(val) / 2);
			if (!isOff)
				g2d.drawString(units, xpos - 5, 45);
		}
		
		g2d.dispose();
	}

	@Override public Dimension getPreferredSize() {
		return new Dimension(width, height);
	}

	@Override public Dimension getMinimumSize() {
		return new Dimension(width, height);
	}

	@Override public void setEnabled(boolean enable) {
		super.setEnabled(enable);
		isenabled = enable;
		repaint();
	}
	
	@Override public void setVisible(boolean v) {
		super.setVisible(v);
		this.repaint();
	}
	
	/**
	 * Losing focus stops wheel control and cancels acceleration.
	 */
	public void focusLost(FocusEvent e) {
		pressed = false;
		double_tap = false;
		repaint();
	}

	/**
	 * Gaining focus enables wheel control, snapshots the value for the bracket display, and marks
	 * this parameter current in main_applet.
	 */
	public void focusGained(FocusEvent e) {
		pressed = true;
		last_val = cur_val;
		repaint();
		main_applet.current_para = para_id;
	}
	
	public void setWidthHeight(int w, int h) {
		this.width = w;
		this.height = h;
	}
	
	/**
	 * Ignored while disabled; the events still reach super so registered mouse listeners run.
	 */
	@Override public void processMouseEvent(MouseEvent e) {
		
		if(!isEnabled()) return;
		
		switch(e.getID()) {
			case MouseEvent.MOUSE_PRESSED:
				// Исходим из принципа, что двойной клик происходит при
				// активном движке
				if (pressed && accel_on) {
					// Each left press on an already focused slider with acceleration enabled
					// toggles double_tap.
					if (double_tap) {
						double_tap = false;
						repaint();
					} else {
						double_tap = true;
						repaint();
					}
				}
				
				// Any open drop-down window held by main_applet is hidden and released.
				if (main_applet.dd_win != null) {
					main_applet.dd_win.setVisible(false);
					main_applet.dd_win = null;
				}
				
				if (e.getButton() == MouseEvent.BUTTON1) {
					mouse_x = e.getX();
					this.requestFocus();
				}
			break;
			case MouseEvent.MOUSE_RELEASED:
				// A right-button release opens a RightClickMenu at the slider's screen position.
				if (e.getButton() == MouseEvent.BUTTON3) {
					mouse_x = e.getX();
					this.requestFocusInWindow();
					Point p = this.getLocationOnScreen();
					int x = 0;  int y = 0;
					x = p.x; y = p.y;
					Color bgr = main_applet.tab_on_bgrColor;
					int bwidth = 108;
					int bheight = 30;
					int offset = (this.height / 2 - 15);
					
					// Only one right-click menu is kept; the previous one is hidden before
					// replacement.
					if (main_applet.right_menu != null) { main_applet.right_menu.setVisible(false); }
					main_applet.current_para = para_id;
					main_applet.right_menu = new RightClickMenu(this, x, y, bwidth, bheight, title, 
							main_applet, main_applet.getChatImg("drop_down_win.png"));
					main_applet.right_menu.setBounds(x, y, bwidth, bheight);
					main_applet.right_menu.setVisible(true);
				}								   
			break;
		}
		
		super.processMouseEvent(e);
	}		
	
	public void mouseWheelMoved(MouseWheelEvent e) {
		// Wheel input is taken only while focused; a negative rotation increments.
		if (pressed) {
			
			int val = e.getWheelRotation();
			if (val < 0)
				IncVal(1);
			else DecVal(1);
		}
	}
	
	/**
	 * Moves the value down in whichever mode is active; each path ends in sendValue.
	 */
	public void DecVal(int times) {
		        
		if (map_displ_val != null) {
			if (cur_index == 0)
				return;
			
			// The index is already moved, so sendValue gets a zero delta and sends the protocol
			// string at cur_index.
			if (cur_index > 0) cur_index--;
			cur_val = new Double(map_prot_val.elementAt((int)cur_index));
			sendValue(0.0);
			return;
		}
		else
			if (freqtable != null) {
				
				if (cur_index == 0)
					return;
				
				// In table mode double_tap alone selects the larger jump; with factor 4 and
				// cur_index 3 the index stays put but the value is still sent.
				if (double_tap) {
					if (cur_index >= accel_factor)
						cur_index -= accel_factor;
				}
				else
					if (cur_index > 0) cur_index--;
				
				cur_val = freqtable[(int)cur_index];
				// The string written is taken from freqtable[cur_index], not from the delta passed
				// here.
				sendValue(cur_val);
				return;
			}
			
		if (cur_val <= st_val)
			return;
		
		// Accelerated only with room for a full jump: st 0, step 1, factor 4, cur_val 3 moves a
		// single step.
		if (accel_on && double_tap && cur_val >= st_val + step * accel_factor)
			times *= accel_factor;
		
		// Each user move restores the resend budget that setValue consumes.
		retry_count = 3;
		
		// cur_val moves at once for display; the same delta goes into value_to_send, which may
		// already be ahead while a write is outstanding.
		cur_val += (-step * times);
		sendValue(-step * times);
	}
	
	public void IncVal(int times) {
		
		if (map_displ_val != null) {
			// end_val serves as the last index here; at end_val the index does not grow but the
			// value is sent again.
			if (cur_index > end_val)
				return;
			else if (cur_index < end_val)
				cur_index++;
							
			cur_val = new Double(map_prot_val.elementAt((int)cur_index));
			sendValue(0.0);
			return;
		}
		else
			if (freqtable != null) {
				
				if (cur_index > end_val)
					return;
				
				if (double_tap) {
					// Accelerated only when more than accel_factor positions remain.
					if (cur_index < end_val - accel_factor)
						cur_index += accel_factor;
				}
				else
					if (cur_index < end_val)
						cur_index++;
				
				cur_val = freqtable[(int)cur_index];
				sendValue(cur_val);
				return;
			}
		
		if (cur_val >= end_val)
			return;
		
		// Upward counterpart of the acceleration check: st 0, step 1, factor 4, end 10 allows the
		// jump only up to cur_val 6.
		if (accel_on && double_tap && cur_val <= end_val - step * accel_factor)
			times *= accel_factor;
		
		retry_count = 3;
		
		cur_val += (step * times);
		sendValue(step * times);
	}
	
	/**
	 * First clamps the index or accumulated value, then, unless a write is outstanding, formats
	 * and converts it and writes once.
	 */
	synchronized private void sendValue(double diff) {
		if (this.para_id == null)
			return;
		
		double displ_val;
		String val;
		
		if (map_displ_val != null) {
		  
			// Upper bound depends on st_val: start 0 allows index end_val, otherwise end_val - 1,
			// e.g. st 1, end 5 caps at 4.
			if ( (cur_index + diff) >= end_val) {
				if (st_val == 0)
					cur_index = end_val;
				else
					cur_index = end_val - 1;
			}
			else if ((cur_index + diff) < 0)
				cur_index = 0;
			else cur_index += diff;
			
		} else {
			// Clamped to the range: end 10, value_to_send 9.5, diff 1 gives 10.
			if ((value_to_send + diff) >  end_val)
				value_to_send = end_val;
			else if ((value_to_send + diff) < st_val)
				value_to_send = st_val;
			else
		        value_to_send += diff;
		}
		
		// An outstanding write suppresses this one; the change stays in value_to_send for setValue
		// to resend.
		if (value_sent)
			return;
		
		double prec = Math.pow(10, precision);
		if (prec == 1) {
			displ_val = Math.round(value_to_send);
			val = Integer.toString( (int)displ_val );
		}
		else {
			displ_val = Math.round(value_to_send * prec) / prec;
			val = Double.toString(displ_val);
		}
			
		// Mapping mode sends the stored protocol string verbatim.
		if (map_displ_val != null) {			
			if (cur_index == -1)
				; // keep the value computed above
			else {
				String val1 = map_prot_val.elementAt((int)cur_index);
				if (val1 != null) 
			  		val = val1;
			}
		} else
			if (freqtable != null) {
				if (cur_index == -1)
					;
				else {
					String val1 = Double.toString(freqtable[(int)cur_index]);
					if (val1 != null)
						val = val1;
				}
		}
			else
		if (map_multiplier != 1)
			val =  Double.toString(displ_val * map_multiplier);
		else
		if (map_subtractor > 0) {
			if (displ_val < off_threshold)
				val = Double.toString(off_value);
			else 
				val = Double.toString(displ_val - map_subtractor);
		}
		else
		if (map_divisor > 0)
			val = Double.toString(displ_val / map_divisor);
		else
		if (map_tc_max != 0)
			val = Double.toString(f_tc_fwd((float)displ_val));
		else
		if (map_range_max != map_range_min)
			val = Double.toString(range_fwd(displ_val));

		// Marked before writing so moves during the round trip only accumulate.
		value_sent = true;
		this.main_applet.sendWrite(this.para_id, val);		        
	}
	
	/**
	 * Applies an incoming protocol value: nearest index in mapping or table mode, otherwise the
	 * reverse conversion, rounding and clamping, then resend handling.
	 */
	public void setValue(double val) {
				
		if (map_prot_val != null) {
			String cur_key_s = "";
			double cur_key = -99999;
			int idx = 0;
			
			boolean val_found = false;
			
			for (idx = 0; idx < map_prot_val.size(); idx++) {
				cur_key_s = map_prot_val.elementAt(idx);
				cur_key = new Double(cur_key_s);
				if (cur_key == val) { val_found = true; break; }
			}
			
			if (val_found)
				cur_index = idx;
			else {
				// Find closest value
				double diff = 0, closest = 1000;
				int closest_idx = 0;
			
				for (idx = 0; idx < map_prot_val.size(); idx++) {
					cur_key_s = map_prot_val.elementAt(idx);
					cur_key = new Double(cur_key_s);
					diff = Math.abs(cur_key - val);
					if (diff < closest) {
						closest_idx = idx;
						closest = diff;
					}
				}
			
				cur_index = closest_idx;
			}
			cur_val = val;
			} else
			if (freqtable != null) {
				
				int idx = 0;
				boolean val_found = false;
				
				for (idx = 0; idx < freqtable.length; idx++) {
					if (freqtable[idx] == val) { val_found = true; break; }
				}
				
				if (val_found)
					cur_index = idx;
				else {
					// Find closest value
					double diff = 0, closest = 1000;
					int closest_idx = 0;
				
					for (idx = 0; idx < freqtable.length; idx++) {
						double cur_key = freqtable[idx];
						diff = Math.abs(cur_key - val);
						if (diff < closest) {
							closest_idx = idx;
							closest = diff;
						}
					}
				
					cur_index = closest_idx;
				}
				cur_val = val;
			}
			else {
				cur_val = val;

				// Reverse order is multiplier, subtractor, TC, divisor, range; multiplier 2 maps 7
				// back to 3.5.
				if (map_multiplier != 1)
					cur_val /= map_multiplier;
				else
				if (map_subtractor != 0)
					cur_val += map_subtractor;
				else
				if (map_tc_max != 0)
					cur_val = f_tc_rev(cur_val);
				else
				if (map_divisor > 0)
					cur_val *= map_divisor;
				else			
				if (map_range_min != map_range_max)
					cur_val = range_rev(cur_val);
							
				double prec = Math.pow(10, precision);
				if (prec == 1)
					cur_val = Math.round(cur_val);
				else
					cur_val = Math.round(cur_val * prec) / prec;
			
			}
		
		// Range clamping applies only in linear mode; the other modes are bounded by their index.
		if (map_displ_val == null && freqtable == null) {		
			if (cur_val > end_val)
				cur_val = end_val;
		
			if (cur_val < st_val)
				cur_val = st_val;
		}
		
		this.repaint();
		
		// If a write is outstanding and the incoming value differs from what has accumulated, the
		// accumulated value is resent, at most retry_count times per user move.
		if (value_sent) {
			if (value_to_send != cur_val)
				if (retry_count-- > 0) {
					value_sent = false;
					sendValue(0.0);
				}
		}
		else {
			value_to_send = cur_val;
		}
		
		// Cleared in every case, so the next user move writes immediately.
		value_sent = false;
	}

	/**
	 * Switches to table mode; cur_index then indexes the array, with end_val as its highest index.
	 */
	public void addTable(double[] table) { freqtable = table; }
	
	/**
	 * Entries pair by position; the protocol string must parse as a number or the Double
	 * constructor throws NumberFormatException.
	 */
	public void addMappingPair(String displ, String protocol) {
		if (map_prot_val == null) {
			map_displ_val = new Vector<String>();
			map_prot_val = new Vector<String>();
		}
		map_displ_val.addElement(displ);
		map_prot_val.addElement(protocol); 
		
		 double dd = new Double(protocol);
		 if (map_max_protocol_val < dd)
			 map_max_protocol_val = dd;
		 if (map_min_protocol_val > dd)
			 map_min_protocol_val = dd;
	}
	
	public void addMappingDivisor(double div) {
		map_divisor = div;
	}
	
	public void addMappingMultiplier(double factor) {
		map_multiplier = factor;
	}

	public void addMappingSubtractor(double val) {
		map_subtractor = val;
	}
	
	/**
	 * Adds an "Off" cutoff: below threshold, paint shows Off and sendValue sends offval.
	 */
	public void addMappingSubtractor(double val, double threshold, double offval) {
		map_subtractor = val;
		off_threshold = threshold;
		off_value = offval;
	}
	
	public void addMappingRange(double min, double max) {
		map_range_min = min;
		map_range_max = max;
	}
	
	/**
	 * Linear map from 0..end_val to the configured range. Min 0, max 100, end 50: 25 gives 50. Min
	 * 10, max 0, end 10: 3 gives 7. Min 20, max 40, end 10: 5 gives 30. Min -10, max 10, end 20:
	 * 15 gives (15 - 10) * 1 = 5.
	 */
	public double range_fwd(double value) {
    	double r;
    	
    	int divisor = (map_range_max > 0) ? 2 : 1;
    	
    	r = Math.abs(map_range_max - map_range_min);
    	
    	if (map_range_min == 0)  {
    		if (map_range_max < 0)
    			return ((-1) * (value / (end_val / r)));
    		else
    			return (value / (end_val / r));
    	}
    	else
    		if (map_range_min > map_range_max)
    			return map_range_min - (value / (end_val / r));
    		else
    			if (map_range_min > 0) {
    				return (value * (r / end_val)) + map_range_min;
    			}
    			else {
    				return (value - (end_val / divisor)) * ((r / end_val));
    			}
	}
	
	/**
	 * Inverse of range_fwd case by case: min -10, max 10, end 20 maps 5 to 5 * 20 / 20 + 10 = 15.
	 */
	public double range_rev(double value) {
    	double r;
    	
    	double divisor = (map_range_max > 0) ? 2 : 1;
    	
    	r = Math.abs(map_range_max - map_range_min);
    	
    	if (map_range_min == 0)  {
    		if (map_range_max < 0)
    			return ((-1) * ((value * end_val) / r));
    		else
    			return (value * end_val) / r;
    	}
    	else
    		if (map_range_min > map_range_max)
    			return (map_range_min - value) * (end_val / r);
    		else
    			if (map_range_min > 0) {
    				return (value - map_range_min) / ( r / end_val);
    			}
    			else {
    				return (value * end_val / r) + end_val / divisor;
    			}
	}
	
	/**
	 * Without offset or divisor the exponent spans 11 steps.
	 */
	public void addMappingTC(double min, double max) {
		map_tc_min = min;
		map_tc_max = max;
		
		tcTranslator();
	}
	
	public void addMappingTC(double min, double max, double offset, double divisor) {
		map_tc_min = min;
		map_tc_max = max;
		map_tc_offset = offset;
		map_tc_divisor = divisor;
		
		tcTranslator();
	}
	
	/**
	 * Needs positive min and max and a positive step; otherwise it prints a message and leaves B
	 * and Ys unset. B is (min/max)^(1/divisor), so the exponent 0 yields max and the exponent
	 * divisor yields min.
	 */
	public void tcTranslator() {
		if (map_tc_min <= 0.0d || map_tc_max <= 0.0d) {
			System.out.println("TC range error!"); return;
		}
		if (step <= 0.0d) {
			System.out.println("TC step error!"); return;
		}

		if (map_tc_divisor != 0)
			B  = Math.pow(map_tc_min/map_tc_max, 1.0/map_tc_divisor);
		else
			B  = Math.pow(map_tc_min/map_tc_max, 1.0/11.0);
		
		Ys = map_tc_max;
	}

	// ##### TC translation ##############################################
    // Exponential mapping between slider values and protocol values
    // ##################################################################
	
    double f_tc_fwd(double y) {
      // Min 1, max 1024, divisor 10 give B = 0.5, so y = 3 with no offset maps to 1024 * 0.125 =
      // 128.
      return Ys * Math.pow(B, y + map_tc_offset);
    }
    
    double f_tc_rev(double y) {
      // Inverse via logarithms: 128 gives log10(0.125) / log10(0.5) = 3.
      return Math.log10(y / Ys) / Math.log10(B) - map_tc_offset;
    }
        
    public String getTitle() { return this.title; }
    public double getStVal() { return this.st_val; }
    public double getEndVal() { return this.end_val; }
    public double getStep() { return this.step; }
    public int getPrec() { return this.precision; }
    public String getUnits() { return this.units; }
    public String getParaId() { return this.para_id; }
    public Vector getOList() { return this.o_list; }
    public double getTCmin() { return this.map_tc_min; }
    public double getTCmax() { return this.map_tc_max; }
    public String getLabel() { return this.src_label; }
    public void setId(String id) { obj_id = id; }
    
    /**
     * Keyboard binding that turns the named key into a single-step IncVal or DecVal on its slider.
     */
    static class ArrowAction extends AbstractAction {
    	private String key;
    	private ParaSlider s;
    	
    	public ArrowAction(ParaSlider s, String key) {
    		this.key = key;
    		this.s = s;
    	}
    	    	    	
    	public void actionPerformed(ActionEvent e) {
    		if (key.equalsIgnoreCase("UpArrow"))
				s.IncVal(1);
			else
				if (key.equalsIgnoreCase("DownArrow"))
					s.DecVal(1);    		    		
    	}
    }
}
