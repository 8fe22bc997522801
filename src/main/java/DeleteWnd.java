/*
 * Shows a window that lists stored items of one kind, chosen by sclass (0 presets, 1 IO configs, 2
 * groups), and lets the user page through them and act on the selected one. The constructor builds
 * a background panel holding a Delete button, page up and page down buttons, a page label shared
 * with the list, an exit button and the list itself, and registers this window for their actions.
 * actionPerformed routes each click by its source and by sclass. For presets and IO configs,
 * Delete asks for confirmation, then sends a delete request and disables itself until setWaitState
 * enables it again. closeWnd disposes the window and clears the matching reference held by
 * MainContr.
 */
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;

public class DeleteWnd extends JWindow implements ActionListener {
    private MainContr contr;
    /**
     * Selects the list kind and every branch below: 0 builds a PresetList, 1 an IOList and 2 a
     * GroupList.
     */
    private int sclass = 0;
    private BgrPanel panel;
    public JPanel user_list;
    private ImgButton preset_delete, pg_up, pg_down;
    private ImgButton exit_button;
    /**
     * Passed to whichever list is built, so the list can write its page indicator here; it starts
     * empty.
     */
    O11Label pg_lbl;

    public DeleteWnd(MainContr main, int sclass) {
        super(main.parent);
        setBounds(326, 165, 625, 435);
        setLayout(null);
        this.sclass = sclass;
	contr = main;

        // Add bgr panel
        panel = new BgrPanel(contr, main.getChatImg("del_bgr.png"), 625, 435);
        panel.setLayout(null);
        panel.setBackground(main.meter_bgrColor);
        panel.setBounds(0, 0, 625, 435);
        add(panel);
        // Preset List Label
        JLabel l = new JLabel("Presets:");
        l.setBounds(100, 10, 100, 15);
        l.setForeground(Color.white);

        // preset delete button
        preset_delete = new ImgButton(contr, 142, 40, "Delete", main.getChatImg("button.png"), main.getChatImg("button_sel.png"), Color.white, Color.white);
        preset_delete.setBounds(450, 165, 142, 40);
        panel.add(preset_delete);
        preset_delete.addActionListener(this);

	// page up button
        pg_up = new ImgButton(contr, 112, 52, "PAGE UP", main.getChatImg("ok_button.png"), main.getChatImg("ok_button_sel.png"), Color.white, Color.white);
        pg_up.setBounds(420, 315, 112, 52);
        panel.add(pg_up);
        pg_up.addActionListener(this);

	// page down button
        pg_down = new ImgButton(contr, 112, 52, "PAGE DOWN", main.getChatImg("ok_button.png"), main.getChatImg("ok_button_sel.png"), Color.white, Color.white);
        pg_down.setBounds(420, 372, 112, 52);
        panel.add(pg_down);
        pg_down.addActionListener(this);

        pg_lbl = new O11Label("", 0);
        pg_lbl.setBounds(540, 402, 80, 20);
        pg_lbl.setForeground(new Color(255, 144, 0));
        panel.add(pg_lbl);

	// Add exit button
        exit_button = new ImgButton(contr, 64, 64, "", main.getChatImg("x.png"), main.getChatImg("x_sel.png"), null, null);
        exit_button.setBounds(561, 1, 64, 64);
	 panel.add(exit_button);
        exit_button.addActionListener(this);
	// Each list is populated before it is added, and this window listens to it as well, so list
	// events also arrive in actionPerformed, where only the buttons are matched.
	if (sclass == 0) {
            user_list = new PresetList(main, main.getChatImg("preset_list_bgr.png"), 366, 408, pg_lbl, true);
            ((PresetList)user_list).populate();
            ((PresetList)user_list).addActionListener(this);
	} else if (sclass == 1) {
            user_list = new IOList(main, main.getChatImg("preset_list_bgr.png"), 366, 408, pg_lbl, true);
            ((IOList)user_list).populate();
            ((IOList)user_list).addActionListener(this);
	} else if (sclass == 2) {
            user_list = new GroupList(main, main.getChatImg("preset_list_bgr.png"), 366, 408, pg_lbl, true);
            ((GroupList)user_list).populate();
            ((GroupList)user_list).addActionListener(this);
	}
        user_list.setBounds(50, 15, 366, 408);

        panel.add(user_list);
        // On a non-remote display the pointer is hidden, because a new ARGB image has every pixel
        // fully transparent.
        if (!contr.isRemote) {
            // Transparent 16 x 16 pixel cursor image
            BufferedImage cursorImg = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
            // Create a new blank cursor
            Cursor blankCursor = Toolkit.getDefaultToolkit().createCustomCursor(
                    cursorImg, new Point(0, 0), "blank cursor");
            // Set the blank cursor on the window
            setCursor(blankCursor);
        }
    }

