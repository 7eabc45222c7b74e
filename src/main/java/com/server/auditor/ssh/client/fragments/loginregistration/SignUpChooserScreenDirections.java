/*
 * Builds navigation requests that lead from the sign-up chooser screen to four other screens, each
 * pairing a fixed navigation action id with a set of typed arguments. A caller picks one of the
 * static factory methods, which constructs the matching nested action object. That object stores
 * its arguments in a private map and, when the Navigation component asks, copies them into a
 * Bundle under string keys and returns its action id. Each action class also supplies equality,
 * hashing and a readable string built from the same stored values, so two requests with equal
 * arguments and the same action compare equal.
 */
package com.server.auditor.ssh.client.fragments.loginregistration;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.account.AuthenticationModel;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Holds only static factories and nested action types. Being abstract, it is never instantiated
 * itself, and callers reach every action through the four factory methods because the action
 * constructors are private.
 */
public abstract class SignUpChooserScreenDirections {

    /**
     * Requires a non-null authenticationModel: the constructor throws IllegalArgumentException on
     * null, so the failure surfaces at this call site rather than during navigation.
     */
    public static ActionToSignUpEnterPasswordScreen toSignUpEnterPasswordScreen(int featureType, AuthenticationModel authenticationModel, boolean needCreateTrialAccount, boolean needSyncKeysAndPasswords) {
        return new ActionToSignUpEnterPasswordScreen(featureType, authenticationModel, needCreateTrialAccount, needSyncKeysAndPasswords);
    }

    /**
     * Unlike the password-screen factories, this one carries no AuthenticationModel, so only the
     * feature type and the two flags reach the email screen.
     */
    public static ActionToSignUpEnterEmailScreen toSignUpEnterEmailScreen(int featureType, boolean needCreateTrialAccount, boolean needSyncKeysAndPasswords) {
        return new ActionToSignUpEnterEmailScreen(featureType, needCreateTrialAccount, needSyncKeysAndPasswords);
    }

    /**
     * The two boolean flags come in the reverse order from the other factories (sync before
     * trial). Because both are boolean, a swapped call still compiles, so callers must match this
     * order by name.
     */
    public static ActionToSignInChooserScreen toSignInChooserScreen(int featureType, boolean needSyncKeysAndPasswords, boolean needCreateTrialAccount) {
        return new ActionToSignInChooserScreen(featureType, needSyncKeysAndPasswords, needCreateTrialAccount);
    }

    /**
     * Same argument set and null rule as toSignUpEnterPasswordScreen; only the action id and the
     * class differ, which keeps a sign-in request from ever equalling a sign-up one.
     */
    public static ActionToSignInEnterPasswordScreen toSignInEnterPasswordScreen(int featureType, AuthenticationModel authenticationModel, boolean needCreateTrialAccount, boolean needSyncKeysAndPasswords) {
        return new ActionToSignInEnterPasswordScreen(featureType, authenticationModel, needCreateTrialAccount, needSyncKeysAndPasswords);
    }

    public static class ActionToSignUpEnterPasswordScreen implements NavDirections {
        /**
         * Raw map from argument name to boxed value. The constructor fills every key, and each
         * getter unboxes with a cast, so a missing key would throw NullPointerException on
         * unboxing rather than return a default.
         */
        private final HashMap arguments = new HashMap();

        private ActionToSignUpEnterPasswordScreen(int featureType, AuthenticationModel authenticationModel, boolean needCreateTrialAccount, boolean needSyncKeysAndPasswords) {
            arguments.put("featureType", featureType);
            // The null check comes after featureType is stored but before the model is, so a null
            // model aborts construction and no partly filled object reaches the caller.
            if (authenticationModel == null) {
                throw new IllegalArgumentException("Argument \"authenticationModel\" is marked as non-null but was passed a null value.");
            }
            arguments.put("authenticationModel", authenticationModel);
            arguments.put("needCreateTrialAccount", needCreateTrialAccount);
            arguments.put("needSyncKeysAndPasswords", needSyncKeysAndPasswords);
        }

