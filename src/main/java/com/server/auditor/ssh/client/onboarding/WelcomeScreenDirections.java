/*
 * Builds the navigation action from the welcome screen to the sign-up chooser screen, carrying a
 * feature type and two flags. The static factory creates an action whose constructor stores all
 * three values in a map. getArguments copies them into a Bundle under the same keys, and
 * getActionId names the navigation action. equals, hashCode and toString compare, hash and print
 * the action by those values plus the action id.
 */
package com.server.auditor.ssh.client.onboarding;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

import java.util.HashMap;

public abstract class WelcomeScreenDirections {
  /**
   * The only way to create the action from outside this class, because the constructor is private.
   */
  @SuppressWarnings("unused")
  public static ActionWelcomeScreenToSignUpChooserScreen actionWelcomeScreenToSignUpChooserScreen(
      int featureType, boolean needSyncKeysAndPasswords, boolean needCreateTrialAccount) {
    return new ActionWelcomeScreenToSignUpChooserScreen(featureType, needSyncKeysAndPasswords, needCreateTrialAccount);
  }

  public static class ActionWelcomeScreenToSignUpChooserScreen implements NavDirections {
    /**
     * Holds the boxed argument values by key name. Only the constructor writes to it, and it fills
     * all three keys, so the casting getters never unbox a missing entry.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unused")
    private ActionWelcomeScreenToSignUpChooserScreen(int featureType,
        boolean needSyncKeysAndPasswords, boolean needCreateTrialAccount) {
      this.arguments.put("featureType", featureType);
      this.arguments.put("needSyncKeysAndPasswords", needSyncKeysAndPasswords);
      this.arguments.put("needCreateTrialAccount", needCreateTrialAccount);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // Each value goes into the Bundle under the same key it has in the map, with the matching
      // typed put. For example, featureType 2 becomes putInt("featureType", 2) and
      // needCreateTrialAccount false becomes putBoolean("needCreateTrialAccount", false).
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
      // The action id is fixed for every instance, so two actions can differ only in their
      // argument values.
      return R.id.action_welcomeScreen_to_signUpChooserScreen;
    }

    @SuppressWarnings("unchecked")
    public int getFeatureType() {
      return (int) arguments.get("featureType");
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
      ActionWelcomeScreenToSignUpChooserScreen that = (ActionWelcomeScreenToSignUpChooserScreen) object;
      // Two actions are equal only when each key is present in both or in neither, each value
      // matches, and the action ids match.
      if (arguments.containsKey("featureType") != that.arguments.containsKey("featureType")) {
        return false;
      }
      if (getFeatureType() != that.getFeatureType()) {
        return false;
      }
      if (arguments.containsKey("needSyncKeysAndPasswords") != that.arguments.containsKey("needSyncKeysAndPasswords")) {
        return false;
      }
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
      int result = 1;
      // Hashes the same fields that equals compares, using the 31 multiplier, so equal actions
      // hash alike; each boolean counts as 1 or 0.
      result = 31 * result + getFeatureType();
      result = 31 * result + (getNeedSyncKeysAndPasswords() ? 1 : 0);
      result = 31 * result + (getNeedCreateTrialAccount() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Output looks like ActionWelcomeScreenToSignUpChooserScreen(actionId=<id>){featureType=2,
      // needSyncKeysAndPasswords=true, needCreateTrialAccount=false}.
      return "ActionWelcomeScreenToSignUpChooserScreen(actionId=" + getActionId() + "){"
          + "featureType=" + getFeatureType()
          + ", needSyncKeysAndPasswords=" + getNeedSyncKeysAndPasswords()
          + ", needCreateTrialAccount=" + getNeedCreateTrialAccount()
          + "}";
    }
  }
}
