/*
 * Serialises an SSH host, username and port into a JSON string.
 */
package app.ui;

import org.json.JSONException;
import org.json.JSONObject;

import app.keystore.StringCipher;
import app.crypto.AppCipher;

public abstract class ConnectionJsonBuilder {

	private static final StringCipher format = new AppCipher();

	public static String buildConnectionJson(String host, String username, int port) throws JSONException {
		JSONObject jSONObject = new JSONObject();
		// The org.json put drops a key whose value is null, so a null host or username is absent
		// from the output.
		jSONObject.put("command", "ssh").put("host", host).put("username", username).put("port", port);
		return jSONObject.toString();
	}
}
