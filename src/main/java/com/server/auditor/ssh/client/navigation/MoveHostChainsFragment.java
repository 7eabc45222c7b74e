/*
 * Screen state lives in an activity-scoped GroupSharingViewModel, which every fragment of the same
 * activity shares. Once the view exists, the fragment passes itself to the view model as its
 * GroupSharingMoveCallbacks. The callback onHostsMoveRequested receives the target group and two
 * host lists, then fills the title, two styled messages, both lists and the subtitle, and wires
 * the buttons. Every user action goes back to the view model, and the view binding is valid only
 * between onCreateView and onDestroyView.
 */
package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmenex.terminal.utils.CustomTypefaceSpan;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.Host;

import app.ui.binding.MoveHostChainsBinding;
import app.groups.HostContainer;
import app.groups.SpacingItemDecoration;
import theme.ThemeAttributes;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that lists the hosts with chains and the other hosts being moved into a shared group,
 * with move-and-share and cancel actions.
 */
public final class MoveHostChainsFragment extends Fragment implements GroupSharingMoveCallbacks {
    /**
     * Non-null only while the view exists; all access goes through getBinding.
     */
    private MoveHostChainsBinding binding;
    /**
     * Set in onCreate, so it is ready before any view callback or click handler reads it.
     */
    private GroupSharingViewModel groupSharingViewModel;
    public static final Companion Companion = new Companion();
    public static final int $stable = 8;

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * Throws IllegalStateException before onCreateView or after onDestroyView instead of handing
     * out null.
     */
    private final MoveHostChainsBinding getBinding() {
        MoveHostChainsBinding moveHostChainsBinding = this.binding;
        if (moveHostChainsBinding != null) {
            return moveHostChainsBinding;
        }
        throw new IllegalStateException();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        FragmentActivity requireActivity = requireActivity();
        // Scoping to the activity returns the same ViewModel instance to every fragment of that
        // activity and keeps it across configuration changes.
        this.groupSharingViewModel = new ViewModelProvider(requireActivity).get(GroupSharingViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Not attached to container here; the fragment manager adds the returned root itself.
        this.binding = MoveHostChainsBinding.inflate(inflater, container, false);
        ConstraintLayout root = getBinding().getRoot();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding stops the fragment from holding the old view tree while it stays
        // alive without a view, such as on the back stack.
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        GroupSharingViewModel groupSharingViewModel = this.groupSharingViewModel;
        // Runs after the binding exists, so callback methods that touch views can use getBinding.
        groupSharingViewModel.updateFragmentView(this);
    }

    /**
     * Wraps each host in a HostContainer for GroupHostAdapter and shows the result in the
     * chain-host list with spacing taken from a dimension resource.
     */
    private final void setupChainHostList(List<? extends Host> hosts) {
        ArrayList arrayList = new ArrayList();
        for (Host host : hosts) {
            arrayList.add(new HostContainer(host));
        }
        GroupHostAdapter groupHostAdapter = new GroupHostAdapter(arrayList);
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.team_entities_vertical_spacing);
        getBinding().groupListView.addItemDecoration(new SpacingItemDecoration(0, dimensionPixelSize));
        getBinding().groupListView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        getBinding().groupListView.setAdapter(groupHostAdapter);
    }

