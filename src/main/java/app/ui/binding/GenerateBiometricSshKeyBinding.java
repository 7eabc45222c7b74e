/*
 * Collects typed references to the views of the generate_biometric_ssh_key layout. inflate builds
 * the layout and passes its root to bind. bind checks each required child in a fixed order, casts
 * it, and passes all of them to the private constructor. The first null lookup ends the chain, and
 * bind throws a NullPointerException naming that id. The root must be a CoordinatorLayout, and
 * rootView and coordinatorRoot both refer to it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.amazonaws.services.s3.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class GenerateBiometricSshKeyBinding {
    /**
     * The view given to bind. It is private, read through getRootView, and the same object as
     * coordinatorRoot.
     */
    private final CoordinatorLayout rootView;

    /**
     * A nested binding built from the child under the action_bar id, only after that child is
     * found.
     */
    public final ActionBar2Binding actionBar;

    public final ConstraintLayout actionBarLayout;

    public final AppCompatTextView biometricKeyCreateNote;

    public final ConstraintLayout editBiometricPanel;

    /**
     * A text view for error_not_enrolled_biometric. Like every other field, it must be present,
     * whatever the field's visibility at runtime.
     */
    public final AppCompatTextView errorNotEnrolledBiometric;

    public final AppCompatTextView generateBiometricKeyTitle;

    /**
     * A MaterialButton. The cast in bind requires the view under generate_button to be that class
     * or a subclass.
     */
    public final MaterialButton generateButton;

    public final TextInputEditText keyTitleEdit;

    public final TextInputLayout keyTitleLayout;

    /**
     * A NestedScrollView below the root, checked last before the root cast. A scroll view placed
     * at the root would not be found, because the child search skips rootView.
     */
    public final NestedScrollView scrollView;

    /**
     * Comes from casting rootView, not from a lookup, so it never appears in the missing-view
     * message.
     */
    public final CoordinatorLayout coordinatorRoot;

    /**
     * Stores the arguments in order. Several share a type, so the order in the call in bind must
     * match this list exactly.
     */
    private GenerateBiometricSshKeyBinding(CoordinatorLayout rootView, ActionBar2Binding actionBar,
                                           ConstraintLayout actionBarLayout, AppCompatTextView biometricKeyCreateNote,
                                           ConstraintLayout editBiometricPanel, AppCompatTextView errorNotEnrolledBiometric,
                                           AppCompatTextView generateBiometricKeyTitle, MaterialButton generateButton,
                                           TextInputEditText keyTitleEdit, TextInputLayout keyTitleLayout,
                                           NestedScrollView scrollView, CoordinatorLayout coordinatorRoot) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.actionBarLayout = actionBarLayout;
        this.biometricKeyCreateNote = biometricKeyCreateNote;
        this.editBiometricPanel = editBiometricPanel;
        this.errorNotEnrolledBiometric = errorNotEnrolledBiometric;
        this.generateBiometricKeyTitle = generateBiometricKeyTitle;
        this.generateButton = generateButton;
        this.keyTitleEdit = keyTitleEdit;
        this.keyTitleLayout = keyTitleLayout;
        this.scrollView = scrollView;
        this.coordinatorRoot = coordinatorRoot;
    }

    public CoordinatorLayout getRootView() {
        return rootView;
    }

    /**
     * The only inflate here. Callers without a container pass a null parent with attachToParent
     * false, since attaching to a null parent throws a NullPointerException.
     */
    public static GenerateBiometricSshKeyBinding inflate(LayoutInflater inflater,
                                                         ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that the inflater returns the layout root rather than
        // parent, while parent can still supply the root's layout params.
        View root = inflater.inflate(com.server.auditor.ssh.client.R.layout.generate_biometric_ssh_key, parent, false);
        if (attachToParent) {
            // The attach runs before bind, so a missing view still leaves the root added to
            // parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Same nesting as the edit-key binding: each lookup runs only if the one before succeeded. For
     * example, with both generate_button and scroll_view missing, only generate_button is
     * reported.
     */
    public static GenerateBiometricSshKeyBinding bind(View rootView) {
        // id of the view being looked up; reported when that view is missing
        int id;
        {
            // id is set ahead of each lookup so the final throw names the view whose lookup
            // returned null.
            id = R.id.action_bar;
            ActionBar2Binding actionBar;
            // If rootView is not a ViewGroup, this returns null and the action_bar id is reported.
            View actionBar2 = ViewBindings.findChildViewById(rootView, R.id.action_bar);
            if (actionBar2 != null) {
                actionBar = ActionBar2Binding.bind(actionBar2);
                id = com.server.auditor.ssh.client.R.id.action_bar_layout;
                ConstraintLayout actionBarLayout;
                actionBarLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.action_bar_layout);
                if (actionBarLayout != null) {
                    id = com.server.auditor.ssh.client.R.id.biometric_key_create_note;
                    AppCompatTextView biometricKeyCreateNote;
                    biometricKeyCreateNote = (AppCompatTextView) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.biometric_key_create_note);
                    if (biometricKeyCreateNote != null) {
                        id = com.server.auditor.ssh.client.R.id.edit_biometric_panel;
                        ConstraintLayout editBiometricPanel;
                        editBiometricPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.edit_biometric_panel);
                        if (editBiometricPanel != null) {
                            id = com.server.auditor.ssh.client.R.id.error_not_enrolled_biometric;
                            AppCompatTextView errorNotEnrolledBiometric;
                            // Cast to AppCompatTextView. A different class under this id throws
                            // ClassCastException rather than the missing-view error.
                            errorNotEnrolledBiometric = (AppCompatTextView) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.error_not_enrolled_biometric);
                            if (errorNotEnrolledBiometric != null) {
                                id = com.server.auditor.ssh.client.R.id.generate_biometric_key_title;
                                AppCompatTextView generateBiometricKeyTitle;
                                generateBiometricKeyTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.generate_biometric_key_title);
                                if (generateBiometricKeyTitle != null) {
                                    id = com.server.auditor.ssh.client.R.id.generate_button;
                                    MaterialButton generateButton;
                                    generateButton = (MaterialButton) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.generate_button);
                                    if (generateButton != null) {
                                        id = com.server.auditor.ssh.client.R.id.key_title_edit;
                                        TextInputEditText keyTitleEdit;
                                        // The edit field is checked before key_title_layout, so it
                                        // is the one named when both are absent.
                                        keyTitleEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.key_title_edit);
                                        if (keyTitleEdit != null) {
                                            id = com.server.auditor.ssh.client.R.id.key_title_layout;
                                            TextInputLayout keyTitleLayout;
                                            keyTitleLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.key_title_layout);
                                            if (keyTitleLayout != null) {
                                                id = com.server.auditor.ssh.client.R.id.scroll_view;
                                                NestedScrollView scrollView;
                                                scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.scroll_view);
                                                if (scrollView != null) {
                                                    CoordinatorLayout coordinatorRoot;
                                                    // No id change before this cast. A root that is not
                                                    // a CoordinatorLayout throws ClassCastException, and
                                                    // id then still names scroll_view, which was found.
                                                    coordinatorRoot = (CoordinatorLayout) rootView;
                                                    // rootView is cast again for the first argument,
                                                    // giving the same object as coordinatorRoot.
                                                    return new GenerateBiometricSshKeyBinding((CoordinatorLayout) rootView, actionBar,
                                                            actionBarLayout, biometricKeyCreateNote, editBiometricPanel,
                                                            errorNotEnrolledBiometric, generateBiometricKeyTitle,
                                                            generateButton, keyTitleEdit, keyTitleLayout, scrollView,
                                                            coordinatorRoot);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs only after a null lookup. getResourceName gives the package:type/entry name of the
        // last id set and throws Resources.NotFoundException if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers receive either a full binding or this exception, never a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
