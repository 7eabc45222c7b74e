package trustkit;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.util.UUID;

public abstract class VendorIds {
	private static final String VENDOR_IDENTIFIER_KEY = "TRUSTKIT_VENDOR_ID";
	/**
	 * Get the app vendor identifier, generating and storing a new one on first use.
	 * @param context The current context.
	 * @return Identifier vendor, kept in the default shared preferences.
	 */
	public static String getVendorId(Context context) {
		final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		String vendorId;
		// An empty default means a missing key and a stored empty string are treated the same and
		// both trigger generation.
		vendorId = sharedPreferences.getString(VENDOR_IDENTIFIER_KEY, "");
		// If the id is empty generate it and store it for later calls
		if (vendorId.equals("")) {
			TrustKitLog.debug("Generating new vendor identifier...");
			vendorId = UUID.randomUUID().toString();
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString(VENDOR_IDENTIFIER_KEY, vendorId);
			// apply writes asynchronously, so the returned id is usable at once even before it is
			// on disk.
			editor.apply();
		}
		return vendorId;
	}
}
