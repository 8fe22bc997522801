/*
 * Paints a fixed image at the panel's top-left corner over the normal background, with a preferred
 * size taken from the constructor's width and height.
 */
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

// A panel painted with a background image
public class BgrPanel extends JPanel
{
	private BufferedImage img;

	public BgrPanel(MainContr m, BufferedImage img, int w, int h)
	{
		this.img = img;
		setPreferredSize(new Dimension(w, h));
	}

	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		if (img != null)
			g.drawImage(img, 0, 0, this);
	}
}
