// Test host's stand-in for the account server (see AccountServer): the vault's bulk sync, the
// connection history, the terminal settings, the signed-in devices (listed, signed out) and the
// desktop app's link by email, per account. The items are kept as the devices send them (the fields the app
// encrypts stay encrypted here), under server ids and update times this server gives, marked
// is_shared when in a team vault.
//
// A bulk request carries the time of the device's last sync, the items it made or changed (each
// with its local id, its server id or none, and the update time its change started from) and the
// server ids it deleted. Links name a server id, or "type/localId" for an item of the same request.
// The rules: a change started from an older update time than the item's current one is refused and
// the current item is sent back (the newer change wins); a change to a deleted item is dropped and
// the item reported deleted again (deleted stays deleted). The answer holds every item changed
// since the last sync (those just sent with their local ids), the ids deleted since, and the time.
package accountserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import accountserver.AccountServer.Call;
import accountserver.AccountServer.Reply;

public final class SyncRoutes {

    /** The sets of a bulk sync, in the order their links resolve, each with its link fields and their sets. */
    private static final Map<String, Map<String, String>> SETS = new LinkedHashMap<>();
    /** The set a "type/localId" link of each type names. */
    private static final Map<String, String> LINK_TYPES = new HashMap<>();

    static {
        set("package_set");
        set("snippet_set", "package", "package_set");
        set("ssh_key_set");
        set("certificate_set", "ssh_key", "ssh_key_set");
        set("identity_set", "ssh_key", "ssh_key_set");
        set("proxy_set", "identity", "identity_set");
        set("ssh_config_set", "proxycommand", "proxy_set", "startup_snippet", "snippet_set");
        set("telnet_config_set");
        set("group_set", "ssh_config", "ssh_config_set", "telnet_config", "telnet_config_set", "parent_group", "group_set");
        set("host_set", "ssh_config", "ssh_config_set", "telnet_config", "telnet_config_set", "group", "group_set");
        set("pf_rule_set", "host", "host_set");
        set("tag_set");
        set("tag_host_set", "tag", "tag_set", "host", "host_set");
        set("known_host_set");
        set("snippet_host_set", "snippet", "snippet_set", "host", "host_set");
        set("host_chain_set", "ssh_config", "ssh_config_set", "hosts_chain", "host_set");
        set("ssh_config_identity_set", "ssh_config", "ssh_config_set", "identity", "identity_set");
        set("telnet_config_identity_set", "telnet_config", "telnet_config_set", "identity", "identity_set");
        set("shared_ssh_config_identity_set", "ssh_config", "ssh_config_set", "identity", "identity_set");
        set("shared_telnet_config_identity_set", "telnet_config", "telnet_config_set", "identity", "identity_set");
        set("multi_key_set");
        String[][] types = {{"package", "package_set"}, {"snippet", "snippet_set"}, {"ssh_key", "ssh_key_set"},
                {"identity", "identity_set"}, {"proxycommand", "proxy_set"}, {"ssh_config", "ssh_config_set"},
                {"telnet_config", "telnet_config_set"}, {"group", "group_set"}, {"host", "host_set"}, {"tag", "tag_set"}};
        for (String[] type : types) {
            LINK_TYPES.put(type[0], type[1]);
        }
    }

    private static void set(String name, String... links) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (int i = 0; i < links.length; i += 2) {
            fields.put(links[i], links[i + 1]);
        }
        SETS.put(name, fields);
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS");

    /** What the server keeps of one account's vault and history. */
    public static final class Vault {
        /** The items by set and server id, as the devices sent them, links as server ids. */
        public final Map<String, Map<Long, JsonObject>> items = new LinkedHashMap<>();
        /** When each deleted item (set/id) was deleted. */
        public final Map<String, Instant> deleted = new LinkedHashMap<>();
        /** The connection history, newest last. */
        public final List<JsonObject> history = new ArrayList<>();
        /** The account's terminal settings (SASettings' JSON), as last put. */
        public JsonObject settings = new JsonObject();
        /** When the desktop app's download link was sent to the account's email. */
        public final List<Instant> promoEmails = new ArrayList<>();
        /** When the link was sent for the hosts' quick import. */
        public final List<Instant> quickImportEmails = new ArrayList<>();

