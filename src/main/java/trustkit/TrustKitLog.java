/*
 * Log shim: info messages go to Logcat under the tag "TrustKit", and debug messages are dropped.
 */
package trustkit;

import android.util.Log;

public abstract class TrustKitLog {
	public static void debug(String message) {
	}
	public static void info(String message) {
		Log.i("TrustKit", message);
	}
}
