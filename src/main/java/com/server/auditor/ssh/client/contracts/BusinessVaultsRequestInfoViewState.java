/*
 * Each public call builds an anonymous Command and passes it to the private apply, which queues it
 * and then runs it on every attached view.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/** Moxy's view state of {@link BusinessVaultsRequestInfoView}: initView kept, navigateUp run once. */
public class BusinessVaultsRequestInfoViewState extends MvpViewState<BusinessVaultsRequestInfoView> implements BusinessVaultsRequestInfoView {

    @Override
    public void initView() {
        apply(new Command("initView", AddToEndSingleStrategy.class) {
            @Override
            public void apply(BusinessVaultsRequestInfoView view) {
                view.initView();
            }
        });
    }

    @Override
    public void navigateUp() {
        apply(new Command("navigateUp", OneExecutionStateStrategy.class) {
            @Override
            public void apply(BusinessVaultsRequestInfoView view) {
                view.navigateUp();
            }
        });
    }

    /**
     * With no view attached, the command stays queued and the return skips afterApply. So
     * navigateUp is still delivered once on the next attach instead of being lost.
     */
    private void apply(Command command) {
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (BusinessVaultsRequestInfoView view : views) {
            command.apply(view);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Shortens the generic type for the anonymous commands. Each one still has its own class, so
     * AddToEndSingleStrategy replaces only an earlier initView and never navigateUp.
     */
    private abstract static class Command extends ViewCommand<BusinessVaultsRequestInfoView> {
        Command(String tag, Class<? extends moxy.viewstate.strategy.StateStrategy> strategy) {
            super(tag, strategy);
        }
    }
}
