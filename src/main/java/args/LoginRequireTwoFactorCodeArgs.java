/*
 * Converts the two-factor screen's arguments to and from a Bundle. fromBundle checks each key in
 * turn and throws IllegalArgumentException at the first one that is absent or null, so an instance
 * it returns always holds both values. toBundle writes the same two keys back, so its bundle
 * passes fromBundle again.
 */
package args;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.server.auditor.ssh.client.models.account.EmailAuthentication;

/**
 * Navigation arguments of the login two-factor code screen: the email sign-in waiting for its
 * code and the encoded password, both required.
 */
public class LoginRequireTwoFactorCodeArgs implements NavArgs {
  private final EmailAuthentication emailAuthentication;
  private final String encodedPasswordHex;

  public LoginRequireTwoFactorCodeArgs(@NonNull EmailAuthentication emailAuthentication, @NonNull String encodedPasswordHex) {
    this.emailAuthentication = emailAuthentication;
    this.encodedPasswordHex = encodedPasswordHex;
  }

  @NonNull
  public static LoginRequireTwoFactorCodeArgs fromBundle(@NonNull Bundle bundle) {
    // The class loader is set before reading so that the Parcelable EmailAuthentication can be
    // unmarshalled with the app's own classes.
    bundle.setClassLoader(LoginRequireTwoFactorCodeArgs.class.getClassLoader());
    // A key that is present but holds null passes this check and is caught by the null check
    // below, so an absent key and a null value get separate messages.
    if (!bundle.containsKey("emailAuthentication")) {
      throw new IllegalArgumentException("Required argument \"emailAuthentication\" is missing and does not have an android:defaultValue");
    }
    EmailAuthentication emailAuthentication = (EmailAuthentication) bundle.getParcelable("emailAuthentication");
    if (emailAuthentication == null) {
      throw new IllegalArgumentException("Argument \"emailAuthentication\" is marked as non-null but was passed a null value.");
    }
    if (!bundle.containsKey("encodedPasswordHex")) {
      throw new IllegalArgumentException("Required argument \"encodedPasswordHex\" is missing and does not have an android:defaultValue");
    }
    String encodedPasswordHex = bundle.getString("encodedPasswordHex");
    if (encodedPasswordHex == null) {
      throw new IllegalArgumentException("Argument \"encodedPasswordHex\" is marked as non-null but was passed a null value.");
    }
    return new LoginRequireTwoFactorCodeArgs(emailAuthentication, encodedPasswordHex);
  }

  @NonNull
  public EmailAuthentication getEmailAuthentication() {
    return emailAuthentication;
  }

  @NonNull
  public String getEncodedPasswordHex() {
    return encodedPasswordHex;
  }

  @NonNull
  public Bundle toBundle() {
    Bundle bundle = new Bundle();
    // The key names here must match the ones fromBundle reads, or a round trip through the bundle
    // fails with the missing-argument error.
    bundle.putParcelable("emailAuthentication", (Parcelable) emailAuthentication);
    bundle.putString("encodedPasswordHex", encodedPasswordHex);
    return bundle;
  }
}
