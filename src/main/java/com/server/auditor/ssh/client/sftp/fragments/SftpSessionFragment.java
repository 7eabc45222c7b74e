/*
 * Runs the SFTP panels as a command tab inside the terminal screen and can open terminal sessions
 * that run a command on a panel's host. openTerminalWithCommand picks the first or second panel
 * from the tab id and copies that panel's connection. It prefers an already running terminal
 * connection to the same host and tags the copy for SFTP editing before queueing it. The fragment
 * sits on the event bus only between onStart and onStop, so it receives forwarded PermissionResult
 * events only while started. It posts a SettingsHolder once per fragment instance.
 */
package com.server.auditor.ssh.client.sftp.fragments;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.valmenex.termius.libtermius.wrappers.TerminalConnectionManager;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.SnippetItem;
import com.server.auditor.ssh.client.models.connections.Connection;

import app.ui.ServiceHolder;
import org.greenrobot.eventbus.Subscribe;
import app.terminal.ai.SettingsHolder;
import tabs.CommandTab;

import java.util.List;

public class SftpSessionFragment extends SftpFragment implements CommandTab {

    private boolean firstStart = true;

    /**
     * Builds a short tab title from the command's verb and file name. For example, "get
     * /home/user/file.txt; exit" becomes "get /home/user/file.txt", splits into "get" and
     * "/home/user/file.txt", and yields "get file.txt". The command must contain a space, because
     * split[1] is read unconditionally.
     */
    private String extractSftpTitle(String command) {
        String title = command.replace("; exit", "");
        String[] split = title.split(" ");
        String method = split[0];
        String[] path = split[1].split("/");
        return method + " " + path[path.length - 1];
    }

    @Override
    public void openTerminalWithCommand(String command, int tabId) {
        // Tab ids other than 0 and 1 leave activePanelState as it was, so the command runs against
        // whichever panel was last active.
        switch(tabId) {
            case 0:
                activePanelState = firstPanelState;
                break;
            case 1:
                activePanelState = secondPanelState;
                break;
        }

        Connection connection = activePanelState.getConnection();
        ActiveConnection cloneConnection = null;
        // Prefer the already open terminal connection of the same host
        List<ActiveConnection> sessionList = SessionManager.getInstance().getActiveTerminalConnection();
        // Host ids are compared with equals, and connections without a host id are skipped, so
        // only a saved host that matches can be cloned.
        for(ActiveConnection activeConnection : sessionList) {
            if(activeConnection.getHostId() != null &&
                    activeConnection.getHostId().equals(connection.getId())) {
                cloneConnection = (ActiveConnection) activeConnection.cloneConnection();
                break;
            }
        }
        if(cloneConnection == null) {
            cloneConnection = new ActiveConnection(connection);
        }
        // Clears the UUID so the queued connection does not carry the identifier of the session it
        // was cloned from.
        cloneConnection.setUUID(null);
        // The command is attached as a startup snippet with id -1. Connections without SSH
        // properties get no snippet, but are still queued.
        SnippetItem snippetItem = new SnippetItem(command, -1L);
        if(cloneConnection.getSshProperties() != null) {
            cloneConnection.getSshProperties().setStartupSnippet(snippetItem);
        }
        cloneConnection.setSftpCommand(extractSftpTitle(command));
        cloneConnection.setSftpEdit(true);
        cloneConnection.setQuickSftpEdit(true);
        // Set before queueing so the inherited state records that this fragment asked for a new
        // session.
        sessionStartRequested = true;
        TerminalConnectionManager.enqueueStartTerminalSession(cloneConnection);
    }

    @Override
    protected boolean isInTerminal() {
        return true;
    }

    @Override
    public boolean canScrollHorizontally(final int i) {
        // Returns false while no pager exists, for example before the view is created.
        return viewPager != null ? viewPager.canScrollHorizontally(i) : false;
    }

    @Override
    public int getTitleResId() {
        return R.string.section_sftp;
    }

    @Override
    public void onTabHidden() {    }

    @Override
    public void refreshPanels() {
        firstPanel.refresh();
        secondPanel.refresh();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each new fragment instance starts with no pending session request, whatever it
        // inherited.
        this.sessionStartRequested = false;
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Relies on the inflated menu containing close_all_sftp; findItem would return null
        // otherwise.
        menu.findItem(R.id.close_all_sftp).setVisible(false);
    }

    @Subscribe
    public void onPermissionResult(PermissionResult permissionResult) {
        // Replays a permission result that arrived as an event through the normal fragment
        // callback.
        onRequestPermissionsResult(permissionResult.getRequestCode(),
                permissionResult.getPermissions(),
                permissionResult.getGrantResults());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so events are only delivered while the fragment is
        // started.
        ServiceHolder.getService().register(this);
        getActivity().findViewById(R.id.tabLayout).setVisibility(View.VISIBLE);
        // firstStart is a field of the instance, so a recreated fragment posts SettingsHolder
        // again.
        if (firstStart) {
            firstStart = false;
            ServiceHolder.getService().post(new SettingsHolder());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        ServiceHolder.getService().unregister(this);
    }
}
