/*
 * Draws a dropdown control from images and shows its title and the current display string. On a
 * mouse press it opens a DropDownWin popup, shifted so the current item lines up with the control.
 * Incoming protocol values go through setValue, which maps a number to the nearest entry in two
 * parallel vectors filled by addMappingPair; sendValue goes the other way and writes through
 * main_applet. Each constructor registers the control in main_applet.para_table, either for one
 * parameter id or for every id in a list. In list mode each id acts as an on/off flag, and the
 * value 3 marks the selected one.
 */
import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;

public class ParaDropDown extends Component implements FocusListener, KeyListener {
  private BufferedImage img;
  private BufferedImage sel_img;
  private BufferedImage dis_img;
  private int img_w;
  private int img_h;
  private MainContr main_applet;
  private String title;
  private int height = 0, width = 0;
  private boolean pressed;
  private String cur_val;
  private int cur_index;
  private String last_val;
  private int mouse_x;
  private int para_val_1 = 0;
  private int para_val_2 = 0;
  private String para_id = null;
  private String[] para_list;
  private double[] para_vals;
  /**
   * Counts updates that matched an id in para_list. It is never reset, so once it reaches the list
   * length every later update causes a new evaluation.
   */
  private int para_count = 0;
  /**
   * Parallel to map_prot_val: the display string at index i belongs to the protocol string at
   * index i. Both vectors are created by the first addMappingPair call.
   */
  private Vector<String> map_displ_val = null;
  private Vector<String> map_prot_val = null;
  /**
   * Both bounds start at 0, so the minimum stays 0 when every protocol value is positive, and the
   * maximum stays 0 when every one is negative.
   */
  private double map_max_protocol_val = 0;
  private double map_min_protocol_val = 0;
  private boolean value_sent = false;
  private double value_to_send;
  private int retry_count = 3;
  private String displ_values[];
  private String acmrp_values[];
  private int num_of_vals;
  private Vector o_list;
  boolean toolbar;
  String src_label;
  private Color val_color = new Color(255, 144, 0);
  private Color dis_val_color = new Color(128, 72, 0);
  private Color dis_lbl_color = new Color(128, 128, 128);
  boolean isEnabled = true;
  
  /**
   * Single-parameter mode. acmrp_vals must be at least as long as displ_vals, and each of its
   * entries must parse as a double, or addMappingPair throws.
   */
  public ParaDropDown(MainContr main_applet, String title,
                      String label, BufferedImage image, BufferedImage dis_image,
                      BufferedImage sel_image, String para_id,
                      String displ_vals[], String acmrp_vals[], Vector observ_list,
                      boolean in_toolbar) {
    this.main_applet = main_applet;
    this.title = title;
    this.para_id = para_id;
    this.displ_values = displ_vals;
    this.acmrp_values = acmrp_vals;
    this.num_of_vals = displ_values.length;
    this.src_label = label;
    this.o_list = observ_list;
    this.toolbar = in_toolbar;
    enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    setFocusable(true);
    addFocusListener(this);
    addKeyListener(this);
    for (int i=0; i<displ_vals.length; i++) {
      addMappingPair(displ_vals[i], acmrp_vals[i]);
    }
    this.img = image;
    this.sel_img = sel_image;
    this.dis_img = dis_image;
    // An existing Para for the id gets this control added to it; otherwise a new Para starts with
    // this control. In both cases the id is appended to the observer list.
    if (this.para_id != null) {
      if (this.main_applet.para_table.containsKey(para_id)) {
        Para t = this.main_applet.para_table.get(para_id);
        t.addControl(this, Para.DROPDOWN);
        if (observ_list != null) {
          observ_list.addElement(para_id);
        }
      } else {
        this.main_applet.para_table.put(para_id, new Para(this, Para.DROPDOWN));
        if (observ_list != null) {
          observ_list.addElement(para_id);
        }
      }
    }
  }

