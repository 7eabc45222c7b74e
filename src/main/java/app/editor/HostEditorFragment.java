package app.editor;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusStorage;
import com.server.auditor.ssh.client.database.models.MultiKeyDBModel;
import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.models.properties.TelnetProperties;
import com.server.auditor.ssh.client.pincode.PinScreenActivity;
import com.server.auditor.ssh.client.widget.editors.HostnameEditorLayout;
import com.server.auditor.ssh.client.widget.editors.IdentityEditorLayout;
import com.server.auditor.ssh.client.widget.editors.ParentGroupEditorLayout;
import com.server.auditor.ssh.client.widget.editors.TagsEditorLayout;

import app.account.SimpleTextWatcher;
import app.applock.keystore.AppLockManager;
import app.calteria.SshEditor;
import app.keys2.MultiKeyPublicKeysFragment;
import app.ssh.SshMultiKeyItem;
import app.calteria.TelnetEditor;
import app.di.ServiceLocator;
import app.sync.HostSyncBase;
import alerts.AlertDialogBuilder;
import app.vault2.CredentialsSharingMode;
import editlock.EditLockController;
import editlock.EditLockListener;
import editor.HostEditModel;
import vaultflow.MoveDialogParams;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The host editor the hosts list opens: alias, hostname (required), tags, its group, the SSH settings (port,
 * identity, host chain, startup snippet, proxy, agent forwarding, mosh, environment variables,
 * color scheme, charset) through the SSH editor and the Telnet settings (port, identity, color
 * scheme, charset) through the Telnet editor, switched on or off. A new host goes into the group
 * opened in the list ("group_id"); a stored host ("host_id") is loaded and saved over. Saving goes
 * through the host sync (configs, chain, identity, tags) and closes the screen.
 */
public class HostEditorFragment extends SaveMenuFragment implements ConnectionCallbacks, EditLockListener {

