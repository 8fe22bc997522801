/*
 * Paints warning text over the whole interface and watches every mouse press and wheel event in
 * the application to keep the backlight on. The constructor registers the pane as a toolkit-wide
 * AWT listener, so eventDispatched sees these events for every component. It restarts the
 * backlight timer, and when MainContr reports the backlight off it switches the backlight on and
 * may enter locked mode. paintComponent reads MainContr's isFactory, input_failed and bypass_mode
 * flags on each repaint.
 */
import java.awt.AWTEvent;
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;

import javax.swing.JPanel;

class GlassPane extends JPanel implements AWTEventListener, MouseListener {
    
    MainContr main;

    public GlassPane(MainContr contr) {
        main = contr;
	Toolkit.getDefaultToolkit().addAWTEventListener(this, AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_WHEEL_EVENT_MASK);
    }

    protected void paintComponent(Graphics g) {
        if (main.isFactory) {
	    String str = "Factory";
            Graphics2D g2d = (Graphics2D)g.create();
            // Factory is drawn in yellow at 30% opacity on a copy of the graphics, centered on x
            // 640. An 800 pixel wide string starts at 240, and the baseline sits a quarter font
            // height below y 384.
            g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.3f));
            g2d.setColor(Color.yellow);
	    if (System.getProperty("os.name").contains("Mac"))
       	       g2d.setFont(new Font("MuseoSans-500", Font.PLAIN, 300));
	    else
       	       g2d.setFont(new Font("Museo Sans 500", Font.PLAIN, 300));
            Font f = g2d.getFont();
	    FontMetrics fm = getFontMetrics(f);
	    Point point = new Point( 640-fm.stringWidth(str)/2, 384+fm.getHeight()/4 );
            g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                             RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g2d.drawString(str, point.x, point.y);
	    g2d.dispose();
	}
        // The failure and bypass texts share 50% opacity and a 100 point font. The failure text is
        // centered near y 384 and the bypass text near y 117, so both can show at once.
        if (main.input_failed || main.bypass_mode) {
	     String str;
            Graphics2D g2d = (Graphics2D)g;
            g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
            g2d.setColor(Color.yellow);
	    if (System.getProperty("os.name").contains("Mac"))
       	       g2d.setFont(new Font("MuseoSans-500", Font.PLAIN, 100));
	    else
       	       g2d.setFont(new Font("Museo Sans 500", Font.PLAIN, 100));
            Font f = g2d.getFont();
	    FontMetrics fm = getFontMetrics(f);
	    if (main.input_failed) {
	        str = "Primary Audio Failure";
	        Point point = new Point( 640-fm.stringWidth(str)/2, 384+fm.getHeight()/4 );
                g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                             RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                g2d.drawString(str, point.x, point.y);
	    }
	    if (main.bypass_mode) {
	        str = "Bypass Mode";
	        Point point = new Point( 640-fm.stringWidth(str)/2, 117+fm.getHeight()/4 );
                g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                             RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                g2d.drawString(str, point.x, point.y);
	    }
	    g2d.dispose();
	}
    }
    
    /**
     * While this pane holds a mouse listener it receives mouse events over its area, so those
     * events do not reach the components beneath; the empty handlers below discard them.
     */
    public void blockMouseEvents(boolean block) {
        if (block) {
            addMouseListener(this);
        } else {
            removeMouseListener(this);
        }
    }
        
    // Swallow mouse events
    public void mouseClicked(MouseEvent e) {}
    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}
    public void mousePressed(MouseEvent e) {}
    public void mouseReleased(MouseEvent e) {}

    public void eventDispatched(AWTEvent event) { 
	MouseEvent me; // Convert AWTevent to MouseEvent
	if (event instanceof MouseEvent) {
      	   me = (MouseEvent)event;
	   int id = me.getID();
	     if (id == MouseEvent.MOUSE_PRESSED || id == MouseEvent.MOUSE_WHEEL) {
		// Each press or wheel event restarts the backlight timer, or starts it when it is stopped,
		// so the timer measures time since the last input.
		if (main.bl_timer != null) {
		   if (main.bl_timer.isRunning()) {
			// Reset the timer
			main.bl_timer.restart();
		   } else main.bl_timer.start();
		}
		// The command is waited for before anything is reported. When auto lock is on and the mode
		// is not already LOCKED, locked mode starts and a state file is removed.
		if (!main.back_light_on) {
		   try {
		     Process p = Runtime.getRuntime().exec("/usr/local/bin/bl 1");
		     try { p.waitFor(); } catch (InterruptedException e) { System.out.println(e); }
		     p.destroy();
		     System.out.println("Turning backlight on...");
		     // Report Heap information
		     System.out.println("Heap Size: "+Runtime.getRuntime().totalMemory()+", Heap Max Size: "+Runtime.getRuntime().maxMemory()+", Free Memory : "+Runtime.getRuntime().freeMemory());
		     if (main.fp_auto_lock_on) {
		       if (main.current_mode != MainContr.LOCKED) {
		         main.initLockedMode(false);
                         try {
                           p = Runtime.getRuntime().exec("rm /var/state/omnia/fpstate");
			   try { p.waitFor(); } catch (InterruptedException e) {
			     System.out.println(e);
			   }
			   p.destroy();
                         } catch (IOException e1) { System.out.println(e1); }
		       }
		     }
		   } catch (IOException e) { e.printStackTrace(); }
                }
	        // The flag and the off time are reset even when the command failed to start.
	        main.back_light_on = true;
		main.bl_off_time = 0;
	     }
	}
    }
	
 }
