package navargs;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.server.auditor.ssh.client.models.account.AuthenticationModel;

/**
 * The sign-up password screen's arguments under the keys its directions put them: the flow
 * ("featureType"), the account to create ("authenticationModel") and the flow's switches, read as
 * isSignUp ("needCreateTrialAccount") and isEnterpriseFlow ("needSyncKeysAndPasswords").
 */
public class AuthViewModel implements NavArgs {
  private final Bundle bundle;

  private AuthViewModel(Bundle bundle) {
    this.bundle = bundle;
  }

  @NonNull
  public static AuthViewModel fromBundle(@NonNull Bundle bundle) {
    bundle.setClassLoader(AuthViewModel.class.getClassLoader());
    if (bundle.getParcelable("authenticationModel") == null) {
      throw new IllegalArgumentException("Required argument \"authenticationModel\" is missing or null");
    }
    return new AuthViewModel(bundle);
  }

  public int getMode() {
    return bundle.getInt("featureType");
  }

  @NonNull
  public AuthenticationModel getAuthenticationModel() {
    return bundle.getParcelable("authenticationModel");
  }

  public boolean isSignUp() {
    return bundle.getBoolean("needCreateTrialAccount");
  }

  public boolean isEnterpriseFlow() {
    return bundle.getBoolean("needSyncKeysAndPasswords");
  }
}
