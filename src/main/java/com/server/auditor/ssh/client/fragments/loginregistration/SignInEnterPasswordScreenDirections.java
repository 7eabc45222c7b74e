/*
 * Builds the navigation actions that lead away from the sign-in password screen, each pairing a
 * fixed action id from R.id with the arguments the next screen receives. The three
 * argument-carrying action classes have private constructors, so the static factory methods here
 * are the only way to create them. Each constructor rejects null references and stores every value
 * in a per-instance map; getArguments later copies that map into a fresh Bundle for the navigation
 * library. Equality and hashing cover every stored argument plus the action id, so two actions
 * built from equal values compare equal.
 */
package com.server.auditor.ssh.client.fragments.loginregistration;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.account.AuthenticationModel;
import com.server.auditor.ssh.client.models.account.EmailAuthentication;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Abstract and holding only static members, so it is used as a namespace of factories rather than
 * instantiated.
 */
public abstract class SignInEnterPasswordScreenDirections {
  /**
   * The logout-confirmation destination takes no arguments, so a plain ActionOnlyNavDirections
   * with just the action id is enough and no custom class is needed.
   */
  @NonNull
  public static NavDirections actionSignInEnterPasswordScreenToLogoutConfirmationScreen() {
    return new ActionOnlyNavDirections(R.id.action_signInEnterPasswordScreen_to_logoutConfirmationScreen);
  }

  /**
   * The two boolean flags and featureType are primitives, so only authenticationModel can be null,
   * and the constructor throws IllegalArgumentException in that case.
   */
  @NonNull
  public static ActionSignInEnterPasswordScreenToResetPasswordScreen actionSignInEnterPasswordScreenToResetPasswordScreen(
      int featureType, @NonNull AuthenticationModel authenticationModel,
      boolean needCreateTrialAccount, boolean needSyncKeysAndPasswords) {
    return new ActionSignInEnterPasswordScreenToResetPasswordScreen(featureType, authenticationModel, needCreateTrialAccount, needSyncKeysAndPasswords);
  }

  /**
   * Returns VerificationByEmailDirections, whose action id targets the unlock
   * verification-by-email screen; both arguments are checked for null by its constructor.
   */
  @NonNull
  public static VerificationByEmailDirections actionSignInEnterPasswordScreenToUnlockVerificationByEmailScreen(
      @NonNull AuthenticationModel authenticationModel, @NonNull String encodedPasswordHex) {
    return new VerificationByEmailDirections(authenticationModel, encodedPasswordHex);
  }

  /**
   * Both arguments are required; a null in either makes the constructor throw before the object
   * exists.
   */
  @NonNull
  public static ActionSignInEnterPasswordScreenToLoginRequireTwoFactorCode actionSignInEnterPasswordScreenToLoginRequireTwoFactorCode(
      @NonNull EmailAuthentication emailAuthentication, @NonNull String encodedPasswordHex) {
    return new ActionSignInEnterPasswordScreenToLoginRequireTwoFactorCode(emailAuthentication, encodedPasswordHex);
  }

