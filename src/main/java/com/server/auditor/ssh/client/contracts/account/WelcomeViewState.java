/*
 * Moxy view state for the welcome screen. Every WelcomeView call becomes a command that is
 * recorded in the queue before the attached-view check, forwarded to all attached views, and
 * settled by its strategy. Only the two setup calls, initView and initWelcomeSlider, use
 * add-to-end-single and are replayed to a view that attaches later. Slide changes, tab dots,
 * button type and navigation are one-shot, so a later view receives them only while they are still
 * pending.
 */
package com.server.auditor.ssh.client.contracts.account;

import com.server.auditor.ssh.client.presenters.account.WelcomeScreenPresenter;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class WelcomeViewState extends MvpViewState<WelcomeView> implements WelcomeView {
    @Override
    public void updateTabDotsVisibility(boolean visibility) {
        UpdateTabDotsVisibilityCommand command = new UpdateTabDotsVisibilityCommand(visibility);
        // Recording first means a visibility change issued while no view is attached is delivered
        // on the next attach.
        viewCommands.beforeApply(command);

        if(hasNotView())
            return;

        for(WelcomeView view : views)
            view.updateTabDotsVisibility(visibility);

        // For this one-shot command, afterApply removes it from the queue, so later attaches do
        // not receive it again.
        viewCommands.afterApply(command);
    }

    @Override
    public void updateProceedButtonType(WelcomeScreenPresenter.WelcomeAction type) {
        UpdateProceedButtonTypeCommand command = new UpdateProceedButtonTypeCommand(type);
        viewCommands.beforeApply(command);

        if(hasNotView())
            return;

        for(WelcomeView view : views)
            view.updateProceedButtonType(type);

        viewCommands.afterApply(command);
    }

    @Override
    public void slideToPage(int pageNumber, boolean showSingUp) {
        // The second argument is passed on unchanged and stored in the command's animate field,
        // matching its position in WelcomeView.slideToPage.
        SlideToPageCommand command = new SlideToPageCommand(pageNumber, showSingUp);
        viewCommands.beforeApply(command);

        if(hasNotView())
            return;

        for(WelcomeView view : views)
            view.slideToPage(pageNumber, showSingUp);

        viewCommands.afterApply(command);
    }

    @Override
    public void initView() {
        InitViewCommand command = new InitViewCommand();
        viewCommands.beforeApply(command);

        if(hasNotView())
            return;

        for(WelcomeView view : views)
            view.initView();

        viewCommands.afterApply(command);
    }

    @Override
    public void initWelcomeSlider(List<Integer> slides) {
        // The slider list goes into an add-to-end-single command, so a view attaching later is
        // given the most recent list passed here.
        InitWelcomeSliderCommand command = new InitWelcomeSliderCommand(slides);
        viewCommands.beforeApply(command);

        if(hasNotView())
            return;

        for(WelcomeView view : views)
            view.initWelcomeSlider(slides);

        viewCommands.afterApply(command);
    }

    @Override
    public void navigateToSignUpChooserScreen(int pageNumber, boolean showCreateMasterPasswordHint, boolean canUseTouchID) {
        // The second flag is stored as fromCreateMasterPassword. All three values are forwarded in
        // the order the interface declares.
        NavigateToSignUpChooserScreenCommand command = new NavigateToSignUpChooserScreenCommand(pageNumber, showCreateMasterPasswordHint, canUseTouchID);
        viewCommands.beforeApply(command);

        if(hasNotView())
            return;

        for(WelcomeView view : views)
            view.navigateToSignUpChooserScreen(pageNumber, showCreateMasterPasswordHint, canUseTouchID);

        viewCommands.afterApply(command);
    }

    @Override
    public void finishNotInitiated() {
        FinishNotInitiatedCommand command = new FinishNotInitiatedCommand();
        viewCommands.beforeApply(command);

        if(hasNotView())
            return;

        for(WelcomeView view : views)
            view.finishNotInitiated();

        viewCommands.afterApply(command);
    }

    public class UpdateTabDotsVisibilityCommand extends ViewCommand<WelcomeView> {
        public final boolean visible;

        UpdateTabDotsVisibilityCommand(boolean visibility) {
            // This command is one-shot: a tab-dot change that has already been applied is not
            // replayed when the view is recreated.
            super("updateTabDotsVisibility", OneExecutionStateStrategy.class);

            this.visible = visibility;
        }

        @Override
        public void apply(WelcomeView view) {
            view.updateTabDotsVisibility(visible);
        }
    }

    public class UpdateProceedButtonTypeCommand extends ViewCommand<WelcomeView> {
        public final WelcomeScreenPresenter.WelcomeAction type;

        UpdateProceedButtonTypeCommand(WelcomeScreenPresenter.WelcomeAction type) {
            super("updateProceedButtonType", OneExecutionStateStrategy.class);

            this.type = type;
        }

        @Override
        public void apply(WelcomeView view) {
            view.updateProceedButtonType(type);
        }
    }

    public class SlideToPageCommand extends ViewCommand<WelcomeView> {
        /**
         * Page index and animation flag are captured so that a slide issued with no view attached
         * runs once when a view attaches.
         */
        public final int pageNumber;
        public final boolean animate;

        SlideToPageCommand(int pageNumber, boolean animate) {
            super("slideToPage", OneExecutionStateStrategy.class);

            this.pageNumber = pageNumber;
            this.animate = animate;
        }

        @Override
        public void apply(WelcomeView view) {
            view.slideToPage(pageNumber, animate);
        }
    }

    public class InitViewCommand extends ViewCommand<WelcomeView> {
        InitViewCommand() {
            // Add-to-end-single keeps only the newest initView in the queue and leaves it there
            // after applying, so each attaching view runs its setup.
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(WelcomeView view) {
            view.initView();
        }
    }

    public class InitWelcomeSliderCommand extends ViewCommand<WelcomeView> {
        public final List<Integer> slides;

        InitWelcomeSliderCommand(List<Integer> slides) {
            // It shares the add-to-end-single strategy with initView but is a different command,
            // so queuing a slider command never displaces the initView command.
            super("initWelcomeSlider", AddToEndSingleStrategy.class);

            this.slides = slides;
        }

        @Override
        public void apply(WelcomeView view) {
            view.initWelcomeSlider(slides);
        }
    }

    public class NavigateToSignUpChooserScreenCommand extends ViewCommand<WelcomeView> {
        public final int pageNumber;
        public final boolean fromCreateMasterPassword;
        public final boolean canUseTouchID;

        NavigateToSignUpChooserScreenCommand(int pageNumber, boolean fromCreateMasterPassword, boolean canUseTouchID) {
            // Navigation is one-shot, so a view attaching after it has been applied does not
            // navigate again.
            super("navigateToSignUpChooserScreen", OneExecutionStateStrategy.class);

            this.pageNumber = pageNumber;
            this.fromCreateMasterPassword = fromCreateMasterPassword;
            this.canUseTouchID = canUseTouchID;
        }

        @Override
        public void apply(WelcomeView view) {
            view.navigateToSignUpChooserScreen(pageNumber, fromCreateMasterPassword, canUseTouchID);
        }
    }

    public class FinishNotInitiatedCommand extends ViewCommand<WelcomeView> {
        FinishNotInitiatedCommand() {
            // Finishing is delivered once; if no view is attached when it is called, it runs when
            // the next view attaches.
            super("finishNotInitiated", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(WelcomeView view) {
            view.finishNotInitiated();
        }
    }

}
