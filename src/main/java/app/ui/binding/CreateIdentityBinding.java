/*
 * Holds typed references to the views of the create_identity layout. That layout is a ScrollView
 * tree with title, username and password inputs, a key panel with attach and detach buttons, a
 * lock toggle and a vault selector. inflate builds the tree from the layout resource and hands its
 * root to bind. bind looks up every required child by ID, casts it to its expected widget type and
 * passes them all to the private constructor. Callers may also call bind directly on a view they
 * inflated themselves; once built, an instance only exposes its final fields and getRoot and never
 * looks views up again.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.vaultselector.VaultSelectorView;

public final class CreateIdentityBinding {
    /**
     * Kept private so the root is reached through getRoot, which returns it typed as ScrollView;
     * bind casts the view it receives to that type.
     */
    private final ScrollView rootView;

    public final AppCompatImageButton attachKeyButton;

    public final AppCompatImageButton detachKeyButton;

    public final RelativeLayout flipAnimationKeyLayout;

    public final LinearLayoutCompat identityEditorLayout;

    public final LinearLayout identityPanel;

    public final ConstraintLayout keyLayout;

    public final AppCompatTextView keyTextView;

    public final RelativeLayout lockIdentityLayout;

    public final ToggleButton passLockButton;

    public final LinearLayout passwordAndKeyLayout;

    public final TextInputEditText passwordEditText;

    public final TextView sshKeyLabel;

    public final TextInputLayout textInputLayoutPass;

    public final TextInputLayout textInputLayoutUsername;

    public final TextInputLayout titleEditLayout;

    public final TextInputEditText titleEditText;

    public final TextInputEditText usernameEditText;

    public final VaultSelectorView vaultSelector;

    /**
     * Only bind calls this, and only after every lookup has returned non-null, so each child field
     * of a constructed instance refers to a real view.
     */
    private CreateIdentityBinding(
            ScrollView rootView,
            AppCompatImageButton attachKeyButton,
            AppCompatImageButton detachKeyButton,
            RelativeLayout flipAnimationKeyLayout,
            LinearLayoutCompat identityEditorLayout,
            LinearLayout identityPanel,
            ConstraintLayout keyLayout,
            AppCompatTextView keyTextView,
            RelativeLayout lockIdentityLayout,
            ToggleButton passLockButton,
            LinearLayout passwordAndKeyLayout,
            TextInputEditText passwordEditText,
            TextView sshKeyLabel,
            TextInputLayout textInputLayoutPass,
            TextInputLayout textInputLayoutUsername,
            TextInputLayout titleEditLayout,
            TextInputEditText titleEditText,
            TextInputEditText usernameEditText,
            VaultSelectorView vaultSelector) {
        this.rootView = rootView;
        this.attachKeyButton = attachKeyButton;
        this.detachKeyButton = detachKeyButton;
        this.flipAnimationKeyLayout = flipAnimationKeyLayout;
        this.identityEditorLayout = identityEditorLayout;
        this.identityPanel = identityPanel;
        this.keyLayout = keyLayout;
        this.keyTextView = keyTextView;
        this.lockIdentityLayout = lockIdentityLayout;
        this.passLockButton = passLockButton;
        this.passwordAndKeyLayout = passwordAndKeyLayout;
        this.passwordEditText = passwordEditText;
        this.sshKeyLabel = sshKeyLabel;
        this.textInputLayoutPass = textInputLayoutPass;
        this.textInputLayoutUsername = textInputLayoutUsername;
        this.titleEditLayout = titleEditLayout;
        this.titleEditText = titleEditText;
        this.usernameEditText = usernameEditText;
        this.vaultSelector = vaultSelector;
    }

    /**
     * Returns the same view that was passed to bind, the top of the bound tree, for placing into a
     * window or container.
     */
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * parent may be null only when attachToParent is false, because the attach step calls
     * parent.addView.
     */
    public static CreateIdentityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        int inflatedId = R.layout.create_identity;
        // Inflating with attachToRoot false lets parent supply layout params for the root without
        // attaching it, and returns the inflated root itself rather than parent, which is the view
        // bind has to search.
        View root = inflater.inflate(inflatedId, parent, false);
        // Attaching here instead adds the root as the parent's last child, and only when the
        // caller asked for it.
        if (attachToParent) {
            parent.addView(root);
        }
        // If the layout lacks a required ID, bind throws even though the root may already have
        // been added to parent.
        return bind(root);
    }

    /**
     * Searches the descendants of view, not view itself, for each ID in a fixed order and stops at
     * the first one not found. A view found under a matching ID but of another widget type throws
     * ClassCastException at its cast instead of the missing-view error.
     */
    public static CreateIdentityBinding bind(View view) {
        // Declared outside the labeled block so the ID of the failed lookup is still readable
        // after the break.
        int id;
        // Any missing view leaves the block so its resource name can be reported.
        missingId:
        {
            id = R.id.attach_key_button;
            AppCompatImageButton attachKeyButton = ((AppCompatImageButton) ViewBindings.findChildViewById(view, id));
            if (attachKeyButton == null) {
                break missingId;
            }

            // Worked case: if attach_key_button is found but detach_key_button is not, id holds
            // R.id.detach_key_button when the break runs, so the error names that view and none of
            // the later lookups run.
            id = R.id.detach_key_button;
            AppCompatImageButton detachKeyButton = ((AppCompatImageButton) ViewBindings.findChildViewById(view, id));
            if (detachKeyButton == null) {
                break missingId;
            }

            id = R.id.flip_animation_key_layout;
            RelativeLayout flipAnimationKeyLayout = ((RelativeLayout) ViewBindings.findChildViewById(view, id));
            if (flipAnimationKeyLayout == null) {
                break missingId;
            }

            // The field is identityEditorLayout but the looked-up ID is identity_editor_layout2,
            // so a layout must use that exact ID for bind to succeed.
            id = R.id.identity_editor_layout2;
            LinearLayoutCompat identityEditorLayout = ((LinearLayoutCompat) ViewBindings.findChildViewById(view, id));
            if (identityEditorLayout == null) {
                break missingId;
            }

            id = R.id.identity_panel;
            LinearLayout identityPanel = ((LinearLayout) ViewBindings.findChildViewById(view, id));
            if (identityPanel == null) {
                break missingId;
            }

            id = R.id.key_layout;
            ConstraintLayout keyLayout = ((ConstraintLayout) ViewBindings.findChildViewById(view, id));
            if (keyLayout == null) {
                break missingId;
            }

            id = R.id.key_text_view;
            AppCompatTextView keyTextView = ((AppCompatTextView) ViewBindings.findChildViewById(view, id));
            if (keyTextView == null) {
                break missingId;
            }

            id = R.id.lock_identity_layout;
            RelativeLayout lockIdentityLayout = ((RelativeLayout) ViewBindings.findChildViewById(view, id));
            if (lockIdentityLayout == null) {
                break missingId;
            }

            id = R.id.pass_lock_button;
            ToggleButton passLockButton = ((ToggleButton) ViewBindings.findChildViewById(view, id));
            if (passLockButton == null) {
                break missingId;
            }

            id = R.id.password_and_key_layout;
            LinearLayout passwordAndKeyLayout = ((LinearLayout) ViewBindings.findChildViewById(view, id));
            if (passwordAndKeyLayout == null) {
                break missingId;
            }

            id = R.id.password_edit_text;
            TextInputEditText passwordEditText = ((TextInputEditText) ViewBindings.findChildViewById(view, id));
            if (passwordEditText == null) {
                break missingId;
            }

            id = R.id.ssh_key_label;
            TextView sshKeyLabel = ((TextView) ViewBindings.findChildViewById(view, id));
            if (sshKeyLabel == null) {
                break missingId;
            }

            id = R.id.text_input_layout_pass;
            TextInputLayout textInputLayoutPass = ((TextInputLayout) ViewBindings.findChildViewById(view, id));
            if (textInputLayoutPass == null) {
                break missingId;
            }

            id = R.id.text_input_layout_username;
            TextInputLayout textInputLayoutUsername = ((TextInputLayout) ViewBindings.findChildViewById(view, id));
            if (textInputLayoutUsername == null) {
                break missingId;
            }

            id = R.id.title_edit_layout;
            TextInputLayout titleEditLayout = ((TextInputLayout) ViewBindings.findChildViewById(view, id));
            if (titleEditLayout == null) {
                break missingId;
            }

            id = R.id.title_edit_text;
            TextInputEditText titleEditText = ((TextInputEditText) ViewBindings.findChildViewById(view, id));
            if (titleEditText == null) {
                break missingId;
            }

            id = R.id.username_edit_text;
            TextInputEditText usernameEditText = ((TextInputEditText) ViewBindings.findChildViewById(view, id));
            if (usernameEditText == null) {
                break missingId;
            }

            id = R.id.vault_selector;
            VaultSelectorView vaultSelector = ((VaultSelectorView) ViewBindings.findChildViewById(view, id));
            if (vaultSelector == null) {
                break missingId;
            }

            // Reached only when all eighteen lookups succeeded; the cast requires the bound view
            // to be a ScrollView, otherwise it throws ClassCastException.
            return new CreateIdentityBinding((ScrollView) view, attachKeyButton, detachKeyButton,
                    flipAnimationKeyLayout, identityEditorLayout, identityPanel, keyLayout, keyTextView,
                    lockIdentityLayout, passLockButton, passwordAndKeyLayout, passwordEditText, sshKeyLabel,
                    textInputLayoutPass, textInputLayoutUsername, titleEditLayout, titleEditText,
                    usernameEditText, vaultSelector);
        }
        // getResourceName turns the integer ID into its full package:type/entry name, so the
        // message identifies which layout ID is absent.
        String missingId = view.getResources().getResourceName(id);
        // Throwing here means callers never receive a binding with an absent view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
