// Stand-in for the Omnia 11 unit's servers: HTTP (omnia.cgi, om_activations), the parameter port,
// the meter port and LWRCP, so that the Omnia 11 Remote runs on a machine without the device.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.math.BigInteger;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UnitStandIn
{
	static final String HOST = "127.0.0.1";
	static final Object LOCK = new Object();	// guards values, sessions, storages, groups and seq
	static final SecureRandom RND = new SecureRandom();
	static final long START = System.currentTimeMillis();

	static final String[] IO_METERS = { "in_l", "in_r", "out_l", "out_r", "pp_ana", "pp_aes1", "pp_aes2", "pp_lwr1", "pp_lwr2" };
	static final String[] GR_METERS = { "agc_lo", "agc_ml", "agc_mh", "agc_hi", "agc_sh",
		"lim_sl", "lim_lo", "lim_ml", "lim_mh", "lim_hi", "lim_sh" };

	static final Map<String, String> passwords = new HashMap<>();		// account -> password
	static final Map<String, String> sids = new ConcurrentHashMap<>();	// session id -> account
	static final Map<String, String> values = new HashMap<>();			// parameter id -> value
	static final List<Session> sessions = new ArrayList<>();
	static final Storage presets = new Storage('P', "preset", "APS_", "HD_", "spl_", "bs412_");
	static final Storage ioConfigs = new Storage('I', "configuration",
		"in_source", "out_", "O11", "comp_", "sg_", "ssbsg_", "livewire_", "hd_arbmode");
	static final Map<String, String> presetGroups = new HashMap<>();	// preset name -> protection group
	static Path configDir = Path.of("/var/etc/config");
	static int seq;

	// LWRCP: sources { name, RTPE, RTPP, RTPA } and destinations { name, ADDR, NCHN }
	static final Map<Integer, String[]> lwSrc = new TreeMap<>(), lwDst = new TreeMap<>();
	static final Pattern RTPE = Pattern.compile("RTPE:(\\d+)"), RTPA = Pattern.compile("RTPA:\"(.*)\""),
		ADDR = Pattern.compile("ADDR:\"(.*)\"");

	interface Handler
	{
		void handle(Socket s) throws Exception;
	}

	// presets or IO configurations: factory ones from the presets file, user ones saved while running
	static class Storage
	{
		final char type;
		final String noun;
		final String[] prefixes;
		final Map<String, Map<String, String>> factory = new LinkedHashMap<>(), user = new LinkedHashMap<>();
		String current;

		Storage(char type, String noun, String... prefixes)
		{
			this.type = type;
			this.noun = noun;
			this.prefixes = prefixes;
		}

		boolean owns(String id)
		{
			for (String p : prefixes) {
				if (id.startsWith(p)) return true;
			}
			return false;
		}

		String list()
		{
			StringBuilder b = new StringBuilder("n " + type + " [ ");
			for (String n : factory.keySet()) b.append(n).append(' ');
			b.append("] [ ");
			for (String n : user.keySet()) b.append(n).append(' ');
			return b.append(']').toString();
		}
	}

	// one connection of the program to the parameter port
	static class Session
	{
		final Writer out;
		final String account;
		final Set<String> observed = new HashSet<>();
		boolean passed;
		String challenge;

		Session(Writer out, String account)
		{
			this.out = out;
			this.account = account;
		}

		void plain(String line)
		{
			try {
				out.write(line + "\n");
				out.flush();
			} catch (IOException e) {
				// the reader of this connection ends it
			}
		}

		void send(String... cmds)
		{
			send(Arrays.asList(cmds));
		}

		void send(List<String> cmds)
		{
			String body = " " + (++seq) + " " + String.join("; ", cmds) + " ";
			plain("(" + body + "| " + cmds.size() + " " + checksum(body));
		}
	}

	public static void main(String[] args) throws Exception
	{
		Map<String, String> opt = new HashMap<>(Map.of("--http", "80", "--para", "4545", "--meter", "4546",
			"--lwrcp", "93", "--accounts", "stubs/accounts", "--presets", "stubs/presets", "--config", "/var/etc/config"));
		for (int i = 0; i < args.length; i += 2) {
			if (!opt.containsKey(args[i]) || i + 1 == args.length) throw new IllegalArgumentException("bad option " + args[i]);
			opt.put(args[i], args[i + 1]);
		}
		configDir = Path.of(opt.get("--config"));
		for (String line : lines(Path.of(opt.get("--accounts")))) {
			String[] t = line.split("\t");
			if (t.length == 3) passwords.put(t[0], t[2]);
		}
		for (String line : lines(Path.of(opt.get("--presets")))) {
			String[] t = line.trim().split("\\s+");
			Storage st = t[0].equals("P") ? presets : t[0].equals("I") ? ioConfigs : null;
			if (st == null || t.length < 2) continue;
			Map<String, String> vals = new LinkedHashMap<>();
			for (int i = 2; i < t.length; i++) {
				int eq = t[i].indexOf('=');
				if (eq > 0) vals.put(t[i].substring(0, eq), t[i].substring(eq + 1));
			}
			st.factory.put(t[1], vals);
		}
		for (Storage st : new Storage[] { presets, ioConfigs }) {
			if (st.factory.isEmpty()) throw new IllegalStateException("no factory " + st.noun + " in " + opt.get("--presets"));
			st.current = st.factory.keySet().iterator().next();
			values.putAll(st.factory.get(st.current));
		}
		List.of("in_failover_state", "overall_proc_bypass", "preset_protection_mode", "IOB_lwsync_mast", "IOB_lwsync_diff",
			"fp_auto_lock", "O11hdfm_out_ana_select", "O11hdfm_out_aes1_select", "O11hdfm_out_aes2_select",
			"O11hdfm_out_lwr1_select", "O11hdfm_out_lwr2_select").forEach(id -> values.put(id, "0"));
		values.put("preset_protection_group", "none");
		lwSrc.put(85, new String[] { "Omnia 11 Out 1", "1", "12", "239.192.0.5" });
		lwSrc.put(86, new String[] { "Omnia 11 Out 2", "1", "12", "239.192.0.6" });
		lwDst.put(118, new String[] { "Omnia 11 In 1", "239.192.1.2 <Studio A>", "2" });
		lwDst.put(119, new String[] { "Omnia 11 In 2", "239.192.1.3 <Studio B>", "2" });

		HttpServer http = HttpServer.create(new InetSocketAddress(HOST, Integer.parseInt(opt.get("--http"))), 0);
		http.createContext("/cgi-bin/omnia.cgi", UnitStandIn::cgi);
		http.createContext("/om_activations", ex -> reply(ex, 200, ""));	// a licence: none claimed
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
		serve(Integer.parseInt(opt.get("--para")), UnitStandIn::paraClient);
		serve(Integer.parseInt(opt.get("--meter")), UnitStandIn::meterClient);
		serve(Integer.parseInt(opt.get("--lwrcp")), UnitStandIn::lwrcpClient);
		new Thread(UnitStandIn::syncTicker).start();
		System.out.println("UnitStandIn ready on " + HOST + ": http " + opt.get("--http") + ", para " + opt.get("--para")
			+ ", meter " + opt.get("--meter") + ", lwrcp " + opt.get("--lwrcp"));
	}

	static List<String> lines(Path file) throws IOException
	{
		List<String> out = new ArrayList<>();
		for (String line : Files.readAllLines(file)) {
			if (!line.isBlank() && !line.startsWith("#")) out.add(line);
		}
		return out;
	}

	// listens on HOST:port and runs each connection on its own thread
	static void serve(int port, Handler h) throws IOException
	{
		ServerSocket ss = new ServerSocket();
		ss.setReuseAddress(true);
		ss.bind(new InetSocketAddress(InetAddress.getByName(HOST), port));
		new Thread(() -> {
			while (true) {
				try {
					Socket s = ss.accept();
					new Thread(() -> {
						try (s) {
							h.handle(s);
						} catch (Exception e) {
							// connection ended
						}
					}).start();
				} catch (IOException e) {
					return;
				}
			}
		}).start();
	}

	static BufferedReader reader(Socket s) throws IOException
	{
		return new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
	}

	static Writer writer(Socket s) throws IOException
	{
		return new BufferedWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8));
	}

	static String hex16()
	{
		return String.format("%016x", RND.nextLong());
	}

	static String checksum(String text)
	{
		int sum = 0;
		for (int i = 0; i < text.length(); i++) sum += text.charAt(i);
		return Integer.toString(sum % 65536);
	}

	static String fmt(double v)
	{
		return String.format(Locale.ROOT, "%.1f", v);
	}

	// ---- HTTP ----

	static void cgi(HttpExchange ex) throws IOException
	{
		Map<String, String> f = new HashMap<>();
		String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : form.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) f.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
		}
		String body = switch (f.getOrDefault("cmd", "")) {
			case "login_only" -> login(f.get("level"), f.get("passwd"));
			case "get_style" -> "fm-5b6b\n";
			case "product_id" -> "Omnia 11\nFM\nOmnia 11: 3.20(12)\n";
			default -> null;
		};
		reply(ex, body == null ? 400 : 200, body == null ? "unknown command\n" : body);
	}

	static String login(String account, String pw)
	{
		if (pw == null || !pw.equals(passwords.get(account))) return "login FAILED\n";
		String sid = hex16();
		sids.put(sid, account);
		return "login OK\nOmnia-SID=" + sid + "\n";
	}

	static void reply(HttpExchange ex, int code, String body) throws IOException
	{
		byte[] b = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/plain");
		ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(b);
		}
	}

	// ---- parameter port ----

	static void paraClient(Socket s) throws Exception
	{
		BufferedReader in = reader(s);
		Writer out = writer(s);
		String first = in.readLine();
		String account = first != null && first.startsWith("SESID ") ? sids.get(first.substring(6).trim()) : null;
		if (account == null) {
			out.write("SESID_ERR\n");
			out.flush();
			return;
		}
		Session ses = new Session(out, account);
		synchronized (LOCK) {
			ses.plain("SESID_OK " + account);
			ses.send("l P " + presets.current, "l I " + ioConfigs.current);
			sessions.add(ses);
		}
		try {
			for (String line; (line = in.readLine()) != null; ) {
				List<String> cmds = unframe(line);
				if (cmds == null) continue;
				synchronized (LOCK) {
					for (String c : cmds) command(ses, c);
				}
			}
		} finally {
			synchronized (LOCK) {
				sessions.remove(ses);
			}
		}
	}

	// the commands of a framed line, or null when it is not one or its checksum does not match
	static List<String> unframe(String line)
	{
		int st = line.indexOf('('), end = line.lastIndexOf('|');
		if (st < 0 || end < st) return null;
		String body = line.substring(st + 1, end);
		String[] tail = line.substring(end + 1).trim().split("\\s+");
		if (tail.length < 2 || !tail[1].equals(checksum(body))) return null;
		String[] head = body.trim().split(" ", 2);
		List<String> cmds = new ArrayList<>();
		if (head.length == 2) {
			for (String c : head[1].split(";")) {
				if (!c.isBlank()) cmds.add(c.trim());
			}
		}
		return cmds;
	}

	static String value(String id)
	{
		return values.getOrDefault(id, "0");
	}

	// stores a value and sends it to every session observing it
	static void set(String id, String v)
	{
		values.put(id, v);
		for (Session s : sessions) {
			if (s.observed.contains(id)) s.send("o " + id + " " + v);
		}
	}

	static void command(Session ses, String c) throws Exception
	{
		String[] t = c.split("\\s+");
		Storage st = t.length > 1 && t[1].equals("P") ? presets : t.length > 1 && t[1].equals("I") ? ioConfigs : null;
		switch (t[0]) {
			case "o" -> {
				List<String> ans = new ArrayList<>();
				for (int i = 1; i < t.length; i++) {
					ses.observed.add(t[i]);
					ans.add("o " + t[i] + " " + value(t[i]));
				}
				if (!ans.isEmpty()) ses.send(ans);
			}
			case "u" -> ses.observed.removeAll(Arrays.asList(t).subList(1, t.length));
			case "w" -> {
				if (t.length < 3 || ses.account.equals("readonly") || (modifyProtected() && !ses.passed)) return;
				set(t[1], c.split("\\s+", 3)[2]);
			}
			case "n" -> {
				if (st != null) ses.send(st.list());
			}
			case "l" -> {
				if (st != null && t.length > 2) load(ses, st, t[2]);
			}
			case "s" -> {
				if (st != null && t.length > 2) save(ses, st, t[2], t.length > 3 ? t[3] : null);
			}
			case "d" -> {
				if (st != null && t.length > 2) delete(ses, st, t[2]);
			}
			case "a" -> {
				if (t.length < 2) return;
				ses.challenge = hex16();
				ses.send("a " + t[1] + " " + ses.challenge);
			}
			case "c" -> {
				if (t.length < 4) return;
				String[] g = group(presets.current);
				boolean ok = g != null && t[2].equals(ses.challenge) && t[3].equals(challengeResponse(g[1], t[2]));
				if (ok) ses.passed = true;
				ses.send("c " + t[1] + " " + (ok ? "1" : "0"));
			}
			default -> { }
		}
	}

	static void load(Session ses, Storage st, String name)
	{
		Map<String, String> stored = st.factory.containsKey(name) ? st.factory.get(name) : st.user.get(name);
		if (stored == null) {
			ses.send("e MSGERR: " + name + " does not exist");
			return;
		}
		Set<String> changed = new HashSet<>();
		for (Map.Entry<String, String> e : stored.entrySet()) {
			if (!e.getValue().equals(value(e.getKey()))) changed.add(e.getKey());
			values.put(e.getKey(), e.getValue());
		}
		for (Session s : sessions) {
			List<String> o = new ArrayList<>();
			for (String id : changed) {
				if (s.observed.contains(id)) o.add("o " + id + " " + values.get(id));
			}
			if (!o.isEmpty()) s.send(o);
		}
		st.current = name;
		for (Session s : sessions) s.send("l " + st.type + " " + name);
		if (st == presets) protection();
	}

	static void save(Session ses, Storage st, String name, String group)
	{
		if (st.factory.containsKey(name)) {
			ses.send("e MSGERR: " + name + " is a factory " + st.noun);
			return;
		}
		Map<String, String> snap = new TreeMap<>();
		for (Map.Entry<String, String> e : values.entrySet()) {
			if (st.owns(e.getKey())) snap.put(e.getKey(), e.getValue());
		}
		st.user.put(name, snap);
		if (st == presets && group != null) presetGroups.put(name, group);
		st.current = name;
		ses.send("s " + st.type + " " + name);
		ses.send(st.list());
		if (st == presets) protection();
	}

	static void delete(Session ses, Storage st, String name)
	{
		if (st.user.remove(name) == null) {
			ses.send("e MSGERR: " + name + (st.factory.containsKey(name) ? " is a factory " + st.noun : " does not exist"));
			return;
		}
		if (st == presets) presetGroups.remove(name);
		ses.send("d " + st.type + " " + name);
		ses.send(st.list());
	}

	// the apgroups line "<group> <pw> [-v] [-u]" of a preset's group, split, or null
	static String[] group(String preset)
	{
		String g = presetGroups.get(preset);
		Path file = configDir.resolve("apgroups");
		if (g == null || !Files.exists(file)) return null;
		try {
			for (String line : lines(file)) {
				String[] t = line.trim().split("\\s+");
				if (t.length >= 2 && t[0].equals(g)) return t;
			}
		} catch (IOException e) {
			// unreadable: no group
		}
		return null;
	}

	// the current preset has a group that does not allow view/modify (-v)
	static boolean modifyProtected()
	{
		String[] g = group(presets.current);
		return g != null && !Arrays.asList(g).subList(2, g.length).contains("-v");
	}

	// sends the current preset's protection and forgets who passed the passphrase
	static void protection()
	{
		set("preset_protection_group", presetGroups.getOrDefault(presets.current, "none"));
		set("preset_protection_mode", modifyProtected() ? "1" : "0");
		for (Session s : sessions) s.passed = false;
	}

	// as AuthenticateKeyboard.challengeResponse: MD5(challenge + MD5(password)), 32 hex digits
	static String challengeResponse(String input, String challenge) throws Exception
	{
		MessageDigest md = MessageDigest.getInstance("MD5");
		byte[] plain = md.digest(input.getBytes());
		md.reset();
		md.update(challenge.getBytes());
		md.update(plain);
		return String.format("%032x", new BigInteger(1, md.digest()));
	}

	static void syncTicker()
	{
		while (true) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
			double t = (System.currentTimeMillis() - START) / 1000.0;
			synchronized (LOCK) {
				set("IOB_lwsync_diff", fmt(3 * Math.sin(2 * Math.PI * t / 20)));
			}
		}
	}

	// ---- meter port ----

	static void meterClient(Socket s) throws Exception
	{
		String first = reader(s).readLine();
		if (first == null || !first.startsWith("SESID ") || !sids.containsKey(first.substring(6).trim())) return;
		Writer out = writer(s);
		while (true) {
			double t = (System.currentTimeMillis() - START) / 1000.0;
			StringBuilder b = new StringBuilder();
			for (int i = 0; i < IO_METERS.length; i++) {
				b.append(IO_METERS[i]).append(' ').append(fmt(level(i, t))).append('\n');
			}
			boolean gated = Math.max(level(0, t), level(1, t)) < -25;
			for (int i = 0; i < GR_METERS.length; i++) {
				double gr = 12 + 12 * Math.sin(2 * Math.PI * t / (3 + 0.5 * (i % 4)) + 0.7 * i);
				b.append(GR_METERS[i]).append(' ').append(fmt(gr));
				if (gated && GR_METERS[i].startsWith("agc_")) b.append(" g");
				b.append('\n');
			}
			out.write(b.toString());
			out.flush();
			Thread.sleep(100);
		}
	}

	// level in dBFS of IO meter i at time t: -18 +- 9, each with its own phase
	static double level(int i, double t)
	{
		return -18 + 9 * Math.sin(2 * Math.PI * t / 5 + 0.4 * i);
	}

	// ---- LWRCP ----

	static void lwrcpClient(Socket s) throws IOException
	{
		BufferedReader in = reader(s);
		Writer out = writer(s);
		for (String line; (line = in.readLine()) != null; ) {
			line = line.trim();
			String[] t = line.split("\\s+");
			StringBuilder b = new StringBuilder();
			synchronized (lwSrc) {
				if (line.equals("SRC")) {
					b.append("BEGIN\r\n");
					lwSrc.forEach((n, v) -> b.append("SRC " + n + " PSNM:\"" + v[0] + "\" RTPE:" + v[1] + " RTPP:" + v[2]
						+ " RTPA:\"" + addr(v[3]) + "\"\r\n"));
					b.append("END\r\n");
				} else if (line.equals("DST")) {
					b.append("BEGIN\r\n");
					lwDst.forEach((n, v) -> b.append("DST " + n + " NAME:\"" + v[0] + "\" ADDR:\"" + addr(v[1]) + "\" NCHN:" + v[2] + "\r\n"));
					b.append("END\r\n");
				} else if ((t[0].equals("SRC") || t[0].equals("DST")) && t.length > 1 && t[1].matches("\\d{1,9}")) {
					boolean src = t[0].equals("SRC");
					String[] v = (src ? lwSrc : lwDst).get(Integer.parseInt(t[1]));
					Matcher e = RTPE.matcher(line), a = (src ? RTPA : ADDR).matcher(line);
					if (v != null && src && e.find()) v[1] = e.group(1);
					if (v != null && a.find()) v[src ? 3 : 1] = a.group(1);
				}
			}
			if (b.length() > 0) {
				out.write(b.toString());
				out.flush();
			}
		}
	}

	static String addr(String a)
	{
		return a.isEmpty() ? "255.255.255.255" : a;
	}
}
