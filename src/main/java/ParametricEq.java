/*
 * Draws a frequency-response panel: a summed parametric EQ curve and, outside HD mode, stepped
 * level plots for multiband limiter and AGC mixes. Band setters store one gain, Q or frequency,
 * recompute that band's per-column dB curve through calcMagnitude, and repaint; limiter and AGC
 * setters only store a level or pick a crossover frequency from a small table. paintComponent sums
 * the band curves and draws each enabled layer, mapping frequency to x through the shared
 * log-spaced freqVals table and dB to y through calcYpos. freqVals must be filled before any
 * magnitude or position is computed, which the constructor does before it returns. In non-HD mode
 * three toggle buttons, or the setEQon, setAGCon and setLIMon calls, switch the layers; HD mode
 * starts with the EQ curve on and creates no buttons.
 */
import static java.lang.Math.*;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.CubicCurve2D;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;

class ParametricEq extends BgrPanel implements ActionListener
{
	/**
	 * Chain of registered listeners, kept as an AWTEventMulticaster so that add and remove work on
	 * a single field.
	 */
	private ActionListener actionListener;
	
	/**
	 * Parameter objects, one per control; which of them exist depends on isHD, and the others stay
	 * null.
	 */
	SecondaryPara lo_gain;
	SecondaryPara lo_q;
	SecondaryPara lo_freq;
	SecondaryPara mid_gain;
	SecondaryPara mid_q;
	SecondaryPara mid_freq;
	SecondaryPara hi_gain;
	SecondaryPara hi_q;
	SecondaryPara hi_freq;
	SecondaryPara hf_gain;
	SecondaryPara hf_q;
	SecondaryPara hf_freq;
	SecondaryPara lf_gain;
	SecondaryPara lf_q;
	SecondaryPara lf_freq;
	
	/**
	 * The low band starts at Q 2, 0 dB and 20 Hz; the other band values start at zero until their
	 * setters run.
	 */
	double Q1 = 2.0;
	double G1 = 0.0;
	double F1 = 20.0;
	double Q2;
	double G2;
	double F2;
	double Q3;
	double G3;
	double F3;
	double QLF;
	double GLF;
	double FLF;
	double QHF;
	double GHF;
	double FHF;
	SecondaryPara lo_lim_xo;
	SecondaryPara sl_lim_xo;
	/**
	 * These two crossovers are set from tables in their setters, while the three after them are
	 * fixed frequencies in Hz.
	 */
	double lo_lim_freq;
	double sl_lim_freq;
	double ml_lim_freq = 1000;
	double mh_lim_freq = 3000;
	double hi_lim_freq = 7500;
	SecondaryPara sl_lim_mix;
	SecondaryPara lo_lim_mix;
	SecondaryPara ml_lim_mix;
	SecondaryPara mh_lim_mix;
	SecondaryPara hi_lim_mix;
	SecondaryPara sh_lim_mix;
	/**
	 * Limiter and AGC levels are in dB, on the same vertical scale as the EQ curve.
	 */
	double sl_lim_lvl;
	double lo_lim_lvl;
	double ml_lim_lvl;
	double mh_lim_lvl;
	double hi_lim_lvl;
	double sh_lim_lvl;
	SecondaryPara lo_agc_xo;
	SecondaryPara mh_agc_xo;
	double lo_agc_freq;
	double ml_agc_freq = 700;
	double mh_agc_freq;
	double hi_agc_freq = 6500;
	SecondaryPara lo_agc_mix;
	SecondaryPara ml_agc_mix;
	SecondaryPara mh_agc_mix;
	SecondaryPara hi_agc_mix;
	SecondaryPara sh_agc_mix;
	double lo_agc_lvl;
	double ml_agc_lvl;
	double mh_agc_lvl;
	double hi_agc_lvl;
	double sh_agc_lvl;
	
    /**
     * Layer switches read by paintComponent; they are flipped by the buttons or by the set...on
     * methods.
     */
    boolean LimMixOn = false;
    boolean AGCMixOn = false;
    boolean EQGraphOn = false;
    
    /**
     * The plot spans 20 Hz to 20 kHz over 564 columns, is 360 pixels tall, and shows 15 dB above
     * and below zero.
     */
    static double  Fmin=20.0, Fmax=20000.0, Xmax=564.0, Ymax=360.0, Mmax=15.0;
    private static final int PEAK_NOTCH=1, LOW_SHELF=2, HIGH_SHELF=3;
	
