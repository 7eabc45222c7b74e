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

    // The keys the shortcut editor offers, group by group.

    public static final String[] ARRAY_ADDITIONAL_CONTROL = {"Esc", "Tab"};

    public static final String[] ARRAY_ADDITIONAL_DIFFERENT_STATE = {"Ctrl", "Alt"};

    public static final String[] ARRAY_ARROWS_KEYS = {"←", "→", "↑", "↓"};

    public static final String[] ARRAY_FN_KEYS = {"F1", "F2", "F3", "F4", "F5", "F6", "F7", "F8", "F9", "F10", "F11", "F12"};

    public static final String[] ARRAY_TERMINAL_INPUT_KEY = {"Home", "End", "PgUp", "PgDn"};

    public static final String[] ARRAY_ADDITIONAL_RELATED_KEYS = symbolKeys;

    /**
     * Keys that open a key popup: none here, since nothing names a key that opens one.
     */
    public static final String[] ARRAY_POPUP_KEYS = {};

    /**
     * Keys shown only with the QA debug setting: none known.
     */
    public static final String[] ARRAY_QA_DEBUG_CONTROL = {};

    private AdditionalKeys() {
    }
}
