package com.server.auditor.ssh.client.widget.editors;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

/**
 * The port row of the SSH and Telnet host editors: the port field, its label and hint, and the
 * name of the group the shown port is inherited from. An empty field is valid (the protocol's
 * default port applies); otherwise the text must be a port number from 1 to 65535.
 */
public class ConfigPortEditorLayout extends LinearLayout {

    private TextInputLayout portInputLayout;
    private TextInputEditText portEditText;
    private TextView inheritedTitle;

    public ConfigPortEditorLayout(Context context) {
        super(context);
        initViews();
    }

    public ConfigPortEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ConfigPortEditorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.config_port_editor_item_layout, this);
        portInputLayout = findViewById(R.id.port_input_layout);
        portEditText = findViewById(R.id.port_edit_text);
        inheritedTitle = findViewById(R.id.inherited_port_title);
    }

    public void setPortLabel(int labelResId) {
        portInputLayout.setHint(getContext().getString(labelResId));
    }

    /**
     * Each editor gives its port field its own view id, so the saved states of the SSH and Telnet
     * fields do not collide in one hierarchy.
     */
    public void setupEditText(boolean saveEnabled, int editTextId) {
        portEditText.setSaveEnabled(saveEnabled);
        portEditText.setId(editTextId);
    }

    public String getPort() {
        return portEditText.getText() == null ? "" : portEditText.getText().toString().trim();
    }

    public void setPort(String port) {
        portEditText.setText(port);
    }

    /** The effective port, shown in the empty field under its label. */
    public void setHint(String hint) {
        portInputLayout.setPlaceholderText(hint);
    }

    /** Shows the group the port comes from; null hides it. */
    public void setInheritGroupTitle(String groupTitle) {
        inheritedTitle.setText(groupTitle);
        inheritedTitle.setVisibility(groupTitle == null ? View.GONE : View.VISIBLE);
    }

    public boolean isValid() {
        String port = getPort();
        boolean valid = true;
        if (!TextUtils.isEmpty(port)) {
            try {
                int value = Integer.parseInt(port);
                valid = value > 0 && value <= 65535;
            } catch (NumberFormatException e) {
                valid = false;
            }
        }
        portInputLayout.setError(valid ? null : getContext().getString(R.string.hosts_port_invalid));
        return valid;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        portInputLayout.setEnabled(enabled);
        portEditText.setEnabled(enabled);
    }
}
