// Test host's stand-in for the account server (see AccountServer): teams (P8). A team has an owner
// and members, each an account of this server with a role, the invitations sent to join it, and the
// teammates' requests that the owner upgrade it to Business. A member's bulk account carries the
// team's section. What the team keeps goes away with the server's other state at start().
package accountserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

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

    public static final class Team {
        public final int id;
        public final String name;
        public final List<Member> members = new ArrayList<>();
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

    /** Adds the account to the team with the role; its bulk account carries the team. */
    public synchronized void join(Team team, Account account, String role) {
        team.members.add(new Member(account, role));
        JsonObject section = new JsonObject();
        section.addProperty("id", team.id);
        section.addProperty("title", team.name);
        // the name and the owner's email, as the app's TeamResponse reads them
        section.addProperty("name", team.name);
        section.addProperty("owner", team.members.get(0).account.email);
        section.addProperty("is_owner", "Admin".equals(role));
        account.bulkSections.put("team", section);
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
