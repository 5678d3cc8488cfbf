// Stand-in for the ring catalogue servers media.example and search.example (reached as an HTTP proxy):
// ring lists, albums, search, ring files (silent MP3) and album pictures, from stubs/catalogue.txt.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public class RingServer {
	static final String BASE = "http://media.example";
	static final Comparator<String[]> NEWEST = Comparator.comparingInt((String[] r) -> -Integer.parseInt(r[1]));
	static final Comparator<String[]> HOTTEST = Comparator.comparingInt((String[] r) -> -Integer.parseInt(r[5]));
	final Map<String, String> cates = new HashMap<>();
	final Map<String, String[]> rings = new HashMap<>(); // R, id, cateId, name, sizeKB, down
	final List<String[]> albums = new ArrayList<>(); // A, id, name, memo, ring ids...

	public static void main(String[] args) throws IOException {
		int port = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "stubs/catalogue.txt");
		System.out.println("ring catalogue server on 127.0.0.1:" + port);
	}

	/** Starts the server on 127.0.0.1:port (0 picks a free port) and returns the bound port. */
	public static int start(int port, String catalogue) throws IOException {
		RingServer s = new RingServer();
		for (String line : Files.readAllLines(Paths.get(catalogue), UTF_8)) {
			String[] f = line.split("\\|");
			if (f[0].equals("C")) s.cates.put(f[1], f[2]);
			else if (f[0].equals("R")) s.rings.put(f[1], f);
			else if (f[0].equals("A")) s.albums.add(f);
		}
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", s::handle);
		http.start();
		return http.getAddress().getPort();
	}

	void handle(HttpExchange ex) throws IOException {
		URI uri = ex.getRequestURI();
		Map<String, String> q = new HashMap<>();
		if (uri.getRawQuery() != null)
			for (String kv : uri.getRawQuery().split("&")) {
				int i = kv.indexOf('=');
				if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), UTF_8));
			}
		String path = uri.getPath(), type = q.get("type"), mime = "application/json;charset=UTF-8";
		String id = path.substring(path.lastIndexOf('/') + 1).split("\\.")[0];
		byte[] body = null;
		if (path.equals("/json/ring/ring_info_list2.jsp")) {
			Comparator<String[]> order = "1".equals(type) ? NEWEST : "4".equals(type) ? HOTTEST : null;
			if (order != null) body = page(rings.values().stream().sorted(order), q.get("p"), q.get("size"));
		} else if (path.equals("/json/ring/cate_ring_info_list.jsp")) {
			Comparator<String[]> order = "1".equals(type) ? NEWEST : "2".equals(type) ? HOTTEST : null;
			if (order != null) body = page(rings.values().stream().filter(r -> r[2].equals(q.get("cateId"))).sorted(order), q.get("p"), q.get("size"));
		} else if (path.equals("/json/ring/searchs.jsp")) {
			body = page(rings.values().stream().filter(r -> r[3].contains(q.get("p1"))).sorted(HOTTEST), q.get("p"), q.get("size"));
		} else if (path.equals("/json/ring/album2_list.jsp")) {
			body = ("[" + albums.stream().map(a -> "{\"id\":" + a[1] + ",\"name\":" + str(a[2]) + ",\"memo\":" + str(a[3])
					+ ",\"picture\":" + str(BASE + "/pic/" + a[1] + ".png") + "}").collect(Collectors.joining(",")) + "]").getBytes(UTF_8);
		} else if (path.equals("/json/ring/album2_rings.jsp")) {
			for (String[] a : albums)
				if (a[1].equals(q.get("album2Id")))
					body = ("{\"list\":" + new String(page(Stream.of(a).skip(4).map(rings::get), q.get("p"), q.get("pz")), UTF_8) + "}").getBytes(UTF_8);
		} else if (path.matches("/ring/\\d+\\.mp3") && rings.containsKey(id)) {
			mime = "audio/mpeg";
			body = mp3(Integer.parseInt(rings.get(id)[4]));
		} else if (path.matches("/pic/\\d+\\.png")) {
			mime = "image/png";
			body = png(Integer.parseInt(id));
		}
		System.out.println(ex.getRequestMethod() + " " + uri + " -> " + (body == null ? 404 : 200));
		ex.getResponseHeaders().set("Content-Type", mime);
		ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		if (body != null) ex.getResponseBody().write(body);
		ex.close();
	}

	/** Page p (1-based) of size rows, as a JSON array of rings. */
	byte[] page(Stream<String[]> rows, String p, String size) {
		int n = Integer.parseInt(size), from = (Integer.parseInt(p) - 1) * n;
		return ("[" + (from < 0 ? Stream.<String[]>empty() : rows.skip(from).limit(n)).map(r -> "{\"id\":" + r[1] + ",\"name\":" + str(r[3])
				+ ",\"size\":" + str(r[4]) + ",\"down\":" + str(r[5]) + ",\"file\":" + str(hex(BASE + "/ring/" + r[1] + ".mp3"))
				+ ",\"cate\":" + str(cates.get(r[2])) + "}").collect(Collectors.joining(",")) + "]").getBytes(UTF_8);
	}

	static String str(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	static String hex(String s) {
		StringBuilder b = new StringBuilder();
		for (byte x : s.getBytes(UTF_8)) b.append(String.format("%02x", x));
		return b.toString();
	}

	/** About kb KB of silent MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz, mono; 417 bytes each). */
	static byte[] mp3(int kb) {
		byte[] b = new byte[kb * 1024 / 417 * 417];
		for (int i = 0; i < b.length; i += 417) {
			b[i] = (byte) 0xFF; b[i + 1] = (byte) 0xFB; b[i + 2] = (byte) 0x90; b[i + 3] = (byte) 0xC4;
		}
		return b;
	}

	/** A 64x64 cover: a colour picked from the album id, with a lighter band. */
	static byte[] png(int id) throws IOException {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 64; y++)
			for (int x = 0; x < 64; x++)
				img.setRGB(x, y, Color.HSBtoRGB(id * 0.27f, Math.abs(x - y) < 8 ? 0.3f : 0.7f, 0.9f));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
