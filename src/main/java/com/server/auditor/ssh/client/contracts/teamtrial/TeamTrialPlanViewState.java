/*
 * Moxy view state for TeamTrialPlanView that forwards calls to attached views and also keeps a
 * command queue for views that attach later. Every method follows the same order: build the
 * command, pass it to beforeApply, stop if there is no view, call each view, then call afterApply.
 * initView uses a strategy that keeps only its latest instance for replay, while both navigation
 * commands are removed once applied.
 */
package com.server.auditor.ssh.client.contracts.teamtrial;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class TeamTrialPlanViewState extends MvpViewState<TeamTrialPlanView> implements TeamTrialPlanView {

    @Override
    public void initView() {
        InitViewCommand command = new InitViewCommand();
        viewCommands.beforeApply(command);

        // Without a view, afterApply is skipped, so a one-shot command stays queued for the next
        // view that attaches.
        if (hasNotView()) {
            return;
        }

        for (TeamTrialPlanView view : views) {
            view.initView();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void navigateToChoosePlanScreen() {
        NavigateToChoosePlanScreenCommand command = new NavigateToChoosePlanScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialPlanView view : views) {
            view.navigateToChoosePlanScreen();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openSupportSitePage() {
        OpenSupportSitePageCommand command = new OpenSupportSitePageCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialPlanView view : views) {
            view.openSupportSitePage();
        }

        viewCommands.afterApply(command);
    }

    public class InitViewCommand extends ViewCommand<TeamTrialPlanView> {
        InitViewCommand() {
            // Replacing earlier initView commands means a reattached view is initialised once, not
            // once for every past call.
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TeamTrialPlanView viewObject) {
            viewObject.initView();
        }
    }

    public class NavigateToChoosePlanScreenCommand extends ViewCommand<TeamTrialPlanView> {
        NavigateToChoosePlanScreenCommand() {
            // Navigation is applied once and then dropped, so a reattached view does not navigate
            // again.
            super("navigateToChoosePlanScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TeamTrialPlanView viewObject) {
            viewObject.navigateToChoosePlanScreen();
        }
    }

    public class OpenSupportSitePageCommand extends ViewCommand<TeamTrialPlanView> {
        OpenSupportSitePageCommand() {
            // The same one-shot handling applies: each call reaches a view at most once, even
            // across view reattachments.
            super("openSupportSitePage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TeamTrialPlanView viewObject) {
            viewObject.openSupportSitePage();
        }
    }
}
