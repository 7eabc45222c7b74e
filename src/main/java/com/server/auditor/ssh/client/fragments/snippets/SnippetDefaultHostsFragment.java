/*
 * Shows the screen for choosing a snippet's default target hosts by placing a
 * SnippetHostsPickerFragment in a child container and keeping a save-button bar ready for it. The
 * setters must run before onViewCreated, because that method copies the group id, back-navigation
 * flag, selected hosts, snippet and listener into a new picker. The picker gets this fragment as
 * its BottomSheetListener: when its action mode starts, onShown adds the button bar to the action
 * container, and onDismiss clears it again. The save button inside that bar is passed to the
 * picker, which attaches the click handler.
 */
package com.server.auditor.ssh.client.fragments.snippets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.SnippetItem;

import app.pathview.BottomSheetListener;

import app.view.common.ItemTypeProvider;

import groups.GroupsListFragment;

import java.util.List;

public class SnippetDefaultHostsFragment extends Fragment implements BottomSheetListener, ItemTypeProvider {

    private SnippetEditorScreen.SnippetHostsListener selectionListener;
    private List selectedHosts;
    private SnippetItem snippet;
    private ViewGroup actionContainer;
    private ViewGroup defaultButtonSet;
    private Long groupId = null;

    /**
     * Controls both the toolbar's look and whether the picker clears its action-mode menu.
     */
    private boolean backNavigation = false;

    @Override
    public int getItemViewType() {
        // The string resource id for the choose-target title also serves as the item type returned
        // to ItemTypeProvider callers.
        return R.string.choose_target;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.snippet_default_hosts_picker, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar(view);
        actionContainer = view.findViewById(R.id.snippet_action_container);
        // Inflated with attachToRoot false, so it gets the container's layout params but stays
        // detached until onShown adds it.
        defaultButtonSet = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.button_set_default_hosts_layout, actionContainer, false);
        SnippetHostsPickerFragment snippetHostsPickerFragment = new SnippetHostsPickerFragment();
        snippetHostsPickerFragment.setGroupId(groupId);
        snippetHostsPickerFragment.setClearMenu(backNavigation);
        snippetHostsPickerFragment.setListMode(GroupsListFragment.ListMode.PortForwarding);
        snippetHostsPickerFragment.setSelectedHosts(selectedHosts);
        if (snippet != null) {
            snippetHostsPickerFragment.setSnippet(snippet);
        }
        snippetHostsPickerFragment.setActionModeCallback(this);
        snippetHostsPickerFragment.setSelectionListener(selectionListener);
        snippetHostsPickerFragment.setSaveButton(defaultButtonSet.findViewById(R.id.default_save_button));
        // replace swaps out any picker already in the container, so a recreated view does not end
        // up with two pickers.
        getChildFragmentManager().beginTransaction().replace(R.id.snippet_host_picker_container, snippetHostsPickerFragment).commit();
    }

    private void setupToolbar(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        if (toolbar != null) {
            // With back navigation the toolbar gets a title and a back arrow that passes the tap
            // to the activity's back press; otherwise the toolbar is hidden.
            if (backNavigation) {
                toolbar.setTitle(getString(R.string.choose_target));
                toolbar.setNavigationIcon(R.drawable.ic_action_back_button);
                toolbar.setNavigationOnClickListener(v -> onToolbarBackClicked(v));
            } else {
                toolbar.setVisibility(View.GONE);
            }
        }
    }

    private void onToolbarBackClicked(View v) {
        requireActivity().onBackPressed();
    }

    public void setBackNavigation(boolean backNavigation) {
        this.backNavigation = backNavigation;
    }

    @Override
    public void onDismiss() {
        // Detaching everything lets the next onShown add the bar again; addView throws if the view
        // still has a parent.
        actionContainer.removeAllViews();
        if (actionContainer.getChildCount() > 0) {
            actionContainer.removeView(defaultButtonSet);
        }
    }

    @Override
    public void onShown() {
        // Skips the add while the container already holds a view with this id, so repeated onShown
        // calls do not stack bars.
        if (actionContainer.findViewById(R.id.bottom_snippet_container) == null) {
            actionContainer.addView(defaultButtonSet);
        }
    }

    public void setSelectionListener(SnippetEditorScreen.SnippetHostsListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setSelectedHosts(List selectedHosts) {
        this.selectedHosts = selectedHosts;
    }

    public void setSnippet(SnippetItem snippet) {
        this.snippet = snippet;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }
}
