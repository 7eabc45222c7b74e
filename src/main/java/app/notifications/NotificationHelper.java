/*
 * Every notification goes on one low-importance channel, which is created when the helper is made,
 * and every one opens the drawer activity when tapped. A notification is found by a tag plus an
 * int id: connection ones use the session id, port forwarding ones use a hash of the rule's
 * fields. Showing and removing a notification must therefore pass the same session id, or a rule
 * with the same fields. The ongoing notification is only built here and returned to the caller,
 * never posted by this class.
 */
package app.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.valmenex.terminal.transport.ssh.portforwarding.IPFRule;
import com.valmenex.termius.libtermius.wrappers.SessionStorageService;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.models.BaseConnection;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;

import app.connections.icons.ConnectionIcons;

/**
 * Notifications of the session service: the ongoing one that keeps the service in the
 * foreground and counts the open sessions, one per terminal connection (with an action that
 * closes it) and one per running port forwarding rule.
 */
public class NotificationHelper {
    /**
     * Id for the ongoing notification. buildMainNotification returns that notification without
     * posting it.
     */
    public static final int MAIN_NOTIFICATION_ID = 1;

    private static final String CHANNEL_ID = "sessions";
    /**
     * The two tags keep the id spaces apart, so a session id and a rule hash with the same number
     * don't replace each other's notification.
     */
    private static final String CONNECTION_TAG = "connection";
    private static final String PORT_FORWARDING_TAG = "port_forwarding";

    private final Context context;
    private final NotificationManager notificationManager;

    public NotificationHelper(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating one again with the same id updates the
        // existing channel rather than adding a second.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel_sessions),
                    NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }
    }

    private PendingIntent openAppIntent() {
        Intent intent = new Intent(context, SshNavigationDrawerActivity.class);
        // SINGLE_TOP with CLEAR_TOP brings back an existing drawer activity instead of stacking a
        // new one on each tap.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 and the same intent give every notification one shared PendingIntent.
        // UPDATE_CURRENT just refreshes it.
        return PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private NotificationCompat.Builder builder(String title, String text) {
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_session)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(openAppIntent())
                .setOnlyAlertOnce(true);
    }

    /**
     * The ongoing notification: how many terminal, SFTP and port forwarding sessions are open.
     * The event only decides the ticker text.
     */
    public Notification buildMainNotification(NotificationIds event, int terminalCount, int sftpCount, int portForwardingCount) {
        String text = context.getString(R.string.notification_sessions_count,
                terminalCount, sftpCount, portForwardingCount);
        NotificationCompat.Builder builder = builder(context.getString(R.string.notification_sessions_title), text)
                .setOngoing(true);
        // With no event (null or NOTIFICATION_NONE) there is no ticker, so a plain recount changes
        // only the text.
        if (event != null && event != NotificationIds.NOTIFICATION_NONE) {
            builder.setTicker(text);
        }
        return builder.build();
    }

    public void showConnectionNotification(BaseConnection connection, int sessionId, ConnectionIcons.OsModelType osModelType) {
        Intent close = new Intent(context, SessionStorageService.class)
                .setAction(SessionStorageService.ACTION_CLOSE_CHOSEN_CONNECTION)
                .putExtra(SessionStorageService.EXTRA_CONNECTION_ID_CLOSE, (long) sessionId);
        // The request code is the session id, so each connection gets its own PendingIntent. With
        // one shared code, UPDATE_CURRENT would overwrite the extra, and every Close would carry
        // the last session id.
        PendingIntent closeIntent = PendingIntent.getService(context, sessionId, close,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String alias = connection.getAlias();
        // Uses the host as the title when the alias is null or empty.
        String title = TextUtils.isEmpty(alias) ? connection.getHost() : alias;
        // Without a known OS, the text is just the host. Otherwise the OS enum's name is formatted
        // in with it.
        String text = osModelType == null || osModelType == ConnectionIcons.OsModelType.none
                ? connection.getHost()
                : context.getString(R.string.notification_connection_text, connection.getHost(), osModelType.name());
        Notification notification = builder(title, text)
                .setOngoing(true)
                .addAction(0, context.getString(R.string.notification_action_close), closeIntent)
                .build();
        notificationManager.notify(CONNECTION_TAG, sessionId, notification);
    }

    public void removeConnectionNotification(BaseConnection connection, int sessionId) {
        notificationManager.cancel(CONNECTION_TAG, sessionId);
    }

    public void showPortForwardingNotification(IPFRule rule, Connection connection) {
        // A null host is shown as empty text. ruleKey, by contrast, puts it into the key as
        // "null".
        String text = context.getString(R.string.notification_port_forwarding_text,
                rule.getLocalPort(), rule.getHost() == null ? "" : rule.getHost(), rule.getRemotePort());
        Notification notification = builder(connection.getHost(), text)
                .setOngoing(true)
                .build();
        notificationManager.notify(PORT_FORWARDING_TAG, ruleKey(rule), notification);
    }

    public void cancelPortForwardingNotification(RuleDBModel rule) {
        // This finds the shown notification only if the rule's type, bound address, ports and host
        // equal those it had when shown.
        notificationManager.cancel(PORT_FORWARDING_TAG, ruleKey(rule));
    }

    public void cancelAllNotifications() {
        // This removes every notification the app has posted, the ongoing one included, not just
        // this helper's two tags.
        notificationManager.cancelAll();
    }

    /**
     * A rule's notification is keyed by what the rule forwards, so showing and cancelling find
     * the same notification.
     */
    private static int ruleKey(IPFRule rule) {
        // For example, local port 8080, host "db" and remote port 5432, after the type and bound
        // address, are joined as "…:8080:db:5432" and hashed. Two rules with equal fields share
        // one notification.
        return (rule.getType() + ":" + rule.getBoundAddress() + ":" + rule.getLocalPort() + ":"
                + rule.getHost() + ":" + rule.getRemotePort()).hashCode();
    }
}
