/*
 * Each ConnectionFlowView call is wrapped in a lambda and passed to run, which builds a Command
 * with the given tag and strategy, files it in Moxy's viewCommands queue, forwards the call to
 * every attached view and lets the strategy keep or drop it. Tags are the method names except for
 * the two flow-callback methods, which share FLOW_CALLBACK. A view that attaches later receives
 * the kept commands in the order they were last called.
 */
package com.server.auditor.ssh.client.contracts.connection;

import com.server.auditor.ssh.client.fragments.connection.NewConnectionFlowDialog;
import com.valmenex.termius.libtermius.wrappers.TypeOfCurrentConnection;

import java.util.function.Consumer;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * Records the connection flow screen's commands: the step shown (the latest, replayed to a
 * recreated screen until its callback is removed) and the screen's state; closing, the error and
 * hiding the keyboard are delivered once.
 */
public class NewConnectionFlowViewState extends MvpViewState<ConnectionFlowView> implements ConnectionFlowView {

    /**
     * One tag for setFlowCallback and removeFlowCallback, so the queue holds at most one of the
     * two: whichever was called last.
     */
    private static final String FLOW_CALLBACK = "flowCallback";

    private class Command extends ViewCommand<ConnectionFlowView> {
        private final Consumer<ConnectionFlowView> call;

        Command(String tag, Class<? extends StateStrategy> strategy, Consumer<ConnectionFlowView> call) {
            super(tag, strategy);
            this.call = call;
        }

        @Override
        public void apply(ConnectionFlowView mvpView) {
            call.accept(mvpView);
        }
    }

    private void run(String tag, Class<? extends StateStrategy> strategy, Consumer<ConnectionFlowView> call) {
        Command command = new Command(tag, strategy, call);
        // Filed before the view check, so with no view attached the command waits in the queue for
        // the next attach.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ConnectionFlowView view : views) {
            call.accept(view);
        }
        // Removes one-shot commands once delivered; tagged commands stay for replay.
        viewCommands.afterApply(command);
    }

    @Override
    public void setFlowCallback(NewConnectionFlowDialog.ConnectionFlowCallback flowCallback) {
        run(FLOW_CALLBACK, AddToEndSingleTagStrategy.class, view -> view.setFlowCallback(flowCallback));
    }

    /**
     * Takes the callback's place in the queue, so a recreated screen is not given it again.
     */
    @Override
    public void removeFlowCallback(NewConnectionFlowDialog.ConnectionFlowCallback flowCallback) {
        run(FLOW_CALLBACK, AddToEndSingleTagStrategy.class, view -> view.removeFlowCallback(flowCallback));
    }

    @Override
    public void setStep(int step) {
        // Only the latest step is kept: setStep(1) then setStep(2) leaves setStep(2) alone in the
        // queue to replay.
        run("setStep", AddToEndSingleTagStrategy.class, view -> view.setStep(step));
    }

    @Override
    public void showConnectionType(TypeOfCurrentConnection connection) {
        run("showConnectionType", AddToEndSingleTagStrategy.class, view -> view.showConnectionType(connection));
    }

    @Override
    public void setButtonsState(boolean isNextEnabled, boolean isBackEnabled, boolean isSaveEnabled) {
        // The three flags travel in one command, so a recreated view gets them together from the
        // latest call.
        run("setButtonsState", AddToEndSingleTagStrategy.class,
                view -> view.setButtonsState(isNextEnabled, isBackEnabled, isSaveEnabled));
    }

    @Override
    public void setConnectionId(long id) {
        // Only the latest id is replayed to a view that attaches later.
        run("setConnectionId", AddToEndSingleTagStrategy.class, view -> view.setConnectionId(id));
    }

    @Override
    public void setCancelEnabled(boolean enabled) {
        run("setCancelEnabled", AddToEndSingleTagStrategy.class, view -> view.setCancelEnabled(enabled));
    }

    @Override
    public void setSaveEnabled(boolean enabled) {
        run("setSaveEnabled", AddToEndSingleTagStrategy.class, view -> view.setSaveEnabled(enabled));
    }

    @Override
    public void hideConnectionFlow() {
        run("hideConnectionFlow", OneExecutionStateStrategy.class, ConnectionFlowView::hideConnectionFlow);
    }

    @Override
    public void showProgress() {
        // No other method uses this tag, so once called it stays queued and each view that
        // attaches later is shown progress again.
        run("showProgress", AddToEndSingleTagStrategy.class, ConnectionFlowView::showProgress);
    }

    @Override
    public void showConnectionError() {
        // One-shot, so a recreated screen is shown the error only if it was raised while no view
        // was attached.
        run("showConnectionError", OneExecutionStateStrategy.class, ConnectionFlowView::showConnectionError);
    }

    @Override
    public void hideKeyboard() {
        run("hideKeyboard", OneExecutionStateStrategy.class, ConnectionFlowView::hideKeyboard);
    }
}
