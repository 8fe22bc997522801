/*
 * Shows a borderless on-screen keyboard dialog that collects a passphrase for a protected preset
 * and answers a server challenge with a hash of it. The constructor builds the background panel,
 * prompt and text box, then CreateAlphaButtons lays out the letter keys. The mode buttons swap
 * between that layout and the one from CreateNumericButtons, and the capsOn and numOn flags hold
 * the current mode. actionPerformed routes every key to insertChar or removeChar, which edit the
 * text at the caret. OK hashes the text with the challenge via challengeResponse, sends it through
 * MainContr, waits for main.passphrase_accepted to become non-negative, reports the outcome and
 * closes the dialog.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.swing.JDialog;

/**
 * The dialog registers itself as the ActionListener of every button it creates, so all button
 * clicks arrive in actionPerformed and are told apart by comparing the event source with these
 * fields.
 */
public class AuthenticateKeyboard extends JDialog implements ActionListener,KeyListener
{
    /**
     * Digit keys exist only while the numeric layout is shown; they stay null until
     * CreateNumericButtons first runs.
     */
    ImgButton key1, key2, key3, key4, key5, key6, key7, key8, key9, key0;
    ImgButton keyQ, keyW, keyE, keyR, keyT, keyY, keyU, keyI, keyO, keyP;
    /**
     * In numeric mode keyA through keyL are reassigned to blank, disabled placeholder buttons, so
     * these fields point at whichever row the current layout built.
     */
    ImgButton keyA, keyS, keyD, keyF, keyG, keyH, keyJ, keyK, keyL;
    ImgButton keyZ, keyX, keyC, keyV, keyB, keyN, keyM;
    /**
     * keyBacksp is rebuilt by both layout methods; keyShift is not created here.
     */
    ImgButton keyPeriod, keyUnderscore, keyBacksp, keyShift;
    ImgButton keyMinus, keyPlus, keyStar, keyDiv, keyEquals;
    ImgButton butOK, butCancel, butAZ, butaz, but09;

    /**
     * Pixel origins of each key row; keys are 72 wide and step by xoffset 80, leaving an 8 pixel
     * gap, so ten top-row keys starting at 46 end at 46 + 9*80 + 72 = 838, the right edge of the
     * 790-wide text box placed at x 48.
     */
    int numX = 46, numY = 155;
    int puncX = 126, puncY = 280;
    int topX = 46, topY = 155, xoffset = 80;
    /**
     * The middle row starts 40 pixels (half a step) right of the top row and the bottom row 40
     * more, giving a staggered keyboard look.
     */
    int midX = 86, midY = 220;
    /**
     * ctrlY is the shared y position of the mode, OK and CANCEL buttons along the bottom of the
     * 450-pixel-high dialog.
     */
    int botX = 126, botY = 285, ctrlY = 365;

    
    /**
     * field is only re-enabled by CANCEL when non-null.
     */
    ImgTextField field;
    MainContr main;
    BgrPanel panel;
    /**
     * txt receives the passphrase typed by the keys; insertChar and removeChar edit txt when it
     * has focus and txt2 otherwise.
     */
    ImgTextField txt, txt2;
    CheckBox view;
    CheckBox unprotect;
    /**
     * These labels and check boxes are on the keep-list of CreateAlphaButtons, so a layout switch
     * leaves them on the panel.
     */
    O11Label vlbl,unlbl;

	
    String edit_str;
    /**
     * capsOn chooses upper or lower case for letter keys; numOn records that the numeric layout is
     * shown so the letter-mode buttons know they must rebuild the alpha keys.
     */
    boolean capsOn = false;
    boolean numOn = false;
	/**
	 * preset is shown in the prompt text; group is stored by the constructor.
	 */
	String preset, group;
		
	O11Label msg;
	O11Label plbl,ulbl;

    ImgButton help;
    /**
     * insertChar refuses input only when the text is already longer than this, so the text can
     * reach 20 characters: at length 19 the check passes and the insert makes it 20.
     */
    int maxLength = 19;
	/**
	 * Challenge string sent by the caller; it is mixed into the hash and also echoed back in the
	 * presetpass command.
	 */
	String challenge;
	
    /**
     * Builds an 885 by 450 dialog with no window frame, whose single child is a panel of the same
     * size using absolute positioning.
     */
    public AuthenticateKeyboard(MainContr m, String challenge_string, String preset, String group)
    {
        setUndecorated(true);
        main = m;
		this.challenge = challenge_string;
		this.preset = preset;
		this.group = group;
        setBounds(100, 204, 885, 450);
        panel = new BgrPanel(main, main.getChatImg("kb_bgr.png"), 885, 450);
        // A null layout means every child must be given explicit bounds, which is why each widget
        // below calls setBounds.
        panel.setLayout(null);
        panel.setBounds(0, 0, 885, 450);
        add(panel);

		 msg = new O11Label("Enter the passphrase for protected preset " + preset + ".", 0, 18);
        msg.setBounds(48, 10, 790, 30);
        msg.setForeground(Color.white);
        panel.add(msg);
				
        txt = new ImgTextField(m, 790, 54, "", main.getChatImg("kb_txtbox.png"), main.getChatImg("kb_txtbox.png"), null);
        txt.setBounds(48, 55, 790, 54);
        panel.add(txt);

        // The alpha layout comes first, with lowercase selected, matching the initial capsOn
        // false.
        CreateAlphaButtons();

        // On a local display the pointer is hidden by a cursor made from a 16 by 16 ARGB image,
        // whose pixels start fully transparent.
        if (!main.isRemote)
        {
            BufferedImage cursorImg = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
            Cursor blankCursor = Toolkit.getDefaultToolkit().createCustomCursor(cursorImg, new Point(0, 0), "blank cursor");
            this.setCursor(blankCursor);
        }
    }

