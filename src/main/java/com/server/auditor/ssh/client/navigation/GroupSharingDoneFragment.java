/*
 * Shows the result screen after hosts were moved into a sharing group: a subtitle with the group
 * title in bold, a list of the moved hosts and a Done button. The fragment gets the view model
 * shared with its activity in onCreate, inflates the binding in onCreateView, and in onViewCreated
 * hands itself to that view model as the view. The view model then supplies the data through
 * showSharingResult, and the Done button reports back to the same view model.
 */
package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmenex.terminal.utils.CustomTypefaceSpan;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.Host;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.MoveChainHostsSuccessBinding;
import app.groups.HostContainer;
import app.groups.SpacingItemDecoration;

public final class GroupSharingDoneFragment extends Fragment implements GroupSharingDoneView {

    /**
     * Set only between onCreateView and onDestroyView, and null outside that window.
     */
    private MoveChainHostsSuccessBinding binding;

    /**
     * Activity-scoped, so this fragment and GroupSharingFragment obtain the same instance and
     * share its state.
     */
    private GroupSharingViewModel viewModel;

    public static final Companion Companion = new Companion();
    public static final int SIZE = 8;

    /**
     * Throws IllegalStateException if called before onCreateView or after onDestroyView.
     */
    private MoveChainHostsSuccessBinding getBinding() {
        MoveChainHostsSuccessBinding currentBinding = this.binding;
        if (currentBinding == null) {
            throw new IllegalStateException();
        } else {
            return currentBinding;
        }
    }

    private static final void onDoneClick(GroupSharingDoneFragment fragment, View view) {
        fragment.viewModel.onDoneClick();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoping the provider to the activity rather than the fragment keeps the view model alive
        // across the fragments of this flow.
        this.viewModel = new ViewModelProvider(this.requireActivity()).get(GroupSharingViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = MoveChainHostsSuccessBinding.inflate(inflater, container, false);
        ConstraintLayout root = this.getBinding().getRoot();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the destroyed view hierarchy is not held, and later getBinding
        // calls fail fast.
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run after the binding exists, because showSharingResult writes into the binding's
        // views.
        this.viewModel.updateFragmentView(this);
    }

    @Override
    public void showSharingResult(GroupDBModel sharingGroup, List hostsWithChain) {
        SpannableStringBuilder subtitleText = new SpannableStringBuilder();
        // Plural wording is used only for two or more hosts, so a list of zero or one host gets
        // the singular subtitle.
        if (hostsWithChain.size() > 1) {
            subtitleText.append(this.getString(R.string.group_sharing_host_moving_done_subtitle_many));
        } else {
            subtitleText.append(this.getString(R.string.group_sharing_host_moving_done_subtitle_one));
        }

        subtitleText.append(" ");
        // The span range covers exactly the title. For example, a 10-character subtitle plus a
        // space gives start 11, and the title "Prod" gives end 15.
        int start = subtitleText.length();
        subtitleText.append(sharingGroup.getTitle());
        int end = subtitleText.length();
        CustomTypefaceSpan boldSpan = new CustomTypefaceSpan("circularxx_bold", ResourcesCompat.getFont(this.requireContext(), R.font.circularxx_bold));
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of the
        // title is not bolded.
        subtitleText.setSpan(boldSpan, start, end, 33);
        subtitleText.append(" ");
        subtitleText.append(this.getString(R.string.group_sharing_message_part2));
        this.getBinding().subtitleText.setText(subtitleText, TextView.BufferType.SPANNABLE);
        ArrayList hosts = new ArrayList();
        // Each element is cast to Host and wrapped in a HostContainer so GroupHostAdapter can
        // render it, so the list must hold only Host objects.
        for (int i = 0; i < hostsWithChain.size(); ++i) {
            hosts.add(new HostContainer((Host) hostsWithChain.get(i)));
        }

        GroupHostAdapter adapter = new GroupHostAdapter(hosts);
        int spacing = this.getResources().getDimensionPixelSize(R.dimen.team_entities_vertical_spacing);
        this.getBinding().groupListView.addItemDecoration(new SpacingItemDecoration(0, spacing));
        this.getBinding().groupListView.setLayoutManager(new LinearLayoutManager(this.requireActivity()));
        this.getBinding().groupListView.setAdapter(adapter);
        // Done is wired only once results are shown, and it delegates to the shared view model's
        // onDoneClick.
        this.getBinding().doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GroupSharingDoneFragment.onDoneClick(GroupSharingDoneFragment.this, view);
            }
        });
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
