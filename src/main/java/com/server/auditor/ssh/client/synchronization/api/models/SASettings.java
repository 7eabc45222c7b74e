package com.server.auditor.ssh.client.synchronization.api.models;

import android.content.SharedPreferences;

import com.google.gson.annotations.SerializedName;

/**
 * The account's terminal settings as the sync keeps them on the server: the colour scheme, the
 * font size and the font, read from the app's preferences where the settings page stores them.
 */
public final class SASettings {

    private static final String COLOR_SCHEME = "color_scheme_settings";
    private static final String FONT_SIZE = "fontSize";
    private static final String FONT = "fontTerminal";

    @SerializedName("color_scheme")
    private String colorScheme;

    @SerializedName("font_size")
    private String fontSize;

    @SerializedName("font")
    private String font;

    public SASettings(SharedPreferences preferences) {
        colorScheme = preferences.getString(COLOR_SCHEME, null);
        fontSize = preferences.getString(FONT_SIZE, null);
        font = preferences.getString(FONT, null);
    }

    /** Stores the settings the server holds in the preferences; those it holds none of stay. */
    public void writeTo(SharedPreferences preferences) {
        SharedPreferences.Editor editor = preferences.edit();
        if (colorScheme != null) {
            editor.putString(COLOR_SCHEME, colorScheme);
        }
        if (fontSize != null) {
            editor.putString(FONT_SIZE, fontSize);
        }
        if (font != null) {
            editor.putString(FONT, font);
        }
        editor.apply();
    }
}
