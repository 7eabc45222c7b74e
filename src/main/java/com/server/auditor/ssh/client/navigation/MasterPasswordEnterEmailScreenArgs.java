/*
 * Carries the email screen's only argument to and from a Bundle. fromBundle reads it and toBundle
 * writes it under the same "email" key, so a round trip gives back the same text.
 */
package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/**
 * The arguments of MasterPasswordEnterEmailScreen: the email to start with ("email", may be
 * empty).
 */
public final class MasterPasswordEnterEmailScreenArgs implements NavArgs {

    private final String email;

    private MasterPasswordEnterEmailScreenArgs(@NonNull String email) {
        this.email = email;
    }

    @NonNull
    public static MasterPasswordEnterEmailScreenArgs fromBundle(@NonNull Bundle bundle) {
        // Set before any read so that values in the bundle are unparcelled with this app's class
        // loader.
        bundle.setClassLoader(MasterPasswordEnterEmailScreenArgs.class.getClassLoader());
        // A missing key and a stored null both end up as the empty string, so getEmail never
        // returns null.
        String email = bundle.containsKey("email") ? bundle.getString("email") : null;
        return new MasterPasswordEnterEmailScreenArgs(email == null ? "" : email);
    }

    @NonNull
    public String getEmail() {
        return email;
    }

    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("email", email);
        return bundle;
    }
}
