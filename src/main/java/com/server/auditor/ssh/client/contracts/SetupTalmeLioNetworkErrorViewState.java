/*
 * Each SetupTalmeLioNetworkErrorView call is wrapped in a Command, recorded in viewCommands and
 * then applied to the attached views. initView is kept for replay, while both navigation calls are
 * removed from the queue once a view has run them.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/** Moxy's view state of {@link SetupTalmeLioNetworkErrorView}: what a view shows is kept for the next one, navigation runs once. */
public class SetupTalmeLioNetworkErrorViewState extends MvpViewState<SetupTalmeLioNetworkErrorView> implements SetupTalmeLioNetworkErrorView {

    @Override
    public void initView() {
        apply(new Command("initView", AddToEndSingleStrategy.class) {
            @Override
            public void apply(SetupTalmeLioNetworkErrorView view) {
                view.initView();
            }
        });
    }

    @Override
    public void navigateBack() {
        apply(new Command("navigateBack", OneExecutionStateStrategy.class) {
            @Override
            public void apply(SetupTalmeLioNetworkErrorView view) {
                view.navigateBack();
            }
        });
    }

    @Override
    public void navigateToSecureSyncSetupScreen() {
        apply(new Command("navigateToSecureSyncSetupScreen", OneExecutionStateStrategy.class) {
            @Override
            public void apply(SetupTalmeLioNetworkErrorView view) {
                view.navigateToSecureSyncSetupScreen();
            }
        });
    }

    /**
     * Recording comes first, so a navigation requested with no view attached is still delivered to
     * the next view that attaches. afterApply then drops it.
     */
    private void apply(Command command) {
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (SetupTalmeLioNetworkErrorView view : views) {
            command.apply(view);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Gives the anonymous commands one shorter base type. Each anonymous subclass is still its own
     * class, which AddToEndSingleStrategy uses to find the entry it replaces.
     */
    private abstract static class Command extends ViewCommand<SetupTalmeLioNetworkErrorView> {
        Command(String tag, Class<? extends StateStrategy> strategy) {
            super(tag, strategy);
        }
    }
}