    /**
     * Rebuilds the panel as the letter layout: removes every child except the text fields, labels,
     * check boxes and help button, then creates the QWERTY rows, backspace, the three mode buttons
     * and OK/CANCEL.
     */
    private void CreateAlphaButtons()
    {
        // getComponents returns an array, so removing children inside the loop does not shift the
        // entries still to be visited.
        Component [] comps = panel.getComponents();
        for (int i = 0; i < comps.length; i++)
        {
            if (comps[i] != txt && comps[i]!=txt2 && comps[i]!=msg && comps[i]!=plbl && comps[i]!=ulbl
                && comps[i]!=help && comps[i] != vlbl && comps[i]!=view
				&& comps[i] != unlbl && comps[i]!=unprotect)
                panel.remove(comps[i]);
        }
        // Top row Q..P: ten keys at x = 46, 126, ..., 766, all at topY.
        int x = topX;
        keyQ = new ImgButton(main, 72, 52, "Q", main.getChatImg("key.png"), main.getChatImg("key_down.png"), Color.black, Color.white);
        keyQ.setBounds(x, topY, 72, 52);
        keyQ.addActionListener(this);
        panel.add(keyQ);
        x+= xoffset;
        keyW = new ImgButton(main, 72, 52, "W", main.getChatImg("key.png"), main.getChatImg("key_down.png"), Color.black, Color.white);
        keyW.setBounds(x, topY, 72, 52);
        keyW.addActionListener(this);
        panel.add(keyW);
        x+= xoffset;
        keyE = new ImgButton(main, 72, 52, "E", main.getChatImg("key.png"), main.getChatImg("key_down.png"), Color.black, Color.white);
        keyE.setBounds(x, topY, 72, 52);
        keyE.addActionListener(this);
        panel.add(keyE);
        x+= xoffset;
        keyR = new ImgButton(main, 72, 52, "R", main.getChatImg("key.png"), main.getChatImg("key_down.png"), Color.black, Color.white);
        keyR.setBounds(x, topY, 72, 52);
        keyR.addActionListener(this);
        panel.add(keyR);
        x+= xoffset;
        keyT = new ImgButton(main, 72, 52, "T", main.getChatImg("key.png"), main.getChatImg("key_down.png"), Color.black, Color.white);
        keyT.setBounds(x, topY, 72, 52);
        keyT.addActionListener(this);
        panel.add(keyT);
        x += xoffset;
        keyY = new ImgButton(main, 72, 52, "Y", main.getChatImg("key.png"), main.getChatImg("key_down.png"), Color.black, Color.white);
        keyY.setBounds(x, topY, 72, 52);
        keyY.addActionListener(this);
        panel.add(keyY);
        x+= xoffset;
        keyU = new ImgButton(main, 72, 52, "U", main.getChatImg("key.png"), main.getChatImg("key_down.png"), Color.black, Color.white);
        keyU.setBounds(x, topY, 72, 52);
        keyU.addActionListener(this);
        panel.add(keyU);
        x += xoffset;
        keyI = new ImgButton(main, 72, 52, "I", main.getChatImg("key.png"), main.getChatImg("key_down.png"), Color.black, Color.white);
        keyI.setBounds(x, topY, 72, 52);
        keyI.addActionListener(this);
        panel.add(keyI);
        x += xoffset;
        keyO = new ImgButton(main, 72, 52, "O", main.getChatImg("key.png"), main.getChatImg("key_down.png"), Color.black, Color.white);
        keyO.setBounds(x, topY, 72, 52);
        keyO.addActionListener(this);
        panel.add(keyO);
        x += xoffset;
        keyP = new ImgButton(main, 72, 52, "P", main.getChatImg("key.png"), main.getChatImg("key_down.png"), Color.black, Color.white);
        keyP.setBounds(x, topY, 72, 52);
        keyP.addActionListener(this);
        panel.add(keyP);

        
        // Middle row A..L: nine keys from x 86 to 726 at midY.
        x = midX;
        keyA = new ImgButton(main, 72, 52, "A", main.getChatImg("key.png"), main.getChatImg("key_down.png"), Color.black, Color.white);
        keyA.setBounds(x, midY, 72, 52);
        keyA.addActionListener(this);
        panel.add(keyA);
        x += xoffset;
        keyS = new ImgButton(main, 72, 52, "S", main.getChatImg("key.png"), main.getChatImg("key_down.png"), Color.black, Color.white);
        keyS.setBounds(x, midY, 72, 52);
        keyS.addActionListener(this);
        panel.add(keyS);
        x += xoffset;
        keyD = new ImgButton(main, 72, 52, "D", main.getChatImg("key.png"), main.getChatImg("key_down.png"), Color.black, Color.white);
        keyD.setBounds(x, midY, 72, 52);
        keyD.addActionListener(this);
        panel.add(keyD);
        x += xoffset;
        keyF = new ImgButton(main, 72, 52, "F", main.getChatImg("key.png"), main.getChatImg("key_down.png"), Color.black, Color.white);
        keyF.setBounds(x, midY, 72, 52);
        keyF.addActionListener(this);
        panel.add(keyF);
        x += xoffset;
        keyG = new ImgButton(main, 72, 52, "G", main.getChatImg("key.png"), main.getChatImg("key_down.png"), Color.black, Color.white);
        keyG.setBounds(x, midY, 72, 52);
        keyG.addActionListener(this);
        panel.add(keyG);
        x += xoffset;
        keyH = new ImgButton(main, 72, 52, "H", main.getChatImg("key.png"), main.getChatImg("key_down.png"), Color.black, Color.white);
        keyH.setBounds(x, midY, 72, 52);
        keyH.addActionListener(this);
        panel.add(keyH);
        x += xoffset;
        keyJ = new ImgButton(main, 72, 52, "J", main.getChatImg("key.png"), main.getChatImg("key_down.png"), Color.black, Color.white);
        keyJ.setBounds(x, midY, 72, 52);
        keyJ.addActionListener(this);
        panel.add(keyJ);
        x += xoffset;
        keyK = new ImgButton(main, 72, 52, "K", main.getChatImg("key.png"), main.getChatImg("key_down.png"), Color.black, Color.white);
        keyK.setBounds(x, midY, 72, 52);
        keyK.addActionListener(this);
        panel.add(keyK);
        x += xoffset;
        keyL = new ImgButton(main, 72, 52, "L", main.getChatImg("key.png"), main.getChatImg("key_down.png"), Color.black, Color.white);
        keyL.setBounds(x, midY, 72, 52);
        keyL.addActionListener(this);
        panel.add(keyL);

        // Bottom row Z..M: seven keys from x 126, then backspace in the next slot at 126 + 7*80 =
        // 686.
        x = botX;
        keyZ = new ImgButton(main, 72, 52, "Z", main.getChatImg("key.png"), main.getChatImg("key_down.png"), Color.black, Color.white);
        keyZ.setBounds(x, botY, 72, 52);
        keyZ.addActionListener(this);
        panel.add(keyZ);
        x += xoffset;
        keyX = new ImgButton(main, 72, 52, "X", main.getChatImg("key.png"), main.getChatImg("key_down.png"), Color.black, Color.white);
        keyX.setBounds(x, botY, 72, 52);
        keyX.addActionListener(this);
        panel.add(keyX);
        x += xoffset;
        keyC = new ImgButton(main, 72, 52, "C", main.getChatImg("key.png"), main.getChatImg("key_down.png"), Color.black, Color.white);
        keyC.setBounds(x, botY, 72, 52);
        keyC.addActionListener(this);
        panel.add(keyC);
        x += xoffset;
        keyV = new ImgButton(main, 72, 52, "V", main.getChatImg("key.png"), main.getChatImg("key_down.png"), Color.black, Color.white);
        keyV.setBounds(x, botY, 72, 52);
        keyV.addActionListener(this);
        panel.add(keyV);
        x += xoffset;
        keyB = new ImgButton(main, 72, 52, "B", main.getChatImg("key.png"), main.getChatImg("key_down.png"), Color.black, Color.white);
        keyB.setBounds(x, botY, 72, 52);
        keyB.addActionListener(this);
        panel.add(keyB);
        x += xoffset;
        keyN = new ImgButton(main, 72, 52, "N", main.getChatImg("key.png"), main.getChatImg("key_down.png"), Color.black, Color.white);
        keyN.setBounds(x, botY, 72, 52);
        keyN.addActionListener(this);
        panel.add(keyN);
        x += xoffset;
        keyM = new ImgButton(main, 72, 52, "M", main.getChatImg("key.png"), main.getChatImg("key_down.png"), Color.black, Color.white);
        keyM.setBounds(x, botY, 72, 52);
        keyM.addActionListener(this);
        panel.add(keyM);
        x += xoffset;
        // Backspace has no text label; its images alone show what it is, so no text colours are
        // passed.
        keyBacksp = new ImgButton(main, 72, 52, "", main.getChatImg("backsp.png"), main.getChatImg("backsp_down.png"), null, null);
        keyBacksp.setBounds(x, botY, 72, 52);
        keyBacksp.addActionListener(this);
        panel.add(keyBacksp);
        
        // The three mode buttons are new objects on every rebuild, so actionPerformed must set
        // their pressed state after this method returns.
        butAZ = new ImgButton(main, 112, 52, "A-Z", main.getChatImg("alpha.png"), main.getChatImg("alpha_sel.png"), Color.black, Color.white);
        butAZ.setBounds(20, ctrlY, 112, 52);
        butAZ.addActionListener(this);
        panel.add(butAZ);
        
        butaz = new ImgButton(main, 112, 52, "a-z", main.getChatImg("alpha.png"), main.getChatImg("alpha_sel.png"), Color.black, Color.white);
        butaz.setBounds(140, ctrlY, 112, 52);
        butaz.addActionListener(this);
        // Lowercase is shown as selected by default; when A-Z triggers a rebuild, actionPerformed
        // overrides this afterwards.
        butaz.setPressed(true);
        panel.add(butaz);
        
        but09 = new ImgButton(main, 112, 52, "0-9*/=", main.getChatImg("alpha.png"), main.getChatImg("alpha_sel.png"), Color.black, Color.white);
        but09.setBounds(260, ctrlY, 112, 52);
        but09.addActionListener(this);
        panel.add(but09);
        

        // OK and CANCEL share the same images and differ only in label and x position (550 and
        // 670).
        butOK = new ImgButton(main, 112, 52, "OK", main.getChatImg("ok_button.png"), main.getChatImg("ok_button_sel.png"), Color.white, Color.white);
        butOK.setBounds(550, ctrlY, 112, 52);
        butOK.addActionListener(this);
        panel.add(butOK);
        butCancel = new ImgButton(main, 112, 52, "CANCEL", main.getChatImg("ok_button.png"), main.getChatImg("ok_button_sel.png"), Color.white, Color.white);
        butCancel.setBounds(670, ctrlY, 112, 52);
        butCancel.addActionListener(this);
        panel.add(butCancel);
        
       
        // Repaint so removed keys vanish and the new ones appear at once.
        panel.repaint();
    }

