/*
 * Builds ssh, mosh and telnet URIs from host, user and port, and validates hosts and user names by
 * trying to build an SSH URI from them. All builders share buildUri, which returns null rather
 * than throwing when the host is empty or the parts do not form a URI with a host.
 */
package app.ui;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;

import logging.ErrorLogger;
import timber.log.Timber;

public abstract class ConnectionUri {
    public static boolean isValidConnectionUri(URI uri) {
        return isValidHost(uri.getHost()) && isValidUser(uri.getUserInfo());
    }

    public static boolean isValidHost(String host) {
        // A host counts as valid if a URI built with a fixed user and port still reports a host.
        URI uri = buildSshUri("root", host, 22);
        return uri != null && !TextUtils.isEmpty(uri.getHost());
    }

    public static boolean isValidUser(String userInfo) {
        // Reuses the same check with a fixed host, so only the user part decides the result.
        URI uri = buildSshUri(userInfo, "localhost", 22);
        return uri != null && !TextUtils.isEmpty(uri.getHost());
    }

    public static URI buildMoshUri(String host, String user, Integer port) {
        return buildUri("mosh", host, user, port, 22);
    }

    /**
     * Parameter order here is user, host, port, while the mosh and telnet builders take the host
     * first.
     */
    public static URI buildSshUri(String user, String host, Integer port) {
        return buildUri("ssh", host, user, port, 22);
    }

    public static URI buildTelnetUri(String host, String user, Integer port) {
        return buildUri("telnet", host, user, port, 23);
    }

    private static URI buildUri(String schema, String host, String username, Integer port, int defaultPort) {
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        // Null or 0 falls back to the scheme default: 22 for ssh and mosh, 23 for telnet.
        if (port == null || port == 0) {
            port = defaultPort;
        }
        try {
            String user = null;
            if (!TextUtils.isEmpty(username)) {
                try {
                    // The user name is URL-encoded as UTF-8 before going into the URI; if encoding
                    // fails, the raw name is used.
                    user = URLEncoder.encode(username, "UTF-8");
                } catch (UnsupportedEncodingException ex) {
                    ErrorLogger.INSTANCE.logException(ex);
                    user = username;
                }
            }
            URI uri = new URI(schema, user, host,
                port, null, null, null);

            if (TextUtils.isEmpty(uri.getHost())) {
                Timber.d("makeUri() called with: host = [%s], port = [%d]", host, port);
                Timber.e("uri.getHost() is empty!");
                return null;
            }

            return uri;
        } catch (URISyntaxException e) {
            return null;
        }
    }
}
