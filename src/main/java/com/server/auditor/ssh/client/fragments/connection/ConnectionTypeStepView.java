/*
 * One step of the new-connection flow: it offers three connection kinds and lets the user confirm
 * a port before going on. showStep stores the pending step and writes the address and each kind's
 * port into the layout. bindListeners makes each row replace the container's content with a port
 * editor. SSH and Mosh share one editor binding while Telnet has its own, and Continue passes the
 * edited port text to the matching presenter callback. The step must be stored before any row is
 * tapped, since the listeners read it.
 */
package com.server.auditor.ssh.client.fragments.connection;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.presenters.connection.NewConnectionFlowPresenter;

import java.util.function.Consumer;

import app.ui.binding.HostProtocolsBinding;
import app.ui.binding.PortNumberInputBinding;
import app.ui.binding.PortNumberSetupBinding;

/**
 * The connection-type step: SSH, Telnet or Mosh, each with the port the connection has. The one
 * tapped opens its port editor in the step's place (Mosh goes over SSH's); Continue saves the
 * choice and the connection goes on over it.
 */
public final class ConnectionTypeStepView implements ConnectionFlowView {

    private final HostProtocolsBinding binding;
    private final PortNumberInputBinding sshPortEditor;
    private final PortNumberSetupBinding telnetPortEditor;
    private final ViewGroup container;
    private final NewConnectionFlowPresenter presenter;
    /**
     * Set by showStep and null before that; it is read only when a row is tapped.
     */
    private NewConnectionFlowDialog.ConnectionFlowCallback.ConnectionPendingAction step;

    public ConnectionTypeStepView(HostProtocolsBinding binding, PortNumberInputBinding sshPortEditor,
                                  PortNumberSetupBinding telnetPortEditor, ViewGroup container,
                                  NewConnectionFlowPresenter presenter) {
        this.binding = binding;
        this.sshPortEditor = sshPortEditor;
        this.telnetPortEditor = telnetPortEditor;
        this.container = container;
        this.presenter = presenter;
    }

    @Override
    public void showStep(NewConnectionFlowDialog.ConnectionFlowCallback step) {
        // The cast means this view accepts only ConnectionPendingAction steps; any other step type
        // throws ClassCastException.
        this.step = (NewConnectionFlowDialog.ConnectionFlowCallback.ConnectionPendingAction) step;
        Context context = binding.getRoot().getContext();
        binding.requestMessageView.setText(context.getString(R.string.connection_flow_type_request, this.step.getAddress()));
        binding.sshParams.setText(context.getString(R.string.connection_flow_type_port, this.step.getSshPort()));
        binding.telnetParams.setText(context.getString(R.string.connection_flow_type_port, this.step.getTelnetPort()));
        String moshCommand = this.step.getMoshCommand();
        // With an empty or null Mosh command, the Mosh row shows only the SSH port; otherwise the
        // Mosh string gets both the SSH port and the command.
        binding.moshParams.setText(TextUtils.isEmpty(moshCommand)
                ? context.getString(R.string.connection_flow_type_port, this.step.getSshPort())
                : context.getString(R.string.connection_flow_type_mosh, this.step.getSshPort(), moshCommand));
    }

    @Override
    public void bindListeners() {
        // The port is read from the step at tap time, so it reflects the step most recently passed
        // to showStep.
        binding.sshItem.setOnClickListener(view -> editPort(sshPortEditor.getRoot(), binding.sshTag,
                sshPortEditor.portNumberDescription, sshPortEditor.portInputField, sshPortEditor.continueButton,
                step.getSshPort(), presenter::onSshSelected));
        binding.telnetItem.setOnClickListener(view -> editPort(telnetPortEditor.getRoot(), binding.telnetTag,
                telnetPortEditor.portNumberDescription, telnetPortEditor.portInputField, telnetPortEditor.continueButton,
                step.getTelnetPort(), presenter::onTelnetSelected));
        // Mosh reuses the SSH editor and the SSH port; only the continue action differs, adding
        // the step's Mosh command.
        binding.moshItem.setOnClickListener(view -> editPort(sshPortEditor.getRoot(), binding.moshTag,
                sshPortEditor.portNumberDescription, sshPortEditor.portInputField, sshPortEditor.continueButton,
                step.getSshPort(), port -> presenter.onMoshSelected(port, step.getMoshCommand())));
    }

    /**
     * Puts the port editor in the step's place, with the port shown; Continue hands on the text.
     */
    private void editPort(View editor, TextView kind, TextView description, TextInputEditText field,
                          View continueButton, String port, Consumer<String> onContinue) {
        // Clearing first leaves only the editor in the container; the choice list is removed and
        // is not put back here.
        container.removeAllViews();
        container.addView(editor);
        // The description copies the tapped row's tag text, which is what tells the shared SSH
        // editor whether it is editing for SSH or for Mosh.
        description.setText(kind.getText());
        field.setText(port);
        // Replaced on every tap, so the shared editor's button always runs the callback of the
        // last row tapped.
        continueButton.setOnClickListener(view -> onContinue.accept(String.valueOf(field.getText())));
    }
}
