// Stands in for the push server (test.push.example:225) the push library's Client talks to.
// Lines in UTF-8: a connect line is answered with "&ndsp10000&ndsp" + a token; then frames
// <r><c>command</c><o>object</o></r>: l (login, answered 1 when it ends with ",token", else 0),
// alias and bh (heartbeat) answered 1; messages go out as <r><c>m</c><o>text</o></r>.
// Run: java stubs/java/stubs/PushServer.java PORT  (each line on standard input is sent as a message).
// Tests: start(0) returns the bound port, send(text), drop() (closes the connections), stop().
package stubs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PushServer {
	private static final Map<Socket, Writer> clients = new ConcurrentHashMap<>();
	private static ServerSocket server;

	public static void main(String[] args) throws Exception {
		System.out.println("push server on port " + start(Integer.parseInt(args[0])));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null; ) {
			send(line);
		}
		Thread.currentThread().join();
	}

	public static int start(int port) throws IOException {
		ServerSocket ss = new ServerSocket(port);
		server = ss;
		daemon(() -> {
			try {
				while (true) {
					Socket s = ss.accept();
					daemon(() -> serve(s));
				}
			} catch (IOException e) {
			}
		});
		return ss.getLocalPort();
	}

	/** Sends text as a message to every connected client; returns how many. */
	public static int send(String text) {
		for (Writer w : clients.values()) {
			write(w, "m", text);
		}
		System.out.println("-> m " + text + " (" + clients.size() + " clients)");
		return clients.size();
	}

	public static void stop() throws IOException {
		server.close();
		drop();
	}

	/** Closes every client connection; the server goes on listening. */
	public static void drop() throws IOException {
		for (Socket s : clients.keySet()) {
			s.close();
		}
		clients.clear();
	}

	private static void daemon(Runnable r) {
		Thread t = new Thread(r);
		t.setDaemon(true);
		t.start();
	}

	private static String part(String frame, String tag) {
		int start = frame.indexOf("<" + tag + ">");
		int end = frame.indexOf("</" + tag + ">");
		return start == -1 || end < start ? "" : frame.substring(start + tag.length() + 2, end);
	}

	private static void write(Writer w, String command, String object) {
		synchronized (w) {
			try {
				w.write("<r><c>" + command + "</c><o>" + object + "</o></r>\n");
				w.flush();
			} catch (IOException e) {
			}
		}
	}

	private static void serve(Socket s) {
		try (s) {
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
			Writer out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
			String hello = in.readLine();
			if (hello == null) {
				return;
			}
			String token = UUID.randomUUID().toString().replace("-", "");
			System.out.println("<- connect " + hello + " -> token " + token);
			synchronized (out) {
				clients.put(s, out);
				out.write("&ndsp10000&ndsp" + token + "\n");
				out.flush();
			}
			for (String line; (line = in.readLine()) != null; ) {
				System.out.println("<- " + line);
				String command = part(line, "c");
				if (command.equals("l")) {
					write(out, "l", URLDecoder.decode(part(line, "o"), StandardCharsets.UTF_8).endsWith("," + token) ? "1" : "0");
				} else if (command.equals("alias") || command.equals("bh")) {
					write(out, command, "1");
				}
			}
		} catch (IOException e) {
		} finally {
			clients.remove(s);
		}
	}
}
