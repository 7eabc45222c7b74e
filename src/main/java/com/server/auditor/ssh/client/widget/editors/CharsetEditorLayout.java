/*
 * Shows and picks the character set of a connection config, with an optional title naming where an
 * inherited value came from. A tap on the row or on its button opens a CharsetPickerFragment
 * through the manager from setFragmentAndGroup. The choice comes back into setCharset as an own
 * value and is written to the config. setConfig must run before setCharset or any tap, since both
 * read the config, and an empty value is shown as UTF-8.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.properties.ConnectionProperties;

import app.tags.CharsetPickerFragment;

import app.tags.ItemPickerFragment;

public class CharsetEditorLayout extends ConstraintLayout{
    private Button charsetSettingsButton;
    private AppCompatTextView charsetLabel;
    private LinearLayout inheritedTitleLayout;
    private AppCompatTextView inheritedTitleView;

    private View dividerView;

    private final Context context;
    private FragmentManager fragmentManager;


    private GroupDBModel group;
    private ConnectionProperties connectionProperties;

    public CharsetEditorLayout(Context context) {
        super(context);
        this.context = context;

        initViews();
    }

    public CharsetEditorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public CharsetEditorLayout(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            openCharsetDialog();
        }
    }

    private void hideInheritedTitle() {
        inheritedTitleLayout.setVisibility(View.GONE);
    }


    private void initViews(){
        ConstraintLayout localConfigEditorLayout = (ConstraintLayout)
                LayoutInflater.from(context).inflate(R.layout.charset_editor_item_layout, this);

        inheritedTitleLayout = localConfigEditorLayout.findViewById(R.id.inherited_title_charset_layout);
        inheritedTitleView = localConfigEditorLayout.findViewById(R.id.inherited_charset_title);
        charsetSettingsButton = localConfigEditorLayout.findViewById(R.id.charset_settings_button);
        charsetLabel = localConfigEditorLayout.findViewById(R.id.charset_field_label);
        dividerView = localConfigEditorLayout.findViewById(R.id.divider_layout);
        // One listener serves both the whole row and the button, so either opens the same picker.
        ClickListener clickListener = new ClickListener();
        localConfigEditorLayout.setOnClickListener(clickListener);
        charsetSettingsButton.setOnClickListener(clickListener);
    }

    protected String getCurrentDefaultCharset() {
        String connectionDefaultCharset = null;

        // Without a group, the picker's default is UTF-8. With a group, it is the config's merged
        // charset for the group's database id, or UTF-8 when that comes back empty.
        if (group != null) {
            connectionDefaultCharset = connectionProperties.getMergedCharset(group.getIdInDatabase());
        }
        return TextUtils.isEmpty(connectionDefaultCharset) ? "UTF-8" : connectionDefaultCharset;
    }

    private void showInheritedTitle(String name) {
        inheritedTitleView.setText(name);
        inheritedTitleLayout.setVisibility(View.VISIBLE);
    }

    public <T extends ConnectionProperties> void setConfig(T config) {
        this.connectionProperties = config;
    }

    public void setCharset(String value, boolean isInherited, String title) {
        // The inherited title shows only for an inherited, titled value that differs from the own
        // charset: own "" with value "ISO-8859-1" shows it, while equal values hide it. A null
        // inherited value leaves the title as it was.
        if (isInherited && title != null) {
            if (value != null) {
                // Hide the inherited title when both the value and the own charset are empty
                if (TextUtils.isEmpty(value) && TextUtils.isEmpty(connectionProperties.getCharset())) {
                    hideInheritedTitle();
                } else if (!TextUtils.equals(value, connectionProperties.getCharset())) {
                    showInheritedTitle(title);
                } else {
                    hideInheritedTitle();
                }
            }
        } else {
            hideInheritedTitle();
        }

        if (!TextUtils.isEmpty(connectionProperties.getCharset())) {
            charsetSettingsButton.setText(connectionProperties.getCharset());
        } else {
            charsetSettingsButton.setText("UTF-8");
        }

        // The button ends up showing value, or UTF-8 when value is null or empty.
        if (TextUtils.isEmpty(value)) {
            charsetSettingsButton.setText("UTF-8");
        } else {
            charsetSettingsButton.setText(value);
        }

        // Inherited values are only displayed; an own value, null or empty included, is written
        // into the config.
        if (!isInherited) {
            connectionProperties.setCharset(value);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        charsetSettingsButton.setEnabled(enabled);
        charsetLabel.setEnabled(enabled);
    }

    public void setFragmentAndGroup(FragmentManager fragmentManager, GroupDBModel groupDBModel) {
        this.fragmentManager = fragmentManager;
        group = groupDBModel;
    }

    protected void openCharsetDialog() {
        CharsetPickerFragment charsetPickerFragment = new CharsetPickerFragment();
        // The picker opens on the config's own charset rather than on the shown value, and hands
        // the pick back as an own, non-inherited value.
        charsetPickerFragment.setup(connectionProperties.getCharset(), new ItemPickerFragment.ItemChosenListener() {
            @Override
            public void onItemChosen(Object selected) {
                // The chosen item is cast to String, so the picker must report strings.
                applyCharset((String) selected);
            }

            public void applyCharset(String charset) {
                CharsetEditorLayout.this.setCharset(charset, false, null);
            }
        });
        // showIn uses the manager from setFragmentAndGroup, which must have been called before any
        // tap.
        charsetPickerFragment.setDefaultCharset(getCurrentDefaultCharset());
        charsetPickerFragment.showIn(fragmentManager);
    }
}
