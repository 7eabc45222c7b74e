package login;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/**
 * Navigation arguments of the login flow the settings' account row opens: the request code the
 * flow was started for and its two flags, all required.
 */
public class LoginArgs implements NavArgs {
  private final Bundle arguments;

  private LoginArgs(@NonNull Bundle arguments) {
    this.arguments = arguments;
  }

  @NonNull
  public Bundle toBundle() {
    return new Bundle(arguments);
  }

  public static final class Builder {
    private final Bundle arguments = new Bundle();

    public Builder(int requestCode, boolean allowBack, boolean isForUpgrade) {
      // under the names the sign-in and sign-up screens read them
      arguments.putInt("featureType", requestCode);
      arguments.putBoolean("needCreateTrialAccount", allowBack);
      arguments.putBoolean("needSyncKeysAndPasswords", isForUpgrade);
    }

    @NonNull
    public LoginArgs build() {
      return new LoginArgs(arguments);
    }
  }
}
