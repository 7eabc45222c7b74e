/*
 * Displays the connection logs for the last attempt and routes the start-over and edit-host
 * buttons to the presenter. showHostStep sets whether start-over is enabled and fills in the log
 * text. It then tells the presenter the logs were shown, scrolls to the end of the logs and
 * focuses one of the two buttons as the step asks. runOnFinish invokes its callback immediately.
 * setControlsVisible affects only the edit-host button.
 */
package com.server.auditor.ssh.client.fragments.connection;

import android.view.View;

import com.server.auditor.ssh.client.presenters.connection.NewConnectionFlowPresenter;

import kotlin.jvm.functions.Function0;

import app.ui.binding.ConnectionLogsBinding;

public final class HostStepView implements ConnectionFlowView {
    /**
     * Bound to the start-over button, so it calls onStartOverClicked despite its name.
     */
    private static final void onNextClick(HostStepView stepView, View view) {
        stepView.presenter.onStartOverClicked();
    }

    private static final void onEditClick(HostStepView stepView, View view) {
        stepView.presenter.onEditHostClicked();
    }

    private static final void scrollToBottom(HostStepView stepView) {
        stepView.binding.connectionLogsScrollView.fullScroll(View.FOCUS_DOWN);
    }


    private final ConnectionLogsBinding binding;
    private final NewConnectionFlowPresenter presenter;

    public HostStepView(
            ConnectionLogsBinding binding,
            NewConnectionFlowPresenter presenter
    ) {
        this.binding = binding;
        this.presenter = presenter;
    }

    @Override
    public void runOnFinish(Function0 callback) {
        callback.invoke();
    }

    @Override
    public void setControlsVisible(boolean visible) {
        // GONE removes the button from layout entirely, rather than leaving an empty gap as
        // INVISIBLE would.
        binding.editHostButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showStep(NewConnectionFlowDialog.ConnectionFlowCallback step) {
        // The step must be a LastConnectionAction; any other type throws ClassCastException.
        showHostStep((NewConnectionFlowDialog.ConnectionFlowCallback.LastConnectionAction) step);
    }

    @Override
    public void bindListeners() {
        binding.startOverButton.setOnClickListener(view -> onNextClick(this, view));
        binding.editHostButton.setOnClickListener(view -> onEditClick(this, view));
    }

    public void showHostStep(NewConnectionFlowDialog.ConnectionFlowCallback.LastConnectionAction step) {
        binding.startOverButton.setEnabled(step.isStartOverEnabled());
        binding.connectionLogsOutput.setText(step.getLogs());
        // The presenter is notified after the text is set, so the logs are already on screen when
        // it reacts.
        presenter.onConnectionLogsShown();
        // Posting delays the scroll until the new text has been laid out; scrolling straight away
        // could use the old content height and stop short of the last line.
        binding.connectionLogsOutput.post(() -> scrollToBottom(this));

        // Exactly one button receives focus, chosen by the step's flag.
        if (step.shouldFocusEditHost()) {
            binding.editHostButton.requestFocus();
        } else {
            binding.startOverButton.requestFocus();
        }
    }
}