    /**
     * Rebuilds the panel as the digit and symbol layout; its keep-list is shorter than the alpha
     * one, so the check boxes and their labels are removed here as well.
     */
    private void CreateNumericButtons()
    {
        Component [] comps = panel.getComponents();
        for (int i = 0; i < comps.length; i++)
        {
            if (
				comps[i] != txt && 
				comps[i]!=txt2 && comps[i]!=msg && 
				comps[i]!=plbl && comps[i]!=ulbl && 
				comps[i]!=help)
				panel.remove(comps[i]);
        }
        // Digit row 1..0 uses the same ten slots as the letter top row, since numX and numY equal
        // topX and topY.
        int x = numX;
        key1 = new ImgButton(main, 72, 52, "1", main.getChatImg("key.png"), main.getChatImg("key_down.png"), Color.black, Color.white);
        key1.setBounds(x, numY, 72, 52);
        key1.addActionListener(this);
        panel.add(key1);
        x+= xoffset;
        key2 = new ImgButton(main, 72, 52, "2", main.getChatImg("key.png"), main.getChatImg("key_down.png"), Color.black, Color.white);
        key2.setBounds(x, numY, 72, 52);
        key2.addActionListener(this);
        panel.add(key2);
        x+= xoffset;
        key3 = new ImgButton(main, 72, 52, "3", main.getChatImg("key.png"), main.getChatImg("key_down.png"), Color.black, Color.white);
        key3.setBounds(x, numY, 72, 52);
        key3.addActionListener(this);
        panel.add(key3);
        x+= xoffset;
        key4 = new ImgButton(main, 72, 52, "4", main.getChatImg("key.png"), main.getChatImg("key_down.png"), Color.black, Color.white);
        key4.setBounds(x, numY, 72, 52);
        key4.addActionListener(this);
        panel.add(key4);
        x+= xoffset;
        key5 = new ImgButton(main, 72, 52, "5", main.getChatImg("key.png"), main.getChatImg("key_down.png"), Color.black, Color.white);
        key5.setBounds(x, numY, 72, 52);
        key5.addActionListener(this);
        panel.add(key5);
        x += xoffset;
        key6 = new ImgButton(main, 72, 52, "6", main.getChatImg("key.png"), main.getChatImg("key_down.png"), Color.black, Color.white);
        key6.setBounds(x, numY, 72, 52);
        key6.addActionListener(this);
        panel.add(key6);
        x+= xoffset;
        key7 = new ImgButton(main, 72, 52, "7", main.getChatImg("key.png"), main.getChatImg("key_down.png"), Color.black, Color.white);
        key7.setBounds(x, numY, 72, 52);
        key7.addActionListener(this);
        panel.add(key7);
        x += xoffset;
        key8 = new ImgButton(main, 72, 52, "8", main.getChatImg("key.png"), main.getChatImg("key_down.png"), Color.black, Color.white);
        key8.setBounds(x, numY, 72, 52);
        key8.addActionListener(this);
        panel.add(key8);
        x+= xoffset;
        key9 = new ImgButton(main, 72, 52, "9", main.getChatImg("key.png"), main.getChatImg("key_down.png"), Color.black, Color.white);
        key9.setBounds(x, numY, 72, 52);
        key9.addActionListener(this);
        panel.add(key9);
        x += xoffset;
        key0 = new ImgButton(main, 72, 52, "0", main.getChatImg("key.png"), main.getChatImg("key_down.png"), Color.black, Color.white);
        key0.setBounds(x, numY, 72, 52);
        key0.addActionListener(this);
        panel.add(key0);

        // The middle row is refilled with blank, disabled keys drawn with the disabled image, so
        // the layout keeps its shape while offering no letters.
        x = midX;
        keyA = new ImgButton(main, 72, 52, "", main.getChatImg("key_dis.png"), main.getChatImg("key_dis.png"), Color.black, Color.white);
        keyA.setBounds(x, midY, 72, 52);
        keyA.setEnabled(false);
        keyA.addActionListener(this);
        panel.add(keyA);
        x += xoffset;
        keyS = new ImgButton(main, 72, 52, "", main.getChatImg("key_dis.png"), main.getChatImg("key_dis.png"), Color.black, Color.white);
        keyS.setBounds(x, midY, 72, 52);
        keyS.setEnabled(false);
        keyS.addActionListener(this);
        panel.add(keyS);
        x += xoffset;
        keyD = new ImgButton(main, 72, 52, "", main.getChatImg("key_dis.png"), main.getChatImg("key_dis.png"), Color.black, Color.white);
        keyD.setBounds(x, midY, 72, 52);
        keyD.addActionListener(this);
        keyD.setEnabled(false);
        panel.add(keyD);
        x += xoffset;
        keyF = new ImgButton(main, 72, 52, "", main.getChatImg("key_dis.png"), main.getChatImg("key_dis.png"), Color.black, Color.white);
        keyF.setBounds(x, midY, 72, 52);
        keyF.addActionListener(this);
        keyF.setEnabled(false);
        panel.add(keyF);
        x += xoffset;
        keyG = new ImgButton(main, 72, 52, "", main.getChatImg("key_dis.png"), main.getChatImg("key_dis.png"), Color.black, Color.white);
        keyG.setBounds(x, midY, 72, 52);
        keyG.addActionListener(this);
        keyG.setEnabled(false);
        panel.add(keyG);
        x += xoffset;
        keyH = new ImgButton(main, 72, 52, "", main.getChatImg("key_dis.png"), main.getChatImg("key_dis.png"), Color.black, Color.white);
        keyH.setBounds(x, midY, 72, 52);
        keyH.addActionListener(this);
        keyH.setEnabled(false);
        panel.add(keyH);
        x += xoffset;
        keyJ = new ImgButton(main, 72, 52, "", main.getChatImg("key_dis.png"), main.getChatImg("key_dis.png"), Color.black, Color.white);
        keyJ.setBounds(x, midY, 72, 52);
        keyJ.addActionListener(this);
        keyJ.setEnabled(false);
        panel.add(keyJ);
        x += xoffset;
        keyK = new ImgButton(main, 72, 52, "", main.getChatImg("key_dis.png"), main.getChatImg("key_dis.png"), Color.black, Color.white);
        keyK.setBounds(x, midY, 72, 52);
        keyK.addActionListener(this);
        keyK.setEnabled(false);
        panel.add(keyK);
        x += xoffset;
        keyL = new ImgButton(main, 72, 52, "", main.getChatImg("key_dis.png"), main.getChatImg("key_dis.png"), Color.black, Color.white);
        keyL.setBounds(x, midY, 72, 52);
        keyL.addActionListener(this);
        keyL.setEnabled(false);
        panel.add(keyL);

        // Seven symbol keys start at puncX 126 on puncY, five pixels above the bottom letter row;
        // each uses a 22-point Serif font and a label padded with spaces.
        x = puncX;
        keyMinus = new ImgButton(main, 72, 52, " -    ", main.getChatImg("key.png"), main.getChatImg("key_down.png"), Color.black, Color.white);
        keyMinus.setBounds(x, puncY, 72, 52);
        keyMinus.setFont(new Font("Serif", Font.PLAIN, 22));
        keyMinus.addActionListener(this);
        panel.add(keyMinus);
        x += xoffset;
        keyPlus = new ImgButton(main, 72, 52, "+   ", main.getChatImg("key.png"), main.getChatImg("key_down.png"), Color.black, Color.white);
        keyPlus.setBounds(x, puncY, 72, 52);
        keyPlus.setFont(new Font("Serif", Font.PLAIN, 22));
        keyPlus.addActionListener(this);
        panel.add(keyPlus);
        x += xoffset;
        keyStar = new ImgButton(main, 72, 52, "*   ", main.getChatImg("key.png"), main.getChatImg("key_down.png"), Color.black, Color.white);
        keyStar.setBounds(x, puncY, 72, 52);
        keyStar.setFont(new Font("Serif", Font.PLAIN, 22));
        keyStar.addActionListener(this);
        panel.add(keyStar);
        x += xoffset;
        keyDiv = new ImgButton(main, 72, 52, "/   ", main.getChatImg("key.png"), main.getChatImg("key_down.png"), Color.black, Color.white);
        keyDiv.setBounds(x, puncY, 72, 52);
        keyDiv.addActionListener(this);
        keyDiv.setFont(new Font("Serif", Font.PLAIN, 22));
        panel.add(keyDiv);
        x += xoffset;
        keyEquals = new ImgButton(main, 72, 52, "=   ", main.getChatImg("key.png"), main.getChatImg("key_down.png"), Color.black, Color.white);
        keyEquals.setBounds(x, puncY, 72, 52);
        keyEquals.setFont(new Font("Serif", Font.PLAIN, 22));
        keyEquals.addActionListener(this);
        panel.add(keyEquals);
        x += xoffset;
        keyPeriod = new ImgButton(main, 72, 52, ".   ", main.getChatImg("key.png"), main.getChatImg("key_down.png"), Color.black, Color.white);
        keyPeriod.setFont(new Font("Serif", Font.PLAIN, 22));
        keyPeriod.setBounds(x, puncY, 72, 52);
        keyPeriod.addActionListener(this);
        panel.add(keyPeriod);
        x += xoffset;
        keyUnderscore = new ImgButton(main, 72, 52, "_   ", main.getChatImg("key.png"), main.getChatImg("key_down.png"), Color.black, Color.white);
        keyUnderscore.setFont(new Font("Serif", Font.PLAIN, 22));
        keyUnderscore.setBounds(x, puncY, 72, 52);
        keyUnderscore.addActionListener(this);
        panel.add(keyUnderscore);
        x += xoffset;
        // Backspace takes the slot after the seven symbols, x = 126 + 7*80 = 686, but at botY
        // rather than puncY.
        keyBacksp = new ImgButton(main, 72, 52, "", main.getChatImg("backsp.png"), main.getChatImg("backsp_down.png"), Color.black, Color.white);
        keyBacksp.setBounds(x, botY, 72, 52);
        keyBacksp.addActionListener(this);
        panel.add(keyBacksp);
        
        // No mode button is marked pressed here; the but09 branch of actionPerformed marks but09
        // after this returns.
        butAZ = new ImgButton(main, 112, 52, "A-Z", main.getChatImg("alpha.png"), main.getChatImg("alpha_sel.png"), Color.black, Color.white);
        butAZ.setBounds(20, ctrlY, 112, 52);
        butAZ.addActionListener(this);
        panel.add(butAZ);
        
        butaz = new ImgButton(main, 112, 52, "a-z", main.getChatImg("alpha.png"), main.getChatImg("alpha_sel.png"), Color.black, Color.white);
        butaz.setBounds(140, ctrlY, 112, 52);
        butaz.addActionListener(this);
        panel.add(butaz);
        
        but09 = new ImgButton(main, 112, 52, "0-9*/=", main.getChatImg("alpha.png"), main.getChatImg("alpha_sel.png"), Color.black, Color.white);
        but09.setBounds(260, ctrlY, 112, 52);
        but09.addActionListener(this);
        panel.add(but09);
        
        butOK = new ImgButton(main, 112, 52, "OK", main.getChatImg("ok_button.png"), main.getChatImg("ok_button_sel.png"), Color.white, Color.white);
        butOK.setBounds(550, ctrlY, 112, 52);
        butOK.addActionListener(this);
        panel.add(butOK);
        butCancel = new ImgButton(main, 112, 52, "CANCEL", main.getChatImg("ok_button.png"), main.getChatImg("ok_button_sel.png"), Color.white, Color.white);
        butCancel.setBounds(670, ctrlY, 112, 52);
        butCancel.addActionListener(this);
        panel.add(butCancel);
       
        
        panel.repaint();
    }

