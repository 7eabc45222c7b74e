/*
 * Builds NavDirections for the master-password screen's three exits. Each static method packs its
 * arguments into a Bundle and pairs that Bundle with one action id through the private directions
 * helper. The private constructor means the class has no instances, and callers pass the returned
 * object to navigation.
 */
package com.server.auditor.ssh.client.navigation.account;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.account.AuthenticationModel;
import com.server.auditor.ssh.client.models.account.EmailAuthentication;

import args.LoginRequireTwoFactorCodeArgs;

/**
 * Where the master-password screen goes on (res/xml/master_password_flow.xml): the two-factor code
 * of an email sign-in, carrying the sign-in and the encoded password; the email screen, to start
 * again from the email; the verification by email (fragments/loginregistration/
 * UnlockVerificationByEmailScreen), with the sign-in and the encoded password.
 */
public class MasterPasswordEnterPasswordScreenDirections {
    private MasterPasswordEnterPasswordScreenDirections() {
    }

    @NonNull
    public static NavDirections actionToEmailSetup(@NonNull EmailAuthentication emailAuthentication) {
        // Only the email string crosses over, under the key "email". The rest of the
        // EmailAuthentication is not passed.
        android.os.Bundle arguments = new android.os.Bundle();
        arguments.putString("email", emailAuthentication.getEmail());
        return directions(R.id.action_masterPasswordEnterPasswordScreen_to_masterPasswordEnterEmailScreen, arguments);
    }

    @NonNull
    public static NavDirections actionToEmailAuthentication(@NonNull AuthenticationModel authenticationModel, @NonNull String encodedPassword) {
        android.os.Bundle arguments = new android.os.Bundle();
        // The model goes in as a Parcelable, and the encoded password is stored next to it under
        // "encodedPasswordHex".
        arguments.putParcelable("authenticationModel", authenticationModel);
        arguments.putString("encodedPasswordHex", encodedPassword);
        return directions(R.id.action_masterPasswordEnterPasswordScreen_to_verificationByEmailScreen, arguments);
    }

    @NonNull
    public static NavDirections actionToTwoFactor(@NonNull EmailAuthentication emailAuthentication, @NonNull String encodedPassword) {
        // The two-factor screen's keys come from LoginRequireTwoFactorCodeArgs.toBundle rather
        // than being written here.
        LoginRequireTwoFactorCodeArgs args = new LoginRequireTwoFactorCodeArgs(emailAuthentication, encodedPassword);
        return directions(R.id.action_masterPasswordEnterPasswordScreen_to_masterPasswordRequireTwoFactorCode, args.toBundle());
    }

    private static NavDirections directions(int actionId, android.os.Bundle arguments) {
        // The anonymous NavDirections returns the same Bundle instance on every getArguments call.
        // Changes a caller makes to that Bundle therefore show in later calls.
        return new NavDirections() {
            @Override
            public int getActionId() {
                return actionId;
            }

            @NonNull
            @Override
            public android.os.Bundle getArguments() {
                return arguments;
            }
        };
    }
}