	/**
	 * One value per plot column: freqVals holds the column's frequency, M1 to MHF hold each band's
	 * response in dB, and M holds their sum.
	 */
	double freqVals[] = new double[(int) Xmax];
	double M1[] = new double[(int) Xmax];
	double M2[] = new double[(int) Xmax];
	double M3[] = new double[(int) Xmax];
	double M[] = new double[(int) Xmax];
	double MLF[] = new double[(int) Xmax];
	double MHF[] = new double[(int) Xmax];
	/**
	 * Growth factor per column, 1000^(1/564), so that frequency rises geometrically from Fmin
	 * towards Fmax.
	 */
	double B = pow(Fmax/Fmin, 1.0/Xmax);
	
	ImgButton eq_switch, agc_switch, lim_switch, lf_switch, hf_switch;
	
	boolean isHD;
	
	/**
	 * HD mode builds 15 parameter objects for five EQ bands; the other mode builds 9 band objects
	 * plus 13 limiter and AGC crossover and mix objects, and adds three toggle buttons.
	 */
	public ParametricEq( MainContr contr, BufferedImage img, int w, int h, boolean isHD ){
		super( contr, img, w, h );
		this.isHD = isHD;
		
		if( isHD ){
			EQGraphOn = true;
			lo_gain =     new SecondaryPara( contr, "HD_lo_gain", contr.curmeterpage_paralist );
			lo_q =        new SecondaryPara( contr, "HD_lo_q", contr.curmeterpage_paralist );
			lo_freq =     new SecondaryPara( contr, "HD_lo_freq", contr.curmeterpage_paralist );
			mid_gain =    new SecondaryPara( contr, "HD_md_gain", contr.curmeterpage_paralist );
			mid_q =       new SecondaryPara( contr, "HD_md_q", contr.curmeterpage_paralist );
			mid_freq =    new SecondaryPara( contr, "HD_md_freq", contr.curmeterpage_paralist );
			hi_gain =     new SecondaryPara( contr, "HD_hi_gain", contr.curmeterpage_paralist );
			hi_q =        new SecondaryPara( contr, "HD_hi_q", contr.curmeterpage_paralist );
			hi_freq =     new SecondaryPara( contr, "HD_hi_freq", contr.curmeterpage_paralist );
			lf_gain =     new SecondaryPara( contr, "HD_lf_gain", contr.curmeterpage_paralist );
			lf_q =        new SecondaryPara( contr, "HD_lf_q", contr.curmeterpage_paralist );
			lf_freq =     new SecondaryPara( contr, "HD_lf_freq", contr.curmeterpage_paralist );
			hf_gain =     new SecondaryPara( contr, "HD_hf_gain", contr.curmeterpage_paralist );
			hf_q =        new SecondaryPara( contr, "HD_hf_q", contr.curmeterpage_paralist );
			hf_freq =     new SecondaryPara( contr, "HD_hf_freq", contr.curmeterpage_paralist );
		} else{
			lo_gain =      new SecondaryPara( contr, "APS_lo_gain", contr.curmeterpage_paralist );
			lo_q =         new SecondaryPara( contr, "APS_lo_q", contr.curmeterpage_paralist );
			lo_freq =      new SecondaryPara( contr, "APS_lo_freq", contr.curmeterpage_paralist );
			mid_gain =     new SecondaryPara( contr, "APS_md_gain", contr.curmeterpage_paralist );
			mid_q =        new SecondaryPara( contr, "APS_md_q", contr.curmeterpage_paralist );
			mid_freq =     new SecondaryPara( contr, "APS_md_freq", contr.curmeterpage_paralist );
			hi_gain =      new SecondaryPara( contr, "APS_hi_gain", contr.curmeterpage_paralist );
			hi_q =         new SecondaryPara( contr, "APS_hi_q", contr.curmeterpage_paralist );
			hi_freq =      new SecondaryPara( contr, "APS_hi_freq", contr.curmeterpage_paralist );
			sl_lim_xo =    new SecondaryPara( contr, "APS_sllim_xovr", contr.curmeterpage_paralist );
			lo_lim_xo =    new SecondaryPara( contr, "APS_lolim_xovr", contr.curmeterpage_paralist );
			sl_lim_mix =   new SecondaryPara( contr, "APS_sllim_mix", contr.curmeterpage_paralist );
			lo_lim_mix =   new SecondaryPara( contr, "APS_lolim_mix", contr.curmeterpage_paralist );
			ml_lim_mix =   new SecondaryPara( contr, "APS_mllim_mix", contr.curmeterpage_paralist );
			mh_lim_mix =   new SecondaryPara( contr, "APS_mhlim_mix", contr.curmeterpage_paralist );
			hi_lim_mix =   new SecondaryPara( contr, "APS_hilim_mix", contr.curmeterpage_paralist );
			sh_lim_mix =   new SecondaryPara( contr, "APS_shlim_mix", contr.curmeterpage_paralist );
			mh_agc_xo =    new SecondaryPara( contr, "APS_mlagc_xovr", contr.curmeterpage_paralist );
			lo_agc_xo =    new SecondaryPara( contr, "APS_loagc_xovr", contr.curmeterpage_paralist );
			lo_agc_mix =   new SecondaryPara( contr, "APS_loagc_mix", contr.curmeterpage_paralist );
			ml_agc_mix =   new SecondaryPara( contr, "APS_mlagc_mix", contr.curmeterpage_paralist );
			mh_agc_mix =   new SecondaryPara( contr, "APS_mhagc_mix", contr.curmeterpage_paralist );
			hi_agc_mix =   new SecondaryPara( contr, "APS_hiagc_mix", contr.curmeterpage_paralist );
			sh_agc_mix =   new SecondaryPara( contr, "APS_shagc_mix", contr.curmeterpage_paralist );
		}
		// Must run before anything calls calcMagnitude or FreqtoX, because both read freqVals.
		TranslateXtoFreq();
		
		if( !isHD ){
			// Buttons sit at x 95, 268 and 441 along the top edge; paintComponent draws a colour
			// key just to the right of each one.
			eq_switch = new ImgButton( contr, 78, 34, "EQ", contr.getChatImg( "output_button.png" ), contr.getChatImg( "output_button_sel.png" ), Color.white, Color.white, 12 );
			eq_switch.setBounds( 95, 0, 78, 34 );
			eq_switch.setEnabled( true );
			eq_switch.addActionListener( this );
			add( eq_switch );
			
			agc_switch = new ImgButton( contr, 78, 34, "AGC", contr.getChatImg( "output_button.png" ), contr.getChatImg( "output_button_sel.png" ), Color.white, Color.white, 12 );
			agc_switch.setBounds( 268, 0, 78, 34 );
			agc_switch.setEnabled( true );
			agc_switch.addActionListener( this );
			add( agc_switch );
			
			lim_switch = new ImgButton( contr, 78, 34, "LIM", contr.getChatImg( "output_button.png" ), contr.getChatImg( "output_button_sel.png" ), Color.white, Color.white, 12 );
			lim_switch.setBounds( 441, 0, 78, 34 );
			lim_switch.setEnabled( true );
			lim_switch.addActionListener( this );
			add( lim_switch );
		}
	}
	
