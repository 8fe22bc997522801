/*
 * Builds the LiveWire part of the setup pane: output rows with a channel field and an enable box,
 * input rows with a channel field and a mode drop-down, an Apply button for each side, and a sync
 * label and meter. Fields start from the configuration loaded through main.lw_data. Each Apply
 * copies the fields back into main.lw_data, sends them and rebuilds main's LiveWire block.
 * Pressing one of the four channel fields opens an on-screen Keyboard for it.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedReader;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Listens both for the Apply buttons and enable boxes and for presses on the channel fields.
 */
public class LiveWireConfig implements MouseListener, ActionListener {
	JPanel src_panel, dst_panel;
	O11Label lblName,lblChannelOut,lblModeOut,lblChanIn,lblModeIn;
	ImgTextField[] src,psnm,rtpa,channel;
	ImgTextField src2,psnm2,rtpa2,channel2;
	ImgTextField[] dst_name,dst_chnl;
	DropDown[] dst_mode;
	ImgButton btApply,btDstApply;
	DropDown[] mode;
	CheckBox[] enable;
	MainContr main;
	LWSRC srcConfig; //SRC config. variables
	LWDST dstConfig; //DST config. variables 
	BufferedReader lwrcp_in_stream;
	int lwrcpPort = 93;
	/**
	 * Row count for both sides; the arrays and the srcConfig and dstConfig objects are all sized
	 * by it, while mousePressed handles exactly indexes 0 and 1.
	 */
	int numOfSrcs = 2;
	boolean lwrcp_connected = false;
	boolean isSRC = false;
	boolean isDST = false;
	String[] modes = {"LiveStream", "Standard"};
	/**
	 * Drop-down order fixes the stored mode: index 0 is "From Source" and 1 is "To Source", and
	 * that index is written to and read from dstConfig.
	 */
	String[] dst_modes={"From Source","To Source"};
	JButton test;
	
