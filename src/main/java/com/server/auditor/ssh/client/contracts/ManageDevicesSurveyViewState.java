/*
 * Moxy view state for ManageDevicesSurveyView. Each method wraps its call in a nested ViewCommand
 * and registers it with the shared viewCommands queue via beforeApply. It then forwards the call
 * to each attached view and calls afterApply. Calls made while no view is attached stay queued and
 * are applied when a view attaches. InitSurveyViewCommand and UpdateContinueButtonStateCommand use
 * AddToEndSingleStrategy, keeping only their latest call and replaying it on each attach. Every
 * other command uses OneExecutionStateStrategy and runs once.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Records and replays ManageDevicesSurveyView commands.
 */
public class ManageDevicesSurveyViewState extends MvpViewState<ManageDevicesSurveyView> implements ManageDevicesSurveyView {

    /**
     * setSwitchEnabled is queued as UpdateHardwareButtonStateCommand. The local variable shares
     * the class's name, and the loop variable viewCommand is an attached view, not a command.
     */
    @Override
    public void setSwitchEnabled (boolean enabled) {
        UpdateHardwareButtonStateCommand UpdateHardwareButtonStateCommand = new UpdateHardwareButtonStateCommand(enabled);
        // The call is recorded before the view check, so it is kept even when no view is attached.
        this.viewCommands.beforeApply(UpdateHardwareButtonStateCommand);

        // Without a view, afterApply is skipped and the one-shot command stays queued. For
        // example, setSwitchEnabled(true) made while detached reaches the next attached view once
        // and is then removed.
        if (hasNotView()) {
            return;
        }

        for (ManageDevicesSurveyView viewCommand : views) {
            viewCommand.setSwitchEnabled(enabled);
        }
        // afterApply lets the one-shot strategy discard the command once the current views have
        // received it.
        this.viewCommands.afterApply(UpdateHardwareButtonStateCommand);
    }

    @Override
    public void showSurvey() {
        // showSurvey maps to NavigateToNextSurveyStageCommand, a one-shot command with no
        // arguments.
        NavigateToNextSurveyStageCommand NavigateToNextSurveyStageCommand = new NavigateToNextSurveyStageCommand();
        this.viewCommands.beforeApply(NavigateToNextSurveyStageCommand);

        if (hasNotView()) {
            return;
        }

        for (ManageDevicesSurveyView viewCommand : views) {
            viewCommand.showSurvey();
        }
        this.viewCommands.afterApply(NavigateToNextSurveyStageCommand);
    }

    @Override
    public void initViews() {
        // initViews uses InitSurveyViewCommand, which is kept under AddToEndSingleStrategy so each
        // newly attached view is initialised again.
        InitSurveyViewCommand InitSurveyViewCommand = new InitSurveyViewCommand();
        this.viewCommands.beforeApply(InitSurveyViewCommand);

        if (hasNotView()) {
            return;
        }

        for (ManageDevicesSurveyView viewCommand : views) {
            viewCommand.initViews();
        }
        this.viewCommands.afterApply(InitSurveyViewCommand);
    }

    @Override
    public void hideSurvey() {
        // hideSurvey maps to NavigateBackSurveyCommand.
        NavigateBackSurveyCommand NavigateBackSurveyCommand = new NavigateBackSurveyCommand();
        this.viewCommands.beforeApply(NavigateBackSurveyCommand);

        if (hasNotView()) {
            return;
        }

        for (ManageDevicesSurveyView viewCommand : views) {
            viewCommand.hideSurvey();
        }
        this.viewCommands.afterApply(NavigateBackSurveyCommand);
    }

    @Override
    public void setButtonEnabled (boolean enabled) {
        // setButtonEnabled maps to UpdateOnPremiseServersButtonStateCommand.
        UpdateOnPremiseServersButtonStateCommand UpdateOnPremiseServersButtonStateCommand = new UpdateOnPremiseServersButtonStateCommand(enabled);
        this.viewCommands.beforeApply(UpdateOnPremiseServersButtonStateCommand);

        if (hasNotView()) {
            return;
        }

        for (ManageDevicesSurveyView viewCommand : views) {
            viewCommand.setButtonEnabled(enabled);
        }
        this.viewCommands.afterApply(UpdateOnPremiseServersButtonStateCommand);
    }

    @Override
    public void setChecked (boolean enabled) {
        // setChecked maps to UpdateIoTDevicesButtonStateCommand.
        UpdateIoTDevicesButtonStateCommand UpdateIoTDevicesButtonStateCommand = new UpdateIoTDevicesButtonStateCommand(enabled);
        this.viewCommands.beforeApply(UpdateIoTDevicesButtonStateCommand);

        if (hasNotView()) {
            return;
        }

        for (ManageDevicesSurveyView viewCommand : views) {
            viewCommand.setChecked(enabled);
        }
        this.viewCommands.afterApply(UpdateIoTDevicesButtonStateCommand);
    }

