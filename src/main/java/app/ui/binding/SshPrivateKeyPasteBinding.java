/*
 * Binds the private-key paste screen, whose root is a CoordinatorLayout, to typed references for
 * its action bar, its layout panels, its key input field and its two buttons. inflate creates the
 * screen and hands it to bind. bind resolves each child by id in a fixed order, wraps the action
 * bar view in its own nested ActionBar2Binding, and throws, naming the first id it cannot find.
 * Ids come from two R classes: the imported one for the action bar, the fully qualified one for
 * every other view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.amazonaws.services.s3.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * A view binding for the
 * {@link com.server.auditor.ssh.client.R.layout#ssh_private_key_paste_layout ssh_private_key_paste_layout.xml}
 * layout file.
 */
public final class SshPrivateKeyPasteBinding {
    /**
     * Same object as coordinatorLayout; getRoot returns it.
     */
    private final CoordinatorLayout rootView;

    /**
     * Held as a nested binding rather than a raw view, so callers reach the action bar's own
     * children through it.
     */
    public final ActionBar2Binding actionBar;

    public final ConstraintLayout actionBarLayout;

    public final ConstraintLayout contentLayout;

    public final TextInputEditText editPrivateKey;

    public final TextInputLayout inputLayoutPrivateKey;

    public final ConstraintLayout privateKeyPanel;

    public final MaterialButton saveAnywayButton;

    public final CoordinatorLayout coordinatorLayout;

    public final MaterialButton validatePrivateKeyButton;

    private SshPrivateKeyPasteBinding(CoordinatorLayout rootView,
            ActionBar2Binding actionBar, ConstraintLayout actionBarLayout,
            ConstraintLayout contentLayout, TextInputEditText editPrivateKey,
            TextInputLayout inputLayoutPrivateKey,
            ConstraintLayout privateKeyPanel, MaterialButton saveAnywayButton,
            CoordinatorLayout coordinatorLayout,
            MaterialButton validatePrivateKeyButton) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.actionBarLayout = actionBarLayout;
        this.contentLayout = contentLayout;
        this.editPrivateKey = editPrivateKey;
        this.inputLayoutPrivateKey = inputLayoutPrivateKey;
        this.privateKeyPanel = privateKeyPanel;
        this.saveAnywayButton = saveAnywayButton;
        this.coordinatorLayout = coordinatorLayout;
        this.validatePrivateKeyButton = validatePrivateKeyButton;
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false so the returned root is the screen itself; when
     * attachToParent is true, parent must be non-null because the view is added to it afterwards.
     */
    public static SshPrivateKeyPasteBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.server.auditor.ssh.client.R.layout.ssh_private_key_paste_layout,
                parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Unlike the row bindings, which cast the root first, this method casts rootView to
     * CoordinatorLayout only after seven lookups succeed, so a root of another type fails with
     * ClassCastException only once those views are found.
     */
    public static SshPrivateKeyPasteBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.action_bar;
            // Fetched as a plain View because it is passed to ActionBar2Binding.bind instead of
            // being cast to a widget type.
            View actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }
            // The nested binding is built before the remaining lookups; if a later id is missing,
            // it is dropped along with everything else when the block exits.
            ActionBar2Binding binding_actionBar = ActionBar2Binding.bind(actionBar);
            id = com.server.auditor.ssh.client.R.id.action_bar_layout;
            ConstraintLayout actionBarLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (actionBarLayout == null) {
                break missingId;
            }
            id = com.server.auditor.ssh.client.R.id.content_layout;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = com.server.auditor.ssh.client.R.id.edit_for_private_key;
            TextInputEditText editPrivateKey = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (editPrivateKey == null) {
                break missingId;
            }
            id = com.server.auditor.ssh.client.R.id.input_layout_for_private_key;
            TextInputLayout inputLayoutPrivateKey = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (inputLayoutPrivateKey == null) {
                break missingId;
            }
            id = com.server.auditor.ssh.client.R.id.private_key_panel;
            ConstraintLayout privateKeyPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (privateKeyPanel == null) {
                break missingId;
            }
            id = com.server.auditor.ssh.client.R.id.save_anyway;
            MaterialButton saveAnywayButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (saveAnywayButton == null) {
                break missingId;
            }
            // rootView and coordinatorLayout end up as the same object; this cast sits between
            // lookups, so it runs only after save_anyway is found.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

            id = com.server.auditor.ssh.client.R.id.validate_private_key;
            MaterialButton validatePrivateKeyButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (validatePrivateKeyButton == null) {
                break missingId;
            }

            return new SshPrivateKeyPasteBinding((CoordinatorLayout) rootView, binding_actionBar,
                    actionBarLayout, contentLayout, editPrivateKey, inputLayoutPrivateKey,
                    privateKeyPanel, saveAnywayButton, coordinatorLayout, validatePrivateKeyButton);
        }
        // id holds the value set just before the failing lookup: with the first six views present
        // and save_anyway absent, the message names save_anyway.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
