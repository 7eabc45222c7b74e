/*
 * A keychain list screen for picking an SSH key; loading of identities and multikeys is switched
 * off and it shows no section headers. The key list is narrowed to the current vault id, plus any
 * key that EncryptedItemsFilter reports as accessible. onFlowResult handles the result of the flow
 * that creates a key: it looks the new key up by local id and hands it to the listener as an
 * SshKeyInfo. Action-mode and drag-drop callbacks decline by returning false. The view hooks pad
 * the recycler view, set the empty-state title and set up the vault selector.
 */
package app.identity.dialogs;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.view.ActionMode;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.widget.vaultselector.VaultSelectorView;

import app.di.ServiceLocator;
import app.groups.ActionCallback;
import app.ssh.SshKeyInfo;
import app.vault.VaultRepository;
import vault.EncryptedItemsFilter;
import app.vault2.VaultSelectorHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class KeySelectFragment extends KeychainListFragment {

    @Override
    protected boolean isVaultLocked() {
        return false;
    }

    @Override
    protected boolean isKeyPicker() {
        return true;
    }

    @Override
    public int getItemViewType() {
        return R.string.select_key;
    }

    @Override
    protected int getEmptyHintRes() {
        return R.string.empty_hint_ssh_keys;
    }

    /**
     * Result code -1 is Activity.RESULT_OK. Nothing reaches the listener if there is no listener,
     * the flow was cancelled, the intent has no data, the id is missing, or the key is not found.
     * For example, an extra of 42 leads to getItemByLocalId(42) and, if found, onItemSelected.
     */
    @Override
    protected void onFlowResult(ActivityResult result) {
        if (listener != null && result.getResultCode() == -1) {
            Intent data = result.getData();
            if (data != null) {
                // 0 is the default when the extra is absent, so it is treated as "no new key".
                long id = data.getLongExtra("new_ssh_key_id", 0L);
                if (id != 0L) {
                    // Looked up by local database id, matching the id the creation flow puts in
                    // the extra.
                    SshKeyDBModel key = ServiceLocator.getInstance().getSshKeyDbAdapter().getItemByLocalId(id);
                    if (key != null) {
                        SshKeyInfo sshKey = new SshKeyInfo(key);
                        listener.onItemSelected(sshKey);
                    }
                }
            }
        }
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
    protected void loadMultiKeys() {
        // key-picker tab does not use multikeys
    }

    @Override
    protected void loadIdentities() {
        // key-picker tab does not use identities
    }

    /**
     * Starts from the base class's text-filtered keys and keeps a key only if its vault id equals
     * the current one or the filter allows it. The current id comes from the inherited
     * getCurrentEncryptedWith, and Objects.equals treats null and null as equal.
     */
    @Override
    protected List filterSshKeys(String filter) {
        List keys = super.filterSshKeys(filter);
        ArrayList<SshKeyInfo> list = new ArrayList<>();
        Long current = getCurrentEncryptedWith();
        // Computed once from the current vault and reused for every key in the loop.
        boolean isLocked = VaultRepository.Companion.isEncryptedWithVault(current);
        for (Object obj : keys) {
            SshKeyInfo key = (SshKeyInfo) obj;
            var keyVaultId = key.getEncryptedWith();
            if (Objects.equals(keyVaultId, current) || EncryptedItemsFilter.Companion.isAccessible(keyVaultId, isLocked)) {
                list.add(key);
            }
        }
        return list;
    }

    @Override
    protected KeyListAdapter.KeyItem createIdentityHeader() {
        // no selector header in key-picker tab
        return null;
    }

    @Override
    protected KeyListAdapter.KeyItem createSshKeysHeader() {
        // no selector header in key-picker tab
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
                             ViewGroup container,
                             Bundle savedInstanceState) {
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
            title.setText(R.string.key_select_empty_title);
        }

        VaultSelectorView vaultSelector = (VaultSelectorView) view.findViewById(R.id.vault_selector);

        VaultSelectorHelper.Companion helper = VaultSelectorHelper.Companion;
        // Uses the same vault id as filterSshKeys, so the selector matches the listed keys.
        Long encryptedWith = getCurrentEncryptedWith();
        helper.setupVaultSelector(vaultSelector, encryptedWith);
    }
}
