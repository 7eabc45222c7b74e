// Test host's stand-in for the native library's SFTP subsystem: opens an SFTP channel on a served
// Apache MINA SSHD client session and hands the native Sftp object (served by ShadowSftp) to the
// options' callback, as the native SshClient.sftp(ISftpOptions) does once the channel is up.
package com.valmenex.termius.libtermius.sftp;

import com.valmenex.termius.libtermius.SshClient;

import org.apache.sshd.client.session.ClientSession;
import org.apache.sshd.sftp.client.SftpClient;
import org.apache.sshd.sftp.client.SftpClientFactory;
import org.robolectric.shadow.api.Shadow;

import java.io.IOException;

public final class SftpStandIn {

    private SftpStandIn() {
    }

    /**
     * Opens the SFTP subsystem on the session: onReady with the Sftp object when it is up, onError
     * when it could not be opened, onDisconnect once the session closes after it was up.
     */
    public static void open(ClientSession session, SshClient.ISftpOptions options) {
        final SftpClient client;
        try {
            client = SftpClientFactory.instance().createSftpClient(session);
        } catch (IOException e) {
            options.onError(ShadowSftp.errorCode(e), 0, String.valueOf(e.getMessage()));
            return;
        }
        Sftp sftp = new Sftp();
        ShadowSftp shadow = Shadow.extract(sftp);
        shadow.attach(client);
        session.addCloseFutureListener(future -> options.onDisconnect());
        options.onReady(sftp);
    }
}
