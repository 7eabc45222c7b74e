/*
 * Binds SshProperties to SSH connection widgets: port, identity, startup snippet, proxy, agent
 * forwarding, mosh, chaining hosts, environment variables, font and charset. During the base
 * constructor, initViews finds and wires the widgets. Then applyConfig copies stored properties
 * into them, and applyGroup overlays values inherited from the chosen group as hints and merge
 * data. getProperties reads the widgets back through saveProperties before returning the object.
 * Whether extra clicks open the onboarding screen is chosen from the AppStorage premium, login and
 * restriction state, in initViews and applyRestrictions.
 */
package app.calteria;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.models.proxy.Proxy;
import com.server.auditor.ssh.client.onboarding.OnboardingActivity;
import com.server.auditor.ssh.client.widget.editors.AgentForwardingEditorLayout;
import com.server.auditor.ssh.client.widget.editors.ChainingHostsEditorLayout;
import com.server.auditor.ssh.client.widget.editors.EnvironmentVariablesEditorLayout;
import com.server.auditor.ssh.client.widget.editors.IdentityEditorLayout;
import com.server.auditor.ssh.client.widget.editors.MoshEditorLayout;
import com.server.auditor.ssh.client.widget.editors.ProxyEditorLayout;
import com.server.auditor.ssh.client.widget.editors.SnippetEditorLayout;

import app.hosts.config.HostConfigResolver;
import vaultflow.MoveDialogParams;
import app.editor.ConnectionCallbacks;

/**
 * The identity editor reports enable changes and multikey actions through the ConfigListener
 * callbacks below, and both are forwarded to callbacks.
 */
