/*
 * Edits the mosh setting of an SshProperties object: a checkbox turns mosh on or off, and a text
 * field holds the server command, which is shown and editable only while the box is checked.
 * setConfig or reload copies the config into the views. setMergeConfig may then lay an inherited
 * config on top, showing its command as a placeholder and an inherited-from title while the own
 * field is empty. saveToConfig writes the views back, but only when the valueChanged or
 * checkboxTouched flag is set; the setters reset these flags and user edits raise them. Merge
 * watchers are kept in a list so reload can detach them again.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.properties.SshProperties;

import java.util.ArrayList;

import alerts.AlertDialogBuilder;

public class MoshEditorLayout extends LinearLayout {
    private CheckBox useMoshCheckBox;
    private AppCompatTextView title;
    private TextInputEditText commandEditText;

    private Context context;
    private TextInputLayout animatedLayout;

    private AppCompatTextView inheritedTitle;
    private LinearLayout inheritedTitleLayout;
    private TextView learnMoreLink;

    /**
     * Text for the inherited title while the command field is empty; set by setMergeConfig.
     */
    private String inheritedCommand = "";
    /**
     * True once the user has edited the command while it had focus or toggled the checkbox; only
     * setMergeConfig clears it.
     */
    private boolean valueChanged = true;
    /**
     * False means the next checkbox change comes from code, so the change listener must not count
     * it as a user edit.
     */
    private boolean checkboxTouched = true;
    /**
     * Gates the command watcher so that setText calls made while the field is unfocused do not
     * change valueChanged.
     */
    private boolean commandFocused = false;
    /**
     * Trimmed baseline the focused text is compared with; it is refreshed only when setConfig
     * loads a config that uses mosh.
     */
    private String originalCommand;

    private SshProperties config;
    private SshProperties mergeConfig;
    private final ArrayList<TextWatcher> watchers = new ArrayList<>(); //for removing watchers

    /**
     * Toggles the inherited title from the field's content: an empty field shows inheritedCommand,
     * and any text hides it, because the own command then overrides the inherited placeholder.
     */
    private final TextWatcher mergeWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            if (charSequence == null) return;
            if (charSequence.length() == 0) {
                if (commandEditText != null && inheritedTitle != null) {
                    showInheritedTitle(inheritedCommand);
                }
            } else {
                if (commandEditText != null) {
                    hideInheritedTitleLayout();
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) { }
    };

    public MoshEditorLayout(Context context) {
        super(context);
        initViews(context);
    }

    public MoshEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MoshEditorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Detaches every watcher recorded by setMergeConfig and empties the list, so a later merge
     * does not stack a second copy of mergeWatcher.
     */
    private void removeMergeWatchers() {
        if (watchers != null) {
            for (TextWatcher watcher : watchers) {
                commandEditText.removeTextChangedListener(watcher);
            }
            watchers.clear();
        }
        hideInheritedTitleLayout();
    }

    private void hideInheritedTitleLayout() {
        inheritedTitleLayout.setVisibility(GONE);
    }

    private void hideAllInheritedViews(){
        animatedLayout.setVisibility(GONE);
        inheritedTitleLayout.setVisibility(GONE);
    }

    private void setupListeners() {
        useMoshCheckBox.setOnCheckedChangeListener(this::onUseMoshCheckedChanged);
        learnMoreLink.setOnClickListener(this::onLearnMoreClicked);
    }

    private void initViews(Context context) {
        this.context = context;
        // Because the layout is inflated into this view, the returned root is this LinearLayout
        // itself, which makes the cast hold.
        LinearLayout root = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.mosh_editor_item_layout, this);

        inheritedTitleLayout = root.findViewById(R.id.inherited_title_mosh_layout);
        inheritedTitle = root.findViewById(R.id.inherited_mosh_title);

        learnMoreLink = root.findViewById(R.id.mosh_learn_more_link);
        useMoshCheckBox = root.findViewById(R.id.checkbox_use_mosh);
        useMoshCheckBox.setSaveEnabled(true);
        title = root.findViewById(R.id.mosh_title);

        animatedLayout = root.findViewById(R.id.mosh_editor_animated_layout);

        commandEditText = root.findViewById(R.id.mosh_command_edit_text);
        commandEditText.setSaveEnabled(true);
        // Baseline taken from the freshly inflated field before any config is loaded.
        originalCommand = getTrimmedCommandText();
        commandEditText.setOnFocusChangeListener(this::onCommandFocusChanged);
        commandEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (commandFocused) {
                    // Compares the raw text with the trimmed baseline, so with a baseline of
                    // mosh-server, typing a trailing space already counts as a change.
                    valueChanged = !s.toString().equals(originalCommand);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        setupListeners();
    }

    private void onUseMoshCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // A change made from code uses up the flag and sets it back to true, so later taps by the
        // user count as edits.
        if (!checkboxTouched) {
            checkboxTouched = true; // checked programmatically from a config, not a user change
        } else {
            valueChanged = true;
        }

        // The command field follows the checkbox, so an unchecked box leaves the command
        // read-only.
        commandEditText.setEnabled(isChecked);
        if (isChecked) {
            showAnimatedLayout();
        } else {
            hideAllInheritedViews();
        }
    }

    private void onLearnMoreClicked(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String url = view.getContext().getString(R.string.mosh_website_link);
        intent.setData(Uri.parse(url));
        // resolveActivity returns null when no installed app can open the link; the dialog then
        // shows the URL so the user can still see it.
        if (intent.resolveActivity(this.context.getPackageManager()) != null) {
            this.context.startActivity(intent);
        } else {
            AlertDialogBuilder builder = new AlertDialogBuilder(this.context);
            builder.setTitle(R.string.message_could_not_open_browser)
                    .setMessage(url)
                    .setPositiveButton(android.R.string.ok, null);
            builder.show();
        }
    }

    private void onCommandFocusChanged(View view, boolean hasFocus) {
        commandFocused = hasFocus;
    }

    private String getTrimmedCommandText() {
        Editable text = commandEditText.getText();
        if (text != null) {
            return text.toString().trim();
        }
        return "";
    }

    private void showInheritedTitle(String groupName) {
        inheritedTitle.setText(groupName);
        inheritedTitleLayout.setVisibility(VISIBLE);
    }

    /**
     * The inherited title appears only when a merge config exists and the own command is empty,
     * which matches what mergeWatcher shows.
     */
    private void showAnimatedLayout() {
        animatedLayout.setVisibility(VISIBLE);

        if (mergeConfig != null && commandEditText.length() == 0) {
            inheritedTitleLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Resets the views from the current config and drops any merge state.
     * CompoundButton.setChecked notifies only on an actual change, so if the state stays the same,
     * checkboxTouched remains false until the next toggle.
     */
    public void reload() {
        valueChanged = true;
        checkboxTouched = false;
        useMoshCheckBox.setChecked(config.isUseMosh());
        removeMergeWatchers();
        // Restores the default placeholder, which may have been replaced by an inherited command.
        animatedLayout.setPlaceholderText(getContext().getString(R.string.hint_mosh_command));
        // If mosh is off, this default text stays in the field; otherwise the config's command
        // replaces it below.
        commandEditText.setText(R.string.hint_mosh_command);
        // Unlocks the checkbox that setMergeConfig may have disabled.
        useMoshCheckBox.setEnabled(isEnabled());
        mergeConfig = null;
        if (config.isUseMosh()) {
            showAnimatedLayout();
            commandEditText.setText(config.getMoshServerCommand());
        }
        else {
            hideAllInheritedViews();
        }
    }

    /**
     * Writes only if something was touched. Right after setMergeConfig both flags are false, so
     * untouched views leave the config as it is, and an unchecked box stores a null command.
     */
    public void saveToConfig() {
        if (valueChanged || checkboxTouched) {
            config.setUseMosh(useMoshCheckBox.isChecked());
            config.setMoshServerCommand(useMoshCheckBox.isChecked() ? getTrimmedCommandText() : null);
        }
    }

    public void setConfig(SshProperties config) {
        valueChanged = true;
        checkboxTouched = false;
        this.config = config;
        useMoshCheckBox.setChecked(config.isUseMosh());
        useMoshCheckBox.setEnabled(isEnabled());
        if (this.config.isUseMosh()) {
            showAnimatedLayout();
            commandEditText.setText(this.config.getMoshServerCommand());
            // The baseline is refreshed only here, after the config's command has been placed in
            // the field.
            originalCommand = getTrimmedCommandText();
        }
        else {
            hideAllInheritedViews();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        useMoshCheckBox.setEnabled(enabled);
        commandEditText.setEnabled(enabled);
        title.setEnabled(enabled);
    }

    /**
     * The parameter config is the inherited one, and this.config is the host's own. A null merge
     * config only stores the title text and changes no flags.
     */
    public void setMergeConfig(SshProperties config, String groupWithInheritanceValue) {
        mergeConfig = config;
        inheritedCommand = groupWithInheritanceValue;
        if (mergeConfig != null) {
            // Clears both flags so that what the merge sets up is not saved as if the user had
            // changed it.
            valueChanged = false;
            checkboxTouched = false;
            useMoshCheckBox.setEnabled(isEnabled());
            if (mergeConfig.isUseMosh()) {
                // If this changes the checked state, the listener uses up the
                // checkboxTouched=false set above and sets it back to true, without raising
                // valueChanged.
                useMoshCheckBox.setChecked(mergeConfig.isUseMosh());
                // Mosh inherited as on cannot be turned off here.
                useMoshCheckBox.setEnabled(false);
                // Reads the inherited parameter, not the own config.
                if (config.isUseMosh()) {
                    showAnimatedLayout();
                    String mergeCommand = config.getMoshServerCommand();
                    // If the own config does not use mosh, the field is emptied so the inherited
                    // command shows as the placeholder.
                    if (!this.config.isUseMosh()) {
                        commandEditText.setText("");
                    }
                    animatedLayout.setPlaceholderText(mergeCommand);
                    commandEditText.addTextChangedListener(mergeWatcher);
                    // Recorded so that reload can remove it.
                    watchers.add(mergeWatcher);
                    // Runs the watcher once on the current text so the title is correct now rather
                    // than after the next edit.
                    mergeWatcher.onTextChanged(commandEditText.getText(), 0, 0, 0);
                }
                else {
                    hideAllInheritedViews();
                }
            }
        }
    }
}
