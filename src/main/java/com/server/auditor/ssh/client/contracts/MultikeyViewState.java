/*
 * Sits between a presenter and attached MultikeyPromotionView instances, queuing each call as a
 * Moxy command and forwarding it to every attached view. If no view is attached, a method returns
 * before afterApply, so its command waits in the queue for the next attach.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Moxy view state for MultikeyPromotionView. As above, command names differ from the methods they
 * call; apply() shows what is replayed.
 */
public class MultikeyViewState extends MvpViewState<MultikeyPromotionView> implements MultikeyPromotionView {

    @Override
    public void showSuccess() {
        // showSuccess travels as a one-shot command tagged showMoreAboutMultikey, so it is
        // delivered once and not replayed on later attaches.
        ShowMoreAboutMultikeyCommand command = new ShowMoreAboutMultikeyCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MultikeyPromotionView view : views) {
            view.showSuccess();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideProgress() {
        // Hiding progress is recorded as the sticky initView command, so every view that attaches
        // later starts with progress hidden. A newer call replaces the earlier queued one.
        InitMultikeyViewCommand command = new InitMultikeyViewCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MultikeyPromotionView view : views) {
            view.hideProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void close() {
        // close is queued as a one-shot navigateUp command. A view attaching after the call closes
        // once, and the command is dropped after it has run.
        NavigateUpMultikeyCommand command = new NavigateUpMultikeyCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MultikeyPromotionView view : views) {
            view.close();
        }

        viewCommands.afterApply(command);
    }

    public class InitMultikeyViewCommand extends ViewCommand<MultikeyPromotionView> {
        InitMultikeyViewCommand() {
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MultikeyPromotionView view) {
            view.hideProgress();
        }
    }

    public class NavigateUpMultikeyCommand extends ViewCommand<MultikeyPromotionView> {
        NavigateUpMultikeyCommand() {
            super("navigateUp", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MultikeyPromotionView view) {
            view.close();
        }
    }

    public class ShowMoreAboutMultikeyCommand extends ViewCommand<MultikeyPromotionView> {
        ShowMoreAboutMultikeyCommand() {
            super("showMoreAboutMultikey", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MultikeyPromotionView view) {
            view.showSuccess();
        }
    }
}
