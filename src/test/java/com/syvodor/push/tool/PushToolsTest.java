/*
 * Tests the push library's HttpUtil against a loopback HttpServer that echoes each request, and
 * tests ServiceData's stored values and its isBackground preference. The echo shows what the
 * client sent: httpGet's reply holds the request URI, and httpPost's reply holds the form body.
 * httpPost gives null for a 404 and httpGet gives null once the server is stopped. The background
 * test pauses and resumes MainActivity and reads the preference in between.
 */
package com.syvodor.push.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.galvivex.amour.ringtone.AppRunner;
import com.galvivex.amour.ringtone.Host;
import com.galvivex.amour.ringtone.ui.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** The push library's HTTP helper and its stored data. */
@RunWith(AppRunner.class)
public class PushToolsTest {
	/** Answers with the request's path and query, then its body in brackets on a second line; 404 off /ok. */
	private static HttpServer server() throws Exception {
		// Port 0 binds any free port; a backlog of 0 uses the system default.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", ex -> {
			// The reply is the URI, a newline, then the body in brackets: a POST of n=2 to
			// /ok/post echoes "/ok/post", a newline, then "[n=2]".
			byte[] body = (ex.getRequestURI() + "\n[" + new String(ex.getRequestBody().readAllBytes(),
					StandardCharsets.UTF_8) + "]").getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(ex.getRequestURI().getPath().startsWith("/ok") ? 200 : 404, body.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	@Test
	public void getJoinsLinesAndPostSendsForm() throws Exception {
		HttpServer server = server();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			// The expected value shows the space sent as '-' and the reply's lines joined with
			// nothing between them.
			assertEquals("/ok/a-b?x=1[]", new HttpUtil().httpGet(base + "/ok/a b?x=1"));
			Map<String, String> params = new LinkedHashMap<String, String>();
			params.put("name", "铃声");
			params.put("n", "2");
			String reply = HttpUtil.httpPost(base + "/ok/post", params);
			// The reply is URL-decoded, which undoes the form encoding of the non-ASCII value. The
			// LinkedHashMap keeps the parameter order.
			assertEquals("/ok/post\n[name=铃声&n=2]", URLDecoder.decode(reply, "UTF-8"));
			assertNull(HttpUtil.httpPost(base + "/missing", params));
		} finally {
			server.stop(0);
		}
		// Once the server is stopped the connection fails and httpGet returns null.
		assertNull(new HttpUtil().httpGet("http://127.0.0.1:" + server.getAddress().getPort() + "/ok"));
	}

	@Test
	public void appTellsWhetherItIsInTheBackground() {
		Host.setUp();
		Context context = RuntimeEnvironment.getApplication();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		assertFalse(ServiceData.getPreference(context, "isBackground"));
		main.pause();
		assertTrue(ServiceData.getPreference(context, "isBackground"));
		main.resume();
		assertFalse(ServiceData.getPreference(context, "isBackground"));
	}

	@Test
	public void serviceDataStoresReadsAndRemovesValues() {
		Context context = RuntimeEnvironment.getApplication();
		PushConfig.serviceState = null;
		assertNull(ServiceData.getServiceData(context, "ismain"));
		// isMainProcess follows the stored ismain value: it is false while the value is absent and
		// true once the value is "1".
		assertFalse(ServiceData.isMainProcess(context));
		ServiceData.putServiceData(context, "ismain", "1");
		ServiceData.putServiceData(context, "k", "v");
		assertEquals("v", ServiceData.getServiceData(context, "k"));
		assertTrue(ServiceData.isMainProcess(context));
		// A null value removes just that key; ismain survives.
		ServiceData.putServiceData(context, "k", null);
		assertNull(ServiceData.getServiceData(context, "k"));
		assertEquals("1", ServiceData.getServiceData(context, "ismain"));
		// A null key and value clears every entry, so ismain is gone and isMainProcess turns false
		// again.
		ServiceData.putServiceData(context, null, null);
		assertNull(ServiceData.getServiceData(context, "ismain"));
		assertFalse(ServiceData.isMainProcess(context));
	}
}
