/*
 * Records every PurchaseView call as a Moxy command before passing it to the attached views. Each
 * override creates its command and queues it with beforeApply. It returns early when no view is
 * attached; otherwise it calls every view and ends with afterApply so the strategy can prune the
 * queue. Button state, button enabled and init commands use AddToEndSingleStrategy, so the newest
 * of each type stays queued for views that attach or reattach. The rest use
 * OneExecutionStateStrategy and are dropped after one delivery. The apply body, not the command
 * class name, decides which view method a late view receives.
 */
package com.server.auditor.ssh.client.contracts;

import com.server.auditor.ssh.client.widget.ProgressButton.ProgressButtonState;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class LinkGitHubAccountViewState extends MvpViewState<PurchaseView> implements PurchaseView {

    @Override
    public void showErrorMessage(String error) {
        // The error text is stored in the command's url field and replayed unchanged through
        // showErrorMessage.
        OpenLinkGitHubAccountSitePageCommand openLinkGitHubAccountSitePageCommand = new OpenLinkGitHubAccountSitePageCommand(error);
        viewCommands.beforeApply(openLinkGitHubAccountSitePageCommand);

        // Returning here skips afterApply, so the one-shot command stays queued and is applied
        // once to the next view that attaches.
        if (hasNotView()) return;

        for (PurchaseView purchaseView : views) {
            purchaseView.showErrorMessage(error);
        }

        // afterApply lets OneExecutionStateStrategy drop the command now that the attached views
        // have received it.
        viewCommands.afterApply(openLinkGitHubAccountSitePageCommand);
    }

    @Override
    public void showProgress() {
        // showProgress is queued as a NavigateToNetworkErrorScreenCommand, which calls
        // showProgress when replayed.
        NavigateToNetworkErrorScreenCommand navigateToNetworkErrorScreenCommand = new NavigateToNetworkErrorScreenCommand();
        viewCommands.beforeApply(navigateToNetworkErrorScreenCommand);

        if (hasNotView()) return;

        for (PurchaseView purchaseView : views) {
            purchaseView.showProgress();
        }

        viewCommands.afterApply(navigateToNetworkErrorScreenCommand);
    }

    @Override
    public void setNextButtonState(ProgressButtonState buttonState) {
        // The next button's state rides in a SetLinkGitHubAccountButtonStateCommand. A second call
        // before any view attaches replaces the first, so a view attaching after states A then B
        // sees only B.
        SetLinkGitHubAccountButtonStateCommand updateLinkGitHubAccountButtonStateCommand = new SetLinkGitHubAccountButtonStateCommand(buttonState);
        viewCommands.beforeApply(updateLinkGitHubAccountButtonStateCommand);

        if (hasNotView()) return;

        for (PurchaseView purchaseView : views) {
            purchaseView.setNextButtonState(buttonState);
        }

        viewCommands.afterApply(updateLinkGitHubAccountButtonStateCommand);
    }

    @Override
    public void setCancelButtonState(ProgressButtonState buttonState) {
        // The cancel button state goes through SetSkipButtonStateCommand, which replays
        // setCancelButtonState.
        SetSkipButtonStateCommand updateSkipButtonStateCommand = new SetSkipButtonStateCommand(buttonState);
        viewCommands.beforeApply(updateSkipButtonStateCommand);

        if (hasNotView()) return;

        for (PurchaseView purchaseView : views) {
            purchaseView.setCancelButtonState(buttonState);
        }

        viewCommands.afterApply(updateSkipButtonStateCommand);
    }

    @Override
    public void setNextButtonEnabled(boolean buttonEnabled) {
        // The next button's enabled flag is held by SetSkipButtonEnabledCommand, whose apply calls
        // setNextButtonEnabled.
        SetSkipButtonEnabledCommand updateSkipButtonEnabledCommand = new SetSkipButtonEnabledCommand(buttonEnabled);
        viewCommands.beforeApply(updateSkipButtonEnabledCommand);

        if (hasNotView()) return;

        for (PurchaseView purchaseView : views) {
            purchaseView.setNextButtonEnabled(buttonEnabled);
        }

        viewCommands.afterApply(updateSkipButtonEnabledCommand);
    }

    @Override
    public void showIntroductoryOfferGranted(IntroductoryOfferGranted introductoryOfferGranted) {
        // The granted offer object is held in the command's final field and passed back to
        // showIntroductoryOfferGranted on replay.
        NavigateToCongratulationsScreenCommand navigateToCongratulationsScreenCommand = new NavigateToCongratulationsScreenCommand(introductoryOfferGranted);
        viewCommands.beforeApply(navigateToCongratulationsScreenCommand);

        if (hasNotView()) return;

        for (PurchaseView purchaseView : views) {
            purchaseView.showIntroductoryOfferGranted(introductoryOfferGranted);
        }

        viewCommands.afterApply(navigateToCongratulationsScreenCommand);
    }

    @Override
    public void setCancelButtonEnabled(boolean enabled) {
        // The cancel button's enabled flag uses SetLinkGitHubAccountButtonEnabledCommand, whose
        // apply calls setCancelButtonEnabled.
        SetLinkGitHubAccountButtonEnabledCommand updateLinkGitHubAccountButtonStateCommand = new SetLinkGitHubAccountButtonEnabledCommand(enabled);
        viewCommands.beforeApply(updateLinkGitHubAccountButtonStateCommand);

        if (hasNotView()) return;

        for (PurchaseView purchaseView : views) {
            purchaseView.setCancelButtonEnabled(enabled);
        }

        viewCommands.afterApply(updateLinkGitHubAccountButtonStateCommand);
    }

    @Override
    public void initView() {
        InitViewCommand initViewCommand = new InitViewCommand();
        viewCommands.beforeApply(initViewCommand);

        // Without views, initView is only queued; the attaching view receives it from
        // InitViewCommand.
        if (hasNotView()) return;

        for (PurchaseView purchaseView : views) {
            purchaseView.initView();
        }

        viewCommands.afterApply(initViewCommand);
    }

    @Override
    public void showErrorCode(int status) {
        // The status code is stored as the command's result and passed back to showErrorCode,
        // delivered a single time.
        CloseFlowWithResultCommand closeFlowWithResultCommand = new CloseFlowWithResultCommand(status);
        viewCommands.beforeApply(closeFlowWithResultCommand);

        if (hasNotView()) return;

        for (PurchaseView purchaseView : views) {
            purchaseView.showErrorCode(status);
        }

        viewCommands.afterApply(closeFlowWithResultCommand);
    }

    @Override
    public void closeScreen() {
        // closeScreen is queued as a one-shot command whose apply calls closeScreen.
        ShowLinkGitHubAccountAccessDeniedErrorMessageCommand showLinkGitHubAccountAccessDeniedErrorMessageCommand = new ShowLinkGitHubAccountAccessDeniedErrorMessageCommand();
        viewCommands.beforeApply(showLinkGitHubAccountAccessDeniedErrorMessageCommand);

        if (hasNotView()) return;

        for (PurchaseView purchaseView : views) {
            purchaseView.closeScreen();
        }

        viewCommands.afterApply(showLinkGitHubAccountAccessDeniedErrorMessageCommand);
    }

    @Override
    public void showSuccess() {
        // showSuccess is recorded as NavigateToErrorScreenCommand and replayed through
        // showSuccess.
        NavigateToErrorScreenCommand navigateToErrorScreenCommand = new NavigateToErrorScreenCommand();
        viewCommands.beforeApply(navigateToErrorScreenCommand);

        if (hasNotView()) return;

        for (PurchaseView purchaseView : views) {
            purchaseView.showSuccess();
        }

        viewCommands.afterApply(navigateToErrorScreenCommand);
    }

    @Override
    public void hideProgress() {
        // hideProgress is recorded as ShowUnknownErrorMessageCommand, a one-shot command that
        // calls hideProgress.
        ShowUnknownErrorMessageCommand showUnknownErrorMessageCommand = new ShowUnknownErrorMessageCommand();
        viewCommands.beforeApply(showUnknownErrorMessageCommand);

        if (hasNotView()) return;

        for (PurchaseView purchaseView : views) {
            purchaseView.hideProgress();
        }

        viewCommands.afterApply(showUnknownErrorMessageCommand);
    }

    /**
     * Kept under AddToEndSingleStrategy, so each newly attached view is initialised again and any
     * earlier init entry is replaced.
     */
    public class InitViewCommand extends ViewCommand<PurchaseView> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PurchaseView mvpView) {
            mvpView.initView();
        }
    }

    /**
     * One-shot: after delivery to a view it is removed, so a view attaching afterwards is not
     * shown the grant again.
     */
    public class NavigateToCongratulationsScreenCommand extends ViewCommand<PurchaseView> {
        public final IntroductoryOfferGranted introductoryOfferGranted;

        NavigateToCongratulationsScreenCommand(IntroductoryOfferGranted introductoryOfferGranted) {
            super("navigateToCongratulationsScreen", OneExecutionStateStrategy.class);
            this.introductoryOfferGranted = introductoryOfferGranted;
        }

        @Override
        public void apply(PurchaseView mvpView) {
            mvpView.showIntroductoryOfferGranted(introductoryOfferGranted);
        }
    }

    public class OpenLinkGitHubAccountSitePageCommand extends ViewCommand<PurchaseView> {
        /**
         * Holds the string given to showErrorMessage; it is replayed as the message.
         */
        public final String url;

        OpenLinkGitHubAccountSitePageCommand(String url) {
            super("openLinkGitHubAccountSitePage", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(PurchaseView mvpView) {
            mvpView.showErrorMessage(url);
        }
    }

    public class ShowUnknownErrorMessageCommand extends ViewCommand<PurchaseView> {
        ShowUnknownErrorMessageCommand() {
            super("showUnknownErrorMessage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PurchaseView mvpView) {
            mvpView.hideProgress();
        }
    }

    public class ShowLinkGitHubAccountAccessDeniedErrorMessageCommand extends ViewCommand<PurchaseView> {
        ShowLinkGitHubAccountAccessDeniedErrorMessageCommand() {
            super("showLinkGitHubAccountAccessDeniedErrorMessage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PurchaseView mvpView) {
            mvpView.closeScreen();
        }
    }

    public class CloseFlowWithResultCommand extends ViewCommand<PurchaseView> {
        /**
         * Status code from showErrorCode, replayed unchanged.
         */
        public final int result;

        CloseFlowWithResultCommand(int result) {
            super("closeFlowWithResult", OneExecutionStateStrategy.class);
            this.result = result;
        }

        @Override
        public void apply(PurchaseView mvpView) {
            mvpView.showErrorCode(result);
        }
    }

    public class NavigateToErrorScreenCommand extends ViewCommand<PurchaseView> {
        NavigateToErrorScreenCommand() {
            super("navigateToErrorScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PurchaseView mvpView) {
            mvpView.showSuccess();
        }
    }

    public class NavigateToNetworkErrorScreenCommand extends ViewCommand<PurchaseView> {
        NavigateToNetworkErrorScreenCommand() {
            super("navigateToNetworkErrorScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PurchaseView mvpView) {
            mvpView.showProgress();
        }
    }

    public class SetLinkGitHubAccountButtonStateCommand extends ViewCommand<PurchaseView> {
        public final ProgressButtonState buttonState;

        SetLinkGitHubAccountButtonStateCommand(ProgressButtonState buttonState) {
            // This tag is shared with SetLinkGitHubAccountButtonEnabledCommand.
            // AddToEndSingleStrategy removes an earlier command of the same type, so a state
            // command and an enabled command can both stay queued.
            super("updateLinkGitHubAccountButtonState", AddToEndSingleStrategy.class);
            this.buttonState = buttonState;
        }

        @Override
        public void apply(PurchaseView mvpView) {
            mvpView.setNextButtonState(buttonState);
        }
    }

    public class SetLinkGitHubAccountButtonEnabledCommand extends ViewCommand<PurchaseView> {
        public final boolean enabled;

        SetLinkGitHubAccountButtonEnabledCommand(boolean enabled) {
            // Carries the flag for setCancelButtonEnabled; the newest one replaces an earlier
            // queued one of this type.
            super("updateLinkGitHubAccountButtonState", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(PurchaseView mvpView) {
            mvpView.setCancelButtonEnabled(enabled);
        }
    }

    public class SetSkipButtonStateCommand extends ViewCommand<PurchaseView> {
        public final ProgressButtonState buttonState;

        SetSkipButtonStateCommand(ProgressButtonState buttonState) {
            // Holds the latest cancel button state for replay; earlier ones of this type are
            // dropped from the queue.
            super("updateSkipButtonState", AddToEndSingleStrategy.class);
            this.buttonState = buttonState;
        }

        @Override
        public void apply(PurchaseView mvpView) {
            mvpView.setCancelButtonState(buttonState);
        }
    }

    public class SetSkipButtonEnabledCommand extends ViewCommand<PurchaseView> {
        public final boolean enabled;

        SetSkipButtonEnabledCommand(boolean enabled) {
            // Shares its tag with SetSkipButtonStateCommand; as with the next-button pair, each
            // type keeps its own latest entry in the queue.
            super("updateSkipButtonState", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(PurchaseView mvpView) {
            mvpView.setNextButtonEnabled(enabled);
        }
    }
}
