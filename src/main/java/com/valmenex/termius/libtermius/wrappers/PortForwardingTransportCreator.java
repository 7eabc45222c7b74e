/*
 * Builds a PortForwardingSessionTransport for one fixed rule: the SSH options go to the base
 * creator and the rule is kept here, so each create() returns a new transport with both already
 * set and ready for connect().
 */
package com.valmenex.termius.libtermius.wrappers;

import com.valmenex.terminal.transport.ssh.portforwarding.IPFRule;
import com.valmenex.termius.libtermius.wrappers.options.SshOptions;
import com.server.auditor.ssh.client.ssh.creators.transport.ssh.base.SshTransportCreator;

public final class PortForwardingTransportCreator extends SshTransportCreator {
    private IPFRule portForwardingRule;

    public PortForwardingTransportCreator(SshOptions sshOptions, IPFRule portForwardingRule) {
        super(sshOptions);
        this.portForwardingRule = portForwardingRule;
    }

    @Override
    public PortForwardingSessionTransport create() {
        PortForwardingSessionTransport transport = new PortForwardingSessionTransport(mSshOptions);
        transport.setPortForwardingRule(portForwardingRule);
        return transport;
    }
}
