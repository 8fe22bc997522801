/*
 * Builds a borderless pop-up window with one labelled row per display value, marking the current
 * index with an image and orange text. A press on a row turns its y position into an index, then
 * closes and disposes the window and clears MainContr.dd_win. It then hands the choice to the
 * owner: as a parsed number to a ParaDropDown, or as an index to a DropDown.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

// The pop-up list of a DropDown or a ParaDropDown, one row of 30 px per value
public class DropDownWin extends JWindow
{
	private Component owner;
	private MainContr main;
	private String[] vals;
	private boolean para;

	public DropDownWin(Component owner, int x, int y, int w, int h, String title, MainContr m,
			BufferedImage img, String[] displ_vals, String[] vals, int cur_index, Color bgr, boolean para)
	{
		super(m.parent);
		this.owner = owner;
		main = m;
		this.vals = vals;
		this.para = para;

		JPanel rows = new JPanel(new GridLayout(displ_vals.length, 1));
		rows.setBackground(bgr);
		MouseAdapter click = new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				// The rows fill a one-column grid from y 0, so dividing by 30 gives the index when
				// each row is 30 px high: a row at y 90 is index 3.
				select(e.getComponent().getY() / 30);
			}
		};
		for (int i = 0; i < displ_vals.length; i++) {
			O11Label row = new O11Label(displ_vals[i], 0, 16);
			if (i == cur_index) {
				row.setIcon(new ImageIcon(img));
				row.setHorizontalTextPosition(SwingConstants.CENTER);
				row.setForeground(new Color(255, 144, 0));
			} else
				row.setForeground(Color.white);
			row.addMouseListener(click);
			rows.add(row);
		}

		getContentPane().setBackground(bgr);
		getContentPane().setLayout(new BorderLayout());
		// A list taller than h scrolls vertically: 10 rows need 300 px, so an h of 200 gets a
		// scroll pane.
		if (displ_vals.length * 30 > h) {
			JScrollPane scroll = new JScrollPane(rows, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
					JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			scroll.setBorder(null);
			scroll.getViewport().setBackground(bgr);
			getContentPane().add(scroll, BorderLayout.CENTER);
		} else
			getContentPane().add(rows, BorderLayout.NORTH);
	}

	private void select(int i)
	{
		setVisible(false);
		dispose();
		main.dd_win = null;
		if (para)
			((ParaDropDown) owner).sendValue(Double.parseDouble(vals[i]));
		else
			((DropDown) owner).setIndex(i);
	}
}
