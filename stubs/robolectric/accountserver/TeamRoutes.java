// Test host's stand-in for the account server (see AccountServer): teams. A team has an owner
// and members, each an account of this server with a role, the invitations its owner sent to join
// it (an invited colleague joins when a test accepts for them: the email's link is not served), and
// the teammates' requests that the owner upgrade it to Business. An account makes a team of its own
// with colleagues invited along, as the team trial a test's own call offered it (PlanRoutes). A
// member's bulk account carries the team's section (and the user type of an owner or a member).
// What the team keeps goes away with the server's other state at start().
package accountserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import accountserver.AccountServer.Call;
import accountserver.AccountServer.Reply;

public final class TeamRoutes {

    /** A member of a team, with its role as the API names it (Admin for the owner, Editor, Member). */
    public static final class Member {
        public final Account account;
        public String role;

        Member(Account account, String role) {
            this.account = account;
            this.role = role;
        }
    }

    /** An invitation to join the team, by email, with the role the colleague joins with. */
    public static final class Invitation {
        public final int id;
        public final String email;
        public final String role;
        public boolean accepted;

        Invitation(int id, String email, String role) {
            this.id = id;
            this.email = email;
            this.role = role;
        }
    }

    public static final class Team {
        public final int id;
        public final String name;
        public final List<Member> members = new ArrayList<>();
        public final List<Invitation> invitations = new ArrayList<>();
        /** The user ids of the teammates who asked the owner to upgrade to Business, in order. */
        public final List<Integer> upgradeRequests = new ArrayList<>();

        Team(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public Member member(Account account) {
            for (Member member : members) {
                if (member.account == account) {
                    return member;
                }
            }
            return null;
        }
    }

    private static final class State {
        final List<Team> teams = new ArrayList<>();
    }

    private final AccountServer server;

    TeamRoutes(AccountServer server) {
        this(server, false);
        server.route("POST", "api/v1/subscription/upgrade-request/", true, this::requestUpgrade);
        server.route("GET", "api/v1/teams/members/", true, this::members);
        server.route("GET", "api/v1/teams/members/{}/public-keys/", true, this::memberPublicKeys);
        server.route("GET", "api/v1/teams/invitations/", true, this::invitations);
        server.route("POST", "api/v1/teams/invitations/", true, this::invite);
        server.route("POST", "api/v1/teams/", true, this::create);
        server.route("GET", "api/v1/teams/shared-data/", true, this::sharedData);
        server.route("POST", "api/v1/teams/deactivate/", true, this::deactivate);
    }

    private TeamRoutes(AccountServer server, boolean api) {
        this.server = server;
    }

    /** The routes' state on the running server, for tests. */
    public static TeamRoutes of(AccountServer server) {
        return new TeamRoutes(server, true);
    }

    private State state() {
        return server.state(State.class, State::new);
    }

    /** A new team that the account owns; its bulk account carries the team from now on. */
    public synchronized Team createTeam(Account owner, String name) {
        Team team = new Team(server.nextId(), name);
        state().teams.add(team);
        join(team, owner, "Admin");
        return team;
    }

    /**
     * Adds the account to the team with the role; its bulk account carries the team (the members'
     * sections are written again, for the count) and says it owns or is a member of a team.
     */
    public synchronized void join(Team team, Account account, String role) {
        team.members.add(new Member(account, role));
        account.userType = "Admin".equals(role) ? "Team owner" : "Team member";
        for (Member member : team.members) {
            member.account.bulkSections.put("team", section(team, member));
        }
    }

    /** The invited colleague's account accepts the invitation to the team sent to its email. */
    public synchronized void accept(Team team, Account account) {
        for (Invitation invitation : team.invitations) {
            if (!invitation.accepted && invitation.email.equalsIgnoreCase(account.email)) {
                invitation.accepted = true;
                join(team, account, invitation.role);
                return;
            }
        }
        throw new IllegalStateException(account.email + " was not invited to " + team.name);
    }

