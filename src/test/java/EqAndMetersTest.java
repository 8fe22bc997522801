/*
 * Tests against the unit through one session, shared by the class and logged in as user: the FM
 * and HD EQ graphs follow unit writes and preset loads, level meters move and turn decibels into
 * fractions, Patch Send routes a patch point to one output at a time, and the sync label and meter
 * follow the master setting. The session and the unit's values carry over between tests, so
 * several tests end by reloading CHR or returning to the meters page.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;


import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// The EQ graphs of the meter page, the level meters, the Patch Send and the sync meter
class EqAndMetersTest extends ProgramDriver
{
	static MainContr m;

	@BeforeAll
	static void connect()
	{
		// Starts a remote program and logs in with the password "userpw".
		m = login("user");
	}

	@AfterAll
	static void close()
	{
		edt(() -> m.logout());
	}

	@Test
	void theFmGraphFollowsItsParametersAlsoAfterTheirPageIsLeft() throws Exception
	{
		open(m, m.bt_fm_eq);
		unitWrite("APS_lo_gain", "4.5");
		// Polls until the graph holds the written value, failing after about ten seconds.
		waitFor("the EQ 1 gain", () -> m.paraeq.G1 == 4.5);
		// the EQ page shares the graph's parameters; leaving it must not stop the graph
		open(m, m.proc_eq);
		open(m, m.proc_wbagc);
		unitWrite("APS_md_gain", "-2.5");
		waitFor("the EQ 2 gain", () -> m.paraeq.G2 == -2.5);

		click(m.paraeq.agc_switch);
		// click runs on the event thread and returns after the press, so the switch's effect can
		// be checked at once.
		assertTrue(m.paraeq.AGCMixOn);
		unitWrite("APS_loagc_mix", "3.0");
		waitFor("the LO AGC mix", () -> m.paraeq.lo_agc_lvl == 3.0);
		click(m.paraeq.lim_switch);
		unitWrite("APS_sllim_mix", "-1.5");
		waitFor("the SL limiter mix", () -> m.paraeq.LimMixOn && m.paraeq.sl_lim_lvl == -1.5);
		// the curves reach the crossovers of a preset, and move with another one
		edt(() -> m.sendCommand('l', "P CHR"));
		// The expected crossovers and levels are the ones that preset carries on the unit.
		waitFor("CHR's curves", () -> m.paraeq.sl_lim_freq == 175 && m.paraeq.lo_lim_freq == 420 && m.paraeq.lo_agc_freq == 190
			&& m.paraeq.mh_agc_freq == 2500 && m.paraeq.lo_agc_lvl == 2.0 && m.paraeq.sl_lim_lvl == 3.0);
		edt(() -> m.sendCommand('l', "P AC"));
		waitFor("AC's curves", () -> m.paraeq.sl_lim_freq == 200 && m.paraeq.lo_lim_freq == 320 && m.paraeq.lo_agc_freq == 150
			&& m.paraeq.mh_agc_freq == 3200 && m.paraeq.lo_agc_lvl == 0.5);
		// CHR is loaded again so later tests start from it.
		edt(() -> m.sendCommand('l', "P CHR"));
		open(m, m.bt_meters);
	}

	@Test
	void theHdGraphOpensBehindTheActivationAndFollowsItsParameters() throws Exception
	{
		// The HD graph's button stays hidden until the unit counts as HD and the adjust mode is
		// set up again.
		assertTrue(!m.isHD && !m.bt_hd_eq.isVisible());
		edt(() -> {
			m.isHD = true;
			m.initAdjMode();
		});
		assertTrue(edt(() -> m.bt_hd_eq.isShowing()));
		open(m, m.bt_hd_eq);
		unitWrite("HD_lf_gain", "-4.0");
		waitFor("the HD LF gain", () -> m.hdeq.GLF == -4.0);
		// Restored so that later tests see a non-HD unit.
		edt(() -> {
			m.isHD = false;
			m.initAdjMode();
		});
		open(m, m.bt_meters);
	}

	static double level(Object meter)
	{
		// Reads the meter's private value field by reflection; it is a fraction from 0 to 1, as
		// the last test of the meters asserts.
		return (Double) field(meter, "value");
	}

	@Test
	void theMetersMoveWithTheUnitsLevels()
	{
		// The first control registered on a meter parameter is taken as its meter.
		Object in = m.meter_para_table.get("in_l").control_ptr.keys().nextElement();
		Object gr = m.meter_para_table.get("lim_lo").control_ptr.keys().nextElement();
		waitFor("the input level", () -> level(in) > 0);
		double first_in = level(in), first_gr = level(gr);
		// Both levels must change from their first readings, showing that the unit keeps streaming
		// levels.
		waitFor("the levels to move", () -> level(in) != first_in && level(gr) != first_gr);
		assertTrue(level(in) <= 1 && level(gr) <= 1);
	}

	@Test
	void theDecibelsOfAMeterBecomeItsFraction()
	{
		LevelMeter io = new LevelMeter(m, null, Para.METER_IO, 100, 12, m.getChatImg("io_meter_bgr.png"),
			m.getChatImg("io_meter_level.png"), m.getChatImg("io_meter_level.png"), false, false, 0, 0, false);
		// A meter built on its own, outside any page, so only the values set here reach it.
		MeterPara p = new MeterPara(io, Para.METER_IO, 7);
		// For the IO type, -30 dB shows half scale, 6 dB full scale and -90 dB an empty meter.
		p.setValue(-30, false);
		assertEquals(0.5, level(io));
		p.setValue(6, false);
		assertEquals(1.0, level(io));
		p.setValue(-90, false);
		assertEquals(0.0, level(io));
		p = new MeterPara(io, Para.METER_PROC, 7);
		// For the processing type, 12 dB shows half scale, and true marks the meter as gated.
		p.setValue(12, true);
		assertEquals(0.5, level(io));
		assertTrue((Boolean) field(io, "gated"));
	}

	static boolean patched(String meter_id)
	{
		MeterPara p = m.meter_para_table.get(meter_id);
		// A meter is patched when the patch meter is among its parameter's controls.
		return p != null && p.control_ptr.containsKey(m.patch_meter);
	}

	@Test
	void patchSendPutsThePatchPointOnAnOutputAndMovesThePatchMeter() throws Exception
	{
		// from no patch point, whatever an earlier run left
		edt(() -> m.patch_send.sendValue(0));
		waitFor("no patch point", () -> "0".equals(value("O11hdfm_out_aes1_select")) && "0".equals(value("O11hdfm_out_lwr1_select"))
			&& (Integer) field(m.patch_send, "cur_index") == 0);
		// Index 2 sets AES 1's selection to 3; index 4 then moves it to Livewire 1 and sets AES 1
		// back to 0.
		edt(() -> m.patch_send.sendValue(2));
		waitFor("AES 1 to carry the patch point", () -> "3".equals(value("O11hdfm_out_aes1_select")) && patched("pp_aes1"));
		edt(() -> m.patch_send.sendValue(4));
		waitFor("Livewire 1 instead", () -> "3".equals(value("O11hdfm_out_lwr1_select"))
			&& "0".equals(value("O11hdfm_out_aes1_select")) && patched("pp_lwr1") && !patched("pp_aes1"));
		edt(() -> m.patch_send.sendValue(0));
		waitFor("no patch point", () -> "0".equals(value("O11hdfm_out_lwr1_select")));
	}

	// the lit part of a meter drawn at half its level, from its left end
	static double shownAtHalf(LevelMeter meter)
	{
		// Draws the meter off screen at level 0.5 and measures its lit bar on pixel row 6.
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(meter.getWidth(), meter.getHeight(),
			java.awt.image.BufferedImage.TYPE_INT_RGB);
		edt(() -> {
			meter.setValue(0.5);
			meter.paint(img.getGraphics());
		});
		int lit = 0;
		// Counts pixels of the lit colour from the left edge, stopping at the first one of another
		// colour.
		while (lit < img.getWidth() && img.getRGB(lit, 6) == 0xff00c800)
			lit++;
		return (double) lit / img.getWidth();
	}

	@Test
	void thePatchMeterShowsALevelAsTheInputMeterDoes()
	{
		// A program that has not logged in, so only the values set here drive the meters.
		MainContr idle = start(true);
		LevelMeter in = (LevelMeter) idle.meter_para_table.get("in_l").control_ptr.keys().nextElement();
		assertEquals(0.5, shownAtHalf(in), 0.02);
		// The patch meter must draw the same fraction as the input meter, within one percent.
		assertEquals(shownAtHalf(in), shownAtHalf(idle.patch_meter), 0.01);
	}

	@Test
	void theLivewireSyncLabelAndMeterFollowTheUnitFromTheFirstOpening() throws Exception
	{
		unitWrite("IOB_lwsync_mast", "1");
		click(m.bt_quicksetup);
		edt(() -> m.livewire_block.dispatchEvent(new java.awt.event.MouseEvent(m.livewire_block,
			java.awt.event.MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false)));
		assertTrue(edt(() -> m.sync.isShowing() && m.lbl_sync.isShowing()));
		// As master, the label reads "LW Master" and the meter is disabled.
		waitFor("the master label", () -> "LW Master".equals(field(m.lbl_sync, "text")) && !m.sync.isEnabled());
		double first = (Double) field(m.sync, "diff");
		waitFor("the sync difference to move", () -> (Double) field(m.sync, "diff") != first);
		unitWrite("IOB_lwsync_mast", "0");
		// Back to 0, the label reads "LW Sync" and the meter is enabled again.
		waitFor("the sync label", () -> "LW Sync".equals(field(m.lbl_sync, "text")) && m.sync.isEnabled());
		click(m.bt_back);
	}
}
