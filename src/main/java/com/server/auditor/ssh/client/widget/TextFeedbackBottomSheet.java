/*
 * A bottom sheet that shows the in-app message's title and body above a text field and reports to
 * the listener given at construction. Send dismisses and then hands over the typed text; the close
 * button only reports a dismissal, leaving closing to the listener; a cancel from outside the
 * buttons reports a cancel.
 */
package com.server.auditor.ssh.client.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.server.auditor.ssh.client.navigation.InAppMessageModel;

import app.ui.binding.RateUsFeedbackBinding;

/**
 * Sheet that asks for written feedback after a low rating. Sending closes the sheet and hands the
 * text on; the close button and a cancel report back without text.
 */
public final class TextFeedbackBottomSheet extends BottomSheetDialogFragment {

    public interface TextFeedbackListener {
        void onFeedbackSubmitted(String message, TextFeedbackBottomSheet dialog);

        void onFeedbackDismissed(TextFeedbackBottomSheet dialog);

        void onCanceled();
    }

    private final InAppMessageModel message;
    private final TextFeedbackListener listener;
    private RateUsFeedbackBinding binding;

    /**
     * Fragment recreation from saved state goes through this constructor; with no listener,
     * onViewCreated closes the sheet at once.
     */
    public TextFeedbackBottomSheet() {
        this(null, null);
    }

    public TextFeedbackBottomSheet(InAppMessageModel message, TextFeedbackListener listener) {
        this.message = message;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RateUsFeedbackBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (listener == null) {
            dismiss();
            return;
        }
        // Without a message the layout's own texts stay.
        if (message != null) {
            binding.feedbackSurveyTitle.setText(message.getTitle());
            binding.feedbackDescription.setText(message.getBody());
        }
        binding.sendFeedback.setOnClickListener(v -> {
            // Taken before dismiss; a null text is reported as an empty string.
            Editable text = binding.feedbackInput.getText();
            dismiss();
            listener.onFeedbackSubmitted(text == null ? "" : text.toString(), this);
        });
        binding.feedbackCloseButton.setOnClickListener(v -> listener.onFeedbackDismissed(this));
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // A back press or a touch outside the sheet lands here, with no text.
        listener.onCanceled();
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }
}
