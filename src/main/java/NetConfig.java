/*
 * Builds a network settings panel with IP address, subnet mask and gateway fields, an Apply button
 * and a note, all added to main.setup_pane. Pressing a field opens an on-screen keyboard for it.
 * Pressing Apply strips leading zeros, validates the three addresses with sanityCheck and stores
 * them in main.net_data. It then offers a reboot through two dialogs and rebuilds
 * main.network_block. Addresses are compared as unsigned 32-bit values held in longs.
 */
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;

public class NetConfig 
implements MouseListener, ActionListener
{
    /**
     * These fields are filled from main.net_data at construction and are written back to it only
     * after Apply passes sanityCheck.
     */
    ImgTextField ip_add;
    ImgTextField subnet;
    ImgTextField gateway;
    ImgButton btApply;
    MainContr main;

	// Builds the network configuration controls on the setup pane
    public NetConfig(MainContr contr, int x, int y) 
    {
    	// The listener methods below reach images, net_data and network_block through this
    	// reference.
    	main = contr;
    	
		O11Label label = new O11Label("Network Configuration",0, 16);
		label.setBounds(x,y,418,20);
		label.setForeground(new Color(255, 144, 0));  
		contr.setup_pane.add(label);

		label = new O11Label("IP Address:");
		label.setBounds(x,y+40,80,20);
		label.setForeground(Color.WHITE);  
		contr.setup_pane.add(label);

		// Each field registers this object as both action and mouse listener; the mouse listener
		// is what opens the on-screen keyboard in mousePressed.
		ip_add = new ImgTextField(main,120,32,"",main.getChatImg("textbox.png"),
							main.getChatImg("textbox.png"),null);    
		ip_add.setBounds(x+90,y+35,120,32);
		ip_add.addActionListener(this);
		ip_add.addMouseListener(this);
		ip_add.setText(main.net_data.getIPAddress());
		contr.setup_pane.add(ip_add);

		label = new O11Label("Subnet Mask:");
		label.setBounds(x,y+80,90,20);
		label.setForeground(Color.WHITE);  
		contr.setup_pane.add(label);

		subnet = new ImgTextField(main,120,32,"",main.getChatImg("textbox.png"),
					   				main.getChatImg("textbox.png"),null);
		subnet.setBounds(x+90,y+75,120,32);
		subnet.addActionListener(this);
		subnet.addMouseListener(this);
		subnet.setText(main.net_data.getSubnet());
		contr.setup_pane.add(subnet);

		label = new O11Label("Gateway:");
		label.setBounds(x,y+120,80,20);
		label.setForeground(Color.WHITE);  
		contr.setup_pane.add(label);

		gateway = new ImgTextField(main,120,32,"",main.getChatImg("textbox.png"),
				   						main.getChatImg("textbox.png"),null);
		gateway.setBounds(x+90,y+115,120,32);
		gateway.addActionListener(this);
		gateway.addMouseListener(this);
		gateway.setText(main.net_data.getGateway());
		contr.setup_pane.add(gateway);

		btApply= new ImgButton(main,142,40,"APPLY",main.getChatImg("button.png"),
							   main.getChatImg("button_sel.png"),Color.WHITE,Color.WHITE); 
		// Unlike the labels and fields above, the button and the note below are placed at fixed
		// coordinates, not offset by x and y.
		btApply.setBounds(90,160,142,40);      
		btApply.addActionListener(this);
		contr.setup_pane.add(btApply);
		
		label = new O11Label("<html>" +
							 "<p>IMPORTANT: The Omnia 11 uses two IP addresses, the one specified here" +
							 " and the next address incrementally higher than the one specified." +
							 " Ex. 192.168.2.199 and 192.168.2.200." +
							 " Please make sure both addresses are available on the network.</p>" +
							 "</html>");
								  
		label.setBounds(58,230,300,100);
		label.setForeground(Color.WHITE);  
		contr.setup_pane.add(label);
		
	} // Constructor
    
    
    
    
    /**
     * Returns 1 when both checks pass and 0 otherwise, showing its own error dialog before
     * returning 0. It checks that ip+2 and the gateway share the IP's masked network part.
     */
    public int sanityCheck(String ip_add, String sub_net, String gate_way)
    {
    	long ip = convertTo32bitInt(ip_add);
    	long mask = convertTo32bitInt(sub_net);
    	long gw = convertTo32bitInt(gate_way);
		String msg;
		String[] labels; 	
		MsgWnd wnd;
		
		// IP+1 must be in the same subnet and must not be its broadcast address,
		// so IP+2 has to stay in the same subnet as well
		long iob_chk = ip + 2;
		
		// Check to see if they are in the same network using netmask
		// If they are not in the same network, bomb out
		if ( (iob_chk & mask) != (ip & mask) )
		{
	 		msg = "The requested IP address and netmask do not allow the" +
	 		      " second IP used by the Omnia 11 to fall in the same" +
		    	  " network. Please change the netmask or IP so that an" +
		    	  " IP address one greater falls in the same netowrk," +
		    	  " and is not the network broadcast address (the highest address" +
		    	  " available in the network).";   		    
			labels = new String[1];
	    	labels[0] = "OK";    	
	     	wnd = new MsgWnd(main,"Network Settings Error",
						"<html><p align=center><font size=4 face=\"Museo Sans 500\">"
						+ msg + "</p><br><br></html>",
	    	               	main.getChatImg("msg_wnd_big.png"),
	    	               	main.getChatImg("button.png"),
	    	               	main.getChatImg("button_sel.png"),
	    					1,
	    					labels);
	     	
	 		wnd.setBounds(438,316,500,200);       	
	     	wnd.setPreferredSize(wnd.getSize());
	     	wnd.setVisible(true);      	
			// A return of 0 makes actionPerformed stop before anything is stored.
			return 0;									
    	}
		
		// Check to see if the gateway is in the same network using netmask
		// If they are not in the same network, bomb out		
		if ( (gw & mask) != (ip & mask) )
		{
	 		msg = "The requested gateway does not fall in the same network" +
	 		   	  " as the requested IP address using the given netmask. " +
		    	  " Please change the settings so they are in the same network." +
		    	  " If no gateway is desired, entering an unused IP address" +
		    	  " in the subnet is acceptable or use the IP aaddress" +
		    	  " of any Ethernet switch within the same subnet.";
		  
			labels = new String[1];
	    	labels[0] = "OK";    	
	     	wnd = new MsgWnd(main,"Network Settings Error",
						"<html><p align=center><font size=4 face=\"Museo Sans 500\">"
						+ msg + "</p><br><br></html>",
	    	               	main.getChatImg("msg_wnd_big.png"),
	    	               	main.getChatImg("button.png"),
	    	               	main.getChatImg("button_sel.png"),
	    					1,
	    					labels);
	     	
	 		wnd.setBounds(438,316,500,200);       	
	     	wnd.setPreferredSize(wnd.getSize());
	     	wnd.setVisible(true);      	
			return 0;				
		}		
  	
    	return 1;
    }

        
    // Strips leading zeros from each octet of a network address
    public String checkForLeadingZeros(String addr)
    {
    	String[] octets = addr.split("\\.");
    	
    	for (int i=0; i<4; i++)
    	{
    		if (octets[i].length() > 1)
    		{
    			while (octets[i].startsWith("0"))
    				octets[i] = octets[i].substring(1);
    		}
    	}
    	
    	return octets[0] + "." + octets[1] + "." + octets[2] + "." +
    		   octets[3];
    }
    
    
    public long convertTo32bitInt(String addr)
    {
    	String[] octets = addr.split("\\.");
    	
    	double a = Double.parseDouble(octets[0]);
    	double b = Double.parseDouble(octets[1]);
    	double c = Double.parseDouble(octets[2]);
    	double d = Double.parseDouble(octets[3]);
    
    	return (long)(Math.pow(2,24)*a + Math.pow(2,16)*b + Math.pow(2,8)*c + d);    
    }
 
     
    public void actionPerformed(ActionEvent event)
    {
    	// Only the Apply button acts; action events from the three text fields also arrive here
    	// but do nothing.
    	if (event.getSource() == btApply)
		{		     
		 	// Zeros are stripped first so that the check and the stored values both use the
		 	// normalized text, which is also shown back in the fields.
		 	ip_add.setText(checkForLeadingZeros(ip_add.getText()));
		 	subnet.setText(checkForLeadingZeros(subnet.getText()));
		 	gateway.setText(checkForLeadingZeros(gateway.getText()));
		 	
		 	if ( sanityCheck(ip_add.getText(),subnet.getText(),gateway.getText()) != 1) // Bombs out on failure
		 		return;
		 	
		 	// Settings are stored before any reboot prompt, so they are kept whatever the user
		 	// answers below.
		 	main.net_data.setIPAddress(ip_add.getText());
		 	main.net_data.setSubnet(subnet.getText());
		 	main.net_data.setGateway(gateway.getText());
		 	
	   	 	String msg = "You must reboot the Omnia 11 for the" +
	   	 		         " IP address change to take effect!";
	   	 	String[] labels = new String[2];
	   	 	labels[0] = "Reboot Now";
	   	 	labels[1] = "Reboot Later";
	   	 	MsgWnd wnd = new MsgWnd(main,"Network Configuration",
									"<html><p align=center><font size=4 face=\"Museo Sans 500\">"
									+ msg + "</p><br><br></html>",
				                   	main.getChatImg("msg_wnd.png"),
				                   	main.getChatImg("button.png"),
								   	main.getChatImg("button_sel.png"),
								   	2,
									labels);
	   		wnd.setBounds(438,316,403,135);     	
	 	 	wnd.setPreferredSize(wnd.getSize());
	 	 	wnd.setVisible(true);	 			 	
			
			// State 1 leads to a second confirmation; any other state skips straight to rebuilding
			// the network block.
			if (wnd.getState() == 1)
			{
				msg = "<html><p align=center>" +
	  	 	          " <font size=4 face=\"Museo Sans 500\">" +
	        		  "Are you sure you want to reboot the system?" +
	  	 		   	  " Audio will be disrupted!</p><br><br></html>";
		   		String title = "System Reboot";				
		   		labels = new String[2];
	    		labels[0] = "OK";			
	       		labels[1] = "Cancel";					
	   	   		MsgWnd wnd2 = new MsgWnd(main,title,msg,
	    				                 main.getChatImg("msg_wnd.png"),
	    				                 main.getChatImg("button.png"),
	    				                 main.getChatImg("button_sel.png"),
	    				                 2,labels);					
		 		wnd2.setBounds(438,316,403,135);    	
		 		wnd2.setPreferredSize(wnd.getSize());
		 		wnd2.setVisible(true); 
						
		 		// Only a state of 1 from this second dialog runs the reboot command.
		 		if (wnd2.getState() == 1)
		 		{
					// Reboot the system so the new network settings take effect
					Process process = null;
					try
					{
						// waitFor blocks the calling thread, the Swing event thread when Apply is
						// pressed, until the command exits. An I/O or interrupt failure is only
						// printed, and destroy runs whenever a process was started.
						process = Runtime.getRuntime().exec("/usr/local/bin/reboot");
						process.waitFor();
					}
					catch (IOException | InterruptedException e)
					{
						e.printStackTrace();
					}
					if (process != null)
						process.destroy();						
		 		}
			}
			
			// removeAll clears the old children before createNetworkBlock adds new ones, and
			// repaint then redraws the block; this runs after every successful Apply.
			main.network_block.removeAll();
			main.createNetworkBlock();
			main.network_block.repaint();

		} // If source was the apply button	
    } // actionPerformed()
       
    
    
    
	/**
	 * Left empty; of the MouseListener methods only mousePressed does anything.
	 */
	public void mouseClicked(MouseEvent event)
	{
	}
	
	
	public void mouseEntered(MouseEvent event)
	{
	}
	
	
	public void mouseExited(MouseEvent event)
	{
	}
	
	  
	public void mousePressed(MouseEvent event)
	{  
		// NOTE: Event must be triggered by text field
		if (ip_add.isEnabled() && subnet.isEnabled() && gateway.isEnabled())
		{
			Keyboard keyboard = new Keyboard(main,(ImgTextField)event.getSource(),
											 true,false,false,false);		
			keyboard.setVisible(true);			
			((ImgTextField)event.getSource()).setEnabled(false);
		}
	}  
	  
	
	public void mouseReleased(MouseEvent event)
	{	
	}     
} // Net Config Class
