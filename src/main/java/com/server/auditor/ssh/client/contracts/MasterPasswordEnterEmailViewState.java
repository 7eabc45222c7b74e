/*
 * Wraps each call of the email step's view in an anonymous Moxy command and sends it through the
 * private apply helper. That helper queues the command, runs it on every attached view and lets
 * the strategy settle it. Field text, the next button, the email error and the screen-ready set-up
 * keep their latest values for a recreated view. Progress is kept under one shared tag. Focus
 * changes, other errors, reCAPTCHA, SSO and navigation are one-shot. A call made with no view
 * attached stays queued for the next view.
 */
package com.server.auditor.ssh.client.contracts;

import com.server.auditor.ssh.client.help.HelpArticle;
import com.server.auditor.ssh.client.models.account.AuthenticationModel;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Moxy view state of MasterPasswordEnterEmailView: each call is queued as a command, applied to
 * the attached views and replayed to views that attach later, as the command's strategy says
 * (state setters are kept, one-shot events run once).
 */
public class MasterPasswordEnterEmailViewState extends MvpViewState<MasterPasswordEnterEmailView> implements MasterPasswordEnterEmailView {

    /**
     * beforeApply runs first so the command is queued under its strategy whether or not a view is
     * there.
     */
    private void apply(ViewCommand<MasterPasswordEnterEmailView> command) {
        viewCommands.beforeApply(command);
        // Skipping afterApply here leaves a one-shot command such as navigateToPasswordScreen in
        // the queue, so it is delivered when the screen reattaches rather than lost.
        if (hasNotView()) {
            return;
        }
        for (MasterPasswordEnterEmailView view : views) {
            command.apply(view);
        }
        // Reached only after every attached view ran the command; a one-shot strategy removes it
        // from the queue here.
        viewCommands.afterApply(command);
    }

    @Override
    public void onScreenReady() {
        // AddToEndSingleStrategy compares command classes, and each anonymous class here is its
        // own class, so this replaces only an earlier onScreenReady.
        apply(new ViewCommand<MasterPasswordEnterEmailView>("onScreenReady", AddToEndSingleStrategy.class) {
            @Override
            public void apply(MasterPasswordEnterEmailView view) {
                view.onScreenReady();
            }
        });
    }

    @Override
    public void setEmailText(final String email) {
        // The latest email text wins: setting "a" and then "ab" replays only "ab" to a recreated
        // view.
        apply(new ViewCommand<MasterPasswordEnterEmailView>("setEmailText", AddToEndSingleStrategy.class) {
            @Override
            public void apply(MasterPasswordEnterEmailView view) {
                view.setEmailText(email);
            }
        });
    }

    @Override
    public void setNextButtonEnabled(final boolean enabled) {
        // Kept so the button's last enabled state survives recreation; false then true replays
        // true.
        apply(new ViewCommand<MasterPasswordEnterEmailView>("setNextButtonEnabled", AddToEndSingleStrategy.class) {
            @Override
            public void apply(MasterPasswordEnterEmailView view) {
                view.setNextButtonEnabled(enabled);
            }
        });
    }

    @Override
    public void clearEmailFocus() {
        // Focus changes are one-shot, so an old request does not move the focus again in a
        // recreated view.
        apply(new ViewCommand<MasterPasswordEnterEmailView>("clearEmailFocus", OneExecutionStateStrategy.class) {
            @Override
            public void apply(MasterPasswordEnterEmailView view) {
                view.clearEmailFocus();
            }
        });
    }

    @Override
    public void requestEmailFocus() {
        apply(new ViewCommand<MasterPasswordEnterEmailView>("requestEmailFocus", OneExecutionStateStrategy.class) {
            @Override
            public void apply(MasterPasswordEnterEmailView view) {
                view.requestEmailFocus();
            }
        });
    }

    @Override
    public void showEmailError(final HelpArticle article) {
        // The email error is kept and replayed with its article, unlike showGeneralError below,
        // which is shown once.
        apply(new ViewCommand<MasterPasswordEnterEmailView>("showEmailError", AddToEndSingleStrategy.class) {
            @Override
            public void apply(MasterPasswordEnterEmailView view) {
                view.showEmailError(article);
            }
        });
    }

    @Override
    public void showGeneralError(final HelpArticle article) {
        apply(new ViewCommand<MasterPasswordEnterEmailView>("showGeneralError", OneExecutionStateStrategy.class) {
            @Override
            public void apply(MasterPasswordEnterEmailView view) {
                view.showGeneralError(article);
            }
        });
    }

    @Override
    public void showErrorMessage(final String errorMessage) {
        // The message string is captured at call time and delivered once; it is not replayed to a
        // recreated view.
        apply(new ViewCommand<MasterPasswordEnterEmailView>("showErrorMessage", OneExecutionStateStrategy.class) {
            @Override
            public void apply(MasterPasswordEnterEmailView view) {
                view.showErrorMessage(errorMessage);
            }
        });
    }

