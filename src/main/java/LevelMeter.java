/*
 * Paints a meter bar by copying a slice of a level image, sized by value, over a background image,
 * with an optional peak marker. Each paint draws into an offscreen image first and then copies it
 * to the screen in one step. A meter built or re-pointed with a parameter id registers in
 * main.meter_para_table through MeterPara, and an existing entry takes additional meters for the
 * same id. removeMeterFromTable undoes the registration and frees the images.
 */
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class LevelMeter extends JPanel
{
    private BufferedImage img_bg;
    private BufferedImage img_level;
	private BufferedImage img_gated;
    private int width;
    private int height;
    private double value;
	/**
	 * Counts the repaints the peak marker waits before dropping to a lower level; each new peak
	 * resets it to 10.
	 */
	private int peakholdcnt;
	/**
	 * Peak level in pixels, in the same units as the levw or levh of recent paints.
	 */
	private int peakVal;
	private BufferedImage offscreen=null;
	private Graphics g;
    private boolean vert;
    private boolean inverted;
    private boolean gated=false;
    /**
     * offsetx and offsety place the level image inside the background.
     */
    private int offsetx;
    private int offsety;
    private String meter_id;
    private MainContr main;
    private int lev_height;
	private int lev_width;
    private int type;
    private boolean peak_hold;

    public LevelMeter (MainContr main, String para_id, int type, int w, int h,
                       BufferedImage img_bg,
                       BufferedImage img_level,
					   BufferedImage img_gated,
                       boolean vert,
                       boolean inverted,
                       int offset_x,
                       int offset_y,
                       boolean peakhold) {

        width = w;
        height = h;
        this.img_bg = img_bg;
        this.img_level = img_level;
		this.img_gated=img_gated;
		// Bar length is scaled from the level image's own size, not from the component's width and
		// height.
		lev_height=img_level.getHeight();
		lev_width=img_level.getWidth();
        value = 0.0;
		peakVal=0;
		peakholdcnt=5;
        this.vert = vert;
        this.inverted = inverted;
        offsetx = offset_x;
        offsety = offset_y;
        meter_id = para_id;
        this.type = type;
        peak_hold = peakhold;
        this.main = main;

        // A new id gets its own MeterPara; an existing entry gets this meter added to it.
        if (para_id != null) {
            if (main.meter_para_table.containsKey(para_id)) {
                MeterPara t = main.meter_para_table.get(para_id);
                t.addControl(this, 7);
                main.meter_para_table.put(para_id, t);
            }
            else {
                main.meter_para_table.put(para_id, new MeterPara(this, type, 7));
            }
        }
    }

    public void ChangeMeterParaId(String id) {
		
        if (meter_id != null) {
            if (main.meter_para_table.containsKey(meter_id)) {
                MeterPara t = main.meter_para_table.get(meter_id);
                t.removeControl(this);
            }
        }
		
        if (id != null) {
            meter_id = id;
            if (main.meter_para_table.containsKey(id)) {
                MeterPara t = main.meter_para_table.get(id);
                t.addControl(this, 7);
                main.meter_para_table.put(id, t);
            }
            else {
                main.meter_para_table.put(id, new MeterPara(this, type, 7));
            }
        }
    }


    public void paint(Graphics gg) {
		// lazily created offscreen buffer, reused on every repaint
		if(offscreen==null){
			// Sized once from the component at the first paint; later size changes keep the old
			// buffer.
			offscreen=(BufferedImage)createImage(getSize().width, getSize().height);

			g=offscreen.getGraphics();
		}

        if (!vert) {
            // value is scaled into the image width with an 8 pixel margin on each side: with
            // lev_width 216 and value 0.5, levw is 200 times 0.5 plus 8 = 108.
            int levw = (int) (((lev_width - 16) * value) + 8.0);
            g.drawImage(img_bg, 0, 0, null);
			g.drawImage(img_level, offsetx, offsety, levw+offsetx, height, 0,0, levw,height, this);
			// The horizontal path tracks the peak whether or not peak_hold is set. A higher level
			// moves the peak at once. A lower one counts peakholdcnt down with a post-decrement,
			// so from 10 the peak falls to the current level on the 11th lower repaint in a row.
			if(levw>peakVal){
				peakVal=levw;
				peakholdcnt=10;
			}
			else if(levw<peakVal && peakholdcnt--==0){
				peakVal=levw;
				peakholdcnt=10;
			}
			if(peakVal!=0){
				int peak_x = peakVal+offsetx;
				// Marks the peak with the 2 pixel wide slice of img_level that ends at the peak
				// position.
				g.drawImage(img_level, peak_x-2, offsety, peak_x, height, peak_x-2,0, peak_x, height, this);
			}
        }
        else {
            if (inverted) {
                // Inverted meters grow upward from the bottom, taking the bottom levh rows of the
                // image.
                int levh = (int) (((lev_height - 16) * value) + 8.0);
                g.drawImage(img_bg, 0, 0, null);
                if (gated) {
					g.drawImage(img_gated, offsetx, lev_height-levh+offsety, offsetx+img_level.getWidth(), lev_height+offsety,
							0,lev_height-levh, img_level.getWidth(), lev_height, this);
                }
                else {
					g.drawImage(img_level, offsetx, lev_height-levh+offsety, offsetx+img_level.getWidth(), lev_height,
						0,lev_height-levh, img_level.getWidth(), lev_height, this);
                }
				if(peak_hold){
					if(levh>peakVal){
						peakVal=levh;
						peakholdcnt=10;
					}
					else if((levh<peakVal) && (peakholdcnt--==0)){
						peakVal=levh;
						peakholdcnt=10;
					}
					if(peakVal!=0){
						int peak_y = lev_height-peakVal+offsety;
						g.drawImage(img_level, offsetx, peak_y, offsetx+img_level.getWidth(), peak_y-1,
							0,peak_y, img_level.getWidth(), peak_y-1, this);
					}
				}
            }
            else {
                // Non-inverted vertical meters fill from the top, with a 17 pixel margin instead
                // of 8.
                int levh = (int) (((lev_height - 34) * value) + 17.0);
                g.drawImage(img_bg, 0, 0, null);
                if (gated) {
					g.drawImage(img_gated, offsetx, offsety, offsetx+img_gated.getWidth(), levh, 0,0, img_gated.getWidth(),levh, this);
                }
                else {
					g.drawImage(img_level, offsetx, offsety, offsetx+lev_width, levh, 0,0, lev_width,levh, this);
                }
				if(peak_hold){
					if(levh>peakVal){
						peakVal=levh;
						peakholdcnt=10;
					}
					else if((levh<peakVal) && (peakholdcnt--==0)){
						peakVal=levh;
						peakholdcnt=10;
					}
					if(peakVal!=0){
						int peak_y = peakVal+offsety;
						g.drawImage(img_level, offsetx, peak_y, offsetx+img_level.getWidth(), peak_y-1,
							0,peak_y, img_level.getWidth(), peak_y-1, this);
					}
				}
            }
        }
		// Copies the finished frame to the screen in one draw.
		gg.drawImage(offscreen, 0, 0, null);
    }



    public Dimension getPreferredSize() {
        return new Dimension(width, height);
    }


    public Dimension getMinimumSize() {
        return new Dimension(width, height);
    }


    /**
     * The gated state keeps its last setting; only the overload below changes it.
     */
    public void setValue(double val) {
        value = val;
        repaint();
    }


	public void setValue(double val, boolean meter_gated) {
        value = val;
		gated=meter_gated;
        repaint();
    }

    /**
     * Unregisters from the shared table, disposes the buffer's Graphics, and flushes and drops the
     * images.
     */
    public void removeMeterFromTable() {
        if (meter_id != null) {
            if (main.meter_para_table.containsKey(meter_id)) {
                MeterPara t = main.meter_para_table.get(meter_id);
                t.removeControl(this);
            }
        }
		if(offscreen!=null){
			offscreen.flush();
			g.dispose();
		}
		
        if (img_bg != null) {
            img_bg.flush();
        }
        if (img_level != null) {
            img_level.flush();
        }
        if (img_gated != null) {
            img_gated.flush();
        }
        img_bg = null;
        img_level = null;
        img_gated = null;
    }
}
