// Test host's stand-in for the account server (see AccountServer): the REST calls the account core
// makes once signed in: the bulk account (its feature toggle's encryption schema, see
// SecurityRoutes.NewEncryption; an app below the version a test's own call requires, see
// AccountServer.requireAppVersion, is answered 490, outdated), the personal key set, the team key sealed for the user,
// the vault list, the team's multikey public keys, and the terminal assistant. The assistant is no
// AI: it answers from the request it got, an echo of the words asked, and says so.
package accountserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import accountserver.AccountServer.Call;
import accountserver.AccountServer.Reply;

final class AccountRoutes {

    private static final String[] BULK_SECTIONS = {"trial", "student", "personal_subscription", "team_subscription", "team"};

    private final AccountServer server;

    AccountRoutes(AccountServer server) {
        this.server = server;
        server.route("GET", "api/v1/account/bulk/", true, call -> server.isOutdated(call.appVersion)
                ? Reply.json(490, "{\"error\":[\"This version of the app is no longer supported. Please update it.\"]}")
                : server.json(200, bulk(call.account())));
        server.route("GET", "api/v1/encryption/personal-keyset/", true, this::personalKeySet);
        server.route("POST", "api/v1/encryption/personal-keyset/", true, this::storePersonalKeySet);
        server.route("GET", "api/v1/encryption/team-key/", true, this::teamKey);
        server.route("POST", "api/v1/encryption/team-key/", true, this::sealTeamKey);
        server.route("GET", "api/v1/vaults/", true, this::vaults);
        server.route("GET", "api/v1/multikey/public-keys/", true, this::publicKeys);
        server.route("POST", "api/v1/terminal/shell-assist/", true, this::shellAssist);
    }

    private AccountRoutes(AccountServer server, Void unrouted) {
        this.server = server;
    }

    /** The account's bulk account, for the routes that answer with it (TeamRoutes' deactivation). */
    static JsonObject bulkOf(AccountServer server, Account account) {
        return new AccountRoutes(server, null).bulk(account);
    }

    /** The account's state as BulkAccountResponse reads it. */
    JsonObject bulk(Account account) {
        JsonObject bulk = new JsonObject();
        for (String section : BULK_SECTIONS) {
            bulk.add(section, account.bulkSections.get(section));
        }
        JsonObject section = new JsonObject();
        section.addProperty("id", account.id);
        section.addProperty("user_id", account.userId);
        section.addProperty("email", account.email);
        section.addProperty("is_email_confirmed", true);
        section.addProperty("need_to_update_subscription", false);
        section.addProperty("pro_mode", account.proMode);
        section.addProperty("two_factor_auth", account.totpSecret != null);
        section.addProperty("team", account.bulkSections.get("team") != null);
        section.addProperty("plan_type", account.planType);
        section.addProperty("user_type", account.userType);
        section.addProperty("expired_screen_type", account.expiredScreenType);
        JsonObject features = new JsonObject();
        features.addProperty("is_eligible_for_trial_extend", account.eligibleForTrialExtend);
        // a team is offered to an account without one; a team's members, on no Business plan here,
        // are offered the upgrade to Business for more vaults
        boolean inTeam = account.bulkSections.get("team") != null;
        features.addProperty("show_create_team_promotions", !inTeam);
        section.add("authorized_features", features);
        JsonObject promotions = new JsonObject();
        promotions.addProperty("upgrade_to_business_via_vaults_available", inTeam);
        section.add("promotions", promotions);
        section.addProperty("has_sso", account.hasSso);
        JsonObject toggles = new JsonObject();
        toggles.addProperty("encryption_schema", SecurityRoutes.NewEncryption.of(server).schema(account));
        section.add("feature_toggles", toggles);
        bulk.add("account", section);
        JsonElement accessObjects = account.bulkSections.get("access_objects");
        bulk.add("access_objects", accessObjects != null ? accessObjects : new JsonArray());
        return bulk;
    }

    private Reply personalKeySet(Call call) {
        JsonObject keySet = call.account().personalKeySet;
        return keySet == null ? Reply.json(404, "{\"detail\":\"Not found.\"}") : server.json(200, keySet);
    }