        @Override
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            // Builds a fresh Bundle on each call, so adding or removing its entries does not touch
            // the stored map. Its keys are the same strings used in the map, and the receiving
            // screen must read them under these exact names.
            Bundle __result = new Bundle();
            // Each containsKey guard holds for every object built by the constructor, since it
            // stores all keys. The ints and booleans go in through their primitive put methods.
            if (arguments.containsKey("featureType")) {
                int featureType = (int) arguments.get("featureType");
                __result.putInt("featureType", featureType);
            }
            if (arguments.containsKey("authenticationModel")) {
                AuthenticationModel authenticationModel = (AuthenticationModel) arguments.get("authenticationModel");
                // The choice depends on the declared class, not on the instance, so every call
                // takes the same branch: Parcelable if AuthenticationModel implements it, else
                // Serializable, else an exception. A null value is routed to putParcelable, where
                // Parcelable.class.cast(null) returns null without failing.
                if (Parcelable.class.isAssignableFrom(AuthenticationModel.class) || authenticationModel == null) {
                    __result.putParcelable("authenticationModel", Parcelable.class.cast(authenticationModel));
                } else if (Serializable.class.isAssignableFrom(AuthenticationModel.class)) {
                    __result.putSerializable("authenticationModel", Serializable.class.cast(authenticationModel));
                } else {
                    // Thrown only when getArguments runs, at navigation time, not when the action
                    // is constructed.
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
            // Resource id of the navigation action. NavController uses it to find the destination,
            // and it also takes part in equals, hashCode and toString.
            return R.id.action_signUpChooserScreen_to_signUpEnterPasswordScreen;
        }

        @SuppressWarnings("unchecked")
        public int getFeatureType() {
            // Unboxes the stored Integer; the constructor always stores this key, so the cast
            // never sees null.
            return (int) arguments.get("featureType");
        }

        @SuppressWarnings("unchecked")
        public AuthenticationModel getAuthenticationModel() {
            // Returns the stored reference itself, as HashMap.get does, so mutating the result
            // changes what a later getArguments call puts in the Bundle.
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
            // Requires the exact same class, so actions in this file toward different screens are
            // never equal even when their arguments match. It then compares key presence and value
            // for each argument in declaration order, and finally the action id.
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionToSignUpEnterPasswordScreen that = (ActionToSignUpEnterPasswordScreen) object;
            if (arguments.containsKey("featureType") != that.arguments.containsKey("featureType")) {
                return false;
            }
            if (getFeatureType() != that.getFeatureType()) {
                return false;
            }
            if (arguments.containsKey("authenticationModel") != that.arguments.containsKey("authenticationModel")) {
                return false;
            }
            // Null-aware comparison: two null models count as equal, otherwise the model's own
            // equals decides.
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
            // The action id is a constant for this class, so after the getClass check this
            // comparison always matches; equality is decided by the argument values.
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Folds each value into a running total with multiplier 31, booleans as 1 or 0 and a
            // null model as 0, in the same order equals checks them; int overflow wraps silently.
            // Example with featureType 2, null model, trial true, sync false: 1 goes to 33, then
            // 1023, then 31714, then 983134, then times 31 plus the action id.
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
            // The label begins with the source screen name rather than the nested class name, so
            // log searches should use this text. The model is rendered by its own toString.
            return "ActionSignUpChooserScreenToSignUpEnterPasswordScreen(actionId=" + getActionId() + "){"
                + "featureType=" + getFeatureType()
                + ", authenticationModel=" + getAuthenticationModel()
                + ", needCreateTrialAccount=" + getNeedCreateTrialAccount()
                + ", needSyncKeysAndPasswords=" + getNeedSyncKeysAndPasswords()
                + "}";
        }
    }

    public static class ActionToSignUpEnterEmailScreen implements NavDirections {
        /**
         * Same storage scheme as the password action, with three keys. There is no nullable
         * argument, so the constructor cannot fail.
         */
        private final HashMap arguments = new HashMap();

        private ActionToSignUpEnterEmailScreen(int featureType, boolean needCreateTrialAccount, boolean needSyncKeysAndPasswords) {
            arguments.put("featureType", featureType);
            arguments.put("needCreateTrialAccount", needCreateTrialAccount);
            arguments.put("needSyncKeysAndPasswords", needSyncKeysAndPasswords);
        }

