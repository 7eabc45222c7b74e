/*
 * The key-choice step of the connection flow. showStep casts the step to a KeyAction, takes its
 * key list and builds a one-type adapter that shows each key's label in a platform single-line
 * row. A tap hands that key to the presenter. bindListeners has nothing to wire, because the row
 * listeners are set while rows are bound.
 */
package com.server.auditor.ssh.client.fragments.connection;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.presenters.connection.NewConnectionFlowPresenter;

import java.util.List;

import app.ssh.SshKeyInfo;
import app.ui.binding.SshKeySelectBinding;

/**
 * The key step, for a server that takes keys only: the keychain's keys by their labels; the one
 * tapped logs in.
 */
public final class KeySelectStepView implements ConnectionFlowView {

    private final SshKeySelectBinding binding;
    private final NewConnectionFlowPresenter presenter;

    public KeySelectStepView(SshKeySelectBinding binding, NewConnectionFlowPresenter presenter) {
        this.binding = binding;
        this.presenter = presenter;
    }

    @Override
    public void showStep(NewConnectionFlowDialog.ConnectionFlowCallback step) {
        // The adapter reads this list directly by position, so its size and order are exactly what
        // the rows show; any other step type throws ClassCastException here.
        List<SshKeyInfo> keys = ((NewConnectionFlowDialog.ConnectionFlowCallback.KeyAction) step).getKeys();
        binding.selectSshKeyDescription.setText(R.string.connection_flow_key_request);
        // A new layout manager and adapter are set each time the step is shown, replacing any
        // earlier list.
        binding.sshKeyList.setLayoutManager(new LinearLayoutManager(binding.getRoot().getContext()));
        binding.sshKeyList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View row = LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_1, parent, false);
                // Anonymous holder; the root of simple_list_item_1 is itself a TextView, which the
                // cast in onBindViewHolder relies on.
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                SshKeyInfo key = keys.get(position);
                ((TextView) holder.itemView).setText(key.getLabel());
                // Set on each bind, so a recycled row selects the key now at its position.
                holder.itemView.setOnClickListener(view -> presenter.onSshKeySelected(key));
            }

            @Override
            public int getItemCount() {
                return keys.size();
            }
        });
    }

    @Override
    public void bindListeners() {
    }
}
