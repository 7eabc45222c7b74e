/*
 * Lists the calls a presenter can make on the end-of-trial screen: loading and content visibility,
 * subscription period offers, purchase, restore and acknowledgement results, dialogs, navigation
 * and enabling of the close and target actions. Titles, messages and errors come in two forms, one
 * taking an int resource id and one taking a plain string, so the presenter can choose either for
 * the same slot.
 */
package com.server.auditor.ssh.client.contracts.trials;

import com.server.auditor.ssh.client.billing.AcknowledgeSubscriptionInfo;
import com.server.auditor.ssh.client.fragments.trials.EndOfTrialScreen;
import com.server.auditor.ssh.client.models.EndOfTeamTrialTargetAction;
import com.server.auditor.ssh.client.models.SubscriptionPeriod;

import moxy.MvpView;

public interface EndOfTrialView extends MvpView {
    void showAnnualSubscription(SubscriptionPeriod period);

    void hideProgress();

    void showDialog();

    void showTitleRes(int titleResId);

    void navigateToTargetAction(EndOfTeamTrialTargetAction action);

    void showMessageRes(int messageResId);

    void showFreeTrialEnded();

    void showErrorRes(int messageResId);

    void showRetryButton();

    /**
     * The option methods take varargs, so a call with no arguments passes the view an empty array,
     * which the view must accept as a valid input.
     */
    void showActionOptions(EndOfTrialScreen.EndOfTrialActionOption... options);

    void hideActions();

    void showMonthlySubscription(SubscriptionPeriod period);

    void showButtonOptions(EndOfTrialScreen.EndOfTrialButtonOption... options);

    void showLoading();

    void showContent();

    void hideContent();

    void navigateToInviteColleaguesScreen();

    void showEmail(String email);

    void showPromoBanner(String title, String description, String previewImage, int previewImageHeight);

    void showSuccessAnimation();

    void showTrialEndDialog();

    void dismissDialog();

    void showTeamTargetAction(EndOfTeamTrialTargetAction action);

    void closeScreen();

    void showCardOptions(EndOfTrialScreen.EndOfTrialCardOption... options);

    void showAcknowledgement();

    void setTargetActionEnabled(boolean isEnabled, EndOfTeamTrialTargetAction action);

    void showTitle(String title);

    void showRestorePurchases();

    void showAcknowledgeInfo(AcknowledgeSubscriptionInfo info);

    void showPurchaseError();

    void showSubscriptionFailed();

    void showYearlySubscription(SubscriptionPeriod period);

    void showNoSubscription();

    void setCloseEnabled(boolean enabled);

    void showMessage(String message);

    void showLinkOptions(EndOfTrialScreen.EndOfTrialLinkOption... options);

    void showOffer();

    void hideOffer();

    void showPurchaseSuccess();

    void showRestoreSuccess();

    void showRestoreError();

    void showDaysCount(int days);

    void showBillingOffer();

    void showProPaidExpiredTitle();

    void showAcknowledgeFailed();
}
