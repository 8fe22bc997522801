/*
 * Tests the processing pages through one session, shared by the class and logged in as user. Every
 * page and its basic and advanced forms must show controls; sliders write the unit and follow
 * writes from a second session; the other control types write their parameters; dependent controls
 * enable or show according to their switches; read-only and lessee accounts get disabled controls;
 * the input page sets the source and bypass; and an error of the unit opens a message. Tests that
 * set isHD to reach HD pages set it back to false before they end.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// The processing pages, their controls, the unit's answers and the dependent controls
class PagesTest extends ProgramDriver
{
	static MainContr m;

	@BeforeAll
	static void connect()
	{
		m = login("user");
	}

	@AfterAll
	static void close()
	{
		edt(() -> m.logout());
	}

	static int controls()
	{
		// The count is read on the event thread, where the page's panel changes.
		return edt(() -> m.proc_controls.getComponentCount());
	}

	@Test
	void everyPageShowsItsControlsInBothFormsAndAdvancedIsEnabledWhereThePageHasIt()
	{
		// Set for both loops and reset at the end of the test.
		edt(() -> m.isHD = true);
		for (ImgButton b : m.page_buttons)
		{
			open(m, b);
			assertTrue(controls() > 0, "page " + b);
			click(m.bt_basic);
			assertTrue(controls() > 0, "basic page " + b);
			click(m.bt_advanced);
			assertTrue(controls() > 0, "advanced page " + b);
		}
		for (ImgButton b : new ImgButton[] {m.proc_wbagc, m.proc_agc_xover, m.proc_lo_agc, m.proc_enhancers, m.proc_lim_xover,
			m.proc_clipper, m.proc_dj_agc_mix})
		{
			// the input page has no advanced form
			open(m, m.input_block);
			open(m, b);
			assertTrue(m.bt_advanced.isEnabled(), "advanced of " + b);
			// The basic form's first control is kept so that the advanced form can be shown to
			// replace it.
			Component basic = edt(() -> m.proc_controls.getComponent(0));
			click(m.bt_advanced);
			assertTrue(controls() > 0 && edt(() -> m.proc_controls.getComponent(0)) != basic, "advanced page " + b);
		}
		edt(() -> m.isHD = false);
	}

	@Test
	void aSliderOnTwoPagesChangesTheUnitAndTheUnitsValueMovesIt() throws Exception
	{
		for (Object[] page : new Object[][] {{m.proc_wbagc, "APS_wbagc_drive"}, {m.proc_eq, "APS_md_gain"}})
		{
			open(m, page[0]);
			String id = (String) page[1];
			ParaSlider s = control(m, id, ParaSlider.class);
			// Waits until the slider's value, written as a Double such as "-3.0", matches the
			// unit's text.
			waitFor("the unit's value", () -> ((Double) field(s, "cur_val")).toString().equals(value(id)));
			double before = (Double) field(s, "cur_val");
			// One step up must raise the unit's value above the value read before.
			edt(() -> s.IncVal(1));
			waitFor("the write to reach the unit", () -> Double.parseDouble(value(id)) > before);
			// A write from the second session must move the slider too.
			unitWrite(id, "-3.0");
			waitFor("the second session's value", () -> (Double) field(s, "cur_val") == -3.0);
		}
		// leaving a page stops observing its parameters
		assertFalse(m.para_table.containsKey("APS_wbagc_drive"));
	}

	@Test
	void onOffDropDownRadioButtonAndDiversityDelayWriteTheirParameters() throws Exception
	{
		open(m, m.proc_wbagc);
		ParaOnOff engage = control(m, "APS_wbagc_engage", ParaOnOff.class);
		// Kept so that the switch can be put back to the value it had.
		String was = value("APS_wbagc_engage");
		click(engage);
		// Both the unit and the switch must leave the old value.
		waitFor("the switch", () -> !value("APS_wbagc_engage").equals(was) && engage.getValue() != Integer.parseInt(was));
		click(engage);
		waitFor("the switch back", () -> value("APS_wbagc_engage").equals(was));

		click(m.bt_advanced);
		ParaDropDown filter = control(m, "APS_hpf_filter_freq", ParaDropDown.class);
		edt(() -> filter.sendValue(40));
		waitFor("the drop-down", () -> value("APS_hpf_filter_freq").equals("40"));

		// the output selection that Patch Send follows too: FM, DJ, PP
		unitWrite("O11hdfm_out_ana_select", "3");
		open(m, m.out_analog);
		RadioButton out = control(m, "O11hdfm_out_ana_select", RadioButton.class);
		waitFor("the unit's output selection", () -> (Integer) field(out, "cur_index") == 2);
		edt(() -> out.dispatchEvent(new java.awt.event.MouseEvent(out, java.awt.event.MouseEvent.MOUSE_PRESSED,
			0, 0, 20, 35, 1, false, java.awt.event.MouseEvent.BUTTON1)));
		waitFor("the radio button", () -> value("O11hdfm_out_ana_select").equals("2") && (Integer) field(out, "cur_index") == 1);
		// Restores no selection for the analog output.
		edt(() -> m.sendWrite("O11hdfm_out_ana_select", "0"));
		open(m, m.proc_wbagc);
		// Patch Send follows AES 1's selection even while another page is open.
		unitWrite("O11hdfm_out_aes1_select", "3");
		waitFor("Patch Send after the page", () -> m.meter_para_table.get("pp_aes1").control_ptr.containsKey(m.patch_meter));
		unitWrite("O11hdfm_out_aes1_select", "0");

		edt(() -> m.isHD = true);
		open(m, m.out_fm_options);
		DivDelay dd = control(m, "out_div_delay_time", DivDelay.class);
		waitFor("the delay", () -> value("out_div_delay_time") != null);
		double delay = Double.parseDouble(value("out_div_delay_time"));
		// The press at (150, 130) adds one to the delay, as the wait checks.
		edt(() -> dd.dispatchEvent(new java.awt.event.MouseEvent(dd, java.awt.event.MouseEvent.MOUSE_PRESSED,
			0, 0, 150, 130, 1, false, java.awt.event.MouseEvent.BUTTON1)));
		waitFor("the diversity delay", () -> Double.parseDouble(value("out_div_delay_time")) == delay + 1);
		edt(() -> m.isHD = false);
	}

	@Test
	void dependentControlsFollowTheirSwitches() throws Exception
	{
		open(m, m.proc_lo_agc);
		// Defeating RTP disables both its level and its speed.
		unitWrite("APS_loagc_rtpdef", "1");
		waitFor("RTP defeated", () -> !m.loagc_rtp_level.isEnabled() && !m.loagc_rtp_speed.isEnabled());
		unitWrite("APS_loagc_rtpdef", "0");
		waitFor("RTP back", () -> m.loagc_rtp_level.isEnabled());

		open(m, m.proc_clipper);
		// With BS-412 engaged its drive is enabled and the clipper's drive disabled, and the other
		// way round when it is off.
		unitWrite("bs412_engage", "1");
		waitFor("BS-412 drives", () -> m.bs412_drive.isEnabled() && !m.clipper_drive.isEnabled());
		unitWrite("bs412_engage", "0");
		waitFor("clipper drives", () -> !m.bs412_drive.isEnabled() && m.clipper_drive.isEnabled());

		click(m.bt_advanced);
		// Style 1 shows the dynamic bass clip and hides the fixed one.
		unitWrite("APS_bc_style", "1");
		waitFor("dynamic bass clip", () -> m.bass_clip_dynamic.isVisible() && !m.bass_clip_fixed.isVisible());
		unitWrite("APS_bc_style", "0");
		waitFor("fixed bass clip", () -> m.bass_clip_fixed.isVisible());

		open(m, m.proc_overall_lim);
		ParaSlider attack = control(m, "APS_lim_attack", ParaSlider.class);
		// An attack of 1.6 disables the slider, as the automatic attack; 1.0 enables it again.
		unitWrite("APS_lim_attack", "1.6");
		waitFor("automatic attack", () -> !attack.isEnabled());
		unitWrite("APS_lim_attack", "1.0");
		waitFor("manual attack", () -> attack.isEnabled());
	}

	@Test
	void readOnlyUsersGetDisabledControlsAndLesseesDisabledCompositeLevels()
	{
		MainContr ro = login("readonly");
		open(ro, ro.proc_wbagc);
		// Every control on the WBAGC page is disabled for the read-only account.
		for (Component c : edt(() -> ro.proc_controls.getComponents()))
			assertFalse(c.isEnabled(), c.toString());
		open(ro, ro.out_aes);
		assertFalse(control(ro, "O11hdfm_out_aes1_select", RadioButton.class).isEnabled());
		edt(() -> ro.logout());

		MainContr lessee = login("lessee");
		open(lessee, lessee.out_composite);
		// A lessee cannot change either composite output level, but the pilot level stays enabled.
		assertFalse(control(lessee, "comp_out_lvl", ParaSlider.class).isEnabled());
		assertFalse(control(lessee, "comp_out_lvl_2", ParaSlider.class).isEnabled());
		assertTrue(control(lessee, "sg_pilot_lvl", ParaSlider.class).isEnabled());
		edt(() -> lessee.logout());
	}

	@Test
	void theInputPageSetsTheSourceAndTheBypass() throws Exception
	{
		open(m, m.input_block);
		ParaDropDown source = control(m, "in_source", ParaDropDown.class);
		edt(() -> source.sendValue(3));
		// The current-source label follows the written index, and the unit stores the same index.
		waitFor("the input source", () -> m.lb_current_input_src.getText().equals("Livewire 1") && value("in_source").equals("3"));
		edt(() -> source.sendValue(1));
		waitFor("the analog input", () -> m.lb_current_input_src.getText().equals("Analog"));

		// The bypass switch is pressed twice, so processing is on again when the test ends.
		click(control(m, "overall_proc_bypass", ParaOnOff.class));
		waitFor("bypass mode", () -> m.bypass_mode);
		click(control(m, "overall_proc_bypass", ParaOnOff.class));
		waitFor("processing", () -> !m.bypass_mode);

		// Failover state 1 marks the primary input as failed, and 0 clears it.
		unitWrite("in_failover_state", "1");
		waitFor("the primary audio failure", () -> m.input_failed);
		unitWrite("in_failover_state", "0");
		waitFor("the primary audio back", () -> !m.input_failed);
	}

	@Test
	void anErrorOfTheUnitOpensItsMessage()
	{
		edt(() -> m.sendCommand('l', "P NoSuchPreset"));
		// answer(1) presses the message's first button and returns its text; the unknown name must
		// not become the current preset.
		String msg = answer(1);
		assertTrue(msg.contains("Data Receiver Error") && msg.contains("NoSuchPreset"), msg);
		assertNotEquals("NoSuchPreset", m.current_preset);
	}
}
