/*
 * Shows the confirmation screen before hosts are moved into a group that is to be shared. It
 * builds a title, a message with the group name in bold, and a "learn more" line with a clickable
 * styled link. It also shows two lists, the target group and the hosts to move, plus
 * Move-and-share and Cancel buttons. The fragment gets an activity-scoped view model in onCreate
 * and registers itself with it in onViewCreated, and the view model calls showSharingResult to
 * fill the screen. Clicks on the link and the buttons go back to the same view model.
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
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmenex.terminal.utils.CustomTypefaceSpan;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.Host;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.GroupSharingMoveHostsFragmentBinding;
import app.groups.GroupContainer;
import app.groups.HostContainer;
import app.groups.SpacingItemDecoration;
import theme.ThemeAttributes;

public final class GroupSharingFragment extends Fragment implements GroupSharingView {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private GroupSharingMoveHostsFragmentBinding binding;

    /**
     * Shared with GroupSharingDoneFragment through the activity's ViewModelProvider.
     */
    private GroupSharingViewModel viewModel;

    public static final Companion Companion = new Companion();
    public static final int SIZE = 8;

    /**
     * Throws IllegalStateException when no view exists, so UI work outside the view lifecycle
     * fails immediately.
     */
    private final GroupSharingMoveHostsFragmentBinding getBinding() {
        GroupSharingMoveHostsFragmentBinding currentBinding = this.binding;
        if (currentBinding == null) {
            throw new IllegalStateException();
        } else {
            return currentBinding;
        }
    }

    /**
     * Builds "part1 groupName part2 part3" with the group name in bold and part3 styled as a link.
     * For example, with a 5-character part1, name "Dev" and a 4-character part2, the name spans
     * [6,9) and the link starts at 15.
     */
    private final SpannableStringBuilder buildLearnMoreText(String groupName) {
        SpannableStringBuilder learnMoreMessage = new SpannableStringBuilder(this.getString(R.string.group_sharing_cta_part1)).append(" ");
        int groupNameStart = learnMoreMessage.length();
        learnMoreMessage.append(groupName);
        int groupNameEnd = learnMoreMessage.length();
        learnMoreMessage.append(" ").append(this.getString(R.string.group_sharing_cta_part2)).append(" ");
        // Flag 33 (SPAN_EXCLUSIVE_EXCLUSIVE) keeps the bold from spreading into text appended
        // after the name.
        CustomTypefaceSpan boldSpan = new CustomTypefaceSpan("circularxx_bold", ResourcesCompat.getFont(this.requireContext(), R.font.circularxx_bold));
        learnMoreMessage.setSpan(boldSpan, groupNameStart, groupNameEnd, 33);
        // Taken after the trailing space, so that space stays outside the link styling and the
        // clickable area.
        int learnMoreStart = learnMoreMessage.length();
        learnMoreMessage.append(this.getString(R.string.group_sharing_cta_part3));
        int learnMoreEnd = learnMoreMessage.length();
        // The color comes from the current theme's colorAccent attribute, so the link follows the
        // active theme.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this.requireContext(), ThemeAttributes.resolveResourceId(this.requireContext(), R.attr.colorAccent)));
        learnMoreMessage.setSpan(colorSpan, learnMoreStart, learnMoreEnd, 33);
        learnMoreMessage.setSpan(new UnderlineSpan(), learnMoreStart, learnMoreEnd, 33);
        // Style 1 is Typeface.BOLD, which is applied together with the color and underline to the
        // link text.
        StyleSpan boldStyleSpan = new StyleSpan(1);
        learnMoreMessage.setSpan(boldStyleSpan, learnMoreStart, learnMoreEnd, 33);
        // The span fires only because showSharingResult sets a LinkMovementMethod on the TextView.
        ClickableSpan learnMoreClickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                GroupSharingFragment.getViewModel(GroupSharingFragment.this).onLearnMoreClicked();
            }
        };
        learnMoreMessage.setSpan(learnMoreClickSpan, learnMoreStart, learnMoreEnd, 33);
        return learnMoreMessage;
    }

    /**
     * Returns "part1 name part2" with only the name in bold. The span is set after part2 is
     * appended, but it still uses the offsets recorded around the name.
     */
    private final SpannableStringBuilder buildMessageText(String moveChainMessage) {
        SpannableStringBuilder messageText = new SpannableStringBuilder(this.getString(R.string.group_sharing_message_part1)).append(" ");
        int groupNameStart = messageText.length();
        messageText.append(moveChainMessage);
        int groupNameEnd = messageText.length();
        messageText.append(" ").append(this.getString(R.string.group_sharing_message_part2));
        CustomTypefaceSpan boldSpan = new CustomTypefaceSpan("circularxx_bold", ResourcesCompat.getFont(this.requireContext(), R.font.circularxx_bold));
        messageText.setSpan(boldSpan, groupNameStart, groupNameEnd, 33);
        return messageText;
    }

    /**
     * Wraps each element, which must be a Host, in a HostContainer for GroupHostAdapter.
     */
    private final void setupHostsList(List chainedHosts) {
        ArrayList hosts = new ArrayList();
        for (int i = 0; i < chainedHosts.size(); ++i) {
            hosts.add(new HostContainer((Host) chainedHosts.get(i)));
        }

        int spacing = this.getResources().getDimensionPixelSize(R.dimen.team_entities_vertical_spacing);
        GroupHostAdapter adapter = new GroupHostAdapter(hosts);
        // Adds a new spacing decoration on every call; the adapter and layout manager are replaced
        // on every call.
        this.getBinding().hostsListView.addItemDecoration(new SpacingItemDecoration(0, spacing));
        this.getBinding().hostsListView.setLayoutManager(new LinearLayoutManager(this.requireActivity()));
        this.getBinding().hostsListView.setAdapter(adapter);
    }

    /**
     * Shows the target group as a one-item list, reusing GroupHostAdapter with a GroupContainer
     * entry.
     */
    private final void setupSharingGroupList(GroupDBModel sharingGroup) {
        ArrayList groups = new ArrayList();
        groups.add(new GroupContainer(sharingGroup));
        int spacing = this.getResources().getDimensionPixelSize(R.dimen.team_entities_vertical_spacing);
        GroupHostAdapter adapter = new GroupHostAdapter(groups);
        this.getBinding().groupListView.addItemDecoration(new SpacingItemDecoration(0, spacing));
        this.getBinding().groupListView.setLayoutManager(new LinearLayoutManager(this.requireActivity()));
        this.getBinding().groupListView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.viewModel = new ViewModelProvider(this.requireActivity()).get(GroupSharingViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = GroupSharingMoveHostsFragmentBinding.inflate(inflater, container, false);
        ConstraintLayout root = this.getBinding().getRoot();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after the binding is inflated, because the view model may call showSharingResult
        // right away.
        this.viewModel.updateFragmentView(this);
    }

    @Override
    public void showSharingResult(GroupDBModel sharingGroup, List hostsToMove) {
        TextView textView = this.getBinding().titleText;
        // The group title is passed as the format argument of the subtitle string resource.
        String subtitle = this.getString(R.string.group_sharing_subtitle_text, sharingGroup.getTitle());
        textView.setText(subtitle);
        textView = this.getBinding().moveChainHostsMessageView;
        String groupTitle = sharingGroup.getTitle();
        SpannableStringBuilder messageText = this.buildMessageText(groupTitle);
        TextView.BufferType bufferType = TextView.BufferType.SPANNABLE;
        textView.setText(messageText, bufferType);
        textView = this.getBinding().shareMessageView;
        groupTitle = sharingGroup.getTitle();
        textView.setText(this.buildLearnMoreText(groupTitle), bufferType);
        // Without a LinkMovementMethod, taps on the ClickableSpan in this TextView are ignored.
        this.getBinding().shareMessageView.setMovementMethod(new LinkMovementMethod());
        this.setupSharingGroupList(sharingGroup);
        this.setupHostsList(hostsToMove);
        // Button listeners are attached only after data arrives, so the buttons do nothing before
        // showSharingResult runs.
        this.getBinding().moveAndShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GroupSharingFragment.onMoveAndShareClick(GroupSharingFragment.this, view);
            }
        });
        this.getBinding().cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GroupSharingFragment.onCancelClick(GroupSharingFragment.this, view);
            }
        });
    }

    /**
     * Static accessor that the anonymous ClickableSpan uses to reach the fragment's view model.
     */
    public static final GroupSharingViewModel getViewModel(GroupSharingFragment fragment) {
        return fragment.viewModel;
    }

    private static final void onMoveAndShareClick(GroupSharingFragment fragment, View view) {
        fragment.viewModel.onMoveAndShareClick();
    }

    private static final void onCancelClick(GroupSharingFragment fragment, View view) {
        fragment.viewModel.onCancelClick();
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
