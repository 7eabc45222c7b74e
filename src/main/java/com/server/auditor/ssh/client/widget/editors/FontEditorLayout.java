/*
 * Shows the terminal color scheme chosen for a host or group on a button and opens a
 * TerminalStyleFragment to change it. Clicking the button or the layout replaces
 * R.id.content_frame with the style fragment. The fragment starts with the item's current scheme
 * and font size, and with defaults from the parent group or the app settings. Saving writes both
 * values into the ConnectionProperties and refreshes the label through setFontSizeAndColor.
 * setConfig and setManagerAndGroup must be called before the first click, because the click path
 * uses both directly.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.content.Context;
import android.text.SpannableStringBuilder;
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
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.properties.ConnectionProperties;

import app.tags.TerminalStyleFragment;

import app.terminal2.TerminalSchemeRepository;

import app.di.KeyValueRepository;

public class FontEditorLayout extends ConstraintLayout {
    private Context context;
    private ConstraintLayout root;
    private ConnectionProperties connectionProperties;
    private FragmentManager fragmentManager;

    private Button fontSettingsButton;
    private AppCompatTextView colorSchemeTitle;

    /**
     * App-wide key-value settings, read for the fallback scheme and font size.
     */
    private KeyValueRepository settings;
    private boolean isCalteRia = false;
    private boolean isGroupEditor = false;
    /**
     * Parent group used to look up inherited values; when it is null, only the app settings supply
     * defaults.
     */
    private GroupDBModel group;

    private LinearLayout inheritedTitleLayout;
    private AppCompatTextView inheritedTitle;

    public FontEditorLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public FontEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public FontEditorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public <T extends ConnectionProperties> void setConfig(T connectionProperties) {
        this.connectionProperties = connectionProperties;
    }

    public void setIsGroupEditor(boolean isGroupEditor) {
        this.isGroupEditor = isGroupEditor;
    }

    public void setIsCalteRia(boolean isCalteRia) {
        this.isCalteRia = isCalteRia;
    }

    public void setManagerAndGroup(FragmentManager fragmentManager,
                                   GroupDBModel group) {
        this.fragmentManager = fragmentManager;
        this.group = group;
    }

    /**
     * The label tells the user that the shown scheme comes from the parent named here.
     */
    private void showInheritedColorScheme(String title) {
        inheritedTitle.setText(title);
        inheritedTitleLayout.setVisibility(VISIBLE);
    }

    /**
     * Prefers the scheme merged for the group. With no group, or a null or empty merged value, it
     * falls back to the "color_scheme_settings" setting, which itself defaults to the repository's
     * default scheme name.
     */
    private String getCurrentDefaultColorScheme() {
        String mergeColorScheme = null;
        if (group != null) {
            mergeColorScheme = connectionProperties.getMergedColorScheme(group.getIdInDatabase());
        }

        if (TextUtils.isEmpty(mergeColorScheme)) {
            mergeColorScheme = settings.getString("color_scheme_settings",
                    TerminalSchemeRepository.Companion.getDefaultScheme().getName());
        }
        return mergeColorScheme;
    }

    /**
     * Same fallback chain for size: a positive merged group size wins, otherwise the "fontSize"
     * setting is parsed with "8" as its default. For example, a merged size of 0 and a stored "12"
     * give 12, and a stored "abc" gives 8.
     */
    private Integer getCurrentDefaultFontSize() {
        Integer mergeFontSize = null;
        if (group != null) {
            mergeFontSize = connectionProperties.getMergeFontSize(group.getIdInDatabase());
        }

        if (mergeFontSize == null || mergeFontSize <= 0) {
            String fontSize = settings.getString("fontSize", "8");
            try {
                mergeFontSize = Integer.parseInt(fontSize);
            } catch (NumberFormatException e) {
                mergeFontSize = Integer.parseInt("8");
            }
        }
        return mergeFontSize;
    }

    private void hideInheritedTitle() {
        inheritedTitleLayout.setVisibility(GONE);
    }

    private void initViews() {
        root = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.font_editor_item_layout, this);
        colorSchemeTitle = root.findViewById(R.id.color_scheme_title);

        inheritedTitleLayout = root.findViewById(R.id.inherited_title_color_scheme_layout);
        inheritedTitle = root.findViewById(R.id.inherited_color_scheme_title);

        fontSettingsButton = root.findViewById(R.id.font_settings_button);
        // The button and the whole layout both open the same editor.
        fontSettingsButton.setOnClickListener(new FontSettingsClickListener());
        root.setOnClickListener(new FontSettingsClickListener());
        // Fetched during setup because the default lookups read it before any click.
        settings = AppStorage.getInstance().getKeyValueRepository();
    }

    private void showFontEditorDialog() {
        TerminalStyleFragment.OnSettingsSavedListener onSettingsSavedListener = new TerminalStyleFragment.OnSettingsSavedListener() {
            @Override
            public void onSettingsSaved(Integer fontSize, String scheme, TerminalStyleFragment.FontChoice selectedFont) {
                // Saved values go straight into the properties; the refresh passes false and null,
                // so it hides the inherited label.
                connectionProperties.setFontSize(fontSize);
                connectionProperties.setColorScheme(scheme);
                setFontSizeAndColor(scheme, false, null);
            }
        };

        TerminalStyleFragment terminalStyleFragment;
        // Group editors get the fragment's group variant, and other items get the plain one.
        if (isGroupEditor) {
            terminalStyleFragment = TerminalStyleFragment.newGroupEditorInstance();
        } else {
            terminalStyleFragment = new TerminalStyleFragment();
        }

        terminalStyleFragment.setListener(onSettingsSavedListener);
        terminalStyleFragment.setSelectedScheme(connectionProperties.getColorScheme());
        terminalStyleFragment.setSelectedFontSize(connectionProperties.getFontSize());
        terminalStyleFragment.setDefaultScheme(getCurrentDefaultColorScheme());
        // Size controls are hidden, but the current and default sizes are still passed to the
        // fragment.
        terminalStyleFragment.setHideSizeControls(true);
        terminalStyleFragment.setDefaultFontSize(getCurrentDefaultFontSize());

        fragmentManager.beginTransaction()
                .replace(
                        R.id.content_frame,
                        terminalStyleFragment
                )
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        fontSettingsButton.setEnabled(enabled);
        colorSchemeTitle.setEnabled(enabled);
    }


    /**
     * The inherited label shows only when fontSizeDisabled is true, a parent scheme is given,
     * itemColorScheme is non-null, and the item either has no own scheme or its own scheme equals
     * itemColorScheme. A different own scheme hides it, and a null itemColorScheme leaves its
     * visibility unchanged.
     */
    public void setFontSizeAndColor(String itemColorScheme, boolean fontSizeDisabled, String parentColorScheme) {
        String defaultColorScheme = getCurrentDefaultColorScheme();

        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (fontSizeDisabled && parentColorScheme != null) {
            if (connectionProperties.getColorScheme() == null && itemColorScheme != null) {
                showInheritedColorScheme(parentColorScheme);
            } else if (connectionProperties.getColorScheme() != null && itemColorScheme != null) {
                if (TextUtils.equals(itemColorScheme, connectionProperties.getColorScheme())) {
                    showInheritedColorScheme(parentColorScheme);
                } else {
                    hideInheritedTitle();
                }
            }
        } else {
            hideInheritedTitle();
        }

        // The button shows the item's own scheme if set, else itemColorScheme, else the default.
        // For example, with no own scheme, an empty itemColorScheme and no group or setting, it
        // shows the repository default scheme's name.
        if (TextUtils.isEmpty(connectionProperties.getColorScheme())) {
            String schemeName = TextUtils.isEmpty(itemColorScheme) ? defaultColorScheme : itemColorScheme;
            // The name is looked up in the scheme repository, and the returned scheme's name is
            // what the button shows.
            sb.append(TerminalSchemeRepository.obtain(getContext())
                    .findSchemeByName(schemeName).getName());
        } else {
            sb.append(TerminalSchemeRepository.obtain(getContext())
                    .findSchemeByName(connectionProperties.getColorScheme()).getName());
        }

        fontSettingsButton.setText(sb);
    }

    private class FontSettingsClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            showFontEditorDialog();
        }
    }
}
