import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

// Paged list of the preset names (factory, then user); a click selects a name and fires it as an action
public class PresetList extends JPanel
{
	static final int ROW_HEIGHT = 30;
	static final Color SELECTED_COLOR = new Color(255, 144, 0);

	MainContr m;
	BufferedImage bgr_img;
	O11Label page_lbl;
	boolean user_only;
	int rows;
	int page = 0;
	/**
	 * The list is replaced, never changed in place. Readers copy it to a local so that one pass
	 * sees one list.
	 */
	volatile List<String> items = new ArrayList<String>();
	String selected;

	public PresetList(MainContr m, BufferedImage bgr_img, int w, int h, O11Label page_lbl, boolean user_only)
	{
		this.m = m;
		this.bgr_img = bgr_img;
		this.page_lbl = page_lbl;
		this.user_only = user_only;
		// h must be at least ROW_HEIGHT, because 0 rows would divide by zero in showPage and the
		// click handler.
		rows = h / ROW_HEIGHT;
		setForeground(Color.black);

		addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				// The row comes from y. A click below the last item is ignored by select.
				select(page * rows + e.getY() / ROW_HEIGHT);
			}
		});
	}

	// The names the list shows
	List<String> getItems()
	{
		return getItems(m.preset_name_list, m.preset_type_list);
	}

	// The non-empty names, only the user ("u") ones when user_only
	List<String> getItems(List<String> names, List<String> types)
	{
		List<String> list = new ArrayList<String>();

		// names and types are parallel. types is read only when user_only is set.
		for (int i = 0; i < names.size(); i++)
			if (!names.get(i).isEmpty() && (!user_only || types.get(i).equals("u")))
				list.add(names.get(i));

		return list;
	}

	// Reads the items again, keeping the page and the selected name when they still exist
	public void populate()
	{
		items = getItems();
		// The selection is dropped if that name is no longer listed.
		if (!items.contains(selected))
			selected = null;
		showPage(page);
	}

	public void pagedown()
	{
		showPage(page + 1);
	}

	public void pageup()
	{
		showPage(page - 1);
	}

	// Shows page p (from 0), kept within the pages that the items fill
	void showPage(int p)
	{
		// Ceiling division, with at least one page when empty. Example: 25 items in 10 rows gives
		// 3 pages.
		int pages = Math.max(1, (items.size() + rows - 1) / rows);

		// Clamped, so paging past either end stays on the first or last page.
		page = Math.max(0, Math.min(p, pages - 1));
		page_lbl.setText((page + 1) + " / " + pages);
		repaint();
	}

	void select(int idx)
	{
		List<String> list = items;

		// Clicks on a disabled list or on an empty row do nothing.
		if (!isEnabled() || idx >= list.size())
			return;

		selected = list.get(idx);
		repaint();

		ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, selected);
		// Listeners run synchronously, and they also run when the same name is clicked again.
		for (ActionListener l : listenerList.getListeners(ActionListener.class))
			l.actionPerformed(e);
	}

	public void addActionListener(ActionListener l)
	{
		listenerList.add(ActionListener.class, l);
	}

	public String getSelectedItem()
	{
		return selected;
	}

	@Override protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		g.drawImage(bgr_img, 0, 0, null);
		g.setFont(m.o11font);

		List<String> list = items;

		for (int r = 0; r < rows && page * rows + r < list.size(); r++)
		{
			String name = list.get(page * rows + r);

			if (name.equals(selected))
			{
				g.setColor(SELECTED_COLOR);
				g.fillRect(0, r * ROW_HEIGHT, getWidth(), ROW_HEIGHT);
			}
			g.setColor(getForeground());
			// Baseline at 20 within the 30 px row.
			g.drawString(name, 10, r * ROW_HEIGHT + 20);
		}
	}
}
