/*
 * Draws a fixed-size button from bitmap images with a centred text label, and turns a mouse press
 * followed by a release into an ActionEvent. Each constructor stores the images and colours and
 * then calls create, which turns on mouse events so processMouseEvent runs even before any
 * listener is added. paint picks the image, font weight and text colour from three states: enabled
 * and idle, enabled and pressed or locked, and disabled. A press also hides and clears main.dd_win
 * before the button shows its pressed look.
 */
import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

public class ImgButton extends Component
{
    private String label;
    private boolean pressed = false;
    private ActionListener actionListener;
    /**
     * Drawn when the button is enabled and neither pressed nor locked, and also for a disabled
     * button when img_d is null.
     */
    private BufferedImage img_n;
    /**
     * Drawn while pressed or locked, together with bold text in text_sel_color.
     */
    private BufferedImage img_s;
    /**
     * Only the first constructor sets this; with the other two it stays null, so a disabled button
     * shows img_n instead.
     */
    private BufferedImage img_d;
    /**
     * width and height give the preferred and minimum size and the box the label is centred in,
     * whatever the component's real bounds are.
     */
    private int width;
    private int height;
    /**
     * When true the button keeps its pressed look with no mouse button held down.
     */
    private boolean locked = false;
    private Color text_color;
    private Color text_sel_color;
    private Color text_dis_color;
    private int font_size;
    MainContr main;

    public ImgButton (MainContr m, int w, int h,
                      String label,
                      BufferedImage img_n,
                      BufferedImage img_s,
                      BufferedImage img_d,
                      Color txt_color,
                      Color txt_sel_color,
                      Color txt_dis_color)
    {
    	main=m;
        font_size = 14;
        this.img_d = img_d;
        text_dis_color = txt_dis_color;
        create(w, h, label, img_n, img_s, txt_color, txt_sel_color);
    }

    public ImgButton (MainContr m, int w, int h,
                      String label,
                      BufferedImage img_n,
                      BufferedImage img_s,
                      Color txt_color,
                      Color txt_sel_color)
    {
    	main=m;
        font_size = 14;
        create(w, h, label, img_n, img_s, txt_color, txt_sel_color);
    }
    public ImgButton (MainContr m, int w, int h,
                      String label,
                      BufferedImage img_n,
                      BufferedImage img_s,
                      Color txt_color,
                      Color txt_sel_color, int fontsize)
    {
    	main=m;
        font_size = fontsize;
        create(w, h, label, img_n, img_s, txt_color, txt_sel_color);
    }
    private void create (int w, int h,
                         String label,
                         BufferedImage img_n,
                         BufferedImage img_s,
                         Color txt_color,
                         Color txt_sel_color)
    {
        setFocusable(true);
        this.label = label;
        width = w;
        height = h;
        this.img_n = img_n;
        this.img_s = img_s;
        text_color = txt_color;
        text_sel_color = txt_sel_color;
        // Enabling MOUSE_EVENT_MASK makes AWT deliver press and release events to
        // processMouseEvent without any registered MouseListener.
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }


    /**
     * Releases the two main images and the listener chain when the component leaves its container;
     * img_d is left as it is.
     */
    public void removeNotify()
    {
        super.removeNotify();
        if (img_n != null) {
            img_n.flush();
        }
        if (img_s != null) {
            img_s.flush();
        }
        actionListener=null;
        img_n=null;
        img_s=null;
    }


