package com.server.auditor.ssh.client.fragments.loginregistration;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

/**
 * The move from the sign-up password screen to the sign-in chooser (an account with the email
 * exists), with the flow's arguments under the names the chooser reads.
 */
public abstract class SignUpEnterPasswordScreenDirections {

  @NonNull
  public static NavDirections actionSignUpEnterPasswordScreenToSignInChooserScreen(
      int featureType, boolean needCreateTrialAccount, boolean needSyncKeysAndPasswords) {
    Bundle arguments = new Bundle();
    arguments.putInt("featureType", featureType);
    arguments.putBoolean("needCreateTrialAccount", needCreateTrialAccount);
    arguments.putBoolean("needSyncKeysAndPasswords", needSyncKeysAndPasswords);
    return new NavDirections() {
      @Override
      public int getActionId() {
        return R.id.action_signUpEnterPasswordScreen_to_signInChooserScreen;
      }

      @NonNull
      @Override
      public Bundle getArguments() {
        return new Bundle(arguments);
      }
    };
  }
}