    /**
     * Inserts c at the caret of the focused text field and moves the caret past it; for "ab" with
     * caret 1, inserting 'x' gives "axb" with caret 2.
     */
    public void insertChar(char c)
    {
		ImgTextField t;
		
		// Whichever of txt or txt2 has focus is edited; when txt lacks focus, txt2 is used.
		if (txt.hasFocus())
			t = txt;
		else
			t = txt2;
		
        // Silently drops the character once the text is over maxLength, so pressing more keys does
        // nothing.
        if (t.getText().length() > maxLength)
            return;
        int pos = t.getCaretPosition();
        String before = t.getText().substring(0,pos);
        String after = t.getText().substring(pos);
        t.setText(before  + c + after);
        t.setCaretPosition(pos+1);
    }
    /**
     * Deletes the character just before the caret; for "abc" with caret 2 the result is "ac" with
     * caret 1.
     */
    public void removeChar()
    {
        ImgTextField t;
		
		if (txt.hasFocus())
			t = txt;
		else
			t = txt2;
        // With the caret at 0, substring(0, -1) throws StringIndexOutOfBoundsException, which
        // actionPerformed catches and prints, leaving the text unchanged.
        int pos = t.getCaretPosition();
        String before = t.getText().substring(0,pos-1);
        String after = t.getText().substring(pos);
        t.setText(before + after);
        t.setCaretPosition(pos-1);
        
    }

