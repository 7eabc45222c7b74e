/*
 * Queues the presenter's initView and navigateToTeamPresenceScreen calls as commands and forwards
 * them to every attached TeamPresenceView. initView stays queued and is replayed on each attach.
 * The navigation is one-shot, so a request made while detached is carried out by the next view to
 * attach and not again after that.
 */
package com.server.auditor.ssh.client.contracts;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class TeamPresenceViewState extends MvpViewState<TeamPresenceView> implements TeamPresenceView {
    @Override
    public void navigateToTeamPresenceScreen() {
        NavigateToTeamPresenceScreenCommand navigateToTeamPresenceScreenCommand = new NavigateToTeamPresenceScreenCommand();
        this.viewCommands.beforeApply(navigateToTeamPresenceScreenCommand);
        // Only afterApply depends on an attached view; beforeApply has queued the command either
        // way.
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                TeamPresenceView v = (TeamPresenceView)iterator.next();
                v.navigateToTeamPresenceScreen();
            }

            this.viewCommands.afterApply(navigateToTeamPresenceScreenCommand);
        }
    }

    @Override
    public void initView() {
        InitViewCommand initViewCommand = new InitViewCommand();
        this.viewCommands.beforeApply(initViewCommand);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                TeamPresenceView v = (TeamPresenceView)iterator.next();
                v.initView();
            }

            this.viewCommands.afterApply(initViewCommand);
        }
    }

    /**
     * Replaces an earlier queued initView instead of adding a second one.
     */
    public class InitViewCommand extends ViewCommand<TeamPresenceView> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TeamPresenceView mvpView) {
            mvpView.initView();
        }
    }

    /**
     * afterApply removes it after apply, so a re-attach does not navigate twice.
     */
    public class NavigateToTeamPresenceScreenCommand extends ViewCommand<TeamPresenceView> {
        NavigateToTeamPresenceScreenCommand() {
            super("navigateToTeamPresenceScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TeamPresenceView mvpView) {
            mvpView.navigateToTeamPresenceScreen();
        }
    }
}
