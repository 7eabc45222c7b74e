/*
 * Records five calls made on a PurchaseDialogView as commands in the shared viewCommands queue and
 * forwards each to every attached view. Each method builds the command and runs beforeApply, then
 * calls the view method on each attached view and runs afterApply only if at least one view was
 * attached. initView uses AddToEndSingleStrategy and stays queued for replay on every attach.
 * navigateBack, closeFlow and the two navigateTo calls are one-shot and leave the queue once
 * delivered, so a navigation requested while no view is attached is carried out by the first view
 * that attaches.
 */
package com.server.auditor.ssh.client.contracts;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class ProDeactivationViewState extends MvpViewState<PurchaseDialogView> implements PurchaseDialogView {
    /**
     * If navigateBack and closeFlow are both called while detached, both stay queued and run in
     * call order on the next attach, then both are removed.
     */
    @Override
    public void navigateBack() {
        NavigateBackCommand navigateBackCommand = new NavigateBackCommand();
        this.viewCommands.beforeApply(navigateBackCommand);
        // hasNotView guards only afterApply; beforeApply has already queued the command, which is
        // what lets a detached call wait until attach.
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                PurchaseDialogView v = (PurchaseDialogView)iterator.next();
                v.navigateBack();
            }

            this.viewCommands.afterApply(navigateBackCommand);
        }
    }

    @Override
    public void closeFlow() {
        CloseFlowCommand closeFlowCommand = new CloseFlowCommand();
        this.viewCommands.beforeApply(closeFlowCommand);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                PurchaseDialogView v = (PurchaseDialogView)iterator.next();
                v.closeFlow();
            }

            this.viewCommands.afterApply(closeFlowCommand);
        }
    }

    @Override
    public void initView() {
        InitViewCommand initViewCommand = new InitViewCommand();
        this.viewCommands.beforeApply(initViewCommand);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                PurchaseDialogView v = (PurchaseDialogView)iterator.next();
                v.initView();
            }

            this.viewCommands.afterApply(initViewCommand);
        }
    }

    /**
     * Each call creates a fresh command object, so two calls while detached queue two separate
     * navigations and both run on attach.
     */
    @Override
    public void navigateToProSuccessfullyDeactivatedScreen() {
        NavigateToProSuccessfullyDeactivatedScreenCommand navigateToProSuccessfullyDeactivatedScreenCommand =
                new NavigateToProSuccessfullyDeactivatedScreenCommand();
        this.viewCommands.beforeApply(navigateToProSuccessfullyDeactivatedScreenCommand);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                PurchaseDialogView v = (PurchaseDialogView)iterator.next();
                v.navigateToProSuccessfullyDeactivatedScreen();
            }

            this.viewCommands.afterApply(navigateToProSuccessfullyDeactivatedScreenCommand);
        }
    }

    @Override
    public void navigateToRequestExtensionScreen() {
        NavigateToRequestExtensionScreenCommand navigateToRequestExtensionScreenCommand = new NavigateToRequestExtensionScreenCommand();
        this.viewCommands.beforeApply(navigateToRequestExtensionScreenCommand);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                PurchaseDialogView v = (PurchaseDialogView)iterator.next();
                v.navigateToRequestExtensionScreen();
            }

            this.viewCommands.afterApply(navigateToRequestExtensionScreenCommand);
        }
    }

    /**
     * Replayed on every attach; a second initView call replaces the queued one rather than adding
     * another.
     */
    public class InitViewCommand extends ViewCommand<PurchaseDialogView> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PurchaseDialogView mvpView) {
            mvpView.initView();
        }
    }

    /**
     * The queue calls apply during replay; afterApply then removes the command because of
     * OneExecutionStateStrategy.
     */
    public class NavigateToProSuccessfullyDeactivatedScreenCommand extends ViewCommand<PurchaseDialogView> {
        NavigateToProSuccessfullyDeactivatedScreenCommand() {
            super("navigateToProSuccessfullyDeactivatedScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PurchaseDialogView mvpView) {
            mvpView.navigateToProSuccessfullyDeactivatedScreen();
        }
    }

    public class CloseFlowCommand extends ViewCommand<PurchaseDialogView> {
        CloseFlowCommand() {
            super("closeFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PurchaseDialogView mvpView) {
            mvpView.closeFlow();
        }
    }

    public class NavigateBackCommand extends ViewCommand<PurchaseDialogView> {
        NavigateBackCommand() {
            super("navigateBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PurchaseDialogView mvpView) {
            mvpView.navigateBack();
        }
    }

    /**
     * Same one-shot handling as NavigateBackCommand, keyed by its own tag.
     */
    public class NavigateToRequestExtensionScreenCommand extends ViewCommand<PurchaseDialogView> {
        NavigateToRequestExtensionScreenCommand() {
            super("navigateToRequestExtensionScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PurchaseDialogView mvpView) {
            mvpView.navigateToRequestExtensionScreen();
        }
    }
}
