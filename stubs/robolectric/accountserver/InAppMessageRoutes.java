// Test host's stand-in for the account server (see AccountServer): the in-app messages.
// Each account has its list of messages (what the service would have for it: a survey, a team
// member's access request, a notice), which a test puts there (add). The list comes newest first,
// with its dot type for the app's bell: "medium" while one of its messages is unseen, else none. A
// device marks a message seen. A survey the account has answered or dismissed (PlanRoutes) is no
// longer listed.
package accountserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import accountserver.AccountServer.Call;
import accountserver.AccountServer.Reply;

public final class InAppMessageRoutes {

    private static final String SURVEY = "termius-message://ces-survey";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    /** One message as the app's list reads it (NotificationsCacheData.Notification). */
    public static final class Message {
        public final int id;
        public final String action;
        public final String title;
        public final String body;
        public final String createdAt;
        public String buttonName;
        public boolean forceToDoAction;
        public boolean isDismissible = true;
        public boolean isSeen;
        /** The team member a "kex" message is about: account id and username. */
        public Integer memberId;
        public String memberUsername;

        Message(int id, String action, String title, String body, String createdAt) {
            this.id = id;
            this.action = action;
            this.title = title;
            this.body = body;
            this.createdAt = createdAt;
        }
    }

    private static final class State {
        final Map<Integer, List<Message>> messages = new HashMap<>();
    }

    private final AccountServer server;

    InAppMessageRoutes(AccountServer server) {
        this.server = server;
        server.route("GET", "api/v1/in-app-messages/", true, this::list);
        server.route("POST", "api/v1/in-app-messages/{}/seen/", true, this::markSeen);
    }

    private InAppMessageRoutes(AccountServer server, boolean unrouted) {
        this.server = server;
    }

    /** The messages of the server, for a test that puts them there or reads them. */
    public static InAppMessageRoutes of(AccountServer server) {
        return new InAppMessageRoutes(server, true);
    }

    /** The account's messages, oldest first. */
    public List<Message> messages(Account account) {
        synchronized (server) {
            return server.state(State.class, State::new).messages.computeIfAbsent(account.id, k -> new ArrayList<>());
        }
    }

    /** A new unseen message for the account, made now. */
    public Message add(Account account, String action, String title, String body) {
        synchronized (server) {
            Message message = new Message(server.nextId(), action, title, body,
                    LocalDateTime.now(ZoneOffset.UTC).format(TIME));
            messages(account).add(message);
            return message;
        }
    }

    /** The account answered or dismissed the survey: its survey messages go. */
    void surveyAnswered(Account account) {
        synchronized (server) {
            messages(account).removeIf(message -> SURVEY.equals(message.action));
        }
    }

    private Reply list(Call call) {
        List<Message> messages = messages(call.account());
        JsonArray objects = new JsonArray();
        boolean unseen = false;
        String lastUpdate = null;
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message message = messages.get(i);
            unseen |= !message.isSeen;
            lastUpdate = lastUpdate == null ? message.createdAt : lastUpdate;
            objects.add(json(message));
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("limit", objects.size());
        meta.add("next", null);
        meta.addProperty("offset", 0);
        meta.add("previous", null);
        meta.addProperty("last_update", lastUpdate);
        meta.addProperty("dot_type", unseen ? "medium" : "");
        JsonObject page = new JsonObject();
        page.add("meta", meta);
        page.add("objects", objects);
        return server.json(200, page);
    }

    private Reply markSeen(Call call) {
        for (Message message : messages(call.account())) {
            if (String.valueOf(message.id).equals(call.params.get(0))) {
                message.isSeen = true;
                return Reply.status(204);
            }
        }
        return Reply.json(404, "{\"detail\":\"Not found.\"}");
    }

    private static JsonObject json(Message message) {
        JsonObject item = new JsonObject();
        item.addProperty("id", message.id);
        item.addProperty("force_to_do_action", message.forceToDoAction);
        item.addProperty("is_dismissible", message.isDismissible);
        item.addProperty("is_seen", message.isSeen);
        item.add("type", null);
        item.addProperty("created_at", message.createdAt);
        item.addProperty("title", message.title);
        item.addProperty("body", message.body);
        item.addProperty("button_name", message.buttonName);
        item.addProperty("action", message.action);
        if (message.memberId != null) {
            JsonObject attributes = new JsonObject();
            attributes.addProperty("id", message.memberId);
            attributes.addProperty("username", message.memberUsername);
            item.add("attributes", attributes);
        } else {
            item.add("attributes", null);
        }
        return item;
    }
}
