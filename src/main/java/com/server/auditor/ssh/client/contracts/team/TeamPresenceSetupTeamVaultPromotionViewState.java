/*
 * Wraps each TeamPresenceSetupTeamVaultPromotionView call in an anonymous Command and hands it to
 * apply, which queues it in the inherited Moxy state and runs it on the attached views. initView
 * is kept for replay, while navigating back and the promotion result run once.
 */
package com.server.auditor.ssh.client.contracts.team;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/** Moxy's view state of {@link TeamPresenceSetupTeamVaultPromotionView}: what a view shows is kept for the next one, navigation runs once. */
public class TeamPresenceSetupTeamVaultPromotionViewState extends MvpViewState<TeamPresenceSetupTeamVaultPromotionView> implements TeamPresenceSetupTeamVaultPromotionView {

    @Override
    public void initView() {
        apply(new Command("initView", AddToEndSingleStrategy.class) {
            @Override
            public void apply(TeamPresenceSetupTeamVaultPromotionView view) {
                view.initView();
            }
        });
    }

    @Override
    public void navigateBack() {
        // One-shot, so a recreated view does not navigate back again.
        apply(new Command("navigateBack", OneExecutionStateStrategy.class) {
            @Override
            public void apply(TeamPresenceSetupTeamVaultPromotionView view) {
                view.navigateBack();
            }
        });
    }

    @Override
    public void showPromotionResult(final int vaultId, final String requestId) {
        // One-shot: the vault id and request id reach one delivery and are not replayed to a
        // recreated view.
        apply(new Command("showPromotionResult", OneExecutionStateStrategy.class) {
            @Override
            public void apply(TeamPresenceSetupTeamVaultPromotionView view) {
                view.showPromotionResult(vaultId, requestId);
            }
        });
    }

    private void apply(Command command) {
        viewCommands.beforeApply(command);
        // The early return keeps one-shot commands queued until a view attaches, since afterApply
        // is what removes them.
        if (hasNotView()) return;
        for (TeamPresenceSetupTeamVaultPromotionView view : views) {
            command.apply(view);
        }
        viewCommands.afterApply(command);
    }

    private abstract static class Command extends ViewCommand<TeamPresenceSetupTeamVaultPromotionView> {
        Command(String tag, Class<? extends StateStrategy> strategy) {
            super(tag, strategy);
        }
    }
}
