// Test host's stand-in for the account server (see AccountServer): the plan calls. The
// customer survey's answers (kept per account), the start of an individual (Pro) trial and the
// extension of a running or ended one, the store purchases the app hands over (kept per account; with no
// store to verify them against, they change no plan) and the check of a linked GitHub account for
// the student pack (only a test's own call links one). The trial is the account's "trial" section of the bulk account,
// with the user type and expired screen type it gives the account, and whether it may be extended; while
// it runs the account carries what a paid one carries (pro_mode), and no longer once it has ended. The
// stand-in grants nothing by itself: a trial starts only for an account a test's own call made
// eligible (offerIndividualTrial), a team trial only with the team of an account a test's own call
// offered one (offerTeamTrial), and only a trial a test's own call set up with extension days
// (setTrial; a team trial: setTeamTrial) can be extended, once; only a test's own call ends a Pro plan or a team's subscription,
// or has an ended team trial's owner await its downgrade (awaitTeamTrialDowngrade).
package accountserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import accountserver.AccountServer.Call;
import accountserver.AccountServer.Reply;

public final class PlanRoutes {

    private static final int INDIVIDUAL_TRIAL_DAYS = 14;

    /** What these routes keep beside the accounts, by account id. */
    private static final class State {
        final Map<Integer, List<JsonObject>> surveyAnswers = new HashMap<>();
        final Map<Integer, Integer> trialOffers = new HashMap<>();
        final Map<Integer, Integer> teamTrialOffers = new HashMap<>();
        final Map<Integer, Integer> extensionDays = new HashMap<>();
        final Map<Integer, Integer> teamTrialExtensions = new HashMap<>();
        final Map<Integer, List<JsonObject>> storePurchases = new HashMap<>();
    }

    private final AccountServer server;

    PlanRoutes(AccountServer server) {
        this.server = server;
        server.route("POST", "api/v1/customer-survey/interaction/", true, this::surveyInteraction);
        server.route("POST", "api/v1/subscription/individual-trial/", true, this::startIndividualTrial);
        server.route("POST", "api/v1/subscription/individual-trial/extension/", true, this::extendTrial);
        server.route("POST", "api/v1/subscription/team-trial/extension/", true, this::extendTeamTrial);
        server.route("POST", "api/v1/subscription/google-play/", true, this::storePurchase);
        server.route("GET", "api/v1/subscription/github-student/", true, this::gitHubStudent);
    }

    private State state() {
        return stateOfCurrent();
    }

    // ---- what a test sets up or reads ----

    /** The survey answers the account's devices sent, oldest first (CustomerSurveyPayload's JSON). */
    public static synchronized List<JsonObject> surveyAnswers(Account account) {
        return new ArrayList<>(stateOfCurrent().surveyAnswers.getOrDefault(account.id, List.of()));
    }

    /** The store purchases the account's devices handed over (AcknowledgeSubscriptionInfo's JSON). */
    public static synchronized List<JsonObject> storePurchases(Account account) {
        return new ArrayList<>(stateOfCurrent().storePurchases.getOrDefault(account.id, List.of()));
    }

    /** Lets the account start one individual trial of the given days. */
    public static synchronized void offerIndividualTrial(Account account, int days) {
        stateOfCurrent().trialOffers.put(account.id, days);
    }

    /** Lets the account start one team trial of the given days, with the team it makes (TeamRoutes' new team). */
    public static synchronized void offerTeamTrial(Account account, int days) {
        stateOfCurrent().teamTrialOffers.put(account.id, days);
    }

    /** Whether a test's own call offered the account a team trial that it hasn't taken, and it has had no trial. */
    static synchronized boolean offersTeamTrial(Account account) {
        return stateOfCurrent().teamTrialOffers.containsKey(account.id) && account.bulkSections.get("trial") == null;
    }

    /**
     * The team trial the account was offered starts with the team it has just made (its bulk
     * account's "trial" section, of type team; the user type of a trial, which with a team is a
     * team trial's owner); TeamRoutes makes no team without an offer.
     */
    static synchronized void startTeamTrial(Account account) {
        Integer days = stateOfCurrent().teamTrialOffers.remove(account.id);
        if (days == null || account.bulkSections.get("trial") != null) {
            return;
        }
        Instant now = Instant.now();
        setTrialSection(account, now, now.plus(days, ChronoUnit.DAYS), "team");
        account.eligibleForTrialExtend = false;
    }

