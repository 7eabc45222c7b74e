package com.valmenex.termius.libtermius;

/**
 * Keys held for SSH agent forwarding; mObj holds the native handle, and the observer hears of
 * changes. Call dispose when done with it.
 */
public final class SshAgentStorage {
    private long mObj = 0;

    public SshAgentStorage(SshAgentStorageObserver observer) {
        init(observer);
    }

    private native void init(SshAgentStorageObserver observer);

    /**
     * A public-only key (a biometric or hardware key) is added with null private key and
     * passphrase.
     */
    public native void addKey(String publicKey, String privateKey, String passphrase);

    public native void dispose();
}
