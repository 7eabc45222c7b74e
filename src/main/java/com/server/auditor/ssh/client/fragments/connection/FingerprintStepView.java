/*
 * Shows the host key fingerprint request and passes the save-and-continue confirmation to the
 * presenter. showStep casts the step to ConnectionDetailsAction and formats its host, key type and
 * fingerprint into an HTML message. It then focuses the button. bindListeners routes the button
 * click to onSaveAndContinueClicked, and enableAction and disableAction toggle only that button.
 */
package com.server.auditor.ssh.client.fragments.connection;

import android.view.View;

import androidx.core.text.HtmlCompat;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.presenters.connection.NewConnectionFlowPresenter;

import app.ui.binding.SaveAndContinueBinding;

public final class FingerprintStepView implements ConnectionFlowView {
    /**
     * Bound to the save-and-continue button in bindListeners; the clicked view is not used.
     */
    private static final void onConfirmClick(FingerprintStepView stepView, View view) {
        stepView.presenter.onSaveAndContinueClicked();
    }

    private final SaveAndContinueBinding binding;
    private final NewConnectionFlowPresenter presenter;

    public FingerprintStepView(
            SaveAndContinueBinding binding,
            NewConnectionFlowPresenter presenter
    ) {
        this.binding = binding;
        this.presenter = presenter;
    }

    @Override
    public void disableAction() {
        binding.saveAndContinueButton.setEnabled(false);
    }

    @Override
    public void showStep(NewConnectionFlowDialog.ConnectionFlowCallback step) {
        showFingerprintStep((NewConnectionFlowDialog.ConnectionFlowCallback.ConnectionDetailsAction) step);
    }

    @Override
    public void bindListeners() {
        binding.saveAndContinueButton.setOnClickListener(view -> onConfirmClick(this, view));
    }

    public void showFingerprintStep(NewConnectionFlowDialog.ConnectionFlowCallback.ConnectionDetailsAction step) {
        // The resource string takes three format arguments, in this order: host, key type,
        // fingerprint.
        String t = binding.getRoot().getContext().getString(R.string.connection_flow_host_fingerprint_request, step.getHost(), step.getKeyType(), step.getFingerprint());
        // Flag 0 is the legacy HTML mode, so markup in the formatted string is rendered as styled
        // text.
        binding.requestMessageView.setText(HtmlCompat.fromHtml(t, 0));

        // Focusing the button lets a keyboard or remote confirm act on it without touching the
        // screen.
        binding.saveAndContinueButton.requestFocus();
    }

    @Override
    public void enableAction() {
        binding.saveAndContinueButton.setEnabled(true);
    }
}
