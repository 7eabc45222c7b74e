// Test host's stand-in for the account server (see AccountServer): the security endpoints.
// - The breach-check range API (under pwned.api.url, which start() points at "pwned/" here): for the
//   first five hex digits of a password's SHA-1 it answers the rest of the digits of each breached
//   password's hash with that prefix, one "SUFFIX:COUNT" line each, from a short list it keeps.
// - Two-factor sign-in: a TOTP secret made for the account, turned on by a code made from it (with a
//   security token of AccountScreenRoutes' stream, used once), turned off the same way; a phone for
//   SMS codes (Authy), whose SMS is not sent: the codes stand in an outbox that tests read.
// - The change of the account's password: new key-derivation salts made for it, then the change
//   itself (the current password checked, the new salt and verifier, key set and items stored).
// - The move to the new encryption (NewEncryption): a test offers it to an account (the bulk
//   account's feature toggle names "v5", a forced in-app message, and the hash of the password the
//   account's old sign-in kept); the SRP salt, a security token for that hash, the devices still on
//   the old encryption, the move itself (the token, the identifier and the password checked), and a
//   forgotten password's emailed code (in an outbox that tests read) with the recovery it allows
//   (new hash, salts, key set and items; the SRP verifier made from the password of the next move).
package accountserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonArray;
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

    /**
     * The move to the new encryption, per account: the encryption schema its feature toggle names,
     * whether its vault moved, the hash of its password that the old sign-in kept (hex of SHA-256 of
     * the password bytes read as hex text, as the app's Base64Encoder.decodeHexAndGetSHA256 makes
     * it), the accounts whose SRP verifier the next move makes (after a recovery), the emailed codes.
     */
    public static final class NewEncryption {
        public static final String NEW_SCHEMA = "v5";
        public static final String OFFER_ACTION = "termius-message://migrate-to-new-crypto";
        static final long CODE_INTERVAL_SECONDS = 60;
        static final long CODE_LIFETIME_SECONDS = 600;

        final Map<Account, String> schemas = new HashMap<>();
        public final Set<Account> migrated = new HashSet<>();
        final Map<Account, String> passwordHashes = new HashMap<>();
        final Set<Account> srpResets = new HashSet<>();
        final Map<Account, String> codes = new HashMap<>();
        final Map<Account, LocalDateTime> codesSent = new HashMap<>();
        /** The codes emailed, per email, the last one last (the stand-in of their delivery). */
        public final Map<String, List<String>> outbox = new HashMap<>();

        public static NewEncryption of(AccountServer server) {
            return server.state(NewEncryption.class, NewEncryption::new);
        }

        /** The schema the account's bulk account names ("v3" until offered). */
        public synchronized String schema(Account account) {
            return schemas.getOrDefault(account, "v3");
        }

        /**
         * Offers the account the move, as the server does for an account still on the old
         * encryption: the new schema in its feature toggle, the forced in-app message, and the hash
         * of the password (the bytes the app's sign-in proves) its old sign-in kept.
         */
        public InAppMessageRoutes.Message offer(AccountServer server, Account account, byte[] password) throws Exception {
            synchronized (this) {
                schemas.put(account, NEW_SCHEMA);
                passwordHashes.put(account, passwordHash(password));
            }
            InAppMessageRoutes.Message message = InAppMessageRoutes.of(server).add(account, OFFER_ACTION,
                    "Move to the new encryption", "Your vault moves to end-to-end encryption with your own keys.");
            message.forceToDoAction = true;
            message.buttonName = "Enable";
            return message;
        }

        static String passwordHash(byte[] hexText) throws Exception {
            byte[] data = new byte[hexText.length / 2];
            for (int i = 0; i + 1 < hexText.length; i += 2) {
                data[i / 2] = (byte) ((Character.digit(hexText[i], 16) << 4) + Character.digit(hexText[i + 1], 16));
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) {
                hex.append(String.format(Locale.ROOT, "%02x", b));
            }
            return hex.toString();
        }
    }

    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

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
        server.route("GET", "api/v1/account/srp/salt/", true,
                call -> server.json(200, Map.of("salt", call.account().salt, "identifier", call.account().identifier)));
        server.route("POST", "api/v1/account/security-token/", true, this::securityToken);
        server.route("POST", "api/v1/account/srp/migrate/", true, this::migrate);
        server.route("GET", "api/v1/encryption/stale-devices/", true, this::staleDevices);
        server.route("GET", "api/v1/encryption/stale-members/", true, this::staleMembers);
        server.route("POST", "api/v1/account/device-password/code/", true, this::sendCode);
        server.route("POST", "api/v1/account/device-password/recover/", true, this::recover);
    }

    /** A security token (AccountScreenRoutes' kind) for the hash of the password the account's old sign-in kept. */
    private Reply securityToken(Call call) {
        NewEncryption state = NewEncryption.of(server);
        String hash = text(JsonParser.parseString(call.body).getAsJsonObject(), "password");
        synchronized (state) {
            if (!hash.equals(state.passwordHashes.get(call.account()))) {
                return server.json(400, Map.of("detail", "The password is incorrect."));
            }
        }
        String token = server.randomBase64(24);
        server.state(AccountScreenRoutes.SecurityTokens.class, AccountScreenRoutes.SecurityTokens::new).put(token, call.account());
        return server.json(200, Map.of("token", token));
    }

    /**
     * The move of the vault to the new encryption: refused (403) once moved; the security token
     * (used up), the SRP identifier and the password (Base64) must be the account's. After a
     * recovery the password makes the new SRP verifier with the account's salt.
     */
    private Reply migrate(Call call) {
        JsonObject body = JsonParser.parseString(call.body).getAsJsonObject();
        Account account = call.account();
        NewEncryption state = NewEncryption.of(server);
        synchronized (state) {
            if (state.migrated.contains(account)) {
                return server.json(403, Map.of("detail", "The account uses the new encryption already."));
            }
        }
        if (server.state(AccountScreenRoutes.SecurityTokens.class, AccountScreenRoutes.SecurityTokens::new)
                .remove(text(body, "security_token")) != account) {
            return server.json(400, Map.of("security_token", List.of("The security token is not valid.")));
        }
        byte[] password = Base64.getMimeDecoder().decode(text(body, "password"));
        byte[] salt = Base64.getDecoder().decode(account.salt);
        synchronized (state) {
            if (!text(body, "login").equals(account.identifier)) {
                return server.json(400, Map.of("login", List.of("Unknown login.")));
            }
            if (state.srpResets.remove(account)) {
                account.verifier = SrpLoginService.verifier(account.identifier, password, salt);
            } else if (!SrpLoginService.verifier(account.identifier, password, salt).equals(account.verifier)) {
                return server.json(400, Map.of("password", List.of("The password is incorrect.")));
            }
            state.migrated.add(account);
        }
        return Reply.status(204);
    }

    /** The account's other devices, which stay on the old encryption until they are updated. */
    /** The team owner's members still on the old encryption (none without a team or for a member). */
    private Reply staleMembers(Call call) {
        JsonArray objects = new JsonArray();
        TeamRoutes.Team team = TeamRoutes.of(server).teamOf(call.account());
        NewEncryption state = NewEncryption.of(server);
        if (team != null && team.members.get(0).account == call.account()) {
            synchronized (state) {
                for (TeamRoutes.Member member : team.members) {
                    if (member.account != call.account() && !state.migrated.contains(member.account)) {
                        JsonObject item = new JsonObject();
                        item.addProperty("name", member.account.email);
                        item.addProperty("email", member.account.email);
                        item.add("latest_activity", null);
                        objects.add(item);
                    }
                }
            }
        }
        JsonObject page = new JsonObject();
        page.add("objects", objects);
        return server.json(200, page);
    }

    private Reply staleDevices(Call call) {
        JsonArray objects = new JsonArray();
        for (Account.Device device : call.account().devices) {
            if (device != call.device) {
                JsonObject item = new JsonObject();
                item.addProperty("name", device.name);
                item.addProperty("email", call.account().email);
                item.add("latest_activity", null);
                objects.add(item);
            }
        }
        JsonObject page = new JsonObject();
        page.add("objects", objects);
        return server.json(200, page);
    }

    /** Emails a code for a new password (into the outbox); another only a minute later (429). */
    private Reply sendCode(Call call) {
        Account account = call.account();
        NewEncryption state = NewEncryption.of(server);
        LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC);
        synchronized (state) {
            LocalDateTime sent = state.codesSent.get(account);
            if (sent != null && sent.plusSeconds(NewEncryption.CODE_INTERVAL_SECONDS).isAfter(now)) {
                long wait = java.time.Duration.between(now, sent.plusSeconds(NewEncryption.CODE_INTERVAL_SECONDS)).getSeconds() + 1;
                return server.json(429, Map.of("detail", "Request was throttled. Expected available in " + wait + " seconds."));
            }
            String code = String.format(Locale.ROOT, "%06d", server.random.nextInt(1_000_000));
            state.codes.put(account, code);
            state.codesSent.put(account, now);
            state.outbox.computeIfAbsent(account.email, k -> new ArrayList<>()).add(code);
        }
        return server.json(200, Map.of("now", now.format(ISO),
                "next_retry_available_at", now.plusSeconds(NewEncryption.CODE_INTERVAL_SECONDS).format(ISO)));
    }

    /**
     * A new password with the emailed code: a wrong code is refused (400 naming "code"), one older
     * than ten minutes is gone (410). The new password's hash, the salts, the key set's private key
     * and the items sent become the account's; the SRP verifier is made at the next move.
     */
    private Reply recover(Call call) {
        JsonObject body = JsonParser.parseString(call.body).getAsJsonObject();
        Account account = call.account();
        NewEncryption state = NewEncryption.of(server);
        synchronized (state) {
            String code = state.codes.get(account);
            if (code == null || !code.equals(text(body, "code").trim())) {
                return server.json(400, Map.of("code", List.of("The code is incorrect.")));
            }
            if (state.codesSent.get(account).plusSeconds(NewEncryption.CODE_LIFETIME_SECONDS).isBefore(LocalDateTime.now(ZoneOffset.UTC))) {
                return server.json(410, Map.of("detail", "The code has expired."));
            }
            JsonObject keySet = body.getAsJsonObject("personal_keyset");
            if (account.personalKeySet != null && !clean(text(keySet, "public_key")).equals(clean(account.personalKeySet.get("public_key").getAsString()))) {
                return server.json(400, Map.of("detail", "The key set does not match the account's."));
            }
            state.codes.remove(account);
            state.passwordHashes.put(account, text(body, "password"));
            state.srpResets.add(account);
            account.salt = clean(text(body, "salt"));
            account.hmacSalt = clean(text(body, "hmac_salt"));
            if (account.personalKeySet != null) {
                account.personalKeySet.addProperty("encrypted_private_key", clean(text(keySet, "encrypted_private_key")));
            }
        }
        storeItems(account, body);
        Map<String, Object> reply = new HashMap<>(Map.of("username", account.email, "key", call.device.apiKey,
                "salt", account.salt, "hmac_salt", account.hmacSalt));
        reply.put("terminal_objects", null);
        return server.json(200, reply);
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
        storeItems(account, body);
        return server.json(201, Map.of("username", account.email, "key", call.device.apiKey,
                "salt", account.salt, "hmac_salt", account.hmacSalt));
    }

    /** The items sent encrypted again (change-password models, "set_name" and "id") replace the fields they carry. */
    private void storeItems(Account account, JsonObject body) {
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