    /**
     * The KeyListener methods do nothing; all text entry here goes through the on-screen buttons
     * and actionPerformed.
     */
    public void keyTyped(KeyEvent e)
    {
    }
    public void keyPressed(KeyEvent e)
    {
    }
    public void keyReleased(KeyEvent e)
    {
    }

    /**
     * Dispatches a button click by comparing its source with the key fields in turn; the first
     * match wins, and any exception from the handlers is printed and swallowed.
     */
    public void actionPerformed(ActionEvent e)
    {
        Object src =e.getSource();
        try
        {
            // Digit and symbol keys insert a fixed character regardless of capsOn.
            if (src == key1)
                insertChar('1');
            else if (src == key2)
                insertChar('2');
            else if (src == key3)
                insertChar('3');
            else if (src == key4)
                insertChar('4');
            else if (src == key5)
                insertChar('5');
            else if (src == key6)
                insertChar('6');
            else if (src == key7)
                insertChar('7');
            else if (src == key8)
                insertChar('8');
            else if (src == key9)
                insertChar('9');
            else if (src == key0)
                insertChar('0');
            else if (src == keyUnderscore)
                insertChar('_');
            else if (src == keyPeriod)
                insertChar('.');
            else if (src == keyPlus)
                insertChar('+');
            else if (src == keyMinus)
                insertChar('-');
            else if (src == keyStar)
                insertChar('*');
            else if (src == keyDiv)
                insertChar('/');
            else if (src == keyEquals)
                insertChar('=');
            
            else if (src == keyQ)
            {
                // Each letter key inserts its upper or lower form according to capsOn, which only
                // the A-Z and a-z buttons change.
                if (capsOn)
                    insertChar('Q');
                else
                    insertChar('q');
            }
            else if (src == keyW)
            {
                if (capsOn)
                    insertChar('W');
                else
                    insertChar('w');
            }
            else if (src == keyE)
            {
                if (capsOn)
                    insertChar('E');
                else
                    insertChar('e');
            }
            else if (src == keyR)
            {
                if (capsOn)
                    insertChar('R');
                else
                    insertChar('r');
            }
            else if (src == keyT)
            {
                if (capsOn)
                    insertChar('T');
                else
                    insertChar('t');
            }
            else if (src == keyY)
            {
                if (capsOn)
                    insertChar('Y');
                else
                    insertChar('y');
            }
            else if (src == keyU)
            {
                if (capsOn)
                    insertChar('U');
                else
                    insertChar('u');
            }
            else if (src == keyI)
            {
                if (capsOn)
                    insertChar('I');
                else
                    insertChar('i');
            }
            else if (src == keyO)
            {
                if (capsOn)
                    insertChar('O');
                else
                    insertChar('o');
            }
            else if (src == keyP)
            {
                if (capsOn)
                    insertChar('P');
                else
                    insertChar('p');
            }
            else if (src == keyA)
            {
                if (capsOn)
                    insertChar('A');
                else
                    insertChar('a');
            }
            else if (src == keyS)
            {
                if (capsOn)
                    insertChar('S');
                else
                    insertChar('s');
            }
            else if (src == keyD)
            {
                if (capsOn)
                    insertChar('D');
                else
                    insertChar('d');
            }
            else if (src == keyF)
            {
                if (capsOn)
                    insertChar('F');
                else
                    insertChar('f');
            }
            else if (src == keyG)
            {
                if (capsOn)
                    insertChar('G');
                else
                    insertChar('g');
            }
            else if (src == keyH)
            {
                if (capsOn)
                    insertChar('H');
                else
                    insertChar('h');
            }
            else if (src == keyJ)
            {
                if (capsOn)
                    insertChar('J');
                else
                    insertChar('j');
            }
            else if (src == keyK)
            {
                if (capsOn)
                    insertChar('K');
                else
                    insertChar('k');
            }
            else if (src == keyL)
            {
                if (capsOn)
                    insertChar('L');
                else
                    insertChar('l');
            }
            else if (src == keyZ)
            {
                if (capsOn)
                    insertChar('Z');
                else
                    insertChar('z');
            }
            else if (src == keyX)
            {
                if (capsOn)
                    insertChar('X');
                else
                    insertChar('x');
            }
            else if (src == keyC)
            {
                if (capsOn)
                    insertChar('C');
                else
                    insertChar('c');
            }
            else if (src == keyV)
            {
                if (capsOn)
                    insertChar('V');
                else
                    insertChar('v');
            }
            else if (src == keyB)
            {
                if (capsOn)
                    insertChar('B');
                else
                    insertChar('b');
            }
            else if (src == keyN)
            {
                if (capsOn)
                    insertChar('N');
                else
                    insertChar('n');
            }
            else if (src == keyM)
            {
                if (capsOn)
                    insertChar('M');
                else
                    insertChar('m');
            }

            else if (src == keyBacksp)
            {
                // Backspace works the same in both layouts because both rebuild keyBacksp.
                removeChar();
                
            }
            else if (src == butAZ)
            {
                // Rebuilding only when leaving numeric mode keeps the existing letter keys
                // otherwise; pressed states are set after the rebuild because it creates fresh
                // mode buttons.
                if (numOn)
                    CreateAlphaButtons();
                capsOn=true;
                numOn = false;
				butAZ.setPressed(true);
				butaz.setPressed(false);
				but09.setPressed(false);
				// Returning here skips the repaint at the end of the try block; the mode buttons
				// handle their own pressed-state display.
				return;
            }
            else if (src == butaz)
            {
                if (numOn)
                    CreateAlphaButtons();
                capsOn=false;
                numOn=false;
				butAZ.setPressed(false);
				butaz.setPressed(true);
				but09.setPressed(false);
                return;
            }
            
            else if (src  == but09)
            {
                // numOn is set before the rebuild so a later A-Z or a-z press knows to restore the
                // letter layout.
                numOn = true;
                CreateNumericButtons();
				butAZ.setPressed(false);
				butaz.setPressed(false);
				but09.setPressed(true);
            } 
            else if (src == butOK)
            {
                // The hash is always computed from txt, whatever field had focus while typing.
                String resp = challengeResponse(txt.getText(), challenge);

				// Sends command 'c' with text "presetpass <challenge> <response>"; e.g. challenge
				// "abc" yields "presetpass abc " followed by 32 hex digits.
				main.sendCommand('c', "presetpass " + challenge + " " + resp);

				// wait until the server answer has been stored
				while (main.passphrase_accepted < 0)
				{
					
				}
				// The spin loop above ends only when main.passphrase_accepted turns non-negative,
				// so another thread must store the server's answer there; 0 selects the rejection
				// text and 1 the acceptance text, and any other value leaves msg null.
				String msg = null;
				String title = "Preset Protection";
				if (main.passphrase_accepted == 0)
					msg = "Invalid passphrase for protected preset.";
				else if (main.passphrase_accepted == 1)
					msg = "Passphrase for protected preset was validated. You may now access the protected preset.";

				// A one-button message window wraps msg in HTML and is placed at a fixed screen
				// position.
				String labels[] = {"OK"};
				MsgWnd wnd = 
					new MsgWnd(main, title, "<html><p align=left><font size=4 face=\"Museo Sans 500\">" + msg + "</font></p><br><br></html>",
					main.getChatImg("msg_wnd.png"), main.getChatImg("button.png"), main.getChatImg("button_sel.png"), 1, labels);

                wnd.setBounds(438, 316, 403, 135);
                wnd.setPreferredSize(wnd.getSize());
                wnd.setVisible(true);
 
				// The keyboard dialog closes after the result window is shown, whatever the
				// outcome.
				dispose();
            }
            else if (src == butCancel)
            {
                // Cancel re-enables the stored field, if any, and closes without sending anything.
                if (field!=null)
                    field.setEnabled(true);
                dispose();
            }
            else if (src == help)
            {
                // The help button delegates to MainContr.get_passcode.
                main.get_passcode();
            }
            

            // Repaints after every handled click except the two letter-mode buttons, which return
            // early.
            this.repaint();
        }
        catch (Exception ex)
        {
            // Any exception, including those from the hashing or string edits, is only printed to
            // standard output; the dialog stays open.
            System.out.println(ex);
        }
    }

