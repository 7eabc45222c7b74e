package app.identity.dialogs;

import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.content.Intent;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.talmelio.ui.MenuController;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusStorage;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.MultiKeyDBModel;
import com.server.auditor.ssh.client.database.models.SshCertificateDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity;
import com.server.auditor.ssh.client.navigation.sshkey.EditKeyData;
import com.server.auditor.ssh.client.keymanager.SshKeyGenerationScreen;
import com.server.auditor.ssh.client.models.Identity;
import com.valmenex.termius.libtermius.Keygen;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import alerts.AlertDialogBuilder;
import app.vault2.SelectionVaultTransfer;
import app.analytics.Analytics;
import conflicts.ConflictDisplayMapper;
import vaultflow.MoveDialogParams;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.widget.RateUsActionListener;
import com.server.auditor.ssh.client.widget.VaultSelectorItem;
import app.di.ServiceLocator;
import app.groups.ActionCallback;
import app.groups.ItemInteractListener;
import app.keys2.MultiKeyPublicKeysFragment;
import app.keys2.SshKeyDeleter;
import app.ssh.KeyChooserLauncher;
import app.ssh.SshKeyInfo;
import app.ssh.SshMultiKeyItem;
import sync3.IdentityProvider;

/**
 * The keychain list: the keychain's identities, SSH keys and team multikeys from the local
 * database, each kind under its header. Shown as the main screen's
 * keychain section; the key and identity pickers extend it, and a picked item goes to the
 * selection listener.
 */
public class KeychainListFragment extends Fragment implements ItemInteractListener, ActionMode.Callback {

    /** Receives the item picked from the list: an Identity or an SshKeyInfo. */
    public interface SelectionListener {
        void onItemSelected(Object item);
    }

    /** The screen's add button. */
    protected static final class ToolbarHelper {
        private View addButton;
        private View.OnClickListener onAddClickListener;

        void attach(View addButton) {
            this.addButton = addButton;
            addButton.setOnClickListener(onAddClickListener);
        }

        public void setOnAddClickListener(View.OnClickListener listener) {
            onAddClickListener = listener;
            if (addButton != null) {
                addButton.setOnClickListener(listener);
            }
        }
    }

    protected final ToolbarHelper toolbarHelper = new ToolbarHelper();
    protected RecyclerView recyclerView;
    protected SelectionListener listener;
    /** The vault an item added from this list goes to. */
    protected Long lockedEncryptedWith;

