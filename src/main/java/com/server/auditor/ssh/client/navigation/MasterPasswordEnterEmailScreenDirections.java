/*
 * Builds the two navigation actions that leave the email screen. The sign-out action carries only
 * an action id. The action to the password screen carries the authentication model, which goes
 * into a new argument Bundle each time the navigator asks for the arguments.
 */
package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.account.AuthenticationModel;

import java.io.Serializable;

/**
 * Where MasterPasswordEnterEmailScreen leads: to the sign-out flow, or to the password screen with
 * the authentication model ("authenticationModel").
 */
public final class MasterPasswordEnterEmailScreenDirections {

    /**
     * There are no instances; callers use only the static factory methods.
     */
    private MasterPasswordEnterEmailScreenDirections() {
    }

    @NonNull
    public static NavDirections actionMasterPasswordEnterEmailScreenToAccountLogoutFlow() {
        return new ActionOnlyNavDirections(R.id.action_masterPasswordEnterEmailScreen_to_accountLogoutFlow);
    }

    @NonNull
    public static NavDirections actionMasterPasswordEnterEmailScreenToMasterPasswordEnterPasswordScreen(
            @NonNull AuthenticationModel authenticationModel) {
        // The model is held as given and is not written into a Bundle until getArguments is
        // called.
        return new ToMasterPasswordEnterPasswordScreen(authenticationModel);
    }

    private static final class ToMasterPasswordEnterPasswordScreen implements NavDirections {
        private final AuthenticationModel authenticationModel;

        ToMasterPasswordEnterPasswordScreen(@NonNull AuthenticationModel authenticationModel) {
            this.authenticationModel = authenticationModel;
        }

        @Override
        public int getActionId() {
            return R.id.action_masterPasswordEnterEmailScreen_to_masterPasswordEnterPasswordScreen;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            // Parcelable is checked first. A model that implements both interfaces is stored as a
            // Parcelable. A model that implements neither makes the Serializable cast throw
            // ClassCastException.
            Object model = authenticationModel;
            if (model instanceof Parcelable) {
                // The key "authenticationModel" must match the argument name that the password
                // screen reads.
                bundle.putParcelable("authenticationModel", (Parcelable) model);
            } else {
                bundle.putSerializable("authenticationModel", (Serializable) model);
            }
            return bundle;
        }
    }
}
