/*
 * Turns wizard events into calls on the injected Analytics. Five methods each report one
 * WizardStep value through trackWizardStep, and two report an AutoSetting of YES or NO through
 * trackAutoSetting. The class keeps no state, so its methods can be called in any order.
 */
package sync3;

import app.analytics.Analytics;
import app.analytics.AvoEvents;

class AuthAnalytics(
    private val avoAnalytics: Analytics
) {
    fun trackBeforeYouProceed() {
        avoAnalytics.trackWizardStep(AvoEvents.WizardStep.BEFORE_YOU_PROCEED)
    }

    fun trackEnterPassword() {
        avoAnalytics.trackWizardStep(AvoEvents.WizardStep.ENTER_PASSWORD)
    }

    fun trackForgotPassword() {
        avoAnalytics.trackWizardStep(AvoEvents.WizardStep.FORGOT_PASSWORD)
    }

    fun trackSuccess() {
        avoAnalytics.trackWizardStep(AvoEvents.WizardStep.SUCCESS)
    }

    fun trackLanding() {
        avoAnalytics.trackWizardStep(AvoEvents.WizardStep.LANDING)
    }

    fun trackYes() {
        avoAnalytics.trackAutoSetting(AvoEvents.AutoSetting.YES)
    }

    fun trackNo() {
        avoAnalytics.trackAutoSetting(AvoEvents.AutoSetting.NO)
    }
}
