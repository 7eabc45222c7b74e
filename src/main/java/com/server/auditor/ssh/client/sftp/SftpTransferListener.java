/*
 * Follows a file transfer from start through per-item progress and cancellation checks to stop or
 * finish.
 */
package com.server.auditor.ssh.client.sftp;

public interface SftpTransferListener {

    void onStarted();
    void onTransferUpdate(int type, String item, String localPath, long allProgress);
    boolean isCancelled(long initializeSize);
    void stop();
    void onFinished(long initializeSize);

}
