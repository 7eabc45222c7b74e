/*
 * RecyclerView row holder whose item view is the root of the given two-factor provider binding. It
 * keeps the binding so callers can reach the row's views through getBinding.
 */
package com.server.auditor.ssh.client.navigation;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.TwoFactorProviderHolderBinding;

public class BindingViewHolder extends RecyclerView.ViewHolder {
    public BindingViewHolder(TwoFactorProviderHolderBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    private final TwoFactorProviderHolderBinding binding;

    public final TwoFactorProviderHolderBinding getBinding() {
        return binding;
    }
}