    /**
     * Same setup as setupChainHostList, but fills hostsListView from the second host list.
     */
    private final void setupHostList(List<? extends Host> hosts) {
        ArrayList arrayList = new ArrayList();
        for (Host host : hosts) {
            arrayList.add(new HostContainer(host));
        }
        GroupHostAdapter groupHostAdapter = new GroupHostAdapter(arrayList);
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.team_entities_vertical_spacing);
        getBinding().hostsListView.addItemDecoration(new SpacingItemDecoration(0, dimensionPixelSize));
        getBinding().hostsListView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        getBinding().hostsListView.setAdapter(groupHostAdapter);
    }

    @Override
    public void onHostsMoveRequested(GroupDBModel sharingGroup, List<? extends Host> hostsWithChains, List<? extends Host> hostList) {
        getBinding().titleText.setText(getString(R.string.group_sharing_move_chain_hosts_title, sharingGroup.getTitle()));
        // Builds part1, a space, the group title, a space and part2, with length and length2
        // captured around the title so only the title is bold. For example, a 10-character part1
        // puts the title at index 11, and a 4-character title ends at 15.
        SpannableStringBuilder append = new SpannableStringBuilder(getString(R.string.group_sharing_host_moving_message_part1)).append(" ");
        int length = append.length();
        append.append(sharingGroup.getTitle());
        int length2 = append.length();
        append.append(" ").append(getString(R.string.group_sharing_host_moving_message_part2));
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge does not
        // inherit the bold font.
        append.setSpan(new CustomTypefaceSpan("circularxx_bold", ResourcesCompat.getFont(requireContext(), R.font.circularxx_bold)), length, length2, 33);
        getBinding().moveChainHostsMessageView.setText(append, TextView.BufferType.SPANNABLE);
        // Same pattern for the call to action: a bold title between part1 and part2, then part3
        // appended after a trailing space.
        SpannableStringBuilder append2 = new SpannableStringBuilder(getString(R.string.group_sharing_host_moving_cta_part1)).append(" ");
        int length3 = append2.length();
        append2.append(sharingGroup.getTitle());
        int length4 = append2.length();
        append2.append(" ").append(getString(R.string.group_sharing_host_moving_cta_part2)).append(" ");
        append2.setSpan(new CustomTypefaceSpan("circularxx_bold", ResourcesCompat.getFont(requireContext(), R.font.circularxx_bold)), length3, length4, 33);
        // length5 and length6 bracket part3, which gets accent colour, underline, bold style (1 is
        // Typeface.BOLD) and a click handler, making it an inline link.
        int length5 = append2.length();
        append2.append(getString(R.string.group_sharing_cta_part3));
        int length6 = append2.length();
        // colorAccent is a theme attribute, so it is first resolved to a colour resource id for
        // the current theme before ContextCompat reads the colour.
        append2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), ThemeAttributes.resolveResourceId(requireContext(), R.attr.colorAccent))), length5, length6, 33);
        append2.setSpan(new UnderlineSpan(), length5, length6, 33);
        append2.setSpan(new StyleSpan(1), length5, length6, 33);
        // Tapping the link calls the view model, and the tap reaches this span only because of the
        // movement method set below.
        append2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                GroupSharingViewModel groupSharingViewModel;
                groupSharingViewModel = MoveHostChainsFragment.this.groupSharingViewModel;
                groupSharingViewModel.onLearnMoreClicked();
            }
        }, length5, length6, 33);
        getBinding().shareMessageView.setText(append2, TextView.BufferType.SPANNABLE);
        // LinkMovementMethod makes the TextView send touches to ClickableSpan ranges; without it
        // the link text would not respond.
        getBinding().shareMessageView.setMovementMethod(new LinkMovementMethod());
        setupChainHostList(hostsWithChains);
        setupHostList(hostList);
        // Zero or one chain host both pick the singular subtitle; only two or more pick the plural
        // one.
        if (hostsWithChains.size() > 1) {
            getBinding().subtitleText.setText(getString(R.string.group_sharing_host_moving_subtitle_many));
        } else {
            getBinding().subtitleText.setText(getString(R.string.group_sharing_host_moving_subtitle_one));
        }
        // Each call replaces the previous listener, and clicks go to the static helpers below.
        getBinding().moveAndShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MoveHostChainsFragment.handleMoveAndShareClick(MoveHostChainsFragment.this, view);
            }
        });
        getBinding().cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MoveHostChainsFragment.handleCancelClick(MoveHostChainsFragment.this, view);
            }
        });
    }

    /**
     * Reads the view model from the fragment instance passed in and forwards the move-and-share
     * action.
     */
    private static final void handleMoveAndShareClick(MoveHostChainsFragment this$0, View view) {
        GroupSharingViewModel groupSharingViewModel = this$0.groupSharingViewModel;
        groupSharingViewModel.onMoveAndShareClick();
    }

    /**
     * Forwards cancel to the view model; the fragment does not close itself here.
     */
    private static final void handleCancelClick(MoveHostChainsFragment this$0, View view) {
        GroupSharingViewModel groupSharingViewModel = this$0.groupSharingViewModel;
        groupSharingViewModel.onCancelClick();
    }
}
