// Test host's stand-in for the account server (see AccountServer): P9's endpoints.
// - The breach-check range API (under pwned.api.url, which start() points at "pwned/" here): for the
//   first five hex digits of a password's SHA-1 it answers the rest of the digits of each breached
//   password's hash with that prefix, one "SUFFIX:COUNT" line each, from a short list it keeps.
// - Two-factor sign-in: a TOTP secret made for the account, turned on by a code made from it (with a
//   security token of AccountScreenRoutes' stream, used once), turned off the same way; a phone for
//   SMS codes (Authy), whose SMS is not sent: the codes stand in an outbox that tests read.
// - The change of the account's password: new key-derivation salts made for it, then the change
//   itself (the current password checked, the new salt and verifier, key set and items stored).
package accountserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import accountserver.AccountServer.Call;
import accountserver.AccountServer.Reply;

public final class SecurityRoutes {

    static final String WRONG_CODE = "The two-factor code is incorrect.";

    /** Per account: the TOTP secret waiting for its first code, and the phone of SMS codes. */
    public static final class TwoFactor {
        final Map<Account, String> pendingSecrets = new HashMap<>();
        final Map<Account, String> phones = new HashMap<>();
        /** The SMS codes sent, per phone, the last one last (the stand-in of their delivery). */
        public final Map<String, List<String>> sms = new HashMap<>();
    }

    /** Breached passwords and how often each was seen; a test may add more. */
    public static final class Breaches {
        public final Map<String, Integer> seen = new LinkedHashMap<>(Map.of(
                "password", 9_659_365, "123456", 37_359_195, "qwerty", 3_810_555, "letmein", 583_294));
    }

    private final AccountServer server;

    SecurityRoutes(AccountServer server) {
        this.server = server;
        server.route("GET", "pwned/range/{}", false, this::range);
        server.route("POST", "api/v1/account/2fa/totp/register/", true, this::registerTotp);
        server.route("POST", "api/v1/account/2fa/authy/register/", true, this::registerPhone);
        server.route("POST", "api/v1/account/2fa/otp/enable/", true, call -> changeTwoFactor(call, true));
        server.route("POST", "api/v1/account/2fa/otp/disable/", true, call -> changeTwoFactor(call, false));
        server.route("POST", "api/v1/account/crypto-spec/regenerate/", true,
                call -> server.json(200, Map.of("salt", server.randomBase64(16), "hmac_salt", server.randomBase64(16))));
        server.route("POST", "api/v1/account/change-password/", true, this::changePassword);
    }

    /**
     * A change of the account's password: the current password (Base64 of the bytes the sign-in
     * proves with SRP) must match the verifier, and the code when two-factor sign-in is on. The new
     * salts the app sends become the account's (the SRP salt is the first), the verifier is made
     * from the new password and that salt, the personal key set's private key is replaced where its
     * public key matches, and the items sent replace the fields they carry. The answer is the
     * device's API key with the new salts.
     */
    private Reply changePassword(Call call) throws Exception {
        JsonObject body = JsonParser.parseString(call.body).getAsJsonObject();
        Account account = call.account();
        byte[] oldPassword = Base64.getMimeDecoder().decode(text(body, "old_password"));
        if (!SrpLoginService.verifier(account.identifier, oldPassword, Base64.getDecoder().decode(account.salt)).equals(account.verifier)) {
            return server.json(400, Map.of("old_password", List.of("The current password is incorrect.")));
        }
        if (account.totpSecret != null && !Totp.matches(account.totpSecret, text(body, "authy_token"))) {
            return server.json(487, Map.of("authy_token", List.of(WRONG_CODE)));
        }
        JsonObject keySet = body.has("personal_keyset") && body.get("personal_keyset").isJsonObject() ? body.getAsJsonObject("personal_keyset") : null;
        if (account.personalKeySet != null && (keySet == null
                || !clean(text(keySet, "public_key")).equals(clean(account.personalKeySet.get("public_key").getAsString())))) {
            return server.json(400, Map.of("personal_keyset", List.of("The key set does not match the account's.")));
        }
        String salt = text(body, "salt");
        account.verifier = SrpLoginService.verifier(account.identifier, Base64.getMimeDecoder().decode(text(body, "new_password")),
                Base64.getMimeDecoder().decode(salt));
        account.salt = clean(salt);
        account.hmacSalt = clean(text(body, "hmac_salt"));
        if (account.personalKeySet != null) {
            account.personalKeySet.addProperty("encrypted_private_key", clean(text(keySet, "encrypted_private_key")));
        }
        if (body.has("objects") && body.get("objects").isJsonArray()) {
            SyncRoutes.Vault vault = SyncRoutes.of(server).vault(account);
            for (JsonElement element : body.getAsJsonArray("objects")) {
                JsonObject object = element.getAsJsonObject();
                String set = text(object, "set_name").replace("_", "");
                for (String name : vault.items.keySet()) {
                    JsonObject item = name.replace("_", "").equals(set) ? vault.set(name).get(object.get("id").getAsLong()) : null;
                    if (item != null) {
                        object.entrySet().stream().filter(e -> !e.getKey().equals("set_name") && !e.getKey().equals("id"))
                                .forEach(e -> item.add(e.getKey(), e.getValue()));
                    }
                }
            }
        }
        return server.json(201, Map.of("username", account.email, "key", call.device.apiKey,
                "salt", account.salt, "hmac_salt", account.hmacSalt));
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }

