/*
 * Queues each presenter call on a team-trial view as a Moxy command and forwards it to every
 * attached view, so a view that attaches later has the queued commands replayed. Each public
 * method builds its command, hands it to the queue, returns early when no view is attached, and
 * otherwise calls the same method on each view before the strategy settles the queue.
 * Initialisation is kept as replayable state, while confetti and navigation are meant to run once.
 */
package com.server.auditor.ssh.client.contracts.teamtrial;

import java.util.Calendar;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class TeamTrialSuccessfullyExtendedViewState extends MvpViewState<TeamTrialView> implements TeamTrialView {

    @Override
    public void playConfettiAnimation() {
        PlayConfettiCommand command = new PlayConfettiCommand();
        // Queueing before the view check is what lets a call made while detached still reach the
        // next view that attaches.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialView view : views) {
            view.playConfettiAnimation();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void navigateToInviteColleaguesScreen() {
        NavigateToInviteColleaguesCommand command = new NavigateToInviteColleaguesCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialView view : views) {
            view.navigateToInviteColleaguesScreen();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void initView(Calendar endOfTrial, int invitationCount) {
        TeamTrialInitViewCommand command = new TeamTrialInitViewCommand(endOfTrial, invitationCount);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TeamTrialView view : views) {
            view.initView(endOfTrial, invitationCount);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The days field carries the invitationCount argument of initView, not a day count, and the
     * add-to-end-single strategy keeps only the newest initView in the queue.
     */
    public class TeamTrialInitViewCommand extends ViewCommand<TeamTrialView> {

        public final Calendar date;
        public final int days;

        TeamTrialInitViewCommand(Calendar date, int days) {
            super("initView", AddToEndSingleStrategy.class);
            this.date = date;
            this.days = days;
        }

        @Override
        public void apply(TeamTrialView view) {
            view.initView(date, days);
        }
    }

    public class NavigateToInviteColleaguesCommand extends ViewCommand<TeamTrialView> {

        NavigateToInviteColleaguesCommand() {
            super("navigateToInviteColleaguesScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TeamTrialView view) {
            view.navigateToInviteColleaguesScreen();
        }
    }

    public class PlayConfettiCommand extends ViewCommand<TeamTrialView> {

        PlayConfettiCommand() {
            super("playConfettiAnimation", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TeamTrialView view) {
            view.playConfettiAnimation();
        }
    }
}
