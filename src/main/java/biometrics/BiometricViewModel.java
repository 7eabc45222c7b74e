/*
 * Converts the master-password screen's single argument to and from a Bundle under the key
 * authenticationModel. fromBundle throws IllegalArgumentException when that value is absent or
 * null, so an instance read from a bundle always has one.
 */
package biometrics;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.server.auditor.ssh.client.models.account.AuthenticationModel;

/**
 * Navigation arguments of the master-password screen: the sign-in (email or single sign-on) whose
 * password is asked for, required.
 */
public class BiometricViewModel implements NavArgs {
    private final AuthenticationModel authenticationModel;

    public BiometricViewModel(@NonNull AuthenticationModel authenticationModel) {
        this.authenticationModel = authenticationModel;
    }

    @NonNull
    public static BiometricViewModel fromBundle(@NonNull Bundle bundle) {
        // The class loader is set first so the AuthenticationModel's class can be found while it
        // is unmarshalled.
        bundle.setClassLoader(BiometricViewModel.class.getClassLoader());
        // getParcelable gives null both for an absent key and for a stored null, so this one check
        // covers both cases with a single message.
        AuthenticationModel authenticationModel = bundle.getParcelable("authenticationModel");
        if (authenticationModel == null) {
            throw new IllegalArgumentException("Required argument \"authenticationModel\" is missing or null");
        }
        return new BiometricViewModel(authenticationModel);
    }

    @NonNull
    public AuthenticationModel getAuthenticationModel() {
        return authenticationModel;
    }

    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("authenticationModel", (Parcelable) authenticationModel);
        return bundle;
    }
}