    /** The team as BulkAccountResponse's TeamResponse reads it, for one member. */
    private JsonObject section(Team team, Member member) {
        Member owner = team.members.get(0);
        JsonObject section = new JsonObject();
        section.addProperty("id", team.id);
        section.addProperty("owner", owner.account.email);
        section.addProperty("owner_name", owner.account.email);
        section.addProperty("owner_id", owner.account.userId);
        section.addProperty("is_owner", member == owner);
        section.addProperty("members_count", team.members.size());
        section.addProperty("slots_count", 10);
        section.addProperty("name", team.name);
        section.addProperty("two_factor_auth", false);
        section.add("team_permissions", permissions(member.role));
        return section;
    }

    /** What a role lets a member do: the owner (Admin) and an Editor edit what the team shares, a Member doesn't. */
    private static JsonArray permissions(String role) {
        JsonArray permissions = new JsonArray();
        if ("Admin".equals(role) || "Editor".equals(role)) {
            permissions.add("edit_shared_entities");
        }
        return permissions;
    }

    /** The team the account belongs to, or null. */
    public synchronized Team teamOf(Account account) {
        for (Team team : state().teams) {
            if (team.member(account) != null) {
                return team;
            }
        }
        return null;
    }

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    /** The caller's team's members, a page (offset, limit) at a time, as ListTeamMembersResponse reads them. */
    private Reply members(Call call) {
        Team team = teamOf(call.account());
        if (team == null) {
            return Reply.json(404, "{\"detail\":\"Not found.\"}");
        }
        JsonArray results = new JsonArray();
        for (Member member : page(team.members, call)) {
            JsonObject item = new JsonObject();
            item.addProperty("id", member.account.id);
            item.addProperty("user_id", member.account.userId);
            item.addProperty("type", member.role);
            item.addProperty("email", member.account.email);
            results.add(item);
        }
        return server.json(200, list(results, team.members.size()));
    }

    /**
     * The public key of a member of the caller's team (by user id), for its owner to seal the team
     * key for it, as TeamMemberPublicKeyCollection reads it; refused to a caller who doesn't own
     * the team (403), for a user who isn't a member (404).
     */
    private Reply memberPublicKeys(Call call) {
        Team team = teamOf(call.account());
        if (team == null || !"Admin".equals(team.member(call.account()).role)) {
            return Reply.json(403, "{\"detail\":\"Only the team's owner can read its members' keys.\"}");
        }
        for (Member member : team.members) {
            if (String.valueOf(member.account.userId).equals(call.params.get(0))) {
                JsonArray objects = new JsonArray();
                JsonObject keySet = member.account.personalKeySet;
                if (keySet != null) {
                    JsonObject key = new JsonObject();
                    key.addProperty("public_key", keySet.get("public_key").getAsString());
                    key.addProperty("has_team_key", member.account.teamKey != null);
                    key.addProperty("user", member.account.email);
                    objects.add(key);
                }
                JsonObject meta = new JsonObject();
                meta.addProperty("total_count", objects.size());
                meta.addProperty("offset", 0);
                meta.addProperty("limit", objects.size());
                JsonObject result = new JsonObject();
                result.add("objects", objects);
                result.add("meta", meta);
                return server.json(200, result);
            }
        }
        return Reply.json(404, "{\"detail\":\"Not found.\"}");
    }

    /** The caller's team's invitations not accepted yet, a page (offset, limit) at a time. */
    private Reply invitations(Call call) {
        Team team = teamOf(call.account());
        if (team == null) {
            return Reply.json(404, "{\"detail\":\"Not found.\"}");
        }
        List<Invitation> pending = new ArrayList<>();
        for (Invitation invitation : team.invitations) {
            if (!invitation.accepted) {
                pending.add(invitation);
            }
        }
        JsonArray results = new JsonArray();
        for (Invitation invitation : page(pending, call)) {
            results.add(invitation(team, invitation));
        }
        return server.json(200, list(results, pending.size()));
    }

    /**
     * The owner invites a colleague (email, role Editor or Member); refused: a caller who doesn't
     * own a team (403), an email that isn't one, a member's or one already invited, another role (400).
     */
    private Reply invite(Call call) {
        Team team = teamOf(call.account());
        if (team == null || !"Admin".equals(team.member(call.account()).role)) {
            return Reply.json(403, "{\"detail\":\"Only the team's owner can invite colleagues.\"}");
        }
        JsonObject request = JsonParser.parseString(call.body).getAsJsonObject();
        String email = request.has("email") ? request.get("email").getAsString().trim() : "";
        String role = request.has("role") ? request.get("role").getAsString() : "";
        String refusal = refusal(team, email);
        if (refusal != null) {
            return server.json(400, java.util.Map.of("email", List.of(refusal)));
        }
        if (!"Editor".equals(role) && !"Member".equals(role)) {
            return server.json(400, java.util.Map.of("role", List.of("\"" + role + "\" is not a valid choice.")));
        }
        Invitation invitation = new Invitation(server.nextId(), email, role);
        team.invitations.add(invitation);
        return server.json(201, invitation(team, invitation));
    }

