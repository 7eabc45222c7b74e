/*
 * Moxy view state for the extension flow, sitting between the presenter and every attached
 * ExtensionFlowView. Each of the seven interface methods builds a command, lets the command queue
 * apply its strategy, calls the same method on each attached view, then marks the command applied.
 * Only initView is kept for replay (add-to-end-single). The message, progress completion, closing
 * and all navigations are one-execution: each is delivered once, to the views attached now or, if
 * none are, to the first one attached later, and then dropped.
 */
package com.server.auditor.ssh.client.contracts;

import java.util.Calendar;
import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class ExtensionFlowViewState extends MvpViewState<ExtensionFlowView> implements ExtensionFlowView {
    @Override
    public void showExtensionNotAllowedMessage() {
        ShowExtensionNotAllowedCommand command = new ShowExtensionNotAllowedCommand();
        // Must run before the view check, because this is what queues the command when no view is
        // attached.
        this.viewCommands.beforeApply(command);
        // Returning here skips afterApply, so the one-time message waits in the queue for the next
        // view instead of being discarded.
        if (this.hasNotView()) {
            return;
        }

        Iterator<ExtensionFlowView> iterator = this.views.iterator();

        // Every attached view gets the call; the view state can hold more than one.
        while (iterator.hasNext()) {
            ExtensionFlowView view = iterator.next();
            view.showExtensionNotAllowedMessage();
        }

        // afterApply drops this one-execution command, so a view attached later does not show the
        // message again.
        this.viewCommands.afterApply(command);
    }

    @Override
    public void initView() {
        InitViewCommand command = new InitViewCommand();
        // Add-to-end-single: the queue keeps only the latest init call and replays it to every
        // newly attached view.
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator<ExtensionFlowView> iterator = this.views.iterator();

        while (iterator.hasNext()) {
            ExtensionFlowView view = iterator.next();
            view.initView();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void closeFlow() {
        CloseFlowCommand command = new CloseFlowCommand();
        this.viewCommands.beforeApply(command);
        // If no view is attached, the close request stays queued and closes the next view that
        // attaches.
        if (this.hasNotView()) {
            return;
        }

        Iterator<ExtensionFlowView> iterator = this.views.iterator();

        while (iterator.hasNext()) {
            ExtensionFlowView view = iterator.next();
            view.closeFlow();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void navigateToExtensionRejectedScreen() {
        NavigateToExtensionRejectedCommand command = new NavigateToExtensionRejectedCommand();
        this.viewCommands.beforeApply(command);
        // A rejection raised while the screen is detached is held and navigated to once a view
        // returns.
        if (this.hasNotView()) {
            return;
        }

        Iterator<ExtensionFlowView> iterator = this.views.iterator();

        while (iterator.hasNext()) {
            ExtensionFlowView view = iterator.next();
            view.navigateToExtensionRejectedScreen();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void navigateToErrorScreen() {
        NavigateToErrorCommand command = new NavigateToErrorCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator<ExtensionFlowView> iterator = this.views.iterator();

        while (iterator.hasNext()) {
            ExtensionFlowView view = iterator.next();
            view.navigateToErrorScreen();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void completeProgressView() {
        CompleteProgressCommand command = new CompleteProgressCommand();
        // One-execution, so a view attached after delivery does not rerun the completion and gets
        // only the replayed init state.
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator<ExtensionFlowView> iterator = this.views.iterator();

        while (iterator.hasNext()) {
            ExtensionFlowView view = iterator.next();
            view.completeProgressView();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void navigateToSuccessScreen(Calendar newDate) {
        // The command keeps the Calendar reference given at call time without copying it, so
        // changes made to that object before a deferred delivery are what the view receives.
        NavigateToSuccessCommand command = new NavigateToSuccessCommand(newDate);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator<ExtensionFlowView> iterator = this.views.iterator();

        while (iterator.hasNext()) {
            ExtensionFlowView view = iterator.next();
            view.navigateToSuccessScreen(newDate);
        }

        this.viewCommands.afterApply(command);
    }

    public class NavigateToSuccessCommand extends ViewCommand<ExtensionFlowView> {
        /**
         * Held for replay when the command is queued because no view was attached.
         */
        public final Calendar date;

        NavigateToSuccessCommand(Calendar newDate) {
            // The tag names the command; the one-execution strategy removes it from the queue
            // after its first delivery.
            super("navigateToSuccessScreen", OneExecutionStateStrategy.class);
            date = newDate;
        }

        @Override
        public void apply(ExtensionFlowView view) {
            view.navigateToSuccessScreen(date);
        }
    }

    public class NavigateToErrorCommand extends ViewCommand<ExtensionFlowView> {
        NavigateToErrorCommand() {
            super("navigateToErrorScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ExtensionFlowView view) {
            view.navigateToErrorScreen();
        }
    }

    public class CompleteProgressCommand extends ViewCommand<ExtensionFlowView> {
        CompleteProgressCommand() {
            super("completeProgressView", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ExtensionFlowView view) {
            view.completeProgressView();
        }
    }

    public class NavigateToExtensionRejectedCommand extends ViewCommand<ExtensionFlowView> {
        NavigateToExtensionRejectedCommand() {
            super("navigateToExtensionRejectedScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ExtensionFlowView view) {
            view.navigateToExtensionRejectedScreen();
        }
    }

    public class CloseFlowCommand extends ViewCommand<ExtensionFlowView> {
        CloseFlowCommand() {
            super("closeFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ExtensionFlowView view) {
            view.closeFlow();
        }
    }

    public class InitViewCommand extends ViewCommand<ExtensionFlowView> {
        InitViewCommand() {
            // The only command in this state that survives delivery, so it is what a recreated
            // view gets back.
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ExtensionFlowView view) {
            view.initView();
        }
    }

    public class ShowExtensionNotAllowedCommand extends ViewCommand<ExtensionFlowView> {
        ShowExtensionNotAllowedCommand() {
            // One-execution keeps the message from reappearing each time a view reattaches.
            super("showExtensionNotAllowedMessage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ExtensionFlowView view) {
            view.showExtensionNotAllowedMessage();
        }
    }
}
