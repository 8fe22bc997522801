/*
 * Implements a lightweight toggle control that draws one of two images depending on its pressed
 * state and flips that state on a completed click. Mouse events are enabled in the constructor so
 * that processMouseEvent receives them. A press arms the toggle, and a release inside the bounds
 * flips it, repaints and notifies every chained listener.
 */
import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

// A check box drawn with two images that toggles on a click
public class CheckBox extends Component
{
	private int width, height;
	private BufferedImage img, sel_img;
	private boolean fill_bgr;
	private boolean pressed = false;
	/**
	 * Set on a press and cleared on the release, so a release only toggles after a press that this
	 * component itself received.
	 */
	private boolean mouse_down = false;
	private ActionListener actionListener;

	public CheckBox(int w, int h, BufferedImage img, BufferedImage sel_img, boolean fill_bgr)
	{
		width = w;
		height = h;
		this.img = img;
		this.sel_img = sel_img;
		this.fill_bgr = fill_bgr;
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}

	public void paint(Graphics g)
	{
		if (fill_bgr) {
			g.setColor(getBackground());
			g.fillRect(0, 0, getWidth(), getHeight());
		}
		g.drawImage(pressed ? sel_img : img, 0, 0, this);
	}

	public Dimension getPreferredSize()
	{
		return new Dimension(width, height);
	}

	public Dimension getMinimumSize()
	{
		return new Dimension(width, height);
	}

	public void addActionListener(ActionListener listener)
	{
		actionListener = AWTEventMulticaster.add(actionListener, listener);
	}

	public boolean isPressed()
	{
		return pressed;
	}

	public void setPressed(boolean press)
	{
		pressed = press;
		repaint();
	}

	public void processMouseEvent(MouseEvent e)
	{
		if (isEnabled()) {
			if (e.getID() == MouseEvent.MOUSE_PRESSED)
				mouse_down = true;
			else if (e.getID() == MouseEvent.MOUSE_RELEASED && mouse_down) {
				mouse_down = false;
				// A release outside the bounds, after dragging away, cancels the toggle and sends
				// no event.
				if (contains(e.getPoint())) {
					setPressed(!pressed);
					if (actionListener != null)
						actionListener.actionPerformed(new ActionEvent(this,
								ActionEvent.ACTION_PERFORMED, null));
				}
			}
		}
		super.processMouseEvent(e);
	}
}
