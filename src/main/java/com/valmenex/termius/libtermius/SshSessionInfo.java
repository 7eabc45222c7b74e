/*
 * Read-only pair of protocol and software version strings, the type ISshOptions.onSessionInfo
 * receives; that callback is a no-op by default, and showSessionInfo defaults to false.
 */
package com.valmenex.termius.libtermius;

public final class SshSessionInfo {
    private String protocolVersion;
    private String softwareVersion;

    public SshSessionInfo(String protocolVersion, String softwareVersion) {
        this.protocolVersion = protocolVersion;
        this.softwareVersion = softwareVersion;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }
}