    /** Why the team can't invite the email, or null. */
    private String refusal(Team team, String email) {
        if (!EMAIL.matcher(email).matches()) {
            return "Enter a valid email address.";
        }
        for (Member member : team.members) {
            if (member.account.email.equalsIgnoreCase(email)) {
                return "This user is already a member of the team.";
            }
        }
        for (Invitation invitation : team.invitations) {
            if (!invitation.accepted && invitation.email.equalsIgnoreCase(email)) {
                return "This user has already been invited.";
            }
        }
        return null;
    }

    /**
     * A team of the caller's own (its owner), named as asked, with the colleagues it lists invited as
     * members; refused for an account in a team (400). The answer is CreateATeamResponse's.
     */
    private Reply create(Call call) {
        Account account = call.account();
        JsonObject request = JsonParser.parseString(call.body).getAsJsonObject();
        String name = request.has("name") ? request.get("name").getAsString().trim() : "";
        if (teamOf(account) != null || name.isEmpty()) {
            return Reply.json(400, "{\"detail\":\"The account can't make a team.\"}");
        }
        if (!PlanRoutes.offersTeamTrial(account)) {
            return Reply.json(403, "{\"detail\":\"No team trial is offered to the account.\"}");
        }
        Team team = createTeam(account, name);
        if (request.has("members")) {
            for (com.google.gson.JsonElement member : request.getAsJsonArray("members")) {
                String email = member.getAsJsonObject().get("email").getAsString().trim();
                if (refusal(team, email) == null) {
                    team.invitations.add(new Invitation(server.nextId(), email, "Member"));
                }
            }
        }
        PlanRoutes.startTeamTrial(account);
        JsonObject profile = new JsonObject();
        profile.addProperty("id", account.id);
        profile.addProperty("user_id", account.userId);
        profile.addProperty("email", account.email);
        profile.addProperty("is_email_confirmed", true);
        profile.addProperty("pro_mode", account.proMode);
        profile.addProperty("two_factor_auth", account.totpSecret != null);
        profile.addProperty("team", true);
        profile.addProperty("plan_type", account.planType);
        profile.addProperty("user_type", account.userType);
        profile.addProperty("has_sso", account.hasSso);
        JsonObject answer = new JsonObject();
        answer.add("account", profile);
        answer.add("trial", account.bulkSections.get("trial"));
        answer.add("team", account.bulkSections.get("team"));
        return server.json(201, answer);
    }

    private JsonObject invitation(Team team, Invitation invitation) {
        JsonObject item = new JsonObject();
        item.addProperty("id", invitation.id);
        item.addProperty("accepted", invitation.accepted);
        item.addProperty("team_display_name", team.name);
        item.addProperty("role", invitation.role);
        item.addProperty("email", invitation.email);
        return item;
    }

    private static <T> List<T> page(List<T> items, Call call) {
        int offset = Integer.parseInt(call.query.getOrDefault("offset", "0"));
        int limit = Integer.parseInt(call.query.getOrDefault("limit", "100"));
        return items.subList(Math.min(offset, items.size()), Math.min(offset + limit, items.size()));
    }

    private static JsonObject list(JsonArray results, int count) {
        JsonObject list = new JsonObject();
        list.add("results", results);
        list.addProperty("count", count);
        list.addProperty("previous", "");
        list.addProperty("next", "");
        return list;
    }

    /** The caller's team if the caller owns it, else null. */
    private Team ownedTeam(Account account) {
        Team team = teamOf(account);
        return team != null && "Admin".equals(team.member(account).role) ? team : null;
    }

