/*
 * Native-backed keyboard-interactive prompt: read its name, instruction and prompts, then answer
 * with resolve or refuse with cancel.
 */
package com.valmenex.termius.libtermius;

public final class KeyboardInteractiveRequest {
    private long mObj = 0;

    /**
     * Both one-argument overloads forward to the native resolve, passing null for the kind of
     * answer not given.
     */
    public void resolve(String[] responses) {
        resolve(responses, null);
    }

    public void resolve(AuthInteractiveKeyResponse response) {
        resolve(null, response);
    }

    public native void resolve(String[] responses, AuthInteractiveKeyResponse response);

    public native String getName();

    public native String getInstruction();

    public native SshPrompt[] getPrompts();

    public native void cancel();
}
