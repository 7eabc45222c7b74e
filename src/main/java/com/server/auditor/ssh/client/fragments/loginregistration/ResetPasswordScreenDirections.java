/*
 * Builds the navigation request from the reset-password screen to the reset-instructions screen,
 * carrying an integer feature type, an authentication model and two boolean flags. The static
 * factory hands the values to the private constructor, which refuses a null model and stores all
 * four in one string-keyed map. getArguments turns that map into a Bundle for the navigation
 * component, and getActionId names the action to follow. equals, hashCode and toString all read
 * the same map through the typed getters, so the map is the only state the members share.
 */
package com.server.auditor.ssh.client.fragments.loginregistration;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.account.AuthenticationModel;

import java.io.Serializable;
import java.util.HashMap;

public abstract class ResetPasswordScreenDirections {
  /**
   * Only public way to build the action; a null model makes this call throw
   * IllegalArgumentException instead of returning.
   */
  public static ActionResetPasswordScreenToResetPasswordInstructionsSentScreen actionResetPasswordScreenToResetPasswordInstructionsSentScreen(
      int featureType, AuthenticationModel authenticationModel,
      boolean needCreateTrialAccount, boolean needSyncKeysAndPasswords) {
    return new ActionResetPasswordScreenToResetPasswordInstructionsSentScreen(featureType, authenticationModel, needCreateTrialAccount, needSyncKeysAndPasswords);
  }

  public static class ActionResetPasswordScreenToResetPasswordInstructionsSentScreen implements NavDirections {
    /**
     * Map from argument name to boxed value; its key strings must match in the constructor,
     * getArguments, the getters and equals, or the getters see null.
     */
    private final HashMap arguments = new HashMap();

    private ActionResetPasswordScreenToResetPasswordInstructionsSentScreen(int featureType,
        AuthenticationModel authenticationModel, boolean needCreateTrialAccount,
        boolean needSyncKeysAndPasswords) {
      // Stored before the null check on the model, but a failed check throws out of the
      // constructor, so no instance with a partial map is ever returned.
      this.arguments.put("featureType", featureType);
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
      // Every key is present once construction succeeds, so each guard passes and all four values
      // reach the Bundle.
      if (arguments.containsKey("featureType")) {
        int featureType = (int) arguments.get("featureType");
        __outArguments.putInt("featureType", featureType);
      }
      if (arguments.containsKey("authenticationModel")) {
        AuthenticationModel authenticationModel = (AuthenticationModel) arguments.get("authenticationModel");
        // Decides the Bundle method from the declared class at run time: Parcelable first, with a
        // null value also taking that branch, then Serializable; if the class implements neither,
        // every call here throws UnsupportedOperationException.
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
      return R.id.action_resetPasswordScreen_to_resetPasswordInstructionsSentScreen;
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
      ActionResetPasswordScreenToResetPasswordInstructionsSentScreen that = (ActionResetPasswordScreenToResetPasswordInstructionsSentScreen) object;
      // Compares key presence first and then the value for each argument; the model is compared
      // with equals null-safely, and the int and booleans with !=.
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
      // Folds the values with the 31 multiplier starting from 1; for example featureType 3 gives
      // 31 * 1 + 3 = 34 before the model's hash is added.
      result = 31 * result + getFeatureType();
      result = 31 * result + (getAuthenticationModel() != null ? getAuthenticationModel().hashCode() : 0);
      // Each boolean contributes 1 when true and 0 when false to the fold.
      result = 31 * result + (getNeedCreateTrialAccount() ? 1 : 0);
      result = 31 * result + (getNeedSyncKeysAndPasswords() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Shows the action id and then each argument in constructor order.
      return "ActionResetPasswordScreenToResetPasswordInstructionsSentScreen(actionId=" + getActionId() + "){"
          + "featureType=" + getFeatureType()
          + ", authenticationModel=" + getAuthenticationModel()
          + ", needCreateTrialAccount=" + getNeedCreateTrialAccount()
          + ", needSyncKeysAndPasswords=" + getNeedSyncKeysAndPasswords()
          + "}";
    }
  }
}
