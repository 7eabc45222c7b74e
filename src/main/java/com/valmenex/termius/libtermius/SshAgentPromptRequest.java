package com.valmenex.termius.libtermius;

/**
 * A native request asking whether the forwarded agent may use its keys; answer it with accept.
 */
public final class SshAgentPromptRequest {
    private long mObj = 0;

    public native void accept();
}
