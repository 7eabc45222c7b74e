package com.server.auditor.ssh.client.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.server.auditor.ssh.client.navigation.InAppMessageAttributes;
import com.server.auditor.ssh.client.navigation.InAppMessageModel;

import androidx.lifecycle.LifecycleOwnerKt;

import app.teammember.TeamMemberAccessGranter;
import app.ui.binding.ConfirmAccessPopUpBinding;
import kotlin.Unit;

/**
 * Sheet for a team member's request for access to the shared vault (the "kex" in-app message).
 * "Remind later" and a cancel close it and report the dismissal. The confirm button, for a message
 * that names the member, seals the team key for the member's public keys
 * ({@link TeamMemberAccessGranter}): once granted the sheet reports it and closes; a failure is
 * reported for a retry and the sheet stays.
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
        InAppMessageAttributes member = message.getAttributes();
        if (member == null) {
            binding.confirmButton.setVisibility(View.GONE);
        } else {
            binding.memberEmail.setText(member.getUsername());
            binding.confirmButton.setOnClickListener(v -> grantAccess(member.getId()));
        }
        binding.remindLaterButton.setOnClickListener(v -> {
            dismiss();
            listener.onGrantAccessDismissed(message);
        });
    }

    private void grantAccess(int teamMemberId) {
        binding.confirmButton.setIndeterminateButtonState();
        new TeamMemberAccessGranter(teamMemberId, message.getId(), granted -> {
            if (binding == null) {
                return Unit.INSTANCE;
            }
            if (granted) {
                listener.onGrantAccessGranted(message);
                dismiss();
                listener.onGrantAccessDismissed(message);
            } else {
                binding.confirmButton.setDefaultButtonState();
                listener.onGrantAccessRetry(message);
            }
            return Unit.INSTANCE;
        }).start(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()));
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
