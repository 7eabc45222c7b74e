/*
 * Builds the four navigation requests that leave the sign-up email screen. They go to the sign-up
 * password screen, the already-have-an-account screen, the enterprise single sign-on email screen
 * and the sign-in chooser screen. Each static factory calls the private constructor of one nested
 * class, which stores its values in its own map keyed by argument name. getActionId returns that
 * class's fixed action id, and getArguments copies the map into a Bundle under the same names. The
 * typed getters, equals, hashCode and toString read back from the same map, and instances share no
 * state.
 */
package com.server.auditor.ssh.client.fragments.loginregistration;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.account.AuthenticationModel;
import com.server.auditor.ssh.client.models.account.EmailAuthentication;

import java.io.Serializable;
import java.util.HashMap;

public abstract class SignUpEnterEmailDirections {
  /**
   * Throws IllegalArgumentException from the constructor when authenticationModel is null.
   */
  public static ActionSignUpEnterEmailScreenToSignUpEnterPasswordScreen actionToSignUpEnterPasswordScreen(
      int featureType, AuthenticationModel authenticationModel,
      boolean needCreateTrialAccount, boolean needSyncKeysAndPasswords) {
    return new ActionSignUpEnterEmailScreenToSignUpEnterPasswordScreen(featureType, authenticationModel, needCreateTrialAccount, needSyncKeysAndPasswords);
  }

  /**
   * Same arguments and null rule as the password-screen factory; only the action id differs.
   */
  public static ActionSignUpEnterEmailScreenToAlreadyHaveAnAccountScreen actionToAlreadyHaveAnAccountScreen(
      int featureType, AuthenticationModel authenticationModel,
      boolean needCreateTrialAccount, boolean needSyncKeysAndPasswords) {
    return new ActionSignUpEnterEmailScreenToAlreadyHaveAnAccountScreen(featureType, authenticationModel, needCreateTrialAccount, needSyncKeysAndPasswords);
  }

  /**
   * Unlike the other model-taking factories, this one is typed to EmailAuthentication and accepts
   * null.
   */
  public static ActionSignUpEnterEmailScreenToEnterpriseSingleSignOnEnterEmailScreen actionToEnterpriseSingleSignOnEnterEmailScreen(
      int featureType, EmailAuthentication authenticationModel,
      boolean needCreateTrialAccount, boolean needSyncKeysAndPasswords) {
    return new ActionSignUpEnterEmailScreenToEnterpriseSingleSignOnEnterEmailScreen(featureType, authenticationModel, needCreateTrialAccount, needSyncKeysAndPasswords);
  }

  /**
   * The booleans come in the opposite order from the other factories: needSyncKeysAndPasswords
   * first, then needCreateTrialAccount. Swapping the call arguments would silently swap the two
   * flags.
   */
  public static ActionSignUpEnterEmailScreenToSignInChooserScreen actionToSignInChooserScreen(
      int featureType, boolean needSyncKeysAndPasswords, boolean needCreateTrialAccount) {
    return new ActionSignUpEnterEmailScreenToSignInChooserScreen(featureType, needSyncKeysAndPasswords, needCreateTrialAccount);
  }

  public static class ActionSignUpEnterEmailScreenToSignUpEnterPasswordScreen implements NavDirections {
    /**
     * Each key is stored once by the constructor and never removed, so every containsKey check in
     * this class returns true.
     */
    private final HashMap arguments = new HashMap();

    private ActionSignUpEnterEmailScreenToSignUpEnterPasswordScreen(int featureType,
        AuthenticationModel authenticationModel, boolean needCreateTrialAccount,
        boolean needSyncKeysAndPasswords) {
      arguments.put("featureType", featureType);
      // The check rejects null before the model is stored, but featureType is already in the map.
      // A throw here discards the whole instance, so the map is never observed half-filled.
      if (authenticationModel == null) {
        throw new IllegalArgumentException("Argument \"authenticationModel\" is marked as non-null but was passed a null value.");
      }
      arguments.put("authenticationModel", authenticationModel);
      arguments.put("needCreateTrialAccount", needCreateTrialAccount);
      arguments.put("needSyncKeysAndPasswords", needSyncKeysAndPasswords);
    }

