/*
 * Queues the install-Authy step's calls as Moxy commands through one helper, run. It wraps the
 * view call in a Command, queues it, runs it on every attached view and then settles it.
 */
package com.server.auditor.ssh.client.contracts;

import java.util.function.Consumer;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * The install-Authy step's commands: its set-up and message are kept and replayed to a recreated view, moves delivered once.
 */
public class InstallAuthyViewState extends MvpViewState<SimpleMessageView> implements SimpleMessageView {

    /**
     * One class serves every method, so the strategies here tell commands apart by their tag, the
     * method name, and not by class.
     */
    private class Command extends ViewCommand<SimpleMessageView> {
        private final Consumer<SimpleMessageView> call;

        Command(String name, Class<? extends StateStrategy> strategy, Consumer<SimpleMessageView> call) {
            super(name, strategy);
            this.call = call;
        }

        @Override
        public void apply(SimpleMessageView mvpView) {
            call.accept(mvpView);
        }
    }

    private void run(String name, Class<? extends StateStrategy> strategy, Consumer<SimpleMessageView> call) {
        Command command = new Command(name, strategy, call);
        viewCommands.beforeApply(command);
        // Without a view the command stays queued, so a navigateUp or finishView issued meanwhile
        // still reaches the next view that attaches.
        if (hasNotView()) {
            return;
        }
        for (SimpleMessageView view : views) {
            call.accept(view);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void initView() {
        run("initView", AddToEndSingleTagStrategy.class, SimpleMessageView::initView);
    }

    @Override
    public void showMessage(String text) {
        // The text is captured in the lambda; a later showMessage replaces this one in the queue
        // because both share the tag.
        run("showMessage", AddToEndSingleTagStrategy.class, v -> v.showMessage(text));
    }

    @Override
    public void navigateUp() {
        run("navigateUp", OneExecutionStateStrategy.class, SimpleMessageView::navigateUp);
    }

    @Override
    public void finishView() {
        run("finishView", OneExecutionStateStrategy.class, SimpleMessageView::finishView);
    }
}
