package com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard;

import app.shortcuts.model.ShortcutEntry;

/**
 * Binds a key view of the extra keyboard to a key: its label in the style, and its tag (the key's
 * id and name), which the key's touch listener reads.
 */
public final class ExtraKeyBinder {

    private ExtraKeyBinder() {
    }

    public static void bindKey(String style, KeyTextView key, String label, int id) {
        KeyStyler.applyKeyStyle(style, key, label, id);
        key.setTag(new ShortcutEntry(id, label));
    }

    public static void resetKey(KeyTextView key) {
        key.setText("");
        key.setTag(null);
        key.setState(KeyTextView.State.Initial);
    }
}