    private final List<KeyListAdapter.KeyItem> items = new ArrayList<>();
    private final List<Identity> identities = new ArrayList<>();
    private final List<SshKeyInfo> sshKeys = new ArrayList<>();
    private final List<SshMultiKeyItem> multiKeys = new ArrayList<>();
    private KeyListAdapter adapter;
    private View emptyView;
    /** The search text the list is narrowed to; the screen has no search field yet. */
    private final String filter = "";
    private ActionMode actionMode;
    private final app.ui.IdentitySelectionMenu selectionMenu = new app.ui.IdentitySelectionMenu();
    /** Starts the key flows (the key editor) whose end {@link #onFlowResult} hears. */
    private final ActivityResultLauncher<Intent> flowLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onFlowResult);

    public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }

    protected boolean isVaultLocked() {
        return false;
    }

    protected boolean isKeyPicker() {
        return false;
    }

    /** The title of the list's screen. */
    public int getItemViewType() {
        return R.string.section_keychain;
    }

    protected int getEmptyHintRes() {
        return R.string.empty_hint_keychain;
    }

    /** The vault the list shows, from the "current_encrypted_with" argument; null for all. */
    public Long getCurrentEncryptedWith() {
        Bundle args = getArguments();
        if (args != null && args.containsKey("current_encrypted_with")) {
            return args.getLong("current_encrypted_with");
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.keychain_list_fragment, container, false);
        recyclerView = root.findViewById(R.id.recycler_view);
        emptyView = root.findViewById(R.id.empty_view);
        adapter = new KeyListAdapter(items, this);
        adapter.setHasStableIds(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(adapter);
        toolbarHelper.attach(root.findViewById(R.id.add_button));
        // The drawer's bottom bar and add button are taken over as the hosts list takes them: the
        // section before leaves no menu or add here, and its MenuController fills the bar again when
        // it comes back; the list's own add button is in its layout.
        MenuController.takeOverBottomBar(requireActivity(), this);
        MenuController.hideAddButton(requireActivity(), this);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requireActivity().setTitle(getItemViewType());
        // The drawer sets its action bar's title itself, so the activity's title alone would not show.
        if (requireActivity() instanceof AppCompatActivity && ((AppCompatActivity) requireActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) requireActivity()).getSupportActionBar().setTitle(getItemViewType());
        }
        TextView hint = view.findViewById(R.id.empty_hint);
        hint.setText(getEmptyHintRes());
        setupToolbar();
    }

    @Override
    public void onResume() {
        super.onResume();
        reload();
    }

    protected void setupToolbar() {
        toolbarHelper.setOnAddClickListener(v -> showLockedFragment());
    }

    /**
     * Opens the keychain's add popup: a new SSH key (the key popup below) or identity; the key
     * picker offers keys only. A biometric or FIDO2 key opens its generation screen, a certificate
     * the certificate popup below.
     */
    protected void showLockedFragment() {
        IdentityActionsDialog actions = new IdentityActionsDialog(true, !isKeyPicker(), true);
        actions.setCallback(new IdentityActionsDialog.Callback() {
            @Override
            public void onFido2KeyClicked() {
                actions.dismiss();
                flowLauncher.launch(new Intent(requireContext(), FragmentNavigationContainerActivity.class)
                        .setAction(FragmentNavigationContainerActivity.WEB_AUTHN_KEY_GENERATION_ACTION)
                        .putExtra("funnelId", java.util.UUID.randomUUID().toString()));
            }

            @Override
            public void onIdentityClicked() {
                actions.dismiss();
                openIdentityEditor(null);
            }

            @Override
            public void onCertificateClicked() {
                actions.dismiss();
                showAddCertificatePopup();
            }

            @Override
            public void onKeyClicked() {
                actions.dismiss();
                showAddKeyPopup();
            }

            @Override
            public void onBiometricKeyClicked() {
                actions.dismiss();
                flowLauncher.launch(new Intent(requireContext(), FragmentNavigationContainerActivity.class)
                        .setAction(FragmentNavigationContainerActivity.BIOMETRIC_KEY_GENERATION_ACTION));
            }
        });
        actions.show(getChildFragmentManager(), "keychain_actions");
    }

    /** Opens the identity editor over the list: for the given identity, or a new one when null. */
    protected void openIdentityEditor(Identity identity) {
        IdentityEditorFragment editor = new IdentityEditorFragment();
        if (identity != null) {
            editor.setIdentity(identity);
        }
        requireActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, editor)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Opens the key editor (SshKeyEditorScreen) on the stored key with its certificate, if it has
     * one, as the editor's "edit_key_action"; a biometric key opens the biometric key editor.
     */
    protected void openKeyEditor(SshKeyInfo key) {
        ServiceLocator locator = ServiceLocator.getInstance();
        SshKeyDBModel model = locator.getSshKeyDbAdapter().getItemByLocalId(key.getIdInDatabase());
        if (model == null) {
            return;
        }
        List<SshCertificateDBModel> certificates =
                locator.getSshCertificateDbAdapter().getCertificatesBySshKeyId(model.getIdInDatabase());
        String certificate = certificates.isEmpty() ? "" : certificates.get(0).getMaterial();
        launchKeyEditor(new EditKeyData(model, "edit_key_action", certificate, key.getIdInDatabase()));
    }

    /**
     * Opens the key editor on a key not stored yet: the clipboard's text pasted as a private key or
     * certificate ("paste_key_action", "paste_certificate_action"), or the key chooser's result
     * ("import_key_action", "import_certificate_action").
     */
    private void launchKeyEditor(EditKeyData sshKeyData) {
        Bundle args = new Bundle();
        args.putParcelable("sshKeyData", sshKeyData);
        args.putString("funnelId", java.util.UUID.randomUUID().toString());
        // A biometric key (the list's row type 3) opens the biometric key editor.
        boolean biometric = sshKeyData.getSshKeyDBModel() != null && sshKeyData.getSshKeyDBModel().getBiometricAlias() != null;
        Intent intent = new Intent(requireContext(), FragmentNavigationContainerActivity.class)
                .setAction(biometric ? FragmentNavigationContainerActivity.BIOMETRIC_KEY_EDIT_ACTION
                        : FragmentNavigationContainerActivity.SSH_KEY_EDIT_ACTION)
                .putExtras(args);
        flowLauncher.launch(intent);
    }

    /** Opens the add popup for a new SSH key (paste, import, generate). */
    private void showAddKeyPopup() {
        KeyGenerateDialog dialog = new KeyGenerateDialog();
        dialog.setCallback(new KeyGenerateDialog.Callback() {
            @Override
            public void onFirstClicked() {
                dialog.dismiss();
                String text = new ClipboardHelper(new com.server.auditor.ssh.client.help.ClipboardHelper(requireContext()))
                        .getClipboardText();
                // As the key chooser's import: the public key of a readable key that isn't encrypted.
                String publicKey = Keygen.validatePrivateKeyFormat(text) && !Keygen.checkPrivateKeyEncrypted(text)
                        ? Keygen.generatePublicFromPrivate(text, "") : null;
                launchKeyEditor(new EditKeyData(new SshKeyDBModel("", "", text, publicKey == null ? "" : publicKey),
                        "paste_key_action", "", 0));
            }

            @Override
            public void onThirdClicked() {
                dialog.dismiss();
                new KeyChooserLauncher(requireContext(), KeychainListFragment.this).launchKeyChooser(false);
            }

            @Override
            public void onGenerateKeyClicked() {
                dialog.dismiss();
                requireActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content_frame, new SshKeyGenerationScreen())
                        .addToBackStack(null)
                        .commit();
            }
        });
        dialog.show(getChildFragmentManager(), "add_ssh_key");
    }

    /**
     * Opens the add popup for a new SSH certificate, the key editor's: the clipboard's text opens the
     * editor as a pasted certificate ("paste_certificate_action"), import the key chooser for a
     * certificate file, whose result opens it as "import_certificate_action".
     */
    private void showAddCertificatePopup() {
        SimpleActionsDialog dialog = new SimpleActionsDialog();
        dialog.setCallback(new SimpleActionsDialog.Callback() {
            @Override
            public void onFirstClicked() {
                dialog.dismiss();
                String text = new ClipboardHelper(new com.server.auditor.ssh.client.help.ClipboardHelper(requireContext()))
                        .getClipboardText();
                launchKeyEditor(new EditKeyData(new SshKeyDBModel("", "", "", ""), "paste_certificate_action", text, 0));
            }

            @Override
            public void onSecondClicked() {
                dialog.dismiss();
                new KeyChooserLauncher(requireContext(), KeychainListFragment.this).launchKeyChooser(true);
            }
        });
        dialog.show(getChildFragmentManager(), "add_ssh_certificate");
    }

    /** The key chooser's file (request code 12, KeyChooserLauncher's) goes to the key editor. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 12 && resultCode == android.app.Activity.RESULT_OK && data != null) {
            EditKeyData sshKeyData = data.getParcelableExtra("sshKeyData");
            if (sshKeyData != null) {
                launchKeyEditor(sshKeyData);
            }
        }
    }

    /** A key flow started for this list (import, create) has ended: the list shows what it changed. */
    protected void onFlowResult(ActivityResult result) {
        reload();
    }

    /** Reads the items from the local database again and shows them under the search text. */
    public void reload() {
        identities.clear();
        sshKeys.clear();
        multiKeys.clear();
        loadIdentities();
        loadSshKeys();
        loadMultiKeys();
        showItems();
    }

    /** The keychain's own identities: those not hidden inside a host. */
    protected void loadIdentities() {
        for (IdentityDBModel model : ServiceLocator.getInstance().getIdentityDbAdapter().getItemListWhichNotDeleted()) {
            if (model.isVisible()) {
                Identity identity = model.convertToIdentity();
                identity.setShared(model.isShared());
                identities.add(identity);
            }
        }
    }

    protected void loadSshKeys() {
        for (SshKeyDBModel model : ServiceLocator.getInstance().getSshKeyDbAdapter().getItemListWhichNotDeleted()) {
            sshKeys.add(new SshKeyInfo(model));
        }
    }

    /** The team's multikeys, named for the team the stored account is in. */
    protected void loadMultiKeys() {
        byte[] team = TermiusStorage.getInstance().getTeamName();
        String teamName = team == null ? "" : new String(team, StandardCharsets.UTF_8);
        for (MultiKeyDBModel model : ServiceLocator.getInstance().getMultiKeyDbAdapter().getItemListWhichNotDeleted()) {
            multiKeys.add(SshMultiKeyItem.Companion.fromDbModel(model, teamName));
        }
    }

    /** The identities whose title or username holds the search text, ignoring case. */
    protected List filterIdentities(String filter) {
        List<Identity> list = new ArrayList<>();
        for (Identity identity : identities) {
            if (matches(identity.getTitle(), filter) || matches(identity.getUsername(), filter)) {
                list.add(identity);
            }
        }
        return list;
    }

    /** The keys whose label holds the search text, ignoring case. */
    protected List filterSshKeys(String filter) {
        List<SshKeyInfo> list = new ArrayList<>();
        for (SshKeyInfo key : sshKeys) {
            if (matches(key.getLabel(), filter)) {
                list.add(key);
            }
        }
        return list;
    }

    private static boolean matches(String text, String filter) {
        return TextUtils.isEmpty(filter)
                || (text != null && text.toLowerCase(Locale.ROOT).contains(filter.toLowerCase(Locale.ROOT)));
    }

    protected KeyListAdapter.KeyItem createIdentityHeader() {
        return new KeyListAdapter.KeyItem(getString(R.string.identities));
    }

    protected KeyListAdapter.KeyItem createSshKeysHeader() {
        return new KeyListAdapter.KeyItem(getString(R.string.ssh_keys));
    }

    private void showItems() {
        items.clear();
        List keys = filterSshKeys(filter);
        if (!keys.isEmpty()) {
            KeyListAdapter.KeyItem header = createSshKeysHeader();
            if (header != null) {
                items.add(header);
            }
            for (Object key : keys) {
                items.add(new KeyListAdapter.KeyItem((SshKeyInfo) key));
            }
        }
        List identityList = filterIdentities(filter);
        if (!identityList.isEmpty() || !multiKeys.isEmpty()) {
            KeyListAdapter.KeyItem header = createIdentityHeader();
            if (header != null) {
                items.add(header);
            }
            for (Object identity : identityList) {
                items.add(new KeyListAdapter.KeyItem((Identity) identity));
            }
            for (SshMultiKeyItem multikey : multiKeys) {
                items.add(new KeyListAdapter.KeyItem(multikey));
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onItemClick(int position, ActionCallback callback) {
        KeyListAdapter.KeyItem item = items.get(position);
        Object picked = item.identity != null ? item.identity : item.sshKey;
        if (listener != null && picked != null) {
            listener.onItemSelected(picked);
        } else if (listener == null && item.identity != null) {
            openIdentityEditor(item.identity);
        } else if (listener == null && item.sshKey != null) {
            openKeyEditor(item.sshKey);
        } else if (listener == null && item.multikey != null) {
            openMultiKey(item.multikey);
        }
    }

    /** Opens the multikey's screen: the team members' devices and their public keys. */
    private void openMultiKey(SshMultiKeyItem multiKey) {
        MultiKeyPublicKeysFragment screen = new MultiKeyPublicKeysFragment();
        screen.setMultiKey(multiKey);
        requireActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, screen)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Selects or unselects a key or identity of the keychain list for the selection menu (delete);
     * the pickers and the other rows have no selection.
     */
    @Override
    public boolean onItemLongPress(int position, ActionCallback callback) {
        KeyListAdapter.KeyItem pressed = items.get(position);
        if (listener != null || (pressed.sshKey == null && pressed.identity == null)
                || !adapter.toggleSelection(position)) {
            return false;
        }
        adapter.notifyItemChanged(position);
        callback.onSelectionChanged(adapter.isSelected(position), adapter.getItemId(position));
        if (actionMode == null && adapter.getSelectedCount() > 0) {
            actionMode = ((AppCompatActivity) requireActivity()).startSupportActionMode(this);
        } else if (actionMode != null && adapter.getSelectedCount() == 0) {
            actionMode.finish();
        } else if (actionMode != null) {
            actionMode.invalidate();
        }
        return true;
    }

    @Override
    public boolean onItemDropped(int position, Point dragEventLocation, ActionCallback callback) {
        return onItemLongPress(position, callback);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.keychain_selection, menu);
        return true;
    }

    /** The menu's items follow the selection (app/ui/IdentitySelectionMenu). */
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        selectionMenu.setContainers(items);
        selectionMenu.prepareMenu(menu, adapter.getSelectedPositions());
        return true;
    }

    /**
     * Edit opens the selected item's editor; delete deletes the selected keys (asking first for a
     * key some host logs in with) and identities (the hosts, Telnet configs and proxies that log in
     * with one lose it); move and copy take the selection to the vault picked; the select and clear
     * items change the selection.
     */
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        int itemId = item.getItemId();
        List<Integer> selected = adapter.getSelectedPositions();
        if (itemId == R.id.select_identities || itemId == R.id.select_ssh_keys) {
            for (int position = 0; position < items.size(); position++) {
                KeyListAdapter.KeyItem row = items.get(position);
                boolean wanted = itemId == R.id.select_identities ? row.identity != null : row.sshKey != null;
                if (wanted && !adapter.isSelected(position)) {
                    adapter.toggleSelection(position);
                }
            }
            adapter.notifyDataSetChanged();
            mode.invalidate();
            return true;
        } else if (itemId == R.id.move_to_vault || itemId == R.id.copy_to_vault) {
            showVaultSelector(selected, itemId == R.id.move_to_vault ? "Move" : "Copy");
            return true;
        } else if (itemId == R.id.edit && !selected.isEmpty()) {
            KeyListAdapter.KeyItem row = items.get(selected.get(0));
            mode.finish();
            if (row.identity != null) {
                openIdentityEditor(row.identity);
            } else if (row.sshKey != null) {
                openKeyEditor(row.sshKey);
            }
            return true;
        } else if (itemId == R.id.clear_selections) {
            mode.finish();
            return true;
        } else if (itemId != R.id.delete) {
            return false;
        }
        SelectionCallback deleted =
                (location, type) -> Analytics.getInstance().trackKeychainItemDeleted(location, type);
        SshKeyDeleter deleter = new SshKeyDeleter(new AlertDialogBuilder(requireContext()));
        deleter.setListener(this::reload);
        ServiceLocator locator = ServiceLocator.getInstance();
        IdentityDeleter identityDeleter = new IdentityDeleter(locator.getIdentityApiAdapter(),
                new IdentityProvider(locator.getIdentityDbAdapter(), locator.getSshKeyDbAdapter()),
                locator.getIdentityDbAdapter()) {
            @Override
            public void deleteIdentity(Identity identity) {
                if (identity != null) {
                    removeIdentitiesLocally(new long[]{identity.getId()}, deleted);
                }
            }
        };
        for (Object position : selected) {
            KeyListAdapter.KeyItem row = items.get((Integer) position);
            if (row.identity != null) {
                identityDeleter.onItemRemoved(row.identity.getId());
            } else {
                deleter.deleteKey(row.sshKey, false, deleted);
            }
        }
        mode.finish();
        reload();
        return true;
    }

    /**
     * The vault picker for the selection, opened on the vault its items share (none picked when
     * they differ); the picked vault gets the items (Move) or copies of them (Copy).
     */
    private void showVaultSelector(List<Integer> selected, String action) {
        List<SyncableModel> models = selectedModels(selected);
        Long vaultId = models.isEmpty() ? null : models.get(0).getEncryptedWith();
        for (SyncableModel model : models) {
            if (!Objects.equals(vaultId, model.getEncryptedWith())) {
                vaultId = -1L;
            }
        }
        VaultSelectorItem[] sheet = new VaultSelectorItem[1];
        sheet[0] = new VaultSelectorItem(
                ConflictDisplayMapper.factory.createSharingRequest(vaultId, action), false,
                new RateUsActionListener() {
                    @Override
                    public void onMessageShown(MoveDialogParams params) {
                        sheet[0].dismiss();
                        transferToVault(models, params);
                    }

                    @Override
                    public void onDismiss() {
                    }

                    @Override
                    public void onRateUs() {
                        sheet[0].dismiss();
                        SelectionVaultTransfer.setUpTeamVault(requireActivity(), models);
                    }
                });
        sheet[0].show(getParentFragmentManager(), "KeychainVaultSelector");
    }

    private void transferToVault(List<SyncableModel> models, MoveDialogParams params) {
        SelectionVaultTransfer.transfer(requireContext(), models, params, this::reload);
        if (actionMode != null) {
            actionMode.finish();
        }
        reload();
        ServiceLocator.getInstance().getSyncServiceHelper().startFullSync();
    }

    /** The stored keys and identities of the selected rows. */
    private List<SyncableModel> selectedModels(List<Integer> selected) {
        ServiceLocator locator = ServiceLocator.getInstance();
        List<SyncableModel> models = new ArrayList<>();
        for (Integer position : selected) {
            KeyListAdapter.KeyItem row = items.get(position);
            SyncableModel model = row.identity != null
                    ? locator.getIdentityDbAdapter().getItemByLocalId(row.identity.getId())
                    : row.sshKey != null ? locator.getSshKeyDbAdapter().getItemByLocalId(row.sshKey.getIdInDatabase()) : null;
            if (model != null) {
                models.add(model);
            }
        }
        return models;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        actionMode = null;
        adapter.reapplySelection();
    }
}
