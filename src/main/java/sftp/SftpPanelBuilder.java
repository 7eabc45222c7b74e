package sftp;

import android.os.Bundle;

import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.sftp.fragments.SftpFragment;
import com.server.auditor.ssh.client.sftp.fragments.SftpSessionFragment;

import app.di.ServiceLocator;
import app.terminal.panel.SidePanelController;
import tabs.CommandTab;

/**
 * Builds the side panel's SFTP tab: its first pane opens the host of the terminal session the
 * panel belongs to (the saved host the session was opened from, as the SFTP connection is made by
 * the host's id, an unsaved one has none); otherwise both panes start at the host list.
 */
public class SftpPanelBuilder {
    public CommandTab build(SidePanelController panel) {
        SftpSessionFragment fragment = new SftpSessionFragment();
        Connection connection = panel.getConnection();
        Host host = connection != null && connection.getHostId() != null
                ? ServiceLocator.getInstance().getHostDBRepository().loadHost(connection.getHostId()) : null;
        if (host != null) {
            Bundle args = new Bundle();
            args.putParcelable(SftpFragment.ARG_HOST, host);
            fragment.setArguments(args);
        }
        return fragment;
    }
}
