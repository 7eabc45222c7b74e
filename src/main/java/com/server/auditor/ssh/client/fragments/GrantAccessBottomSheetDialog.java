package com.server.auditor.ssh.client.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.server.auditor.ssh.client.navigation.InAppMessageModel;

import app.ui.binding.ConfirmAccessPopUpBinding;

/**
 * Sheet for a team member's request for access to the shared vault (the "kex" in-app message).
 * "Remind later" and a cancel close it and report the dismissal. Granting access (the key
 * exchange of the teams part) is not built yet, so the confirm button stays hidden and the granted
 * and retry callbacks are not called from here.
 */
public final class GrantAccessBottomSheetDialog extends BottomSheetDialogFragment {

    public interface GrantAccessListener {
        void onGrantAccessGranted(InAppMessageModel inAppMessage);

        void onGrantAccessRetry(InAppMessageModel inAppMessage);

        void onGrantAccessDismissed(InAppMessageModel inAppMessage);
    }

    private final InAppMessageModel message;
    private final GrantAccessListener listener;
    private ConfirmAccessPopUpBinding binding;

    public GrantAccessBottomSheetDialog(InAppMessageModel message, GrantAccessListener listener) {
        this.message = message;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ConfirmAccessPopUpBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.grantAccessTitle.setText(message.getTitle());
        binding.grantAccessDescription.setText(message.getBody());
        binding.confirmButton.setVisibility(View.GONE);
        binding.remindLaterButton.setOnClickListener(v -> {
            dismiss();
            listener.onGrantAccessDismissed(message);
        });
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        listener.onGrantAccessDismissed(message);
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }
}
