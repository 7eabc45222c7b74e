/*
 * Moxy view state that sits between a presenter and any attached StepsView instances. Each
 * StepsView call is wrapped in a ViewCommand, queued through viewCommands, forwarded to every
 * attached view, and then handed back to the queue so its strategy decides whether it is kept.
 * Every command except InitViewsCommand uses OneExecutionStateStrategy, so it reaches a view once
 * and is then dropped. initViews is retained and replayed to each view that attaches later. Calls
 * made while no view is attached stay queued until one attaches.
 */
package com.server.auditor.ssh.client.debug;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class StepsViewState extends MvpViewState<StepsView> implements StepsView {
    /**
     * Every method below repeats this sequence; only the command type and the forwarded call
     * differ.
     */
    @Override
    public void showProgress() {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        // Queues the command first, according to its strategy, so it exists for later delivery
        // even when no view is attached.
        viewCommands.beforeApply(showProgressCommand);
        // With no view attached, afterApply is skipped and the command stays queued; Moxy delivers
        // it once a view attaches.
        if (hasNotView()) {
            return;
        }
        // Forwards the call to each attached view, so two attached views both get showProgress.
        for (StepsView stepsView : views) {
            stepsView.showProgress();
        }
        // Lets the strategy act after delivery. For this one-shot command that removes it from the
        // queue, so a view attaching later is not shown progress again.
        viewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void addConnectionStep() {
        // Each call builds a fresh command object, so repeated calls queue separate entries rather
        // than sharing one.
        AddConnectionStepCommand addConnectionStepCommand = new AddConnectionStepCommand();
        viewCommands.beforeApply(addConnectionStepCommand);
        if (hasNotView()) {
            return;
        }
        for (StepsView stepsView : views) {
            stepsView.addConnectionStep();
        }
        viewCommands.afterApply(addConnectionStepCommand);
    }

    @Override
    public void addIdentityStep() {
        AddIdentityStepCommand addIdentityStepCommand = new AddIdentityStepCommand();
        viewCommands.beforeApply(addIdentityStepCommand);
        if (hasNotView()) {
            return;
        }
        for (StepsView stepsView : views) {
            stepsView.addIdentityStep();
        }
        viewCommands.afterApply(addIdentityStepCommand);
    }

    @Override
    public void addKeyStep() {
        AddKeyStepCommand addKeyStepCommand = new AddKeyStepCommand();
        viewCommands.beforeApply(addKeyStepCommand);
        if (hasNotView()) {
            return;
        }
        for (StepsView stepsView : views) {
            stepsView.addKeyStep();
        }
        viewCommands.afterApply(addKeyStepCommand);
    }

    @Override
    public void addFingerprintStep() {
        AddFingerprintStepCommand addFingerprintStepCommand = new AddFingerprintStepCommand();
        viewCommands.beforeApply(addFingerprintStepCommand);
        if (hasNotView()) {
            return;
        }
        for (StepsView stepsView : views) {
            stepsView.addFingerprintStep();
        }
        viewCommands.afterApply(addFingerprintStepCommand);
    }

    /**
     * Unlike the other methods, this command uses AddToEndSingleStrategy, so afterApply leaves it
     * queued and each newly attached view runs initViews again.
     */
    @Override
    public void initViews() {
        InitViewsCommand initViewsCommand = new InitViewsCommand();
        viewCommands.beforeApply(initViewsCommand);
        if (hasNotView()) {
            return;
        }
        for (StepsView stepsView : views) {
            stepsView.initViews();
        }
        viewCommands.afterApply(initViewsCommand);
    }

    @Override
    public void hideProgress() {
        // If showProgress and then hideProgress are called while no view is attached, both wait in
        // the queue and are applied in call order on attach, leaving progress hidden.
        HideProgressCommand hideProgressCommand = new HideProgressCommand();
        viewCommands.beforeApply(hideProgressCommand);
        if (hasNotView()) {
            return;
        }
        for (StepsView stepsView : views) {
            stepsView.hideProgress();
        }
        viewCommands.afterApply(hideProgressCommand);
    }

    /**
     * One-shot like markSuccess: once delivered, the outcome is not replayed to a view that
     * attaches afterwards.
     */
    @Override
    public void markFailed() {
        MarkFailedCommand markFailedCommand = new MarkFailedCommand();
        viewCommands.beforeApply(markFailedCommand);
        if (hasNotView()) {
            return;
        }
        for (StepsView stepsView : views) {
            stepsView.markFailed();
        }
        viewCommands.afterApply(markFailedCommand);
    }

    @Override
    public void markSuccess() {
        MarkSuccessCommand markSuccessCommand = new MarkSuccessCommand();
        viewCommands.beforeApply(markSuccessCommand);
        if (hasNotView()) {
            return;
        }
        for (StepsView stepsView : views) {
            stepsView.markSuccess();
        }
        viewCommands.afterApply(markSuccessCommand);
    }

    @Override
    public void addPasswordStep() {
        // Queued without replacing earlier step commands, so three calls with no view attached add
        // three password steps once a view attaches.
        AddPasswordStepCommand addPasswordStepCommand = new AddPasswordStepCommand();
        viewCommands.beforeApply(addPasswordStepCommand);
        if (hasNotView()) {
            return;
        }
        for (StepsView stepsView : views) {
            stepsView.addPasswordStep();
        }
        viewCommands.afterApply(addPasswordStepCommand);
    }

    @Override
    public void addInteractiveStep() {
        AddInteractiveStepCommand addInteractiveStepCommand = new AddInteractiveStepCommand();
        viewCommands.beforeApply(addInteractiveStepCommand);
        if (hasNotView()) {
            return;
        }
        for (StepsView stepsView : views) {
            stepsView.addInteractiveStep();
        }
        viewCommands.afterApply(addInteractiveStepCommand);
    }

    /**
     * The string is the command tag and the class selects the queue strategy; beforeApply and
     * afterApply in the outer methods consult that strategy.
     */
    public class ShowProgressCommand extends ViewCommand<StepsView> {
        ShowProgressCommand() {
            super("showProgress", OneExecutionStateStrategy.class);
        }

        /**
         * Invoked by Moxy when a queued command is replayed onto a view, as opposed to the direct
         * calls in the outer methods.
         */
        @Override
        public void apply(StepsView view) {
            view.showProgress();
        }
    }

    public class AddConnectionStepCommand extends ViewCommand<StepsView> {
        AddConnectionStepCommand() {
            super("addConnectionStep", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(StepsView view) {
            view.addConnectionStep();
        }
    }

    public class AddIdentityStepCommand extends ViewCommand<StepsView> {
        AddIdentityStepCommand() {
            super("addIdentityStep", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(StepsView view) {
            view.addIdentityStep();
        }
    }

    public class AddKeyStepCommand extends ViewCommand<StepsView> {
        AddKeyStepCommand() {
            super("addKeyStep", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(StepsView view) {
            view.addKeyStep();
        }
    }

    public class AddFingerprintStepCommand extends ViewCommand<StepsView> {
        AddFingerprintStepCommand() {
            super("addFingerprintStep", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(StepsView view) {
            view.addFingerprintStep();
        }
    }

    /**
     * AddToEndSingleStrategy replaces any earlier queued initViews command with this one and keeps
     * it after delivery, so at most one stays queued.
     */
    public class InitViewsCommand extends ViewCommand<StepsView> {
        InitViewsCommand() {
            super("initViews", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(StepsView view) {
            view.initViews();
        }
    }

    public class HideProgressCommand extends ViewCommand<StepsView> {
        HideProgressCommand() {
            super("hideProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(StepsView view) {
            view.hideProgress();
        }
    }

    public class MarkFailedCommand extends ViewCommand<StepsView> {
        MarkFailedCommand() {
            super("markFailed", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(StepsView view) {
            view.markFailed();
        }
    }

    public class MarkSuccessCommand extends ViewCommand<StepsView> {
        MarkSuccessCommand() {
            super("markSuccess", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(StepsView view) {
            view.markSuccess();
        }
    }

    public class AddPasswordStepCommand extends ViewCommand<StepsView> {
        AddPasswordStepCommand() {
            super("addPasswordStep", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(StepsView view) {
            view.addPasswordStep();
        }
    }

    /**
     * Same pattern as the other one-shot commands; it is removed from the queue after it has been
     * applied.
     */
    public class AddInteractiveStepCommand extends ViewCommand<StepsView> {
        AddInteractiveStepCommand() {
            super("addInteractiveStep", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(StepsView view) {
            view.addInteractiveStep();
        }
    }
}
