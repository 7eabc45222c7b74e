package navargs;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/**
 * The arguments of the sign-in and sign-up choosers, under the keys their directions and the
 * login screen's callers put them: the flow they were opened for and its two switches.
 */
public class SignUpChooserScreenArgs implements NavArgs {
  private final Bundle bundle;

  private SignUpChooserScreenArgs(Bundle bundle) {
    this.bundle = bundle;
  }

  @NonNull
  public static SignUpChooserScreenArgs fromBundle(@NonNull Bundle bundle) {
    return new SignUpChooserScreenArgs(bundle);
  }

  public int getFeatureType() {
    return bundle.getInt("featureType");
  }

  public boolean getNeedCreateTrialAccount() {
    return bundle.getBoolean("needCreateTrialAccount");
  }

  public boolean getNeedSyncKeysAndPasswords() {
    return bundle.getBoolean("needSyncKeysAndPasswords");
  }
}
