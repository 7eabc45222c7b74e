/*
 * Each view call is wrapped in a tagged command and recorded in Moxy's command queue before it
 * reaches the views attached now, so a view that attaches later gets the recorded commands
 * replayed. Every method here uses AddToEndSingleStrategy, so only the newest command per tag is
 * kept: calling setPresenceListVisible(true) and then setPresenceListVisible(false) leaves just
 * false to replay. All methods route through the private apply helper, which keeps a fixed order
 * of queue, check, deliver and finish.
 */
package com.server.auditor.ssh.client.contracts.team;

import com.server.auditor.ssh.client.models.PresenceItem;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.StateStrategy;

/** Moxy's view state of {@link TeamPresenceView}: what a view shows is kept for the next one, navigation runs once. */
public class TeamPresenceViewState extends MvpViewState<TeamPresenceView> implements TeamPresenceView {

    @Override
    public void initView() {
        apply(new Command("initView", AddToEndSingleStrategy.class) {
            @Override
            public void apply(TeamPresenceView view) {
                view.initView();
            }
        });
    }

    @Override
    public void setSyncDisabledStateVisible(final boolean visible) {
        apply(new Command("setSyncDisabledStateVisible", AddToEndSingleStrategy.class) {
            @Override
            public void apply(TeamPresenceView view) {
                view.setSyncDisabledStateVisible(visible);
            }
        });
    }

    @Override
    public void setPresenceListVisible(final boolean visible) {
        apply(new Command("setPresenceListVisible", AddToEndSingleStrategy.class) {
            @Override
            public void apply(TeamPresenceView view) {
                view.setPresenceListVisible(visible);
            }
        });
    }

    @Override
    public void showLoading() {
        apply(new Command("showLoading", AddToEndSingleStrategy.class) {
            @Override
            public void apply(TeamPresenceView view) {
                view.showLoading();
            }
        });
    }

    @Override
    public void showTeamOwnerActions(final String username) {
        apply(new Command("showTeamOwnerActions", AddToEndSingleStrategy.class) {
            @Override
            public void apply(TeamPresenceView view) {
                view.showTeamOwnerActions(username);
            }
        });
    }

    @Override
    public void showTeamMemberActions(final boolean syncDisabled) {
        apply(new Command("showTeamMemberActions", AddToEndSingleStrategy.class) {
            @Override
            public void apply(TeamPresenceView view) {
                view.showTeamMemberActions(syncDisabled);
            }
        });
    }

    @Override
    public void showTeamMembers(final List<PresenceItem> items) {
        apply(new Command("showTeamMembers", AddToEndSingleStrategy.class) {
            @Override
            public void apply(TeamPresenceView view) {
                // The anonymous command holds the caller's list reference, so changes made to that
                // list after this call are what a later view sees at replay.
                view.showTeamMembers(items);
            }
        });
    }

    /**
     * beforeApply must come first so the strategy can drop the older command with the same tag
     * before the new one is delivered.
     */
    private void apply(Command command) {
        viewCommands.beforeApply(command);
        // Returning before afterApply leaves the command queued, so it is applied when a view next
        // attaches.
        if (hasNotView()) return;
        for (TeamPresenceView view : views) {
            command.apply(view);
        }
        // afterApply runs only once every attached view has received the call.
        viewCommands.afterApply(command);
    }

    /**
     * The tag given here is the key AddToEndSingleStrategy matches on when it replaces an older
     * queued command.
     */
    private abstract static class Command extends ViewCommand<TeamPresenceView> {
        Command(String tag, Class<? extends StateStrategy> strategy) {
            super(tag, strategy);
        }
    }
}