  /**
   * List mode. para_id stays null here, so sendValue and setValue(double,String) take their list
   * branches.
   */
  public ParaDropDown(MainContr main_applet, String title,
                      String label, BufferedImage image, BufferedImage dis_image, 
                      BufferedImage sel_image, String para_list[],
                      String displ_vals[], String acmrp_vals[],
                      Vector observ_list, boolean in_toolbar) {
    this.main_applet = main_applet;
    this.title = title;
    this.para_list = para_list;
    // One slot per id, at the same index as in para_list.
    this.para_vals = new double[para_list.length];
    this.displ_values = displ_vals;
    this.acmrp_values = acmrp_vals;
    this.num_of_vals = displ_values.length;
    this.src_label = label;
    this.o_list = observ_list;
    this.toolbar = in_toolbar;
    enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    setFocusable(true);
    addFocusListener(this);
    addKeyListener(this);
    for (int i=0; i<displ_vals.length; i++) {
      addMappingPair(displ_vals[i], acmrp_vals[i]);
    }
    this.img = image;
    this.sel_img = sel_image;
    this.dis_img = dis_image;
    if (this.para_list != null) {
      for (int i=0; i<para_list.length; i++) {
        if (this.main_applet.para_table.containsKey(para_list[i])) {
          Para t = this.main_applet.para_table.get(para_list[i]);
          t.addControl(this, Para.DROPDOWN);
          if (observ_list != null) {
            observ_list.addElement(para_list[i]);
          }
        } else {
          this.main_applet.para_table.put(para_list[i], new Para(this, Para.DROPDOWN));
          if (observ_list != null) {
            observ_list.addElement(para_list[i]);
          }
        }
      }
    }
  }

  public void removeNotify() {
    super.removeNotify();
    if (img != null)
      img.flush();
    if (sel_img != null)
      sel_img.flush();
    img = null;
    sel_img = null;
  }

  public void setPressed(boolean f) {
    pressed = f;
  }

  public void setImage(BufferedImage image) {
    this.img = image;
    repaint();
  }

  /**
   * The image is centred in the size set by setWidthHeight; for example, width 130 and image width
   * 120 give imgx 5.
   */
  public void paint(Graphics g) {
    img_w = img.getWidth(this);
    img_h = img.getHeight(this);
    int imgx = (width - img_w)/2;
    int imgy = (height - img_h)/2;
    Graphics2D g2d = (Graphics2D)g.create();
    g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    setForeground(Color.white);
    if (System.getProperty("os.name").contains("Mac")) {
      g2d.setFont(new Font("MuseoSans-500", Font.PLAIN , 16));
    } else {
      g2d.setFont(new Font("Museo Sans 500", Font.PLAIN , 16));
    }
    if (isEnabled) {
      g2d.drawImage(img, imgx, imgy, this);
    } else {
      g2d.drawImage(dis_img, imgx, imgy, this);
    }
    // The text is measured with the font of g, not the font set on g2d, so centring uses g's
    // metrics.
    Font f = g.getFont();
    FontMetrics fm = getFontMetrics(f);
    //print label
    if (title != null) {
      if (isEnabled) {
        g2d.setColor(Color.white);
      } else {
        g2d.setColor(dis_lbl_color);
      }
      // The title is centred in width minus 20, with its baseline one font height plus 5 pixels
      // below the image top.
      g2d.drawString(title, (width-20)/2 - fm.stringWidth(title)/2, imgy + fm.getHeight() + 5);
    }
    if (cur_val != null) {
      // The value is centred in width minus 38; for example, width 138 and a string 40 wide give
      // xpos 50 - 20 = 30.
      int xpos = (width-38)/2 - fm.stringWidth(cur_val)/2;
      if (isEnabled) {
        g2d.setColor(val_color);
      } else {
        g2d.setColor(dis_val_color);
      }
      // With a title the value sits near the bottom of the image; without one it is roughly
      // vertically centred.
      if (title != null) {
        g2d.drawString(cur_val, xpos, img_h - fm.getHeight()/2 - 5);
      } else {
        g2d.drawString(cur_val, xpos, img_h/2 + fm.getHeight()/2 - 3);
      }
    }
    g2d.dispose();
  }

  /**
   * Zero in both directions until setWidthHeight is called.
   */
  public Dimension getPreferredSize() {
    return new Dimension(width, height);
  }

  public Dimension getMinimumSize() {
    return new Dimension(width, height);
  }

  public void setEnabled(boolean enable) {
    super.setEnabled(enable);
    // paint reads this field to choose between the normal and disabled image and colours.
    this.isEnabled = enable;
    repaint();
  }
  