        public Map<Long, JsonObject> set(String name) {
            return items.computeIfAbsent(name, k -> new LinkedHashMap<>());
        }
    }

    private static final class State {
        final Map<Integer, Vault> vaults = new HashMap<>();
        /** When each device last synced, and the kind of the devices that are not phones. */
        final Map<Integer, Instant> lastActivity = new HashMap<>();
        final Map<Integer, String> deviceTypes = new HashMap<>();
        Instant clock = Instant.EPOCH;
    }

    private final AccountServer server;

    SyncRoutes(AccountServer server) {
        this.server = server;
        server.route("POST", "api/v1/terminal/bulk/", true, call -> server.json(200, bulk(call.device, JsonParser.parseString(call.body).getAsJsonObject())));
        server.route("GET", "api/v1/account/devices/", true, this::devices);
        server.route("DELETE", "api/v1/account/devices/{}/", true, this::signOutDevice);
        server.route("POST", "api/v1/account/desktop-promo-email/", true, call -> sendPromoEmail(vault(call.account()).promoEmails));
        server.route("POST", "api/v1/account/quick-import-promo-email/", true, call -> sendPromoEmail(vault(call.account()).quickImportEmails));
        server.route("GET", "api/v1/terminal/history/", true, this::historyPage);
        server.route("POST", "api/v1/terminal/history/bulk/", true, this::storeHistory);
        server.route("DELETE", "api/v1/terminal/history/", true, this::deleteHistory);
        server.route("GET", "api/v1/account/settings/", true, call -> server.json(200, vault(call.account()).settings));
        server.route("PUT", "api/v1/account/settings/", true, this::putSettings);
    }

    private SyncRoutes(AccountServer server, boolean unrouted) {
        this.server = server;
    }

    /** The sync state of the server, for a test that sets up or reads what the server holds. */
    public static SyncRoutes of(AccountServer server) {
        return new SyncRoutes(server, true);
    }

    private State state() {
        return server.state(State.class, State::new);
    }

    /** What the server keeps of the account's vault and history. */
    public Vault vault(Account account) {
        return state().vaults.computeIfAbsent(account.id, k -> new Vault());
    }

    /** A new update time, later than every one given before. */
    private Instant tick() {
        State state = state();
        Instant now = Instant.now().truncatedTo(ChronoUnit.MICROS);
        state.clock = now.isAfter(state.clock) ? now : state.clock.plus(1, ChronoUnit.MICROS);
        return state.clock;
    }

    private static String format(Instant time) {
        return TIME.format(LocalDateTime.ofInstant(time, ZoneOffset.UTC));
    }

    /** An update time as the devices send it back: "T" or a space, with or without a fraction. */
    private static Instant parse(JsonElement time) {
        if (time == null || time.isJsonNull() || time.getAsString().isEmpty()) {
            return null;
        }
        return LocalDateTime.parse(time.getAsString().replace(' ', 'T')).toInstant(ZoneOffset.UTC);
    }

