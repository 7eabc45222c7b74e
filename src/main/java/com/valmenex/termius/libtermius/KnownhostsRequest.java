package com.valmenex.termius.libtermius;

/**
 * The native host-key check for a connection: the server's key, its fingerprint and the result of
 * matching it against the known hosts. Answer it with resolve (trust the key) or cancel.
 */
public final class KnownhostsRequest {
    private long mObj = 0;

    public native void resolve();

    public native void cancel();

    /**
     * One of 0 - match, 1 - mismatch, 2 - not found, 3 - failure.
     */
    public native int getCheckResult();

    public native String getFingerprint();

    public native String getKeyType();

    public native KnownhostAlias getKnownhostAlias();

    public native String getPublicKey();
}
