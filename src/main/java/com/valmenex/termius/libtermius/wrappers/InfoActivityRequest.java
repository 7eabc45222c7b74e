/*
 * Carries one request for an info screen: an action string, a message, the SshOptions the result
 * goes back to, a terminal-session flag and an optional host chain. chainingHost is set only by
 * the five-argument constructor and stays null with the four-argument one. The other fields are
 * final.
 */
package com.valmenex.termius.libtermius.wrappers;

import com.valmenex.termius.libtermius.wrappers.options.SshOptions;
import com.server.auditor.ssh.client.models.ChainingHost;

final public class InfoActivityRequest {
    private final String action;
    private final String message;
    private final SshOptions sshOptions;
    private final boolean isTerminalSession;
    private ChainingHost chainingHost;

    /**
     * Reads through to sshOptions, so it returns that object's current value rather than one
     * captured when the request was built.
     */
    public int getHostChainSessionId() {
        return sshOptions.getHostChainSessionId();
    }

    public InfoActivityRequest(String action, String message,
                               boolean isTerminalSession, SshOptions sshOptions) {
        this.action = action;
        this.message = message;
        this.sshOptions = sshOptions;
        this.isTerminalSession = isTerminalSession;
    }

    public InfoActivityRequest(String action, String message,
                               boolean isTerminalSession, SshOptions sshOptions, ChainingHost chainingHost) {

        this.action = action;
        this.message = message;
        this.sshOptions = sshOptions;
        this.isTerminalSession = isTerminalSession;
        this.chainingHost = chainingHost;
    }

    public String getAction() {
        return action;
    }

    public String getMessage() {
        return message;
    }

    public SshOptions getSshOptions() {
        return sshOptions;
    }

    public boolean isTerminalSession() {
        return isTerminalSession;
    }

    public ChainingHost getChainingHost() {
        return chainingHost;
    }

    /**
     * The text leaves out chainingHost.
     */
    @Override
    public String toString() {
        return "InfoActivityRequest{" +
                "mAction='" + action + '\'' +
                ", mMessage='" + message + '\'' +
                ", mSshOptions=" + sshOptions +
                ", mIsTerminalSession=" + isTerminalSession +
                '}';
    }
}
