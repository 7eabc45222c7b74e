/*
 * Moxy view state for the intermediate-host step. Each interface method wraps its call in a
 * command, registers it with the viewCommands queue, then forwards the call to every attached
 * view. The strategy passed in each command's constructor decides whether the command survives for
 * views that attach later, so it must match the annotation on PortForwardingIntermediateHostView.
 * Commands are inner classes, so they carry their arguments until they are replayed.
 */
package com.server.auditor.ssh.client.contracts.portforwardingwizard;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class PortForwardingIntermediateHostViewState extends MvpViewState<PortForwardingIntermediateHostView>
    implements PortForwardingIntermediateHostView {

    @Override
    public void showHostSelectorScreen() {
        ShowHostSelectorScreenCommand command = new ShowHostSelectorScreenCommand();
        // beforeApply runs first so the command is queued even when no view is attached. Under
        // OneExecutionStateStrategy it then waits for the next view to attach.
        viewCommands.beforeApply(command);

        // With no view attached the method stops here and skips afterApply, so the one-shot
        // command stays pending until a view attaches.
        if (hasNotView()) return;

        for (PortForwardingIntermediateHostView view: views) {
            view.showHostSelectorScreen();
        }
        // afterApply lets the one-execution strategy drop the command now that the attached views
        // have received it, so it is not replayed on the next attach.
        viewCommands.afterApply(command);
    }

    @Override
    public void showDestinationSelectorScreen(long hostId) {
        ShowDestinationSelectorScreenCommand command = new ShowDestinationSelectorScreenCommand(hostId);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PortForwardingIntermediateHostView view: views) {
            view.showDestinationSelectorScreen(hostId);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void initView() {
        InitViewCommand command = new InitViewCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PortForwardingIntermediateHostView view: views) {
            view.initView();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showPreviousScreen() {
        ShowPreviousScreenCommand command = new ShowPreviousScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PortForwardingIntermediateHostView view: views) {
            view.showPreviousScreen();
        }
        viewCommands.afterApply(command);
    }


    public class ShowHostSelectorScreenCommand extends ViewCommand<PortForwardingIntermediateHostView> {

        ShowHostSelectorScreenCommand() {
            // The tag string names the command inside the queue, and the strategy class decides
            // how long the queue keeps it.
            super("showHostSelectorScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PortForwardingIntermediateHostView view) {
            view.showHostSelectorScreen();
        }
    }

    public class ShowDestinationSelectorScreenCommand extends ViewCommand<PortForwardingIntermediateHostView> {
        /**
         * Stored so that a delayed delivery to a later view passes the same host id the presenter
         * sent.
         */
        public final long hostId;

        ShowDestinationSelectorScreenCommand(long hostId) {
            super("showDestinationSelectorScreen", OneExecutionStateStrategy.class);
            this.hostId = hostId;
        }

        @Override
        public void apply(PortForwardingIntermediateHostView view) {
            view.showDestinationSelectorScreen(hostId);
        }
    }

    public class InitViewCommand extends ViewCommand<PortForwardingIntermediateHostView> {

        InitViewCommand() {
            // AddToEndSingleStrategy replaces any earlier queued initView command rather than
            // stacking copies. A reattached view therefore runs initView once, not once per past
            // call.
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PortForwardingIntermediateHostView view) {
            view.initView();
        }
    }

    public class ShowPreviousScreenCommand extends ViewCommand<PortForwardingIntermediateHostView> {

        ShowPreviousScreenCommand() {
            // Back navigation is one-shot, so a view attaching afterwards does not navigate back a
            // second time.
            super("showPreviousScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PortForwardingIntermediateHostView view) {
            view.showPreviousScreen();
        }
    }
}
