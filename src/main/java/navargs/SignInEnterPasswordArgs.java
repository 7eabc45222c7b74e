package navargs;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.server.auditor.ssh.client.models.account.AuthenticationModel;

/**
 * The sign-in password screen's arguments under the keys its directions put them: the flow it was
 * opened for ("featureType"), the account to sign in ("authenticationModel") and the flow's two
 * switches, read by the screen as isPasswordRequired ("needCreateTrialAccount") and isEnterprise
 * ("needSyncKeysAndPasswords").
 */
public class SignInEnterPasswordArgs implements NavArgs {
  private final Bundle bundle;

  private SignInEnterPasswordArgs(Bundle bundle) {
    this.bundle = bundle;
  }

  @NonNull
  public static SignInEnterPasswordArgs fromBundle(@NonNull Bundle bundle) {
    bundle.setClassLoader(SignInEnterPasswordArgs.class.getClassLoader());
    if (bundle.getParcelable("authenticationModel") == null) {
      throw new IllegalArgumentException("Required argument \"authenticationModel\" is missing or null");
    }
    return new SignInEnterPasswordArgs(bundle);
  }

  public int getFlowId() {
    return bundle.getInt("featureType");
  }

  @NonNull
  public AuthenticationModel getAuthenticationModel() {
    return bundle.getParcelable("authenticationModel");
  }

  public boolean isPasswordRequired() {
    return bundle.getBoolean("needCreateTrialAccount");
  }

  public boolean isEnterprise() {
    return bundle.getBoolean("needSyncKeysAndPasswords");
  }
}
