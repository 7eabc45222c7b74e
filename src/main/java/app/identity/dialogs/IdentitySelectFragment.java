/*
 * A keychain list screen that offers identities for selection; loading of SSH keys and multikeys
 * is switched off and it shows no section headers. The identity list is narrowed to the vault id
 * passed in the "current_encrypted_with" argument, plus any identity that EncryptedItemsFilter
 * reports as accessible. Action-mode and drag-drop callbacks decline by returning false, and the
 * toolbar's add button routes to showLockedFragment. The view hooks pad the recycler view, set the
 * empty-state title and set up the vault selector with the same vault id used for filtering.
 */
package app.identity.dialogs;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.widget.vaultselector.VaultSelectorView;

import app.groups.ActionCallback;
import app.vault.VaultRepository;
import app.vault2.VaultSelectorHelper;
import vault.EncryptedItemsFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class IdentitySelectFragment extends KeychainListFragment {

    @Override
    protected boolean isVaultLocked() {
        return true;
    }

    @Override
    protected boolean isKeyPicker() {
        return false;
    }

    @Override
    public int getItemViewType() {
        return R.string.select_identity;
    }

    @Override
    protected int getEmptyHintRes() {
        return R.string.empty_hint_ssh_identities;
    }

    /**
     * Reads the argument on every call and also stores it in lockedEncryptedWith as a side effect.
     * With no arguments, or without the key, it returns null and leaves that field unchanged.
     */
    @Override
    public Long getCurrentEncryptedWith() {
        Bundle args = getArguments();
        if (args != null && args.containsKey("current_encrypted_with")) {
            return lockedEncryptedWith = args.getLong("current_encrypted_with");
        }
        return null;
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        // Set after super.setupToolbar so this handler is the one left on the add button.
        toolbarHelper.setOnAddClickListener(this::onAddClick);
    }

    @Override
    public void onItemClick(int position, ActionCallback callback) {
        super.onItemClick(position, callback);
    }

    @Override
    public boolean onItemDropped(int itemId, Point position, ActionCallback callback) {
        return false;
    }

    @Override
    protected void loadSshKeys() {
        // identity-list does not use ssh keys
    }

    /**
     * Starts from the base class's text-filtered list and keeps an identity only if its vault id
     * equals the current one or the filter allows it. Objects.equals treats null and null as
     * equal, so with no current vault, every identity that has no vault id is kept.
     */
    @Override
    protected List filterIdentities(String filter) {
        List identities = super.filterIdentities(filter);
        ArrayList<Identity> list = new ArrayList<>();
        Long current = getCurrentEncryptedWith();
        // Computed once from the current vault and reused for every identity in the loop.
        boolean isLocked = VaultRepository.Companion.isEncryptedWithVault(current);
        for (Object obj : identities) {
            Identity identity = (Identity) obj;
            var identityVaultId = identity.getEncryptedWith();
            if (Objects.equals(identityVaultId, current) || EncryptedItemsFilter.Companion.isAccessible(identityVaultId, isLocked)) {
                list.add(identity);
            }
        }
        return list;
    }

    @Override
    protected void loadMultiKeys() {
        // identity-list does not use multikeys
    }

    @Override
    protected KeyListAdapter.KeyItem createIdentityHeader() {
        // no selector header on identity tabs
        return null;
    }

    @Override
    protected KeyListAdapter.KeyItem createSshKeysHeader() {
        // no selector header on identity tabs
        return null;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);

        // getDimension returns pixels as a float, and the cast drops any fraction. This runs after
        // super.onCreateView, which must already have set recyclerView.
        int paddingLeftRight = (int) getResources()
                .getDimension(R.dimen.recycler_padding_right_left);
        int paddingBottom = (int) getResources()
                .getDimension(R.dimen.recycler_padding_bottom);
        int paddingTop = (int) getResources()
                .getDimension(R.dimen.recycler_padding_top);
        recyclerView.setPadding(paddingLeftRight, paddingTop,
                paddingLeftRight, paddingBottom);

        return root;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // set empty-state title
        TextView title = (TextView) view.findViewById(R.id.empty_title);
        // The layout may lack an empty_title view, so the title is set only when one is found.
        if (title != null) {
            title.setText(R.string.identity_select_empty_title);
        }

        VaultSelectorView vaultSelector = (VaultSelectorView) view.findViewById(R.id.vault_selector);

        VaultSelectorHelper.Companion helper = VaultSelectorHelper.Companion;
        // Uses the same vault id as filterIdentities, so the selector matches the listed items.
        Long encryptedWith = getCurrentEncryptedWith();
        helper.setupVaultSelector(vaultSelector, encryptedWith);
    }

    /**
     * The clicked view is ignored; any add click opens the locked fragment.
     */
    private void onAddClick(View view) {
        showLockedFragment();
    }
}
