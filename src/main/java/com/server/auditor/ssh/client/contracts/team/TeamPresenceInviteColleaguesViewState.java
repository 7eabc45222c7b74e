/*
 * Turns each TeamPresenceInviteColleaguesView call into an anonymous subclass of the private
 * Command, tagged with the method name, and passes it to apply. Apply records the command in the
 * inherited Moxy queue and runs it on the attached views. Enabling flags, the button state and the
 * initial state keep their latest call, and invitation items accumulate. The count update,
 * failure, error and the two sent results are delivered once.
 */
package com.server.auditor.ssh.client.contracts.team;

import com.server.auditor.ssh.client.models.teams.TeamMemberInvitation;
import com.server.auditor.ssh.client.widget.ProgressButton;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.AddToEndStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/** Moxy's view state of {@link TeamPresenceInviteColleaguesView}: what a view shows is kept for the next one, navigation runs once. */
public class TeamPresenceInviteColleaguesViewState extends MvpViewState<TeamPresenceInviteColleaguesView> implements TeamPresenceInviteColleaguesView {

    @Override
    public void showInitialState() {
        // AddToEndSingleStrategy matches queued commands by class, and each call site here is its
        // own anonymous class, so this replaces only an earlier showInitialState; queued
        // invitation items stay.
        apply(new Command("showInitialState", AddToEndSingleStrategy.class) {
            @Override
            public void apply(TeamPresenceInviteColleaguesView view) {
                view.showInitialState();
            }
        });
    }

    @Override
    public void addInvitationItem(final TeamMemberInvitation invitation) {
        // AddToEndStrategy removes nothing, so after three addInvitationItem calls a recreated
        // view gets all three, in order.
        apply(new Command("addInvitationItem", AddToEndStrategy.class) {
            @Override
            public void apply(TeamPresenceInviteColleaguesView view) {
                view.addInvitationItem(invitation);
            }
        });
    }

    @Override
    public void setSubmitEnabled(final boolean enabled) {
        apply(new Command("setSubmitEnabled", AddToEndSingleStrategy.class) {
            @Override
            public void apply(TeamPresenceInviteColleaguesView view) {
                view.setSubmitEnabled(enabled);
            }
        });
    }

    @Override
    public void updateInviteCount() {
        // One-shot, unlike the item commands, so a recreated view gets the items back but no count
        // update from replay.
        apply(new Command("updateInviteCount", OneExecutionStateStrategy.class) {
            @Override
            public void apply(TeamPresenceInviteColleaguesView view) {
                view.updateInviteCount();
            }
        });
    }

    @Override
    public void setButtonState(final ProgressButton.ProgressButtonState state) {
        // Only the latest button state stays queued for replay.
        apply(new Command("setButtonState", AddToEndSingleStrategy.class) {
            @Override
            public void apply(TeamPresenceInviteColleaguesView view) {
                view.setButtonState(state);
            }
        });
    }

    @Override
    public void setEditEnabled(final boolean enabled) {
        apply(new Command("setEditEnabled", AddToEndSingleStrategy.class) {
            @Override
            public void apply(TeamPresenceInviteColleaguesView view) {
                view.setEditEnabled(enabled);
            }
        });
    }

    @Override
    public void setAddEnabled(final boolean enabled) {
        apply(new Command("setAddEnabled", AddToEndSingleStrategy.class) {
            @Override
            public void apply(TeamPresenceInviteColleaguesView view) {
                view.setAddEnabled(enabled);
            }
        });
    }

    @Override
    public void setBackEnabled(final boolean enabled) {
        apply(new Command("setBackEnabled", AddToEndSingleStrategy.class) {
            @Override
            public void apply(TeamPresenceInviteColleaguesView view) {
                view.setBackEnabled(enabled);
            }
        });
    }

    @Override
    public void showFailure() {
        // Failure, error and both results are one-shot: with no view attached they wait, and after
        // delivery they are dropped.
        apply(new Command("showFailure", OneExecutionStateStrategy.class) {
            @Override
            public void apply(TeamPresenceInviteColleaguesView view) {
                view.showFailure();
            }
        });
    }

    @Override
    public void showError() {
        apply(new Command("showError", OneExecutionStateStrategy.class) {
            @Override
            public void apply(TeamPresenceInviteColleaguesView view) {
                view.showError();
            }
        });
    }

    @Override
    public void showInvitesSent(final int count) {
        // The count is captured in the closure when queued and delivered unchanged.
        apply(new Command("showInvitesSent", OneExecutionStateStrategy.class) {
            @Override
            public void apply(TeamPresenceInviteColleaguesView view) {
                view.showInvitesSent(count);
            }
        });
    }

    @Override
    public void showNoInvitesSent() {
        apply(new Command("showNoInvitesSent", OneExecutionStateStrategy.class) {
            @Override
            public void apply(TeamPresenceInviteColleaguesView view) {
                view.showNoInvitesSent();
            }
        });
    }

    /**
     * Queues first, then returns before afterApply when no view is attached, so one-shot commands
     * wait for the next view instead of being dropped.
     */
    private void apply(Command command) {
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (TeamPresenceInviteColleaguesView view : views) {
            command.apply(view);
        }
        viewCommands.afterApply(command);
    }

    /**
     * A shared base, so each method needs only an anonymous subclass; AddToEndSingleStrategy
     * compares this class, not the tag.
     */
    private abstract static class Command extends ViewCommand<TeamPresenceInviteColleaguesView> {
        Command(String tag, Class<? extends StateStrategy> strategy) {
            super(tag, strategy);
        }
    }
}