    @Override
    public void setVisible (boolean enabled) {
        // setVisible maps to UpdateCloudInfrastructureButtonStateCommand.
        UpdateCloudInfrastructureButtonStateCommand UpdateCloudInfrastructureButtonStateCommand = new UpdateCloudInfrastructureButtonStateCommand(enabled);
        this.viewCommands.beforeApply(UpdateCloudInfrastructureButtonStateCommand);

        if (hasNotView()) {
            return;
        }

        for (ManageDevicesSurveyView viewCommand : views) {
            viewCommand.setVisible(enabled);
        }
        this.viewCommands.afterApply(UpdateCloudInfrastructureButtonStateCommand);
    }

    @Override
    public void setExpanded (boolean enabled) {
        // setExpanded maps to UpdateOtherButtonStateCommand.
        UpdateOtherButtonStateCommand UpdateOtherButtonStateCommand = new UpdateOtherButtonStateCommand(enabled);
        this.viewCommands.beforeApply(UpdateOtherButtonStateCommand);

        if (hasNotView()) {
            return;
        }

        for (ManageDevicesSurveyView viewCommand : views) {
            viewCommand.setExpanded(enabled);
        }
        this.viewCommands.afterApply(UpdateOtherButtonStateCommand);
    }

    @Override
    public void setRefreshing (boolean enabled) {
        // setRefreshing maps to UpdateContinueButtonStateCommand, which uses
        // AddToEndSingleStrategy. Calling setRefreshing(true) and then setRefreshing(false) leaves
        // only the false command, and that value is reapplied to each view that attaches later.
        UpdateContinueButtonStateCommand UpdateContinueButtonStateCommand = new UpdateContinueButtonStateCommand(enabled);
        this.viewCommands.beforeApply(UpdateContinueButtonStateCommand);

        if (hasNotView()) {
            return;
        }

        for (ManageDevicesSurveyView viewCommand : views) {
            viewCommand.setRefreshing(enabled);
        }
        this.viewCommands.afterApply(UpdateContinueButtonStateCommand);
    }

    @Override
    public void setEnabledState (boolean enabled) {
        // setEnabledState maps to UpdateNetworkDevicesButtonStateCommand.
        UpdateNetworkDevicesButtonStateCommand UpdateNetworkDevicesButtonStateCommand = new UpdateNetworkDevicesButtonStateCommand(enabled);
        this.viewCommands.beforeApply(UpdateNetworkDevicesButtonStateCommand);

        if (hasNotView()) {
            return;
        }

        for (ManageDevicesSurveyView viewCommand : views) {
            viewCommand.setEnabledState(enabled);
        }
        this.viewCommands.afterApply(UpdateNetworkDevicesButtonStateCommand);
    }

    @Override
    public void showManageDevices (IntroductoryOfferSurvey.ManageDevices manageDevices) {
        // The ManageDevices value is stored by reference in SendCheckedManageDevicesInfoCommand
        // and handed to showManageDevices unchanged.
        SendCheckedManageDevicesInfoCommand SendCheckedManageDevicesInfoCommand = new SendCheckedManageDevicesInfoCommand(manageDevices);
        this.viewCommands.beforeApply(SendCheckedManageDevicesInfoCommand);

        if (hasNotView()) {
            return;
        }

        for (ManageDevicesSurveyView viewCommand : views) {
            viewCommand.showManageDevices(manageDevices);
        }
        this.viewCommands.afterApply(SendCheckedManageDevicesInfoCommand);
    }

    /**
     * Stays queued after being applied, and replaces any earlier InitSurveyViewCommand because
     * AddToEndSingleStrategy matches entries by command class.
     */
    public class InitSurveyViewCommand extends ViewCommand<ManageDevicesSurveyView> {

        InitSurveyViewCommand() {
            // Replacing an earlier entry does not depend on this tag, only on the command class.
            super("initView", AddToEndSingleStrategy.class); 
        }

        @Override
        public void apply(ManageDevicesSurveyView mvpView) {
            mvpView.initViews();
        }

    }

    /**
     * One-shot: apply calls hideSurvey, and the command is dropped once a view has received it.
     */
    public class NavigateBackSurveyCommand extends ViewCommand<ManageDevicesSurveyView> {

        NavigateBackSurveyCommand() {
            super("navigateBack", OneExecutionStateStrategy.class); 
        }

        @Override
        public void apply(ManageDevicesSurveyView mvpView) {
            mvpView.hideSurvey();
        }

    }

    /**
     * Each boolean state command keeps its flag in a final field, so a replay passes exactly the
     * value from the original call.
     */
    public class UpdateOnPremiseServersButtonStateCommand extends ViewCommand<ManageDevicesSurveyView> {

