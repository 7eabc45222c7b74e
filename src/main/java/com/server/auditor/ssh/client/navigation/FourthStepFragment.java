/*
 * The confirmation step of the group sharing flow. The heading names the group, and a message puts
 * its title in bold between two string parts. The group appears in a one-item list, with
 * learn-more, Share and Cancel actions, each forwarded to the GroupSharingViewModel held by the
 * activity. The fragment registers itself as the selection listener in onViewCreated and is filled
 * when the view model calls onGroupSelected.
 */
package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.valmenex.terminal.utils.CustomTypefaceSpan;

import java.util.ArrayList;

import app.groups.GroupContainer;
import app.groups.SpacingItemDecoration;
import app.ui.binding.GroupSharingSimpleBinding;

/**
 * The group sharing flow's confirmation step (the activity's fourth screen): the group to share
 * with its host count, Share and Cancel; Share runs the step the view model holds.
 */
public final class FourthStepFragment extends Fragment implements GroupSharingSelectionListener {

    private GroupSharingSimpleBinding binding;
    private GroupSharingViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so the flow's steps share one view model and its state.
        viewModel = new ViewModelProvider(requireActivity()).get(GroupSharingViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = GroupSharingSimpleBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered after the binding exists, since onGroupSelected writes into it.
        viewModel.updateFragmentView((GroupSharingSelectionListener) this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped with the view, so onGroupSelected must only arrive while the view exists.
        binding = null;
    }

    @Override
    public void onGroupSelected(GroupDBModel selectedGroup) {
        binding.titleText.setText(getString(R.string.group_sharing_subtitle_text, selectedGroup.getTitle()));
        SpannableStringBuilder message = new SpannableStringBuilder(getString(R.string.group_sharing_message_part1)).append(" ");
        // The offset is taken before the title is appended. The bold span then covers exactly the
        // title's characters, not the surrounding parts or spaces.
        int start = message.length();
        message.append(selectedGroup.getTitle());
        // Applies the bundled bold font, loaded from resources, through CustomTypefaceSpan.
        message.setSpan(new CustomTypefaceSpan("circularxx_bold", ResourcesCompat.getFont(requireContext(), R.font.circularxx_bold)), start, message.length(), 33);
        message.append(" ").append(getString(R.string.group_sharing_message_part2));
        // Set as spannable text so the bold span is kept on display.
        binding.messageText.setText(message, TextView.BufferType.SPANNABLE);
        // A one-item list holding the group to share, as GroupHostAdapter takes it.
        ArrayList groups = new ArrayList();
        groups.add(new GroupContainer(selectedGroup));
        binding.groupListView.addItemDecoration(new SpacingItemDecoration(0, getResources().getDimensionPixelSize(R.dimen.team_entities_vertical_spacing)));
        binding.groupListView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        binding.groupListView.setAdapter(new GroupHostAdapter(groups));
        // Learn more is handled by the view model, like every other action here.
        binding.chainHostsLearnMoreLink.setOnClickListener(v -> viewModel.onLearnMoreClicked());
        binding.shareGroup.setOnClickListener(v -> {
            // One share per confirmation: the step the view model holds runs once.
            binding.shareGroup.setEnabled(false);
            viewModel.onShareClick();
        });
        // Cancel goes to the view model too, which decides where the flow goes.
        binding.cancelButton.setOnClickListener(v -> viewModel.onCancelClick());
    }
}
