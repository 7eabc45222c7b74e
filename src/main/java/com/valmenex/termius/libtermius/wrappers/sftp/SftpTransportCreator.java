/*
 * Factory that builds an SFTP session transport from the SSH options held by its
 * SshTransportCreator base class.
 */
package com.valmenex.termius.libtermius.wrappers.sftp;

import com.valmenex.termius.libtermius.wrappers.options.SshOptions;
import com.server.auditor.ssh.client.ssh.creators.transport.ssh.base.SshTransportCreator;

public class SftpTransportCreator extends SshTransportCreator {

    public SftpTransportCreator(SshOptions options) {
        super(options);
    }

    @Override
    public FileSystemSessionTransport create() {
        // Each call returns a new transport with its own client, built from the inherited options.
        return new SftpSessionTransport(mSshOptions);
    }
}
