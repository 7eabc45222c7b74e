package com.server.auditor.ssh.client.synchronization.api;

import android.text.TextUtils;

/**
 * Converts the values of synced configs from the form the server keeps them in.
 */
public final class VariablesConverter {

    private VariablesConverter() {
    }

    /** The colour scheme's name as the configs store it; none (the default scheme) when empty. */
    public static String convertFromApiColorScheme(String colorScheme) {
        return TextUtils.isEmpty(colorScheme) ? null : colorScheme;
    }
}
