package com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard;

/**
 * The names of the extra keyboard's keys, as they are shown and stored in the shortcut rows.
 */
public final class AdditionalKeys {

    public static final String[] navigationKeys = {"←", "→", "↑", "↓", "Home", "End", "PgUp", "PgDn"};

    public static final String[] symbolKeys = {"-", "/", "|", "~", "*", ":", "$", "&"};

    /**
     * The modifier keys, whose key views show whether they are on.
     */
    public static final String[] stateKeysA = {"Ctrl"};

    public static final String[] stateKeysB = {"Alt"};

    private AdditionalKeys() {
    }
}
