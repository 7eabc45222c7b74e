/*
 * Every AccountAuthView call is turned by run into a Command holding a lambda. The command is
 * recorded in viewCommands under the method's name and then applied to each attached view.
 * Tag-kept commands hold the latest value per method and are replayed to a recreated view, so the
 * visible form, loading and error state come back. Navigation, authentication dialogs and other
 * one-shot calls are removed from the queue after a view has run them. With no view attached
 * nothing runs, but the queue still changes.
 */
package com.server.auditor.ssh.client.contracts.account;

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
 * Records the AccountAuthView commands for views that attach later: the screen's set-up and state are
 * kept and replayed to a recreated view; moves to other screens, dialogs and messages are delivered
 * once.
 */
public class AccountAuthViewState extends MvpViewState<AccountAuthView> implements AccountAuthView {

    /**
     * A single class serves every command. The name passed as tag is what distinguishes entries
     * for AddToEndSingleTagStrategy, so names must stay unique per method.
     */
    private class Command extends ViewCommand<AccountAuthView> {
        private final Consumer<AccountAuthView> call;

        Command(String name, Class<? extends StateStrategy> strategy, Consumer<AccountAuthView> call) {
            super(name, strategy);
            this.call = call;
        }

        @Override
        public void apply(AccountAuthView mvpView) {
            call.accept(mvpView);
        }
    }

    /**
     * beforeApply must come first: skipping it when no view is attached would lose calls such as
     * navigateBack. afterApply runs only after delivery, since that is where one-shot entries
     * leave the queue.
     */
    private void run(String name, Class<? extends StateStrategy> strategy, Consumer<AccountAuthView> call) {
        Command command = new Command(name, strategy, call);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AccountAuthView view : views) {
            call.accept(view);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setEmailVisible(boolean visible) {
        run("setEmailVisible", AddToEndSingleTagStrategy.class, view -> view.setEmailVisible(visible));
    }

    @Override
    public void finishView() {
        run("finishView", OneExecutionStateStrategy.class, view -> view.finishView());
    }

    @Override
    public void hideKeyboard() {
        run("hideKeyboard", OneExecutionStateStrategy.class, view -> view.hideKeyboard());
    }

    @Override
    public void setLoading(boolean visible) {
        // setLoading(true) followed by setLoading(false) leaves only the false entry, so a
        // reattached view does not come back in the loading state.
        run("setLoading", AddToEndSingleTagStrategy.class, view -> view.setLoading(visible));
    }

    @Override
    public void showContent() {
        run("showContent", OneExecutionStateStrategy.class, view -> view.showContent());
    }

    @Override
    public void hideContent() {
        run("hideContent", AddToEndSingleTagStrategy.class, view -> view.hideContent());
    }

    @Override
    public void showErrorMessage(String message) {
        run("showErrorMessage", AddToEndSingleTagStrategy.class, view -> view.showErrorMessage(message));
    }

    @Override
    public void showLoginScreen() {
        run("showLoginScreen", OneExecutionStateStrategy.class, view -> view.showLoginScreen());
    }

    @Override
    public void showWelcome() {
        run("showWelcome", OneExecutionStateStrategy.class, view -> view.showWelcome());
    }

    @Override
    public void setSaveButtonEnabled(boolean enabled) {
        run("setSaveButtonEnabled", AddToEndSingleTagStrategy.class, view -> view.setSaveButtonEnabled(enabled));
    }

    @Override
    public void navigateToUnlockWithPassword(int login_type, AuthenticationModel model, boolean has_password, boolean is_sync) {
        // One-shot: the navigation, with its login type, model and flags, happens once, on the
        // present view or on the first view to attach.
        run("navigateToUnlockWithPassword", OneExecutionStateStrategy.class, view -> view.navigateToUnlockWithPassword(login_type, model, has_password, is_sync));
    }

    @Override
    public void navigateBack() {
        run("navigateBack", OneExecutionStateStrategy.class, view -> view.navigateBack());
    }

    @Override
    public void showAuthenticationDetails(AuthenticationModel model, String secret_key) {
        // The secret key is held only while this one-shot entry is queued; afterApply removes it
        // once a view has shown the details.
        run("showAuthenticationDetails", OneExecutionStateStrategy.class, view -> view.showAuthenticationDetails(model, secret_key));
    }

    @Override
    public void showPasswordError(HelpArticle article) {
        run("showPasswordError", AddToEndSingleTagStrategy.class, view -> view.showPasswordError(article));
    }

    @Override
    public void showEmail(String email) {
        run("showEmail", OneExecutionStateStrategy.class, view -> view.showEmail(email));
    }

    @Override
    public void showEmailForm() {
        run("showEmailForm", AddToEndSingleTagStrategy.class, view -> view.showEmailForm());
    }

    @Override
    public void showSuccess() {
        run("showSuccess", AddToEndSingleTagStrategy.class, view -> view.showSuccess());
    }

    @Override
    public void showPasswordForm() {
        run("showPasswordForm", AddToEndSingleTagStrategy.class, view -> view.showPasswordForm());
    }

    @Override
    public void showLoginThrottled(HelpArticle article) {
        // Kept by tag, so a recreated view shows the throttling notice again with the same help
        // article.
        run("showLoginThrottled", AddToEndSingleTagStrategy.class, view -> view.showLoginThrottled(article));
    }

    @Override
    public void showEmailAuthentication(EmailAuthentication authentication, String secret_key) {
        // One-shot, like showAuthenticationDetails, so the entry holding the secret key is removed
        // once a view has run it.
        run("showEmailAuthentication", OneExecutionStateStrategy.class, view -> view.showEmailAuthentication(authentication, secret_key));
    }

    @Override
    public void showProgress() {
        run("showProgress", AddToEndSingleTagStrategy.class, view -> view.showProgress());
    }

    @Override
    public void hideProgress() {
        run("hideProgress", OneExecutionStateStrategy.class, view -> view.hideProgress());
    }

}