    /**
     * The team's shared items (those of the owner's vault marked is_shared), as BulkModelFullData
     * reads them; refused to a caller who doesn't own a team (403).
     */
    private Reply sharedData(Call call) {
        if (ownedTeam(call.account()) == null) {
            return Reply.json(403, "{\"detail\":\"Only the team's owner can read its shared data.\"}");
        }
        JsonObject all = SyncRoutes.of(server).bulk(call.device, new JsonObject());
        JsonObject shared = new JsonObject();
        for (String set : all.keySet()) {
            if (!all.get(set).isJsonArray() || "delete_sets".equals(set)) {
                continue;
            }
            JsonArray items = new JsonArray();
            for (com.google.gson.JsonElement item : all.getAsJsonArray(set)) {
                if (isShared(item.getAsJsonObject())) {
                    items.add(item);
                }
            }
            shared.add(set, items);
        }
        shared.add("now", all.get("now"));
        return server.json(200, shared);
    }

    private static boolean isShared(JsonObject item) {
        return item.has("is_shared") && !item.get("is_shared").isJsonNull() && item.get("is_shared").getAsBoolean();
    }

    /**
     * The owner deactivates the team (DeactivateTeamRequestBody): the shared items it sends back
     * (encrypted with the owner's own key) become the owner's own, the shared items it doesn't
     * send go with the team vault, the members leave the team and its trial's end is over for the
     * owner. The answer is DowngradeBulkAccountResponse's: the owner's bulk account. Refused to a
     * caller who doesn't own a team (403).
     */
    private Reply deactivate(Call call) {
        Account owner = call.account();
        Team team = ownedTeam(owner);
        if (team == null) {
            return Reply.json(403, "{\"detail\":\"Only the team's owner can deactivate it.\"}");
        }
        JsonObject request = JsonParser.parseString(call.body).getAsJsonObject();
        JsonObject kept = request.has("terminal_objects") ? request.getAsJsonObject("terminal_objects") : new JsonObject();
        SyncRoutes sync = SyncRoutes.of(server);
        SyncRoutes.Vault vault = sync.vault(owner);
        JsonObject deletes = new JsonObject();
        java.util.Map<String, List<Long>> keptIds = new java.util.HashMap<>();
        for (String set : kept.keySet()) {
            List<Long> ids = new ArrayList<>();
            for (com.google.gson.JsonElement item : kept.getAsJsonArray(set)) {
                JsonObject object = item.getAsJsonObject();
                if (object.has("id") && !object.get("id").isJsonNull()) {
                    ids.add(object.get("id").getAsLong());
                }
            }
            keptIds.put(set, ids);
        }
        for (String set : new ArrayList<>(vault.items.keySet())) {
            JsonArray gone = new JsonArray();
            for (java.util.Map.Entry<Long, JsonObject> item : vault.set(set).entrySet()) {
                if (isShared(item.getValue()) && !keptIds.getOrDefault(set, List.of()).contains(item.getKey())) {
                    gone.add(item.getKey());
                }
            }
            deletes.add(set, gone);
        }
        JsonObject bulk = kept.deepCopy();
        bulk.add("delete_sets", deletes);
        sync.bulk(call.device, bulk);
        for (java.util.Map.Entry<String, List<Long>> set : keptIds.entrySet()) {
            for (Long id : set.getValue()) {
                JsonObject item = vault.set(set.getKey()).get(id);
                if (item != null) {
                    item.addProperty("is_shared", false);
                }
            }
        }
        state().teams.remove(team);
        for (Member member : team.members) {
            member.account.bulkSections.remove("team");
            member.account.userType = member.account.proMode ? "Premium" : "Free";
        }
        owner.expiredScreenType = null;
        JsonObject answer = new JsonObject();
        answer.add("bulk_account", AccountRoutes.bulkOf(server, owner));
        return server.json(200, answer);
    }

    /** A teammate asks the owner to upgrade the team; only a member who isn't the owner may. */
    private Reply requestUpgrade(Call call) {
        Team team = teamOf(call.account());
        if (team == null || "Admin".equals(team.member(call.account()).role)) {
            return Reply.json(403, "{\"detail\":\"Only a team's members can ask its owner to upgrade.\"}");
        }
        if (!team.upgradeRequests.contains(call.account().userId)) {
            team.upgradeRequests.add(call.account().userId);
        }
        return Reply.json(201, "{}");
    }
}
