package com.valmenex.terminal.transport.ssh.portforwarding;

/**
 * A port forwarding rule as a transport runs it. Type is one of RuleSource.LOCAL, REMOTE or
 * DYNAMIC ("Local Rule", ...); an empty bound address means the loopback address.
 */
public interface IPFRule {
    String getType();

    String getBoundAddress();

    String getHost();

    int getLocalPort();

    int getRemotePort();
}
