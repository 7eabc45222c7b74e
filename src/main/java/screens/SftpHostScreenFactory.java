package screens;

import androidx.fragment.app.Fragment;

import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.sftp.fragments.SftpFragment;

/**
 * Makes the SFTP screen opened on one host: its first pane browses the host.
 */
public final class SftpHostScreenFactory {

    private SftpHostScreenFactory() {
    }

    public static Fragment createForHost(Host host) {
        return SftpFragment.newInstance(host);
    }
}
