/*
 * No-argument callback fired to signal that a refresh should happen.
 */
package com.server.auditor.ssh.client.sftp;

public interface SftpRefreshListener {

    void onRefresh();

}
