/*
 * Collects an interactive text answer, such as a password prompt, and sends it to the presenter.
 * showPasswordStep shows the prompt and clears the field. Submitting sends the raw text, then
 * replaces it on screen with a masked value. The editor's keyboard action triggers the continue
 * button only while that button is enabled. The USB or NFC button calls its own presenter handler.
 * enableAction and disableAction toggle the button container and both buttons together.
 * withInputField hands the field to a caller.
 */
package com.server.auditor.ssh.client.fragments.connection;

import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.server.auditor.ssh.client.presenters.connection.NewConnectionFlowPresenter;

import kotlin.jvm.functions.Function1;

import app.ui.binding.InteractiveInputBinding;

import hf.PasswordMasker;

public final class PasswordStepView implements ConnectionFlowView {
    private static final void onSubmitPassword(PasswordStepView stepView, View view) {
        // The raw text is read and sent before masking, so the presenter receives the real input.
        stepView.presenter.onInteractiveInputSubmitted(String.valueOf(stepView.binding.interactiveInputField.getText()));
        // Switching to a password transformation makes the masked replacement show as dots.
        stepView.binding.interactiveInputField.setTransformationMethod(new PasswordTransformationMethod());
        // Replace the submitted input with a masked value of the same length
        TextInputEditText inputField = stepView.binding.interactiveInputField;
        CharSequence text = inputField.getText();
        inputField.setText(text != null ? PasswordMasker.mask(text.length()) : null);
    }

    /**
     * Bound to the USB or NFC button, so it calls onUseUsbOrNfcClicked despite its name.
     */
    private static final void onContinueClick(PasswordStepView stepView, View view) {
        stepView.presenter.onUseUsbOrNfcClicked();
    }

    private static final boolean onEditorAction(PasswordStepView stepView, TextView view, int actionId, KeyEvent event) {
        boolean handled = false;
        // Action 0 is ACTION_DOWN; key-up and other actions return false, so one hardware Enter
        // press submits once.
        if (event != null && event.getAction() != 0) {
            return false;
        }
        // Matches editor action codes that share a bit with 6, plus 0 (unspecified, as a hardware
        // Enter sends). For example, NEXT is 5, and 5 & 6 is 4, so it submits; NONE is 1, and 1 &
        // 6 is 0, so it is ignored.
        if ((actionId & 6) != 0 || actionId == 0) {
            if (stepView.binding.continueButton.isEnabled()) {
                stepView.binding.continueButton.performClick();
            }
            // The action is consumed even when the button is disabled, so the editor's own default
            // handling does not run.
            handled = true;
        }

        return handled;
    }


    private final InteractiveInputBinding binding;
    private final NewConnectionFlowPresenter presenter;

    public PasswordStepView(
        InteractiveInputBinding binding,
        NewConnectionFlowPresenter presenter
    ) {
        this.binding = binding;
        this.presenter = presenter;
    }

    @Override
    public void disableAction() {
        // The actions container and its child buttons are toggled together.
        binding.buttonsFlow.setEnabled(false);
        binding.continueButton.setEnabled(false);
        binding.useUsbOrNfcButton.setEnabled(false);
    }

    @Override
    public void showStep(NewConnectionFlowDialog.ConnectionFlowCallback step) {
        showPasswordStep((NewConnectionFlowDialog.ConnectionFlowCallback.PasswordAction) step);
    }

    @Override
    public void bindListeners() {
        binding.continueButton.setOnClickListener(view -> onSubmitPassword(this, view));
        binding.useUsbOrNfcButton.setOnClickListener(view -> onContinueClick(this, view));
        binding.interactiveInputField.setOnEditorActionListener(
                (view, actionId, event) -> onEditorAction(this, view, actionId, event));
    }

    public void showPasswordStep(NewConnectionFlowDialog.ConnectionFlowCallback.PasswordAction step) {
        binding.interactiveRequest.setText(step.getPrompt());
        // Clears any earlier answer or mask; the cast selects the CharSequence overload of
        // setText.
        binding.interactiveInputField.setText((CharSequence)null);
    }

    @Override
    public void enableAction() {
        binding.buttonsFlow.setEnabled(true);
        binding.continueButton.setEnabled(true);
        binding.useUsbOrNfcButton.setEnabled(true);
    }

    @Override
    public void withInputField(Function1 callback) {
        TextInputEditText inputField = binding.interactiveInputField;
        callback.invoke(inputField);
    }
}