	/**
	 * Sets the flag and the button's locked look together, so that both stay in step with what
	 * actionPerformed would produce.
	 */
	public void setEQon( boolean state ) {
		EQGraphOn = state;
		eq_switch.setLocked( state );
		repaint();
	}
	public void setAGCon( boolean state ) {
		AGCMixOn = state;
		agc_switch.setLocked( state );
		repaint();
	}
	public void setLIMon( boolean state ) {
		LimMixOn = state;
		lim_switch.setLocked( state );
		repaint();
	}
	
	/**
	 * Each band setter stores one value and recomputes the whole curve for that band from all
	 * three of its current values, so the curve never mixes old and new settings.
	 */
	public void setLowQ(Double val) {
		Q1 = val;
		calcMagnitude(F1, Q1, G1, M1, PEAK_NOTCH);
		repaint();
 	}
	public void setLowGain(Double val){
		G1 = val;
		calcMagnitude(F1, Q1, G1, M1, PEAK_NOTCH);
		repaint();
	}
	public void setLowFreq(Double val){
		F1 = val;
		calcMagnitude(F1, Q1, G1, M1, PEAK_NOTCH);
		repaint();
	}
	public void setMidGain(Double val){
		G2 = val;
		calcMagnitude(F2, Q2, G2, M2, PEAK_NOTCH);
		repaint();
	}
	public void setMidQ(Double val){
		Q2 = val;
		calcMagnitude(F2, Q2, G2, M2, PEAK_NOTCH);
		repaint();
 	}
	public void setMidFreq(Double val){
		F2 = val;
		calcMagnitude(F2, Q2, G2, M2, PEAK_NOTCH);
		repaint();
	}
	public void setHiGain(Double val){
		G3 = val;
		calcMagnitude(F3, Q3, G3, M3, PEAK_NOTCH);
		repaint();
	}
	public void setHiQ(Double val){
		Q3 = val;
		calcMagnitude(F3, Q3, G3, M3, PEAK_NOTCH);
		repaint();
 	}
	public void setHiFreq(Double val){
		F3 = val;
		calcMagnitude(F3, Q3, G3, M3, PEAK_NOTCH);
		repaint();
	}
	/**
	 * The LF and HF bands use shelf shapes rather than peaks, and calcOverallMagnitude adds them
	 * only in HD mode.
	 */
	public void setLFGain(Double val){
		GLF = val;
		calcMagnitude(FLF, QLF, GLF, MLF, LOW_SHELF);
		repaint();
	}
	public void setLFQ(Double val){
		QLF = val;
		calcMagnitude(FLF, QLF, GLF, MLF, LOW_SHELF);
		repaint();
 	}
	public void setLFFreq(Double val){
		FLF = val;
		calcMagnitude(FLF, QLF, GLF, MLF, LOW_SHELF);
		repaint();
	}
	public void setHFGain(Double val){
		GHF = val;
		calcMagnitude(FHF, QHF, GHF, MHF, HIGH_SHELF);
		repaint();
	}
	public void setHFQ(Double val){
		QHF = val;
		calcMagnitude(FHF, QHF, GHF, MHF, HIGH_SHELF);
		repaint();
 	}
	public void setHFFreq(Double val){
		FHF = val;
		calcMagnitude(FHF, QHF, GHF, MHF, HIGH_SHELF);
		repaint();
	}
	/**
	 * val is a 1-based choice, so 1 gives 420 Hz and 2 gives 320 Hz.
	 */
	public void setLoLimFreq(Double val){
		Double[] freqs = {420.0, 320.0};
		  lo_lim_freq = freqs[val.intValue()-1];
		  repaint();
 	}
	public void setSlLimFreq(Double val){
		Double[] freqs = {200.0, 175.0, 110.0};
		  sl_lim_freq = freqs[val.intValue()-1];
		  repaint();
	}
	/**
	 * Level setters only store the dB value; the stepped plot is rebuilt from these fields on
	 * every paint.
	 */
	public void setSlLimLevel(Double val){
		sl_lim_lvl = val;
		repaint();
	}
	public void setLoLimLevel(Double val){
		lo_lim_lvl = val;
		repaint();
	}
	public void setMlLimLevel(Double val){
		ml_lim_lvl = val;
		repaint();
	}
	public void setMhLimLevel(Double val){
		mh_lim_lvl = val;
		repaint();
	}
	public void setHiLimLevel(Double val){
		hi_lim_lvl = val;
		repaint();
	}
	public void setShLimLevel(Double val){
		sh_lim_lvl = val;
		repaint();
	}
	/**
	 * val is a 1-based choice, so 1 gives 190 Hz and 2 gives 150 Hz.
	 */
	public void setLoAGCFreq(Double val){
		Double[] freqs = {190.0, 150.0};
		  lo_agc_freq = freqs[val.intValue()-1];
		  repaint();
	}
	public void setMhAGCFreq(Double val){
		Double[] freqs = {3200.0, 2500.0};
		  mh_agc_freq = freqs[val.intValue()-1];
		  repaint();
	}
	public void setLoAGCLevel(Double val){
		lo_agc_lvl = val;
		repaint();
	}
	public void setMlAGCLevel(Double val){
		ml_agc_lvl = val;
		repaint();
	}
	public void setMhAGCLevel(Double val){
		mh_agc_lvl = val;
		repaint();
	}
	public void setHiAGCLevel(Double val){
		hi_agc_lvl = val;
		repaint();
	}
	public void setShAGCLevel(Double val){
		sh_agc_lvl = val;
		repaint();
	}
	
