/*
 * Single-method callback that passes one string back to its caller.
 */
package com.server.auditor.ssh.client.sftp;

public interface SftpCallbackListener {
    void cb(String str);
}