  /**
   * Carries four arguments to the reset-password screen.
   */
  public static class ActionSignInEnterPasswordScreenToResetPasswordScreen implements NavDirections {
    /**
     * Keyed by the same string literals that getArguments uses as Bundle keys, so a key renamed in
     * only one place would leave that value out of the Bundle.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Every key is put here and the map is never changed afterwards, so each containsKey check in
     * getArguments and equals is always true for every instance.
     */
    private ActionSignInEnterPasswordScreenToResetPasswordScreen(int featureType,
        @NonNull AuthenticationModel authenticationModel, boolean needCreateTrialAccount,
        boolean needSyncKeysAndPasswords) {
      this.arguments.put("featureType", featureType);
      // The check runs after featureType is stored, but because it throws, no half-built object
      // ever escapes.
      if (authenticationModel == null) {
        throw new IllegalArgumentException("Argument \"authenticationModel\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("authenticationModel", authenticationModel);
      this.arguments.put("needCreateTrialAccount", needCreateTrialAccount);
      this.arguments.put("needSyncKeysAndPasswords", needSyncKeysAndPasswords);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on every call, so changes a caller makes to the returned Bundle do
      // not reach the stored map.
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("featureType")) {
        int featureType = (int) arguments.get("featureType");
        __outBundle.putInt("featureType", featureType);
      }
      if (arguments.containsKey("authenticationModel")) {
        AuthenticationModel authenticationModel = (AuthenticationModel) arguments.get("authenticationModel");
        // The Parcelable test is made on the declared class, not on the instance, so the branch is
        // fixed by the type; a null value also takes this branch and is stored as a null
        // Parcelable.
        if (Parcelable.class.isAssignableFrom(AuthenticationModel.class) || authenticationModel == null) {
          __outBundle.putParcelable("authenticationModel", Parcelable.class.cast(authenticationModel));
        } else if (Serializable.class.isAssignableFrom(AuthenticationModel.class)) {
          __outBundle.putSerializable("authenticationModel", Serializable.class.cast(authenticationModel));
        } else {
          // Reached only when AuthenticationModel is neither Parcelable nor Serializable; the
          // failure surfaces when the arguments are read, not when the action is created.
          throw new UnsupportedOperationException(AuthenticationModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("needCreateTrialAccount")) {
        boolean needCreateTrialAccount = (boolean) arguments.get("needCreateTrialAccount");
        __outBundle.putBoolean("needCreateTrialAccount", needCreateTrialAccount);
      }
      if (arguments.containsKey("needSyncKeysAndPasswords")) {
        boolean needSyncKeysAndPasswords = (boolean) arguments.get("needSyncKeysAndPasswords");
        __outBundle.putBoolean("needSyncKeysAndPasswords", needSyncKeysAndPasswords);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.action_signInEnterPasswordScreen_to_resetPasswordScreen;
    }

    /**
     * Unboxes the stored Integer; this cannot fail with a null because the constructor always
     * stores featureType.
     */
    @SuppressWarnings("unchecked")
    public int getFeatureType() {
      return (int) arguments.get("featureType");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public AuthenticationModel getAuthenticationModel() {
      return (AuthenticationModel) arguments.get("authenticationModel");
    }

    @SuppressWarnings("unchecked")
    public boolean getNeedCreateTrialAccount() {
      return (boolean) arguments.get("needCreateTrialAccount");
    }

    @SuppressWarnings("unchecked")
    public boolean getNeedSyncKeysAndPasswords() {
      return (boolean) arguments.get("needSyncKeysAndPasswords");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSignInEnterPasswordScreenToResetPasswordScreen that = (ActionSignInEnterPasswordScreenToResetPasswordScreen) object;
      // Comparing key presence first keeps an instance that lacks a key from matching one that
      // holds it; here both always hold every key.
      if (arguments.containsKey("featureType") != that.arguments.containsKey("featureType")) {
        return false;
      }
      if (getFeatureType() != that.getFeatureType()) {
        return false;
      }
      if (arguments.containsKey("authenticationModel") != that.arguments.containsKey("authenticationModel")) {
        return false;
      }
      // Null-tolerant comparison that delegates to AuthenticationModel.equals, so equality depends
      // on how that type defines it.
      if (getAuthenticationModel() != null ? !getAuthenticationModel().equals(that.getAuthenticationModel()) : that.getAuthenticationModel() != null) {
        return false;
      }
      if (arguments.containsKey("needCreateTrialAccount") != that.arguments.containsKey("needCreateTrialAccount")) {
        return false;
      }
      if (getNeedCreateTrialAccount() != that.getNeedCreateTrialAccount()) {
        return false;
      }
      if (arguments.containsKey("needSyncKeysAndPasswords") != that.arguments.containsKey("needSyncKeysAndPasswords")) {
        return false;
      }
      if (getNeedSyncKeysAndPasswords() != that.getNeedSyncKeysAndPasswords()) {
        return false;
      }
      // The action id is a constant per class and the getClass check already ran, so this
      // comparison always passes here; it keeps the action id inside the equality rule all the
      // same.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Standard 31-multiplier fold. Example: featureType 2 gives 31*1+2 = 33, then 33*31 plus the
      // model hash, then times 31 plus 1 for a true trial flag, and so on through the action id.
      int result = 1;
      result = 31 * result + getFeatureType();
      result = 31 * result + (getAuthenticationModel() != null ? getAuthenticationModel().hashCode() : 0);
      result = 31 * result + (getNeedCreateTrialAccount() ? 1 : 0);
      result = 31 * result + (getNeedSyncKeysAndPasswords() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Uses the getters, so the model is shown through its own toString.
      return "ActionSignInEnterPasswordScreenToResetPasswordScreen(actionId=" + getActionId() + "){featureType=" + getFeatureType() + ", authenticationModel=" + getAuthenticationModel() + ", needCreateTrialAccount=" + getNeedCreateTrialAccount() + ", needSyncKeysAndPasswords=" + getNeedSyncKeysAndPasswords() + "}";
    }
  }

  /**
   * Carries the authentication model and the encoded password string to the unlock
   * verification-by-email screen.
   */
  public static class VerificationByEmailDirections implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Both values are reference types and both are checked; the model is stored before the string
     * is checked, but a throw discards the object either way.
     */
    private VerificationByEmailDirections(@NonNull AuthenticationModel authenticationModel,
        @NonNull String encodedPasswordHex) {
      if (authenticationModel == null) {
        throw new IllegalArgumentException("Argument \"authenticationModel\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("authenticationModel", authenticationModel);
      if (encodedPasswordHex == null) {
        throw new IllegalArgumentException("Argument \"encodedPasswordHex\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("encodedPasswordHex", encodedPasswordHex);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Same per-type Parcelable-or-Serializable choice as the reset-password action, then the
      // string goes in with putString under the same key used in the map.
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("authenticationModel")) {
        AuthenticationModel authenticationModel = (AuthenticationModel) arguments.get("authenticationModel");
        if (Parcelable.class.isAssignableFrom(AuthenticationModel.class) || authenticationModel == null) {
          __outBundle.putParcelable("authenticationModel", Parcelable.class.cast(authenticationModel));
        } else if (Serializable.class.isAssignableFrom(AuthenticationModel.class)) {
          __outBundle.putSerializable("authenticationModel", Serializable.class.cast(authenticationModel));
        } else {
          throw new UnsupportedOperationException(AuthenticationModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // The key is always present because the constructor stored it, so the string always goes
      // into the Bundle.
      if (arguments.containsKey("encodedPasswordHex")) {
        String encodedPasswordHex = (String) arguments.get("encodedPasswordHex");
        __outBundle.putString("encodedPasswordHex", encodedPasswordHex);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.action_signInEnterPasswordScreen_to_unlockVerificationByEmailScreen;
    }

    /**
     * Declared non-null, which holds because the constructor refuses null and the map is never
     * modified.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public AuthenticationModel getAuthenticationModel() {
      return (AuthenticationModel) arguments.get("authenticationModel");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getEncodedPasswordHex() {
      return (String) arguments.get("encodedPasswordHex");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      VerificationByEmailDirections that = (VerificationByEmailDirections) object;
      if (arguments.containsKey("authenticationModel") != that.arguments.containsKey("authenticationModel")) {
        return false;
      }
      // Both fields use null-tolerant equals, so the result rests on AuthenticationModel.equals
      // and String.equals.
      if (getAuthenticationModel() != null ? !getAuthenticationModel().equals(that.getAuthenticationModel()) : that.getAuthenticationModel() != null) {
        return false;
      }
      if (arguments.containsKey("encodedPasswordHex") != that.arguments.containsKey("encodedPasswordHex")) {
        return false;
      }
      if (getEncodedPasswordHex() != null ? !getEncodedPasswordHex().equals(that.getEncodedPasswordHex()) : that.getEncodedPasswordHex() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Folds model hash, string hash and action id in that order; reordering these lines would
      // change hash values but not equality.
      int result = 1;
      result = 31 * result + (getAuthenticationModel() != null ? getAuthenticationModel().hashCode() : 0);
      result = 31 * result + (getEncodedPasswordHex() != null ? getEncodedPasswordHex().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The label in this string names the target action rather than the class, so log output
      // reads as that action.
      return "ActionSignInEnterPasswordScreenToUnlockVerificationByEmailScreen(actionId=" + getActionId() + "){authenticationModel=" + getAuthenticationModel() + ", encodedPasswordHex=" + getEncodedPasswordHex() + "}";
    }
  }

  /**
   * Carries an EmailAuthentication, rather than the broader AuthenticationModel the other actions
   * take, plus the encoded password string, to the two-factor code screen.
   */
  public static class ActionSignInEnterPasswordScreenToLoginRequireTwoFactorCode implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Rejects null for either argument with IllegalArgumentException, so the getters declared
     * non-null hold for every instance.
     */
    private ActionSignInEnterPasswordScreenToLoginRequireTwoFactorCode(
        @NonNull EmailAuthentication emailAuthentication, @NonNull String encodedPasswordHex) {
      if (emailAuthentication == null) {
        throw new IllegalArgumentException("Argument \"emailAuthentication\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("emailAuthentication", emailAuthentication);
      if (encodedPasswordHex == null) {
        throw new IllegalArgumentException("Argument \"encodedPasswordHex\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("encodedPasswordHex", encodedPasswordHex);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("emailAuthentication")) {
        EmailAuthentication emailAuthentication = (EmailAuthentication) arguments.get("emailAuthentication");
        // The same per-type choice applied to EmailAuthentication: Parcelable wins if that class
        // implements it, Serializable is the fallback, and anything else throws when the arguments
        // are read.
        if (Parcelable.class.isAssignableFrom(EmailAuthentication.class) || emailAuthentication == null) {
          __outBundle.putParcelable("emailAuthentication", Parcelable.class.cast(emailAuthentication));
        } else if (Serializable.class.isAssignableFrom(EmailAuthentication.class)) {
          __outBundle.putSerializable("emailAuthentication", Serializable.class.cast(emailAuthentication));
        } else {
          throw new UnsupportedOperationException(EmailAuthentication.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // Stored as a plain string under the same name as the map key.
      if (arguments.containsKey("encodedPasswordHex")) {
        String encodedPasswordHex = (String) arguments.get("encodedPasswordHex");
        __outBundle.putString("encodedPasswordHex", encodedPasswordHex);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.action_signInEnterPasswordScreen_to_loginRequireTwoFactorCode;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public EmailAuthentication getEmailAuthentication() {
      return (EmailAuthentication) arguments.get("emailAuthentication");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getEncodedPasswordHex() {
      return (String) arguments.get("encodedPasswordHex");
    }

    /**
     * Same rule as the other actions: same class, matching key presence, equal values and equal
     * action id.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSignInEnterPasswordScreenToLoginRequireTwoFactorCode that = (ActionSignInEnterPasswordScreenToLoginRequireTwoFactorCode) object;
      if (arguments.containsKey("emailAuthentication") != that.arguments.containsKey("emailAuthentication")) {
        return false;
      }
      if (getEmailAuthentication() != null ? !getEmailAuthentication().equals(that.getEmailAuthentication()) : that.getEmailAuthentication() != null) {
        return false;
      }
      if (arguments.containsKey("encodedPasswordHex") != that.arguments.containsKey("encodedPasswordHex")) {
        return false;
      }
      if (getEncodedPasswordHex() != null ? !getEncodedPasswordHex().equals(that.getEncodedPasswordHex()) : that.getEncodedPasswordHex() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Null checks here are defensive; the constructor already keeps both values non-null.
      result = 31 * result + (getEmailAuthentication() != null ? getEmailAuthentication().hashCode() : 0);
      result = 31 * result + (getEncodedPasswordHex() != null ? getEncodedPasswordHex().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The string form includes the encoded password value itself, so anything that logs this
      // object records it too.
      return "ActionSignInEnterPasswordScreenToLoginRequireTwoFactorCode(actionId=" + getActionId() + "){emailAuthentication=" + getEmailAuthentication() + ", encodedPasswordHex=" + getEncodedPasswordHex() + "}";
    }
  }
}
