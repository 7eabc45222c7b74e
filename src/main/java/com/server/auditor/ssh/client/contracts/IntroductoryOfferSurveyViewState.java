/*
 * Moxy view state for IntroductoryOfferSurveyView. A presenter calls these methods in place of the
 * view. Each call is wrapped in a ViewCommand, registered with the shared viewCommands queue,
 * forwarded to every attached view, then finalized. The nested command classes hold the call's
 * arguments and call the same view method again when Moxy replays the queue to a newly attached
 * view. Every command uses OneExecutionStateStrategy except InitViewCommand, which uses
 * AddToEndSingleStrategy. So only InitViewCommand stays queued after being applied; the rest run
 * once, on the current view or on the next one to attach.
 */
package com.server.auditor.ssh.client.contracts;

import com.server.auditor.ssh.client.billing.AcknowledgeSubscriptionInfo;
import com.server.auditor.ssh.client.billing.BillingSubscriptionType;
import com.server.auditor.ssh.client.presenters.IntroductoryOfferPresenter;

import java.util.Calendar;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class IntroductoryOfferSurveyViewState extends MvpViewState<IntroductoryOfferSurveyView> implements IntroductoryOfferSurveyView {
    /**
     * Builds a command carrying the chosen Pro subscription type. Every method below repeats the
     * same sequence with its own command class: build the command, call beforeApply, check for a
     * view, apply to each view, then call afterApply.
     */
    @Override
    public void showProSubscription(BillingSubscriptionType.Pro subscriptionType) {
        BuySubscriptionCommand command = new BuySubscriptionCommand(subscriptionType);
        // beforeApply records the command according to its strategy before the view check. Without
        // this, a call made while no view is attached would be lost instead of running when one
        // attaches.
        viewCommands.beforeApply(command);

        // Returning here also skips afterApply, which leaves a one-shot command in the queue. For
        // example, showProSubscription called while detached is applied once on the next attach
        // and only then removed.
        if (hasNotView())
            return;

        // views may hold more than one attached view; each receives the same subscriptionType
        // reference.
        for (IntroductoryOfferSurveyView view : views)
            view.showProSubscription(subscriptionType);

        // Under OneExecutionStateStrategy, afterApply drops the command now that it has run, so
        // reattaching a view does not call showProSubscription again.
        viewCommands.afterApply(command);
    }

    @Override
    public void showSubscriptionLoading() {
        // Queued as ShowProcessingPurchaseDialogCommand, whose apply calls
        // showSubscriptionLoading.
        ShowProcessingPurchaseDialogCommand command = new ShowProcessingPurchaseDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (IntroductoryOfferSurveyView view : views)
            view.showSubscriptionLoading();

        viewCommands.afterApply(command);
    }

    @Override
    public void showSubscriptionError() {
        // Queued as HideProcessingPurchaseDialogCommand; replaying it calls showSubscriptionError.
        HideProcessingPurchaseDialogCommand command = new HideProcessingPurchaseDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (IntroductoryOfferSurveyView view : views)
            view.showSubscriptionError();

        viewCommands.afterApply(command);
    }

    @Override
    public void showOfferCountdown() {
        // The command type is ShowCantRestoreSubscriptionErrorMessageCommand and its apply calls
        // showOfferCountdown, so queue entries for this call appear under that class name.
        ShowCantRestoreSubscriptionErrorMessageCommand command = new ShowCantRestoreSubscriptionErrorMessageCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (IntroductoryOfferSurveyView view : views)
            view.showOfferCountdown();

        viewCommands.afterApply(command);
    }

    @Override
    public void showAcknowledgedSubscription(AcknowledgeSubscriptionInfo subscriptionInfo) {
        // The command keeps this AcknowledgeSubscriptionInfo by reference, so changes made to that
        // object before a delayed replay are seen by the view.
        AcknowledgePurchasedSubscriptionCommand command = new AcknowledgePurchasedSubscriptionCommand(subscriptionInfo);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (IntroductoryOfferSurveyView view : views)
            view.showAcknowledgedSubscription(subscriptionInfo);

        viewCommands.afterApply(command);
    }

    @Override
    public void initView() {
        InitViewCommand command = new InitViewCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (IntroductoryOfferSurveyView view : views)
            view.initView();

        viewCommands.afterApply(command);
    }

    @Override
    public void showOfferDetails(IntroductoryOfferPresenter.TrialState offerState) {
        // Queued as SelectIntroductoryOfferCommand holding the TrialState passed in; the view
        // receives that same value.
        SelectIntroductoryOfferCommand command = new SelectIntroductoryOfferCommand(offerState);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (IntroductoryOfferSurveyView view : views)
            view.showOfferDetails(offerState);

        viewCommands.afterApply(command);
    }

    @Override
    public void showNextStage() {
        // RestoreSubscriptionCommand carries no arguments, and its apply calls showNextStage.
        RestoreSubscriptionCommand command = new RestoreSubscriptionCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (IntroductoryOfferSurveyView view : views)
            view.showNextStage();

        viewCommands.afterApply(command);
    }

    @Override
    public void hideOfferDetails() {
        // ShowBillingServicesUnavailableMessageCommand's apply calls hideOfferDetails.
        ShowBillingServicesUnavailableMessageCommand command = new ShowBillingServicesUnavailableMessageCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (IntroductoryOfferSurveyView view : views)
            view.hideOfferDetails();

        viewCommands.afterApply(command);
    }

    /**
     * The three arguments are stored in the command's discount, price and period fields in this
     * order and passed back in the same order on replay. So showPurchaseResult receives identical
     * values whether it is called directly or replayed.
     */
    @Override
    public void showPurchaseResult(int percentage, String currencySymbol, String periodString) {
        UpdateAnnualIntroductoryOfferButtonCommand command = new UpdateAnnualIntroductoryOfferButtonCommand(percentage, currencySymbol, periodString);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (IntroductoryOfferSurveyView view : views)
            view.showPurchaseResult(percentage, currencySymbol, periodString);

        viewCommands.afterApply(command);
    }

    /**
     * The two arguments go into the command's discount and price fields, then back to
     * showSurveyMessage's two parameters in the same positions.
     */
    @Override
    public void showSurveyMessage(int percentage, String currencySymbol) {
        UpdateMonthlyIntroductoryOfferButtonCommand command = new UpdateMonthlyIntroductoryOfferButtonCommand(percentage, currencySymbol);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (IntroductoryOfferSurveyView view : views)
            view.showSurveyMessage(percentage, currencySymbol);

        viewCommands.afterApply(command);
    }

    @Override
    public void showSurveyComplete() {
        // OpenSupportSitePageCommand has no fields; replay simply calls showSurveyComplete.
        OpenSupportSitePageCommand command = new OpenSupportSitePageCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (IntroductoryOfferSurveyView view : views)
            view.showSurveyComplete();

        viewCommands.afterApply(command);
    }

    @Override
    public void showOfferStartDate(Calendar startDate) {
        // The Calendar is kept by reference in paymentDate, so changing startDate before a replay
        // changes what showOfferStartDate receives.
        UpdatePaymentChargeInfoCommand command = new UpdatePaymentChargeInfoCommand(startDate);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (IntroductoryOfferSurveyView view : views)
            view.showOfferStartDate(startDate);

        viewCommands.afterApply(command);
    }

    @Override
    public void showOfferEndDate(Calendar startDate) {
        // The date is stored in NavigateToCongratulationsScreenCommand.date, whose apply calls
        // showOfferEndDate with it.
        NavigateToCongratulationsScreenCommand command = new NavigateToCongratulationsScreenCommand(startDate);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (IntroductoryOfferSurveyView view : views)
            view.showOfferEndDate(startDate);

        viewCommands.afterApply(command);
    }

    @Override
    public void setContinueEnabled(boolean enabled) {
        // The flag goes into the command's surveyRequired field and comes back out unchanged as
        // the argument to setContinueEnabled on replay.
        NavigateToBeforeSurveyScreenCommand command = new NavigateToBeforeSurveyScreenCommand(enabled);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (IntroductoryOfferSurveyView view : views)
            view.setContinueEnabled(enabled);

        viewCommands.afterApply(command);
    }

    /**
     * Each nested command passes a tag name and a strategy class to ViewCommand and keeps its
     * arguments in public final fields. Its apply then calls one view method with those arguments.
     */
    public class BuySubscriptionCommand extends ViewCommand<IntroductoryOfferSurveyView> {
        public final BillingSubscriptionType.Pro subscriptionType;

        BuySubscriptionCommand(BillingSubscriptionType.Pro subscriptionType) {
            // OneExecutionStateStrategy keeps the command queued until it has been applied to a
            // view once, then removes it.
            super("buySubscription", OneExecutionStateStrategy.class);
            this.subscriptionType = subscriptionType;
        }

        @Override
        public void apply(IntroductoryOfferSurveyView view) {
            view.showProSubscription(subscriptionType);
        }
    }

    public class ShowProcessingPurchaseDialogCommand extends ViewCommand<IntroductoryOfferSurveyView> {

        ShowProcessingPurchaseDialogCommand() {
            super("showProcessingPurchaseDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(IntroductoryOfferSurveyView view) {
            view.showSubscriptionLoading();
        }
    }

    public class HideProcessingPurchaseDialogCommand extends ViewCommand<IntroductoryOfferSurveyView> {

        HideProcessingPurchaseDialogCommand() {
            super("hideProcessingPurchaseDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(IntroductoryOfferSurveyView view) {
            view.showSubscriptionError();
        }
    }

    public class ShowCantRestoreSubscriptionErrorMessageCommand extends ViewCommand<IntroductoryOfferSurveyView> {

        ShowCantRestoreSubscriptionErrorMessageCommand() {
            super("showCantRestoreSubscriptionErrorMessage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(IntroductoryOfferSurveyView view) {
            view.showOfferCountdown();
        }
    }

    public class AcknowledgePurchasedSubscriptionCommand extends ViewCommand<IntroductoryOfferSurveyView> {
        public final AcknowledgeSubscriptionInfo subscriptionInfo;

        AcknowledgePurchasedSubscriptionCommand(AcknowledgeSubscriptionInfo subscriptionInfo) {
            super("acknowledgePurchasedSubscription", OneExecutionStateStrategy.class);
            this.subscriptionInfo = subscriptionInfo;
        }

        @Override
        public void apply(IntroductoryOfferSurveyView view) {
            view.showAcknowledgedSubscription(subscriptionInfo);
        }
    }

    public class RestoreSubscriptionCommand extends ViewCommand<IntroductoryOfferSurveyView> {

        RestoreSubscriptionCommand() {
            super("restoreSubscription", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(IntroductoryOfferSurveyView view) {
            view.showNextStage();
        }
    }

    public class ShowBillingServicesUnavailableMessageCommand extends ViewCommand<IntroductoryOfferSurveyView> {

        ShowBillingServicesUnavailableMessageCommand() {
            super("showBillingServicesUnavailableMessage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(IntroductoryOfferSurveyView view) {
            view.hideOfferDetails();
        }
    }

    /**
     * The int and Strings are immutable, so a queued replay uses exactly the values from the
     * original call.
     */
    public class UpdateAnnualIntroductoryOfferButtonCommand extends ViewCommand<IntroductoryOfferSurveyView> {
        public final int discount;
        public final String price;
        public final String period;

        UpdateAnnualIntroductoryOfferButtonCommand(int discount, String price, String period) {
            super("updateAnnualIntroductoryOfferButton", OneExecutionStateStrategy.class);
            this.discount = discount;
            this.price = price;
            this.period = period;
        }

        @Override
        public void apply(IntroductoryOfferSurveyView view) {
            view.showPurchaseResult(discount, price, period);
        }
    }

    public class UpdateMonthlyIntroductoryOfferButtonCommand extends ViewCommand<IntroductoryOfferSurveyView> {
        public final int discount;
        public final String price;

        UpdateMonthlyIntroductoryOfferButtonCommand(int discount, String price) {
            super("updateMonthlyIntroductoryOfferButton", OneExecutionStateStrategy.class);
            this.discount = discount;
            this.price = price;
        }

        @Override
        public void apply(IntroductoryOfferSurveyView view) {
            view.showSurveyMessage(discount, price);
        }
    }

    public class OpenSupportSitePageCommand extends ViewCommand<IntroductoryOfferSurveyView> {

        OpenSupportSitePageCommand() {
            super("openSupportSitePage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(IntroductoryOfferSurveyView view) {
            view.showSurveyComplete();
        }
    }

    /**
     * paymentDate is the Calendar reference later handed to showOfferStartDate.
     */
    public class UpdatePaymentChargeInfoCommand extends ViewCommand<IntroductoryOfferSurveyView> {
        public final Calendar paymentDate;

        UpdatePaymentChargeInfoCommand(Calendar paymentDate) {
            super("updatePaymentChargeInfo", OneExecutionStateStrategy.class);
            this.paymentDate = paymentDate;
        }

        @Override
        public void apply(IntroductoryOfferSurveyView view) {
            view.showOfferStartDate(paymentDate);
        }
    }

    public class SelectIntroductoryOfferCommand extends ViewCommand<IntroductoryOfferSurveyView> {
        public final IntroductoryOfferPresenter.TrialState offer;

        SelectIntroductoryOfferCommand(IntroductoryOfferPresenter.TrialState offer) {
            super("selectIntroductoryOffer", OneExecutionStateStrategy.class);
            this.offer = offer;
        }

        @Override
        public void apply(IntroductoryOfferSurveyView view) {
            view.showOfferDetails(offer);
        }
    }

    public class NavigateToCongratulationsScreenCommand extends ViewCommand<IntroductoryOfferSurveyView> {
        public final Calendar date;

        NavigateToCongratulationsScreenCommand(Calendar date) {
            super("navigateToCongratulationsScreen", OneExecutionStateStrategy.class);
            this.date = date;
        }

        @Override
        public void apply(IntroductoryOfferSurveyView view) {
            view.showOfferEndDate(date);
        }
    }

    /**
     * surveyRequired holds the boolean that setContinueEnabled receives on replay.
     */
    public class NavigateToBeforeSurveyScreenCommand extends ViewCommand<IntroductoryOfferSurveyView> {
        public final boolean surveyRequired;

        NavigateToBeforeSurveyScreenCommand(boolean surveyRequired) {
            super("navigateToBeforeSurveyScreen", OneExecutionStateStrategy.class);
            this.surveyRequired = surveyRequired;
        }

        @Override
        public void apply(IntroductoryOfferSurveyView view) {
            view.setContinueEnabled(surveyRequired);
        }
    }

    /**
     * The only command in this class that stays queued after being applied; initView describes how
     * it is replayed.
     */
    public class InitViewCommand extends ViewCommand<IntroductoryOfferSurveyView> {

        InitViewCommand() {
            // The tag initView names the command. AddToEndSingleStrategy replaces an earlier entry
            // by matching its command class, not this tag.
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(IntroductoryOfferSurveyView view) {
            view.initView();
        }
    }
}
