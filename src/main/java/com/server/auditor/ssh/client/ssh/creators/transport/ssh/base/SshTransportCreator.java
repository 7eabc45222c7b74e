package com.server.auditor.ssh.client.ssh.creators.transport.ssh.base;

import com.valmenex.terminal.transport.common.base.Transport;
import com.valmenex.termius.libtermius.SshClient;
import com.valmenex.termius.libtermius.wrappers.options.SshOptions;
import com.server.auditor.ssh.client.models.proxy.Proxy;

import app.sessions.factory.TransportFactory;

/**
 * Base of the factories that make SSH transports: holds the SSH options every transport of a
 * connection shares, and the agent options and proxy set before create.
 */
public abstract class SshTransportCreator implements TransportFactory {

    protected final SshOptions mSshOptions;

    protected SshClient.IAgentOptions mAgentOptions;

    protected Proxy mProxy;

    protected SshTransportCreator(SshOptions sshOptions) {
        mSshOptions = sshOptions;
    }

    public void setAgentOptions(SshClient.IAgentOptions agentOptions) {
        mAgentOptions = agentOptions;
    }

    public void setProxy(Proxy proxy) {
        mProxy = proxy;
    }

    @Override
    public abstract Transport create();
}
