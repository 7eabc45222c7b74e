package com.valmenex.termius.libtermius;

/**
 * One prompt of a keyboard-interactive request, as the server sent it.
 */
public final class SshPrompt {
    private String text;

    public SshPrompt(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
