/*
 * Told by SftpManagerProvider when a manager is ready, when connecting fails, or when the session
 * drops.
 */
package com.server.auditor.ssh.client.sftp;

public interface SftpConnectionListener {

    void onManagerReady(BaseSftpManager sftpManager);
    void onError(String message);
    void onDisconnected();

}