    public void actionPerformed(ActionEvent e) {
        Object src = e.getSource();
	// Any exception raised while handling a click is caught and ignored here.
	try {
            if (src == preset_delete) {
		String msg = null;
		String title = null;

		// For groups, Delete opens a keyboard window for the selected group instead of a
		// confirmation. Only the first whitespace-separated word of the entry is passed, so "A 12"
		// gives "A". No second keyboard is created while contr.pro_group_kb is non-null.
		if (sclass == 2) {
                    if (contr.pro_group_kb == null) {
                        String group[] = ((GroupList)user_list).getSelectedItem().split("\\s");
                        contr.pro_group_kb = new Keyboard(contr, 1, group[0]);
                        contr.pro_group_kb.setVisible(true);
                    }
		    return;
		} else if (sclass == 0) {
                    msg = "<html><p align=center> <font size=4 face=\"Museo Sans 500\">Are you sure you want to delete preset "+
                          ((PresetList)user_list).getSelectedItem()+"?</p><br><br></html>";
                    title = "Delete Preset";
		}
		else {
                    msg = "<html><p align=center> <font size=4 face=\"Museo Sans 500\">Are you sure you want to delete IO config "+
                          ((IOList)user_list).getSelectedItem()+"?</p><br><br></html>";
                    title = "Delete IO Config";
		}
		String[] labels = {"Delete", "Cancel"};

                MsgWnd wnd = new MsgWnd(contr, title, msg,contr.getChatImg("msg_wnd.png"), contr.getChatImg("button.png"), contr.getChatImg("button_sel.png"), 2, labels);
                wnd.setBounds(438, 316, 403, 135);
		wnd.setPreferredSize(wnd.getSize());
		wnd.setVisible(true);
                // The state is read right after the message window is shown. State 1 disables
                // Delete and sends the selected name with 0 for presets or 1 for IO configs; the
                // button stays disabled until setWaitState(false).
                if (wnd.getState() == 1) {
                    if (sclass == 0) {
                        preset_delete.setEnabled(false);
                        contr.sendDeleteStorage(((PresetList)user_list).getSelectedItem(), 0);
		    } else {
                        preset_delete.setEnabled(false);
                        contr.sendDeleteStorage(((IOList)user_list).getSelectedItem(), 1);
                    }
                }
                // Brings this window back in front of the message window.
                toFront();
		if (wnd != null)
		    wnd = null;
            } else if (src == pg_down) {
		if (sclass == 0)
                    ((PresetList)user_list).pagedown();
		else if (sclass == 1)
                    ((IOList)user_list).pagedown();
		else if (sclass == 2)
                    ((GroupList)user_list).pagedown();
            } else if (src == pg_up) {
		if (sclass == 0)
                    ((PresetList)user_list).pageup();
		else if (sclass == 1)
                    ((IOList)user_list).pageup();
		else if (sclass == 2)
                    ((GroupList)user_list).pageup();
            } else if (src == exit_button) {
                closeWnd();
            }
        } catch(Exception error) {

        }
    }

    /**
     * The Delete button's enabled flag is the waiting state, so isWaiting and setWaitState share
     * that one flag.
     */
    boolean isWaiting() {
       if (preset_delete.isEnabled()) return false;
       return true;
    }

    void setWaitState(boolean b) {
      if (b) {
         preset_delete.setEnabled(false);
      } else preset_delete.setEnabled(true);
    }

    /**
     * After disposing, clears only the MainContr field that matches sclass.
     */
    void closeWnd() {
      dispose();
      if (sclass == 0)
	contr.preset_delete_wnd = null;
      else if (sclass == 1)
	contr.io_delete_wnd = null;
      else if (sclass == 2)
	contr.pro_group_delete_wnd = null;
    }
}