  public void setVisible(boolean v) {
    super.setVisible(v);
    repaint();
  }

  public void focusLost(FocusEvent e) {
    setPressed(false);
    repaint();
  }

  public void focusGained(FocusEvent e) {
    setPressed(true);
    // Records the value shown when focus arrived.
    last_val = cur_val;
  }
  
  public void setWidthHeight(int w, int h) {
    width = w;
    height = h;
    setSize(width, height);
  }
  
  public void keyTyped(KeyEvent e) {
  }

  public void keyPressed(KeyEvent e) {
  }

  public void keyReleased(KeyEvent e) {
  }


  /**
   * Events are ignored while the component is disabled. In toolbar mode, a press to the right of x
   * = 117 opens no popup.
   */
  public void processMouseEvent(MouseEvent e) {
    if (!isEnabled())
      return;
    switch (e.getID()) {
      case MouseEvent.MOUSE_PRESSED:
        mouse_x = e.getX();
        if (mouse_x > 117) {
          if (toolbar)
            break;
        }
        requestFocusInWindow();
        Point p = getLocationOnScreen();
        int x = 0, y = 0;
        Color bgr;
        // The toolbar popup is placed 80 pixels above the control and uses the meter background;
        // otherwise it sits at the control's screen position with the tab background.
        if (toolbar) {
          x = p.x;
          y = p.y - 80;
          bgr = main_applet.meter_bgrColor;
        } else {
          x = p.x;
          y = p.y;
          bgr = main_applet.tab_on_bgrColor;
        }
        // The popup moves up 30 pixels per index; for example, height 60 gives offset 15, and
        // cur_index 2 puts the top at y + 15 - 60 = y - 45.
        int offset = height/2 - 15;
        // Any earlier popup is hidden before dd_win is replaced, so only the latest one stays
        // visible.
        if (main_applet.dd_win != null) {
          main_applet.dd_win.setVisible(false);
        }
        // In list mode para_id is null, so only a "Patch Send" label gives current_para a name.
        if (src_label.compareTo("Patch Send") == 0) {
          main_applet.current_para = "patch_send";
        } else {
          main_applet.current_para = para_id;
        }
        
        main_applet.dd_win = new DropDownWin(this, x, y, 108, 180, 
                                              title, main_applet, sel_img, 
                                              displ_values, acmrp_values, 
                                              cur_index, bgr, true);
        main_applet.dd_win.setBounds(x + 7, y + offset - cur_index*30, 
                                      108, 180);
        main_applet.dd_win.setVisible(true);
        break;
    }
    // Every event, press or not, is still passed on to the superclass.
    super.processMouseEvent(e);
  }

  public void mouseWheelMoved(MouseWheelEvent e) {
    // not implemented here
  }

  /**
   * cur_index still holds the previous selection here, because only setValue changes it.
   */
  public synchronized void sendValue(double new_val) {
    if (para_id != null) {
      value_to_send = new_val;
      // In single mode the value is rounded and sent as an integer string; for example, 2.6
      // becomes "3".
      double displ_val = Math.round(value_to_send);
      String val = Integer.toString((int)displ_val);
      main_applet.sendWrite(para_id, val);
      return;
    } else if (para_list != null) {
        value_to_send = new_val;
        double displ_val = Math.round(value_to_send);
        // A rounded value of n greater than 0 must not exceed the list length. For example, with
        // cur_index 2 and n = 4, "0" goes to para_list[1] and "3" to para_list[3].
        if ((int)displ_val == 0) { // send 0 to all on off parameters
          for (int i=0; i<para_list.length; i++) {
            main_applet.sendWrite(para_list[i], "0");
          }
        } else { // send 0 to the current selected and 3 to the new selected
          if (cur_index > 0)
            main_applet.sendWrite(para_list[cur_index -1], "0");
          main_applet.sendWrite(para_list[(int)displ_val-1], "3");
        }
       return;
    }
  }
  
