/*
 * Draws a titled delay value rounded to one decimal place with a minus and a plus button, and
 * turns presses on the button row into parameter writes through MainContr.sendWrite. The shown
 * value changes only through setValue, so a press sends the new value and the display waits for it
 * to come back. The constructor registers the control in the shared parameter table under its id.
 * It adds the id to the observed list only when the id is new.
 */
import java.awt.AWTEvent;
import java.awt.AlphaComposite;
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
import java.util.Vector;

// The diversity delay time in ms, with "-" and "+" buttons that write it
public class DivDelay extends Component
{
	private MainContr main;
	private String title;
	private String para_id;
	private double value = 0;
	private BufferedImage button_img;

	private Color dis_lbl_color = new Color(128, 128, 128);
	private Color val_color = new Color(255, 144, 0);
	private Color dis_val_color = new Color(128, 72, 27);

	public DivDelay(MainContr m, String title, String para_id, Vector<String> observ_list)
	{
		main = m;
		this.title = title;
		this.para_id = para_id;
		button_img = m.getChatImg("button.png");
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);

		// A parameter already shown by another control gets this one added to its Para; only a new
		// id is added to observ_list, so each id is listed once.
		if (m.para_table.containsKey(para_id)) {
			Para t = m.para_table.get(para_id);
			t.addControl(this, Para.DIVERSITY_DELAY);
			m.para_table.put(para_id, t);
		} else {
			m.para_table.put(para_id, new Para(this, Para.DIVERSITY_DELAY));
			if (observ_list != null)
				observ_list.addElement(para_id);
		}
	}

	public void setValue(double v)
	{
		value = v;
		repaint();
	}

	public void paint(Graphics g)
	{
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		Font f;
		if (System.getProperty("os.name").contains("Mac"))
			f = new Font("MuseoSans-500", Font.PLAIN, 16);
		else
			f = new Font("Museo Sans 500", Font.PLAIN, 16);
		g2d.setFont(f);
		FontMetrics fm = getFontMetrics(f);

		g2d.setColor(isEnabled() ? Color.white : dis_lbl_color);
		g2d.drawString(title, 90 - fm.stringWidth(title) / 2, fm.getHeight() + 3);

		// Rounds to one decimal: 12.345 times ten is 123.45, which rounds to 123, shown as "12.3
		// ms".
		String val = Double.toString(Math.round(value * 10) / 10.0) + " ms";
		g2d.setColor(isEnabled() ? val_color : dis_val_color);
		g2d.drawString(val, 90 - fm.stringWidth(val) / 2, 65);

		if (!isEnabled())
			g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
		g2d.drawImage(button_img, 5, 105, 80, 40, this);
		g2d.drawImage(button_img, 95, 105, 80, 40, this);
		g2d.setColor(isEnabled() ? Color.white : dis_lbl_color);
		int y = 125 + (fm.getAscent() - fm.getDescent()) / 2;
		g2d.drawString("-", 45 - fm.stringWidth("-") / 2, y);
		g2d.drawString("+", 135 - fm.stringWidth("+") / 2, y);
		g2d.dispose();
	}

	public Dimension getPreferredSize()
	{
		return new Dimension(180, 150);
	}

	public Dimension getMinimumSize()
	{
		return new Dimension(180, 150);
	}

	public void setEnabled(boolean enable)
	{
		super.setEnabled(enable);
		repaint();
	}

	public void processMouseEvent(MouseEvent e)
	{
		// Any press while enabled first closes an open drop-down list, even a press on the label
		// area.
		if (isEnabled() && e.getID() == MouseEvent.MOUSE_PRESSED) {
			if (main.dd_win != null) {
				main.dd_win.setVisible(false);
				main.dd_win = null;
			}
			// Only the strip from y 100 down acts. x below 90 is the minus half, which stops at
			// zero: 0.5 gives 0, while 3.0 gives 2.0.
			if (e.getY() >= 100) {
				double new_value = (e.getX() < 90) ? Math.max(0, value - 1.0) : value + 1.0;
				main.sendWrite(para_id, Double.toString(Math.round(new_value * 10) / 10.0));
			}
		}
		super.processMouseEvent(e);
	}
}
