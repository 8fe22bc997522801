/*
 * Provides a transparent text field that paints one of three images behind its text. The disabled
 * image takes precedence, then the focused image, then the normal one. Focus changes trigger a
 * repaint so that the image follows focus. The shorter constructor reuses the normal image as the
 * focused one. The length constructor only stores the limit for getMaxLength.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.FocusEvent;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.JTextField;

// A text field drawn on an image: normal, focused and disabled
public class ImgTextField extends JTextField
{
	private BufferedImage img, sel_img, dis_img;
	private int maxLength = 0;

	public ImgTextField(MainContr m, int w, int h, String text, BufferedImage img,
			BufferedImage dis_img, Color dis_color)
	{
		this(m, w, h, text, img, img, dis_img, dis_color);
	}

	public ImgTextField(MainContr m, int w, int h, String text, BufferedImage img,
			BufferedImage sel_img, BufferedImage dis_img, Color dis_color)
	{
		super(text);
		this.img = img;
		this.sel_img = sel_img;
		this.dis_img = dis_img;
		setPreferredSize(new Dimension(w, h));
		// Not opaque, so the parent and the painted image show through instead of a filled
		// background.
		setOpaque(false);
		setBorder(BorderFactory.createEmptyBorder(3, 5, 3, 5));
		if (System.getProperty("os.name").contains("Mac"))
			setFont(new Font("MuseoSans-500", Font.PLAIN, 16));
		else
			setFont(new Font("Museo Sans 500", Font.PLAIN, 16));
		if (dis_color != null)
			setDisabledTextColor(dis_color);
	}

	public ImgTextField(MainContr m, int w, int h, String text, BufferedImage img,
			BufferedImage dis_img, Color dis_color, int maxLength)
	{
		this(m, w, h, text, img, dis_img, dis_color);
		this.maxLength = maxLength;
	}

	public int getMaxLength()
	{
		return maxLength;
	}

	protected void processFocusEvent(FocusEvent e)
	{
		super.processFocusEvent(e);
		repaint();
	}

	public void paintComponent(Graphics g)
	{
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		if (!isEnabled())
			g2d.drawImage(dis_img, 0, 0, this);
		else if (hasFocus())
			g2d.drawImage(sel_img, 0, 0, this);
		else
			g2d.drawImage(img, 0, 0, this);
		// The image is drawn before super.paintComponent so that the text and caret land on top of
		// it.
		super.paintComponent(g2d);
		g2d.dispose();
	}
}
