/*
 * Moxy view state that sits between a presenter and any attached DesktopPromoView instances. Each
 * interface call wraps itself in a command, registers it with the command queue, forwards it to
 * every attached view, then reports it applied. Init and progress animation use add-to-end-single,
 * so the latest call of each is kept and replayed to a view attached later. Navigation is
 * one-execution, so it is dropped once delivered.
 */
package com.server.auditor.ssh.client.contracts;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class DesktopPromoViewState extends MvpViewState<DesktopPromoView> implements DesktopPromoView {

    @Override
    public void startProgressAnimation() {
        StartProgressAnimationCommand command = new StartProgressAnimationCommand();
        // beforeApply runs the command's strategy on the queue before delivery; it has to come
        // first so that a call made while no view is attached is still queued.
        this.viewCommands.beforeApply(command);
        // With no attached view, return before afterApply so the command stays queued and is
        // replayed on attach; for the navigation command this is what keeps it from being lost.
        if (this.hasNotView()) {
            return;
        }

        Iterator<DesktopPromoView> iterator = this.views.iterator();

        while(iterator.hasNext()) {
            DesktopPromoView view = iterator.next();
            view.startProgressAnimation();
        }

        // For the add-to-end-single command this leaves it queued, so a view attached later
        // restarts the animation.
        this.viewCommands.afterApply(command);
    }

    @Override
    public void initView() {
        InitViewCommand command = new InitViewCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator<DesktopPromoView> iterator = this.views.iterator();

        while(iterator.hasNext()) {
            DesktopPromoView view = iterator.next();
            view.initView();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void navigateToDesktopPromoScreen() {
        NavigateToDesktopPromoCommand command = new NavigateToDesktopPromoCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator<DesktopPromoView> iterator = this.views.iterator();

        while(iterator.hasNext()) {
            DesktopPromoView view = iterator.next();
            view.navigateToDesktopPromoScreen();
        }

        this.viewCommands.afterApply(command);
    }

    public class StartProgressAnimationCommand extends ViewCommand<DesktopPromoView> {
        StartProgressAnimationCommand() {
            // Add-to-end-single: a new call replaces the earlier queued command of this kind, so
            // reattached views replay only the latest one.
            super("startProgressAnimation", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DesktopPromoView view) {
            view.startProgressAnimation();
        }
    }

    public class NavigateToDesktopPromoCommand extends ViewCommand<DesktopPromoView> {
        NavigateToDesktopPromoCommand() {
            // One-execution: afterApply removes it once delivered, so a recreated view does not
            // navigate again.
            super("navigateToDesktopPromoScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(DesktopPromoView view) {
            view.navigateToDesktopPromoScreen();
        }
    }

    public class InitViewCommand extends ViewCommand<DesktopPromoView> {
        InitViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DesktopPromoView view) {
            view.initView();
        }
    }
}
