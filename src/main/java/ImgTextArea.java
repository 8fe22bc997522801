/*
 * A word-wrapping text area that paints a background image under its text and hides the mouse
 * pointer while it is over the area; the maximum length is only stored and reported through
 * getMaxLength.
 */
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;

public class ImgTextArea extends JTextArea {

	private int font_size = 14;
	BufferedImage bgr;
	int w, h, maxLength;

	public ImgTextArea (int width, int height, BufferedImage bgr, int maxLen) {
		super(width, height);

		this.bgr = bgr;
		maxLength=maxLen;
		w = width;
		h = height;
		setPreferredSize(new Dimension(w, h));
		// An almost fully transparent background together with setOpaque(false) lets the image
		// drawn in paintComponent show through.
		setBackground(new Color(1.0f, 1.0f, 1.0f, 0.01f));
		setFocusable(true);
		setOpaque(false);
		setLineWrap(true);
		setWrapStyleWord(true);
		this.setBorder(BorderFactory.createEmptyBorder(3, 5, 3, 5));
		// A new ARGB image is fully transparent, so the custom cursor made from it shows nothing.
		BufferedImage cursorImg = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
		Cursor blankCursor = Toolkit.getDefaultToolkit().createCustomCursor(
		                             cursorImg, new Point(0, 0), "blank cursor");
		this.setCursor(blankCursor);
		if (System.getProperty("os.name").contains("Mac")) {
		setFont(new Font("MuseoSans-500", Font.PLAIN, 16));
		} else {
			setFont(new Font("Museo Sans 500", Font.PLAIN, 16));
		}
	}


	public void paintComponent(Graphics g) {
		Graphics2D g2d=(Graphics2D)g.create();
	    g2d.setRenderingHint
	    (RenderingHints.KEY_TEXT_ANTIALIASING,
	     RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		// The image goes down first so the text that super.paintComponent draws lands on top of
		// it.
		g2d.drawImage(bgr, 0, 0, null);
		super.paintComponent(g2d);
		g2d.dispose();
	}


	public void setFontSize(int size) {
		font_size = size;
	}

	public int getMaxLength() {
		return maxLength;
	}

}
