package com.valmenex.termius.libtermius;

/**
 * Data read from an SSH certificate; validBefore is the end of its validity in seconds since the
 * epoch.
 */
public final class SshCertificateInfo {
    private long validBefore;

    public SshCertificateInfo(long validBefore) {
        this.validBefore = validBefore;
    }

    public long getValidBefore() {
        return validBefore;
    }
}
