/*
 * Draws one 30-px row per value, each with a checkbox image and its display text, and marks the
 * row whose value matched the last setValue. A press on a row writes that row's value string for
 * para_id to the unit instead of moving the mark; the mark moves only when setValue is called. The
 * constructor joins the parameter's Para entry in main's para_table or creates it.
 */
import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;

// A column of radio buttons bound to a parameter, one row of 30 px per value
public class RadioButton extends Component
{
	private MainContr main;
	private int num_vals;
	private String[] displ_vals, vals;
	private String para_id;
	/**
	 * Stays -1 until a value matches, so no row appears selected.
	 */
	private int cur_index = -1;
	private BufferedImage img, sel_img;

	private Color dis_lbl_color = new Color(128, 128, 128);

	public RadioButton(MainContr m, int num_vals, String[] displ_vals, String[] vals,
			String para_id, Vector<String> observ_list)
	{
		main = m;
		this.num_vals = num_vals;
		this.displ_vals = displ_vals;
		this.vals = vals;
		this.para_id = para_id;
		img = m.getChatImg("check_box.png");
		sel_img = m.getChatImg("check_box_sel.png");
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);

		// the page asks for its value even where another control follows it already
		if (m.para_table.containsKey(para_id))
			m.para_table.get(para_id).addControl(this, Para.RADIO);
		else
			m.para_table.put(para_id, new Para(this, Para.RADIO));
		// The id is appended even when the Para entry already existed, so observ_list can hold the
		// same id more than once.
		if (observ_list != null)
			observ_list.addElement(para_id);
	}

	public void setValue(String v)
	{
		double d = Double.parseDouble(v);
		// Values compare as numbers, so "1" matches "1.0". If none matches, the previous index
		// stays; if several match, the last one wins.
		for (int i = 0; i < num_vals; i++) {
			if (Double.parseDouble(vals[i]) == d)
				cur_index = i;
		}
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

		for (int i = 0; i < num_vals; i++) {
			int y = i * 30;
			g2d.drawImage(i == cur_index ? sel_img : img, 0, y + 3, 24, 24, this);
			g2d.drawString(displ_vals[i], 32, y + (30 + fm.getAscent() - fm.getDescent()) / 2);
		}
		g2d.dispose();
	}

	public void setEnabled(boolean enable)
	{
		super.setEnabled(enable);
		repaint();
	}

	public void processMouseEvent(MouseEvent e)
	{
		if (isEnabled() && e.getID() == MouseEvent.MOUSE_PRESSED) {
			if (main.dd_win != null) {
				main.dd_win.setVisible(false);
				main.dd_win = null;
			}
			// The row comes from the press height: y = 75 gives row 2. Presses below the last row
			// are ignored.
			int row = e.getY() / 30;
			if (row < num_vals)
				main.sendWrite(para_id, vals[row]);
		}
		super.processMouseEvent(e);
	}
}
