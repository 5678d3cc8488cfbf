// Stands in for the push library's native socket library (the Client native LPTcp* calls): the same
// calls over plain Java TCP. Server: system property push.server (host:port), else PushConfig.randomUrl()'s.
// Frames are UTF-8 lines: the connect parameter, answered by one reply line; then <r><c>..</c><o>..</o></r>.
package com.syvodor.push.tool;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;

public class Client {
	private static String host;
	private static int port;
	private Socket socket;
	private BufferedReader reader;
	private Writer writer;

	public static void init() {
		String server = System.getProperty("push.server");
		if (server == null) {
			URI uri = URI.create(PushConfig.randomUrl());
			server = uri.getHost() + ":" + uri.getPort();
		}
		host = server.substring(0, server.lastIndexOf(':'));
		port = Integer.parseInt(server.substring(server.lastIndexOf(':') + 1));
	}

	/**
	 * Sends param and returns the server's reply line, or "NULL" when the connect fails.
	 */
	public String LPTcpConnect(String param) {
		LPTcpCloseConnect();
		try {
			socket = new Socket();
			socket.connect(new InetSocketAddress(host, port), 10000);
			socket.setSoTimeout(10000);
			reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			writer = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
			LPTcpSend(param);
			String reply = reader.readLine();
			socket.setSoTimeout(0);
			if (reply != null) {
				return reply;
			}
		} catch (IOException e) {
		}
		LPTcpCloseConnect();
		return "NULL";
	}

	public synchronized void LPTcpCloseConnect() {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
			}
			socket = null;
		}
	}

	/**
	 * -1 when not connected.
	 */
	public int LPTcpSelect() {
		Socket s = socket;
		return s == null || s.isClosed() ? -1 : 1;
	}

	/**
	 * Sends one frame as a line; the number of chars sent, or -1.
	 */
	public synchronized int LPTcpSend(String frame) {
		if (socket == null) {
			return -1;
		}
		try {
			writer.write(frame + "\n");
			writer.flush();
			return frame.length();
		} catch (IOException e) {
			return -1;
		}
	}

	/**
	 * Blocks for text from the server. "" once LPTcpCloseConnect closed the connection, null when
	 * the connection dropped (it is closed then).
	 */
	public String LPTcpRecv() {
		Socket s = socket;
		BufferedReader r = reader;
		if (s == null) {
			return "";
		}
		char[] buf = new char[4096];
		try {
			int n = r.read(buf);
			if (n > 0) {
				return new String(buf, 0, n);
			}
		} catch (IOException e) {
		}
		if (s.isClosed()) {
			return "";
		}
		try {
			s.close();
		} catch (IOException e) {
		}
		return null;
	}
}