	// MD5(challenge + MD5(input)) as a zero-padded 32-digit hex string
	String challengeResponse(String input, String challenge) throws NoSuchAlgorithmException
	{
		// getInstance throws NoSuchAlgorithmException if MD5 is unavailable; actionPerformed
		// catches it.
		MessageDigest md = MessageDigest.getInstance("MD5");
		// Both strings are turned into bytes with the platform default charset, so non-ASCII
		// passphrases hash according to that charset.
		byte[] input_digest = md.digest(input.getBytes());
		// reset clears any state before the second digest; digest already resets, so the outer
		// hash starts from the challenge bytes either way.
		md.reset();
		md.update(challenge.getBytes());
		md.update(input_digest);
		byte[] sum = md.digest();
		// Signum 1 makes the 16 digest bytes read as a non-negative number, so a first byte of
		// 0x80 or above produces no minus sign.
		BigInteger bi = new BigInteger(1, sum);
		// toString(16) gives lowercase hex with leading zeros dropped: a digest beginning with
		// byte 0x0a yields 31 digits, and the loop below pads it back to 32.
		String resp = bi.toString(16);
		while (resp.length() < 32)
			resp = "0" + resp;
		return resp;
	}
	
	/**
	 * Hashes each argument with MD5 and concatenates the decimal values of all 32 bytes, 16 per
	 * argument, after mapping each positive byte c to (c - 1) XOR 255; zero and negative bytes are
	 * appended unchanged with their sign.
	 */
	String addSums(String sum1, String sum2) throws NoSuchAlgorithmException
	{
		StringBuffer sbuf = new StringBuffer();
		MessageDigest md = MessageDigest.getInstance("MD5");
		byte[] raw = md.digest(sum1.getBytes());
		for (int i = 0; i < raw.length; i++)
		{
			// Reading a byte into an int keeps Java's sign, so values range from -128 to 127.
			int c = raw[i];
			// The mapping moves positive bytes into 128..255: 1 becomes 0 XOR 255 = 255 and 127
			// becomes 126 XOR 255 = 129.
			if (c > 0)
				c = (Math.abs(c) - 1) ^ 255;
			sbuf.append(c);
		}
		// digest resets the MessageDigest, so the same instance can hash sum2 without an explicit
		// reset.
		byte[] raw2 = md.digest(sum2.getBytes());
		for (int i = 0; i < raw2.length; i++)
		{
			int c = raw2[i];
			if (c > 0)
				c = (Math.abs(c) - 1) ^ 255;
			sbuf.append(c);
		}
		return sbuf.toString();
	}
	
	/**
	 * Maps a value 0..15 to one uppercase hex digit: 7 gives '7' and 11 gives 'A' + 1 = 'B';
	 * values over 15 continue past 'F', and negative values fall into the digit branch.
	 */
	String toHex(int s)
	{
		if (s < 10)
			return new StringBuffer().append((char) ('0' + s)).toString();
		else
			return new StringBuffer().append((char) ('A' + (s - 10))).toString();
	}
}
