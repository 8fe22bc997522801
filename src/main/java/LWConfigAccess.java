/*
 * Talks to a configuration service over a plain-text TCP socket, reading source and destination
 * settings into an LWSRC and an LWDST with two slots each and writing them back. The constructor
 * connects and reads at once, so construction blocks on the network. readConfig sends commands and
 * hands each reply to parseCommand, which walks one BEGIN to END block token by token and fills
 * the slot chosen by the last SRC or DST id it saw. SendSRC and SendDST rebuild command lines from
 * those slots, turning channel numbers into dotted addresses.
 */
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.net.Socket;

import javax.swing.JButton;

public class LWConfigAccess {

	MainContr main;
	LWSRC srcConfig;
	LWDST dstConfig;
	private Socket lwrcpSocket;
	private DataOutputStream lwrcp_out_stream;
	BufferedReader lwrcp_in_stream;
	int lwrcpPort = 93;
	int numOfSrcs = 2;
	/**
	 * Set only by connect; readConfig does nothing while it is false.
	 */
	boolean lwrcp_connected = false;
	/**
	 * isSRC and isDST say which kind of block the key tokens that follow belong to; parseCommand
	 * resets both when it starts.
	 */
	boolean isSRC = false;
	boolean isDST = false;
	JButton test;
	boolean keyboard_visible=false;

	public LWConfigAccess(MainContr m) {
		main = m;
		srcConfig = new LWSRC(numOfSrcs);
		dstConfig = new LWDST(numOfSrcs);
		connect();
		readConfig();
	}

	public void readConfig() {

		// Each command is followed by one parseCommand call that consumes that command's reply
		// before the next command is sent.
		if (lwrcp_connected) {
			try {
				String str = "LOGIN omnia\r\n";
				lwrcp_out_stream.write(str.getBytes(), 0, str.length());
				lwrcp_out_stream.flush();

				str = "SRC\r\n";
				lwrcp_out_stream.write(str.getBytes(), 0, str.length());
				lwrcp_out_stream.flush();
			} catch (Exception e) {
				System.out.println("Exception in LiveWireConfig ()");
			}
			parseCommand();

			try {
				String str = "DST\r\n";
				lwrcp_out_stream.write(str.getBytes(), 0, str.length());
				lwrcp_out_stream.flush();
			} catch (Exception e) {
				System.out.println("Exception in LiveWireConfig () Dst");
			}
			parseCommand();
		}
	}

