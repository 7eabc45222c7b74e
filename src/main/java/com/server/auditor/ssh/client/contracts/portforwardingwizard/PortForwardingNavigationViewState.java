/*
 * Moxy view state for the wizard's navigation view, built the same way as the other view states:
 * each call becomes a command that is queued through viewCommands, forwarded to all attached
 * views, then passed to afterApply. The screen switches carrying PortForwardingWizardData and the
 * back action are one-shot, delivered a single time even to a view that attaches after the call.
 * initView stays in the queue and is replayed on each attach.
 */
package com.server.auditor.ssh.client.contracts.portforwardingwizard;

import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

// Records each command so it can be replayed to views that attach later.
public class PortForwardingNavigationViewState extends MvpViewState<PortForwardingNavigationView> implements PortForwardingNavigationView {

    public class ShowLabelScreenCommand extends ViewCommand<PortForwardingNavigationView> {
        /**
         * Holds the same wizard data reference the presenter passed; no copy is made here. Changes
         * to that object before a delayed delivery are therefore visible to the view that receives
         * it.
         */
        public final PortForwardingWizardData data;

        ShowLabelScreenCommand(PortForwardingWizardData data) {
            // OneExecutionStateStrategy keeps this command only until one delivery has happened,
            // so the label screen is not reopened when the view is recreated.
            super("showLabelScreen", OneExecutionStateStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(PortForwardingNavigationView mvpView) {
            mvpView.showLabelScreen(data);
        }
    }

    public class ShowHostSelectorScreenCommand extends ViewCommand<PortForwardingNavigationView> {
        public final PortForwardingWizardData data;

        ShowHostSelectorScreenCommand(PortForwardingWizardData data) {
            super("showHostSelectorScreen", OneExecutionStateStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(PortForwardingNavigationView mvpView) {
            mvpView.showHostSelectorScreen(data);
        }
    }

    public class InitViewCommand extends ViewCommand<PortForwardingNavigationView> {
        InitViewCommand() {
            // Kept in the queue and replayed to every newly attached view, with a newer initView
            // replacing an older one.
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PortForwardingNavigationView mvpView) {
            mvpView.initView();
        }
    }

    public class ShowPreviousScreenCommand extends ViewCommand<PortForwardingNavigationView> {
        ShowPreviousScreenCommand() {
            super("showPreviousScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PortForwardingNavigationView mvpView) {
            mvpView.showPreviousScreen();
        }
    }

    @Override
    public void showLabelScreen(PortForwardingWizardData data) {
        ShowLabelScreenCommand command = new ShowLabelScreenCommand(data);
        // Queued before the attach check, so a screen switch requested while no view is attached
        // is not lost.
        viewCommands.beforeApply(command);

        // The early return skips afterApply, leaving the one-shot command pending for the next
        // view.
        if (hasNotView()) {
            return;
        }

        for (PortForwardingNavigationView mvpView : views) {
            mvpView.showLabelScreen(data);
        }

        // Marks the command as delivered so the one-execution strategy removes it.
        viewCommands.afterApply(command);
    }

    @Override
    public void showHostSelectorScreen(PortForwardingWizardData data) {
        ShowHostSelectorScreenCommand command = new ShowHostSelectorScreenCommand(data);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PortForwardingNavigationView mvpView : views) {
            mvpView.showHostSelectorScreen(data);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void initView() {
        InitViewCommand command = new InitViewCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PortForwardingNavigationView mvpView : views) {
            mvpView.initView();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showPreviousScreen() {
        ShowPreviousScreenCommand command = new ShowPreviousScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PortForwardingNavigationView mvpView : views) {
            mvpView.showPreviousScreen();
        }

        viewCommands.afterApply(command);
    }
}