        public final boolean enabled;

        UpdateOnPremiseServersButtonStateCommand(boolean enabled) {
            super("updateOnPremiseServersButtonState", OneExecutionStateStrategy.class); 
            this.enabled = enabled;
        }

        @Override
        public void apply(ManageDevicesSurveyView mvpView) {
            mvpView.setButtonEnabled(enabled);
        }

    }

    public class UpdateNetworkDevicesButtonStateCommand extends ViewCommand<ManageDevicesSurveyView> {

        public final boolean enabled;

        UpdateNetworkDevicesButtonStateCommand(boolean enabled) {
            super("updateNetworkDevicesButtonState", OneExecutionStateStrategy.class); 
            this.enabled = enabled;
        }

        @Override
        public void apply(ManageDevicesSurveyView mvpView) {
            mvpView.setEnabledState(enabled);
        }

    }

    public class UpdateCloudInfrastructureButtonStateCommand extends ViewCommand<ManageDevicesSurveyView> {

        public final boolean enabled;

        UpdateCloudInfrastructureButtonStateCommand(boolean enabled) {
            super("updateCloudInfrastructureButtonState", OneExecutionStateStrategy.class); 
            this.enabled = enabled;
        }

        @Override
        public void apply(ManageDevicesSurveyView mvpView) {
            mvpView.setVisible(enabled);
        }

    }

    /**
     * apply calls setChecked with the captured flag.
     */
    public class UpdateIoTDevicesButtonStateCommand extends ViewCommand<ManageDevicesSurveyView> {

        public final boolean enabled;

        UpdateIoTDevicesButtonStateCommand(boolean enabled) {
            super("updateIoTDevicesButtonState", OneExecutionStateStrategy.class); 
            this.enabled = enabled;
        }

        @Override
        public void apply(ManageDevicesSurveyView mvpView) {
            mvpView.setChecked(enabled);
        }

    }

    /**
     * Replayed through setSwitchEnabled, then removed under the one-shot strategy.
     */
    public class UpdateHardwareButtonStateCommand extends ViewCommand<ManageDevicesSurveyView> {

        public final boolean enabled;

        UpdateHardwareButtonStateCommand(boolean enabled) {
            super("updateHardwareButtonState", OneExecutionStateStrategy.class); 
            this.enabled = enabled;
        }

        @Override
        public void apply(ManageDevicesSurveyView mvpView) {
            mvpView.setSwitchEnabled(enabled);
        }

    }

    public class UpdateOtherButtonStateCommand extends ViewCommand<ManageDevicesSurveyView> {

        public final boolean enabled;

        UpdateOtherButtonStateCommand(boolean enabled) {
            super("updateOtherButtonState", OneExecutionStateStrategy.class); 
            this.enabled = enabled;
        }

        @Override
        public void apply(ManageDevicesSurveyView mvpView) {
            mvpView.setExpanded(enabled);
        }

    }

    /**
     * Holds the ManageDevices argument for a one-shot replay to showManageDevices.
     */
    public class SendCheckedManageDevicesInfoCommand extends ViewCommand<ManageDevicesSurveyView> {

        public final IntroductoryOfferSurvey.ManageDevices manageDevices;

        SendCheckedManageDevicesInfoCommand(IntroductoryOfferSurvey.ManageDevices manageDevices) {
            super("sendCheckedManageDevicesInfo", OneExecutionStateStrategy.class); 
            this.manageDevices = manageDevices;
        }

        @Override
        public void apply(ManageDevicesSurveyView mvpView) {
            mvpView.showManageDevices(manageDevices);
        }

    }

    /**
     * Has no fields; apply calls showSurvey.
     */
    public class NavigateToNextSurveyStageCommand extends ViewCommand<ManageDevicesSurveyView> {

        NavigateToNextSurveyStageCommand() {
            super("navigateToNextSurveyStage", OneExecutionStateStrategy.class); 
        }

        @Override
        public void apply(ManageDevicesSurveyView mvpView) {
            mvpView.showSurvey();
        }

    }

    /**
     * Unlike the other boolean commands, this one remains queued after apply, so the most recent
     * setRefreshing value is restored on every attach.
     */
    public class UpdateContinueButtonStateCommand extends ViewCommand<ManageDevicesSurveyView> {

        public final boolean enabled;

        UpdateContinueButtonStateCommand(boolean enabled) {
            // AddToEndSingleStrategy removes an earlier UpdateContinueButtonStateCommand before
            // appending this one.
            super("updateContinueButtonState", AddToEndSingleStrategy.class); 
            this.enabled = enabled;
        }

        @Override
        public void apply(ManageDevicesSurveyView mvpView) {
            mvpView.setRefreshing(enabled);
        }

    }

}
