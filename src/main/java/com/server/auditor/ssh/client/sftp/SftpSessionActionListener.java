/*
 * Declares no methods; BaseSftpManager holds a field of this type.
 */
package com.server.auditor.ssh.client.sftp;

public interface SftpSessionActionListener {

}
