/*
 * Builds navigation requests for the androidx Navigation component that leave the introductory
 * offer survey screen. Three destinations take no arguments and are returned as
 * ActionOnlyNavDirections, which holds only an action id and gives an empty argument Bundle. The
 * congratulations destination needs an IntroductoryOfferGranted value and has its own
 * NavDirections class. That class stores the value in a private map when it is constructed, and
 * its Bundle conversion, getter, equals, hashCode and toString all read from that map.
 */
package com.server.auditor.ssh.client.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.contracts.IntroductoryOfferGranted;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Abstract holder of static factories; the action class has a private constructor, so these
 * methods are the only way to create it.
 */
public abstract class TagHostHelper {
    /**
     * Each call returns a new object carrying just this action id, so the destination receives no
     * arguments.
     */
    public static NavDirections actionToIntroductoryOfferFreeForStudentsScreen() {
        return new ActionOnlyNavDirections(R.id.action_introductoryOfferSurveyScreen_to_introductoryOfferFreeForStudentsScreen);
    }

    public static NavDirections actionToIntroductoryOfferServiceUnavailableScreen() {
        return new ActionOnlyNavDirections(R.id.action_introductoryOfferSurveyScreen_to_introductoryOfferServiceUnavailableScreen);
    }

    public static NavDirections actionToIntroductoryOfferNetworkErrorScreen() {
        return new ActionOnlyNavDirections(R.id.action_introductoryOfferSurveyScreen_to_introductoryOfferNetworkErrorScreen);
    }

    /**
     * A null value is rejected with IllegalArgumentException by the constructor.
     */
    public static ActionIntroductoryOfferSurveyScreenToIntroductoryOfferCongratulationsScreen actionToIntroductoryOfferCongratulationsScreen(IntroductoryOfferGranted introductoryOfferGranted) {
        return new ActionIntroductoryOfferSurveyScreenToIntroductoryOfferCongratulationsScreen(introductoryOfferGranted);
    }

    public static class ActionIntroductoryOfferSurveyScreenToIntroductoryOfferCongratulationsScreen implements NavDirections {
        /**
         * Filled once by the constructor and never changed afterward, so every instance holds
         * exactly one entry.
         */
        private final HashMap arguments = new HashMap();

        private ActionIntroductoryOfferSurveyScreenToIntroductoryOfferCongratulationsScreen(IntroductoryOfferGranted introductoryOfferGranted) {
            // Null is refused here rather than at navigation, so every instance holds a non-null
            // value under introductory_offer_granted.
            if (introductoryOfferGranted == null) {
                throw new IllegalArgumentException("Argument \"introductory_offer_granted\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("introductory_offer_granted", introductoryOfferGranted);
            }
        }

        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("introductory_offer_granted")) {
                IntroductoryOfferGranted introductoryOfferGranted = (IntroductoryOfferGranted) this.arguments.get("introductory_offer_granted");
                // The type test runs at run time against the declared class: the Parcelable form
                // is preferred, and Serializable is the fallback.
                if (Parcelable.class.isAssignableFrom(IntroductoryOfferGranted.class) || introductoryOfferGranted == null) {
                    __result.putParcelable("introductory_offer_granted", Parcelable.class.cast(introductoryOfferGranted));
                } else if (Serializable.class.isAssignableFrom(IntroductoryOfferGranted.class)) {
                    __result.putSerializable("introductory_offer_granted", Serializable.class.cast(introductoryOfferGranted));
                } else {
                    // Reached only when IntroductoryOfferGranted implements neither interface, and
                    // it fails when the arguments are read, not when the action is created.
                    throw new UnsupportedOperationException(IntroductoryOfferGranted.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }

            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_introductoryOfferSurveyScreen_to_introductoryOfferCongratulationsScreen;
        }

        public IntroductoryOfferGranted getIntroductoryOfferGranted() {
            return (IntroductoryOfferGranted) this.arguments.get("introductory_offer_granted");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                TagHostHelper.ActionIntroductoryOfferSurveyScreenToIntroductoryOfferCongratulationsScreen that = (TagHostHelper.ActionIntroductoryOfferSurveyScreenToIntroductoryOfferCongratulationsScreen) object;
                // Both instances always hold the key, so the result rests on the stored value's
                // equals and the fixed action id.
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
            // For stored hash h and action id a this gives 961 + 31h + a, which wraps on int
            // overflow.
            result = 31 * result + (this.getIntroductoryOfferGranted() != null ? this.getIntroductoryOfferGranted().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Includes the action id and the stored value's own toString, which makes the request
            // easy to spot in logs.
            return "ActionIntroductoryOfferSurveyScreenToIntroductoryOfferCongratulationsScreen(actionId=" + this.getActionId() + "){introductoryOfferGranted=" + this.getIntroductoryOfferGranted() + "}";
        }
    }
}
