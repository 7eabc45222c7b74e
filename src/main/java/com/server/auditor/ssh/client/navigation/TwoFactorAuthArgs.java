package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/**
 * Arguments of the two-factor setup (RequireTwoFactorAuthActivity): the account screen's action,
 * "actionTwoFactorEnable" or "actionTwoFactorDisable".
 */
public class TwoFactorAuthArgs implements NavArgs {
    public static final String ACTION = "action";

    private final String action;

    private TwoFactorAuthArgs(@NonNull String action) {
        this.action = action;
    }

    @NonNull
    public static TwoFactorAuthArgs fromBundle(@NonNull Bundle bundle) {
        String action = bundle.getString(ACTION);
        if (action == null) {
            throw new IllegalArgumentException("Required argument \"action\" is missing");
        }
        return new TwoFactorAuthArgs(action);
    }

    @NonNull
    public String getAction() {
        return action;
    }

    /** Whether the setup turns two-factor sign-in off. */
    public boolean isDisable() {
        return "actionTwoFactorDisable".equals(action);
    }

    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(ACTION, action);
        return bundle;
    }

    public static final class Builder {
        private final String action;

        public Builder(@NonNull String action) {
            this.action = action;
        }

        @NonNull
        public TwoFactorAuthArgs build() {
            return new TwoFactorAuthArgs(action);
        }
    }
}
