/*
 * Records each call on the FlowView3 contract as a Moxy view command and forwards it to the
 * attached views, so a view that attaches later, for example after being recreated, can still
 * receive what it missed. Every contract method follows the same order: build the command with its
 * arguments, pass it to the inherited viewCommands queue with beforeApply, return if no view is
 * attached, otherwise call the same method on each attached view, then call afterApply. The
 * strategy class named in each command's constructor decides what the queue keeps, and every
 * command here is one-shot except InitViewCommand.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class ContractsViewState extends MvpViewState<FlowView3> implements FlowView3 {

    /**
     * Command for navigateToErrorScreen. The first super argument is its tag, and
     * OneExecutionStateStrategy keeps the command queued only until it has been delivered, so it
     * is never replayed to a view that attaches afterwards.
     */
    public class NavigateToErrorScreenCommand extends ViewCommand<FlowView3> {
        NavigateToErrorScreenCommand() {
            super("navigateToErrorScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FlowView3 view) {
            view.navigateToErrorScreen();
        }
    }

    @Override
    public void navigateToErrorScreen() {
        NavigateToErrorScreenCommand command = new NavigateToErrorScreenCommand();
        // beforeApply comes before the no-view check so the command is queued even when nothing is
        // attached; calling it after the check would lose calls made while the screen is detached.
        viewCommands.beforeApply(command);

        // Returning here skips afterApply, so a one-shot command stays pending and the queue
        // delivers it once when the next view attaches.
        if (hasNotView()) {
            return;
        }

        // views holds every attached view; the method is called on each one directly, which has
        // the same effect as command.apply(view).
        for (FlowView3 view : views) {
            view.navigateToErrorScreen();
        }

        // For the one-shot strategy this removes the command from the queue, now that the attached
        // views have received it.
        viewCommands.afterApply(command);
    }

    public class NavigateBackCommand extends ViewCommand<FlowView3> {
        NavigateBackCommand() {
            super("navigateBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FlowView3 view) {
            view.navigateBack();
        }
    }

    /**
     * Same sequence as navigateToErrorScreen but with its own command class, so a pending back
     * navigation and a pending error navigation are separate queue entries, replayed in call
     * order.
     */
    @Override
    public void navigateBack() {
        NavigateBackCommand command = new NavigateBackCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (FlowView3 view : views) {
            view.navigateBack();
        }

        viewCommands.afterApply(command);
    }

    public class CloseFlowCommand extends ViewCommand<FlowView3> {
        CloseFlowCommand() {
            super("closeFlow", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FlowView3 view) {
            view.closeFlow();
        }
    }

    @Override
    public void closeFlow() {
        // closeFlow is one-shot as well: if it is called while no view is attached, the next
        // attaching view closes the flow once, and later attachments do not.
        CloseFlowCommand command = new CloseFlowCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (FlowView3 view : views) {
            view.closeFlow();
        }

        viewCommands.afterApply(command);
    }

    public class InitViewCommand extends ViewCommand<FlowView3> {
        InitViewCommand() {
            // AddToEndSingleStrategy removes any earlier InitViewCommand from the queue and
            // appends this one, so repeated initView calls leave exactly one entry.
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(FlowView3 view) {
            view.initView();
        }
    }

    @Override
    public void initView() {
        InitViewCommand command = new InitViewCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (FlowView3 view : views) {
            view.initView();
        }

        // Unlike the one-shot commands, afterApply leaves this command in the queue, so each view
        // that attaches later, such as a recreated one, runs initView again.
        viewCommands.afterApply(command);
    }

    public class ShowProgressDialogCommand extends ViewCommand<FlowView3> {
        ShowProgressDialogCommand() {
            super("showProgressDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FlowView3 view) {
            view.showProgressDialog();
        }
    }

    @Override
    public void showProgressDialog() {
        ShowProgressDialogCommand command = new ShowProgressDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (FlowView3 view : views) {
            view.showProgressDialog();
        }

        viewCommands.afterApply(command);
    }

    public class HideProgressDialogCommand extends ViewCommand<FlowView3> {
        HideProgressDialogCommand() {
            super("hideProgressDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FlowView3 view) {
            view.hideProgressDialog();
        }
    }

    @Override
    public void hideProgressDialog() {
        HideProgressDialogCommand command = new HideProgressDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (FlowView3 view : views) {
            view.hideProgressDialog();
        }

        viewCommands.afterApply(command);
    }

    public class SetManageDevicesSurveyProgressBarMaxValueCommand extends ViewCommand<FlowView3> {
        /**
         * Stored in a final field so a queued command delivers the value from the time of the
         * call, not a later one.
         */
        public final int maxValue;

        SetManageDevicesSurveyProgressBarMaxValueCommand(int maxValue) {
            super("setManageDevicesSurveyProgressBarMaxValue", OneExecutionStateStrategy.class);
            this.maxValue = maxValue;
        }

        @Override
        public void apply(FlowView3 view) {
            view.setManageDevicesSurveyProgressBarMaxValue(maxValue);
        }
    }

    /**
     * The argument is captured in the command before any view is checked, so a view attaching
     * later receives the same maxValue.
     */
    @Override
    public void setManageDevicesSurveyProgressBarMaxValue(int maxValue) {
        SetManageDevicesSurveyProgressBarMaxValueCommand command = new SetManageDevicesSurveyProgressBarMaxValueCommand(
                maxValue
        );
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (FlowView3 view : views) {
            view.setManageDevicesSurveyProgressBarMaxValue(maxValue);
        }

        viewCommands.afterApply(command);
    }

    public class UpdateManageDevicesSurveyProgressBarCommand extends ViewCommand<FlowView3> {
        public final int progress;

        UpdateManageDevicesSurveyProgressBarCommand(int progress) {
            super("updateManageDevicesSurveyProgressBar", OneExecutionStateStrategy.class);
            this.progress = progress;
        }

        @Override
        public void apply(FlowView3 view) {
            view.updateManageDevicesSurveyProgressBar(progress);
        }
    }

    /**
     * Queued one-shot commands keep their order. With no view attached,
     * setManageDevicesSurveyProgressBarMaxValue(10) then updateManageDevicesSurveyProgressBar(3)
     * reach the next view as max 10 and progress 3. Two update calls both replay, the earlier one
     * first, since this strategy only appends and never replaces older entries.
     */
    @Override
    public void updateManageDevicesSurveyProgressBar(int progress) {
        UpdateManageDevicesSurveyProgressBarCommand command = new UpdateManageDevicesSurveyProgressBarCommand(
                progress
        );
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (FlowView3 view : views) {
            view.updateManageDevicesSurveyProgressBar(progress);
        }

        viewCommands.afterApply(command);
    }

    public class SetNeededToolsSurveyProgressBarMaxValueCommand extends ViewCommand<FlowView3> {
        public final int maxValue;

        SetNeededToolsSurveyProgressBarMaxValueCommand(int maxValue) {
            super("setNeededToolsSurveyProgressBarMaxValue", OneExecutionStateStrategy.class);
            this.maxValue = maxValue;
        }

        @Override
        public void apply(FlowView3 view) {
            view.setNeededToolsSurveyProgressBarMaxValue(maxValue);
        }
    }

    /**
     * Setting the maximum and updating the progress are separate one-shot commands, so a pending
     * update is not dropped when a new maximum is set.
     */
    @Override
    public void setNeededToolsSurveyProgressBarMaxValue(int maxValue) {
        SetNeededToolsSurveyProgressBarMaxValueCommand command = new SetNeededToolsSurveyProgressBarMaxValueCommand(
                maxValue
        );
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (FlowView3 view : views) {
            view.setNeededToolsSurveyProgressBarMaxValue(maxValue);
        }

        viewCommands.afterApply(command);
    }

    public class SetAppUsageSurveyProgressBarMaxValueCommand extends ViewCommand<FlowView3> {
        public final int maxValue;

        SetAppUsageSurveyProgressBarMaxValueCommand(int maxValue) {
            super("setAppUsageSurveyProgressBarMaxValue", OneExecutionStateStrategy.class);
            this.maxValue = maxValue;
        }

        @Override
        public void apply(FlowView3 view) {
            view.setAppUsageSurveyProgressBarMaxValue(maxValue);
        }
    }

    @Override
    public void setAppUsageSurveyProgressBarMaxValue(int maxValue) {
        SetAppUsageSurveyProgressBarMaxValueCommand command = new SetAppUsageSurveyProgressBarMaxValueCommand(
                maxValue
        );
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (FlowView3 view : views) {
            view.setAppUsageSurveyProgressBarMaxValue(maxValue);
        }

        viewCommands.afterApply(command);
    }

    public class UpdateAppUsageSurveyProgressBarCommand extends ViewCommand<FlowView3> {
        public final int progress;

        UpdateAppUsageSurveyProgressBarCommand(int progress) {
            super("updateAppUsageSurveyProgressBar", OneExecutionStateStrategy.class);
            this.progress = progress;
        }

        @Override
        public void apply(FlowView3 view) {
            view.updateAppUsageSurveyProgressBar(progress);
        }
    }

    /**
     * Each of the three survey bars has its own command classes, so pending commands for one bar
     * never replace or remove those of another.
     */
    @Override
    public void updateAppUsageSurveyProgressBar(int progress) {
        UpdateAppUsageSurveyProgressBarCommand command = new UpdateAppUsageSurveyProgressBarCommand(
                progress
        );
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (FlowView3 view : views) {
            view.updateAppUsageSurveyProgressBar(progress);

        }

        viewCommands.afterApply(command);
    }

    public class UpdateNeededToolsSurveyProgressBarCommand extends ViewCommand<FlowView3> {
        public final int progress;

        UpdateNeededToolsSurveyProgressBarCommand(int progress) {
            super("updateNeededToolsSurveyProgressBar", OneExecutionStateStrategy.class);
            this.progress = progress;
        }

        @Override
        public void apply(FlowView3 view) {
            view.updateNeededToolsSurveyProgressBar(progress);
        }
    }

    @Override
    public void updateNeededToolsSurveyProgressBar(int progress) {
        UpdateNeededToolsSurveyProgressBarCommand command = new UpdateNeededToolsSurveyProgressBarCommand(
                progress
        );
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (FlowView3 view : views) {
            view.updateNeededToolsSurveyProgressBar(progress);
        }

        viewCommands.afterApply(command);
    }

    public class NavigateToFreeForStudentsScreenCommand extends ViewCommand<FlowView3> {
        NavigateToFreeForStudentsScreenCommand() {
            super("navigateToFreeForStudentsScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FlowView3 view) {
            view.navigateToFreeForStudentsScreen();
        }
    }

    @Override
    public void navigateToFreeForStudentsScreen() {
        // Each navigation is one-shot, so a queued navigateToFreeForStudentsScreen opens the
        // screen once on the next attach rather than on every reattach.
        NavigateToFreeForStudentsScreenCommand command = new NavigateToFreeForStudentsScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (FlowView3 view : views) {
            view.navigateToFreeForStudentsScreen();
        }

        viewCommands.afterApply(command);
    }

    public class NavigateToCongratulationsScreenCommand extends ViewCommand<FlowView3> {
        /**
         * The granted value is held in this final field until the command is applied, including
         * while it waits in the queue with no view attached.
         */
        public final IntroductoryOfferGranted granted;

        NavigateToCongratulationsScreenCommand(IntroductoryOfferGranted granted) {
            super("navigateToCongratulationsScreen", OneExecutionStateStrategy.class);
            this.granted = granted;
        }

        @Override
        public void apply(FlowView3 view) {
            view.navigateToCongratulationsScreen(granted);
        }
    }

    @Override
    public void navigateToCongratulationsScreen(IntroductoryOfferGranted granted) {
        // The same granted value goes to the queued command and to each attached view in the loop.
        NavigateToCongratulationsScreenCommand command = new NavigateToCongratulationsScreenCommand(granted);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (FlowView3 view : views) {
            view.navigateToCongratulationsScreen(granted);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Separate from NavigateToErrorScreenCommand, so both error navigations can be pending at once
     * and are delivered in the order they were called.
     */
    public class NavigateToNetworkErrorScreenCommand extends ViewCommand<FlowView3> {
        NavigateToNetworkErrorScreenCommand() {
            super("navigateToNetworkErrorScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FlowView3 view) {
            view.navigateToNetworkErrorScreen();
        }
    }

    @Override
    public void navigateToNetworkErrorScreen() {
        NavigateToNetworkErrorScreenCommand command = new NavigateToNetworkErrorScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (FlowView3 view : views) {
            view.navigateToNetworkErrorScreen();
        }

        // As in the other one-shot methods, afterApply runs only after every attached view has
        // been called.
        viewCommands.afterApply(command);
    }
}