    private Reply storePersonalKeySet(Call call) {
        JsonObject keySet = JsonParser.parseString(call.body).getAsJsonObject();
        for (String field : new String[]{"encrypted_private_key", "public_key", "encrypted_personal_key"}) {
            if (!keySet.has(field) || keySet.get(field).getAsString().isEmpty()) {
                return Reply.json(400, "{\"" + field + "\":[\"This field may not be blank.\"]}");
            }
        }
        call.account().personalKeySet = keySet;
        return server.json(201, keySet);
    }

    private Reply teamKey(Call call) {
        JsonObject key = call.account().teamKey;
        return key == null ? Reply.json(404, "{\"detail\":\"Not found.\"}") : server.json(200, key);
    }

    /** Keeps the team key as the caller sealed it for a user, with the caller's public key. */
    private Reply sealTeamKey(Call call) {
        JsonObject request = JsonParser.parseString(call.body).getAsJsonObject();
        int userId = request.get("encrypted_for").getAsInt();
        Account target = null;
        for (Account account : server.accounts()) {
            if (account.userId == userId) {
                target = account;
            }
        }
        JsonObject sender = call.account().personalKeySet;
        if (target == null || sender == null) {
            return Reply.json(400, "{\"encrypted_for\":[\"Invalid user.\"]}");
        }
        JsonObject key = new JsonObject();
        key.addProperty("encrypted_key", request.get("encrypted_key").getAsString());
        JsonObject with = new JsonObject();
        with.addProperty("public_key", sender.get("public_key").getAsString());
        key.add("encrypted_with", with);
        target.teamKey = key;
        return server.json(201, key);
    }

    /**
     * The account's vaults, and a team member's team vault: under the id the app gives the team's
     * vault (-2048, which the items it puts there carry), with the member's role in it.
     */
    private Reply vaults(Call call) {
        JsonArray objects = new JsonArray();
        java.util.List<Account.Vault> vaults = new java.util.ArrayList<>(call.account().vaults);
        TeamRoutes.Team team = TeamRoutes.of(server).teamOf(call.account());
        if (team != null) {
            String role = team.member(call.account()).role;
            vaults.add(new Account.Vault(-2048, "Team", -2048L, "Admin".equals(role) ? "Owner" : role, true));
        }
        for (Account.Vault vault : vaults) {
            JsonObject item = new JsonObject();
            item.addProperty("id", vault.id);
            item.addProperty("name", vault.name);
            item.addProperty("original_key", vault.originalKey);
            item.addProperty("role", vault.role);
            item.addProperty("is_default", vault.isDefault);
            objects.add(item);
        }
        JsonObject list = new JsonObject();
        list.add("objects", objects);
        return server.json(200, list);
    }

    /** The signed-in user's devices and their multikey public keys (none is stored yet). */
    private Reply publicKeys(Call call) {
        Account account = call.account();
        JsonArray users = new JsonArray();
        JsonArray devices = new JsonArray();
        JsonArray keys = new JsonArray();
        JsonObject user = new JsonObject();
        user.addProperty("id", account.userId);
        user.addProperty("email", account.email);
        users.add(user);
        for (Account.Device device : account.devices) {
            JsonObject item = new JsonObject();
            item.addProperty("id", device.id);
            item.addProperty("name", device.name);
            item.addProperty("os_version", device.osVersion);
            item.addProperty("user_id", account.userId);
            devices.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("users", users);
        result.add("devices", devices);
        result.add("public_keys", keys);
        return server.json(200, result);
    }

    private Reply shellAssist(Call call) {
        JsonObject request = JsonParser.parseString(call.body).getAsJsonObject();
        String prompt = request.has("prompt") ? request.get("prompt").getAsString().trim() : "";
        if (prompt.isEmpty()) {
            return Reply.json(400, "{\"prompt\":[\"This field may not be blank.\"]}");
        }
        JsonObject meta = request.getAsJsonObject("meta");
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "echo '" + prompt.replace("'", "'\\''") + "'");
        answer.addProperty("description", "Stand-in assistant, no AI: prints the request for "
                + meta.get("shell").getAsString() + " on " + meta.get("os").getAsString() + ".");
        answer.addProperty("risk_level", "low");
        return server.json(200, answer);
    }
}
