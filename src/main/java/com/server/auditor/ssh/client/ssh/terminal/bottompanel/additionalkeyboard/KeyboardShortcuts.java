package com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard;

/**
 * The keys the extra keyboard's rows are set up with: the default keys, and the keys put first for
 * paid accounts (none listed).
 */
public final class KeyboardShortcuts {

    public static final String[] defaults = {
            "Esc", "Tab", "Ctrl", "Alt",
            "←", "↑", "↓", "→",
            "Home", "End", "PgUp", "PgDn",
            "-", "/", "|", "~",
    };

    public static final String[] promoted = {};

    private KeyboardShortcuts() {
    }
}
