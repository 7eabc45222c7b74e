/*
 * Lets the user browse groups and pick one. Tapping a group row opens it, and the add menu action
 * reports the currently open group, or null for the top level, to the listener set through
 * setSelectionListener. Options come from the arguments Bundle built by newInstance: the starting
 * parent group, one group id to leave out of the list, and the encryption scope. filterGroups
 * narrows the base fragment's list by that scope and then passes it through EncryptionFilter.
 */
package app.groups;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import app.vault.VaultRepository;
import app.vault2.VaultSelectorHelper;
import vault.EncryptedItemsFilter;

import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.widget.vaultselector.VaultSelectorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class GroupSelectorFragment extends BaseGroupsFragment {

    private OnGroupSelectedListener selectionListener;
    private final EncryptionFilter groupFilter = new EncryptionFilter();

    @Override
    protected int getLayoutResId() {
        return super.getLayoutResId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = super.onCreateView(inflater,container,savedInstanceState);
        // Starts inside the parent group from the arguments, or at the top level when that key is
        // absent.
        currentGroupId = getParentGroupId();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        final VaultSelectorView vaultSelectorView = view.findViewById(com.server.auditor.ssh.client.R.id.vault_selector);
        // Long.MIN_VALUE hides the vault selector. Any other value, including null when the
        // argument is missing, sets the selector up with that id.
        if (Objects.equals(getCurrentEncryptedWith(), Long.valueOf(Long.MIN_VALUE))) {
            vaultSelectorView.setVisibility(View.GONE);
        } else {
            VaultSelectorHelper.Companion.setupVaultSelector(vaultSelectorView, getCurrentEncryptedWith());
        }
    }

    @Override
    public int getTitleResId() {
        return com.server.auditor.ssh.client.R.string.select_group;
    }

    @Override
    public void onItemClick(int position, ActionCallback mActionCallback) {

        final ListItem item = (ListItem) items.get(position);

        // Only group rows (view type 1, GroupContainer) respond; host (0), header (-1) and spacer
        // (9) rows do nothing.
        if (item.getViewType() == 1) {
            openGroup(((GroupContainer) item).getGroup().getIdInDatabase());
        }

    }

    @Override
    public boolean onItemLongClick(int position, ActionCallback mActionCallback) {
        return false;
    }

    @Override
    public boolean onItemTouch(int position, Point point, ActionCallback actionCallback) {
        return false;
    }

    @Override
    protected boolean isMultiSelectEnabled() {
        return true;
    }

    @Override
    protected boolean isSearchEnabled() {
        return true;
    }

    @Override
    protected boolean isFilterEnabled() {
        return true;
    }

    @Override
    protected List createInitialItems() {

        return new ArrayList<>();
    }

    @Override
    protected void inflateMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(com.server.auditor.ssh.client.R.menu.groups_manager_menu, menu);
    }

    @Override
    protected boolean onMenuItemSelected(MenuItem item) {
        if (item.getItemId() == androidx.appcompat.R.id.add) {
            dispatchSelection();
            return true;
        }
        return false;
    }

    public void setSelectionListener(OnGroupSelectedListener listener) {
        this.selectionListener = listener;
    }

    /**
     * Does nothing without a listener. A null or 0 id is reported as null, meaning the top level;
     * any other id is looked up and its model passed on.
     */
    private void dispatchSelection() {
        if (selectionListener != null) {
            final Long dispatchedGroupId = currentGroupId;
            if (dispatchedGroupId == null || dispatchedGroupId == 0) {
                selectionListener.onGroupSelected(null);
            } else {
                selectionListener.onGroupSelected(groupDbAdapter.getItemByLocalId(currentGroupId));
            }

        }
    }

    /**
     * Returns null rather than 0 for a missing key, so an id that was never given stays distinct
     * from a real value.
     */
    public Long getParentGroupId() {
        Bundle args = getArguments();
        if (args != null && args.containsKey("parent_group_id")) {
            return args.getLong("parent_group_id");
        }
        return null;
    }

    public Long getCurrentGroupId() {
        Bundle args = getArguments();
        if (args != null && args.containsKey("current_group_id")) {
            return args.getLong("current_group_id");
        }
        return null;
    }

    /**
     * When the key is present, each call also stores the value in the base fragment's
     * encryptedWithId.
     */
    public Long getCurrentEncryptedWith() {
        Bundle args = getArguments();
        if (args != null && args.containsKey("current_encrypted_with")) {
            // Also remembered in the base fragment
            return encryptedWithId = args.getLong("current_encrypted_with");
        }
        return null;
    }

    @Override
    protected List<GroupDBModel> filterGroups(List<GroupDBModel> allGroups, final Long parentGroupId) {

        final Long currentEncryptedWith = getCurrentEncryptedWith();
        final List<GroupDBModel> allFilteredGroups = new ArrayList<>();

        final boolean isEncryptedWithVault = VaultRepository.Companion.isEncryptedWithVault(currentEncryptedWith);
        final List<GroupDBModel> groupModels = super.filterGroups(allGroups, parentGroupId);

        for (final GroupDBModel groupDBModel: groupModels) {

            // A group is dropped when it is the one named by current_group_id. It is also dropped
            // when a scope other than Long.MIN_VALUE is set, its own encryption id differs from
            // that scope and EncryptedItemsFilter reports it inaccessible. With scope 5, a group
            // encrypted with 5 stays, while one with 8 stays only if isAccessible(8, vault flag)
            // is true.
            if ((getCurrentGroupId() != null && getCurrentGroupId().equals(groupDBModel.getIdInDatabase()))
                    || (!Objects.equals(Long.valueOf(Long.MIN_VALUE), currentEncryptedWith) &&
                    !Objects.equals(currentEncryptedWith, groupDBModel.getEncryptedWith()) &&
                    !EncryptedItemsFilter.Companion.isAccessible(groupDBModel.getEncryptedWith(), isEncryptedWithVault))) {
                continue;
            }

            allFilteredGroups.add(groupDBModel);
        }

        return groupFilter.filterByEncryption(allFilteredGroups);
    }

    public interface OnGroupSelectedListener {
        void onGroupSelected(GroupDBModel groupDBModel);
    }

    /**
     * Only non-null values are stored, which is what lets the getters return null for omitted
     * arguments.
     */
    private static GroupSelectorFragment buildArgs(Long parentGroupId, Long currentEncryptedWith) {
        final Bundle args = new Bundle();

        if (parentGroupId != null){
            args.putLong("parent_group_id", parentGroupId);
        }

        if (currentEncryptedWith != null){
            args.putLong("current_encrypted_with", currentEncryptedWith);
        }

        GroupSelectorFragment fragment = new GroupSelectorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds the current group id, when given, and the shared-hosts flag to the Bundle from
     * buildArgs.
     */
    public static GroupSelectorFragment newInstance(Long currentGroupId, Long parentGroupId , Long currentEncryptedWith, boolean currentHasSharedHosts) {
        GroupSelectorFragment fragment = buildArgs(parentGroupId, currentEncryptedWith);

        final Bundle args = fragment.getArguments();

        if (args != null){

            if (currentGroupId != null) {
                args.putLong("current_group_id", currentGroupId);
            }

            args.putBoolean("current_has_shared_hosts", currentHasSharedHosts);
            fragment.setArguments(args);
        }

        return fragment;
    }

}
