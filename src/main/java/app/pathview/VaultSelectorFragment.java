/*
 * A snippet list acts as a picker: it drops header rows and keeps only the snippets and packages
 * whose encryption fits the vault id passed in the arguments. Tapping a snippet hands it to the
 * selection listener, and tapping a package opens it. Action mode, long press and drag-and-drop
 * are all turned off.
 */
package app.pathview;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.ActionMode;
import androidx.loader.content.Loader;

import app.groups.ActionCallback;
import app.identity.dialogs.KeychainListFragment;
import app.pathview.ContainerModels.ContainerEntry;
import app.vault.VaultRepository;
import app.vault2.VaultSelectorHelper;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.PackageItem;
import com.server.auditor.ssh.client.models.SnippetItem;
import com.server.auditor.ssh.client.widget.vaultselector.VaultSelectorView;
import vault.EncryptedItemsFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class VaultSelectorFragment extends SnippetsFragment {

    private KeychainListFragment.SelectionListener selectionListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        int paddingHorizontal = (int) getResources().getDimension(R.dimen.recycler_padding_right_left);
        int paddingBottom = (int) getResources().getDimension(R.dimen.recycler_padding_bottom);
        int paddingTop = (int) getResources().getDimension(R.dimen.recycler_padding_top);
        recyclerView.setPadding(paddingHorizontal, paddingTop, paddingHorizontal, paddingBottom);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        VaultSelectorView vaultSelectorView = view.findViewById(R.id.vault_selector);
        VaultSelectorHelper.setupVaultSelector(vaultSelectorView, getCurrentEncryptedWith());
    }

    /**
     * Reads "current_encrypted_with" from the arguments and, as a side effect, stores it in
     * editorPackageId on each call. Returns null when the key is absent.
     */
    public Long getCurrentEncryptedWith() {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("current_encrypted_with")) {
            editorPackageId = arguments.getLong("current_encrypted_with");
            return editorPackageId;
        }
        return null;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    protected boolean isPackageMode() {
        return true;
    }

    @Override
    protected boolean isRootLevel() {
        // The base result is ignored; this level is never treated as the root.
        super.isRootLevel();
        return false;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Returning false stops the action mode from starting.
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onItemDropped(int targetPosition, Point finalPosition, ActionCallback callback) {
        return false;
    }

    @Override
    public boolean onItemLongPress(int position, ActionCallback callback) {
        return false;
    }

    @Override
    public void onItemClick(int position, ActionCallback callback) {
        // Snippets are tried first; selectionListener must be set before a snippet is tapped.
        SnippetItem snippetItem = getSnippetAt(position);
        if (snippetItem != null) {
            selectionListener.onItemSelected(getSnippetAt(position));
            return;
        }
        PackageItem packageItem = getPackageAt(position);
        if (packageItem != null)
            openPackage(packageItem.getId());
    }

    public void setSelectionListener(KeychainListFragment.SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public void onLoaderData(Loader loader, List data) {
        // Loader results are filtered before the base class sees them.
        super.onLoaderData(loader, filterEncryptedItems((List<ContainerEntry>) data));
    }

    /**
     * Two passes: the first drops headers, and the second keeps an entry only if its encryption
     * matches. An entry matches when its encryptedWith equals the requested id, including both
     * being null through Objects.equals, or when EncryptedItemsFilter reports it accessible. That
     * check also depends on whether the requested id is vault-encrypted.
     */
    private List<ContainerEntry> filterEncryptedItems(List<ContainerEntry> data) {
        // keep only snippets (type 0) and packages (type 1)
        List<ContainerEntry> list = new ArrayList<>();
        for (ContainerEntry entry : data) {
            if (entry.getType() == 0 || entry.getType() == 1)
                list.add(entry);
        }

        ArrayList<ContainerEntry> result = new ArrayList<>();
        Long encryptedWith = getCurrentEncryptedWith();
        boolean isLocked = VaultRepository.Companion.isEncryptedWithVault(encryptedWith);
        for (ContainerEntry entry : list) {
            if (entry.getType() == 0 && (Objects.equals(entry.snippetItem.getEncryptedWith(), encryptedWith) ||
                    EncryptedItemsFilter.Companion.isAccessible(entry.snippetItem.getEncryptedWith(), isLocked))) {
                result.add(entry);
            }

            if (entry.getType() == 1 && (Objects.equals(entry.packageItem.getEncryptedWith(), encryptedWith) ||
                    EncryptedItemsFilter.Companion.isAccessible(entry.packageItem.getEncryptedWith(), isLocked)))
                result.add(entry);
        }
        return result;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // Routed through onLoaderData so these results are filtered as well.
        onLoaderData(loader, (List<ContainerEntry>) data);
    }
}
