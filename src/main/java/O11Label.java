/*
 * A Swing label whose constructors all chain to the one-argument form, which sets a 14-point Museo
 * Sans font; the three-argument form then replaces that size. The font name is spelled differently
 * on macOS.
 */
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JLabel;

// A label in the Museo font with antialiased text
public class O11Label extends JLabel
{
	public O11Label()
	{
		this("");
	}

	public O11Label(String text)
	{
		super(text);
		setFontSize(14);
	}

	public O11Label(String text, int alignment)
	{
		this(text);
		setHorizontalAlignment(alignment);
	}

	public O11Label(String text, int alignment, int font_size)
	{
		this(text, alignment);
		setFontSize(font_size);
	}

	public void setFontSize(int size)
	{
		if (System.getProperty("os.name").contains("Mac"))
			setFont(new Font("MuseoSans-500", Font.PLAIN, size));
		else
			setFont(new Font("Museo Sans 500", Font.PLAIN, size));
	}

	public void paintComponent(Graphics g)
	{
		// Antialiasing is set on a copy of the graphics context, so the caller's context keeps its
		// own hints.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		super.paintComponent(g2);
		g2.dispose();
	}
}