    /**
     * The account's trial, running until the given time (a past one has ended: the account's user
     * type and expired screen type say so); it may be extended once by the days given (0: not).
     */
    public static synchronized void setTrial(Account account, Instant validUntil, int extensionDays) {
        setTrial(account, validUntil, extensionDays, "pro");
    }

    /**
     * As setTrial, for the trial of the account's team (a trial section of type team); ended, the
     * account is a team trial's expired owner, its expired screen type that of a team with members
     * or shared groups or of one without, as the team and its vault stand at this call.
     */
    public static synchronized void setTeamTrial(Account account, Instant validUntil, int extensionDays) {
        setTrial(account, validUntil, extensionDays, "team");
    }

    private static void setTrial(Account account, Instant validUntil, int extensionDays, String type) {
        setTrialSection(account, Instant.now(), validUntil, type);
        stateOfCurrent().extensionDays.put(account.id, extensionDays);
        account.eligibleForTrialExtend = extensionDays > 0;
    }

    /**
     * The owner of the account's ended team trial chose its downgrade, which the app is to carry out
     * (the team's deactivation): the expired screen type says so until the team is deactivated.
     */
    public static synchronized void awaitTeamTrialDowngrade(Account account) {
        JsonElement trial = account.bulkSections.get("trial");
        if (trial == null || !"team".equals(text(trial.getAsJsonObject(), "trial_type"))
                || trial.getAsJsonObject().get("is_active").getAsBoolean()) {
            throw new IllegalStateException("The account has no ended team trial");
        }
        account.expiredScreenType = "TEAM_TRIAL_OWNER_AWAITING_DOWNGRADE";
    }

    /** The account's Pro subscription has ended (no store here renews it): its user type and expired screen type say so. */
    public static synchronized void endProSubscription(Account account) {
        account.userType = "Premium expired";
        account.expiredScreenType = "PREMIUM";
        account.proMode = false;
    }

    /**
     * The subscription of the account's team (its bulk account's "team" section, as a test set it)
     * has ended: the user type and expired screen type say so, for its owner or for a member.
     */
    public static synchronized void endTeamSubscription(Account account) {
        boolean owner = account.bulkSections.get("team").getAsJsonObject().get("is_owner").getAsBoolean();
        account.userType = owner ? "Team owner expired" : "Team member expired";
        account.expiredScreenType = owner ? "TEAM_OWNER" : "TEAM_MEMBER";
        account.proMode = false;
    }

    private static State stateOfCurrent() {
        return AccountServer.current().state(State.class, State::new);
    }

    // ---- routes ----

    private Reply surveyInteraction(Call call) {
        JsonObject payload = call.body(JsonObject.class);
        String action = text(payload, "action");
        if (!"rated".equals(action) && !"dismissed".equals(action)) {
            return Reply.json(400, "{\"action\":[\"Not a valid choice.\"]}");
        }
        JsonElement score = payload.get("score");
        if (score != null && !score.isJsonNull() && (score.getAsInt() < 1 || score.getAsInt() > 5)) {
            return Reply.json(400, "{\"score\":[\"Ensure this value is between 1 and 5.\"]}");
        }
        if (text(payload, "interacted_at") == null) {
            return Reply.json(400, "{\"interacted_at\":[\"This field is required.\"]}");
        }
        state().surveyAnswers.computeIfAbsent(call.account().id, id -> new ArrayList<>()).add(payload);
        InAppMessageRoutes.of(server).surveyAnswered(call.account());
        return Reply.status(201);
    }

    private Reply storePurchase(Call call) {
        JsonObject purchase = call.body(JsonObject.class);
        for (String field : new String[]{"platform", "user_id_in_shop", "subscription_id", "package_name"}) {
            String value = text(purchase, field);
            if (value == null || value.isEmpty()) {
                return Reply.json(400, "{\"" + field + "\":[\"This field is required.\"]}");
            }
        }
        state().storePurchases.computeIfAbsent(call.account().id, id -> new ArrayList<>()).add(purchase);
        return Reply.status(201);
    }

    private Reply gitHubStudent(Call call) {
        // Linking a GitHub account is GitHub's, not served here: no account has one.
        return Reply.json(403, "{\"detail\":\"No GitHub account is linked.\"}");
    }

