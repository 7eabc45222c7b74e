/*
 * Reads the required, non-null IntroductoryOfferGranted argument from a Bundle into a private map.
 * It exposes the value with value-based equality, hashing and string form. fromBundle is the only
 * way to build an instance. It rejects three cases: a missing key, a type that is neither
 * Parcelable nor Serializable, and a null value.
 */
package app.talmelio.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.server.auditor.ssh.client.contracts.IntroductoryOfferGranted;

import java.io.Serializable;
import java.util.HashMap;

public class IntroductoryOfferCongratulationsScreenArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private IntroductoryOfferCongratulationsScreenArgs() {
  }

  public static IntroductoryOfferCongratulationsScreenArgs fromBundle(Bundle bundle) {
    IntroductoryOfferCongratulationsScreenArgs introductoryOfferCongratulationsScreenArgs = new IntroductoryOfferCongratulationsScreenArgs();
    bundle.setClassLoader(IntroductoryOfferCongratulationsScreenArgs.class.getClassLoader());
    if (bundle.containsKey("introductory_offer_granted")) {
      // The check is made on the class, not on the stored value, so it either passes or fails for
      // every bundle alike.
      if (!Parcelable.class.isAssignableFrom(IntroductoryOfferGranted.class) && !Serializable.class.isAssignableFrom(IntroductoryOfferGranted.class)) {
        throw new UnsupportedOperationException(IntroductoryOfferGranted.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // Bundle.get returns the raw stored object, and the cast throws ClassCastException if the
      // key holds another type.
      IntroductoryOfferGranted introductoryOfferGranted = (IntroductoryOfferGranted) bundle.get("introductory_offer_granted");
      // A key present but mapped to null is rejected with its own message, apart from an absent
      // key.
      if (introductoryOfferGranted == null) {
        throw new IllegalArgumentException("Argument \"introductory_offer_granted\" is marked as non-null but was passed a null value.");
      }
      introductoryOfferCongratulationsScreenArgs.arguments.put("introductory_offer_granted", introductoryOfferGranted);
      return introductoryOfferCongratulationsScreenArgs;
    }
    throw new IllegalArgumentException("Required argument \"introductory_offer_granted\" is missing and does not have an android:defaultValue");
  }

  public IntroductoryOfferGranted getIntroductoryOfferGranted() {
    return (IntroductoryOfferGranted) this.arguments.get("introductory_offer_granted");
  }

  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object != null && getClass() == object.getClass()) {
      IntroductoryOfferCongratulationsScreenArgs introductoryOfferCongratulationsScreenArgs = (IntroductoryOfferCongratulationsScreenArgs) object;
      if (this.arguments.containsKey("introductory_offer_granted") != introductoryOfferCongratulationsScreenArgs.arguments.containsKey("introductory_offer_granted")) {
        return false;
      }
      // Two instances are equal when both hold the key and their values match by equals, with null
      // matching only null.
      return getIntroductoryOfferGranted() == null ? introductoryOfferCongratulationsScreenArgs.getIntroductoryOfferGranted() == null : getIntroductoryOfferGranted().equals(introductoryOfferCongratulationsScreenArgs.getIntroductoryOfferGranted());
    }
    return false;
  }

  public int hashCode() {
    // Gives 31 plus the value's hash, or 31 alone for a null value.
    return 31 + (getIntroductoryOfferGranted() != null ? getIntroductoryOfferGranted().hashCode() : 0);
  }

  public String toString() {
    return "IntroductoryOfferCongratulationsScreenArgs{introductoryOfferGranted=" + getIntroductoryOfferGranted() + "}";
  }
}