    @Override
    public void showUserNotExist() {
        apply(new ViewCommand<MasterPasswordEnterEmailView>("showUserNotExist", OneExecutionStateStrategy.class) {
            @Override
            public void apply(MasterPasswordEnterEmailView view) {
                view.showUserNotExist();
            }
        });
    }

    @Override
    public void showUserNotMigrated() {
        apply(new ViewCommand<MasterPasswordEnterEmailView>("showUserNotMigrated", OneExecutionStateStrategy.class) {
            @Override
            public void apply(MasterPasswordEnterEmailView view) {
                view.showUserNotMigrated();
            }
        });
    }

    @Override
    public void showInternetAvailable() {
        apply(new ViewCommand<MasterPasswordEnterEmailView>("showInternetAvailable", OneExecutionStateStrategy.class) {
            @Override
            public void apply(MasterPasswordEnterEmailView view) {
                view.showInternetAvailable();
            }
        });
    }

    @Override
    public void showUnexpectedError() {
        apply(new ViewCommand<MasterPasswordEnterEmailView>("showUnexpectedError", OneExecutionStateStrategy.class) {
            @Override
            public void apply(MasterPasswordEnterEmailView view) {
                view.showUnexpectedError();
            }
        });
    }

    @Override
    public void showGenericError() {
        apply(new ViewCommand<MasterPasswordEnterEmailView>("showGenericError", OneExecutionStateStrategy.class) {
            @Override
            public void apply(MasterPasswordEnterEmailView view) {
                view.showGenericError();
            }
        });
    }

    @Override
    public void showThrottledMessage(final int seconds) {
        // The seconds value is captured at call time and passed on as is; a view attaching after
        // delivery does not see the message.
        apply(new ViewCommand<MasterPasswordEnterEmailView>("showThrottledMessage", OneExecutionStateStrategy.class) {
            @Override
            public void apply(MasterPasswordEnterEmailView view) {
                view.showThrottledMessage(seconds);
            }
        });
    }

    @Override
    public void showProgress() {
        // Shares the progress tag with hideProgress under AddToEndSingleTagStrategy, so the queue
        // holds only the newer of the two; show then hide leaves just hide.
        apply(new ViewCommand<MasterPasswordEnterEmailView>("progress", AddToEndSingleTagStrategy.class) {
            @Override
            public void apply(MasterPasswordEnterEmailView view) {
                view.showProgress();
            }
        });
    }

    @Override
    public void hideProgress() {
        apply(new ViewCommand<MasterPasswordEnterEmailView>("progress", AddToEndSingleTagStrategy.class) {
            @Override
            public void apply(MasterPasswordEnterEmailView view) {
                view.hideProgress();
            }
        });
    }

    @Override
    public void startRecaptcha() {
        // One-shot, so a recreated view does not start a second reCAPTCHA.
        apply(new ViewCommand<MasterPasswordEnterEmailView>("startRecaptcha", OneExecutionStateStrategy.class) {
            @Override
            public void apply(MasterPasswordEnterEmailView view) {
                view.startRecaptcha();
            }
        });
    }

    @Override
    public void openSsoWebView(final String url) {
        // The URL is captured at call time; a view that attaches after delivery does not reopen
        // the web view.
        apply(new ViewCommand<MasterPasswordEnterEmailView>("openSsoWebView", OneExecutionStateStrategy.class) {
            @Override
            public void apply(MasterPasswordEnterEmailView view) {
                view.openSsoWebView(url);
            }
        });
    }

    @Override
    public void navigateToLogoutFlow() {
        apply(new ViewCommand<MasterPasswordEnterEmailView>("navigateToLogoutFlow", OneExecutionStateStrategy.class) {
            @Override
            public void apply(MasterPasswordEnterEmailView view) {
                view.navigateToLogoutFlow();
            }
        });
    }

    @Override
    public void navigateToPasswordScreen(final AuthenticationModel authenticationModel) {
        // The authentication model is held by reference in the command until delivery and then
        // dropped with it.
        apply(new ViewCommand<MasterPasswordEnterEmailView>("navigateToPasswordScreen", OneExecutionStateStrategy.class) {
            @Override
            public void apply(MasterPasswordEnterEmailView view) {
                view.navigateToPasswordScreen(authenticationModel);
            }
        });
    }

    @Override
    public void finishWithResult() {
        // One-shot, so a view recreated after the finish is not finished again.
        apply(new ViewCommand<MasterPasswordEnterEmailView>("finishWithResult", OneExecutionStateStrategy.class) {
            @Override
            public void apply(MasterPasswordEnterEmailView view) {
                view.finishWithResult();
            }
        });
    }
}