public class SshEditor extends CalteRia implements
        IdentityEditorLayout.ConfigListener {

    private SnippetEditorLayout snippetEditor;
    private ProxyEditorLayout proxyEditor;
    private AgentForwardingEditorLayout agentForwardingEditor;
    private MoshEditorLayout moshEditor;
    private ChainingHostsEditorLayout chainingHostsEditor;
    /**
     * Protected so GroupSshEditor can hide it after initViews has assigned it.
     */
    protected EnvironmentVariablesEditorLayout environmentVariablesEditor;
    /**
     * The initializer runs after the base constructor, so it overwrites nothing initViews sets;
     * applyGroup and applyGroupInheritance assign it later.
     */
    private String groupTitle = "";
    private ConnectionCallbacks callbacks = null;

    /**
     * By the time the body runs, initViews has been called from the base constructor. The null
     * check covers a layout that does not contain the chaining-hosts view.
     */
    public SshEditor(@NonNull Context context,
                     @NonNull FragmentManager fragmentManager,
                     @NonNull androidx.activity.result.ActivityResultLauncher editorLauncher,
                     @NonNull String hostType,
                     @Nullable GroupDBModel group,
                     @NonNull View parent) {
        super(context, fragmentManager, group, parent);
        if (chainingHostsEditor != null) {
            chainingHostsEditor.setEditorLauncher(editorLauncher);
            chainingHostsEditor.setEntityType(hostType);
        }
    }

    /**
     * Falls back to the SSH default-port string resource when the field is empty, otherwise
     * returns the typed text unchanged.
     */
    private String getPortOrDefault() {
        String customPort = portEditor.getPort();
        if (TextUtils.isEmpty(customPort)) {
            return context.getString(R.string.ssh_port_default_value);
        } else {
            return customPort;
        }
    }

    /**
     * setCallbacks must have been called before the identity editor fires this, since callbacks is
     * dereferenced directly. The current group id is passed in both group-id positions of the move
     * parameters.
     */
    @Override
    public void onEnabledChanged(boolean isEnabled) {
        MoveDialogParams moveParams = new MoveDialogParams(getGroupId(), false, "Move", false, true, false, getGroupId(), "no_credentials_sharing");
        callbacks.onEnabledChanged(isEnabled, moveParams);
    }

    @Override
    public void onMultikeyAction() {
        callbacks.onMultikeyAction();
    }

    /**
     * Identity changes that arrive before properties is set are ignored.
     */
    private void onIdentityChanged(Identity identity) {
        if (properties != null) {
            ((SshProperties) properties).setIdentity(identity);
        }
    }

    /**
     * Creates an empty SshProperties when none was supplied. A stored port is written to the field
     * only when it is non-null and non-zero, for example 2222 becomes "2222", so null or 0 leaves
     * the field as it is. super.applyConfig runs last to handle font size, charset and identity.
     */
    @Override
    public void applyConfig() {
        if (properties == null) {
            properties = new SshProperties();
        }
        if (((SshProperties) properties).getPort() != null && ((SshProperties) properties).getPort() != 0) {
            setPortValue(String.format("%s", ((SshProperties) properties).getPort()));
        }
        snippetEditor.setConfig(((SshProperties) properties));
        proxyEditor.setConfig(((SshProperties) properties));
        snippetEditor.setStartupSnippet(((SshProperties) properties).getStartupSnippet(), false, false, "");
        proxyEditor.setProxy(((SshProperties) properties).getProxy(), false, false, "");
        moshEditor.setConfig(((SshProperties) properties));
        agentForwardingEditor.setConfig(((SshProperties) properties));
        environmentVariablesEditor.setConfig(((SshProperties) properties));
        environmentVariablesEditor.setVariables(((SshProperties) properties).getEnvironmentVariables());
        super.applyConfig();
    }

    /**
     * Each onboarding handler starts OnboardingActivity with its own distinct integer argument.
     * The view's context must be an Activity, or the cast throws ClassCastException.
     */
    private static void onSnippetEditorClick(@NonNull View view) {
        OnboardingActivity.Companion.start((Activity) view.getContext(), 100);
    }

    private static void onAgentForwardingClick(@NonNull View view) {
        OnboardingActivity.Companion.start((Activity) view.getContext(), 101);
    }

    private static void onChainingHostsClick(@NonNull View view) {
        OnboardingActivity.Companion.start((Activity) view.getContext(), 102);
    }

    private static void onProxyClick(@NonNull View view) {
        OnboardingActivity.Companion.start((Activity) view.getContext(), 103);
    }

    private static void onEnvironmentVariablesClick(@NonNull View view) {
        OnboardingActivity.Companion.start((Activity) view.getContext(), 107);
    }

    /**
     * The port hint always shows the effective inherited port. The group title is shown only when
     * the group really sets a port, so a default of 22 is not credited to a group.
     */
    private void applyGroupInheritance(int portValue, String groupName, boolean isGroupPortSet) {
        groupTitle = groupName;
        if (portEditor != null) {
            portEditor.setHint(Integer.toString(portValue));
            portEditor.setInheritGroupTitle(isGroupPortSet ? groupName : null);
        }
    }

    /**
     * Runs from the CalteRia constructor. It relies on fragmentManager and group, which that
     * constructor sets first.
     */
    @Override
    protected void initViews(View parent) {
        expandableLayout = parent.findViewById(R.id.expandable_ssh);
        portEditor = parent.findViewById(R.id.ssh_config_port_editor_layout);
        portEditor.setPortLabel(R.string.ssh_default_port_edit_hint);
        portEditor.setupEditText(true, R.id.ssh_port_edit_text);
        identityEditor = parent.findViewById(R.id.ssh_identity_editor_layout);
        identityEditor.setHostData(fragmentManager, group);
        identityEditor.setSaveStateWithIds(true, R.id.ssh_username_edit_text, R.id.ssh_password_edit_text);
        identityEditor.setIdentityChangedListener(this::onIdentityChanged);
        identityEditor.setOnConfig(this);
        chainingHostsEditor = parent.findViewById(R.id.ssh_chaining_hosts_editor_layout);
        chainingHostsEditor.setFragmentManager(fragmentManager);
        snippetEditor = parent.findViewById(R.id.ssh_snippet_editor_layout);
        snippetEditor.setGroupContext(fragmentManager, group);
        proxyEditor = parent.findViewById(R.id.ssh_proxy_editor_layout);
        proxyEditor.setGroupData(fragmentManager, group);
        environmentVariablesEditor = parent.findViewById(R.id.ssh_environment_variables);
        environmentVariablesEditor.setFragmentManager(fragmentManager);
        fontEditor = parent.findViewById(R.id.ssh_font_editor_layout);
        fontEditor.setManagerAndGroup(fragmentManager, group);
        charsetEditor = parent.findViewById(R.id.ssh_charset_editor_layout);
        charsetEditor.setFragmentAndGroup(fragmentManager, group);
        agentForwardingEditor = parent.findViewById(R.id.agent_forwarding_editor_layout);
        moshEditor = parent.findViewById(R.id.mosh_editor_layout);
        // Without premium, clicks on the premium-only editors open onboarding instead;
        // disableInteraction later replaces these listeners.
        if (!AppStorage.getInstance().hasPremium()) {
            snippetEditor.setOnClickListener(v -> onSnippetEditorClick(v));
            agentForwardingEditor.setOnClickListener(v -> onAgentForwardingClick(v));
            chainingHostsEditor.setOnClickListener(v -> onChainingHostsClick(v));
            proxyEditor.setOnClickListener(v -> onProxyClick(v));
            environmentVariablesEditor.setOnClickListener(v -> onEnvironmentVariablesClick(v));
        }
    }

    /**
     * super stores the id and updates the identity editor first. The snippet, chaining-hosts and
     * proxy editors then receive the same id.
     */
    @Override
    public void setGroupId(Long groupId) {
        super.setGroupId(groupId);
        snippetEditor.setEncryptedWith(groupId);
        chainingHostsEditor.setLocalId(groupId);
        proxyEditor.setCurrentGroupId(groupId);
    }

    public void setChainingHost(@NonNull ChainingHost chainingHost, @NonNull Long localId, boolean enabled) {
        if (chainingHostsEditor != null) {
            chainingHostsEditor.setChainingHost(chainingHost, localId, enabled);
        }
    }

    public void setChainingHostsName(@Nullable String name) {
        if (chainingHostsEditor != null) {
            chainingHostsEditor.clearWithHint(name);
        }
    }

    /**
     * Clears the encrypted identity if needed, the startup snippet and the chaining hosts. The
     * proxy keeps its identity unless that identity is present and visible; in that case the
     * identity is removed and the proxy is re-set without it.
     */
    public void resetEditors() {
        identityEditor.clearEncryptedIfNeeded();
        snippetEditor.setStartupSnippet(null, false, true, "");
        chainingHostsEditor.resetChainingHosts();
        Proxy proxy = proxyEditor.getProxy();
        if (proxy != null) {
            Identity proxyIdentity = proxy.getIdentity();
            if (proxyIdentity == null || !proxyIdentity.isVisible()) {
                return;
            }
            proxy.setIdentity(null);
            proxyEditor.setProxy(proxy, false, false, "");
        }
    }

    public void clearIdentity() {
        identityEditor.clearCredentials();
    }

    /**
     * The identity editor is left enabled here, unlike every other editor this class holds.
     */
    public void disableEditors() {
        portEditor.setEnabled(false);
        snippetEditor.setEnabled(false);
        agentForwardingEditor.setEnabled(false);
        moshEditor.setEnabled(false);
        chainingHostsEditor.setEnabled(false);
        proxyEditor.setEnabled(false);
        environmentVariablesEditor.setEnabled(false);
        fontEditor.setEnabled(false);
        charsetEditor.setEnabled(false);
    }

    public void setChainingHostsVisibility(int visibility) {
        if (chainingHostsEditor != null) {
            chainingHostsEditor.setVisibility(visibility);
        }
    }

    /**
     * Only a user who is logged in, has premium and is not restricted gets the full click handling
     * from disableInteraction.
     */
    public void applyRestrictions() {
        if (AppStorage.getInstance().isLoggedIn() && AppStorage.getInstance().hasPremium()
                && !AppStorage.getInstance().isRestricted()) {
            disableInteraction();
        }
    }

    /**
     * Despite its name, this removes the onboarding listeners from agent forwarding and
     * environment variables and turns on their editing. It also lets the snippet, chaining-hosts
     * and proxy editors bind their own click handling.
     */
    public void disableInteraction() {
        snippetEditor.bindClickListeners();
        agentForwardingEditor.setOnClickListener(null);
        agentForwardingEditor.enableEditing();
        chainingHostsEditor.bindInheritedClicks();
        proxyEditor.setupClickListeners();
        environmentVariablesEditor.setOnClickListener(null);
        environmentVariablesEditor.enableVariableEditing();
    }

    public void setChainingHostsFilter(@Nullable String chainingHostsFilter) {
        if (chainingHostsEditor != null) {
            chainingHostsEditor.setHostTitle(chainingHostsFilter);
        }
    }

    public void setIdentityFlags(boolean canUsePassword, boolean canBeDeleted) {
        identityEditor.updateCredentialsVisibility(canUsePassword, canBeDeleted);
    }

    public void setProperties(@NonNull SshProperties properties) {
        this.properties = properties;
    }

    /**
     * Has no effect unless the user is logged in and has premium.
     */
    public void setChainingHostsEnabled(boolean enabled) {
        if (AppStorage.getInstance().isLoggedIn() && AppStorage.getInstance().hasPremium()) {
            if (chainingHostsEditor != null) {
                chainingHostsEditor.setEnabled(enabled);
            }
        }
    }

    /**
     * Does nothing unless enabled, and creates properties only when saving is allowed. An empty
     * port field stores null. Otherwise the text is parsed, so "2222" gives 2222 and "abc" falls
     * into the catch and stores null. The identity is copied from the identity editor, then the
     * agent-forwarding, mosh and identity editors sync their own state.
     */
    private void saveProperties() {
        if (properties == null) {
            if (!canSave()) {
                return;
            }
            setProperties(new SshProperties());
        } else if (!canSave()) {
            return;
        }
        String value = getPortValue();
        String fieldValue = getPortOrDefault();
        if (TextUtils.isEmpty(value)) {
            ((SshProperties) properties).setPort(null);
        } else {
            try {
                ((SshProperties) properties).setPort(Integer.parseInt(fieldValue));
            } catch (NumberFormatException e) {
                ((SshProperties) properties).setPort(null);
            }
        }
        ((SshProperties) properties).setIdentity(identityEditor.getIdentity());
        agentForwardingEditor.applyCheckedState();
        moshEditor.saveToConfig();
        identityEditor.syncIdentityFromFields();
    }

    /**
     * Saving follows the enabled flag set through setEnabled2.
     */
    public boolean canSave() {
        return isEnabled();
    }

    /**
     * Requires properties to be non-null because its charset and font fields are read below. A
     * null group uses empty SshProperties. For example, a group port of 2200 gives hint "2200"
     * with the group title, and a group without a port gives hint "22" with no title.
     */
    public void applyGroup(GroupDBModel group) {
        groupTitle = group != null ? group.getTitle() : "";
        SshProperties groupProperties;
        if (group != null) {
            groupProperties = HostConfigResolver.resolveSshProperties(group.getIdInDatabase());
        } else {
            groupProperties = new SshProperties();
        }
        applyGroupInheritance(
                groupProperties.getPort() != null ? groupProperties.getPort() : 22,
                groupTitle,
                group != null && groupProperties.getPort() != null);

        if (group != null) {
            agentForwardingEditor.setMergedConfig(groupProperties, groupTitle);
            moshEditor.setMergeConfig(groupProperties, groupTitle);
        } else {
            // With no group, the mosh, agent-forwarding, identity, port-label and chaining-hosts
            // header state is reset instead of merged.
            moshEditor.reload();
            agentForwardingEditor.resetInheritedState();
            identityEditor.releaseResources();
            portEditor.setInheritGroupTitle(null);
            chainingHostsEditor.refreshHeader();
        }

        // The inherited identity is tagged with the group title before the identity editor
        // receives it. The identity editor receives a null identity when the group has none.
        Identity identity = groupProperties.getIdentity();
        if (identity != null) {
            identity.setGroupTitle(groupTitle);
        }
        identityEditor.setMergeIdentity(identity);

        // The group charset is offered only when the host's own charset is empty.
        if (TextUtils.isEmpty(((SshProperties) properties).getCharset())) {
            charsetEditor.setCharset(groupProperties.getCharset(), true, group != null ? group.getTitle() : null);
        }

        // Group font settings are applied when either the host font size is null or its color
        // scheme is empty.
        if (((SshProperties) properties).getFontSize() == null
                || TextUtils.isEmpty(((SshProperties) properties).getColorScheme())) {
            fontEditor.setFontSizeAndColor(
                    groupProperties.getColorScheme(),
                    true,
                    group != null ? group.getTitle() : null);
        }
        snippetEditor.setMergeStartupSnippet(groupProperties.getStartupSnippet());
        proxyEditor.setMergeProxy(groupProperties.getProxy());
    }

    public void setCredentialsMode(String mode) {
        identityEditor.setCredentialsModeValue(mode);
    }

    public void resetIdentity() {
        if (identityEditor != null) {
            identityEditor.disableEditing();
        }
    }

    public void setEditedHost(Host host) {
        chainingHostsEditor.setEditedHost(host);
    }

    public void setHostAddress(String host) {
        if (chainingHostsEditor != null) {
            chainingHostsEditor.setHost(host);
        }
    }

    /**
     * Reads the widgets back first. The result can be null if properties was never set and the
     * editor is disabled.
     */
    public SshProperties getProperties() {
        saveProperties();
        return ((SshProperties) properties);
    }

    public void setCallbacks(ConnectionCallbacks callbacks) {
        this.callbacks = callbacks;
    }
}
