/*
 * Starts and stops port-forwarding rules for a screen that implements PortForwardingListener.
 * queueStartPortForwarding hands the rule to NewConnectionFlowQueue with startPortForwarding as
 * the callback. That callback skips rules that already have a session, loads the rule and its
 * host, and checks connectivity before asking SessionManager to connect. On failed connectivity a
 * dialog offers Wi-Fi settings and all queued port forwarding is cancelled. Selecting rules
 * through SelectionListener disconnects and deletes them, then refreshes the list and starts a
 * full sync.
 */
package app.portforwarding;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.valmenex.terminal.transport.ssh.portforwarding.IPFRule;
import com.valmenex.termius.libtermius.wrappers.NewConnectionFlowQueue;
import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.adapters.PFRulesDBAdapter;
import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.synchronization.api.adapters.PFApiAdapter;

import alerts.AlertDialogBuilder;

import app.analytics.Analytics;
import app.analytics.AvoEvents;
import app.di.ServiceLocator;
import app.dialogs.DialogFactory;
import app.hosts.config.HostConfigResolver;
import app.ui.NetworkUtils;
import app.view.common.SelectionListener;

import connection.ConnectionType;

import kotlin.Unit;

import logging.ErrorLogger;

import java.util.List;
import java.util.UUID;

public abstract class PortForwardingController implements SelectionListener {
    private final Context context;
    private final PortForwardingListener listener;
    private final PFRulesDBAdapter rulesDb;
    private final PFApiAdapter apiAdapter;

    public PortForwardingController(Context context, PortForwardingListener listener, PFRulesDBAdapter rulesDb) {
        this.listener = listener;
        this.context = context;
        this.rulesDb = rulesDb;
        // Fetched from ServiceLocator at construction, so the locator must be ready before this
        // controller is created.
        this.apiAdapter = ServiceLocator.getInstance().getPfApiAdapter();
    }

    /**
     * Receives the connectivity result for one rule and returns null as its Unit result.
     */
    private Unit onConnectResult(Host host, IPFRule rule, long id, Boolean isConnected) {
        if(!isConnected) {
            AlertDialogBuilder builder = new AlertDialogBuilder(context);

            DialogFactory dialogFactory = new DialogFactory(builder);

            WifiSettingsListener listener = new WifiSettingsListener();

            dialogFactory
                    .connectingDialog()
                    .setPositiveButton(android.R.string.yes, listener)
                    .setNegativeButton(android.R.string.no, listener)
                    .create()
                    .show();
            Analytics.getInstance().reportConnectionFailed(host, AvoEvents.ConnectionKind.PORT_FORWARDING.toString(), 1, null);
            // Clears every queued port-forwarding start, not only this rule.
            NewConnectionFlowQueue.INSTANCE.onCancelAllPortForwarding();
        } else {
            // Before connecting, the host is marked for port forwarding, group defaults are
            // applied, and its telnet config is set to null.
            host.getSafeSshProperties().setPortForwarding(true);
            HostConfigResolver.applyGroupDefaults(host);
            host.setConfig(ConnectionType.telnet, null);

            SessionManager.getInstance().connectPFSession(host, rule, id);
        }
        return null;
    }

    private Unit startPortForwarding(long id) {
        // The ids are ints, so comparing them with the long id widens each one.
        List<Integer> ids = SessionManager.getInstance().getPFSessionsIds();

        // A rule that already has a running session is not started twice
        for (int currentSessionId : ids) {
            if (currentSessionId == id) {
                listener.showMessage(context.getString(R.string.this_rule_has_already_started));
                return null;
            }
        }

        // The rule and its host are loaded fresh; if either is missing, the call returns without
        // connecting or reporting anything.
        RuleDBModel rule = rulesDb.getItemByLocalId(id);
        if (rule != null) {
            Host host = ServiceLocator.getInstance().getHostDBRepository().loadHost(rule.getHostId());

            if (host != null) {
                // Each start gives the loaded host a new random UUID before analytics and connect
                // see it.
                host.setUUID(UUID.randomUUID().toString());
                Analytics.getInstance().reportConnectionStarted(host, AvoEvents.ConnectionKind.PORT_FORWARDING.toString());
                checkConnectionThenConnect(host, rule, id);
            }
        }
        return null;
    }

    @Override
    public void onSelectionChanged(long[] ids, boolean unselectAll) {
        // Each id is disconnected before its rule is deleted through the API adapter, while the
        // refresh and full sync run once after the loop, even when ids is empty.
        for (long id : ids) {
            SessionManager.getInstance().disconnectPFSession(id);
            final RuleDBModel rule = rulesDb.getItemByLocalId(id);
            apiAdapter.deleteItem(rule);
        }
        listener.onRefresh();
        ServiceLocator.getInstance().getSyncServiceHelper().startFullSync();
    }

    @Override
    public void onItemRemoved(long id) {
        // Do nothing
    }

    class WifiSettingsListener implements DialogInterface.OnClickListener {

        WifiSettingsListener() {
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int buttonId) {
            // The positive button opens the system Wi-Fi settings
            if (buttonId == DialogInterface.BUTTON_POSITIVE) {
                try {
                    context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                } catch (ActivityNotFoundException e) {
                    ErrorLogger.INSTANCE.recordException(e);
                }
            }
        }
    }

    public void checkConnectionThenConnect(Host host, IPFRule rule, long id) {
        // The outcome is handled in onConnectResult with the same host, rule and id.
        NetworkUtils.INSTANCE.checkConnectivity(isConnected -> onConnectResult(host, rule, id, isConnected));
    }

    public void queueStartPortForwarding(Connection connection, long id) {
        // The refresh runs right after enqueueing, so the list can show the queued rule's
        // indeterminate progress before any connect.
        NewConnectionFlowQueue.INSTANCE.startPortForwarding(id, connection.getHostId(), () -> startPortForwarding(id));
        listener.onRefresh();
    }

    public interface PortForwardingListener {
        void onRefresh();
        void showMessage(String message);
    }
}
