/*
 * The success screen of the group sharing flow, showing the shared group in a one-item list. In
 * onCreate it gets the GroupSharingViewModel held by the activity. Once its view exists, it
 * registers itself with the view model. It is filled when the view model calls onGroupSelected,
 * and Done hands control back to the view model.
 */
package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.models.GroupDBModel;

import java.util.ArrayList;

import app.groups.GroupContainer;
import app.groups.SpacingItemDecoration;
import app.ui.binding.GroupSharingSuccessBinding;

/**
 * The group sharing flow's last step (the activity's fifth screen): the shared group with its host
 * count and Done, which ends the flow with success.
 */
public final class FifthStepFragment extends Fragment implements GroupSharingClickListener {

    private GroupSharingSuccessBinding binding;
    private GroupSharingViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so this step shares one view model, and its state, with the
        // flow's other steps.
        viewModel = new ViewModelProvider(requireActivity()).get(GroupSharingViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = GroupSharingSuccessBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered only after the binding exists, since onGroupSelected writes straight into it.
        viewModel.updateFragmentView((GroupSharingClickListener) this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared with the view. A later onGroupSelected would then find no binding, so the call
        // must come while the view is alive.
        binding = null;
    }

    @Override
    public void onGroupSelected(GroupDBModel selectedGroup) {
        binding.titleText.setText(R.string.group_sharing_success_title);
        binding.subtitleText.setText(getString(R.string.group_sharing_success_subtitle, selectedGroup.getTitle()));
        // A list of one GroupContainer, the shared group, which is what GroupHostAdapter draws.
        ArrayList groups = new ArrayList();
        groups.add(new GroupContainer(selectedGroup));
        // Zero on the first axis and the team-entities dimension on the vertical one.
        binding.groupListView.addItemDecoration(new SpacingItemDecoration(0, getResources().getDimensionPixelSize(R.dimen.team_entities_vertical_spacing)));
        binding.groupListView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        binding.groupListView.setAdapter(new GroupHostAdapter(groups));
        binding.doneButton.setOnClickListener(v -> viewModel.onDoneClick());
    }
}
