/*
 * Builds the argument-free navigation action from the introductory-offer before-survey screen to
 * the survey screen.
 */
package app.talmelio.ui;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.server.auditor.ssh.client.R;

public abstract class IntroductoryOfferBeforeSurveyDirections {
  public static NavDirections toIntroductoryOfferSurveyScreen() {
    return new ActionOnlyNavDirections(R.id.action_introductoryOfferBeforeSurveyScreen_to_introductoryOfferSurveyScreen);
  }
}