    private final HostEditModel hostEditModel = new HostEditModel();
    private final EditLockController editLockController = new EditLockController();
    private TextInputEditText aliasEdit;
    private HostnameEditorLayout hostnameEditor;
    private TagsEditorLayout tagsEditor;
    private ParentGroupEditorLayout parentGroupEditor;
    private SwitchCompat telnetSwitch;
    private View telnetSection;
    private TelnetEditor telnetEditor;
    private SshEditor sshEditor;
    /** The SSH settings the editor edits, kept like the Telnet settings below. */
    private SshProperties sshProperties;
    /** The host chain: the stored host's, or what the chain editor returned. */
    private ChainingHost chainingHost;
    /** The chain editor (navigation.EntityEditor) the chain row opens; a saved chain comes back as 2402. */
    private final ActivityResultLauncher<Intent> chainEditorLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == 2402 && result.getData() != null) {
                    chainingHost = result.getData().getParcelableExtra("extraChainKey");
                    if (sshEditor != null && chainingHost != null) {
                        sshEditor.setChainingHost(chainingHost, null, false);
                    }
                }
            });
    /** The identity row whose Show toggle waits on the app's PIN, as the proxy editor asks it; RESULT_OK re-checks it, in a rebuilt editor too. */
    private int rowAwaitingPin;
    private boolean pinConfirmed = false;
    private final ActivityResultLauncher<Intent> pinScreenLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    pinConfirmed = true;
                    ((CompoundButton) requireView().findViewById(rowAwaitingPin).findViewById(R.id.pass_lock_button)).setChecked(true);
                }
            });
    private Host storedHost;
    private String credentialsMode;
    /**
     * The Telnet settings the editor edits; kept here while the rows' pickers (identity, style,
     * charset, tags) replace this screen's view, so what they pick is there when it comes back.
     */
    private TelnetProperties telnetProperties;
    private boolean telnetOn;

    /** A new host in the group opened in the list (null: the top level). */
    public static HostEditorFragment newHost(Long groupId) {
        HostEditorFragment fragment = new HostEditorFragment();
        Bundle args = new Bundle();
        if (groupId != null) {
            args.putLong("group_id", groupId);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /** The stored host with this local id. */
    public static HostEditorFragment editHost(long hostId) {
        HostEditorFragment fragment = new HostEditorFragment();
        Bundle args = new Bundle();
        args.putLong("host_id", hostId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        if (args.containsKey("host_id")) {
            storedHost = ServiceLocator.getInstance().getHostDBRepository().loadHost(args.getLong("host_id"));
        }
        if (storedHost != null) {
            hostEditModel.id = storedHost.getId();
            hostEditModel.alias = storedHost.getAlias();
            hostEditModel.group = storedHost.getGroup();
            hostEditModel.tags = TagsEditorLayout.getTagsForConnection(storedHost);
            hostEditModel.backspaceType = storedHost.getBackspaceType();
            credentialsMode = storedHost.getCredentialsMode();
            telnetProperties = storedHost.getTelnetProperties();
            sshProperties = storedHost.getSshProperties();
            if (sshProperties != null && sshProperties.getDbId() != null) {
                chainingHost = ServiceLocator.getInstance().getChainHostsDbAdapter()
                        .getChainHostAppModelByConfigId(sshProperties.getDbId());
            }
            telnetOn = telnetProperties != null;
        } else if (args.containsKey("group_id")) {
            hostEditModel.group = ServiceLocator.getInstance().getGroupDbAdapter().getItemByLocalId(args.getLong("group_id"));
        }
        if (savedInstanceState != null) {
            hostEditModel.tags = savedInstanceState.getParcelableArrayList("tags");
            sshProperties = savedInstanceState.getParcelable("ssh");
            telnetProperties = savedInstanceState.getParcelable("telnet");
            chainingHost = savedInstanceState.getParcelable("chain");
            hostEditModel.group = savedInstanceState.getParcelable("group");
            rowAwaitingPin = savedInstanceState.getInt("pin_row");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.host_editor_fragment, container, false);
        aliasEdit = view.findViewById(R.id.alias_edit_text);
        hostnameEditor = view.findViewById(R.id.hostname_editor_layout);
        hostnameEditor.setFragmentManager(getParentFragmentManager());
        tagsEditor = view.findViewById(R.id.tags_editor_layout);
        tagsEditor.setFragmentManager(getParentFragmentManager());
        tagsEditor.setHostEditModel(hostEditModel);
        telnetSwitch = view.findViewById(R.id.telnet_switch);
        telnetSection = view.findViewById(R.id.expandable_telnet);
        sshEditor = new SshEditor(requireContext(), getParentFragmentManager(), chainEditorLauncher, "host", hostEditModel.group, view);
        sshEditor.setCallbacks(this);
        telnetEditor = new TelnetEditor(requireContext(), getParentFragmentManager(), hostEditModel.group, view);
        telnetEditor.setCallbacks(this);
        parentGroupEditor = view.findViewById(R.id.parent_group_editor_layout);
        parentGroupEditor.setHostEditModel(hostEditModel);
        parentGroupEditor.setDependencies(getParentFragmentManager(), sshEditor, telnetEditor);
        parentGroupEditor.setOnGroupAppliedListener(group ->
                sshEditor.setGroupId(group == null ? null : group.getIdInDatabase()));
        // Each identity row's Show/Hide toggle shows and masks its typed password, after the app's PIN when one is set.
        for (int row : new int[]{R.id.ssh_identity_editor_layout, R.id.telnet_identity_editor_layout}) {
            IdentityEditorLayout identity = view.findViewById(row);
            identity.setOnRevealPasswordButtonClickListener((toggle, shown) -> {
                if (shown && new AppLockManager()
                        .isLockCredentialChanged(TermiusStorage.getInstance().getKeyValueStorage()) && !pinConfirmed) {
                    toggle.setChecked(false);
                    rowAwaitingPin = row;
                    pinScreenLauncher.launch(new Intent(getActivity(), PinScreenActivity.class)
                            .setAction("pin_screen_action_confirm_4"));
                } else if (shown) {
                    identity.unmaskPasswordField();
                } else {
                    identity.maskPasswordField();
                }
            });
        }
        return wrapContentView(view);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fields' own text comes back with their saved view state after this.
        aliasEdit.setText(hostEditModel.alias);
        if (storedHost != null) {
            hostnameEditor.setHostname(storedHost.getHost());
        }
        tagsEditor.setTagsInView(hostEditModel.tags);
        if (sshProperties != null) {
            sshEditor.setProperties(sshProperties);
        }
        sshEditor.applyConfig();
        sshProperties = sshEditor.getProperties();
        sshEditor.setEnabled2(true);
        sshEditor.setEditedHost(storedHost);
        if (storedHost != null) {
            // the identity row shows the host's credentials mode (a multikey host: its multikey item)
            sshEditor.setCredentialsMode(credentialsMode);
        }
        if (chainingHost != null) {
            sshEditor.setChainingHost(chainingHost, null, false);
        }
        sshEditor.applyRestrictions();
        if (telnetProperties != null) {
            telnetEditor.setProperties(telnetProperties);
        }
        telnetEditor.applyConfig();
        telnetProperties = telnetEditor.getProperties();
        // Shows the host's group and applies what the SSH and Telnet editors inherit from it.
        parentGroupEditor.setParentGroup(hostEditModel.group);
        setTelnetEnabled(telnetOn);
        telnetSwitch.setChecked(telnetOn);
        editLockController.verifyEditingAllowed(storedHost == null ? null : storedHost.getEncryptedWith(), this);
    }

    @Override
    public void setupContent() {
        hostnameEditor.setOnChainStateChangedListener((hasHostname, hostname) -> requireActivity().invalidateOptionsMenu());
        telnetSwitch.setOnCheckedChangeListener((button, isChecked) -> setTelnetEnabled(isChecked));
        SimpleTextWatcher chainTarget = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The chain editor's title names the host as its alias, else its address, stands here.
                String alias = aliasEdit.getText().toString().trim();
                sshEditor.setHostAddress(alias.isEmpty() ? hostnameEditor.getHostname().trim() : alias);
            }
        };
        aliasEdit.addTextChangedListener(chainTarget);
        hostnameEditor.addTextWatcher(chainTarget);
    }

    /** The tags row's chips, typed ones too, are kept like the settings while a picker replaces the view. */
    @Override
    public void onDestroyView() {
        hostEditModel.tags = tagsEditor.getTagsListNew();
        super.onDestroyView();
    }

    /** The chips, SSH settings (proxy, variables, identity, key), Telnet settings (identity), chain and group, or while a picker replaces the view those kept from it, for a rebuilt editor: the rows' views can't keep them. */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("tags", new java.util.ArrayList<>(getView() == null ? hostEditModel.tags : tagsEditor.getTagsListNew()));
        outState.putParcelable("ssh", getView() == null ? sshProperties : sshEditor.getProperties());
        outState.putParcelable("telnet", getView() == null ? telnetProperties : telnetEditor.getProperties());
        outState.putParcelable("chain", chainingHost);
        outState.putParcelable("group", hostEditModel.group);
        outState.putInt("pin_row", rowAwaitingPin);
    }

    @Override
    public void onResume() {
        super.onResume();
        int title = storedHost == null ? R.string.host_editor_new_host : R.string.host_editor_edit_host;
        if (requireActivity() instanceof AppCompatActivity && ((AppCompatActivity) requireActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) requireActivity()).getSupportActionBar().setTitle(title);
        } else {
            requireActivity().setTitle(title);
        }
    }

    private void setTelnetEnabled(boolean enabled) {
        telnetOn = enabled;
        telnetEditor.setEnabled2(enabled);
        telnetSection.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /** Not ready while the hostname is empty. */
    @Override
    public boolean isSaveEnabled() {
        return hostnameEditor == null || TextUtils.isEmpty(hostnameEditor.getHostname());
    }

    /**
     * Refused while the hostname is empty, the SSH editor's isValid fails or, with Telnet on, the
     * Telnet editor's isValid fails (username format, port); each shows its error on its field.
     * A host of a vault the user may not edit is refused with the owner-only alert.
     */
    @Override
    protected void save() {
        editLockController.checkEditingAllowed(storedHost == null ? null : storedHost.getEncryptedWith(), this);
    }

    @Override
    public void onEditingAllowed() {
        boolean hostnameValid = hostnameEditor.validateHostname();
        boolean sshValid = sshEditor.isValid();
        boolean telnetValid = !telnetSwitch.isChecked() || telnetEditor.isValid();
        if (!hostnameValid || !sshValid || !telnetValid) {
            return;
        }
        SshProperties ssh = sshEditor.getProperties();
        TelnetProperties telnet = telnetSwitch.isChecked() ? telnetEditor.getProperties() : null;
        String alias = aliasEdit.getText() == null ? "" : aliasEdit.getText().toString().trim();
        Host host = new Host(hostnameEditor.getHostname(), alias, ssh, telnet, null,
                hostEditModel.group, null, hostEditModel.id);
        host.setBackspaceType(hostEditModel.backspaceType);
        host.setCredentialsMode(credentialsMode);
        HostSyncBase sync = ServiceLocator.getInstance().getSyncSession(ServiceLocator.getInstance().getSyncServiceHelper());
        if (storedHost != null) {
            host.setShared(storedHost.isShared());
            host.setEncryptedWith(storedHost.getEncryptedWith());
            if (sync.updateHostWithChain(host, chainingHost, tagsEditor.getTagsList())) {
                ServiceLocator.getInstance().getSyncServiceHelper().startFullSync();
            }
        } else {
            sync.addHost(host, chainingHost, tagsEditor.getTagsList());
        }
        getParentFragmentManager().popBackStack();
    }

    /** Disables every field of a host the user may not edit; the alert shows when a save was refused. */
    @Override
    public void adjustUIToLockEditing(boolean showAlert) {
        aliasEdit.setEnabled(false);
        hostnameEditor.setEnabled(false);
        tagsEditor.setEnabled(false);
        parentGroupEditor.setEnabled(false);
        telnetSwitch.setEnabled(false);
        sshEditor.disableEditors();
        sshEditor.resetIdentity();
        telnetEditor.disableEditors();
        telnetEditor.resetIdentity();
        if (showAlert) {
            new AlertDialogBuilder(requireContext())
                    .setMessage(R.string.alert_edit_only_owner)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }

    /** The identity row's credentials sharing was switched: the host keeps the mode it was switched to. */
    @Override
    public void onEnabledChanged(boolean isEnabled, MoveDialogParams moveParams) {
        credentialsMode = isEnabled ? CredentialsSharingMode.CREDENTIALS_SHARING : moveParams.getCredentialsMode();
    }

    /** The identity row's multikey item: the team's stored multikey, its members' devices and public keys. */
    @Override
    public void onMultikeyAction() {
        List<MultiKeyDBModel> multiKeys = ServiceLocator.getInstance().getMultiKeyDbAdapter().getItemListWhichNotDeleted();
        if (multiKeys.isEmpty()) {
            return;
        }
        byte[] team = TermiusStorage.getInstance().getTeamName();
        MultiKeyPublicKeysFragment screen = new MultiKeyPublicKeysFragment();
        screen.setMultiKey(SshMultiKeyItem.Companion.fromDbModel(multiKeys.get(0),
                team == null ? "" : new String(team, StandardCharsets.UTF_8)));
        getParentFragmentManager().beginTransaction()
                .replace(R.id.content_frame, screen)
                .addToBackStack(null)
                .commit();
    }
}
