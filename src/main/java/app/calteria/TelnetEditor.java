/*
 * Binds TelnetProperties to Telnet connection widgets: port, identity, font and charset.
 * initViews, called from the base constructor, wires the widgets and marks the identity editor as
 * Telnet. applyConfig fills the widgets from stored properties, and applyGroup overlays inherited
 * group values as hints and merge data, with 23 as the fallback port. getProperties saves only the
 * port and syncs the identity before returning the object. Identity-editor events are forwarded to
 * the ConnectionCallbacks set through setCallbacks.
 */
package app.calteria;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.properties.TelnetProperties;
import com.server.auditor.ssh.client.widget.editors.IdentityEditorLayout;

import app.hosts.config.PropertiesRepository;
import vaultflow.MoveDialogParams;
import app.editor.ConnectionCallbacks;

public class TelnetEditor extends CalteRia implements IdentityEditorLayout.ConfigListener {

    /**
     * Package-private and set after the base constructor has already run initViews; applyGroup and
     * applyGroupInheritance overwrite it.
     */
    String groupTitle = "";
    private ConnectionCallbacks callbacks = null;

    public TelnetEditor(Context context, FragmentManager fragmentManager, GroupDBModel group, View parent) {
        super(context, fragmentManager, group, parent);
    }

    /**
     * Skipped unless enabled. An empty port stores null, "23" stores 23 and non-numeric text such
     * as "abc" stores null through the catch. Apart from the port, only the identity editor's own
     * sync runs.
     */
    private void saveProperties() {
        if (properties == null) {
            if (!canSave()) {
                return;
            }
            setProperties(new TelnetProperties());
        } else  if (!canSave()) {
            return;
        }
        String value = getPortValue();
        String fieldValue = getPortOrDefault();
        if (TextUtils.isEmpty(value)) {
            ((TelnetProperties) properties).setPort(null);
        } else {
            try {
                ((TelnetProperties) properties).setPort(Integer.parseInt(fieldValue));
            } catch (NumberFormatException e) {
                ((TelnetProperties) properties).setPort(null);
            }
        }
        identityEditor.syncIdentityFromFields();
    }

    /**
     * Falls back to the Telnet default-port string resource when the field is empty.
     */
    private String getPortOrDefault() {
        String customPort = portEditor.getPort();
        if (TextUtils.isEmpty(customPort)) {
            return context.getString(R.string.telnet_port_default_value);
        } else {
            return customPort;
        }
    }

    private boolean canSave() {
        return isEnabled();
    }

    /**
     * Unlike the SSH version there is no null check, so properties must be set before the identity
     * editor reports a change.
     */
    private void onIdentityChanged(Identity identity) {
        ((TelnetProperties) properties).setIdentity(identity);
    }

    private void applyGroupInheritance(int portValue, String groupName, boolean isGroupPortSet) {
        groupTitle = groupName;
        if (portEditor != null) {
            portEditor.setHint(Integer.toString(portValue));
            portEditor.setInheritGroupTitle(isGroupPortSet ? groupName : null);
        }
    }

    /**
     * setCallbacks must have been called first, since callbacks is used without a null check.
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
     * Creates empty TelnetProperties if needed. A non-null, non-zero port such as 23 is written as
     * "23", and the base class then applies font, charset and identity.
     */
    @Override
    public void applyConfig() {
        if (properties == null) {
            properties = new TelnetProperties();
        }
        if (((TelnetProperties) properties).getPort() != null && ((TelnetProperties) properties).getPort() != 0) {
            setPortValue(String.format("%s", ((TelnetProperties) properties).getPort()));
        }
        super.applyConfig();
    }