	public void parseCommand() {
		// StreamTokenizer yields words, numbers as doubles and quoted strings in sval, and returns
		// the colon as its own token, which the branches below skip.
		StreamTokenizer st = new StreamTokenizer(lwrcp_in_stream);
		boolean exitloop = false;
		int idx = 0;
		isSRC = false;
		isDST = false;

		try {
			st.nextToken();
			if (st.sval.equals("BEGIN")) {

				st.nextToken();
				while (!exitloop) {
					if (st.ttype == StreamTokenizer.TT_WORD) {

						if (st.sval.equals("SRC")) {
							st.nextToken();
							if (st.ttype == StreamTokenizer.TT_NUMBER) {
								// Only ids 85 and 86 select slots 0 and 1; any other SRC id turns
								// isSRC off, so its keys are ignored.
								if (st.nval == 85) {
									idx = 0;
									isSRC = true;

									srcConfig.setSRC(idx, st.nval);
								} else if (st.nval == 86) {
									idx = 1;
									isSRC = true;
									srcConfig.setSRC(idx, st.nval);
								} else {
									isSRC = false;
								}
							}
						} else if (st.sval.equals("DST")) {
							st.nextToken();
							if (st.ttype == StreamTokenizer.TT_NUMBER) {
								if (st.nval == 118) {
									idx = 0;
									isDST = true;
									dstConfig.setDST(idx, st.nval);
								} else if (st.nval == 119) {
									idx = 1;
									isDST = true;
									dstConfig.setDST(idx, st.nval);
								}
							}
						}

						else if (st.sval.equals("END")) {
							exitloop = true;
							return;
						} else if (isSRC) {
							// SRC commands
							if (st.sval.equals("PSNM")) {
								// setName of source
								st.nextToken(); // colon
								st.nextToken();
								srcConfig.setName(idx, st.sval);

							} else if (st.sval.equals("RTPE")) {
								// setEnable of source
								st.nextToken(); // colon
								st.nextToken();// 0/1
								// Any nonzero value counts as enabled.
								if ((int) st.nval == 0) {
									srcConfig.setEnable(idx, 0);
								} else {
									srcConfig.setEnable(idx, 1);
								}

							} else if (st.sval.equals("RTPP")) {
								// setMode of source
								st.nextToken(); // colon
								st.nextToken();// 12/240
								// Any value other than 12 is stored as 240.
								if ((int) st.nval == 12) {
									srcConfig.setMode(idx, 12);
								} else {
									srcConfig.setMode(idx, 240);
								}

							} else if (st.sval.equals("RTPA")) {
								// setChannel of source
								st.nextToken(); // colon
								st.nextToken();// "239.---.---"

								srcConfig.setChannel(idx, convertAddressToChannel(st.sval));
							}
						} else if (isDST) {
							// DST commands
							if (st.sval.equals("NAME")) {
								// setName of DST
								st.nextToken(); // colon
								st.nextToken();
								dstConfig.setName(idx, st.sval);

							} else if (st.sval.equals("ADDR")) {
								// setChannel of DST
								st.nextToken(); // colon
								st.nextToken();// "239.---.---"
								// An address may be followed by a description that starts at '<'.
								// The address part ends one character before it, which drops a
								// separator in front of '<', and the text from '<' onward is kept
								// as addr_name.
								int p = st.sval.indexOf("<");
								if (p == -1) { // no address description
									dstConfig.setChannel(idx,
											convertAddressToChannel(st.sval));
									dstConfig.setAddrName(idx, "");
								} else {
									String t = st.sval.substring(0, p - 1);
									dstConfig.setChannel(idx,
											convertAddressToChannel(t));
									dstConfig.setAddrName(idx,
											st.sval.substring(p));
								}
							} else if (st.sval.equals("NCHN")) {
								// number of channels of DST
								st.nextToken(); // colon
								st.nextToken();
								dstConfig.setNCHN(idx, (int) st.nval);
								// NCHN for slot 1 ends DST key handling until another DST id
								// arrives.
								if (idx == 1) {
									isDST = false;
								}
							}
						}
					}
					st.nextToken();
				}
			} else if (st.sval.equals("ERROR")) {
				// An ERROR reply prints the rest of that line and leaves the slots unchanged.
				System.out.print(lwrcp_in_stream.readLine());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void SendSRC() {
		String s = null;
		String cmd = null;
		String src_id = "";

		for (int i = 0; i < numOfSrcs; i++) {

			// A slot never filled from a reply falls back to id 85 plus its index.
			if (srcConfig.getSRC(i) == null) {
				src_id = Integer.toString(85 + i);

			} else
				src_id = srcConfig.getSRC(i);
			cmd = "SRC " + src_id + " RTPE:" + srcConfig.getEnable(i)
					+ " RTPA:\""
					+ convertChannelToAddress(srcConfig.getChannel(i),srcConfig.getMode(i)) + "\"\r\n";
			if (s == null)
				s = cmd;
			else
				s += cmd;
		}
		// All commands go out in a single write and flush.
		try {
			lwrcp_out_stream.write(s.getBytes(), 0, s.length());
			lwrcp_out_stream.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public void SendDST() {
		String s = null;
		String cmd = null;

		for (int i = 0; i < numOfSrcs; i++) {

			if (dstConfig.getChannel(i) == 0)
				cmd = "DST " + dstConfig.getDST(i) + " ADDR:\"\"\r\n";
			else
				cmd = "DST " + dstConfig.getDST(i)
						+ " ADDR:\""
						+ convertChannelToAddress(dstConfig.getChannel(i),dstConfig.getMode(i))
						+ "\"\r\n";
			if (s == null)
				s = cmd;
			else
				s += cmd;
		}
		try {
			lwrcp_out_stream.write(s.getBytes(), 0, s.length());
			lwrcp_out_stream.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public int convertAddressToChannel(String addr) {
		if (addr.compareTo("255.255.255.255") == 0)
			return 0;

		int ptr = addr.lastIndexOf(".");
		String lower = addr.substring(ptr + 1);
		addr = addr.substring(0, ptr);
		ptr = addr.lastIndexOf(".");
		String upper = addr.substring(ptr + 1);
		int tmp = Integer.parseInt(upper);
		int chan = tmp << 8;
		tmp = Integer.parseInt(lower);
		chan += tmp;
		return chan;
	}

	public String convertChannelToAddress(int chan,int mode) {
		int upper = chan >> 8;
		int lower = chan & 0xff;
		String addr = "239.";
		if(mode == 12){
			addr += "192.";
		}
		else if(mode == 0){
			addr += "192.";
		}
		else if(mode == 1){
			addr += "193.";
		} else{
			addr += "192.";
		}
		addr += upper + "." + lower;
		return addr;
	}

	public void connect() {
		try {
			// A remote setup connects to main.ip, otherwise to the loopback address; any failure
			// leaves lwrcp_connected false.
			if (main.isRemote) {
				lwrcpSocket = new Socket(main.ip, lwrcpPort);
				System.out.println(lwrcpSocket);
			} else
				lwrcpSocket = new Socket("127.0.0.1", lwrcpPort);

			lwrcp_out_stream = new DataOutputStream(
					lwrcpSocket.getOutputStream());
			lwrcp_in_stream = new BufferedReader(new InputStreamReader(
					lwrcpSocket.getInputStream()));
			lwrcp_connected = true;

		} catch (Exception e) {
			System.out.println("Exception: LWConfigAcess - " + e);
			lwrcp_connected = false;
		}

	}

}
