/*
 * Callback for calculateSizeChosen, reporting the total computed size as one long.
 */
package com.server.auditor.ssh.client.sftp;

public interface SftpCalcSizeListener {
    void onSizeCalculated(long size);
}
