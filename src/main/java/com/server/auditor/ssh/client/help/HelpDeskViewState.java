/*
 * Stands between the help page's presenter and its views: each HelpDeskView call is wrapped in a
 * command tagged with the method's name, recorded in the command queue, then applied to every
 * attached view. Under AddToEndSingleTagStrategy, a new command replaces the queued one with the
 * same tag, so a view attaching later gets only the latest error, buttons, refreshing and address
 * calls.
 */
package com.server.auditor.ssh.client.help;

import java.util.function.Consumer;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * Records the help page's commands: the latest of each is replayed to a recreated view.
 */
public class HelpDeskViewState extends MvpViewState<HelpDeskView> implements HelpDeskView {

    /**
     * Holds one call so the queue can apply it again to a view that attaches later.
     */
    private class Command extends ViewCommand<HelpDeskView> {
        private final Consumer<HelpDeskView> call;

        Command(String tag, Class<? extends StateStrategy> strategy, Consumer<HelpDeskView> call) {
            super(tag, strategy);
            this.call = call;
        }

        @Override
        public void apply(HelpDeskView mvpView) {
            call.accept(mvpView);
        }
    }

    private void run(String tag, Consumer<HelpDeskView> call) {
        Command command = new Command(tag, AddToEndSingleTagStrategy.class, call);
        // Recorded before the view check, so the command is kept even while no view is attached.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (HelpDeskView view : views) {
            call.accept(view);
        }
        // Reached only after the command has been applied to the attached views.
        viewCommands.afterApply(command);
    }

    @Override
    public void showError() {
        run("showError", HelpDeskView::showError);
    }

    @Override
    public void setButtonsEnabled(boolean enabled) {
        run("setButtonsEnabled", view -> view.setButtonsEnabled(enabled));
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        run("setRefreshing", view -> view.setRefreshing(refreshing));
    }

    @Override
    public void showAddress(String address) {
        run("showAddress", view -> view.showAddress(address));
    }
}
