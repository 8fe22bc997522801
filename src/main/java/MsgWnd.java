/*
 * Builds a modal, undecorated dialog on a background panel, with the title at the top, the message
 * in the middle and a row of image buttons at the bottom. The dialog itself listens to every
 * button. A press records which button it was and closes the window. Because the dialog is modal,
 * a caller that shows it waits until it closes and can then read the choice.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.JDialog;
import javax.swing.JPanel;

// A modal message window with a title, a message and one or more buttons;
// getState() tells which button closed it
public class MsgWnd extends JDialog implements ActionListener
{
	private ImgButton[] buttons;
	/**
	 * 0 means no button closed the dialog; button i stores i + 1, so the first button gives 1.
	 */
	private int state = 0;

	public MsgWnd(MainContr m, String title, String msg, BufferedImage bgr_img,
			BufferedImage button_img, BufferedImage button_sel_img, int num_buttons, String[] labels)
	{
		super(m.parent, true);
		setUndecorated(true);

		BgrPanel panel = new BgrPanel(m, bgr_img, 403, 135);
		panel.setLayout(new BorderLayout());
		panel.setBackground(m.tab_on_bgrColor);
		setContentPane(panel);

		O11Label lbl_title = new O11Label(title, 0, 18);
		lbl_title.setForeground(new Color(255, 144, 0));
		panel.add(lbl_title, BorderLayout.NORTH);

		O11Label lbl_msg = new O11Label(msg, 0);
		lbl_msg.setForeground(Color.white);
		panel.add(lbl_msg, BorderLayout.CENTER);

		JPanel row = new JPanel(new FlowLayout());
		row.setOpaque(false);
		// labels must hold at least num_buttons entries, or the loop fails on a missing index.
		buttons = new ImgButton[num_buttons];
		for (int i = 0; i < num_buttons; i++) {
			buttons[i] = new ImgButton(m, 142, 40, labels[i], button_img, button_sel_img,
					Color.white, Color.white);
			buttons[i].addActionListener(this);
			row.add(buttons[i]);
		}
		panel.add(row, BorderLayout.SOUTH);
	}

	public void actionPerformed(ActionEvent e)
	{
		for (int i = 0; i < buttons.length; i++) {
			if (e.getSource() == buttons[i])
				state = i + 1;
		}
		dispose();
	}

	public int getState()
	{
		return state;
	}
}
