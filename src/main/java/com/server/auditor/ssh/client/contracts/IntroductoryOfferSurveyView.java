/*
 * Moxy view contract for a screen that shows Pro subscription purchase progress and results,
 * introductory offer details, start and end dates, survey messages and the continue button's
 * enabled state. IntroductoryOfferSurveyViewState implements it and records each call as a
 * command. A call can therefore also reach a view that attaches after the call was made.
 */
package com.server.auditor.ssh.client.contracts;

import com.server.auditor.ssh.client.billing.AcknowledgeSubscriptionInfo;
import com.server.auditor.ssh.client.billing.BillingSubscriptionType;
import com.server.auditor.ssh.client.presenters.IntroductoryOfferPresenter;

import java.util.Calendar;

import moxy.MvpView;

public interface IntroductoryOfferSurveyView extends MvpView {

    void showProSubscription(BillingSubscriptionType.Pro pro);

    void showSubscriptionLoading();

    void showSubscriptionError();

    void showOfferCountdown();

    void showAcknowledgedSubscription(AcknowledgeSubscriptionInfo acknowledgedSubInfo);
    
    void initView();

    void showOfferDetails(IntroductoryOfferPresenter.TrialState offerState);

    void showNextStage();

    void hideOfferDetails();

    void showPurchaseResult(int errorMessageResId, String title, String message);

    void showSurveyMessage(int errorMessageResId, String jsonAnswers);

    void showSurveyComplete();

    /**
     * The ViewState stores this Calendar by reference in its command, not as a copy.
     */
    void showOfferStartDate(Calendar startCalendar);

    void showOfferEndDate(Calendar endCalendar);

    void setContinueEnabled(boolean answered);
}
