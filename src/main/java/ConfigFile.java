import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

// Reads and writes the unit's settings files: "KEY value" lines in /var/etc/config
public class ConfigFile
{
	// The value of key (the rest of its line after the first space), def when absent or unreadable
	static String get(String file, String key, String def)
	{
		try
		{
			// The key must be followed by a space, so key "PS" does not match a line "PSN ...".
			// The first matching line wins.
			for (String line : Files.readAllLines(Paths.get(file)))
				if (line.startsWith(key + " "))
					return line.substring(key.length() + 1);
		}
		catch (IOException e)
		{
			// unreadable: def
		}
		return def;
	}

	// Rewrites file with key set to value, keeping the other lines; 0 on success, 1 on failure
	static int put(String file, String key, String value)
	{
		Path path = Paths.get(file);

		try
		{
			List<String> lines = new ArrayList<String>();
			// A missing file is created holding just this one line.
			if (Files.exists(path))
				lines.addAll(Files.readAllLines(path));

			int i = 0;
			// Only the first line with the key is replaced. Later duplicates stay as they are.
			while (i < lines.size() && !lines.get(i).startsWith(key + " "))
				i++;

			if (i < lines.size())
				lines.set(i, key + " " + value);
			else
				lines.add(key + " " + value);

			// Writes every line back, including lines that do not hold a setting.
			Files.write(path, lines);
			return 0;
		}
		catch (IOException e)
		{
			return 1;
		}
	}
}
