/*
 * Native-backed auth-interactive request: answer it with resolve or refuse it with cancel;
 * ISshOptions cancels one by default.
 */
package com.valmenex.termius.libtermius;

public final class AuthInteractiveRequest {
    private long mObj = 0;

    public native void resolve(String name, String instruction, AuthInteractiveKeyResponse response);

    public native void cancel();

    public native String[] getMethods();
}
