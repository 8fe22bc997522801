/*
 * Draws a background image with a marker whose horizontal place tracks a clock difference clamped
 * to -100..100. setValue parses the unit's text, clamps it and repaints. paint picks the on or off
 * marker by the enabled state. The constructor queues a read of its parameter on the event queue,
 * so the request goes out after the current event ends.
 */
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

// The Livewire clock difference: a marker moving from -100 (left) to 100 (right)
public class SyncMeter extends Component
{
	private int width, height;
	private BufferedImage bgr_img, on_img, off_img;
	private double diff = 0;

	public SyncMeter(MainContr m, String para_id, int w, int h, BufferedImage bgr_img,
			BufferedImage on_img, BufferedImage off_img)
	{
		width = w;
		height = h;
		this.bgr_img = bgr_img;
		this.on_img = on_img;
		this.off_img = off_img;
		// asked once the caller holds the meter, which the unit's answer moves
		EventQueue.invokeLater(() -> m.sendCommand('o', para_id));
	}

	public void setValue(String v)
	{
		// A reading of -250 becomes -100 and 300 becomes 100; text that is not a number throws
		// NumberFormatException.
		diff = Math.max(-100, Math.min(100, Double.parseDouble(v.trim())));
		repaint();
	}

	public void paint(Graphics g)
	{
		g.drawImage(bgr_img, 0, 0, this);
		BufferedImage marker = isEnabled() ? on_img : off_img;
		int mw = marker.getWidth();
		// With width 200 and a 20-pixel marker, diff 0 gives x 90 (centred), 100 gives 180 and
		// -100 gives 0, so the marker stays inside the image at both ends.
		int x = (int) ((width - mw) / 2 + diff * (width - mw) / 200);
		g.drawImage(marker, x, (height - marker.getHeight()) / 2, this);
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
}
