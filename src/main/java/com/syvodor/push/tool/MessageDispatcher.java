/*
 * Parses raw push frames and forwards the recognised ones to the app. dispatch extracts the c and
 * o parts, maps the command to a key and value, and hands them to a new DataSendThread whose
 * action is the owner's message prefix. sendData converts such a key and value object into a
 * bundle and sends it through the owner.
 */
package com.syvodor.push.tool;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a received <r><c>command</c><o>object</o></r> frame into a bundle for the app: l (login
 * reply, 1 or 0), alias (alias reply) and m (a message, its text).
 */
final class MessageDispatcher {
	final PushClient owner;

	MessageDispatcher(PushClient owner) {
		this.owner = owner;
	}

	private static String part(String frame, String tag) {
		int start = frame.indexOf("<" + tag + ">");
		int end = frame.indexOf("</" + tag + ">");
		// For example, with the frame <r><c>m</c><o>hi</o></r> and tag c, start plus 3 skips <c>
		// and the result is m; a missing tag, or a close tag before the open one, gives an empty
		// string that no command matches.
		return start == -1 || end < start ? "" : frame.substring(start + tag.length() + 2, end);
	}

	final void dispatch(String frame) {
		Logger.info("Log", "MessageDispatcher-------收到------->" + frame);
		String command = part(frame, "c");
		String object = part(frame, "o");
		JSONObject data = new JSONObject();
		try {
			if (command.equals("l")) {
				data.put("key", "MESSAGE_KEY_LOGIN");
				// Any object other than 1 counts as 0, including an empty one.
				data.put("value", "1".equals(object) ? 1 : 0);
			} else if (command.equals("alias")) {
				data.put("key", "MESSAGE_KEY_SETALIAS");
				data.put("value", "1".equals(object) ? 1 : 0);
			} else if (command.equals("m")) {
				data.put("key", "MESSAGE_KEY_CUSTOM");
				data.put("value", object);
			} else {
				// Unknown commands are dropped without sending anything.
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		new DataSendThread(this, PushConfig.getMessagePrefix(this.owner.service), data).start();
	}

	/**
	 * Sends data's key and value (int or text) as a bundle under action.
	 */
	static void sendData(MessageDispatcher dispatcher, String action, JSONObject data) throws JSONException {
		Bundle bundle = new Bundle();
		bundle.putString("key", data.getString("key"));
		Object value = data.get("value");
		// The login and alias replies go in as ints; anything else, such as message text, goes in
		// as its string form.
		if (value instanceof Integer) {
			bundle.putInt("value", (Integer) value);
		} else {
			bundle.putString("value", value.toString());
		}
		dispatcher.owner.sendBundle(bundle, action);
	}
}
