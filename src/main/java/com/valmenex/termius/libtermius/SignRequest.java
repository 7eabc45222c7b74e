/*
 * Native-backed signing request: read its data, method and public key, then answer with
 * resolve(signature) or refuse with cancel.
 */
package com.valmenex.termius.libtermius;

public final class SignRequest {
    private long mObj = 0;

    public native void resolve(byte[] signature);

    public native void cancel();

    public native byte[] getData();

    public native String getMethod();

    public native String getPublicKey();
}
