package com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard;

import android.graphics.Color;

/**
 * Gives a key view its label and the text colour of the terminal style ("Material Light" is the
 * light style, every other style is dark).
 */
public final class KeyStyler {

    private KeyStyler() {
    }

    public static void applyKeyStyle(String style, KeyTextView key, String label, int index) {
        key.setText(label);
        key.setTextColor("Material Light".equals(style) ? Color.BLACK : Color.WHITE);
    }
}
