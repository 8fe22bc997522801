/*
 * Draws a one-line selector that shows the label of the current item over a background image and,
 * when pressed, opens a DropDownWin list through the shared MainContr.dd_win slot. The current
 * position lives in cur_index. setSelected only moves it, while setIndex also reports the choice
 * to the CallBack. That report passes the matching valuelist entry parsed as an int when a
 * valuelist was given, or the index itself otherwise. Focus changes toggle the pressed flag, and
 * removeNotify releases both images.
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
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

public class DropDown extends Component implements FocusListener {

    private BufferedImage img, sel_img;
    private int img_w, img_h;
    private MainContr main_applet;
    private String title;
    private int height = 0, width = 0;
    private String cur_val;
    private int cur_index;
    private String para_id = null;
    boolean pressed;
    boolean toolbar;
    String src_label;
    /**
     * itemlist holds the shown labels, and valuelist, when present, holds the numeric strings sent
     * to the callback; both are read at the same index.
     */
    String[] itemlist, valuelist;
    CallBack cb;

    public DropDown(MainContr main, int w, int h, BufferedImage image, BufferedImage sel_image, String displ_vals[], CallBack func) {
        main_applet = main;
        width = w;
        height = h;
        itemlist = displ_vals;
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
        setFocusable(true);
        addFocusListener(this);
        img = image;
        sel_img = sel_image;
	cb = func;
    }

    /**
     * This form sets no callback, so setIndex only moves the selection.
     */
    public DropDown(MainContr main, int w, int h, BufferedImage image, BufferedImage sel_image, String displ_vals[]) {
        main_applet = main;
        width = w;
        height = h;
        itemlist = displ_vals;
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
        setFocusable(true);
        addFocusListener(this);
        img = image;
        sel_img = sel_image;
    }

    public DropDown(MainContr main, int w, int h, BufferedImage image, BufferedImage sel_image, String displ_vals[], String item_vals[], CallBack func) {
        main_applet = main;
        width = w;
        height = h;
        itemlist = displ_vals;
        valuelist = item_vals;
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
        setFocusable(true);
        addFocusListener(this);
        img = image;
        sel_img = sel_image;
	cb = func;
    }

    /**
     * Flushes both images when the component leaves its parent, freeing their cached pixel data.
     */
    public void removeNotify() {
        super.removeNotify();
        if (img != null) {
            img.flush();
        }
        img = null;
        if (sel_img != null) {
            sel_img.flush();
        }
        sel_img = null;
    }

    public void setPressed (boolean b) {
	pressed = b;
    }

    public void setImage(BufferedImage image) {
      img = image;
      repaint();
    }

    public void paint(Graphics g) {
	Graphics2D g2d = (Graphics2D)g.create();
        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                             RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

        img_w = img.getWidth(this);
        img_h = img.getHeight(this);
	// Centers the background image in the component: a 130 by 60 area with a 120 by 40 image puts
	// it at (5, 10).
	int imgx = (width-img_w)/2;
	int imgy = (height-img_h)/2;
        g2d.setColor(new Color(0xFF, 0x90, 0x00));
	if (System.getProperty("os.name").contains("Mac"))
       	    g2d.setFont(new Font("MuseoSans-500", Font.PLAIN, 16));
	else
       	    g2d.setFont(new Font("Museo Sans 500", Font.PLAIN, 16));
	g2d.drawImage(img, imgx, imgy, this);
        Font f = g2d.getFont();
        FontMetrics fm = getFontMetrics(f);
        // The label is centered on a point 15 pixels left of the middle: width 130 gives center
        // 50, so a 40 pixel label starts at 30. Its baseline lies one font height plus 5 below the
        // image top.
        g2d.drawString(itemlist[cur_index], (width-30)/2-fm.stringWidth(itemlist[cur_index])/2,  imgy+fm.getHeight()+5);
        if (cur_val != null) {
	   int xpos = ((width-25)/2)-fm.stringWidth(cur_val)/2;
	   g2d.drawString(cur_val, xpos,  img_h/2+fm.getHeight());
	}
	g2d.dispose();
    }

    public void setSelected(int idx) {
	cur_index = idx;
	repaint();
    }

    /**
     * Each valuelist entry must parse as an integer because it becomes the callback argument; "12"
     * at idx 1 calls callBack(12).
     */
    public void setIndex (int idx) {
	cur_index = idx;
	if (cb != null && valuelist != null)
          cb.callBack(Integer.parseInt(valuelist[idx]));
	else if (cb != null)
		cb.callBackLvl(idx);
	repaint();
    }

    public int getIndex () {
	return(cur_index);
    }

    public Dimension getPreferredSize() {
        return new Dimension(width, height);
    }

    public Dimension getMinimumSize() {
        return new Dimension(width, height);
    }

    public void setEnabled(boolean b) {
	super.setEnabled(b);
	repaint();
    }

    public void setVisible(boolean b) {
	super.setVisible(b);
	repaint();
    }

    public void focusLost(FocusEvent fe) {
	setPressed(false);
        repaint();
    }

    public void focusGained(FocusEvent fe) {
	setPressed(true);
    }

    public void processMouseEvent(MouseEvent e) {
	if (!isEnabled()) return;
	switch (e.getID()) {
	case MouseEvent.MOUSE_PRESSED:
            // Taking focus here sets pressed through focusGained.
            requestFocusInWindow();
	    Color bgr;
	    Point p = getLocationOnScreen();
	    int x = 0, y = 0;
	    // In toolbar mode the list opens 80 pixels above the component and uses the meter
	    // background color.
	    if (toolbar) {
		x = p.x;
                y = p.y - 80;
		bgr = main_applet.meter_bgrColor;
	    } else {
		x = p.x;
                y = p.y;
		bgr = main_applet.tab_on_bgrColor;
	    }
	    // The list window is shifted up 30 pixels for each index and 7 pixels right. Height 60
	    // gives offset 15, so cur_index 2 puts the window top 45 pixels above y. Any list already
	    // open is hidden first, and the new one replaces it in dd_win.
	    int offset = height/2 - 15;
        if (main_applet.dd_win != null) main_applet.dd_win.setVisible(false);
	    main_applet.dd_win = new DropDownWin(this, x, y, 108, 180, title, main_applet, sel_img, itemlist, valuelist, cur_index, bgr, false);
	    main_applet.dd_win.setBounds(x+7, y+offset-(cur_index*30), 108, 180);
	    main_applet.dd_win.setVisible(true);
	    break;
	}
	super.processMouseEvent(e);
    }

    public String getTitle() {
	return(title);
    }

    public String getSrcLabel() {
	return(src_label);
    }

    public String getParaId() {
	return(para_id);
    }
}
