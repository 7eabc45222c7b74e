package com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard;

import android.graphics.Color;
import android.widget.TextView;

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

    /**
     * Takes a reused key view back to a blank key: no label, no icon, not pressed.
     */
    public static void resetKey(KeyTextView key) {
        key.setText("");
        key.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        key.setState(KeyTextView.State.Initial);
    }

    /**
     * Shows the key as an icon instead of a label.
     */
    public static void setKeyIcon(TextView key, int iconRes) {
        key.setText("");
        key.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
    }
}
