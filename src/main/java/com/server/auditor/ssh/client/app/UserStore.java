/*
 * Serializes a UserProfile to JSON with Gson under a single preference key and parses it back, so
 * getUser returns whatever setUser last wrote.
 */
package com.server.auditor.ssh.client.app;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.server.auditor.ssh.client.synchronization.api.models.user.UserProfile;

/**
 * Keeps the signed-in user's profile (as JSON in the app's preferences); null when no one is
 * signed in.
 */
public final class UserStore {

    private static final String USER_PROFILE = "user_profile";

    private final SharedPreferences preferences;

    UserStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public UserProfile getUser() {
        // A missing key gives null here, which is returned without parsing.
        String json = preferences.getString(USER_PROFILE, null);
        return json == null ? null : new Gson().fromJson(json, UserProfile.class);
    }

    public void setUser(UserProfile user) {
        // Null removes the key rather than storing a JSON null, so a later getUser finds no entry
        // and returns null.
        if (user == null) {
            preferences.edit().remove(USER_PROFILE).apply();
        } else {
            preferences.edit().putString(USER_PROFILE, new Gson().toJson(user)).apply();
        }
    }
}
