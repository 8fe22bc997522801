/*
 * Shows a JList with a light grey background and a darker grey selection, drawing its contents in
 * a Museo Sans font with antialiased text. The font is set on a copy of the Graphics passed to
 * paintComponent, and its size comes from font_size, which setFontSize changes.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;

public class O11List 
extends JList
{
	private int font_size = 14;
		
	
	public O11List(Vector<String> items)
	{
		super(items);
		this.setBackground(new Color(235,235,235));
		this.setSelectionBackground(new Color(195,195,195));		
	}
	
	
	public O11List(DefaultListModel<String> contents)
	{
		super(contents);
		this.setBackground(new Color(235,235,235));
		this.setSelectionBackground(new Color(195,195,195));
	}
	
	
    public void paintComponent(Graphics g)
    {
        // Working on a copy keeps the font and hint changes out of other painting, and dispose
        // releases it afterwards. The font family name differs on macOS, detected from the os.name
        // property.
        Graphics2D g2 = (Graphics2D) g.create(); 
        
        if (System.getProperty("os.name").contains("Mac"))
        	g2.setFont(new Font("MuseoSans-500", Font.PLAIN, font_size));
        else
        	g2.setFont(new Font("Museo Sans 500", Font.PLAIN, font_size));
        
    	g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                            RenderingHints.VALUE_TEXT_ANTIALIAS_ON);  
    	    	
		super.paintComponent(g2);
    	
    	g2.dispose();
    } // paintComponent()
        
    
    /**
     * No repaint is requested here, so a new size shows only at the next paint.
     */
    public void setFontSize(int size)
    {
    	font_size = size;
    }
}
