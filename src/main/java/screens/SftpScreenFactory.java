package screens;

import androidx.fragment.app.Fragment;

import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.sftp.fragments.SftpFragment;

/**
 * Makes the SFTP screen: with a host, its first pane opens that host; without one, both panes
 * start on the host list. The group id is not used: the panes' host lists start at the top.
 */
public final class SftpScreenFactory {

    private SftpScreenFactory() {
    }

    public static Fragment createDefault(Host host, Long groupId) {
        return host == null ? new SftpFragment() : SftpFragment.newInstance(host);
    }
}