	//Exponential freq Vs Xpos
	public double XtoFreq(int x){
		// Column 0 gives 20 Hz and column 282 gives about 632 Hz, the geometric midpoint; column
		// 564 would reach 20 kHz, but the table stops at 563.
		return Fmin*pow(B, x);
	}
	
	public void TranslateXtoFreq(){
		for( int i=0; i<Xmax; i++)
			freqVals[i] = XtoFreq(i);
	}
	
	/**
	 * Reverse of XtoFreq by linear search through freqVals, giving a screen x that includes the
	 * 30-pixel left margin.
	 */
	public int FreqtoX(Double freq){
		int i=0;
		// Stops at the first column not below freq, so freq must be under freqVals[563], about
		// 19.76 kHz, or the loop reads past the array's end.
		while(freqVals[i]<freq)
			i++;
		// Steps back one column and adds the margin; for 1000 Hz the loop stops at 320 and the
		// result is 349, and for 20 Hz or less it is 29.
		return i-1+30;
	}
	
	//Calculate filter magnitude response
	public void calcMagnitude(double F0, double Q, double gain, double magnitude[], int type){
		// Coefficients come from a bilinear-transform biquad at a 48 kHz sample rate.
		double Fs = 48000.0;
		double b2=0, b1=0, b0=0, iden;
		// Prewarped frequency; F0 = 1000 gives tan(0.0654) ≈ 0.0656.
		double w0 = tan(PI*(F0/Fs));
		double w2 = w0*w0;
		// Converts dB to linear amplitude, so 6 dB becomes 10^0.3 ≈ 1.995.
		gain = pow(10.0, 0.05*gain);
		
		// Scales every coefficient so that a0 is 1; the denominator terms a1 and a2 are shared by
		// all three filter types.
		iden = 1.0/(1.0+(1.0/Q)*w0+w2);
		double a2 = iden*(1.0-(1.0/Q)*w0+w2);
		double a1 = iden*2.0*(w2-1.0);
		double a0 = 1.0;
		//Peak Notch Filter
		if(type==PEAK_NOTCH){
			// The same as the denominator with gain/Q in place of 1/Q, so at 0 dB (gain 1)
			// numerator and denominator match and every column comes out 0 dB.
			b2 = iden*(1.0-(gain/Q)*w0+w2);
			b1 = iden*2.0*(w2-1.0);
			b0 = iden*(1.0+(gain/Q)*w0+w2);
		}
		//Low Shelf Filter
		else if(type==LOW_SHELF){
			// The low shelf scales the w2 term by gain and the w0/Q term by sqrt(gain).
			b2 = iden*(1.0-(w0*sqrt(gain)/Q)+(w2*gain));
			b1 = iden*2.0*((w2*gain)-1.0);
			b0 = iden*(1.0+(w0*sqrt(gain)/Q)+(w2*gain));
		}
		//High Shelf Filter
		else if(type==HIGH_SHELF){
			// The high shelf puts gain in place of the constant term instead.
			b2 = iden*(gain-(w0*sqrt(gain)/Q)+w2);
			b1 = iden*2.0*(w2-gain);
			b0 = iden*(gain+(w0*sqrt(gain)/Q)+w2);
		}
		//Calculate Magnitude
		for(int i=0; i<Xmax; i++){
			// Normalised angular frequency of this column at the same 48 kHz rate.
			double omega = 2*PI*(freqVals[i]/Fs);
			double cosW0 = cos(omega);
			double cos2W0 = cos(2*omega);
			// Squared magnitude of the numerator polynomial at this frequency, expanded into cos ω
			// and cos 2ω terms; den is the same expression with a0 = 1.
			double num = ((b0*b0)+(b1*b1)+(b2*b2)+2.0*cosW0*((b0*b1)+(b1*b2))+2.0*cos2W0*b0*b2);
			double den = (1.0+(a1*a1)+(a2*a2)+2.0*cosW0*(a1+(a1*a2))+2.0*cos2W0*a2);
			// 10·log10 of a power ratio gives dB, so a ratio of 4 becomes about 6.02 dB.
			magnitude[i] = 10.0*Math.log10(num/den);
		}
	}
	
