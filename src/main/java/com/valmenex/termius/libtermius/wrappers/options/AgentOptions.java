/*
 * Immutable base that holds whether SSH agent use is enabled and which agent storage to use. Both
 * are fixed at construction and returned as given when the SSH client queries agent options.
 */
package com.valmenex.termius.libtermius.wrappers.options;

import com.valmenex.termius.libtermius.SshAgentStorage;
import com.valmenex.termius.libtermius.SshClient;

public abstract class AgentOptions implements SshClient.IAgentOptions {
    public static final int $stable = 8;
    private final boolean isEnabled;
    private final SshAgentStorage sshAgentStorage;

    public AgentOptions(boolean isEnabled, SshAgentStorage sshAgentStorage) {
        this.isEnabled = isEnabled;
        this.sshAgentStorage = sshAgentStorage;
    }

    @Override
    public SshAgentStorage getStorage() {
        return this.sshAgentStorage;
    }

    @Override
    public boolean isEnabled() {
        return this.isEnabled;
    }
}
