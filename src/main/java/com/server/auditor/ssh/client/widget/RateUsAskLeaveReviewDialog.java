/*
 * A bottom sheet that shows the in-app message's title and body and reports each answer to the
 * callback given at construction. The review and no-thanks buttons only report, leaving dismissal
 * to the callback; the close button dismisses first and then reports a cancel, and a cancel from
 * outside the buttons reports the same.
 */
package com.server.auditor.ssh.client.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.server.auditor.ssh.client.navigation.InAppMessageModel;

import app.ui.binding.RateUsAskLeaveReviewBinding;

/**
 * Sheet that asks a user who rated highly to leave a review. The answer goes to the callback,
 * which closes the sheet; the close button and a cancel close it and report a cancel.
 */
public final class RateUsAskLeaveReviewDialog extends BottomSheetDialogFragment {

    public interface AskLeaveReviewCallback {
        void onYes(RateUsAskLeaveReviewDialog dialog);

        void onNo(RateUsAskLeaveReviewDialog dialog);

        void onCanceled();
    }

    private final InAppMessageModel message;
    private final AskLeaveReviewCallback callback;
    private RateUsAskLeaveReviewBinding binding;

    /**
     * Fragment recreation from saved state goes through this constructor, so message and callback
     * are null there and onViewCreated closes the sheet.
     */
    public RateUsAskLeaveReviewDialog() {
        this(null, null);
    }

    public RateUsAskLeaveReviewDialog(InAppMessageModel message, AskLeaveReviewCallback callback) {
        this.message = message;
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RateUsAskLeaveReviewBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no callback nothing could take an answer, so the sheet closes before any button is
        // wired.
        if (callback == null) {
            dismiss();
            return;
        }
        // Without a message the layout's own texts stay.
        if (message != null) {
            binding.feedbackSurveyTitle.setText(message.getTitle());
            binding.feedbackDescription.setText(message.getBody());
        }
        binding.leaveReview.setOnClickListener(v -> callback.onYes(this));
        binding.noThanks.setOnClickListener(v -> callback.onNo(this));
        binding.feedbackCloseButton.setOnClickListener(v -> {
            dismiss();
            callback.onCanceled();
        });
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // A back press or a touch outside the sheet lands here.
        callback.onCanceled();
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }
}
