/*
 * Builds the navigation request from the enterprise single sign-on email screen to the sign-in
 * password screen. The static factory passes four values to a private constructor. The constructor
 * rejects a null authentication model and stores all four values in a map keyed by argument name.
 * getActionId names the action, and getArguments copies the map into a Bundle under the same keys,
 * so the receiving screen must read them by those names. The typed getters, equals, hashCode and
 * toString all read from that one map.
 */
package com.server.auditor.ssh.client.fragments.loginregistration;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.account.AuthenticationModel;

import java.io.Serializable;
import java.util.HashMap;

public abstract class EnterpriseSingleSignOnEnterEmailDirections {
  /**
   * The only public way to create this action. The constructor throws IllegalArgumentException
   * when authenticationModel is null, so callers must always pass a model.
   */
  public static ActionEnterpriseSingleSignOnEnterEmailScreenToSignInEnterPasswordScreen actionToSignInEnterPasswordScreen(
      int featureType, AuthenticationModel authenticationModel,
      boolean needCreateTrialAccount, boolean needSyncKeysAndPasswords) {
    return new ActionEnterpriseSingleSignOnEnterEmailScreenToSignInEnterPasswordScreen(featureType, authenticationModel, needCreateTrialAccount, needSyncKeysAndPasswords);
  }

  public static class ActionEnterpriseSingleSignOnEnterEmailScreenToSignInEnterPasswordScreen implements NavDirections {
    /**
     * Raw map from argument name to boxed value. The constructor fills every key and nothing else
     * writes to it, so each containsKey check below is true for every instance.
     */
    private final HashMap arguments = new HashMap();

    private ActionEnterpriseSingleSignOnEnterEmailScreenToSignInEnterPasswordScreen(int featureType,
        AuthenticationModel authenticationModel, boolean needCreateTrialAccount,
        boolean needSyncKeysAndPasswords) {
      arguments.put("featureType", featureType);
      // featureType is already stored when this check runs, but a throw means the instance is
      // never returned, so no caller sees a partial map.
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
        // The branch depends only on the declared class AuthenticationModel, not on the runtime
        // object, so every call takes the same branch. A type that is neither Parcelable nor
        // Serializable throws here, when navigation happens, not when the action is built.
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
      return R.id.action_enterpriseSingleSignOnEnterEmailScreen_to_signInEnterPasswordScreen;
    }

    /**
     * The cast unboxes the stored Integer. A missing key would give NullPointerException, but the
     * constructor always stores it.
     */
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
      ActionEnterpriseSingleSignOnEnterEmailScreenToSignInEnterPasswordScreen that = (ActionEnterpriseSingleSignOnEnterEmailScreenToSignInEnterPasswordScreen) object;
      // Both maps always hold the same keys, so the presence checks never decide the result. The
      // value comparisons do.
      if (arguments.containsKey("featureType") != that.arguments.containsKey("featureType")) {
        return false;
      }
      if (getFeatureType() != that.getFeatureType()) {
        return false;
      }
      if (arguments.containsKey("authenticationModel") != that.arguments.containsKey("authenticationModel")) {
        return false;
      }
      // Null-safe comparison that delegates to AuthenticationModel.equals, so actions holding
      // distinct but equal models compare equal.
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
      // Folds the same fields that equals compares, using int arithmetic that wraps on overflow;
      // booleans count as 1 or 0.
      result = 31 * result + getFeatureType();
      result = 31 * result + (getAuthenticationModel() != null ? getAuthenticationModel().hashCode() : 0);
      result = 31 * result + (getNeedCreateTrialAccount() ? 1 : 0);
      result = 31 * result + (getNeedSyncKeysAndPasswords() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionEnterpriseSingleSignOnEnterEmailScreenToSignInEnterPasswordScreen(actionId=" + getActionId() + "){"
          + "featureType=" + getFeatureType()
          + ", authenticationModel=" + getAuthenticationModel()
          + ", needCreateTrialAccount=" + getNeedCreateTrialAccount()
          + ", needSyncKeysAndPasswords=" + getNeedSyncKeysAndPasswords()
          + "}";
    }
  }
}
