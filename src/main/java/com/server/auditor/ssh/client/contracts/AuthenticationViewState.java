/*
 * Wraps each AuthenticationView call in a Command that carries a name and a Moxy strategy, then
 * sends it through run. run registers the command with viewCommands and then applies it to every
 * attached view. The strategy decides what is kept for views that attach later. state keeps only
 * the latest command of each name. once holds a command until views have received it.
 */
package com.server.auditor.ssh.client.contracts;

import com.server.auditor.ssh.client.help.HelpArticle;
import com.server.auditor.ssh.client.models.account.AuthenticationModel;
import com.server.auditor.ssh.client.models.account.EmailAuthentication;

import java.util.function.Consumer;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * Records the AuthenticationView commands for views that attach later: the screen's set-up and
 * state are kept and replayed to a recreated view; moves, results and messages are delivered once.
 */
public class AuthenticationViewState extends MvpViewState<AuthenticationView> implements AuthenticationView {

    /**
     * Keeps the view call as a lambda, so one class serves every method; apply is used when the
     * view state replays a queued command to a view that attaches later.
     */
    private class Command extends ViewCommand<AuthenticationView> {
        private final Consumer<AuthenticationView> call;

        /**
         * The name is the command's tag, which AddToEndSingleTagStrategy uses to replace an
         * earlier queued command with the same name.
         */
        Command(String name, Class<? extends StateStrategy> strategy, Consumer<AuthenticationView> call) {
            super(name, strategy);
            this.call = call;
        }

        @Override
        public void apply(AuthenticationView mvpView) {
            call.accept(mvpView);
        }
    }

    private void run(String name, Class<? extends StateStrategy> strategy, Consumer<AuthenticationView> call) {
        Command command = new Command(name, strategy, call);
        // Queued before any view sees it, so with no view attached the command still waits to be
        // applied on attach.
        viewCommands.beforeApply(command);
        // Returning here skips afterApply, so a one-shot command stays queued until a view can
        // take it.
        if (hasNotView()) {
            return;
        }
        // Attached views get the lambda directly rather than going through Command.apply.
        for (AuthenticationView view : views) {
            call.accept(view);
        }
        // Lets the strategy drop a one-execution command now that the views have run it; state
        // commands stay queued for later views.
        viewCommands.afterApply(command);
    }

    private void state(String name, Consumer<AuthenticationView> call) {
        run(name, AddToEndSingleTagStrategy.class, call);
    }

    private void once(String name, Consumer<AuthenticationView> call) {
        run(name, OneExecutionStateStrategy.class, call);
    }

    /**
     * Moves, loading, progress, results and most messages are one-shot, so a recreated view does
     * not run them again.
     */
    @Override public void finishView() { once("finishView", AuthenticationView::finishView); }
    @Override public void showEmailError(String message) { once("showEmailError", view -> view.showEmailError(message)); }
    @Override public void showPasswordError(String message) { once("showPasswordError", view -> view.showPasswordError(message)); }
    @Override public void showForgotPassword() { once("showForgotPassword", AuthenticationView::showForgotPassword); }
    @Override public void showLogin() { once("showLogin", AuthenticationView::showLogin); }
    @Override public void showRegistration() { once("showRegistration", AuthenticationView::showRegistration); }
    /**
     * Button enablement, the email hint, the remember checkbox, help and the login error are
     * state, so a recreated view gets only the last value of each.
     */
    @Override public void setButtonsEnabled(boolean enabled) { state("setButtonsEnabled", view -> view.setButtonsEnabled(enabled)); }
    @Override public void showLoading() { once("showLoading", AuthenticationView::showLoading); }
    @Override public void hideLoading() { once("hideLoading", AuthenticationView::hideLoading); }
    @Override public void showSuccess() { once("showSuccess", AuthenticationView::showSuccess); }
    @Override public void showSignInProgress() { once("showSignInProgress", AuthenticationView::showSignInProgress); }
    @Override public void hideProgress() { once("hideProgress", AuthenticationView::hideProgress); }
    @Override public void showErrorCode(Integer errorCode) { once("showErrorCode", view -> view.showErrorCode(errorCode)); }
    @Override public void showRestoreSuccess() { once("showRestoreSuccess", AuthenticationView::showRestoreSuccess); }
    @Override public void showEmailHint(String message) { state("showEmailHint", view -> view.showEmailHint(message)); }
    @Override public void clearFields() { once("clearFields", AuthenticationView::clearFields); }
    @Override public void showEmailAuthentication(EmailAuthentication authentication, String userKey) { once("showEmailAuthentication", view -> view.showEmailAuthentication(authentication, userKey)); }
    @Override public void showAuthentication(AuthenticationModel authentication, String userKey) { once("showAuthentication", view -> view.showAuthentication(authentication, userKey)); }
    @Override public void setRememberChecked(boolean isRemember) { state("setRememberChecked", view -> view.setRememberChecked(isRemember)); }
    @Override public void showHelp(HelpArticle article) { state("showHelp", view -> view.showHelp(article)); }
    @Override public void showToast(String message) { once("showToast", view -> view.showToast(message)); }
    /**
     * Unlike the other messages, the login error is kept as state, so the last one shows again on
     * a recreated view.
     */
    @Override public void showLoginError(String message) { state("showLoginError", view -> view.showLoginError(message)); }
    /**
     * A sync error reaches the views attached when it is issued, or else the first view to attach.
     */
    @Override public void showSyncError(String message) { once("showSyncError", view -> view.showSyncError(message)); }
}