	boolean keyboard_visible = false;
	
	
	O11Label lastLabel;
	
	
	
	
	public LiveWireConfig(MainContr mainContr) {
		
		main = mainContr;
		srcConfig = new LWSRC(numOfSrcs);
		dstConfig = new LWDST(numOfSrcs);
		
		
		src = new ImgTextField[numOfSrcs];
		rtpa = new ImgTextField[numOfSrcs];
		channel = new ImgTextField[numOfSrcs];
		mode = new DropDown[numOfSrcs];
		enable = new CheckBox[numOfSrcs];
		
		dst_chnl = new ImgTextField[numOfSrcs];
		dst_mode = new DropDown[numOfSrcs];
				
		
		O11Label outTitle = new O11Label("Output from Omnia 11", 0);
		outTitle.setForeground(Color.WHITE);
		outTitle.setBounds(812, 130, 256, 20);
		main.setup_pane.add(outTitle);
		
		lblChannelOut = new O11Label("Channel");
		lblChannelOut.setBounds(895, 155, 70, 20);
		lblChannelOut.setForeground(Color.WHITE);
		main.setup_pane.add(lblChannelOut);
		
		O11Label lblEnable = new O11Label("Enable");
		lblEnable.setBounds(1035, 155, 70, 20);
		lblEnable.setForeground(Color.WHITE);
		main.setup_pane.add(lblEnable);
		
		// Loads the stored configuration first, because both row loops below fill their fields
		// from main.lw_data.
		main.lw_data.readConfig();

		
		// Rows start at y 185 and step 45, so with two rows they sit at 185 and 230 and the Apply
		// button lands at 275.
		int y = 185;
		for(int i=0; i<numOfSrcs; i++) {
			
			lastLabel = new O11Label("Output #" + Integer.toString(i+1));
			lastLabel.setBounds(812, y, 70, 32);
			lastLabel.setForeground(Color.WHITE);
			main.setup_pane.add(lastLabel);

						
			channel[i] = new ImgTextField(main, 120, 32, "", main.getChatImg("textbox.png"), main.getChatImg("textbox.png"), null);
			channel[i].setBounds(895, y, 120, 32);
			channel[i].addActionListener(this);
			channel[i].addMouseListener(this);
			// Shows the channel stored in main.lw_data for this output as its decimal text.
			channel[i].setText(Integer.toString(main.lw_data.srcConfig.getChannel(i)));
			main.setup_pane.add(channel[i]);

			
			enable[i] = new CheckBox(34, 34, main.getChatImg("check_box.png"), main.getChatImg("check_box_sel.png"), true);
			// Placed 2 px above the row so the 34 px box lines up with the 32 px text field.
			enable[i].setBounds(1035, y - 2, 34, 34);
			enable[i].setBackground(main.tab_on_bgrColor);
			enable[i].addActionListener(this);
			
			// A stored enable of 1 shows the box pressed; any other value leaves it as
			// constructed.
			if(main.lw_data.srcConfig.getEnable(i) == 1)
				enable[i].setPressed(true);
			
			main.setup_pane.add(enable[i]);
			
			y = y + 45;
			
		
		}
		
		
		btApply = new ImgButton(main,142, 40, "APPLY", main.getChatImg("button.png"), main.getChatImg("button_sel.png"), Color.WHITE, Color.WHITE);
		btApply.setBounds(870, y, 142, 40);
		btApply.addActionListener(this);
		main.setup_pane.add(btApply);
		
		ImageIcon div = new ImageIcon(main.getChatImg("hdivider.png"));
		O11Label label = new O11Label();
    	label.setIcon(div);
    	label.setBounds(628, 100, 2, 260);
    	main.setup_pane.add(label);
    	
    	
    	O11Label inTitle = new O11Label("Input to Omnia 11", 0);
		inTitle.setForeground(Color.WHITE);
		inTitle.setBounds(130, 130, 370, 20);
		main.setup_pane.add(inTitle);
		
		O11Label lblInChan = new O11Label("Channel");
		lblInChan.setBounds(210, 155, 70, 20);
		lblInChan.setForeground(Color.WHITE);
		main.setup_pane.add(lblInChan);
		
		
		O11Label lblInMode = new O11Label("Mode");
		lblInMode.setBounds(353, 155, 70, 20);
		lblInMode.setForeground(Color.WHITE);
		main.setup_pane.add(lblInMode);
		
		// Restarts at 185 so each input row lines up with the matching output row on the other
		// side.
		y = 185;
		for(int i=0; i<numOfSrcs; i++) {
			
			lastLabel = new O11Label("Input #" + Integer.toString(i+1));
			lastLabel.setBounds(130, y, 70, 32);
			lastLabel.setForeground(Color.WHITE);
			main.setup_pane.add(lastLabel);

			
			dst_chnl[i] = new ImgTextField(main, 120, 32, "", main.getChatImg("textbox.png"), main.getChatImg("textbox.png"), null);
			dst_chnl[i].setBounds(210, y, 120, 32);
			dst_chnl[i].addMouseListener(this);
			dst_chnl[i].setText(Integer.toString(main.lw_data.dstConfig.getChannel(i)));
			main.setup_pane.add(dst_chnl[i]);
			
			dst_mode[i]=new DropDown(main, 150, 40, main.getChatImg("drop_down_small.png"), main.getChatImg("textbox.png"), dst_modes);
			dst_mode[i].setBounds(353, y-4, 150, 40);
			dst_mode[i].setForeground(Color.WHITE);
			// Selects the stored mode, which is used directly as an index into dst_modes.
			dst_mode[i].setIndex(main.lw_data.dstConfig.getMode(i));
			main.setup_pane.add(dst_mode[i]);
			
			y = y + 45;
			
		
		}
		
		btDstApply = new ImgButton(main,142, 40, "APPLY", main.getChatImg("button.png"), main.getChatImg("button_sel.png"), Color.WHITE, Color.WHITE);
		btDstApply.setBounds(245, y, 142, 40);
		btDstApply.addActionListener(this);
		main.setup_pane.add(btDstApply);				

		String[] sync_displ_vals={"LW Sync","LW Master"};
        String[] sync_vals={"0","1"};
        // Label bound to parameter IOB_lwsync_mast, showing "LW Sync" for value "0" and "LW
        // Master" for "1".
        main.lbl_sync=new ParaLabel(main,"IOB_lwsync_mast",sync_displ_vals,sync_vals);
        main.lbl_sync.setFont(main.o11font);
        main.lbl_sync.setBounds(588, 20, 80, 15);
        main.lbl_sync.setColor(Color.white);
        main.setup_pane.add(main.lbl_sync);
        
        main.sync=new SyncMeter(main,"IOB_lwsync_diff",80,15,main.getChatImg("sync_bgr.png"),main.getChatImg("sync_on.png"), main.getChatImg("sync_off.png"));
        main.sync.setBounds(588, 37, 80, 15);
        main.setup_pane.add(main.sync);
        // Sent once the sync label and meter are on the pane.
        main.sendCommand('o',"IOB_lwsync_mast");
        
        
		main.setup_pane.repaint();
		
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == btApply) {
			boolean lwEnabled = false;
			for(int i=0; i<numOfSrcs; i++) {
				// An empty field stores channel 0; any other text goes through Integer.parseInt,
				// so non-numeric text throws NumberFormatException before anything is sent.
				if(channel[i].getText().isEmpty())	main.lw_data.srcConfig.setChannel(i, 0);
				else								main.lw_data.srcConfig.setChannel(i, Integer.parseInt(channel[i].getText()));
				if(enable[i].isPressed()) {
					main.lw_data.srcConfig.setEnable(i, 1);
					lwEnabled = true;
				} else {
					main.lw_data.srcConfig.setEnable(i, 0);
				}
				// Every output gets mode 12 whatever was shown; the modes array is not used here.
				main.lw_data.srcConfig.setMode(i, 12);
				
			}
			main.lw_data.SendSRC();
			if(lwEnabled) {
				// livewire_enable is 1 if any output box is pressed and 0 only when all are
				// cleared; Double.toString writes it as "1.0" or "0.0".
				main.sendWrite("livewire_enable", Double.toString(1f));
			} else {
				main.sendWrite("livewire_enable", Double.toString(0f));
			}
			
			// Clears and rebuilds main's LiveWire block so it shows the settings just sent.
			main.livewire_block.removeAll();
			main.createLiveWireBlock();
			main.livewire_block.repaint();
		}else if(e.getSource() == btDstApply) {
			for(int i=0; i<numOfSrcs; i++) {
				if(dst_chnl[i].getText().isEmpty())	main.lw_data.dstConfig.setChannel(i, 0);
				else								main.lw_data.dstConfig.setChannel(i, Integer.parseInt(dst_chnl[i].getText()));
				// The drop-down index goes straight into dstConfig, matching how the constructor
				// sets it.
				main.lw_data.dstConfig.setMode(i, dst_mode[i].getIndex());
			}
			main.lw_data.SendDST();
			
			
			main.livewire_block.removeAll();
			
			main.createLiveWireBlock();
			main.livewire_block.repaint();
		}

		
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		

		
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	/**
	 * Presses are ignored unless all four channel fields are enabled; only those four fields open
	 * the Keyboard, each bound to the field that was pressed.
	 */
	@Override
	public void mousePressed( MouseEvent e ) {
		Component comp = e.getComponent();
		if (channel[0].isEnabled() && channel[1].isEnabled() && dst_chnl[0].isEnabled() && dst_chnl[1].isEnabled() ) {
			
			
			if(comp == channel[0]) {
				Keyboard k = new Keyboard(main, channel[0], false, false, false, false);
				k.setVisible(true);
			} else if(comp == channel[1]) {
				Keyboard k = new Keyboard(main, channel[1], false, false, false, false);
				k.setVisible(true);
			} else if(comp == dst_chnl[0]) {
				Keyboard k = new Keyboard(main, dst_chnl[0], false, false, false, false);
				k.setVisible(true);
			} else if(comp == dst_chnl[1]) {
				Keyboard k = new Keyboard(main, dst_chnl[1], false, false, false, false);
				k.setVisible(true);
			}
		}
		
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		
		
		
	}
}
