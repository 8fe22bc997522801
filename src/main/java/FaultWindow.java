/*
 * Shows a full-size dialog with the text of one fault, read from a file named after that fault,
 * and closes it with an OK button. readFault runs in the constructor before the text label is
 * built, and its lines are joined with <br> inside the HTML label. OK clears MainContr's
 * current_para and faultwin before disposing.
 */
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JDialog;
import javax.swing.SwingConstants;

public class FaultWindow extends JDialog implements ActionListener {
  ImgButton butOK;
  MainContr main;
  BgrPanel panel;
  O11Label lbl_title, lbl_txt;
  String title,txt;

  public FaultWindow(MainContr m, String fault) {
    setUndecorated(true);
    main = m;
    setBounds(198, 159, 885, 450);
    setBackground(main.tab_on_bgrColor);

    panel = new BgrPanel(main, main.getChatImg("kb_bgr.png"), 885, 450);
    panel.setLayout(null);
    panel.setBounds(0, 0, 885, 450);
    add(panel);
    txt = readFault(fault);

    lbl_title = new O11Label("Omnia 11 Indicated Fault - "+fault, 0, 18);
    lbl_title.setBounds(48, 10, 790, 30);
    lbl_title.setForeground(new Color(0xFF, 0x90, 0x00));
    panel.add(lbl_title);

    lbl_txt = new O11Label("<html><p><font size=5 face=\"Museo Sans 500\">"+txt+"</font></p></html>");
    lbl_txt.setBounds(20, 45, 845, 328);
    lbl_txt.setForeground(Color.white);
    lbl_txt.setHorizontalAlignment(SwingConstants.CENTER);
    panel.add(lbl_txt);

    // Add OK button
    butOK = new ImgButton(main, 112, 52, "OK", main.getChatImg("ok_button.png"), main.getChatImg("ok_button_sel.png"), Color.white, Color.white);
    butOK.setBounds(386, 385, 112, 52);
    butOK.addActionListener(this);
    panel.add(butOK);

    if (!main.isRemote) {
      // Transparent 16 x 16 pixel cursor image
      BufferedImage cursorImg = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
      // Create a new blank cursor
      Cursor blankCursor = Toolkit.getDefaultToolkit().createCustomCursor(
                          cursorImg, new Point(0, 0), "blank cursor");
      // Set the blank cursor on the dialog
      setCursor(blankCursor);
    }

  }

  public void actionPerformed(ActionEvent e) {
    Object src = e.getSource();
    try {
      if (src == butOK) {
        main.current_para = null;
        main.faultwin = null;
        dispose();
      } 
    } catch(Exception error) {

    }
 
  }

  /**
   * Returns the file's lines joined by <br>, so lines "A" and "B" give "A<br>B". An empty file
   * gives null. A read error prints its trace and also gives null. The reader is closed in finally
   * either way.
   */
  String readFault(String fault) {
   String line = null;
   String fault_descrip = null;
   BufferedReader input;
  
    try {
      input = new BufferedReader(new FileReader("/var/run/om_faults/"+fault));
	try {
	  line = input.readLine();
	  fault_descrip = line;
	  while (line != null) {
	    line = input.readLine();
            if (line != null)
	      fault_descrip = fault_descrip + "<br>" + line;
	  }
 	} finally {
	  input.close();
	}
	return(fault_descrip);
    } catch (IOException ex) {
      ex.printStackTrace();
    }
    return(null);
  }
}
