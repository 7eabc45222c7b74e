/*
 * Builds the NavDirections for the single navigation out of the login two-factor code screen: an
 * action id, plus a bundle that carries the sign-in model and the encoded password.
 */
package com.server.auditor.ssh.client.navigation.totp;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.account.AuthenticationModel;

/**
 * Where the login two-factor code screen navigates: on to the verification by email, with the
 * sign-in model and the encoded password.
 */
public class LoginRequireTwoFactorCodeDirections {
  /**
   * Holds only a static factory and is never instantiated.
   */
  private LoginRequireTwoFactorCodeDirections() {
  }

  @NonNull
  public static NavDirections actionLoginRequireTwoFactorCodeToVerificationByEmailScreen(@NonNull AuthenticationModel authenticationModel, @NonNull String encodedPassword) {
    return new ToVerificationByEmailScreen(authenticationModel, encodedPassword);
  }

  private static final class ToVerificationByEmailScreen implements NavDirections {
    private final AuthenticationModel authenticationModel;
    private final String encodedPassword;

    ToVerificationByEmailScreen(AuthenticationModel authenticationModel, String encodedPassword) {
      this.authenticationModel = authenticationModel;
      this.encodedPassword = encodedPassword;
    }

    @Override
    public int getActionId() {
      return R.id.action_loginRequireTwoFactorCode_to_verificationByEmailScreen;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      // A new bundle on each call, so no two navigations share or change the same arguments.
      Bundle bundle = new Bundle();
      // The cast requires the model to implement Parcelable; otherwise getArguments throws
      // ClassCastException.
      bundle.putParcelable("authenticationModel", (Parcelable) authenticationModel);
      bundle.putString("encodedPasswordHex", encodedPassword);
      return bundle;
    }
  }
}
