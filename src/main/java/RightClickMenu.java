/*
 * A borderless window owned by the controller's main frame that holds one labelled image. Pressing
 * the image closes and disposes this window, clears the controller's right_menu, then creates and
 * shows a HelpWindow that it stores in helpwin.
 */
import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

// The right-click menu of a slider: one "Help" row that opens the help window
public class RightClickMenu extends JWindow
{
	private MainContr main;

	public RightClickMenu(ParaSlider owner, int x, int y, int w, int h, String title, MainContr m,
			BufferedImage img)
	{
		super(m.parent);
		main = m;

		O11Label help = new O11Label("Help", 0, 16);
		help.setIcon(new ImageIcon(img));
		help.setHorizontalTextPosition(SwingConstants.CENTER);
		help.setForeground(Color.white);
		help.addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				openHelp();
			}
		});
		getContentPane().setBackground(m.tab_on_bgrColor);
		getContentPane().add(help);
	}

	private void openHelp()
	{
		setVisible(false);
		dispose();
		// Cleared before the help window opens, so the controller no longer points at a disposed
		// menu.
		main.right_menu = null;
		main.helpwin = new HelpWindow(main);
		main.helpwin.setVisible(true);
	}
}
