/*
 * A custom AWT component that draws a switch image centered in its set size, with the title near
 * the top of the image and the current off or on text beneath it. One boolean holds the state.
 * setValue sets it from any nonzero number, and a completed click inside an enabled component
 * calls clicked(), which flips it here and which subclasses override to act instead. The size
 * comes only from setWidthHeight and serves as both preferred and minimum size.
 */
import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

// A two-state switch with a title and an off or on text, toggled by a click
public class OnOff extends Component
{
	protected MainContr main;
	private String title, off_text, on_text;
	/**
	 * Both stay 0 until setWidthHeight is called, so layouts get a zero size before that.
	 */
	private int width = 0, height = 0;
	private boolean on = false;
	private boolean mouse_down = false;
	private BufferedImage img_on, img_off, img_disabled;

	private Color dis_lbl_color = new Color(128, 128, 128);
	private Color val_color = new Color(255, 144, 0);
	private Color dis_val_color = new Color(128, 72, 27);

	public OnOff(MainContr m, String title, String off_text, String on_text)
	{
		main = m;
		this.title = title;
		this.off_text = off_text;
		this.on_text = on_text;
		img_on = m.getChatImg("slider_on.png");
		img_off = m.getChatImg("slider_off.png");
		img_disabled = m.getChatImg("slider_disabled.png");
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}

	public void setWidthHeight(int w, int h)
	{
		width = w;
		height = h;
	}

	public void setValue(double v)
	{
		on = (v != 0);
		repaint();
	}

	public int getValue()
	{
		return on ? 1 : 0;
	}

	// a click on an enabled switch
	protected void clicked()
	{
		on = !on;
		repaint();
	}

	public void paint(Graphics g)
	{
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

		BufferedImage img = !isEnabled() ? img_disabled : (on ? img_on : img_off);
		// Centers the image vertically: a height of 60 and an image 40 tall put it at y 10.
		int imgy = (height - img.getHeight(this)) / 2;
		g2d.drawImage(img, (width - img.getWidth(this)) / 2, imgy, this);

		Font f;
		if (System.getProperty("os.name").contains("Mac"))
			f = new Font("MuseoSans-500", Font.PLAIN, 16);
		else
			f = new Font("Museo Sans 500", Font.PLAIN, 16);
		g2d.setFont(f);
		FontMetrics fm = getFontMetrics(f);

		if (title != null) {
			g2d.setColor(isEnabled() ? Color.white : dis_lbl_color);
			g2d.drawString(title, width / 2 - fm.stringWidth(title) / 2, imgy + fm.getHeight() + 3);
		}

		String text = on ? on_text : off_text;
		g2d.setColor(isEnabled() ? val_color : dis_val_color);
		// The value text's baseline is fixed at 45 px, whatever the component's height.
		g2d.drawString(text, width / 2 - fm.stringWidth(text) / 2, 45);
		g2d.dispose();
	}

	public Dimension getPreferredSize()
	{
		return new Dimension(width, height);
	}

	public Dimension getMinimumSize()
	{
		return new Dimension(width, height);
	}

	public void setEnabled(boolean enable)
	{
		super.setEnabled(enable);
		repaint();
	}

	public void processMouseEvent(MouseEvent e)
	{
		if (isEnabled()) {
			if (e.getID() == MouseEvent.MOUSE_PRESSED) {
				// A press first hides and forgets the drop-down window held by main, if one is
				// open.
				if (main.dd_win != null) {
					main.dd_win.setVisible(false);
					main.dd_win = null;
				}
				mouse_down = true;
			} else if (e.getID() == MouseEvent.MOUSE_RELEASED && mouse_down) {
				mouse_down = false;
				if (contains(e.getPoint()))
					clicked();
			}
		}
		// The event is always passed on, so registered mouse listeners still receive it while the
		// switch is disabled.
		super.processMouseEvent(e);
	}
}