    public void paint (Graphics g) {
        // Works on a copy of the Graphics so the antialiasing hint and font do not leak into the
        // caller's context; the copy is disposed at the end.
        Graphics2D g2d=(Graphics2D)g.create();
        g2d.setRenderingHint
        (RenderingHints.KEY_TEXT_ANTIALIASING,
         RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        if (isEnabled()) {
            if (!pressed && !locked) {
                g2d.drawImage(img_n, 0, 0, this);
                // The same font family is requested under a different name on Mac systems, chosen
                // from the os.name system property.
                if (System.getProperty("os.name").contains("Mac")) {
                    g2d.setFont(new Font("MuseoSans-500", Font.PLAIN, font_size));
                } else {
                    g2d.setFont(new Font("Museo Sans 500", Font.PLAIN, font_size));
                }
                g2d.setColor(text_color);
            }
            else {
                g2d.drawImage(img_s, 0, 0, this);
                if (System.getProperty("os.name").contains("Mac")) {
                    g2d.setFont(new Font("MuseoSans-500", Font.BOLD, font_size));
                } else {
                    g2d.setFont(new Font("Museo Sans 500", Font.BOLD, font_size));
                }
                g2d.setColor(text_sel_color);
            }
        }
        else {
            if (img_d != null) {
                g2d.drawImage(img_d, 0, 0, this);
            }
            else {
                g2d.drawImage(img_n, 0, 0, this);
            }
            if (System.getProperty("os.name").contains("Mac")) {
                g2d.setFont(new Font("MuseoSans-500", Font.PLAIN, font_size));
            } else {
                g2d.setFont(new Font("Museo Sans 500", Font.PLAIN, font_size));
            }
            g2d.setColor(text_dis_color);
        }

        // Centres the label in the width by height box: x is half the width minus half the text
        // width, and the baseline sits half the font height below the middle, raised by the max
        // descent. With width 100, text width 40, height 30, font height 18 and descent 4, the
        // text starts at x 30 with its baseline at 20.
        Font f = g2d.getFont();
        if (f != null && label != null) {
            FontMetrics fm = getFontMetrics(f);
            g2d.drawString (label,
                            (width / 2) - ((fm.stringWidth(label) / 2)),
                            height / 2 + fm.getHeight () / 2 - fm.getMaxDescent ());
        }
        super.paint(g);
        g2d.dispose();
    }


    /**
     * Takes effect on the next repaint; no repaint is requested here.
     */
    public void setLabel(String lbl) {
        label = lbl;
    }


    public Dimension getPreferredSize() {
        return new Dimension(width, height);
    }


    public Dimension getMinimumSize() {
        return new Dimension(width, height);
    }


    public void addActionListener(ActionListener listener) {
        // AWTEventMulticaster chains the listeners, so every added listener receives each action
        // event, and removeActionListener unlinks one from the chain.
        actionListener = AWTEventMulticaster.add(actionListener, listener);
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }


    public void removeActionListener(ActionListener listener) {
        actionListener = AWTEventMulticaster.remove(actionListener, listener);
    }


    /**
     * Repaints so the disabled image and colour appear at once.
     */
    public void setEnabled(boolean enable) {
        super.setEnabled(enable);
        repaint();
    }


    public void setFontSize(int size) {
        font_size = size;
    }

    /**
     * Sets the pressed look from code; a later mouse release while pressed is true still fires the
     * action.
     */
    public void setPressed(boolean press) {
        pressed = press;
        repaint();
    }


    public boolean isPressed() {
        return pressed;
    }



    public void setVisible(boolean v) {
        super.setVisible(v);
        repaint();
    }


    public void setLocked(boolean l) {
        locked = l;
        repaint();
    }


    public boolean getLocked() {
        return locked;
    }


    public void processMouseEvent(MouseEvent e) {
        // A disabled button drops every mouse event here, before super.processMouseEvent, so
        // registered MouseListeners do not see them either.
        if (!isEnabled()) {
            return;
        }
        switch (e.getID()) {
        case MouseEvent.MOUSE_PRESSED:
            // A press closes the open main.dd_win window, if there is one, and clears the
            // reference.
            if(main.dd_win!=null){
            	main.dd_win.setVisible(false);
    			main.dd_win = null;
            }
            pressed = true;
            if (actionListener != null) {
            }
            repaint();
            break;

        case MouseEvent.MOUSE_RELEASED:
            // Only a release that follows a press fires; the ActionEvent carries the label as its
            // action command.
            if (pressed) {
                pressed = false;
                if (actionListener != null) {
                    actionListener.actionPerformed(new ActionEvent(this,
                                                   ActionEvent.ACTION_FIRST,
                                                   label));
                }
                repaint();
            }
            break;
        default:
            break;
        }
        // Passes the event on so ordinary MouseListeners are still notified.
        super.processMouseEvent(e);
    }
}