	public int calcYpos(double mag){
		// 12 pixels per dB, with up drawn as smaller y: 0 dB lands at y 213, +15 dB at 33 and −15
		// dB at 393, and floor(x+0.5) rounds to the nearest pixel.
		return (int) (Math.floor(mag*(-1)/Mmax*(Ymax/2.0)+0.5))+211+2;
	}
	
	//Calculate Final EQ Magnitude
	public void calcOverallMagnitude(){
		// Adding dB values gives the response of the bands in series, since each holds a log
		// magnitude.
		if( isHD )
			for(int i=0; i<Xmax; i++)
				M[i] = M1[i]+M2[i]+M3[i]+MLF[i]+MHF[i];
		else
			for(int i=0; i<Xmax; i++)
				M[i] = M1[i]+M2[i]+M3[i];
	}
	
	/**
	 * Straight segment from 10 pixels left of freq1's column to 10 pixels right of freq2's column.
	 */
	public Line2D calcSlope(double freq1, double gain1, double freq2, double gain2){
		Line2D line = new Line2D.Double();
		int startx, endx, starty, endy;
		startx = FreqtoX(freq1)-10;
		starty = calcYpos(gain1);
		endx = FreqtoX(freq2)+10;
		endy = calcYpos(gain2);
		line.setLine(startx, starty, endx, endy);
		return line;
	}
	
