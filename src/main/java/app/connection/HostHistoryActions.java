/*
 * Connects history-list actions to the connection handler, the terminal manager and the history
 * store. onSelectionChanged deletes each given local id through the history API adapter, then
 * posts HistoryUpdatedEvent and starts a history sync. startConnection and removeHost pass a
 * Connection to the handler, and startTerminalSession queues it with TerminalConnectionManager.
 * The Callback passed in is stored but declares no methods.
 */
package app.connection;

import android.content.Context;

import com.valmenex.termius.libtermius.wrappers.TerminalConnectionManager;
import com.server.auditor.ssh.client.models.UsedHost;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.properties.LocalProperties;
import com.server.auditor.ssh.client.models.properties.SshProperties;

import app.di.ServiceLocator;

import app.ui.ServiceHolder;

import app.view.common.ConnectionActionListener;
import app.view.common.SelectionListener;

public class HostHistoryActions implements SelectionListener {

    public HostHistoryActions(Context context, ConnectionActionListener handler, Callback callback) {
        mContext = context;
        mHandler = handler;
        mSelectionController = callback;
    }

    private final Context mContext;
    private final ConnectionActionListener mHandler;
    private final Callback mSelectionController;

    public void startConnection(Connection connection) {
        // Passes the connection to the handler's onConnectionClosed.
        mHandler.onConnectionClosed(connection);
    }

    public void startTerminalSession(Connection connection) {
        TerminalConnectionManager.enqueueStartTerminalSession(connection);
    }

    public void removeHost(Connection connection, long localId) {
        // The cast requires the connection to be a UsedHost, otherwise a ClassCastException is
        // thrown before the key lookup runs.
        mHandler.onHostUsed((UsedHost) connection);
        loadSshKey(connection);
    }

    @Override
    public void onItemRemoved(long localId) {

    }

    @Override
    public void onSelectionChanged(long[] ids, boolean isSelected) {
        // Every id in the array is deleted whatever isSelected says; an empty array deletes
        // nothing but still posts the event and starts a sync.
        for (long id : ids) {
            deleteLocal(id);
        }
        ServiceHolder.getService().post(new HistoryUpdatedEvent());
        ServiceLocator.getInstance().getSyncServiceHelper().startHistorySync(null, null);
    }

    private void loadSshKey(Connection connection) {
        SshProperties sshProperties = connection.getSshProperties();
        LocalProperties localProperties = connection.getLocalProperties();
        // The key is read only for connections that have SSH properties and no local path.
        if ((localProperties == null || localProperties.getLocalPath() == null) && sshProperties != null) {
            sshProperties.getSshKey();
        }
    }

    private void deleteLocal(long localId) {
        ServiceLocator.getInstance().getHistoryApiAdapter().deleteItemByLocalId(localId);
    }

    public interface Callback {

    }
}
