/*
 * An abstract base for a connection-settings editor that binds a ConnectionRemoteProperties object
 * to font, charset, identity and port editor widgets. The constructor stores the context, fragment
 * manager and group, takes the key-value repository from AppStorage and then calls initViews.
 * Subclasses implement initViews to look up and assign the editor fields, so those widgets exist
 * before any other method runs. A subclass must assign properties before applyConfig runs;
 * applyConfig pushes the properties into the shared widgets. An enabled flag, a group-editor flag
 * and a group id are also held here and read or forwarded by subclasses.
 */
package app.calteria;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.properties.ConnectionRemoteProperties;
import com.server.auditor.ssh.client.widget.editors.CharsetEditorLayout;
import com.server.auditor.ssh.client.widget.editors.ConfigPortEditorLayout;
import com.server.auditor.ssh.client.widget.editors.FontEditorLayout;
import com.server.auditor.ssh.client.widget.editors.IdentityEditorLayout;

import app.di.KeyValueRepository;

public abstract class CalteRia {

    /**
     * Taken from the AppStorage singleton once per editor and never reassigned.
     */
    protected final KeyValueRepository keyValueRepository;

    protected boolean editable = false;
    protected boolean loaded = false;
    /**
     * Starts false, so subclass save paths that check isEnabled do nothing until setEnabled2(true)
     * is called.
     */
    protected boolean enabled;
    protected ConstraintLayout expandableLayout;
    protected Context context;
    protected FragmentManager fragmentManager;
    protected GroupDBModel group;
    protected ConnectionRemoteProperties properties;
    private boolean isGroupEditor = false;
    protected IdentityEditorLayout identityEditor;
    protected ConfigPortEditorLayout portEditor;
    protected FontEditorLayout fontEditor;
    protected CharsetEditorLayout charsetEditor;
    /**
     * Null until setGroupId is called; it is also passed to the identity editor as the value it is
     * encrypted with.
     */
    private Long groupId = null;

    /**
     * context, fragmentManager and group are assigned before initViews runs, because subclass
     * initViews hands fragmentManager and group to the editors. Fields a subclass declares with
     * initializers are set only after this constructor returns, so initViews must not rely on
     * them.
     */
    public CalteRia(Context context, FragmentManager fragmentManager, GroupDBModel group, View parent) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.group = group;
        this.keyValueRepository = AppStorage.getInstance().getKeyValueRepository();
        initViews(parent);
    }

    /**
     * Must assign fontEditor, charsetEditor, identityEditor and portEditor; applyConfig, isValid,
     * the port accessors and setGroupId dereference them without null checks.
     */
    protected abstract void initViews(View parent);

    /**
     * Requires properties to be non-null. A stored font size of 0 is turned into null, for example
     * 0 becomes null, 14 stays 14 and null stays null, and the normalised value is written back
     * before the font editor reads the config.
     */
    protected void applyConfig() {
        Integer fontSize = properties.getFontSize();
        fontSize = fontSize != null && fontSize == 0 ? null : fontSize;
        properties.setFontSize(fontSize);
        fontEditor.setConfig(properties);
        charsetEditor.setConfig(properties);
        fontEditor.setFontSizeAndColor(properties.getColorScheme(), false, null);
        fontEditor.setIsGroupEditor(isGroupEditor);
        charsetEditor.setCharset(properties.getCharset(), false, null);
        identityEditor.setIdentity(properties.getIdentity(), false, false);
    }

    protected String getPortValue() {
        return portEditor.getPort();
    }

    protected void setPortValue(String port) {
        portEditor.setPort(port);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Both the identity username and the port must pass their own editor checks.
     */
    public boolean isValid() {
        return identityEditor.isUsernameValid() && portEditor.isValid();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled2(boolean enabled) {
        this.enabled = enabled;
    }

    public void setGroupEditor(boolean flag) {
        isGroupEditor = flag;
    }

    public Long getGroupId() {
        return groupId;
    }

    /**
     * identityEditor must already exist, which holds once the constructor's initViews has run.
     */
    public void setGroupId(Long groupId) {
        this.groupId = groupId;
        identityEditor.setEncryptedWith(groupId);
    }
}
