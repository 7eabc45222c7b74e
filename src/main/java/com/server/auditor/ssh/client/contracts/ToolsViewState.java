/*
 * Moxy view state for ToolsView that records and forwards every call a presenter makes. Each
 * interface method wraps its arguments in a matching command object and hands it to the inherited
 * viewCommands queue through beforeApply. If views are attached, it then calls the same method on
 * each of them and closes with afterApply. The command classes at the bottom replay a call on a
 * view that attaches later, and the strategy each one names decides how long the queue keeps it:
 * InitViewCommand uses AddToEndSingleStrategy, the rest use OneExecutionStateStrategy.
 */
package com.server.auditor.ssh.client.contracts;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class ToolsViewState extends MvpViewState<ToolsView> implements ToolsView {

    @Override
    public void updateHttpSocksButtonState(boolean enableHttpSocksProxyForSsh) {

        UpdateHttpSocksButtonStateCommand command = new UpdateHttpSocksButtonStateCommand(enableHttpSocksProxyForSsh);
        // Registering first matters: the queue must hold the command before the early return
        // below, or a call made while no view is attached would be lost instead of replayed.
        viewCommands.beforeApply(command);

        // Returning here skips afterApply, so the command waits in the queue; for example,
        // updateFIDO2KeysButtonState(false) made while detached reaches the next view that
        // attaches, once, through the command's apply.
        if (hasNotView()) return;

        // Attached views get the call directly rather than through command.apply, so live views
        // and replayed views see the same method with the same argument.
        for (ToolsView view : views) {
            view.updateHttpSocksButtonState(enableHttpSocksProxyForSsh);
        }
        // afterApply lets the strategy act on a delivered command; under OneExecutionStateStrategy
        // it drops it, so a view attaching later does not get the same update again.
        viewCommands.afterApply(command);
    }

    @Override
    public void updateFIDO2KeysButtonState(boolean enabledFIDO2Keys) {

        UpdateFIDO2KeysButtonStateCommand command = new UpdateFIDO2KeysButtonStateCommand(enabledFIDO2Keys);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ToolsView view : views) {
            view.updateFIDO2KeysButtonState(enabledFIDO2Keys);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void initView() {

        InitViewCommand command = new InitViewCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ToolsView view : views) {
            view.initView();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void navigateBack() {

        NavigateBackCommand command = new NavigateBackCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ToolsView view : views) {
            view.navigateBack();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void updateAgentForwardingButtonState(boolean enableAgentForwarding) {

        UpdateAgentForwardingButtonStateCommand command = new UpdateAgentForwardingButtonStateCommand(enableAgentForwarding);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ToolsView view : views) {
            view.updateAgentForwardingButtonState(enableAgentForwarding);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void updateJumpHostsButtonState(boolean enableJumpHosts) {

        UpdateJumpHostsButtonStateCommand command = new UpdateJumpHostsButtonStateCommand(enableJumpHosts);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ToolsView view : views) {
            view.updateJumpHostsButtonState(enableJumpHosts);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void updateSshCertificatesButtonState(boolean showCertificatesButton) {

        UpdateSshCertificatesButtonStateCommand command = new UpdateSshCertificatesButtonStateCommand(showCertificatesButton);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ToolsView view : views) {
            view.updateSshCertificatesButtonState(showCertificatesButton);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void sendCheckedNeededToolsInfo(IntroductoryOfferSurvey.NeededTools tools) {

        // The tools object is stored in the command by reference, so a later replay passes the
        // same instance the presenter sent.
        SendNeededToolsCommand command = new SendNeededToolsCommand(tools);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ToolsView view : views) {
            view.sendCheckedNeededToolsInfo(tools);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void updateSerialCableButtonState(boolean showSerialButton) {

        UpdateSerialCableButtonStateCommand command = new UpdateSerialCableButtonStateCommand(showSerialButton);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ToolsView view : views) {
            view.updateSerialCableButtonState(showSerialButton);
        }
        viewCommands.afterApply(command);
    }


    /**
     * Inner, not static, so each command holds a reference to this view state; the public final
     * flag is the argument replayed by apply.
     */
    public class UpdateHttpSocksButtonStateCommand extends ViewCommand<ToolsView> {

        public final boolean enabled;

        UpdateHttpSocksButtonStateCommand(boolean enabled) {
            // The first argument is the command's tag, which Moxy strategies use to tell commands
            // apart; it is spelled as the ToolsView method it calls.
            super("updateHttpSocksButtonState", OneExecutionStateStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(ToolsView view) {
            view.updateHttpSocksButtonState(enabled);
        }
    }

    public class UpdateFIDO2KeysButtonStateCommand extends ViewCommand<ToolsView> {

        public final boolean enabled;

        UpdateFIDO2KeysButtonStateCommand(boolean enabled) {
            super("updateFIDO2KeysButtonState", OneExecutionStateStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(ToolsView view) {
            view.updateFIDO2KeysButtonState(enabled);
        }
    }

    public class InitViewCommand extends ViewCommand<ToolsView> {

        InitViewCommand() {
            // AddToEndSingleStrategy keeps only the newest initView in the queue, removing an
            // earlier one with the same tag, and replays it to every view that attaches, so a
            // recreated view is initialised again.
            super("initView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ToolsView view) {
            view.initView();
        }
    }

    public class NavigateBackCommand extends ViewCommand<ToolsView> {

        NavigateBackCommand() {
            // One execution, so a view attaching after the back navigation was delivered is not
            // sent back a second time.
            super("navigateBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ToolsView view) {
            view.navigateBack();
        }
    }

    public class UpdateAgentForwardingButtonStateCommand extends ViewCommand<ToolsView> {

        public final boolean enabled;

        UpdateAgentForwardingButtonStateCommand(boolean enabled) {
            super("updateAgentForwardingButtonState", OneExecutionStateStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(ToolsView view) {
            view.updateAgentForwardingButtonState(enabled);
        }
    }

    public class UpdateJumpHostsButtonStateCommand extends ViewCommand<ToolsView> {

        public final boolean enabled;

        UpdateJumpHostsButtonStateCommand(boolean enabled) {
            super("updateJumpHostsButtonState", OneExecutionStateStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(ToolsView view) {
            view.updateJumpHostsButtonState(enabled);
        }
    }

    public class UpdateSshCertificatesButtonStateCommand extends ViewCommand<ToolsView> {

        public final boolean enabled;

        UpdateSshCertificatesButtonStateCommand(boolean enabled) {
            super("updateSshCertificatesButtonState", OneExecutionStateStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(ToolsView view) {
            view.updateSshCertificatesButtonState(enabled);
        }
    }

    public class SendNeededToolsCommand extends ViewCommand<ToolsView> {

        public final IntroductoryOfferSurvey.NeededTools tools;

        SendNeededToolsCommand(IntroductoryOfferSurvey.NeededTools tools) {
            // The tag follows the interface method name, not this class's name, keeping it
            // consistent with the other commands.
            super("sendCheckedNeededToolsInfo", OneExecutionStateStrategy.class);
            this.tools = tools;
        }

        @Override
        public void apply(ToolsView view) {
            view.sendCheckedNeededToolsInfo(tools);
        }
    }

    public class UpdateSerialCableButtonStateCommand extends ViewCommand<ToolsView> {

        public final boolean enabled;

        UpdateSerialCableButtonStateCommand(boolean enabled) {
            super("updateSerialCableButtonState", OneExecutionStateStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(ToolsView view) {
            view.updateSerialCableButtonState(enabled);
        }
    }
}