    /**
     * One bulk sync of a device, as the route runs it: the request's changes applied by the rules
     * above, the answer (BulkModelFullData's JSON) returned.
     */
    public JsonObject bulk(Account.Device device, JsonObject request) {
        Vault vault = vault(device.account);
        state().lastActivity.put(device.id, Instant.now());
        Instant since = parse(request.get("last_synced"));
        JsonObject deletes = request.has("delete_sets") && request.get("delete_sets").isJsonObject()
                ? request.getAsJsonObject("delete_sets") : new JsonObject();
        Instant now = tick();
        for (String set : SETS.keySet()) {
            for (JsonElement id : array(deletes, set)) {
                if (vault.set(set).remove(id.getAsLong()) != null) {
                    vault.deleted.put(set + "/" + id.getAsLong(), now);
                }
            }
        }
        Map<String, Long> sentIds = new HashMap<>();
        Map<String, Map<Long, Long>> localIds = new HashMap<>();
        List<String> deletedAgain = new ArrayList<>();
        for (Map.Entry<String, Map<String, String>> set : SETS.entrySet()) {
            List<JsonObject> waiting = new ArrayList<>();
            for (JsonElement item : array(request, set.getKey())) {
                waiting.add(item.getAsJsonObject());
            }
            // a group may name a parent sent after it: take the items whose links resolve first
            boolean progress = true;
            while (!waiting.isEmpty() && progress) {
                progress = false;
                for (JsonObject item : new ArrayList<>(waiting)) {
                    JsonObject links = resolveLinks(item, set.getValue(), sentIds);
                    if (links == null) {
                        continue;
                    }
                    waiting.remove(item);
                    progress = true;
                    apply(vault, set.getKey(), item, links, sentIds, localIds, deletedAgain);
                }
            }
            for (JsonObject item : waiting) {
                apply(vault, set.getKey(), item, resolveLinksOrNull(item, set.getValue(), sentIds), sentIds, localIds, deletedAgain);
            }
        }
        JsonObject answer = new JsonObject();
        JsonObject deletedSince = new JsonObject();
        for (String set : SETS.keySet()) {
            JsonArray items = new JsonArray();
            for (Map.Entry<Long, JsonObject> item : vault.set(set).entrySet()) {
                Instant updated = parse(item.getValue().get("updated_at"));
                Long localId = localIds.getOrDefault(set, Map.of()).get(item.getKey());
                if (since == null || localId != null || !updated.isBefore(since)) {
                    items.add(output(item.getValue(), SETS.get(set), localId));
                }
            }
            answer.add(set, items);
            JsonArray ids = new JsonArray();
            for (Map.Entry<String, Instant> deletion : vault.deleted.entrySet()) {
                String[] key = deletion.getKey().split("/");
                if (key[0].equals(set) && (since == null || !deletion.getValue().isBefore(since)
                        || deletedAgain.contains(deletion.getKey()))) {
                    ids.add(Long.parseLong(key[1]));
                }
            }
            deletedSince.add(set, ids);
        }
        answer.add("delete_sets", deletedSince);
        answer.addProperty("now", format(now));
        return answer;
    }

