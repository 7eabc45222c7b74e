/*
 * Static helpers for the UI layer: reading the installed version name, checking for a connected
 * active network, building "user@host[:port]" display strings from parts or from a URI, masking a
 * password for display and turning null into an empty string. The methods are independent, except
 * that formatUriAddress feeds formatAddress.
 */
package app.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.net.URI;

public abstract class AppNetworkUtils {
    /**
     * Looks up this app's own package info with no flags; if the package manager cannot find it,
     * an empty string is returned instead of throwing.
     */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isNetworkConnected(Context context) {
        // "connectivity" names the connectivity system service; with no active network the info is
        // null, which counts as not connected.
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static String formatAddress(String host, String username, Integer port) {
        // Ports null, 0 and 22 count as the SSH default and are left out, so ("h", "u", 2222)
        // gives "u@h:2222" but ("h", "u", 22) gives "u@h".
        if (port == null || port == 22 || port == 0) {
            return !TextUtils.isEmpty(username) ? String.format("%s@%s", username, host) : host;
        }
        return !TextUtils.isEmpty(username) ? String.format("%s@%s:%d", username, host, port) : host;
    }

    public static String formatUriAddress(URI uri) {
        // URI.getPort returns -1 when absent, which is passed on as no port.
        return formatAddress(uri.getHost(), uri.getUserInfo(), uri.getPort() < 0 ? null : uri.getPort());
    }

    public static String maskPassword(String password) {
        // Each character is replaced by one bullet; an empty password yields an empty string.
        return password == null ? null : password.replaceAll("(?s).", "•");
    }

    public static String nullToEmpty(String string) {
        return (string == null) ? "" : string;
    }
}
