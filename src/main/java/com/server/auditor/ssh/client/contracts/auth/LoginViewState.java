/*
 * Each LoginView call goes through run, which wraps the lambda in a Command tagged with the method
 * name, files it in Moxy's viewCommands queue, forwards it to every attached view and lets its
 * strategy keep or drop it. The form shown, progress, the password error, saved credentials,
 * remember-me, the general error and keyboard hiding are kept for replay; the email and username
 * errors, social login, the created account and the login errors run once.
 */
package com.server.auditor.ssh.client.contracts.auth;

import com.server.auditor.ssh.client.fragments.loginregistration.LoginErrorContainer;
import com.server.auditor.ssh.client.models.account.AuthenticationModel;
import java.util.function.Consumer;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * Records the LoginView commands for views that attach later: the screen's set-up and state are
 * kept and replayed to a recreated view; moves to other screens, dialogs and messages are delivered
 * once.
 */
public class LoginViewState extends MvpViewState<LoginView> implements LoginView {

    private class Command extends ViewCommand<LoginView> {
        private final Consumer<LoginView> call;

        Command(String name, Class<? extends StateStrategy> strategy, Consumer<LoginView> call) {
            super(name, strategy);
            this.call = call;
        }

        @Override
        public void apply(LoginView mvpView) {
            call.accept(mvpView);
        }
    }

    private void run(String name, Class<? extends StateStrategy> strategy, Consumer<LoginView> call) {
        Command command = new Command(name, strategy, call);
        // Queued first, so a call made with no view attached reaches the next view that attaches.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (LoginView view : views) {
            call.accept(view);
        }
        // OneExecution removes the command now that views have it; AddToEndSingleTag keeps it
        // queued.
        viewCommands.afterApply(command);
    }

    @Override
    public void showProgress() {
        // showProgress and hideProgress have separate tags, so both stay queued in call order:
        // after showProgress, hideProgress, showProgress the queue is hideProgress then
        // showProgress, and replay ends with progress shown.
        run("showProgress", AddToEndSingleTagStrategy.class, view -> view.showProgress());
    }

    @Override
    public void hideProgress() {
        run("hideProgress", AddToEndSingleTagStrategy.class, view -> view.hideProgress());
    }

    @Override
    public void showEmailError() {
        run("showEmailError", OneExecutionStateStrategy.class, view -> view.showEmailError());
    }

    @Override
    public void showPasswordError() {
        // Paired the same way with hidePasswordError: whichever was called last sits later in the
        // queue and wins on replay.
        run("showPasswordError", AddToEndSingleTagStrategy.class, view -> view.showPasswordError());
    }

    @Override
    public void hidePasswordError() {
        run("hidePasswordError", AddToEndSingleTagStrategy.class, view -> view.hidePasswordError());
    }

    @Override
    public void showRegistrationForm() {
        // Registration and login forms are kept under separate tags; replay applies both in the
        // order they were last called, ending on the latest form.
        run("showRegistrationForm", AddToEndSingleTagStrategy.class, view -> view.showRegistrationForm());
    }

    @Override
    public void showLoginForm() {
        run("showLoginForm", AddToEndSingleTagStrategy.class, view -> view.showLoginForm());
    }

    @Override
    public void hideKeyboard() {
        // Kept rather than one-shot, so each view that attaches after this call hides the keyboard
        // again.
        run("hideKeyboard", AddToEndSingleTagStrategy.class, view -> view.hideKeyboard());
    }

    @Override
    public void showUsernameError(String message) {
        run("showUsernameError", OneExecutionStateStrategy.class, view -> view.showUsernameError(message));
    }

    @Override
    public void showSocialLogin() {
        run("showSocialLogin", OneExecutionStateStrategy.class, view -> view.showSocialLogin());
    }

    @Override
    public void showAccountCreated(AuthenticationModel model, String loginType) {
        run("showAccountCreated", OneExecutionStateStrategy.class, view -> view.showAccountCreated(model, loginType));
    }

    @Override
    public void showSavedCredentials() {
        run("showSavedCredentials", AddToEndSingleTagStrategy.class, view -> view.showSavedCredentials());
    }

    @Override
    public void showGeneralError(String error) {
        // Only the latest error string is kept; a later call with another message replaces it in
        // the queue.
        run("showGeneralError", AddToEndSingleTagStrategy.class, view -> view.showGeneralError(error));
    }

    @Override
    public void showLoginErrors(LoginErrorContainer loginErrorContainer) {
        run("showLoginErrors", OneExecutionStateStrategy.class, view -> view.showLoginErrors(loginErrorContainer));
    }

    @Override
    public void setRememberMe(boolean rememberMe) {
        run("setRememberMe", AddToEndSingleTagStrategy.class, view -> view.setRememberMe(rememberMe));
    }

}