	/**
	 * Smooth step between two levels; its ends sit 30 pixels outside the two frequencies' columns.
	 */
	public CubicCurve2D calcQSlope(double freq1, double gain1, double freq2, double gain2){
		CubicCurve2D line = new CubicCurve2D.Double();
		int startx, endx, starty, endy;
		
		startx = FreqtoX(freq1)-30;
		starty = calcYpos(gain1);
		endx = FreqtoX(freq2)+30;
		endy = calcYpos(gain2);
		// Control points lie 30 pixels inward at each endpoint's own height, so the curve leaves
		// and arrives level; with freq1 equal to freq2, as paintComponent passes them, it spans
		// the 60 pixels around the crossover.
		line.setCurve(startx, starty, startx+30, starty, endx-30, endy, endx, endy );
		return line;
	}

	public void paintComponent( Graphics g ){
		super.paintComponent( g );
		// Colour keys beside the EQ, AGC and LIM buttons, matching the orange, yellow and blue
		// used for those layers below.
		if( !isHD ){
			g.setColor(new Color( 255, 131, 0 ));
			g.drawLine( 175, 17, 200, 17);
			g.setColor(Color.yellow);
			g.drawLine( 350, 17, 375, 17);
			g.setColor(new Color( 0, 60, 255 ));
			g.drawLine( 523, 17, 548, 17);
		}
		if( EQGraphOn ){
			if( isHD )
				g.setColor(new Color( 0, 60, 255 ));
			else
				g.setColor(new Color( 255, 131, 0 ));
			// The sum is rebuilt on every paint, so band setters only need to refresh their own
			// array.
			calcOverallMagnitude();
			// The guard skips the last index, which leaves 563 segments joining adjacent columns,
			// offset by the 30-pixel margin.
			for(int i=0; i<Xmax; i++)
				if(i<Xmax-1)
					g.drawLine(i+30, calcYpos(M[i]), i+1+30, calcYpos(M[i+1]));
		}
		if( LimMixOn ){
			// Curves are drawn through a Graphics2D copy, which is disposed at the end so the
			// caller's context is left unchanged.
			Graphics2D g2d = (Graphics2D)g.create();
			int freq_offset=30;
			
			g.setColor(new Color( 0, 60, 255 ));
	    	g2d.setColor(new Color( 0, 60, 255 ));
			
			// Flat run at the sub-low level from the left margin up to 30 pixels before the first
			// crossover, where the step curve takes over.
			g.drawLine( 30, calcYpos( sl_lim_lvl ),
                    	FreqtoX( sl_lim_freq )-freq_offset, calcYpos( sl_lim_lvl ) );
			// Each crossover step goes from the level below it to the level above it, and the next
			// flat run starts 30 pixels past the crossover, where the curve ends.
			g2d.draw(calcQSlope( sl_lim_freq, sl_lim_lvl, sl_lim_freq, lo_lim_lvl ) );
			g.drawLine( FreqtoX( sl_lim_freq )+freq_offset, calcYpos( lo_lim_lvl ),
                    	FreqtoX( lo_lim_freq )-freq_offset, calcYpos( lo_lim_lvl ) );
			g2d.draw(calcQSlope( lo_lim_freq, lo_lim_lvl, lo_lim_freq, ml_lim_lvl ));
			g.drawLine( FreqtoX( lo_lim_freq )+freq_offset, calcYpos( ml_lim_lvl ),
                    	FreqtoX( ml_lim_freq )-freq_offset, calcYpos( ml_lim_lvl ) );
			g2d.draw(calcQSlope( ml_lim_freq, ml_lim_lvl, ml_lim_freq, mh_lim_lvl ));
			g.drawLine( FreqtoX( ml_lim_freq )+freq_offset, calcYpos( mh_lim_lvl ),
                    	FreqtoX( mh_lim_freq )-freq_offset, calcYpos( mh_lim_lvl ) );
			g2d.draw(calcQSlope( mh_lim_freq, mh_lim_lvl, mh_lim_freq, hi_lim_lvl ));
			g.drawLine( FreqtoX( mh_lim_freq )+freq_offset, calcYpos( hi_lim_lvl ),
                    	FreqtoX( hi_lim_freq )-freq_offset, calcYpos( hi_lim_lvl ) );
			g2d.draw(calcQSlope( hi_lim_freq, hi_lim_lvl, hi_lim_freq, sh_lim_lvl ));
			g.drawLine( FreqtoX( hi_lim_freq )+freq_offset, calcYpos( sh_lim_lvl ),
                    	594, calcYpos( sh_lim_lvl ) );
			g2d.dispose();
		}
		// Same staircase as the limiter layer, drawn in yellow, with four AGC crossovers instead
		// of five.
		if( AGCMixOn ){
			Graphics2D g2d = (Graphics2D)g.create();
			int freq_offset=30;
    		g.setColor(Color.yellow);
	    	g2d.setColor(Color.yellow);
			
			g.drawLine( 30, calcYpos( lo_agc_lvl ),
					FreqtoX( lo_agc_freq )-freq_offset, calcYpos( lo_agc_lvl ) );
			g2d.draw(calcQSlope( lo_agc_freq, lo_agc_lvl, lo_agc_freq, ml_agc_lvl ));
			g.drawLine( FreqtoX( lo_agc_freq )+freq_offset, calcYpos( ml_agc_lvl ),
					FreqtoX( ml_agc_freq )-freq_offset, calcYpos( ml_agc_lvl ) );
			g2d.draw(calcQSlope( ml_agc_freq, ml_agc_lvl, ml_agc_freq, mh_agc_lvl ));
			g.drawLine( FreqtoX( ml_agc_freq )+freq_offset, calcYpos( mh_agc_lvl ),
					FreqtoX( mh_agc_freq )-freq_offset, calcYpos( mh_agc_lvl ) );
			g2d.draw(calcQSlope( mh_agc_freq, mh_agc_lvl, mh_agc_freq, hi_agc_lvl ));
			g.drawLine( FreqtoX( mh_agc_freq )+freq_offset, calcYpos( hi_agc_lvl ),
					FreqtoX( hi_agc_freq )-freq_offset, calcYpos( hi_agc_lvl ) );
			g2d.draw(calcQSlope( hi_agc_freq, hi_agc_lvl, hi_agc_freq, sh_agc_lvl ));
			g.drawLine( FreqtoX( hi_agc_freq )+freq_offset, calcYpos( sh_agc_lvl ),
			    	594, calcYpos( sh_agc_lvl ) );
			g2d.dispose();
		}
	}
	
