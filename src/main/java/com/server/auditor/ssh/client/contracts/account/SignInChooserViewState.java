/*
 * Routes every AccountSsoView call through run, which queues a named Moxy command and then applies
 * the call to each attached view. Mode, sign-in options, initial state, buttons and progress are
 * kept with the add-to-end-single-tag strategy under each method's name and replayed to later
 * views. Navigation to sign-in or sign-up, activity results, errors, messages, and the complete,
 * cancel and dismiss calls are one-execution and leave the queue once a view has run them.
 */
package com.server.auditor.ssh.client.contracts.account;

import android.content.Intent;
import com.server.auditor.ssh.client.models.account.FirebaseSingleSignOnAuthentication;
import java.util.function.Consumer;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * Records the AccountSsoView commands for views that attach later: the screen's set-up and state are
 * kept and replayed to a recreated view; moves to other screens, dialogs and messages are delivered
 * once.
 */
public class SignInChooserViewState extends MvpViewState<AccountSsoView> implements AccountSsoView {

    /**
     * The name passed in is the tag that the add-to-end-single-tag strategy matches. apply repeats
     * the captured call during replay.
     */
    private class Command extends ViewCommand<AccountSsoView> {
        private final Consumer<AccountSsoView> call;

        Command(String name, Class<? extends StateStrategy> strategy, Consumer<AccountSsoView> call) {
            super(name, strategy);
            this.call = call;
        }

        @Override
        public void apply(AccountSsoView mvpView) {
            call.accept(mvpView);
        }
    }

    /**
     * With no view attached the command is only queued. afterApply is skipped, so one-execution
     * calls such as navigateToSignIn wait for the next view to attach.
     */
    private void run(String name, Class<? extends StateStrategy> strategy, Consumer<AccountSsoView> call) {
        Command command = new Command(name, strategy, call);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AccountSsoView view : views) {
            call.accept(view);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void applyMode(int mode) {
        run("applyMode", AddToEndSingleTagStrategy.class, view -> view.applyMode(mode));
    }

    @Override
    public void initView() {
        run("initView", AddToEndSingleTagStrategy.class, view -> view.initView());
    }

    @Override
    public void processActivityResult(Intent signInIntent) {
        // The Intent stays in the queue until a view runs the command and is then removed, so a
        // view that attaches later does not process it again.
        run("processActivityResult", OneExecutionStateStrategy.class, view -> view.processActivityResult(signInIntent));
    }

    @Override
    public void updateSignInOptions(int mode, boolean allowGoogle, boolean allowApple) {
        // The flags are forwarded in declared order, allowGoogle before allowApple, as in
        // showInitialState and showSignInButtons. navigateToSignIn and navigateToSignUp take
        // allowApple first.
        run("updateSignInOptions", AddToEndSingleTagStrategy.class, view -> view.updateSignInOptions(mode, allowGoogle, allowApple));
    }

    @Override
    public void navigateToSignIn(int mode, FirebaseSingleSignOnAuthentication currentUser, boolean allowApple, boolean allowGoogle) {
        run("navigateToSignIn", OneExecutionStateStrategy.class, view -> view.navigateToSignIn(mode, currentUser, allowApple, allowGoogle));
    }

    @Override
    public void navigateToSignUp(int mode, FirebaseSingleSignOnAuthentication currentUser, boolean allowApple, boolean allowGoogle) {
        run("navigateToSignUp", OneExecutionStateStrategy.class, view -> view.navigateToSignUp(mode, currentUser, allowApple, allowGoogle));
    }

    @Override
    public void showLoading() {
        // showLoading runs once, but hideProgress and showProgress are kept, so a reattached view
        // rebuilds progress from those two alone.
        run("showLoading", OneExecutionStateStrategy.class, view -> view.showLoading());
    }

    @Override
    public void hideProgress() {
        run("hideProgress", AddToEndSingleTagStrategy.class, view -> view.hideProgress());
    }

    @Override
    public void showProgress() {
        run("showProgress", AddToEndSingleTagStrategy.class, view -> view.showProgress());
    }

    @Override
    public void showError(String error) {
        run("showError", OneExecutionStateStrategy.class, view -> view.showError(error));
    }

    @Override
    public void showInitialState(int mode, boolean allowGoogle, boolean allowApple) {
        run("showInitialState", AddToEndSingleTagStrategy.class, view -> view.showInitialState(mode, allowGoogle, allowApple));
    }

    @Override
    public void showGenericError() {
        run("showGenericError", OneExecutionStateStrategy.class, view -> view.showGenericError());
    }

    @Override
    public void showSignInCancelled() {
        run("showSignInCancelled", OneExecutionStateStrategy.class, view -> view.showSignInCancelled());
    }

    @Override
    public void disableSignInButtons() {
        // disableSignInButtons and showSignInButtons have separate tags. Replay runs them in the
        // order of their last calls, so whichever was called last also runs last on a reattached
        // view.
        run("disableSignInButtons", AddToEndSingleTagStrategy.class, view -> view.disableSignInButtons());
    }

    @Override
    public void showSignInButtons(int mode, boolean allowGoogle, boolean allowApple) {
        run("showSignInButtons", AddToEndSingleTagStrategy.class, view -> view.showSignInButtons(mode, allowGoogle, allowApple));
    }

    @Override
    public void dismissGoogleSignIn() {
        run("dismissGoogleSignIn", OneExecutionStateStrategy.class, view -> view.dismissGoogleSignIn());
    }

    @Override
    public void completeSignIn() {
        run("completeSignIn", OneExecutionStateStrategy.class, view -> view.completeSignIn());
    }

    @Override
    public void cancelSignIn() {
        run("cancelSignIn", OneExecutionStateStrategy.class, view -> view.cancelSignIn());
    }

    @Override
    public void showMessage(String message) {
        run("showMessage", OneExecutionStateStrategy.class, view -> view.showMessage(message));
    }

    @Override
    public void showThrottlingError(int secondsRemaining) {
        // The remaining seconds are captured at call time. The command is not replayed, so a view
        // that attaches later gets nothing from it.
        run("showThrottlingError", OneExecutionStateStrategy.class, view -> view.showThrottlingError(secondsRemaining));
    }

}
