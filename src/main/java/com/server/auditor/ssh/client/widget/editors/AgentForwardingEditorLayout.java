/*
 * Edits whether an SSH config uses agent forwarding through one checkbox, and can instead show an
 * enabled value inherited from a merged config with the title of its source. setConfig,
 * setMergedConfig and resetInheritedState clear pendingUserChange before they call setChecked, so
 * the checked listener treats the next event as coming from code: it skips that event and sets the
 * flag back. A real tap then marks the value as the config's own and updates the inherited title.
 * applyCheckedState copies the checkbox into the config only while hasConfig or pendingUserChange
 * is true. Without a logged-in premium account the checkbox is not clickable, an upgrade icon
 * shows, and those three setters leave the checkbox state alone.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.models.properties.SshProperties;

public class AgentForwardingEditorLayout extends ConstraintLayout {

    AppCompatTextView titleView;
    private LinearLayout inheritedTitleLayout;
    private AppCompatTextView inheritedTitleView;
    private AppCompatImageView upgradePromoIcon;
    private CheckBox useAgentForwardingCheckBox;

    /**
     * Null until setConfig runs, and setMergedConfig, resetInheritedState and applyCheckedState
     * all dereference it, so setConfig must be called first.
     */
    private SshProperties config;

    // Cleared while a merged config is shown, set again by a user change
    private boolean hasConfig = true;
    // When false, the next checked change is treated as programmatic and skipped
    private boolean pendingUserChange = true;

    // Value taken from the merged config
    private Boolean inheritedValue = false;
    // Title shown next to the inherited value
    private String inheritedTitle;

    public AgentForwardingEditorLayout(Context context) {
        super(context);
        initViews(context);
    }

    public AgentForwardingEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public AgentForwardingEditorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void showInheritedTitle(String name) {
        inheritedTitleView.setText(name);
        inheritedTitleLayout.setVisibility(View.VISIBLE);
    }

    private void hideInheritedTitle() {
        inheritedTitleLayout.setVisibility(View.GONE);
    }

    private void initViews(Context context) {
        ConstraintLayout agentForwardingLayout = (ConstraintLayout)
                LayoutInflater.from(context).inflate(R.layout.agent_forwarding_editor_item_layout, this);

        inheritedTitleLayout = agentForwardingLayout.findViewById(R.id.inherited_title_af_layout);
        inheritedTitleView = agentForwardingLayout.findViewById(R.id.inherited_af_title);
        titleView = agentForwardingLayout.findViewById(R.id.title_agent_forwarding);
        upgradePromoIcon = agentForwardingLayout.findViewById(R.id.upgrade_promo);
        useAgentForwardingCheckBox = agentForwardingLayout.findViewById(R.id.checkbox_use_agent_forwarding);
        // agent forwarding checkbox state is storing in the activity state bundle
        useAgentForwardingCheckBox.setSaveEnabled(true);
        // checkedChangeListener is set by a field initializer, so it already exists when a
        // constructor reaches initViews.
        useAgentForwardingCheckBox.setOnCheckedChangeListener(checkedChangeListener);
        updateAgentForwardingState();
    }

    /**
     * Setting clickable to false blocks taps but still lets the setters change the state from
     * code; enableEditing and setEnabled can change clickability afterwards.
     */
    private void updateAgentForwardingState() {
        boolean isAgentForwardingSupported = AppStorage.getInstance().isLoggedIn() &&
                AppStorage.getInstance().hasPremium();
        if (isAgentForwardingSupported) {
            upgradePromoIcon.setVisibility(View.GONE);
            useAgentForwardingCheckBox.setClickable(true);
        } else {
            upgradePromoIcon.setVisibility(View.VISIBLE);
            useAgentForwardingCheckBox.setClickable(false);
        }
    }

    CompoundButton.OnCheckedChangeListener checkedChangeListener = new
            CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // A false flag means one of the setters caused this event; setting it back to
                    // true makes the following change count as the user's.
                    if (!isPendingUserChange()) {
                        setPendingUserChange(true);
                        return;
                    }

                    // A user change makes the checkbox the config's own value again, so
                    // applyCheckedState will copy it.
                    setHasConfig(true);
                    setInheritedLayoutVisibility(isChecked);
                }
            };

    boolean isPendingUserChange() {
        return pendingUserChange;
    }

    void setPendingUserChange(boolean pendingUserChange) {
        this.pendingUserChange = pendingUserChange;
    }

    void setHasConfig(boolean hasConfig) {
        this.hasConfig = hasConfig;
    }

    // Shows the inherited title only for a checked, inherited value with a known title
    private void setInheritedLayoutVisibility(boolean isCheckedState) {
        // Only setMergedConfig sets inheritedValue to true, and resetInheritedState clears it. For
        // example, after a merged true the user unchecks, which hides the title, then checks
        // again, which shows it.
        if (inheritedValue && isCheckedState && inheritedTitle != null) {
            showInheritedTitle(inheritedTitle);
        } else {
            hideInheritedTitle();
        }
    }

    // Writes the checkbox state to the config unless an unchanged merged value is shown
    public void applyCheckedState() {
        // Both flags stay false when setMergedConfig skips its branch, for example because the
        // config already enables forwarding, so nothing is written then.
        if (hasConfig || pendingUserChange) {
            config.setUseAgentForwarding(useAgentForwardingCheckBox.isChecked());
        }
    }

    // Sets the edited config and inits the checkbox state from it
    public void setConfig(SshProperties config) {

        hasConfig = true;
        // Cleared before setChecked so that the listener skips the change this call causes.
        pendingUserChange = false;
        this.config = config;

        boolean isAgentForwardingSupported = AppStorage.getInstance().isLoggedIn() &&
                AppStorage.getInstance().hasPremium();
        if (isAgentForwardingSupported) {
            // Without premium, the checkbox keeps the state it already shows instead of taking the
            // config's value.
            useAgentForwardingCheckBox.setChecked(config.isUseAgentForwarding());
        }
    }

    // Shows the merged value and its title when only the merged config enables forwarding
    public void setMergedConfig(SshProperties mergedConfig, String title) {
        hasConfig = false;
        pendingUserChange = false;

        boolean isAgentForwardingSupported = AppStorage.getInstance().isLoggedIn() &&
                AppStorage.getInstance().hasPremium();
        // Only an own value of false paired with a merged value of true changes anything here;
        // every other pair leaves the checkbox, the title and the inherited fields as they were.
        if (isAgentForwardingSupported && !config.isUseAgentForwarding() && mergedConfig.isUseAgentForwarding()) {
            inheritedTitle = title;
            inheritedValue = mergedConfig.isUseAgentForwarding();
            useAgentForwardingCheckBox.setChecked(mergedConfig.isUseAgentForwarding());
            showInheritedTitle(title);
        }
    }

    // Drops the inherited value and restores the checkbox state from the config
    public void resetInheritedState() {
        hasConfig = true;
        pendingUserChange = false;

        // With inheritedValue false, later user checks no longer bring back the inherited title.
        inheritedValue = false;
        boolean isAgentForwardingSupported = AppStorage.getInstance().isLoggedIn() &&
                AppStorage.getInstance().hasPremium();
        if (isAgentForwardingSupported) {
            useAgentForwardingCheckBox.setChecked(config.isUseAgentForwarding());
            hideInheritedTitle();
        }
    }

    /**
     * Unlocks the checkbox without the login and premium check; a later setEnabled runs that check
     * again and may lock it.
     */
    public void enableEditing() {
        upgradePromoIcon.setVisibility(View.GONE);
        useAgentForwardingCheckBox.setEnabled(true);
        useAgentForwardingCheckBox.setClickable(true);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        useAgentForwardingCheckBox.setEnabled(enabled);
        titleView.setEnabled(enabled);
        upgradePromoIcon.setEnabled(enabled);
        // Re-applies the login and premium check after the enabled state changes, so clickability
        // follows the account.
        updateAgentForwardingState();
    }
}
