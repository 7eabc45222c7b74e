/*
 * Builds the navigation request from the reset-instructions screen to the password entry screen,
 * carrying an integer feature type, an authentication model and two boolean flags. The static
 * factory hands all four values to the private constructor, which refuses only a null model and
 * stores everything in one string-keyed map. getArguments copies that map into a Bundle with a
 * typed put per key, while getActionId names the action to follow. equals, hashCode and toString
 * read the same map back through the typed getters.
 */
package com.server.auditor.ssh.client.fragments.loginregistration;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.account.AuthenticationModel;

import java.io.Serializable;
import java.util.HashMap;

public abstract class ResetPasswordInstructionsSentScreenDirections {
  /**
   * Entry point for callers; the private constructor means every instance passes through here and
   * through the null check on the model.
   */
  public static ActionResetPasswordInstructionsSentScreenToSignInEnterPasswordScreen actionResetPasswordInstructionsSentScreenToSignInEnterPasswordScreen(
      int featureType, AuthenticationModel authenticationModel,
      boolean needCreateTrialAccount, boolean needSyncKeysAndPasswords) {
    return new ActionResetPasswordInstructionsSentScreenToSignInEnterPasswordScreen(featureType, authenticationModel, needCreateTrialAccount, needSyncKeysAndPasswords);
  }

  public static class ActionResetPasswordInstructionsSentScreenToSignInEnterPasswordScreen implements NavDirections {
    /**
     * Holds boxed values: the int and the booleans are stored as Integer and Boolean and unboxed
     * again by the casts in getArguments and the getters.
     */
    private final HashMap arguments = new HashMap();

    private ActionResetPasswordInstructionsSentScreenToSignInEnterPasswordScreen(int featureType,
        AuthenticationModel authenticationModel, boolean needCreateTrialAccount,
        boolean needSyncKeysAndPasswords) {
      this.arguments.put("featureType", featureType);
      // Only the model is checked, because the other three parameters are primitives and cannot be
      // null.
      if (authenticationModel == null) {
        throw new IllegalArgumentException("Argument \"authenticationModel\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("authenticationModel", authenticationModel);
      this.arguments.put("needCreateTrialAccount", needCreateTrialAccount);
      this.arguments.put("needSyncKeysAndPasswords", needSyncKeysAndPasswords);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      // All four keys are always present after construction, so each containsKey guard passes and
      // the Bundle always gets four entries.
      if (arguments.containsKey("featureType")) {
        int featureType = (int) arguments.get("featureType");
        __outArguments.putInt("featureType", featureType);
      }
      if (arguments.containsKey("authenticationModel")) {
        AuthenticationModel authenticationModel = (AuthenticationModel) arguments.get("authenticationModel");
        // Storage is chosen from the declared class at run time: Parcelable is preferred, a null
        // value also goes that way, Serializable is the fallback, and a class that is neither
        // makes this method throw UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(AuthenticationModel.class) || authenticationModel == null) {
          __outArguments.putParcelable("authenticationModel", Parcelable.class.cast(authenticationModel));
        } else if (Serializable.class.isAssignableFrom(AuthenticationModel.class)) {
          __outArguments.putSerializable("authenticationModel", Serializable.class.cast(authenticationModel));
        } else {
          throw new UnsupportedOperationException(AuthenticationModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("needCreateTrialAccount")) {
        boolean needCreateTrialAccount = (boolean) arguments.get("needCreateTrialAccount");
        __outArguments.putBoolean("needCreateTrialAccount", needCreateTrialAccount);
      }
      if (arguments.containsKey("needSyncKeysAndPasswords")) {
        boolean needSyncKeysAndPasswords = (boolean) arguments.get("needSyncKeysAndPasswords");
        __outArguments.putBoolean("needSyncKeysAndPasswords", needSyncKeysAndPasswords);
      }
      return __outArguments;
    }

    @Override
    public int getActionId() {
      return R.id.action_resetPasswordInstructionsSentScreen_to_signInEnterPasswordScreen;
    }

    @SuppressWarnings("unchecked")
    public int getFeatureType() {
      return (int) arguments.get("featureType");
    }

    @SuppressWarnings("unchecked")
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
      ActionResetPasswordInstructionsSentScreenToSignInEnterPasswordScreen that = (ActionResetPasswordInstructionsSentScreenToSignInEnterPasswordScreen) object;
      // Key presence and value are compared for each argument in turn; the model is compared with
      // equals and null-safely, the primitives with !=.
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
      // The action id is compared too, which is constant for this class and so never differs
      // between two instances of it.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Starts from 1 and folds each value in with the 31 multiplier; for example featureType 2
      // gives 31 * 1 + 2 = 33 before the model's hash is folded in.
      result = 31 * result + getFeatureType();
      result = 31 * result + (getAuthenticationModel() != null ? getAuthenticationModel().hashCode() : 0);
      // Each boolean contributes 1 for true and 0 for false, so the two flags can be told apart by
      // their position in the fold.
      result = 31 * result + (getNeedCreateTrialAccount() ? 1 : 0);
      result = 31 * result + (getNeedSyncKeysAndPasswords() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the action id followed by the four arguments in constructor order.
      return "ActionResetPasswordInstructionsSentScreenToSignInEnterPasswordScreen(actionId=" + getActionId() + "){"
          + "featureType=" + getFeatureType()
          + ", authenticationModel=" + getAuthenticationModel()
          + ", needCreateTrialAccount=" + getNeedCreateTrialAccount()
          + ", needSyncKeysAndPasswords=" + getNeedSyncKeysAndPasswords()
          + "}";
    }
  }
}
