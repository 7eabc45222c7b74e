/*
 * Builds navigation requests for the androidx Navigation component that leave the introductory
 * offer screen. One request goes to the congratulations screen and carries an
 * IntroductoryOfferGranted value; the other goes to the before-survey screen and carries an
 * allowBackNavigation flag. Callers get an action object from a static factory and hand it to a
 * NavController. The controller reads getActionId to pick the nav-graph action and getArguments
 * for the Bundle given to the destination. Each action class keeps its argument in a private map
 * that only its constructor fills, so its getters, equals, hashCode and toString all read that one
 * stored value.
 */
package com.server.auditor.ssh.client.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.contracts.IntroductoryOfferGranted;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Declared abstract so it is not instantiated, and the action constructors are private, so these
 * static factories are the only way to build the actions.
 */
public abstract class IntroductoryOfferFragmentDirections {
    /**
     * Fails with IllegalArgumentException, thrown by the constructor, when
     * introductoryOfferGranted is null, so a caller must hold a granted value before navigating.
     */
    public static ActionIntroductoryOfferScreenToIntroductoryOfferCongratulationsScreen actionToIntroductoryOfferCongratulationsScreen(IntroductoryOfferGranted introductoryOfferGranted) {
        return new ActionIntroductoryOfferScreenToIntroductoryOfferCongratulationsScreen(introductoryOfferGranted);
    }

    public static ActionIntroductoryOfferScreenToIntroductoryOfferBeforeSurveyScreen actionToIntroductoryOfferBeforeSurveyScreen(boolean allowBackNavigation) {
        return new ActionIntroductoryOfferScreenToIntroductoryOfferBeforeSurveyScreen(allowBackNavigation);
    }

    public static class ActionIntroductoryOfferScreenToIntroductoryOfferCongratulationsScreen implements NavDirections {
        /**
         * Raw map keyed by the same strings later used in the Bundle, so every read casts the
         * value back to its type.
         */
        private final HashMap arguments = new HashMap();

        private ActionIntroductoryOfferScreenToIntroductoryOfferCongratulationsScreen(IntroductoryOfferGranted introductoryOfferGranted) {
            if (introductoryOfferGranted == null) {
                throw new IllegalArgumentException("Argument \"introductory_offer_granted\" is marked as non-null but was passed a null value.");
            } else {
                // The key stored here is the name under which getArguments puts the value into the
                // Bundle.
                this.arguments.put("introductory_offer_granted", introductoryOfferGranted);
            }
        }

        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // The constructor always stores this key, so this branch is taken for every instance
            // built through the factory.
            if (this.arguments.containsKey("introductory_offer_granted")) {
                IntroductoryOfferGranted introductoryOfferGranted = (IntroductoryOfferGranted) this.arguments.get("introductory_offer_granted");
                // Picks the Bundle encoding from the declared type at run time: putParcelable if
                // IntroductoryOfferGranted implements Parcelable, else putSerializable if it is
                // Serializable. Otherwise it throws UnsupportedOperationException, which happens
                // when the arguments are requested, not when the action is built.
                if (Parcelable.class.isAssignableFrom(IntroductoryOfferGranted.class) || introductoryOfferGranted == null) {
                    __result.putParcelable("introductory_offer_granted", Parcelable.class.cast(introductoryOfferGranted));
                } else if (Serializable.class.isAssignableFrom(IntroductoryOfferGranted.class)) {
                    __result.putSerializable("introductory_offer_granted", Serializable.class.cast(introductoryOfferGranted));
                } else {
                    throw new UnsupportedOperationException(IntroductoryOfferGranted.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }

            return __result;
        }

        @Override
        public int getActionId() {
            // Both equals and hashCode fold in this id, although it is the same for every instance
            // of this class.
            return R.id.action_introductoryOfferScreen_to_introductoryOfferCongratulationsScreen;
        }

        public IntroductoryOfferGranted getIntroductoryOfferGranted() {
            return (IntroductoryOfferGranted) this.arguments.get("introductory_offer_granted");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                IntroductoryOfferFragmentDirections.ActionIntroductoryOfferScreenToIntroductoryOfferCongratulationsScreen that = (IntroductoryOfferFragmentDirections.ActionIntroductoryOfferScreenToIntroductoryOfferCongratulationsScreen) object;
                // Both sides always hold the key, so equality comes down to
                // IntroductoryOfferGranted.equals plus the constant action id.
                if (this.arguments.containsKey("introductory_offer_granted") != that.arguments.containsKey("introductory_offer_granted")) {
                    return false;
                } else {
                    if (this.getIntroductoryOfferGranted() != null) {
                        if (!this.getIntroductoryOfferGranted().equals(that.getIntroductoryOfferGranted())) {
                            return false;
                        }
                    } else if (that.getIntroductoryOfferGranted() != null) {
                        return false;
                    }

                    if (this.getActionId() != that.getActionId()) {
                        return false;
                    } else {
                        return true;
                    }
                }
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            int result = 1;
            // With h the value's hash and a the action id, the result is 31 * (31 + h) + a, which
            // is 961 + 31h + a, with int overflow wrapping silently.
            result = 31 * result + (this.getIntroductoryOfferGranted() != null ? this.getIntroductoryOfferGranted().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionIntroductoryOfferScreenToIntroductoryOfferCongratulationsScreen(actionId=" + this.getActionId() + "){introductoryOfferGranted=" + this.getIntroductoryOfferGranted() + "}";
        }
    }

    public static class ActionIntroductoryOfferScreenToIntroductoryOfferBeforeSurveyScreen implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionIntroductoryOfferScreenToIntroductoryOfferBeforeSurveyScreen(boolean allowBackNavigation) {
            // The flag is autoboxed to Boolean, so the unboxing casts in getArguments and
            // getAllowBackNavigation never meet null.
            this.arguments.put("allowBackNavigation", allowBackNavigation);
        }

        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // The key is always present because the constructor stores it unconditionally.
            if (this.arguments.containsKey("allowBackNavigation")) {
                boolean allowBackNavigation = (Boolean) this.arguments.get("allowBackNavigation");
                // Stored as a primitive boolean under the same key the map uses.
                __result.putBoolean("allowBackNavigation", allowBackNavigation);
            }

            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_introductoryOfferScreen_to_introductoryOfferBeforeSurveyScreen;
        }

        public boolean getAllowBackNavigation() {
            return (Boolean) this.arguments.get("allowBackNavigation");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                IntroductoryOfferFragmentDirections.ActionIntroductoryOfferScreenToIntroductoryOfferBeforeSurveyScreen that = (IntroductoryOfferFragmentDirections.ActionIntroductoryOfferScreenToIntroductoryOfferBeforeSurveyScreen) object;
                if (this.arguments.containsKey("allowBackNavigation") != that.arguments.containsKey("allowBackNavigation")) {
                    return false;
                } else if (this.getAllowBackNavigation() != that.getAllowBackNavigation()) {
                    return false;
                } else {
                    if (this.getActionId() != that.getActionId()) {
                        return false;
                    } else {
                        return true;
                    }
                }
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            int result = 1;
            // True adds 1 and false adds 0, so with action id a the hash is 992 + a for true and
            // 961 + a for false.
            result = 31 * result + (this.getAllowBackNavigation() ? 1 : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionIntroductoryOfferScreenToIntroductoryOfferBeforeSurveyScreen(actionId=" + this.getActionId() + "){allowBackNavigation=" + this.getAllowBackNavigation() + "}";
        }
    }
}