    /** The item's links as server ids, or null while one names an item of the request not stored yet. */
    private JsonObject resolveLinks(JsonObject item, Map<String, String> fields, Map<String, Long> sentIds) {
        JsonObject links = new JsonObject();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            JsonElement value = item.get(field.getKey());
            if (value != null && value.isJsonArray()) {
                JsonArray ids = new JsonArray();
                for (JsonElement element : value.getAsJsonArray()) {
                    Long id = linkId(element, sentIds);
                    if (id == null) {
                        return null;
                    }
                    ids.add(id);
                }
                links.add(field.getKey(), ids);
            } else if (value == null || value.isJsonNull()) {
                links.add(field.getKey(), JsonNull.INSTANCE);
            } else {
                Long id = linkId(value, sentIds);
                if (id == null) {
                    return null;
                }
                links.addProperty(field.getKey(), id);
            }
        }
        return links;
    }

    /** The links that resolve; one naming an item neither stored nor sent is dropped. */
    private JsonObject resolveLinksOrNull(JsonObject item, Map<String, String> fields, Map<String, Long> sentIds) {
        JsonObject links = new JsonObject();
        for (String field : fields.keySet()) {
            JsonObject one = new JsonObject();
            one.add(field, item.get(field));
            JsonObject resolved = resolveLinks(one, Map.of(field, fields.get(field)), sentIds);
            links.add(field, resolved == null ? JsonNull.INSTANCE : resolved.get(field));
        }
        return links;
    }

    private static Long linkId(JsonElement value, Map<String, Long> sentIds) {
        if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber()) {
            return value.getAsLong();
        }
        String path = value.getAsString();
        int slash = path.lastIndexOf('/');
        return sentIds.get(LINK_TYPES.get(path.substring(0, slash)) + "/" + path.substring(slash + 1));
    }

    private void apply(Vault vault, String set, JsonObject item, JsonObject links, Map<String, Long> sentIds,
                       Map<String, Map<Long, Long>> localIds, List<String> deletedAgain) {
        long id = item.has("id") && !item.get("id").isJsonNull() ? item.get("id").getAsLong() : 0;
        Long localId = item.has("local_id") && !item.get("local_id").isJsonNull() ? item.get("local_id").getAsLong() : null;
        JsonObject stored = id > 0 ? vault.set(set).get(id) : null;
        if (id > 0 && stored == null) {
            // changed here after another device deleted it: it stays deleted
            if (vault.deleted.containsKey(set + "/" + id)) {
                deletedAgain.add(set + "/" + id);
            }
            return;
        }
        if (stored != null) {
            Instant base = parse(item.get("updated_at"));
            if (base == null || base.isBefore(parse(stored.get("updated_at")))) {
                // a newer change is stored: it stays, and goes back to the device
                if (localId != null) {
                    sentIds.put(set + "/" + localId, id);
                }
                return;
            }
        }
        JsonObject kept = item.deepCopy();
        kept.remove("local_id");
        for (Map.Entry<String, JsonElement> link : links.entrySet()) {
            kept.add(link.getKey(), link.getValue());
        }
        if (id <= 0) {
            id = server.nextId();
        }
        kept.addProperty("id", id);
        // an item in a team vault (any but the personal one) is shared, as the app pairs the two
        JsonElement vaultId = kept.get("encrypted_with");
        kept.addProperty("is_shared", vaultId != null && !vaultId.isJsonNull() && vaultId.getAsLong() != -1024);
        kept.addProperty("updated_at", format(tick()));
        vault.set(set).put(id, kept);
        if (localId != null) {
            sentIds.put(set + "/" + localId, id);
            localIds.computeIfAbsent(set, k -> new HashMap<>()).put(id, localId);
        }
    }

    /** The item as the answer carries it: links as {"id": n}, with the local id it was sent with. */
    private static JsonObject output(JsonObject item, Map<String, String> links, Long localId) {
        JsonObject out = item.deepCopy();
        for (String field : links.keySet()) {
            JsonElement value = out.get(field);
            if (value != null && value.isJsonArray()) {
                JsonArray refs = new JsonArray();
                for (JsonElement id : value.getAsJsonArray()) {
                    refs.add(ref(id.getAsLong()));
                }
                out.add(field, refs);
            } else if (value != null && !value.isJsonNull()) {
                out.add(field, ref(value.getAsLong()));
            }
        }
        if (localId != null) {
            out.addProperty("local_id", localId);
        }
        return out;
    }

    private static JsonObject ref(long id) {
        JsonObject ref = new JsonObject();
        ref.addProperty("id", id);
        return ref;
    }

    private static JsonArray array(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
    }

    // ---- connection history ----

    /** A page of the account's history, newest first (HistoryPageResponse's JSON). */
    private Reply historyPage(Call call) {
        List<JsonObject> history = vault(call.account()).history;
        int limit = Integer.parseInt(call.query.getOrDefault("limit", "100"));
        int offset = Integer.parseInt(call.query.getOrDefault("offset", "0"));
        JsonArray objects = new JsonArray();
        for (int i = history.size() - 1 - offset; i >= 0 && objects.size() < limit; i--) {
            objects.add(history.get(i));
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("total_count", history.size());
        meta.addProperty("offset", offset);
        meta.addProperty("limit", limit);
        meta.addProperty("next", offset + limit < history.size()
                ? "api/v1/terminal/history/?limit=" + limit + "&offset=" + (offset + limit) : null);
        JsonObject page = new JsonObject();
        page.add("meta", meta);
        page.add("objects", objects);
        return server.json(200, page);
    }

    /** Keeps the entries a device uploads (their content as sent) and drops those it deleted. */
    private Reply storeHistory(Call call) {
        JsonObject request = JsonParser.parseString(call.body).getAsJsonObject();
        List<JsonObject> history = vault(call.account()).history;
        for (JsonElement id : array(request, "delete_set")) {
            history.removeIf(entry -> entry.get("id").getAsLong() == id.getAsLong());
        }
        JsonArray stored = new JsonArray();
        for (JsonElement element : array(request, "history_set")) {
            JsonObject sent = element.getAsJsonObject();
            if (!sent.has("command") || sent.get("command").isJsonNull()) {
                return Reply.json(400, "{\"command\":[\"This field is required.\"]}");
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("id", server.nextId());
            entry.add("command", sent.get("command"));
            entry.add("timestamp", sent.get("timestamp"));
            entry.add("device", ref(call.device.id));
            history.add(entry);
            stored.add(entry);
        }
        JsonObject answer = new JsonObject();
        answer.add("history_set", stored);
        return server.json(201, answer);
    }

    private Reply deleteHistory(Call call) {
        vault(call.account()).history.clear();
        return Reply.status(204);
    }

    // ---- settings ----

    /** Keeps the settings a device puts, over those kept before. */
    private Reply putSettings(Call call) {
        JsonObject settings = vault(call.account()).settings;
        for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(call.body).getAsJsonObject().entrySet()) {
            if (!entry.getValue().isJsonNull()) {
                settings.add(entry.getKey(), entry.getValue());
            }
        }
        return server.json(200, settings);
    }

    // ---- devices ----

    /** Marks a device as another kind than a phone ("desktop", "apple"), as it would say at sign-in. */
    public void setDeviceType(Account.Device device, String type) {
        state().deviceTypes.put(device.id, type);
    }

    /** The account's signed-in devices (UserActiveDeviceResponse's JSON); any but the caller may be signed out. */
    private Reply devices(Call call) {
        JsonArray devices = new JsonArray();
        for (Account.Device device : call.account().devices) {
            JsonObject item = new JsonObject();
            item.addProperty("id", device.id);
            item.addProperty("device_type", state().deviceTypes.getOrDefault(device.id, "google"));
            Instant active = state().lastActivity.get(device.id);
            item.addProperty("latest_activity", active == null ? null : format(active).substring(0, 19));
            item.addProperty("is_able_to_log_out", device != call.device);
            item.addProperty("name", device.name);
            item.addProperty("sub_name", device.osVersion);
            item.addProperty("token", device.token);
            devices.add(item);
        }
        return server.json(200, devices);
    }

    /** Signs another device out: its API key stops working. */
    private Reply signOutDevice(Call call) {
        int id = Integer.parseInt(call.params.get(0));
        if (id == call.device.id) {
            return Reply.json(400, "{\"detail\":\"Sign out of this device from its own settings.\"}");
        }
        if (!call.account().devices.removeIf(device -> device.id == id)) {
            return Reply.json(404, "{\"detail\":\"Not found.\"}");
        }
        return Reply.status(204);
    }

    /**
     * Sends the desktop app's download link to the account's email (kept as sent), once a minute at
     * most; a throttled call is told in Retry-After the seconds left.
     */
    private Reply sendPromoEmail(List<Instant> sent) {
        if (!sent.isEmpty() && sent.get(sent.size() - 1).isAfter(Instant.now().minusSeconds(60))) {
            long wait = Math.max(1, java.time.Duration.between(Instant.now(), sent.get(sent.size() - 1).plusSeconds(60)).getSeconds());
            return Reply.json(429, "{\"detail\":\"Request was throttled. Expected available in " + wait + " seconds.\"}")
                    .header("Retry-After", String.valueOf(wait));
        }
        sent.add(Instant.now());
        return Reply.json(200, "{}");
    }
}
