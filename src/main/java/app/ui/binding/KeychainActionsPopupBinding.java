/*
 * Wraps one inflated keychain_actions_popup tree in an object whose final fields point straight at
 * its views. These are a scroll view and vertical layouts, a bottom-sheet drag handle, a title,
 * two dividers, and action rows for adding an identity, a new SSH key, a new SSH certificate, and
 * biometric and FIDO2 key generation, each row with an icon and a text. inflate inflates the
 * layout and passes the root to bind, and bind can also be called directly on an existing tree.
 * bind looks up every id in a fixed order and returns an instance only when all of them were
 * found; otherwise it throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.server.auditor.ssh.client.R;

public final class KeychainActionsPopupBinding {
    /**
     * The root given to bind, reachable only through getRoot; no public field holds a second
     * reference to it.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final LinearLayoutCompat addIdentityAction;

    @NonNull
    public final AppCompatImageView addIdentityIcon;

    @NonNull
    public final AppCompatTextView addIdentityText;

    @NonNull
    public final AppCompatTextView addToKeychainTitle;

    /**
     * Declared as plain View, so whatever view class carries first_divider in the layout is
     * accepted without a narrowing cast; secondDivider works the same way.
     */
    @NonNull
    public final View firstDivider;

    @NonNull
    public final LinearLayoutCompat generateBiometricKeyAction;

    @NonNull
    public final AppCompatImageView generateBiometricKeyIcon;

    @NonNull
    public final AppCompatTextView generateBiometricKeyText;

    @NonNull
    public final LinearLayoutCompat generateFido2KeyAction;

    @NonNull
    public final AppCompatImageView generateFido2KeyIcon;

    @NonNull
    public final AppCompatTextView generateFido2KeyLabel;

    @NonNull
    public final NestedScrollView keychainActionsScrollView;

    @NonNull
    public final LinearLayoutCompat keychainActionsVerticalLayout;

    /**
     * Declared as the Material BottomSheetDragHandleView class, so the element with this id must
     * be that class or a subclass. Otherwise the assignment from the generic lookup in bind fails
     * with a ClassCastException.
     */
    @NonNull
    public final BottomSheetDragHandleView keychainDragHandleView;

    @NonNull
    public final LinearLayoutCompat nestedLayout;

    @NonNull
    public final LinearLayoutCompat newSshCertificateAction;

    @NonNull
    public final AppCompatImageView newSshCertificateIcon;

    @NonNull
    public final AppCompatTextView newSshCertificateText;

    /**
     * A separate image on the certificate row, found and required like the row's own icon. bind
     * fails if the layout drops it, even though its sibling views are present.
     */
    @NonNull
    public final AppCompatImageView newSshCertificateUpgradeIcon;

    @NonNull
    public final LinearLayoutCompat newSshKeyAction;

    @NonNull
    public final AppCompatImageView newSshKeyIcon;

    @NonNull
    public final AppCompatTextView newSshKeyText;

    @NonNull
    public final View secondDivider;

    /**
     * Private so that bind, which checks every lookup first, is the only way to build an instance;
     * each argument goes to the field of the same name.
     */
    private KeychainActionsPopupBinding(@NonNull CoordinatorLayout rootView,
            @NonNull LinearLayoutCompat addIdentityAction,
            @NonNull AppCompatImageView addIdentityIcon,
            @NonNull AppCompatTextView addIdentityText,
            @NonNull AppCompatTextView addToKeychainTitle, @NonNull View firstDivider,
            @NonNull LinearLayoutCompat generateBiometricKeyAction,
            @NonNull AppCompatImageView generateBiometricKeyIcon,
            @NonNull AppCompatTextView generateBiometricKeyText,
            @NonNull LinearLayoutCompat generateFido2KeyAction,
            @NonNull AppCompatImageView generateFido2KeyIcon,
            @NonNull AppCompatTextView generateFido2KeyLabel,
            @NonNull NestedScrollView keychainActionsScrollView,
            @NonNull LinearLayoutCompat keychainActionsVerticalLayout,
            @NonNull BottomSheetDragHandleView keychainDragHandleView,
            @NonNull LinearLayoutCompat nestedLayout,
            @NonNull LinearLayoutCompat newSshCertificateAction,
            @NonNull AppCompatImageView newSshCertificateIcon,
            @NonNull AppCompatTextView newSshCertificateText,
            @NonNull AppCompatImageView newSshCertificateUpgradeIcon,
            @NonNull LinearLayoutCompat newSshKeyAction, @NonNull AppCompatImageView newSshKeyIcon,
            @NonNull AppCompatTextView newSshKeyText, @NonNull View secondDivider) {
        this.rootView = rootView;
        this.addIdentityAction = addIdentityAction;
        this.addIdentityIcon = addIdentityIcon;
        this.addIdentityText = addIdentityText;
        this.addToKeychainTitle = addToKeychainTitle;
        this.firstDivider = firstDivider;
        this.generateBiometricKeyAction = generateBiometricKeyAction;
        this.generateBiometricKeyIcon = generateBiometricKeyIcon;
        this.generateBiometricKeyText = generateBiometricKeyText;
        this.generateFido2KeyAction = generateFido2KeyAction;
        this.generateFido2KeyIcon = generateFido2KeyIcon;
        this.generateFido2KeyLabel = generateFido2KeyLabel;
        this.keychainActionsScrollView = keychainActionsScrollView;
        this.keychainActionsVerticalLayout = keychainActionsVerticalLayout;
        this.keychainDragHandleView = keychainDragHandleView;
        this.nestedLayout = nestedLayout;
        this.newSshCertificateAction = newSshCertificateAction;
        this.newSshCertificateIcon = newSshCertificateIcon;
        this.newSshCertificateText = newSshCertificateText;
        this.newSshCertificateUpgradeIcon = newSshCertificateUpgradeIcon;
        this.newSshKeyAction = newSshKeyAction;
        this.newSshKeyIcon = newSshKeyIcon;
        this.newSshKeyText = newSshKeyText;
        this.secondDivider = secondDivider;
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
     * Inflates keychain_actions_popup and binds it in one step, returning the binding whether or
     * not the root was attached to parent.
     */
    @NonNull
    public static KeychainActionsPopupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attachToRoot false gives the root layout params taken from
        // parent. It still returns the new root rather than parent, which bind needs as its
        // argument.
        View root = inflater.inflate(R.layout.keychain_actions_popup, parent, false);
        // Adding the view by hand after inflation keeps root, not parent, as the value handed to
        // bind below.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Builds the binding from the views found under rootView, in the order of the fields. All
     * twenty-three views are required. The root must be a CoordinatorLayout, and each found view
     * must match its declared type, or a ClassCastException is thrown at that assignment.
     */
    @NonNull
    public static KeychainActionsPopupBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then holds the view id reported in the exception.
        int id;
        // Each failed check breaks out of this labelled block with id still set to the missing
        // view. A full success returns from inside, so the code after the block runs only on
        // failure.
        missingId: {
            // Unlike a binding that begins with a nested binding, every check here, this first one
            // included, uses the same break-on-null form.
            id = R.id.add_identity_action;
            LinearLayoutCompat addIdentityAction = ViewBindings.findChildViewById(rootView, id);
            if (addIdentityAction == null) {
                break missingId;
            }

            id = R.id.add_identity_icon;
            AppCompatImageView addIdentityIcon = ViewBindings.findChildViewById(rootView, id);
            if (addIdentityIcon == null) {
                break missingId;
            }

            id = R.id.add_identity_text;
            AppCompatTextView addIdentityText = ViewBindings.findChildViewById(rootView, id);
            if (addIdentityText == null) {
                break missingId;
            }

            id = R.id.add_to_keychain_title;
            AppCompatTextView addToKeychainTitle = ViewBindings.findChildViewById(rootView, id);
            if (addToKeychainTitle == null) {
                break missingId;
            }

            id = R.id.first_divider;
            View firstDivider = ViewBindings.findChildViewById(rootView, id);
            if (firstDivider == null) {
                break missingId;
            }

            id = R.id.generate_biometric_key_action;
            LinearLayoutCompat generateBiometricKeyAction = ViewBindings.findChildViewById(rootView, id);
            if (generateBiometricKeyAction == null) {
                break missingId;
            }

            id = R.id.generate_biometric_key_icon;
            AppCompatImageView generateBiometricKeyIcon = ViewBindings.findChildViewById(rootView, id);
            if (generateBiometricKeyIcon == null) {
                break missingId;
            }

            id = R.id.generate_biometric_key_text;
            AppCompatTextView generateBiometricKeyText = ViewBindings.findChildViewById(rootView, id);
            if (generateBiometricKeyText == null) {
                break missingId;
            }

            id = R.id.generate_fido2_key_action;
            LinearLayoutCompat generateFido2KeyAction = ViewBindings.findChildViewById(rootView, id);
            if (generateFido2KeyAction == null) {
                break missingId;
            }

            id = R.id.generate_fido2_key_icon;
            AppCompatImageView generateFido2KeyIcon = ViewBindings.findChildViewById(rootView, id);
            if (generateFido2KeyIcon == null) {
                break missingId;
            }

            id = R.id.generate_fido2_key_label;
            AppCompatTextView generateFido2KeyLabel = ViewBindings.findChildViewById(rootView, id);
            if (generateFido2KeyLabel == null) {
                break missingId;
            }

            id = R.id.keychain_actions_scroll_view;
            NestedScrollView keychainActionsScrollView = ViewBindings.findChildViewById(rootView, id);
            if (keychainActionsScrollView == null) {
                break missingId;
            }

            id = R.id.keychain_actions_vertical_layout;
            LinearLayoutCompat keychainActionsVerticalLayout = ViewBindings.findChildViewById(rootView, id);
            if (keychainActionsVerticalLayout == null) {
                break missingId;
            }

            id = R.id.keychain_drag_handle_view;
            BottomSheetDragHandleView keychainDragHandleView = ViewBindings.findChildViewById(rootView, id);
            if (keychainDragHandleView == null) {
                break missingId;
            }

            id = R.id.nested_layout;
            LinearLayoutCompat nestedLayout = ViewBindings.findChildViewById(rootView, id);
            if (nestedLayout == null) {
                break missingId;
            }

            id = R.id.new_ssh_certificate_action;
            LinearLayoutCompat newSshCertificateAction = ViewBindings.findChildViewById(rootView, id);
            if (newSshCertificateAction == null) {
                break missingId;
            }

            id = R.id.new_ssh_certificate_icon;
            AppCompatImageView newSshCertificateIcon = ViewBindings.findChildViewById(rootView, id);
            if (newSshCertificateIcon == null) {
                break missingId;
            }

            id = R.id.new_ssh_certificate_text;
            AppCompatTextView newSshCertificateText = ViewBindings.findChildViewById(rootView, id);
            if (newSshCertificateText == null) {
                break missingId;
            }

            id = R.id.new_ssh_certificate_upgrade_icon;
            AppCompatImageView newSshCertificateUpgradeIcon = ViewBindings.findChildViewById(rootView, id);
            if (newSshCertificateUpgradeIcon == null) {
                break missingId;
            }

            id = R.id.new_ssh_key_action;
            LinearLayoutCompat newSshKeyAction = ViewBindings.findChildViewById(rootView, id);
            if (newSshKeyAction == null) {
                break missingId;
            }

            id = R.id.new_ssh_key_icon;
            AppCompatImageView newSshKeyIcon = ViewBindings.findChildViewById(rootView, id);
            if (newSshKeyIcon == null) {
                break missingId;
            }

            id = R.id.new_ssh_key_text;
            AppCompatTextView newSshKeyText = ViewBindings.findChildViewById(rootView, id);
            if (newSshKeyText == null) {
                break missingId;
            }

            // The last lookup. Once it passes, every field the constructor needs has a non-null
            // value.
            id = R.id.second_divider;
            View secondDivider = ViewBindings.findChildViewById(rootView, id);
            if (secondDivider == null) {
                break missingId;
            }

            // The root is cast only here, after all lookups. A root of the wrong type therefore
            // raises a ClassCastException only when every id was found, and a missing id is
            // reported first.
            return new KeychainActionsPopupBinding((CoordinatorLayout) rootView, addIdentityAction,
                    addIdentityIcon, addIdentityText, addToKeychainTitle, firstDivider,
                    generateBiometricKeyAction, generateBiometricKeyIcon, generateBiometricKeyText,
                    generateFido2KeyAction, generateFido2KeyIcon, generateFido2KeyLabel,
                    keychainActionsScrollView, keychainActionsVerticalLayout, keychainDragHandleView,
                    nestedLayout, newSshCertificateAction, newSshCertificateIcon,
                    newSshCertificateText, newSshCertificateUpgradeIcon, newSshKeyAction,
                    newSshKeyIcon, newSshKeyText, secondDivider);
        }
        // Converts the id of the failed lookup into its resource name. For example, a missing
        // second_divider gives a package-qualified name ending in id/second_divider.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null, so callers never receive a binding with some views
        // unset.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