    @Override
    protected void initViews(View parent) {
        expandableLayout = parent.findViewById(R.id.expandable_telnet);
        portEditor = parent.findViewById(R.id.telnet_config_port_editor_layout);
        portEditor.setPortLabel(R.string.ssh_default_port_edit_hint);
        portEditor.setupEditText(true, R.id.telnet_port_edit_text);
        // This text hint stands until applyGroup replaces it with the numeric inherited port.
        String portHint = portEditor.getContext().getString(R.string.telnet_port_edit_hint);
        portEditor.setHint(portHint);
        identityEditor = parent.findViewById(R.id.telnet_identity_editor_layout);
        identityEditor.setHostData(fragmentManager, group);
        identityEditor.setSaveStateWithIds(true, R.id.telnet_username_edit_text, R.id.telnet_password_edit_text);
        identityEditor.setIdentityChangedListener(this::onIdentityChanged);
        identityEditor.setOnConfig(this);
        identityEditor.setTelnet(true);
        fontEditor = parent.findViewById(R.id.telnet_font_editor_layout);
        fontEditor.setManagerAndGroup(fragmentManager, group);
        charsetEditor = parent.findViewById(R.id.telnet_charset_editor_layout);
        charsetEditor.setFragmentAndGroup(fragmentManager, group);
    }

    public void resetEditors() {
        identityEditor.clearEncryptedIfNeeded();
    }

    public void clearIdentity() {
        identityEditor.clearCredentials();
    }

    public void disableEditors() {
        portEditor.setEnabled(false);
        fontEditor.setEnabled(false);
        charsetEditor.setEnabled(false);
    }

    /**
     * Requires properties to be set, since its charset and font are read below. Group values come
     * from PropertiesRepository by the group's database id. A null group uses empty
     * TelnetProperties, so the hint becomes "23" with no group title.
     */
    public void applyGroup(GroupDBModel group) {
        groupTitle = group != null ? group.getTitle() : "";
        TelnetProperties groupProperties;
        if (group != null) {
            groupProperties = PropertiesRepository.resolveTelnetProperties(group.getIdInDatabase());
        } else {
            groupProperties = new TelnetProperties();
        }
        applyGroupInheritance(
                groupProperties.getPort() != null ? groupProperties.getPort() : 23,
                groupTitle,
                group != null && groupProperties.getPort() != null);

        // With no group, identity resources are released and the port's inherited-group label is
        // cleared.
        if (group == null) {
            identityEditor.releaseResources();
            portEditor.setInheritGroupTitle(null);
        }
        Identity identity = groupProperties.getIdentity();
        if (identity != null) {
            identity.setGroupTitle(groupTitle);
        }
        identityEditor.setMergeIdentity(identity);
        // Group charset and font are offered only where the host has no value of its own: an empty
        // charset, or a null font size or empty color scheme.
        if (TextUtils.isEmpty(((TelnetProperties) properties).getCharset())) {
            charsetEditor.setCharset(groupProperties.getCharset(), true, group != null ? group.getTitle() : null);
        }
        if (((TelnetProperties) properties).getFontSize() == null
                || TextUtils.isEmpty(((TelnetProperties) properties).getColorScheme())) {
            fontEditor.setFontSizeAndColor(groupProperties.getColorScheme(), true, group != null ? group.getTitle() : null);
        }
    }

    public void setIdentityFlags(boolean canUsePassword, boolean canBeDeleted) {
        identityEditor.updateCredentialsVisibility(canUsePassword, canBeDeleted);
    }

    public void setCredentialsMode(String mode) {
        identityEditor.setCredentialsModeValue(mode);
    }

    public void resetIdentity() {
        if (identityEditor != null) {
            identityEditor.disableEditing();
        }
    }

    public void setProperties(@NonNull TelnetProperties properties) {
        this.properties = properties;
    }

    /**
     * Writes the widget values back before returning. The result can be null if nothing was set
     * and the editor is disabled.
     */
    public TelnetProperties getProperties() {
        saveProperties();
        return ((TelnetProperties) properties);
    }

    public void setCallbacks(ConnectionCallbacks callbacks) {
        this.callbacks = callbacks;
    }
}