    /** Base64 text as the app sends it, without its line breaks. */
    private static String clean(String base64) {
        return base64.replaceAll("\\s", "");
    }

    /** The account a security token was given to (AccountScreenRoutes' stream) while it is not used, else null. */
    Account tokenAccount(String token) {
        return token == null ? null : server.state(AccountScreenRoutes.SecurityTokens.class, AccountScreenRoutes.SecurityTokens::new).get(token);
    }

    private TwoFactor twoFactor() {
        return server.state(TwoFactor.class, TwoFactor::new);
    }

    private Reply registerTotp(Call call) {
        byte[] secret = new byte[20];
        server.random.nextBytes(secret);
        String base32 = base32(secret);
        twoFactor().pendingSecrets.put(call.account(), base32);
        return server.json(200, Map.of("secret", base32, "issuer", "SSH Client", "account", call.account().email));
    }

    private Reply registerPhone(Call call) {
        String phone = String.valueOf(call.body(Map.class).get("cellphone")).replaceAll("[ ()-]", "");
        if (!phone.matches("\\+?[0-9]{7,15}")) {
            return server.json(400, Map.of("error", List.of("Enter a valid phone number.")));
        }
        twoFactor().phones.put(call.account(), phone);
        String code = String.format(Locale.ROOT, "%07d", server.random.nextInt(10_000_000));
        twoFactor().sms.computeIfAbsent(phone, k -> new ArrayList<>()).add(code);
        return server.json(200, Map.of());
    }

    /**
     * Turns two-factor sign-in on (with a code from the waiting TOTP secret, or the last SMS code
     * sent to the phone) or off (with a code of the account's secret); both need a security token of
     * the account. A wrong code is refused with 487 under "otp_token".
     */
    private Reply changeTwoFactor(Call call, boolean enable) {
        Map<?, ?> body = call.body(Map.class);
        Account account = call.account();
        String token = (String) body.get("security_token");
        if (tokenAccount(token) != account) {
            return server.json(400, Map.of("security_token", List.of("Enter your password again.")));
        }
        String code = String.valueOf(body.get("otp_token"));
        TwoFactor twoFactor = twoFactor();
        if (!enable) {
            if (account.totpSecret == null || !Totp.matches(account.totpSecret, code)) {
                return server.json(487, Map.of("otp_token", List.of(WRONG_CODE)));
            }
            account.totpSecret = null;
            server.state(AccountScreenRoutes.SecurityTokens.class, AccountScreenRoutes.SecurityTokens::new).remove(token);
            return server.json(200, Map.of());
        }
        String secret = twoFactor.pendingSecrets.get(account);
        List<String> sent = twoFactor.sms.get(twoFactor.phones.get(account));
        if (secret != null && Totp.matches(secret, code)) {
            account.totpSecret = twoFactor.pendingSecrets.remove(account);
        } else if (sent == null || !sent.get(sent.size() - 1).equals(code.trim())) {
            return server.json(487, Map.of("otp_token", List.of(WRONG_CODE)));
        }
        server.state(AccountScreenRoutes.SecurityTokens.class, AccountScreenRoutes.SecurityTokens::new).remove(token);
        return server.json(200, Map.of());
    }

    private static String base32(byte[] data) {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
        StringBuilder out = new StringBuilder();
        int buffer = 0, bits = 0;
        for (byte b : data) {
            buffer = (buffer << 8) | (b & 0xff);
            bits += 8;
            while (bits >= 5) {
                out.append(alphabet.charAt((buffer >> (bits - 5)) & 31));
                bits -= 5;
            }
        }
        return out.toString();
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
