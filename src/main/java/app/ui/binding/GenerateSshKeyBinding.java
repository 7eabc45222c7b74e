/*
 * Wraps one inflated generate_ssh_key_layout tree in an object whose final fields point straight
 * at its views: the action bar, the key type and size spinners, the passphrase and rounds fields,
 * the save-passphrase controls and the generate button. A caller either calls inflate, which
 * inflates the layout and hands the new root to bind, or calls bind on a tree it already holds.
 * bind looks up every view id in a fixed order and either returns an instance built only from
 * views it found or throws. After that the object holds no state beyond these references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

public final class GenerateSshKeyBinding {
    /**
     * The root given to bind, reachable only through getRoot; it is the same object as the public
     * rootLayout field.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * A nested binding rather than a view: bind passes the action_bar child to
     * ActionBar2Binding.bind and stores what that call returns.
     */
    @NonNull
    public final ActionBar2Binding actionBar;

    @NonNull
    public final ConstraintLayout actionBarLayout;

    @NonNull
    public final CheckBox savePassphraseCheckBox;

    @NonNull
    public final TextInputLayout keygenRoundsLayout;

    @NonNull
    public final TextInputEditText keygenRoundsText;

    @NonNull
    public final MaterialButton generateButton;

    @NonNull
    public final ConstraintLayout generateKeyNestedRoot;

    @NonNull
    public final LinearLayout generateParametersCard;

    @NonNull
    public final TextInputEditText generatePassphrase;

    @NonNull
    public final NestedScrollView generateSshKeyRoot;

    @NonNull
    public final ToggleButton passLockButton;

    @NonNull
    public final AppCompatTextView savePassphraseLabel;

    @NonNull
    public final ConstraintLayout savePassphraseLayout;

    /**
     * Never looked up by id. bind fills it by casting the root itself, so this field and getRoot
     * return the same view.
     */
    @NonNull
    public final CoordinatorLayout rootLayout;

    @NonNull
    public final TextView sshKeySizeLabel;

    @NonNull
    public final RelativeLayout sshKeySizeLayout;

    @NonNull
    public final Spinner sshKeySizeValue;

    @NonNull
    public final TextView sshKeyTypeLabel;

    @NonNull
    public final RelativeLayout sshKeyTypeLayout;

    @NonNull
    public final Spinner sshKeyTypeValue;

    @NonNull
    public final TextInputLayout textInputLayoutPass;

    @NonNull
    public final TextInputEditText titleGenKey;

    @NonNull
    public final TextInputLayout titleGenKeyLayout;

    /**
     * Private so that bind, which checks every lookup first, is the only way to build an instance;
     * each argument is stored in the field of the same name.
     */
    private GenerateSshKeyBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ActionBar2Binding actionBar, @NonNull ConstraintLayout actionBarLayout,
            @NonNull CheckBox savePassphraseCheckBox, @NonNull TextInputLayout keygenRoundsLayout,
            @NonNull TextInputEditText keygenRoundsText, @NonNull MaterialButton generateButton,
            @NonNull ConstraintLayout generateKeyNestedRoot,
            @NonNull LinearLayout generateParametersCard,
            @NonNull TextInputEditText generatePassphrase,
            @NonNull NestedScrollView generateSshKeyRoot, @NonNull ToggleButton passLockButton,
            @NonNull AppCompatTextView savePassphraseLabel,
            @NonNull ConstraintLayout savePassphraseLayout,
            @NonNull CoordinatorLayout rootLayout, @NonNull TextView sshKeySizeLabel,
            @NonNull RelativeLayout sshKeySizeLayout,
            @NonNull Spinner sshKeySizeValue, @NonNull TextView sshKeyTypeLabel,
            @NonNull RelativeLayout sshKeyTypeLayout, @NonNull Spinner sshKeyTypeValue,
            @NonNull TextInputLayout textInputLayoutPass, @NonNull TextInputEditText titleGenKey,
            @NonNull TextInputLayout titleGenKeyLayout) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.actionBarLayout = actionBarLayout;
        this.savePassphraseCheckBox = savePassphraseCheckBox;
        this.keygenRoundsLayout = keygenRoundsLayout;
        this.keygenRoundsText = keygenRoundsText;
        this.generateButton = generateButton;
        this.generateKeyNestedRoot = generateKeyNestedRoot;
        this.generateParametersCard = generateParametersCard;
        this.generatePassphrase = generatePassphrase;
        this.generateSshKeyRoot = generateSshKeyRoot;
        this.passLockButton = passLockButton;
        this.savePassphraseLabel = savePassphraseLabel;
        this.savePassphraseLayout = savePassphraseLayout;
        this.rootLayout = rootLayout;
        this.sshKeySizeLabel = sshKeySizeLabel;
        this.sshKeySizeLayout = sshKeySizeLayout;
        this.sshKeySizeValue = sshKeySizeValue;
        this.sshKeyTypeLabel = sshKeyTypeLabel;
        this.sshKeyTypeLayout = sshKeyTypeLayout;
        this.sshKeyTypeValue = sshKeyTypeValue;
        this.textInputLayoutPass = textInputLayoutPass;
        this.titleGenKey = titleGenKey;
        this.titleGenKeyLayout = titleGenKeyLayout;
    }

    /**
     * Returns the CoordinatorLayout given to bind, the top of the bound tree, for the caller to
     * place in its own hierarchy.
     */
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates generate_ssh_key_layout and binds it in one step, returning the binding whether or
     * not the root was attached to parent.
     */
    @NonNull
    public static GenerateSshKeyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets LayoutInflater give the root layout params
        // taken from parent. It still returns the inflated root itself rather than parent, and
        // that root is what bind needs.
        View root = inflater.inflate(R.layout.generate_ssh_key_layout, parent, false);
        // Attaching by hand here keeps root, not parent, as the value handed to bind below.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Builds the binding from views found under rootView, which must be a CoordinatorLayout. The
     * first id that cannot be found ends the lookups and leads to a NullPointerException that
     * names that id. If the root is of another type, a ClassCastException is thrown once the
     * lookups before the cast have succeeded. Each found view must also be of its declared type,
     * or the assignment from the generic lookup fails with a ClassCastException.
     */
    @NonNull
    public static GenerateSshKeyBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then holds the view id reported in the exception.
        int id;
        // Each break leaves this labelled block with id still holding the lookup that failed. The
        // success path returns from inside the block, so only failures reach the code after it.
        missingId: {
            id = R.id.action_bar;
            View actionBar = ViewBindings.findChildViewById(rootView, id);
            // This check is inverted compared with the rest. When action_bar is absent, the whole
            // body is skipped and control falls out of the block with id still equal to
            // R.id.action_bar.
            if (actionBar != null) {
                // Runs before any other lookup, so if ActionBar2Binding.bind throws, it does so
                // before the remaining views are checked.
                ActionBar2Binding binding_actionBar = ActionBar2Binding.bind(actionBar);
                id = R.id.action_bar_layout;
                ConstraintLayout actionBarLayout = ViewBindings.findChildViewById(rootView, id);
                if (actionBarLayout == null) {
                    break missingId;
                }

                id = R.id.check_box_save_passphrase;
                CheckBox savePassphraseCheckBox = ViewBindings.findChildViewById(rootView, id);
                if (savePassphraseCheckBox == null) {
                    break missingId;
                }

                id = R.id.ed_keygen_rounds_layout;
                TextInputLayout keygenRoundsLayout = ViewBindings.findChildViewById(rootView, id);
                if (keygenRoundsLayout == null) {
                    break missingId;
                }

                id = R.id.ed_keygen_rounds_text;
                TextInputEditText keygenRoundsText = ViewBindings.findChildViewById(rootView, id);
                if (keygenRoundsText == null) {
                    break missingId;
                }

                id = R.id.generate_button;
                MaterialButton generateButton = ViewBindings.findChildViewById(rootView, id);
                if (generateButton == null) {
                    break missingId;
                }

                id = R.id.generate_key_nested_root;
                ConstraintLayout generateKeyNestedRoot = ViewBindings.findChildViewById(rootView, id);
                if (generateKeyNestedRoot == null) {
                    break missingId;
                }

                id = R.id.generate_parameters_card;
                LinearLayout generateParametersCard = ViewBindings.findChildViewById(rootView, id);
                if (generateParametersCard == null) {
                    break missingId;
                }

                id = R.id.generate_passphrase;
                TextInputEditText generatePassphrase = ViewBindings.findChildViewById(rootView, id);
                if (generatePassphrase == null) {
                    break missingId;
                }

                id = R.id.generate_ssh_key_root;
                NestedScrollView generateSshKeyRoot = ViewBindings.findChildViewById(rootView, id);
                if (generateSshKeyRoot == null) {
                    break missingId;
                }

                id = R.id.pass_lock_button;
                ToggleButton passLockButton = ViewBindings.findChildViewById(rootView, id);
                if (passLockButton == null) {
                    break missingId;
                }

                id = R.id.save_passphrase_label;
                AppCompatTextView savePassphraseLabel = ViewBindings.findChildViewById(rootView, id);
                if (savePassphraseLabel == null) {
                    break missingId;
                }

                id = R.id.save_passphrase_layout;
                ConstraintLayout savePassphraseLayout = ViewBindings.findChildViewById(rootView, id);
                if (savePassphraseLayout == null) {
                    break missingId;
                }

                // The cast sits among the lookups. If every earlier id was found but the root is
                // not a CoordinatorLayout, a ClassCastException is thrown here and the later ids
                // are never checked.
                CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

                id = R.id.ssh_key_size_label;
                TextView sshKeySizeLabel = ViewBindings.findChildViewById(rootView, id);
                if (sshKeySizeLabel == null) {
                    break missingId;
                }

                id = R.id.ssh_key_size_layout;
                RelativeLayout sshKeySizeLayout = ViewBindings.findChildViewById(rootView, id);
                if (sshKeySizeLayout == null) {
                    break missingId;
                }

                id = R.id.ssh_key_size_value;
                Spinner sshKeySizeValue = ViewBindings.findChildViewById(rootView, id);
                if (sshKeySizeValue == null) {
                    break missingId;
                }

                id = R.id.ssh_key_type_label;
                TextView sshKeyTypeLabel = ViewBindings.findChildViewById(rootView, id);
                if (sshKeyTypeLabel == null) {
                    break missingId;
                }

                id = R.id.ssh_key_type_layout;
                RelativeLayout sshKeyTypeLayout = ViewBindings.findChildViewById(rootView, id);
                if (sshKeyTypeLayout == null) {
                    break missingId;
                }

                id = R.id.ssh_key_type_value;
                Spinner sshKeyTypeValue = ViewBindings.findChildViewById(rootView, id);
                if (sshKeyTypeValue == null) {
                    break missingId;
                }

                id = R.id.text_input_layout_pass;
                TextInputLayout textInputLayoutPass = ViewBindings.findChildViewById(rootView, id);
                if (textInputLayoutPass == null) {
                    break missingId;
                }

                id = R.id.title_gen_key;
                TextInputEditText titleGenKey = ViewBindings.findChildViewById(rootView, id);
                if (titleGenKey == null) {
                    break missingId;
                }

                id = R.id.title_gen_key_layout;
                TextInputLayout titleGenKeyLayout = ViewBindings.findChildViewById(rootView, id);
                if (titleGenKeyLayout == null) {
                    break missingId;
                }

                // Reached only when every lookup above returned a view. The root is cast again for
                // the private rootView field, so rootView and rootLayout refer to the same object.
                return new GenerateSshKeyBinding((CoordinatorLayout) rootView, binding_actionBar,
                        actionBarLayout, savePassphraseCheckBox, keygenRoundsLayout, keygenRoundsText,
                        generateButton, generateKeyNestedRoot, generateParametersCard,
                        generatePassphrase, generateSshKeyRoot, passLockButton, savePassphraseLabel,
                        savePassphraseLayout, rootLayout, sshKeySizeLabel, sshKeySizeLayout,
                        sshKeySizeValue, sshKeyTypeLabel, sshKeyTypeLayout, sshKeyTypeValue,
                        textInputLayoutPass, titleGenKey, titleGenKeyLayout);
            }
        }
        // Turns the numeric id left by the failed lookup into its resource name. For example, a
        // missing generate_button yields a package-qualified name ending in id/generate_button,
        // which points to the exact view in the layout.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null, so bind never returns a binding with some views unset.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
