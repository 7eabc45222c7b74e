/*
 * Queues each EmailAuthenticationView call as a Moxy command through run, then hands it to every
 * attached view. The confirmation, pending and retry calls and close are one-execution: they reach
 * only the views attached when they run, or else the next view to attach. Every other call is kept
 * under its own method name and replayed to later views in the order of each method's last call.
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
 * Records the EmailAuthenticationView commands for views that attach later: the screen's set-up and state are
 * kept and replayed to a recreated view; moves to other screens, dialogs and messages are delivered
 * once.
 */
public class EmailAuthenticationViewState extends MvpViewState<EmailAuthenticationView> implements EmailAuthenticationView {

    /**
     * The command's name is also its tag, so a kept call replaces only its own earlier command.
     */
    private class Command extends ViewCommand<EmailAuthenticationView> {
        private final Consumer<EmailAuthenticationView> call;

        Command(String name, Class<? extends StateStrategy> strategy, Consumer<EmailAuthenticationView> call) {
            super(name, strategy);
            this.call = call;
        }

        @Override
        public void apply(EmailAuthenticationView mvpView) {
            call.accept(mvpView);
        }
    }

    /**
     * Records before delivering. With no attached view it returns before afterApply, so a
     * one-execution command waits in the queue for the next view.
     */
    private void run(String name, Class<? extends StateStrategy> strategy, Consumer<EmailAuthenticationView> call) {
        Command command = new Command(name, strategy, call);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (EmailAuthenticationView view : views) {
            call.accept(view);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showHelp(HelpArticle helpArticle) {
        run("showHelp", AddToEndSingleTagStrategy.class, view -> view.showHelp(helpArticle));
    }

    @Override
    public void showProgress() {
        // showProgress and hideProgress have separate tags, so both can be queued. For example,
        // showProgress, hideProgress, showProgress leaves hideProgress then showProgress in the
        // queue, and a reattached view ends with progress shown.
        run("showProgress", AddToEndSingleTagStrategy.class, view -> view.showProgress());
    }

    @Override
    public void hideProgress() {
        run("hideProgress", AddToEndSingleTagStrategy.class, view -> view.hideProgress());
    }

    @Override
    public void showEmailConfirmation(int state, EmailAuthentication authentication, boolean isRetried, boolean isSuccessful) {
        // The four arguments are captured in the lambda. A view that attaches after delivery does
        // not see this confirmation again.
        run("showEmailConfirmation", OneExecutionStateStrategy.class, view -> view.showEmailConfirmation(state, authentication, isRetried, isSuccessful));
    }

    @Override
    public void showEmailPending(int state, EmailAuthentication authentication, boolean isRetried, boolean isSuccessful) {
        run("showEmailPending", OneExecutionStateStrategy.class, view -> view.showEmailPending(state, authentication, isRetried, isSuccessful));
    }

    @Override
    public void showEmailRetry(int state, EmailAuthentication authentication, boolean isRetried, boolean isSuccessful) {
        run("showEmailRetry", OneExecutionStateStrategy.class, view -> view.showEmailRetry(state, authentication, isRetried, isSuccessful));
    }

    @Override
    public void setLoading(boolean isLoading) {
        run("setLoading", AddToEndSingleTagStrategy.class, view -> view.setLoading(isLoading));
    }

    @Override
    public void showSuccess() {
        run("showSuccess", AddToEndSingleTagStrategy.class, view -> view.showSuccess());
    }

    @Override
    public void onEmailSent() {
        // onEmailSent, onEmailVerified, onResendSuccess and onCancel are kept, so each view that
        // attaches later receives them again through replay.
        run("onEmailSent", AddToEndSingleTagStrategy.class, view -> view.onEmailSent());
    }

    @Override
    public void showErrorMessage(int error) {
        run("showErrorMessage", AddToEndSingleTagStrategy.class, view -> view.showErrorMessage(error));
    }

    @Override
    public void onCancel() {
        run("onCancel", AddToEndSingleTagStrategy.class, view -> view.onCancel());
    }

    @Override
    public void onEmailVerified() {
        run("onEmailVerified", AddToEndSingleTagStrategy.class, view -> view.onEmailVerified());
    }

    @Override
    public void onResendSuccess() {
        run("onResendSuccess", AddToEndSingleTagStrategy.class, view -> view.onResendSuccess());
    }

    @Override
    public void close() {
        // close runs once, and replay does not close a view that attaches afterwards.
        run("close", OneExecutionStateStrategy.class, view -> view.close());
    }

}