  /**
   * An exact match on the parsed protocol values wins; otherwise the nearest by absolute
   * difference is chosen. For example, protocols 0, 5, 10 and val 7 give differences 7, 2, 3, so
   * index 1 is selected.
   */
  public void setValue(double val) {
    if (map_prot_val != null) {
      String cur_key_s = "";
      double cur_key = -99999.0;
      int idx = 0;
      boolean val_found = false;
      for (idx=0; idx<map_prot_val.size(); idx++) {
        cur_key_s = map_prot_val.elementAt(idx);
        cur_key = new Double(cur_key_s).doubleValue();
        if (cur_key == val) {
          val_found = true;
          break;
        }
      }
      if (val_found)
        cur_index = idx;
      else {
        double diff = 0;
        double closest = 1000.0;
        int closest_idx = 0;
        for (idx=0; idx<map_prot_val.size(); idx++) {
          cur_key_s = map_prot_val.elementAt(idx);
          cur_key = new Double(cur_key_s).doubleValue();
          diff = Math.abs(cur_key - val);
          // The strict comparison gives ties to the earlier index. A difference of 1000 or more
          // never beats the starting value, so index 0 is kept in that case.
          if (diff < closest) {
            closest_idx = idx;
            closest = diff;
          }
        }
        cur_index = closest_idx;
        idx = closest_idx;
      }
      // cur_val becomes the display string paired with the chosen index.
      cur_val = new String(map_displ_val.elementAt(idx));
    } 
    if (map_displ_val == null) {
    }
    repaint();
  }
  
  public void setValue(double val, String id) {
    // Without a list, this behaves like setValue(double) and the id is not used.
    if (para_list == null) {
      if (map_prot_val != null) {
          String cur_key_s = "";
          double cur_key = -99999.0;
          int idx = 0;
          boolean val_found = false;
          for (idx=0; idx<map_prot_val.size(); idx++) {
            cur_key_s = map_prot_val.elementAt(idx);
            cur_key = new Double(cur_key_s).doubleValue();
            if (cur_key == val) {
              val_found = true;
              break;
            }
          }
          if (val_found)
            cur_index = idx;
          else {
            double diff = 0;
            double closest = 1000.0;
            int closest_idx = 0;
            for (idx=0; idx<map_prot_val.size(); idx++) {
              cur_key_s = map_prot_val.elementAt(idx);
              cur_key = new Double(cur_key_s).doubleValue();
              diff = Math.abs(cur_key - val);
              if (diff < closest) {
                closest_idx = idx;
                closest = diff;
              }
            }
            cur_index = closest_idx;
            idx = closest_idx;
          }
          cur_val = new String(map_displ_val.elementAt(idx));
        } 
      repaint();
    } else {
      for (int i=0; i<para_list.length; i++) {
          if (id.compareTo(para_list[i]) == 0) {
            para_vals[i] = val;
            // Repeated updates for the same id also count, so reaching the list length does not
            // prove that every id has reported.
            para_count++;
          }
      }
      // The first id holding 3 selects protocol value i + 1, and setPatchSendMeter is told its
      // position i. If no id holds 3, value 0 is selected. Both values are then mapped through the
      // same nearest-match lookup.
      if (para_count >= para_list.length) { 
        for (int i=0; i<para_vals.length; i++) {
          if (para_vals[i] == 3) {
              setValue(i+1);
              main_applet.setPatchSendMeter(i);
            return;
          }
        }
        setValue(0);
      }
    }
  }
  
  /**
   * The protocol string is parsed for the min/max bounds, so a non-numeric string throws after the
   * pair has already been added.
   */
  public void addMappingPair(String displ, String protocol) {
    if (map_prot_val == null) {
      map_displ_val = new Vector<String>();
      map_prot_val = new Vector<String>();
    }
    map_displ_val.addElement(displ);
    map_prot_val.addElement(protocol);
    double dd = new Double(protocol).doubleValue();
    if (this.map_max_protocol_val < dd) 
          map_max_protocol_val = dd;
    if (this.map_min_protocol_val > dd) 
          map_min_protocol_val = dd;
  }
  
  public String getTitle() {
    return title;
  }
  
  public String getSrcLabel() {
    return src_label;
  }
  
  public String getParaId() {
    return para_id;
  }

  public String[] getDisplVals() {
    return displ_values;
  }
  
  public String[] getAcmrpVals() {
    return acmrp_values;
  }
  
  public Vector getOList() {
    return o_list;
  }
}