        @Override
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            // All three values are primitives, so unlike the password actions no Parcelable or
            // Serializable choice is made, and this method cannot throw for lack of a supported
            // type.
            Bundle __result = new Bundle();
            if (arguments.containsKey("featureType")) {
                int featureType = (int) arguments.get("featureType");
                __result.putInt("featureType", featureType);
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
            // Points at the sign-up email action; swapping this id for another action's would send
            // these arguments to a screen expecting a different set.
            return R.id.action_signUpChooserScreen_to_signUpEnterEmailScreen;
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
            // Compares featureType, the trial flag and the sync flag, each by key presence then
            // value, then the action id. Objects of other action classes fail the getClass test
            // first.
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionToSignUpEnterEmailScreen that = (ActionToSignUpEnterEmailScreen) object;
            if (arguments.containsKey("featureType") != that.arguments.containsKey("featureType")) {
                return false;
            }
            if (getFeatureType() != that.getFeatureType()) {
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
            // Same 31-based fold without a model term. With featureType 0 and both flags false: 1
            // goes to 31, then 961, then 29791, and the result is 923521 plus the action id.
            int result = 1;
            result = 31 * result + getFeatureType();
            result = 31 * result + (getNeedCreateTrialAccount() ? 1 : 0);
            result = 31 * result + (getNeedSyncKeysAndPasswords() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Lists the fields in constructor order.
            return "ActionSignUpChooserScreenToSignUpEnterEmailScreen(actionId=" + getActionId() + "){"
                + "featureType=" + getFeatureType()
                + ", needCreateTrialAccount=" + getNeedCreateTrialAccount()
                + ", needSyncKeysAndPasswords=" + getNeedSyncKeysAndPasswords()
                + "}";
        }
    }

    public static class ActionToSignInChooserScreen implements NavDirections {
        /**
         * Filled with the sync flag first, then the trial flag, following this constructor's
         * parameter order. HashMap keeps no order, so only the key names matter for the Bundle and
         * the getters.
         */
        private final HashMap arguments = new HashMap();

        /**
         * Parameter order is featureType, needSyncKeysAndPasswords, needCreateTrialAccount; the
         * factory passes them through in that same order.
         */
        private ActionToSignInChooserScreen(int featureType, boolean needSyncKeysAndPasswords, boolean needCreateTrialAccount) {
            arguments.put("featureType", featureType);
            arguments.put("needSyncKeysAndPasswords", needSyncKeysAndPasswords);
            arguments.put("needCreateTrialAccount", needCreateTrialAccount);
        }

        @Override
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            // Writes the same three keys as the email action. The receiving screen reads them by
            // name, so the differing parameter order here has no effect on the Bundle.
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
            return R.id.action_signUpChooserScreen_to_signInChooserScreen;
        }

        @SuppressWarnings("unchecked")
        public int getFeatureType() {
            return (int) arguments.get("featureType");
        }

        @SuppressWarnings("unchecked")
        public boolean getNeedSyncKeysAndPasswords() {
            return (boolean) arguments.get("needSyncKeysAndPasswords");
        }

        @SuppressWarnings("unchecked")
        public boolean getNeedCreateTrialAccount() {
            return (boolean) arguments.get("needCreateTrialAccount");
        }

        @Override
        public boolean equals(Object object) {
            // Checks the sync flag before the trial flag, following this class's field order. The
            // order affects only which mismatch ends the check first, not the result.
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionToSignInChooserScreen that = (ActionToSignInChooserScreen) object;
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
            // Because the sync flag is folded in before the trial flag, an action with sync true
            // and trial false hashes differently from one with the flags swapped: the earlier term
            // is multiplied by 31 once more.
            int result = 1;
            result = 31 * result + getFeatureType();
            result = 31 * result + (getNeedSyncKeysAndPasswords() ? 1 : 0);
            result = 31 * result + (getNeedCreateTrialAccount() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionSignUpChooserScreenToSignInChooserScreen(actionId=" + getActionId() + "){"
                + "featureType=" + getFeatureType()
                + ", needSyncKeysAndPasswords=" + getNeedSyncKeysAndPasswords()
                + ", needCreateTrialAccount=" + getNeedCreateTrialAccount()
                + "}";
        }
    }

    public static class ActionToSignInEnterPasswordScreen implements NavDirections {
        /**
         * Mirrors ActionToSignUpEnterPasswordScreen in storage, null rule and Bundle encoding;
         * only the action id and the toString label differ.
         */
        private final HashMap arguments = new HashMap();

        private ActionToSignInEnterPasswordScreen(int featureType, AuthenticationModel authenticationModel, boolean needCreateTrialAccount, boolean needSyncKeysAndPasswords) {
            arguments.put("featureType", featureType);
            // Rejects a null model before it is stored, so getAuthenticationModel returns non-null
            // for every object built through the factory.
            if (authenticationModel == null) {
                throw new IllegalArgumentException("Argument \"authenticationModel\" is marked as non-null but was passed a null value.");
            }
            arguments.put("authenticationModel", authenticationModel);
            arguments.put("needCreateTrialAccount", needCreateTrialAccount);
            arguments.put("needSyncKeysAndPasswords", needSyncKeysAndPasswords);
        }

        @Override
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("featureType")) {
                int featureType = (int) arguments.get("featureType");
                __result.putInt("featureType", featureType);
            }
            if (arguments.containsKey("authenticationModel")) {
                AuthenticationModel authenticationModel = (AuthenticationModel) arguments.get("authenticationModel");
                // Branch picked by the declared type, as in the sign-up password action. An
                // unsupported type fails here at navigation time with
                // UnsupportedOperationException.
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
            // Target action for sign-in with password; the destination reads the model and both
            // flags from the Bundle built above.
            return R.id.action_signUpChooserScreen_to_signInEnterPasswordScreen;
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
            ActionToSignInEnterPasswordScreen that = (ActionToSignInEnterPasswordScreen) object;
            if (arguments.containsKey("featureType") != that.arguments.containsKey("featureType")) {
                return false;
            }
            if (getFeatureType() != that.getFeatureType()) {
                return false;
            }
            if (arguments.containsKey("authenticationModel") != that.arguments.containsKey("authenticationModel")) {
                return false;
            }
            // Delegates to AuthenticationModel.equals, so whether two requests match depends on
            // how that class defines equality.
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
            // Includes the model's own hashCode, which keeps it consistent with the model-based
            // equals check above as long as AuthenticationModel keeps its equals and hashCode in
            // agreement.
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
            // Same format as the sign-up password label, told apart only by the action name and
            // id.
            return "ActionSignUpChooserScreenToSignInEnterPasswordScreen(actionId=" + getActionId() + "){"
                + "featureType=" + getFeatureType()
                + ", authenticationModel=" + getAuthenticationModel()
                + ", needCreateTrialAccount=" + getNeedCreateTrialAccount()
                + ", needSyncKeysAndPasswords=" + getNeedSyncKeysAndPasswords()
                + "}";
        }
    }
}
