/*
 * Lists the commands a Moxy presenter sends to its subscription view: text and price display,
 * restore and purchase feedback, errors, dialogs, links and navigation. It defines no behaviour or
 * shared state, so each call's effect, and any order between calls, comes from the implementing
 * view and its presenter.
 */
package com.server.auditor.ssh.client.contracts.account;

import android.content.DialogInterface;
import android.net.Uri;

import com.server.auditor.ssh.client.models.SubscriptionPeriod;

import moxy.MvpView;

/**
 * View contract for the subscription screen, driven by a Moxy presenter that may replay earlier
 * commands after the view is recreated. Its one view is the account screen
 * (navigation/account/AccountStartScreen); ten methods stand under the names that screen gives them.
 */
public interface SubscriptionView extends MvpView {

    void showRestorePurchases();

    void showFreeTrial();

    void showPriceText(String email);

    void showOfferDetails();

    void showEducationSubscription(String title);

    void showPromoCode(String promoCode);

    void showErrorMessage(String message);

    void showTitle(String message);

    /**
     * Takes the period as ready-made text, unlike showRenewal, showPriceChange and
     * showPurchaseSuccess, which take a SubscriptionPeriod value instead.
     */
    void showPriceDetails(String price, String period);

    void showRenewal(String price, SubscriptionPeriod period);

    void showWarning(String message);

    void hideSpinner();

    void showWelcome();

    void showSyncInProgress();

    void openLink(Uri url);

    void hideLoadingDialog();

    void onRestoreFinished();

    void showRestoreSuccess();

    void showRestoreEmpty();

    void showPurchaseProgress();

    void showRestoreDone();

    /**
     * Receives an int identifier rather than text, while showErrorMessage above receives the
     * message string itself.
     */
    void showErrorResource(int messageId);

    void showErrorMessageWithCode(int code, String message);

    void showMessageSnack(String message);

    void showDialog(DialogInterface ignore);

    void showEmailError(String err);

    void initViews();

    void showTermsAccepted();

    /**
     * Takes a flag rather than separate enable and disable calls, so one method turns the control
     * both on and off.
     */
    void setRestoreButtonEnabled(boolean enabled);

    void setPurchaseButtonEnabled(boolean enabled);

    void onBackPressed();

    void showNotification();

    void openBillingPage(String email);

    void hideWelcome();

    void showStatus(String status, boolean isDiscounted);

    void showPeriod(String period);

    void showTwoLineMessage(String message, String description);

    void showPriceChange(String price, SubscriptionPeriod subscriptionPeriod);

    void openEnableTwoFactor();

    void showPurchaseSuccess(String price, SubscriptionPeriod subscriptionPeriod);

    void showSubscriptionExpired();

    void onPurchaseStarted();

    void showTrialExpired();

    void showPricing();

    void showEmail(String email);

    void onClosed();
}
