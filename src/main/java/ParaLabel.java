/*
 * Shows the entry of displ_vals whose matching number in vals lies closest to the value set, drawn
 * in a settable color and centered vertically. The two arrays are paired by index.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

// A read-only label showing the display text of a parameter's value
public class ParaLabel extends Component
{
	private String[] displ_vals, vals;
	private String text = "";
	private Color color = Color.white;

	public ParaLabel(MainContr m, String para_id, String[] displ_vals, String[] vals)
	{
		this.displ_vals = displ_vals;
		this.vals = vals;
	}

	public void setValue(double v)
	{
		// Nearest match: with vals 0, 6, 12 and v = 7 the distances are 7, 1 and 5, so index 1
		// wins. On a tie the earlier index stays, because only a strictly smaller distance
		// replaces it.
		int closest_idx = 0;
		for (int i = 1; i < vals.length; i++) {
			if (Math.abs(Double.parseDouble(vals[i]) - v) < Math.abs(Double.parseDouble(vals[closest_idx]) - v))
				closest_idx = i;
		}
		text = displ_vals[closest_idx];
		repaint();
	}

	public void setColor(Color c)
	{
		color = c;
		repaint();
	}

	public void paint(Graphics g)
	{
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2d.setFont(getFont());
		g2d.setColor(color);
		FontMetrics fm = g2d.getFontMetrics();
		// A baseline of (height + ascent - descent) / 2 puts the middle of the glyphs on the
		// component's middle.
		g2d.drawString(text, 0, (getHeight() + fm.getAscent() - fm.getDescent()) / 2);
		g2d.dispose();
	}
}
