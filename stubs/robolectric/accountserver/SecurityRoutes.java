// Test host's stand-in for the account server (see AccountServer): P9's endpoints. The breach-check
// range API (under pwned.api.url, which start() points at "pwned/" here): for the first five hex
// digits of a password's SHA-1 it answers the rest of the digits of each breached password's hash
// with that prefix, one "SUFFIX:COUNT" line each, from a short list of breached passwords it keeps.
package accountserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import accountserver.AccountServer.Call;
import accountserver.AccountServer.Reply;

final class SecurityRoutes {

    /** Breached passwords and how often each was seen; a test may add more. */
    static final class Breaches {
        final Map<String, Integer> seen = new LinkedHashMap<>(Map.of(
                "password", 9_659_365, "123456", 37_359_195, "qwerty", 3_810_555, "letmein", 583_294));
    }

    private final AccountServer server;

    SecurityRoutes(AccountServer server) {
        this.server = server;
        server.route("GET", "pwned/range/{}", false, this::range);
    }

    private Reply range(Call call) throws Exception {
        String prefix = call.params.get(0).toUpperCase(Locale.ROOT);
        if (!prefix.matches("[0-9A-F]{5}")) {
            return Reply.json(400, "\"The hash prefix was not in a valid format\"");
        }
        List<String> lines = new ArrayList<>();
        Breaches breaches = server.state(Breaches.class, Breaches::new);
        for (Map.Entry<String, Integer> breach : breaches.seen.entrySet()) {
            String hash = sha1(breach.getKey());
            if (hash.startsWith(prefix)) {
                lines.add(hash.substring(5) + ":" + breach.getValue());
            }
        }
        return Reply.json(200, String.join("\r\n", lines));
    }

    /** Upper-case hex of the SHA-1 of the text's UTF-8 bytes. */
    static String sha1(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format(Locale.ROOT, "%02X", b));
        }
        return hex.toString();
    }
}
