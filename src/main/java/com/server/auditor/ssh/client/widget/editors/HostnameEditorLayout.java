/*
 * Wraps the hostname field of a host editor. It reports each text change to a chain-state listener
 * and validates that the trimmed text is non-empty. For premium users it also offers a picker of
 * hosts discovered on the local network, and the picked host is passed on as a Connection. The
 * chain-state listener must be set before the text changes, including through setHostname, because
 * the watcher calls it unconditionally. The picker opens in R.id.content_frame through the manager
 * given to setFragmentManager.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.models.connections.Connection;

import app.tags.BonjourPickerFragment;
import app.tags.ItemPickerFragment;

import discovery.DiscoveredItem;

import app.account.SimpleTextWatcher;

import validation.InputController;

public class HostnameEditorLayout extends LinearLayout {

    private OnUriParsedListener uriParsedListener = null;
    private OnChainStateChangedListener chainStateListener;

    private View root;
    private TextInputEditText hostEditText;
    private TextInputLayout hostEditLayout;
    private View searchLocalHostsButton;
    private FragmentManager fragmentManager;
    private InputController validator;

    public HostnameEditorLayout(Context context) {
        super(context);
        initView();
    }

    public HostnameEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HostnameEditorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    private void initView() {
        root = LayoutInflater.from(getContext()).inflate(R.layout.hostname_editor_item_layout, this);
        hostEditText = root.findViewById(R.id.host_edit_text);
        hostEditLayout = root.findViewById(R.id.host_edit_layout);
        searchLocalHostsButton = root.findViewById(R.id.search_local_hosts_image_button);

        searchLocalHostsButton.setOnClickListener(this::showLocalHostsSearch);
        // Without premium the button is only hidden; its click handler stays attached.
        if (!AppStorage.getInstance().hasPremium()) {
            searchLocalHostsButton.setVisibility(GONE);
        }

        validator = new InputController(hostEditLayout, hostEditText);
        hostEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The flag checks the trimmed text, but the reported value is the untrimmed s: "
                // db1 " reports true and "  db1 ", while "   " reports false and an empty string.
                boolean hasHostname = hasNonEmptyHostname();
                chainStateListener.onChainStateChanged(hasHostname, hasHostname ? String.valueOf(s) : "");
            }
        });
    }

    private boolean hasNonEmptyHostname() {
        String host = hostEditText.getText().toString().trim();
        return !TextUtils.isEmpty(host);
    }

    public void setOnChainStateChangedListener(OnChainStateChangedListener chainStateListener) {
        this.chainStateListener = chainStateListener;
    }

    public boolean validateHostname() {
        // Hands InputController the required-field message and a predicate; the result is whatever
        // validate returns for them.
        return validator.validate(
                R.string.required_field,
                host -> isHostnameValid(host)
        );
    }

    // The validated value is ignored; the current field content is checked instead.
    private boolean isHostnameValid(String data) {
        return hasNonEmptyHostname();
    }

    public void addTextWatcher(TextWatcher textWatcher) {
        hostEditText.addTextChangedListener(textWatcher);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        hostEditLayout.setEnabled(enabled);
        searchLocalHostsButton.setEnabled(enabled);
    }

    public void setOnUriParsed(OnUriParsedListener uriParsedListener) {
        this.uriParsedListener = uriParsedListener;
    }

    /**
     * The listener is optional; without one, a picked item goes nowhere.
     */
    private void notifyUriParsed(DiscoveredItem item) {
        Connection connection = item.getConnection();

        if (uriParsedListener != null)
            uriParsedListener.onUriParsed(connection);
    }

    public String getHostname() {
        if (hostEditText == null)
            throw new IllegalStateException("Hostname edit view is not instantiated yet!");

        // Returns trimmed text, and an empty string when the Editable is null.
        return hostEditText.getText() != null ? hostEditText.getText().toString().trim() : "";
    }

    public void setHostname(String value) {
        if (hostEditText == null)
            throw new IllegalStateException("Hostname edit view is not instantiated yet!");

        // Setting the text fires the registered watchers, including the chain-state one.
        hostEditText.setText(value);
    }

    private void showLocalHostsSearch(View view) {
        ItemPickerFragment fragment = new BonjourPickerFragment();
        // The picker result is cast to DiscoveredItem, so any other type throws
        // ClassCastException.
        fragment.setListener(o -> notifyUriParsed((DiscoveredItem) o));
        fragmentManager.beginTransaction()
                .replace(
                        R.id.content_frame,
                        fragment
                )
                .addToBackStack(null)
                .commit();
    }

    public interface OnUriParsedListener {
        void onUriParsed(Connection connection);
    }

    public interface OnChainStateChangedListener {
        /**
         * isEnabled is true when the trimmed hostname is non-empty, and hostname is then the
         * untrimmed text.
         */
        void onChainStateChanged(boolean isEnabled, String hostname);
    }
}