	/**
	 * Adding a listener also enables mouse events on this panel.
	 */
	public void addActionListener(ActionListener l) {
		actionListener = AWTEventMulticaster.add(actionListener, l);
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}
	public void removeActionListener(ActionListener l) {
		actionListener = AWTEventMulticaster.remove(actionListener, l);
	}
	
	/**
	 * Each button toggles its own locked state together with the matching layer flag; an event
	 * from any other source changes nothing but still repaints.
	 */
	public void actionPerformed( ActionEvent event ){
		if( event.getSource() == agc_switch ){
			if( agc_switch.getLocked() ){
				agc_switch.setLocked( false );
				AGCMixOn = false;
			} else{
				agc_switch.setLocked( true );
				AGCMixOn = true;
			}
		} else if( event.getSource() == lim_switch ){
			if( lim_switch.getLocked() ){
				lim_switch.setLocked( false );
				LimMixOn = false;
			} else{
				lim_switch.setLocked( true );
				LimMixOn = true;
			}
		} else if( event.getSource() == eq_switch ){
			if( eq_switch.getLocked() ){
				eq_switch.setLocked( false );
				EQGraphOn = false;
			} else{
				eq_switch.setLocked( true );
				EQGraphOn = true;
			}
				
		}
		repaint();
	}
}
