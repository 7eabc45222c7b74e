/*
 * Reads the single required boolean argument allowBackNavigation from a Bundle into a private map.
 * It exposes the value through a getter, with value-based equality, hashing and string form.
 * fromBundle is the only way to build an instance, and it throws when the key is absent.
 */
package app.talmelio.ui;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class IntroductoryOfferBeforeSurveyScreenArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private IntroductoryOfferBeforeSurveyScreenArgs() {
  }

  public static IntroductoryOfferBeforeSurveyScreenArgs fromBundle(Bundle bundle) {
    IntroductoryOfferBeforeSurveyScreenArgs introductoryOfferBeforeSurveyScreenArgs = new IntroductoryOfferBeforeSurveyScreenArgs();
    // Setting the class loader first lets the bundle unpack its values with this class's loader.
    bundle.setClassLoader(IntroductoryOfferBeforeSurveyScreenArgs.class.getClassLoader());
    if (bundle.containsKey("allowBackNavigation")) {
      boolean allowBackNavigation = bundle.getBoolean("allowBackNavigation");
      introductoryOfferBeforeSurveyScreenArgs.arguments.put("allowBackNavigation", Boolean.valueOf(allowBackNavigation));
      return introductoryOfferBeforeSurveyScreenArgs;
    }
    // No default exists, so a missing key is an error rather than false.
    throw new IllegalArgumentException("Required argument \"allowBackNavigation\" is missing and does not have an android:defaultValue");
  }

  public boolean getAllowBackNavigation() {
    // Every instance from fromBundle holds the key, so this unboxing finds a Boolean.
    return ((Boolean) this.arguments.get("allowBackNavigation")).booleanValue();
  }

  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object != null && getClass() == object.getClass()) {
      IntroductoryOfferBeforeSurveyScreenArgs introductoryOfferBeforeSurveyScreenArgs = (IntroductoryOfferBeforeSurveyScreenArgs) object;
      return this.arguments.containsKey("allowBackNavigation") == introductoryOfferBeforeSurveyScreenArgs.arguments.containsKey("allowBackNavigation") && getAllowBackNavigation() == introductoryOfferBeforeSurveyScreenArgs.getAllowBackNavigation();
    }
    return false;
  }

  public int hashCode() {
    // Yields 32 for true and 31 for false.
    return 31 + (getAllowBackNavigation() ? 1 : 0);
  }

  public String toString() {
    return "IntroductoryOfferBeforeSurveyScreenArgs{allowBackNavigation=" + getAllowBackNavigation() + "}";
  }
}
