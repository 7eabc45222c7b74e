/*
 * The SignUpEnterEmailView calls made on this object are wrapped in lambdas and passed through
 * run, which files each one in Moxy's viewCommands queue with the method's name as tag, forwards
 * it to every attached view and lets its strategy decide whether it stays for replay. A view
 * attaching later is given the queued commands in order. Loading, navigation and messages are
 * one-shot here, while help, content, the error code, email visibility and closing are kept.
 */
package com.server.auditor.ssh.client.contracts.account;

import com.server.auditor.ssh.client.help.HelpArticle;
import com.server.auditor.ssh.client.models.account.EmailAuthentication;
import java.util.function.Consumer;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * Records the SignUpEnterEmailView commands for views that attach later: the screen's set-up and state are
 * kept and replayed to a recreated view; moves to other screens, dialogs and messages are delivered
 * once.
 */
public class SignUpEnterEmailViewState extends MvpViewState<SignUpEnterEmailView> implements SignUpEnterEmailView {

    /**
     * Holds the call to repeat when the queue is replayed; the name given becomes its tag.
     */
    private class Command extends ViewCommand<SignUpEnterEmailView> {
        private final Consumer<SignUpEnterEmailView> call;

        Command(String name, Class<? extends StateStrategy> strategy, Consumer<SignUpEnterEmailView> call) {
            super(name, strategy);
            this.call = call;
        }

        @Override
        public void apply(SignUpEnterEmailView mvpView) {
            call.accept(mvpView);
        }
    }

    private void run(String name, Class<? extends StateStrategy> strategy, Consumer<SignUpEnterEmailView> call) {
        Command command = new Command(name, strategy, call);
        // Filed before the view check, so a call made while no view is attached is still queued:
        // one-shot commands wait for the next attach, tagged ones replace an earlier call of the
        // same method.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (SignUpEnterEmailView view : views) {
            call.accept(view);
        }
        // OneExecution drops the command here once views have run it; AddToEndSingleTag keeps it
        // for views that attach later.
        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorCode(int code) {
        run("showErrorCode", AddToEndSingleTagStrategy.class, view -> view.showErrorCode(code));
    }

    @Override
    public void showHelp(HelpArticle article) {
        run("showHelp", AddToEndSingleTagStrategy.class, view -> view.showHelp(article));
    }

    @Override
    public void showLoading() {
        // One-shot, so a view recreated while loading is not shown the loading state again from
        // the queue, and a later hideLoading is likewise not replayed.
        run("showLoading", OneExecutionStateStrategy.class, view -> view.showLoading());
    }

    @Override
    public void hideLoading() {
        run("hideLoading", OneExecutionStateStrategy.class, view -> view.hideLoading());
    }

    @Override
    public void showContent() {
        run("showContent", AddToEndSingleTagStrategy.class, view -> view.showContent());
    }

    @Override
    public void showEmailSent() {
        run("showEmailSent", OneExecutionStateStrategy.class, view -> view.showEmailSent());
    }

    @Override
    public void closeScreen() {
        // Kept in the queue, so each view that attaches after this call is closed again on attach.
        run("closeScreen", AddToEndSingleTagStrategy.class, view -> view.closeScreen());
    }

    @Override
    public void clearFields() {
        run("clearFields", OneExecutionStateStrategy.class, view -> view.clearFields());
    }

    @Override
    public void hideKeyboard() {
        run("hideKeyboard", OneExecutionStateStrategy.class, view -> view.hideKeyboard());
    }

    @Override
    public void navigateBack() {
        run("navigateBack", OneExecutionStateStrategy.class, view -> view.navigateBack());
    }

    @Override
    public void navigateToSetupTalmeLio(int index, EmailAuthentication authentication, boolean mTapToGoBack, boolean isEmailVerified) {
        // The lambda captures the values at call time; with no view attached they are delivered
        // unchanged at the next attach.
        run("navigateToSetupTalmeLio", OneExecutionStateStrategy.class, view -> view.navigateToSetupTalmeLio(index, authentication, mTapToGoBack, isEmailVerified));
    }

    @Override
    public void navigateToEmailSetup(int index, EmailAuthentication authentication, boolean isEmailChange, boolean isEmailVerified) {
        run("navigateToEmailSetup", OneExecutionStateStrategy.class, view -> view.navigateToEmailSetup(index, authentication, isEmailChange, isEmailVerified));
    }

    @Override
    public void navigateToEmailVerification(int index, EmailAuthentication authentication, boolean isEmailChange, boolean isEmailVerified) {
        run("navigateToEmailVerification", OneExecutionStateStrategy.class, view -> view.navigateToEmailVerification(index, authentication, isEmailChange, isEmailVerified));
    }

    @Override
    public void showConfirmation() {
        run("showConfirmation", OneExecutionStateStrategy.class, view -> view.showConfirmation());
    }

    @Override
    public void showSuccess() {
        run("showSuccess", OneExecutionStateStrategy.class, view -> view.showSuccess());
    }

    @Override
    public void showRetry() {
        run("showRetry", OneExecutionStateStrategy.class, view -> view.showRetry());
    }

    @Override
    public void setEmailVisible(boolean visible) {
        // Only the last visibility is replayed: true then false leaves just the false call queued.
        run("setEmailVisible", AddToEndSingleTagStrategy.class, view -> view.setEmailVisible(visible));
    }

    @Override
    public void updateTwoFactorState(int index, boolean isEmailChanged, boolean mTapToGoBack) {
        run("updateTwoFactorState", OneExecutionStateStrategy.class, view -> view.updateTwoFactorState(index, isEmailChanged, mTapToGoBack));
    }

}