    @Override
    public Bundle getArguments() {
      // A fresh Bundle is built on each call, so changes a caller makes to it do not reach this
      // action's stored values.
      Bundle __result = new Bundle();
      if (arguments.containsKey("featureType")) {
        int featureType = (int) arguments.get("featureType");
        __result.putInt("featureType", featureType);
      }
      if (arguments.containsKey("authenticationModel")) {
        AuthenticationModel authenticationModel = (AuthenticationModel) arguments.get("authenticationModel");
        // The choice rests on the declared class, so it is fixed for every call. A null value
        // would take the putParcelable branch whatever the class, but the constructor prevents
        // null here.
        if (Parcelable.class.isAssignableFrom(AuthenticationModel.class) || authenticationModel == null) {
          __result.putParcelable("authenticationModel", Parcelable.class.cast(authenticationModel));
        } else if (Serializable.class.isAssignableFrom(AuthenticationModel.class)) {
          __result.putSerializable("authenticationModel", Serializable.class.cast(authenticationModel));
        } else {
          throw new UnsupportedOperationException(AuthenticationModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("needCreateTrialAccount")) {
        boolean needCreateTrialAccount = (boolean) arguments.get("needCreateTrialAccount");
        __result.putBoolean("needCreateTrialAccount", needCreateTrialAccount);
      }
      if (arguments.containsKey("needSyncKeysAndPasswords")) {
        boolean needSyncKeysAndPasswords = (boolean) arguments.get("needSyncKeysAndPasswords");
        __result.putBoolean("needSyncKeysAndPasswords", needSyncKeysAndPasswords);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_signUpEnterEmailScreen_to_signUpEnterPasswordScreen;
    }

    public int getFeatureType() {
      // Unboxes the stored Integer. This cannot hit a missing key, because the constructor always
      // stores featureType.
      return (int) arguments.get("featureType");
    }

    public AuthenticationModel getAuthenticationModel() {
      return (AuthenticationModel) arguments.get("authenticationModel");
    }

    public boolean getNeedCreateTrialAccount() {
      return (boolean) arguments.get("needCreateTrialAccount");
    }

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
      ActionSignUpEnterEmailScreenToSignUpEnterPasswordScreen that = (ActionSignUpEnterEmailScreenToSignUpEnterPasswordScreen) object;
      if (arguments.containsKey("featureType") != that.arguments.containsKey("featureType")) {
        return false;
      }
      // The key-presence checks before each value comparison always agree between two instances of
      // this class. The value comparisons are what can return false.
      if (getFeatureType() != that.getFeatureType()) {
        return false;
      }
      if (arguments.containsKey("authenticationModel") != that.arguments.containsKey("authenticationModel")) {
        return false;
      }
      // Null-safe comparison that relies on AuthenticationModel.equals, not on identity.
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
      // The action id is a constant of this class, and getClass already matched, so this
      // comparison always passes.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // For equal inputs the result is the same, because it folds exactly the fields equals
      // compares. Ints wrap on overflow, and booleans add 1 or 0.
      result = 31 * result + getFeatureType();
      result = 31 * result + (getAuthenticationModel() != null ? getAuthenticationModel().hashCode() : 0);
      result = 31 * result + (getNeedCreateTrialAccount() ? 1 : 0);
      result = 31 * result + (getNeedSyncKeysAndPasswords() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The model is rendered through its own toString via string concatenation.
      return "ActionSignUpEnterEmailScreenToSignUpEnterPasswordScreen(actionId=" + getActionId() + "){"
          + "featureType=" + getFeatureType()
          + ", authenticationModel=" + getAuthenticationModel()
          + ", needCreateTrialAccount=" + getNeedCreateTrialAccount()
          + ", needSyncKeysAndPasswords=" + getNeedSyncKeysAndPasswords()
          + "}";
    }
  }

  public static class ActionSignUpEnterEmailScreenToAlreadyHaveAnAccountScreen implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Builds the same map as the password-screen action, including the null check on
     * authenticationModel. Only getActionId tells the two classes apart, apart from their class
     * identity in equals.
     */
    private ActionSignUpEnterEmailScreenToAlreadyHaveAnAccountScreen(int featureType,
        AuthenticationModel authenticationModel, boolean needCreateTrialAccount,
        boolean needSyncKeysAndPasswords) {
      arguments.put("featureType", featureType);
      if (authenticationModel == null) {
        throw new IllegalArgumentException("Argument \"authenticationModel\" is marked as non-null but was passed a null value.");
      }
      arguments.put("authenticationModel", authenticationModel);
      arguments.put("needCreateTrialAccount", needCreateTrialAccount);
      arguments.put("needSyncKeysAndPasswords", needSyncKeysAndPasswords);
    }

    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("featureType")) {
        int featureType = (int) arguments.get("featureType");
        __result.putInt("featureType", featureType);
      }
      if (arguments.containsKey("authenticationModel")) {
        AuthenticationModel authenticationModel = (AuthenticationModel) arguments.get("authenticationModel");
        // Same declared-type dispatch as in the password-screen action. A model type that is
        // neither Parcelable nor Serializable makes this call throw UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(AuthenticationModel.class) || authenticationModel == null) {
          __result.putParcelable("authenticationModel", Parcelable.class.cast(authenticationModel));
        } else if (Serializable.class.isAssignableFrom(AuthenticationModel.class)) {
          __result.putSerializable("authenticationModel", Serializable.class.cast(authenticationModel));
        } else {
          throw new UnsupportedOperationException(AuthenticationModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("needCreateTrialAccount")) {
        boolean needCreateTrialAccount = (boolean) arguments.get("needCreateTrialAccount");
        __result.putBoolean("needCreateTrialAccount", needCreateTrialAccount);
      }
      if (arguments.containsKey("needSyncKeysAndPasswords")) {
        boolean needSyncKeysAndPasswords = (boolean) arguments.get("needSyncKeysAndPasswords");
        __result.putBoolean("needSyncKeysAndPasswords", needSyncKeysAndPasswords);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_signUpEnterEmailScreen_to_alreadyHaveAnAccountScreen;
    }

    public int getFeatureType() {
      return (int) arguments.get("featureType");
    }

    public AuthenticationModel getAuthenticationModel() {
      return (AuthenticationModel) arguments.get("authenticationModel");
    }

    public boolean getNeedCreateTrialAccount() {
      return (boolean) arguments.get("needCreateTrialAccount");
    }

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
      // getClass already matched, so the cast cannot fail. Instances of the password-screen action
      // are never equal to these even with identical values, because the classes differ.
      ActionSignUpEnterEmailScreenToAlreadyHaveAnAccountScreen that = (ActionSignUpEnterEmailScreenToAlreadyHaveAnAccountScreen) object;
      if (arguments.containsKey("featureType") != that.arguments.containsKey("featureType")) {
        return false;
      }
      if (getFeatureType() != that.getFeatureType()) {
        return false;
      }
      if (arguments.containsKey("authenticationModel") != that.arguments.containsKey("authenticationModel")) {
        return false;
      }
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + getFeatureType();
      // A null model would contribute 0, but the constructor makes that branch unreachable here.
      result = 31 * result + (getAuthenticationModel() != null ? getAuthenticationModel().hashCode() : 0);
      result = 31 * result + (getNeedCreateTrialAccount() ? 1 : 0);
      result = 31 * result + (getNeedSyncKeysAndPasswords() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSignUpEnterEmailScreenToAlreadyHaveAnAccountScreen(actionId=" + getActionId() + "){"
          + "featureType=" + getFeatureType()
          + ", authenticationModel=" + getAuthenticationModel()
          + ", needCreateTrialAccount=" + getNeedCreateTrialAccount()
          + ", needSyncKeysAndPasswords=" + getNeedSyncKeysAndPasswords()
          + "}";
    }
  }

  public static class ActionSignUpEnterEmailScreenToEnterpriseSingleSignOnEnterEmailScreen implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * No null check: a null authenticationModel is stored as a real map entry, so containsKey
     * still returns true. The getters and getArguments then carry null.
     */
    private ActionSignUpEnterEmailScreenToEnterpriseSingleSignOnEnterEmailScreen(int featureType,
        EmailAuthentication authenticationModel, boolean needCreateTrialAccount,
        boolean needSyncKeysAndPasswords) {
      arguments.put("featureType", featureType);
      arguments.put("authenticationModel", authenticationModel);
      arguments.put("needCreateTrialAccount", needCreateTrialAccount);
      arguments.put("needSyncKeysAndPasswords", needSyncKeysAndPasswords);
    }

    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("featureType")) {
        int featureType = (int) arguments.get("featureType");
        __result.putInt("featureType", featureType);
      }
      if (arguments.containsKey("authenticationModel")) {
        // The local type is EmailAuthentication, not AuthenticationModel, so the Parcelable and
        // Serializable tests below check that class instead.
        EmailAuthentication authenticationModel = (EmailAuthentication) arguments.get("authenticationModel");
        // A null stored model always takes this branch through the second operand, and
        // putParcelable receives null. A non-null model goes by EmailAuthentication's declared
        // interfaces.
        if (Parcelable.class.isAssignableFrom(EmailAuthentication.class) || authenticationModel == null) {
          __result.putParcelable("authenticationModel", Parcelable.class.cast(authenticationModel));
        } else if (Serializable.class.isAssignableFrom(EmailAuthentication.class)) {
          __result.putSerializable("authenticationModel", Serializable.class.cast(authenticationModel));
        } else {
          throw new UnsupportedOperationException(EmailAuthentication.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("needCreateTrialAccount")) {
        boolean needCreateTrialAccount = (boolean) arguments.get("needCreateTrialAccount");
        __result.putBoolean("needCreateTrialAccount", needCreateTrialAccount);
      }
      if (arguments.containsKey("needSyncKeysAndPasswords")) {
        boolean needSyncKeysAndPasswords = (boolean) arguments.get("needSyncKeysAndPasswords");
        __result.putBoolean("needSyncKeysAndPasswords", needSyncKeysAndPasswords);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_signUpEnterEmailScreen_to_enterpriseSingleSignOnEnterEmailScreen;
    }

    public int getFeatureType() {
      return (int) arguments.get("featureType");
    }

    /**
     * Can return null when the factory was given null.
     */
    public EmailAuthentication getAuthenticationModel() {
      return (EmailAuthentication) arguments.get("authenticationModel");
    }

    public boolean getNeedCreateTrialAccount() {
      return (boolean) arguments.get("needCreateTrialAccount");
    }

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
      ActionSignUpEnterEmailScreenToEnterpriseSingleSignOnEnterEmailScreen that = (ActionSignUpEnterEmailScreenToEnterpriseSingleSignOnEnterEmailScreen) object;
      if (arguments.containsKey("featureType") != that.arguments.containsKey("featureType")) {
        return false;
      }
      if (getFeatureType() != that.getFeatureType()) {
        return false;
      }
      if (arguments.containsKey("authenticationModel") != that.arguments.containsKey("authenticationModel")) {
        return false;
      }
      // Both null compares equal. One null and one non-null compares unequal, and non-null values
      // delegate to EmailAuthentication.equals.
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + getFeatureType();
      // A null model adds 0, so a null model and a model whose hashCode is 0 fold to the same
      // value here.
      result = 31 * result + (getAuthenticationModel() != null ? getAuthenticationModel().hashCode() : 0);
      result = 31 * result + (getNeedCreateTrialAccount() ? 1 : 0);
      result = 31 * result + (getNeedSyncKeysAndPasswords() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // A null model prints as null through string concatenation.
      return "ActionSignUpEnterEmailScreenToEnterpriseSingleSignOnEnterEmailScreen(actionId=" + getActionId() + "){"
          + "featureType=" + getFeatureType()
          + ", authenticationModel=" + getAuthenticationModel()
          + ", needCreateTrialAccount=" + getNeedCreateTrialAccount()
          + ", needSyncKeysAndPasswords=" + getNeedSyncKeysAndPasswords()
          + "}";
    }
  }

  /**
   * Carries no authentication model, so getArguments only ever puts ints and booleans and cannot
   * throw.
   */
  public static class ActionSignUpEnterEmailScreenToSignInChooserScreen implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Parameters are stored under their names, so the swapped parameter order does not change
     * which Bundle key each flag lands in.
     */
    private ActionSignUpEnterEmailScreenToSignInChooserScreen(int featureType,
        boolean needSyncKeysAndPasswords, boolean needCreateTrialAccount) {
      arguments.put("featureType", featureType);
      arguments.put("needSyncKeysAndPasswords", needSyncKeysAndPasswords);
      arguments.put("needCreateTrialAccount", needCreateTrialAccount);
    }

    @Override
    public Bundle getArguments() {
      // Keys go into the Bundle in the order featureType, needSyncKeysAndPasswords,
      // needCreateTrialAccount. Readers look values up by name, so this order is not relied on.
      Bundle __result = new Bundle();
      if (arguments.containsKey("featureType")) {
        int featureType = (int) arguments.get("featureType");
        __result.putInt("featureType", featureType);
      }
      if (arguments.containsKey("needSyncKeysAndPasswords")) {
        boolean needSyncKeysAndPasswords = (boolean) arguments.get("needSyncKeysAndPasswords");
        __result.putBoolean("needSyncKeysAndPasswords", needSyncKeysAndPasswords);
      }
      if (arguments.containsKey("needCreateTrialAccount")) {
        boolean needCreateTrialAccount = (boolean) arguments.get("needCreateTrialAccount");
        __result.putBoolean("needCreateTrialAccount", needCreateTrialAccount);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_signUpEnterEmailScreen_to_signInChooserScreen;
    }

    public int getFeatureType() {
      return (int) arguments.get("featureType");
    }

    public boolean getNeedSyncKeysAndPasswords() {
      return (boolean) arguments.get("needSyncKeysAndPasswords");
    }

    /**
     * Reads the value the factory received as its third argument, not its second.
     */
    public boolean getNeedCreateTrialAccount() {
      return (boolean) arguments.get("needCreateTrialAccount");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSignUpEnterEmailScreenToSignInChooserScreen that = (ActionSignUpEnterEmailScreenToSignInChooserScreen) object;
      if (arguments.containsKey("featureType") != that.arguments.containsKey("featureType")) {
        return false;
      }
      if (getFeatureType() != that.getFeatureType()) {
        return false;
      }
      if (arguments.containsKey("needSyncKeysAndPasswords") != that.arguments.containsKey("needSyncKeysAndPasswords")) {
        return false;
      }
      // Compared in the same order as the constructor stored them. The order has no effect on the
      // result, since every check must pass.
      if (getNeedSyncKeysAndPasswords() != that.getNeedSyncKeysAndPasswords()) {
        return false;
      }
      if (arguments.containsKey("needCreateTrialAccount") != that.arguments.containsKey("needCreateTrialAccount")) {
        return false;
      }
      if (getNeedCreateTrialAccount() != that.getNeedCreateTrialAccount()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Example with featureType 1, needSyncKeysAndPasswords true and needCreateTrialAccount
      // false. The result goes from 1 to 32, then to 993, then to 30783, and finally to 954273
      // plus the action id, wrapping if the sum overflows int.
      int result = 1;
      result = 31 * result + getFeatureType();
      result = 31 * result + (getNeedSyncKeysAndPasswords() ? 1 : 0);
      result = 31 * result + (getNeedCreateTrialAccount() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Fields are printed in constructor order, so needSyncKeysAndPasswords comes before
      // needCreateTrialAccount, unlike in the other actions' strings.
      return "ActionSignUpEnterEmailScreenToSignInChooserScreen(actionId=" + getActionId() + "){"
          + "featureType=" + getFeatureType()
          + ", needSyncKeysAndPasswords=" + getNeedSyncKeysAndPasswords()
          + ", needCreateTrialAccount=" + getNeedCreateTrialAccount()
          + "}";
    }
  }
}
