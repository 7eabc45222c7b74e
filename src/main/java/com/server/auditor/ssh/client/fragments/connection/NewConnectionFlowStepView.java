package com.server.auditor.ssh.client.fragments.connection;

import android.view.View;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.presenters.connection.NewConnectionFlowPresenter;

import app.ui.binding.SnippetItemBinding;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * View for the variable-error step of the new-connection flow; everything except rendering and the
 * continue listener falls through to the ConnectionFlowView defaults.
 */
public final class NewConnectionFlowStepView implements ConnectionFlowView {

    private final SnippetItemBinding binding;
    private final NewConnectionFlowPresenter presenter;

    public NewConnectionFlowStepView(SnippetItemBinding binding, NewConnectionFlowPresenter presenter) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        this.binding = binding;
        this.presenter = presenter;
    }

    private static final void bindListeners$lambda$1$lambda$0(NewConnectionFlowStepView this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.presenter.onVariableErrorContinueClicked();
    }

    @Override
    public void runOnFinish(Function0 callback) {
        ConnectionFlowView.super.runOnFinish(callback);
    }

    @Override
    public void setControlsVisible(boolean visible) {
        ConnectionFlowView.super.setControlsVisible(visible);
    }

    @Override
    public void disableAction() {
        ConnectionFlowView.super.disableAction();
    }

    @Override
    public void showStep(NewConnectionFlowDialog.ConnectionFlowCallback step) {
        // The cast means this view accepts only VariableErrorStep; passing any other step type
        // throws ClassCastException.
        renderStep((NewConnectionFlowDialog.ConnectionFlowCallback.VariableErrorStep) step);
    }

    @Override
    public void enableAction() {
        ConnectionFlowView.super.enableAction();
    }

    public void renderStep(NewConnectionFlowDialog.ConnectionFlowCallback.VariableErrorStep step) {
        Intrinsics.checkNotNullParameter(step, "step");
        // The message is built with step.getSnippetTitle() as its format argument and then parsed as HTML, so
        // markup inside that value is rendered, not shown as text.
        String string = this.binding.getRoot().getContext().getString(R.string.connection_flow_host_snippet_variable_error, step.getSnippetTitle());
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        this.binding.snippetVariableErrorMessage.setText(HtmlCompat.fromHtml(string, 0));
        this.binding.headerText.setText(step.getAlias());
        // When getAlias() equals getHost(), the header shows getAddress() instead of getAlias() and the
        // footer is hidden.
        if (Intrinsics.areEqual(step.getAlias(), step.getHost())) {
            this.binding.headerText.setText(step.getAddress(), TextView.BufferType.SPANNABLE);
            TextView footerText = this.binding.footerText;
            Intrinsics.checkNotNullExpressionValue(footerText, "footerText");
            // GONE, so the hidden footer takes no layout space.
            footerText.setVisibility(View.GONE);
            return;
        }
        this.binding.headerText.setText(step.getAlias());
        TextView textView = this.binding.footerText;
        CharSequence addressOrHost = step.getAddress();
        // If getAddress() is null, getHost() fills the footer so it is never left with null text.
        if (addressOrHost == null) {
            addressOrHost = step.getHost();
        }
        textView.setText(addressOrHost, TextView.BufferType.SPANNABLE);
        TextView footerText2 = this.binding.footerText;
        Intrinsics.checkNotNullExpressionValue(footerText2, "footerText");
        // This restores a footer hidden by an earlier render of the same view.
        footerText2.setVisibility(View.VISIBLE);
    }

    @Override // com.server.auditor.ssh.client.fragments.connection.ConnectionFlowView
    public void withInputField(Function1 block) {
        ConnectionFlowView.super.withInputField(block);
    }

    @Override
    public void bindListeners() {
        this.binding.continueButton.setOnClickListener(view -> bindListeners$lambda$1$lambda$0(this, view));
    }
}
