import java.awt.image.BufferedImage;
import java.util.List;

// Paged list of the IO configuration names (factory, then user)
public class IOList extends PresetList
{
	public IOList(MainContr m, BufferedImage bgr_img, int w, int h, O11Label page_lbl, boolean user_only)
	{
		super(m, bgr_img, w, h, page_lbl, user_only);
	}

	@Override List<String> getItems()
	{
		// Built from the IO configuration names and types held by MainContr.
		return getItems(m.io_name_list, m.io_type_list);
	}
}