    private Reply startIndividualTrial(Call call) {
        Account account = call.account();
        Integer days = state().trialOffers.remove(account.id);
        if (days == null || account.bulkSections.get("trial") != null) {
            return Reply.json(403, "{\"detail\":\"The account can't start a trial.\"}");
        }
        Instant now = Instant.now();
        setTrialSection(account, now, now.plus(days, ChronoUnit.DAYS), "pro");
        account.eligibleForTrialExtend = false;
        return Reply.status(201);
    }

    private Reply extendTrial(Call call) {
        Account account = call.account();
        JsonElement trial = account.bulkSections.get("trial");
        // a team trial is extended on its own route
        if (trial == null || "team".equals(text(trial.getAsJsonObject(), "trial_type"))) {
            return Reply.json(400, "{\"error\":\"There is no trial to extend.\"}");
        }
        Integer days = state().extensionDays.remove(account.id);
        if (days == null || days <= 0) {
            return Reply.json(403, "{\"detail\":\"The trial can't be extended.\"}");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("valid_until", extend(account, trial.getAsJsonObject(), days).toString());
        return server.json(200, reply);
    }

    /** A team trial's extension: as the individual one, for a trial of type team; the answer also counts the extensions. */
    private Reply extendTeamTrial(Call call) {
        Account account = call.account();
        JsonElement trial = account.bulkSections.get("trial");
        if (trial == null || !"team".equals(text(trial.getAsJsonObject(), "trial_type"))) {
            return Reply.json(400, "{\"error\":\"There is no team trial to extend.\"}");
        }
        Integer days = state().extensionDays.remove(account.id);
        if (days == null || days <= 0) {
            return Reply.json(403, "{\"detail\":\"The team trial can't be extended.\"}");
        }
        Instant validUntil = extend(account, trial.getAsJsonObject(), days);
        JsonObject reply = new JsonObject();
        reply.addProperty("valid_until", validUntil.toString());
        reply.addProperty("extended_times", state().teamTrialExtensions.merge(account.id, 1, Integer::sum));
        return server.json(200, reply);
    }

    /** The trial goes on by the days given, and the account's state with it; its new end. */
    private static Instant extend(Account account, JsonObject section, int days) {
        // a running trial goes on from its end, an ended one from now
        Instant end = Instant.parse(section.get("valid_until").getAsString());
        Instant now = Instant.now().truncatedTo(ChronoUnit.SECONDS);
        Instant validUntil = (end.isAfter(now) ? end : now).plus(days, ChronoUnit.DAYS);
        section.addProperty("valid_until", validUntil.toString());
        section.addProperty("is_active", validUntil.isAfter(Instant.now()));
        trialState(account, validUntil);
        account.eligibleForTrialExtend = false;
        return validUntil;
    }

    private static void setTrialSection(Account account, Instant createdAt, Instant validUntil, String type) {
        JsonObject trial = new JsonObject();
        trial.addProperty("is_active", validUntil.isAfter(Instant.now()));
        trial.addProperty("valid_until", validUntil.truncatedTo(ChronoUnit.SECONDS).toString());
        trial.addProperty("created_at", createdAt.truncatedTo(ChronoUnit.SECONDS).toString());
        trial.add("downgraded_from", null);
        trial.addProperty("trial_type", type);
        account.bulkSections.put("trial", trial);
        trialState(account, validUntil);
    }

    /**
     * The account's user type, expired screen type and pro mode while its trial runs or once it has
     * ended; an ended team trial's owner's as the app reads them (with a team the app reads a running
     * trial as a team trial's owner's).
     */
    private static void trialState(Account account, Instant validUntil) {
        boolean running = validUntil.isAfter(Instant.now());
        account.proMode = running;
        if (running || !"team".equals(text(account.bulkSections.get("trial").getAsJsonObject(), "trial_type"))) {
            account.userType = running ? "Trial" : "Trial expired";
            account.expiredScreenType = running ? null : "TRIAL";
            return;
        }
        account.userType = "Team Trial owner expired";
        TeamRoutes.Team team = TeamRoutes.of(AccountServer.current()).teamOf(account);
        boolean shared = false;
        for (JsonObject group : SyncRoutes.of(AccountServer.current()).vault(account).set("group_set").values()) {
            shared |= group.has("is_shared") && !group.get("is_shared").isJsonNull() && group.get("is_shared").getAsBoolean();
        }
        account.expiredScreenType = (team != null && team.members.size() > 1) || shared
                ? "TRIAL_TEAM_OWNER" : "TRIAL_TEAM_OWNER_WITHOUT_MEMBERS_AND_SHARED_GROUPS";
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
