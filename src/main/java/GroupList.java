/*
 * Fills the preset list from the output of an external group-listing command, one item per
 * non-empty line. When the command cannot start or be read, the list holds what was collected so
 * far, possibly nothing.
 */
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

// Paged list of the preset protection groups, the "<group> [-v] [-u]" lines of apgroup list
public class GroupList extends PresetList
{
	public GroupList(MainContr m, BufferedImage bgr_img, int w, int h, O11Label page_lbl, boolean user_only)
	{
		super(m, bgr_img, w, h, page_lbl, user_only);
	}

	@Override List<String> getItems()
	{
		List<String> list = new ArrayList<String>();

		try
		{
			Process p = new ProcessBuilder("/usr/local/bin/apgroup", "list").start();
			BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));

			// Reads until the command's output ends, skipping blank lines.
			for (String line = in.readLine(); line != null; line = in.readLine())
				if (!line.isEmpty())
					list.add(line);
			in.close();
		}
		catch (IOException e)
		{
			System.out.println("GroupList: " + e);
		}
		return list;
	}
}
