package com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard;

/**
 * The keys the extra keyboard's rows are set up with: the default keys, and the keys put first for
 * paid accounts. The keyboard's key set comes with the terminal's keyboard, which is not built
 * yet; until it is, no keys are listed and the rows are set up empty.
 */
public final class KeyboardShortcuts {

    public static final String[] defaults = {};

    public static final String[] promoted = {};

    private KeyboardShortcuts() {
    }
}
