/*
 * Collects typed references to every view of the edit_biometric_ssh_key layout so callers can use
 * them without their own lookups. The inflate methods build that layout and pass its root to bind.
 * bind looks up each required child by id in a fixed order, casts it to its declared type, and
 * passes all of them to the private constructor in one call. The first lookup that comes back null
 * ends the chain, and bind throws a NullPointerException naming that id, so no instance is
 * returned while any checked view is absent. The layout root must be a CoordinatorLayout, and both
 * rootView and coordinatorRoot point at it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.amazonaws.services.s3.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.widget.vaultselector.VaultSelectorView;

/**
 * Instances can only come from bind, because the constructor is private. After that, each public
 * final field keeps pointing at the same view for the life of the binding, so a caller can hold
 * the binding in place of the views.
 */
public final class EditBiometricSshKeyBinding {
    /**
     * The object passed to bind, cast to CoordinatorLayout. It is private and read through
     * getRootView, and it is the same object that coordinatorRoot holds.
     */
    private final CoordinatorLayout rootView;

    /**
     * A nested binding rather than a raw view. bind builds it with ActionBar2Binding.bind from the
     * child found under the action_bar id, and only after that child is known to be non-null.
     */
    public final ActionBar2Binding actionBar;

    /**
     * A separate lookup from actionBar, by the action_bar_layout id. Both ids must be present in
     * the layout or bind throws.
     */
    public final ConstraintLayout actionBarLayout;

    /**
     * Held as a ConstraintLayout. The cast in bind succeeds only if the view carrying
     * add_certificate_button is a ConstraintLayout or a subclass of it.
     */
    public final ConstraintLayout addCertificateButton;

    /**
     * A ConstraintLayout Flow helper. Flow is a View subclass placed in the tree, so bind finds it
     * by id like any other child even though it arranges the views it references rather than
     * showing content of its own.
     */
    public final Flow addCertificateHorizontalFlow;

    /**
     * This field and the next two are checked in this order in bind, right after the Flow. If more
     * than one of them is missing, the icon is the one named in the error.
     */
    public final AppCompatImageView addCertificateIcon;

    public final AppCompatTextView addCertificateText;

    /**
     * An image view found under add_certificate_upgrade_icon. It is distinct from
     * certificateUpgradeIcon, and bind requires both ids.
     */
    public final AppCompatImageView addCertificateUpgradeIcon;

    /**
     * A RecyclerView found by the attached_list id. bind only locates it, so a layout manager and
     * an adapter must be set elsewhere before it can display any items.
     */
    public final RecyclerView attachedList;

    /**
     * An image view looked up after attachedList and before the attached_to label and panel.
     */
    public final AppCompatImageView attachedToExpandToggle;

    public final AppCompatTextView attachedToLabel;

    /**
     * Typed as ConstraintLayout. A view of another class under the attached_to_panel id makes bind
     * throw ClassCastException instead of the missing-view error.
     */
    public final ConstraintLayout attachedToPanel;

    /**
     * A text view required by bind even though disclaimerGroup is a separate lookup. Both must
     * exist.
     */
    public final AppCompatTextView biometricKeyDisclaimer;

    /**
     * Typed as a plain View, so bind applies no cast and accepts a view of any class that carries
     * the certificate_divider id. Only its presence is checked.
     */
    public final View certificateDivider;

    /**
     * This field through certificateUpgradeIcon are six consecutive lookups in bind. Each one that
     * succeeds only moves the check on to the next.
     */
    public final AppCompatImageView certificateIcon;

    public final AppCompatTextView certificateItemTime;

    /**
     * Held as AppCompatTextView like certificateItemTime and certificateMaterial. Each of these
     * three ids needs its own view in the layout, because each is looked up separately.
     */
    public final AppCompatTextView certificateLabelReadonly;

    public final AppCompatTextView certificateMaterial;

    /**
     * An image view for the certificate_options id. publicKeyOptions is a separate field with its
     * own id.
     */
    public final AppCompatImageView certificateOptions;

    public final AppCompatImageView certificateUpgradeIcon;

    /**
     * A ConstraintLayout Group helper. Visibility set on a Group is applied to every view it
     * references during layout, which overrides the visibility those views were given one by one.
     */
    public final Group disclaimerGroup;

    /**
     * A NestedScrollView found by the edit_biometric_key_root id. It lies below the binding root,
     * not at it, because findChildViewById never matches rootView itself.
     */
    public final NestedScrollView editBiometricKeyRoot;

    /**
     * Looked up under edit_biometric_panel and cast to ConstraintLayout, after the scroll view and
     * before the export button.
     */
    public final ConstraintLayout editBiometricPanel;

    /**
     * A MaterialButton. The cast in bind requires the view under export_public_key_button to be a
     * MaterialButton or a subclass.
     */
    public final MaterialButton exportPublicKeyButton;

    /**
     * Like certificateDivider, this is a plain View with no cast, so only its existence is
     * checked.
     */
    public final View horizontalDivider;

    public final AppCompatImageView infoIconView;

    /**
     * The editable text field, held apart from keyTitleLayout. bind looks up each by its own id,
     * so the layout must give both an id.
     */
    public final TextInputEditText keyTitleEdit;

    /**
     * A TextInputLayout looked up right after keyTitleEdit. Both are required, and the edit field
     * is reported first if both are absent.
     */
    public final TextInputLayout keyTitleLayout;

    public final ConstraintLayout nestedLayout;

    /**
     * This field through privateKeyItemTitle are checked in a row in bind. The layout container
     * comes between the icon and the two text views.
     */
    public final AppCompatImageView privateKeyIcon;

    public final ConstraintLayout privateKeyItemLayout;

    public final AppCompatTextView privateKeyItemTime;

    public final AppCompatTextView privateKeyItemTitle;

    /**
     * A ConstraintLayout for public_key_layout. It is followed in bind by publicKeyOptions and
     * then the certificate panel.
     */
    public final ConstraintLayout publicKeyLayout;

    public final AppCompatImageView publicKeyOptions;
    /**
     * The last id-based lookup before bind takes coordinatorRoot straight from rootView.
     */
    public final ConstraintLayout sshCertificatePanel;

    /**
     * The same object as rootView. It comes from a cast of rootView in bind, not from an id
     * lookup, so it can never be named in the missing-view error.
     */
    public final CoordinatorLayout coordinatorRoot;

    /**
     * This field and the next two are consecutive text view lookups. sshPublicKeyValue and
     * sshPublicKeyValueLong each need their own id in the layout.
     */
    public final AppCompatTextView sshPublicKeyLabel;

    public final AppCompatTextView sshPublicKeyValue;

    public final AppCompatTextView sshPublicKeyValueLong;

    /**
     * A VaultSelectorView, the last view bind checks. Reaching it means every earlier lookup
     * returned non-null.
     */
    public final VaultSelectorView vaultSelector;

    /**
     * Only stores its arguments. Many parameters share a type, so the order of arguments in the
     * call in bind must match this list exactly. Swapping two views of the same type would still
     * compile but would store them under the wrong fields.
     */
    private EditBiometricSshKeyBinding(CoordinatorLayout rootView, ActionBar2Binding actionBar,
                                       ConstraintLayout actionBarLayout, ConstraintLayout addCertificateButton,
                                       Flow addCertificateHorizontalFlow, AppCompatImageView addCertificateIcon, AppCompatTextView addCertificateText,
                                       AppCompatImageView addCertificateUpgradeIcon, RecyclerView attachedList,
                                       AppCompatImageView attachedToExpandToggle, AppCompatTextView attachedToLabel,
                                       ConstraintLayout attachedToPanel, AppCompatTextView biometricKeyDisclaimer,
                                       View certificateDivider, AppCompatImageView certificateIcon, AppCompatTextView certificateItemTime,
                                       AppCompatTextView certificateLabelReadonly, AppCompatTextView certificateMaterial,
                                       AppCompatImageView certificateOptions, AppCompatImageView certificateUpgradeIcon,
                                       Group disclaimerGroup, NestedScrollView editBiometricKeyRoot,
                                       ConstraintLayout editBiometricPanel, MaterialButton exportPublicKeyButton,
                                       View horizontalDivider, AppCompatImageView infoIconView, TextInputEditText keyTitleEdit,
                                       TextInputLayout keyTitleLayout, ConstraintLayout nestedLayout,
                                       AppCompatImageView privateKeyIcon, ConstraintLayout privateKeyItemLayout,
                                       AppCompatTextView privateKeyItemTime, AppCompatTextView privateKeyItemTitle,
                                       ConstraintLayout publicKeyLayout, AppCompatImageView publicKeyOptions,
                                       ConstraintLayout sshCertificatePanel, CoordinatorLayout coordinatorRoot,
                                       AppCompatTextView sshPublicKeyLabel, AppCompatTextView sshPublicKeyValue,
                                       AppCompatTextView sshPublicKeyValueLong, VaultSelectorView vaultSelector) {
        // rootView and coordinatorRoot are given the same view by bind, so the two fields always
        // refer to one object.
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.actionBarLayout = actionBarLayout;
        this.addCertificateButton = addCertificateButton;
        this.addCertificateHorizontalFlow = addCertificateHorizontalFlow;
        this.addCertificateIcon = addCertificateIcon;
        this.addCertificateText = addCertificateText;
        this.addCertificateUpgradeIcon = addCertificateUpgradeIcon;
        this.attachedList = attachedList;
        this.attachedToExpandToggle = attachedToExpandToggle;
        this.attachedToLabel = attachedToLabel;
        this.attachedToPanel = attachedToPanel;
        this.biometricKeyDisclaimer = biometricKeyDisclaimer;
        this.certificateDivider = certificateDivider;
        this.certificateIcon = certificateIcon;
        this.certificateItemTime = certificateItemTime;
        this.certificateLabelReadonly = certificateLabelReadonly;
        this.certificateMaterial = certificateMaterial;
        this.certificateOptions = certificateOptions;
        this.certificateUpgradeIcon = certificateUpgradeIcon;
        this.disclaimerGroup = disclaimerGroup;
        this.editBiometricKeyRoot = editBiometricKeyRoot;
        this.editBiometricPanel = editBiometricPanel;
        this.exportPublicKeyButton = exportPublicKeyButton;
        this.horizontalDivider = horizontalDivider;
        this.infoIconView = infoIconView;
        this.keyTitleEdit = keyTitleEdit;
        this.keyTitleLayout = keyTitleLayout;
        this.nestedLayout = nestedLayout;
        this.privateKeyIcon = privateKeyIcon;
        this.privateKeyItemLayout = privateKeyItemLayout;
        this.privateKeyItemTime = privateKeyItemTime;
        this.privateKeyItemTitle = privateKeyItemTitle;
        this.publicKeyLayout = publicKeyLayout;
        this.publicKeyOptions = publicKeyOptions;
        this.sshCertificatePanel = sshCertificatePanel;
        // Receives the result of the cast of rootView in bind, not a separately found child.
        this.coordinatorRoot = coordinatorRoot;
        this.sshPublicKeyLabel = sshPublicKeyLabel;
        this.sshPublicKeyValue = sshPublicKeyValue;
        this.sshPublicKeyValueLong = sshPublicKeyValueLong;
        this.vaultSelector = vaultSelector;
    }

    /**
     * Returns the root that was passed to bind, typed as CoordinatorLayout. For a binding made by
     * inflate, this is the root of the freshly inflated layout.
     */
    public CoordinatorLayout getRootView() {
        return rootView;
    }

    /**
     * Inflates with a null parent and no attach. The root gets no layout params from a container
     * and sits in no hierarchy, so the caller must add it somewhere before it can be shown.
     */
    public static EditBiometricSshKeyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates edit_biometric_ssh_key and binds the result. parent may be null only when
     * attachToParent is false, because attaching calls parent.addView, which would throw a
     * NullPointerException on a null parent.
     */
    public static EditBiometricSshKeyBinding inflate(LayoutInflater inflater,
                                                     ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false even when attaching. The inflater can still use parent
        // to build the root's layout params, but it returns the layout root itself, whereas true
        // would make it return parent. bind needs the layout root.
        View root = inflater.inflate(com.server.auditor.ssh.client.R.layout.edit_biometric_ssh_key, parent, false);
        // The attach happens before bind. If bind then throws for a missing view, the root has
        // already been added to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup is nested inside the success branch of the one before. The first null lookup
     * skips everything after it and falls through to the throw at the end, so only that first
     * missing id is reported. If attached_list and vault_selector were both absent, only
     * attached_list would be named. When rootView is not a ViewGroup, findChildViewById returns
     * null at once, and the action_bar id is the one reported.
     */
    public static EditBiometricSshKeyBinding bind(View rootView) {
        // id of the view being looked up; reported when that view is missing
        int id;
        {
            // id is set before every lookup so that, if the lookup just below returns null, the
            // throw after the nesting names exactly this view.
            id = R.id.action_bar;
            ActionBar2Binding actionBar;
            // findChildViewById searches each direct child of rootView and that child's
            // descendants, returning the first view with the id or null. rootView itself is never
            // a candidate.
            View actionBar2 = ViewBindings.findChildViewById(rootView, R.id.action_bar);
            if (actionBar2 != null) {
                // The nested binding is built only once its view is known to be non-null. Any
                // failure inside ActionBar2Binding.bind comes from that class, not from the error
                // below.
                actionBar = ActionBar2Binding.bind(actionBar2);
                id = com.server.auditor.ssh.client.R.id.action_bar_layout;
                ConstraintLayout actionBarLayout;
                // The explicit cast fixes the field type. A view of another class under this id
                // throws ClassCastException here, which is not the missing-view error.
                actionBarLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.action_bar_layout);
                if (actionBarLayout != null) {
                    id = com.server.auditor.ssh.client.R.id.add_certificate_button;
                    ConstraintLayout addCertificateButton;
                    addCertificateButton = (ConstraintLayout) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.add_certificate_button);
                    if (addCertificateButton != null) {
                        id = com.server.auditor.ssh.client.R.id.add_certificate_horizontal_flow;
                        Flow addCertificateHorizontalFlow;
                        // The Flow helper is a View in the tree, so the same child search finds
                        // it. A missing Flow is reported before any of the add-certificate icon
                        // and text views.
                        addCertificateHorizontalFlow = (Flow) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.add_certificate_horizontal_flow);
                        if (addCertificateHorizontalFlow != null) {
                            id = com.server.auditor.ssh.client.R.id.add_certificate_icon;
                            AppCompatImageView addCertificateIcon;
                            addCertificateIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.add_certificate_icon);
                            if (addCertificateIcon != null) {
                                id = com.server.auditor.ssh.client.R.id.add_certificate_text;
                                AppCompatTextView addCertificateText;
                                addCertificateText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.add_certificate_text);
                                if (addCertificateText != null) {
                                    id = com.server.auditor.ssh.client.R.id.add_certificate_upgrade_icon;
                                    AppCompatImageView addCertificateUpgradeIcon;
                                    addCertificateUpgradeIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.add_certificate_upgrade_icon);
                                    if (addCertificateUpgradeIcon != null) {
                                        id = com.server.auditor.ssh.client.R.id.attached_list;
                                        RecyclerView attachedList;
                                        // A missing list is reported before the attached_to
                                        // toggle, label and panel, because those are checked only
                                        // after this succeeds.
                                        attachedList = (RecyclerView) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.attached_list);
                                        if (attachedList != null) {
                                            id = com.server.auditor.ssh.client.R.id.attached_to_expand_toggle;
                                            AppCompatImageView attachedToExpandToggle;
                                            attachedToExpandToggle = (AppCompatImageView) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.attached_to_expand_toggle);
                                            if (attachedToExpandToggle != null) {
                                                id = com.server.auditor.ssh.client.R.id.attached_to_label;
                                                AppCompatTextView attachedToLabel;
                                                attachedToLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.attached_to_label);
                                                if (attachedToLabel != null) {
                                                    id = com.server.auditor.ssh.client.R.id.attached_to_panel;
                                                    ConstraintLayout attachedToPanel;
                                                    attachedToPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.attached_to_panel);
                                                    if (attachedToPanel != null) {
                                                        id = com.server.auditor.ssh.client.R.id.biometric_key_disclaimer;
                                                        AppCompatTextView biometricKeyDisclaimer;
                                                        // If the Group holding this disclaimer exists but
                                                        // the disclaimer itself is absent, the error names
                                                        // biometric_key_disclaimer, since the Group is
                                                        // checked later.
                                                        biometricKeyDisclaimer = (AppCompatTextView) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.biometric_key_disclaimer);
                                                        if (biometricKeyDisclaimer != null) {
                                                            id = com.server.auditor.ssh.client.R.id.certificate_divider;
                                                            View certificateDivider;
                                                            // No cast here, because the field type is View. Any
                                                            // view class under this id passes, and only a null
                                                            // result stops the chain.
                                                            certificateDivider = ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.certificate_divider);
                                                            if (certificateDivider != null) {
                                                                id = com.server.auditor.ssh.client.R.id.certificate_icon;
                                                                AppCompatImageView certificateIcon;
                                                                certificateIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.certificate_icon);
                                                                if (certificateIcon != null) {
                                                                    id = com.server.auditor.ssh.client.R.id.certificate_item_time;
                                                                    AppCompatTextView certificateItemTime;
                                                                    certificateItemTime = (AppCompatTextView) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.certificate_item_time);
                                                                    if (certificateItemTime != null) {
                                                                        id = com.server.auditor.ssh.client.R.id.certificate_label_readonly;
                                                                        AppCompatTextView certificateLabelReadonly;
                                                                        certificateLabelReadonly = (AppCompatTextView) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.certificate_label_readonly);
                                                                        if (certificateLabelReadonly != null) {
                                                                            id = com.server.auditor.ssh.client.R.id.certificate_material;
                                                                            AppCompatTextView certificateMaterial;
                                                                            certificateMaterial = (AppCompatTextView) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.certificate_material);
                                                                            if (certificateMaterial != null) {
                                                                                id = com.server.auditor.ssh.client.R.id.certificate_options;
                                                                                AppCompatImageView certificateOptions;
                                                                                certificateOptions = (AppCompatImageView) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.certificate_options);
                                                                                if (certificateOptions != null) {
                                                                                    id = com.server.auditor.ssh.client.R.id.certificate_upgrade_icon;
                                                                                    AppCompatImageView certificateUpgradeIcon;
                                                                                    // The last of the certificate views. After it, bind
                                                                                    // moves on to the Group, the scroll view and the
                                                                                    // panels.
                                                                                    certificateUpgradeIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.certificate_upgrade_icon);
                                                                                    if (certificateUpgradeIcon != null) {
                                                                                        id = com.server.auditor.ssh.client.R.id.disclaimer_group;
                                                                                        Group disclaimerGroup;
                                                                                        // Group is a View subclass placed in the tree, so
                                                                                        // the child search finds it like the visible views
                                                                                        // it controls.
                                                                                        disclaimerGroup = (Group) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.disclaimer_group);
                                                                                        if (disclaimerGroup != null) {
                                                                                            id = com.server.auditor.ssh.client.R.id.edit_biometric_key_root;
                                                                                            NestedScrollView editBiometricKeyRoot;
                                                                                            // Found as a descendant of rootView. If the layout
                                                                                            // root itself carried this id, this lookup would
                                                                                            // return null and bind would throw, because rootView
                                                                                            // is excluded from the search.
                                                                                            editBiometricKeyRoot = (NestedScrollView) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.edit_biometric_key_root);
                                                                                            if (editBiometricKeyRoot != null) {
                                                                                                id = com.server.auditor.ssh.client.R.id.edit_biometric_panel;
                                                                                                ConstraintLayout editBiometricPanel;
                                                                                                editBiometricPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.edit_biometric_panel);
                                                                                                if (editBiometricPanel != null) {
                                                                                                    id = com.server.auditor.ssh.client.R.id.export_public_key_button;
                                                                                                    MaterialButton exportPublicKeyButton;
                                                                                                    exportPublicKeyButton = (MaterialButton) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.export_public_key_button);
                                                                                                    if (exportPublicKeyButton != null) {
                                                                                                        id = com.server.auditor.ssh.client.R.id.horizontal_divider;
                                                                                                        View horizontalDivider;
                                                                                                        // Like certificateDivider, this is checked for
                                                                                                        // existence only, with no cast.
                                                                                                        horizontalDivider = ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.horizontal_divider);
                                                                                                        if (horizontalDivider != null) {
                                                                                                            id = com.server.auditor.ssh.client.R.id.info_icon_view;
                                                                                                            AppCompatImageView infoIconView;
                                                                                                            infoIconView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.info_icon_view);
                                                                                                            if (infoIconView != null) {
                                                                                                                id = com.server.auditor.ssh.client.R.id.key_title_edit;
                                                                                                                TextInputEditText keyTitleEdit;
                                                                                                                // The edit field is checked before its
                                                                                                                // TextInputLayout, so if both are missing,
                                                                                                                // key_title_edit is the id reported.
                                                                                                                keyTitleEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.key_title_edit);
                                                                                                                if (keyTitleEdit != null) {
                                                                                                                    id = com.server.auditor.ssh.client.R.id.key_title_layout;
                                                                                                                    TextInputLayout keyTitleLayout;
                                                                                                                    keyTitleLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.key_title_layout);
                                                                                                                    if (keyTitleLayout != null) {
                                                                                                                        id = com.server.auditor.ssh.client.R.id.nested_layout;
                                                                                                                        ConstraintLayout nestedLayout;
                                                                                                                        nestedLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.nested_layout);
                                                                                                                        if (nestedLayout != null) {
                                                                                                                            id = com.server.auditor.ssh.client.R.id.private_key_icon;
                                                                                                                            AppCompatImageView privateKeyIcon;
                                                                                                                            privateKeyIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.private_key_icon);
                                                                                                                            if (privateKeyIcon != null) {
                                                                                                                                id = com.server.auditor.ssh.client.R.id.private_key_item_layout;
                                                                                                                                ConstraintLayout privateKeyItemLayout;
                                                                                                                                // The private-key container is checked after its
                                                                                                                                // icon but before its two text views. A layout
                                                                                                                                // missing the whole group reports private_key_icon.
                                                                                                                                privateKeyItemLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.private_key_item_layout);
                                                                                                                                if (privateKeyItemLayout != null) {
                                                                                                                                    id = com.server.auditor.ssh.client.R.id.private_key_item_time;
                                                                                                                                    AppCompatTextView privateKeyItemTime;
                                                                                                                                    privateKeyItemTime = (AppCompatTextView) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.private_key_item_time);
                                                                                                                                    if (privateKeyItemTime != null) {
                                                                                                                                        id = com.server.auditor.ssh.client.R.id.private_key_item_title;
                                                                                                                                        AppCompatTextView privateKeyItemTitle;
                                                                                                                                        privateKeyItemTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.private_key_item_title);
                                                                                                                                        if (privateKeyItemTitle != null) {
                                                                                                                                            id = com.server.auditor.ssh.client.R.id.public_key_layout;
                                                                                                                                            ConstraintLayout publicKeyLayout;
                                                                                                                                            publicKeyLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.public_key_layout);
                                                                                                                                            if (publicKeyLayout != null) {
                                                                                                                                                id = com.server.auditor.ssh.client.R.id.public_key_options;
                                                                                                                                                AppCompatImageView publicKeyOptions;
                                                                                                                                                publicKeyOptions = (AppCompatImageView) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.public_key_options);
                                                                                                                                                if (publicKeyOptions != null) {
                                                                                                                                                    id = com.server.auditor.ssh.client.R.id.ssh_certificate_panel;
                                                                                                                                                    ConstraintLayout sshCertificatePanel;
                                                                                                                                                    sshCertificatePanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.ssh_certificate_panel);
                                                                                                                                                    // The last id-checked panel before the root cast.
                                                                                                                                                    // Once it is found, id still names
                                                                                                                                                    // ssh_certificate_panel while coordinatorRoot is
                                                                                                                                                    // taken.
                                                                                                                                                    if (sshCertificatePanel != null) {
                                                                                                                                                        CoordinatorLayout coordinatorRoot;
                                                                                                                                                        // This cast leaves id unchanged. A root that is not
                                                                                                                                                        // a CoordinatorLayout throws ClassCastException
                                                                                                                                                        // here, not the missing-view error, and id is then
                                                                                                                                                        // never used.
                                                                                                                                                        coordinatorRoot = (CoordinatorLayout) rootView;
                                                                                                                                                        // id moves on from ssh_certificate_panel only here,
                                                                                                                                                        // so the root cast above can never be reported as a
                                                                                                                                                        // missing view.
                                                                                                                                                        id = com.server.auditor.ssh.client.R.id.ssh_public_key_label;
                                                                                                                                                        AppCompatTextView sshPublicKeyLabel;
                                                                                                                                                        sshPublicKeyLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.ssh_public_key_label);
                                                                                                                                                        if (sshPublicKeyLabel != null) {
                                                                                                                                                            id = com.server.auditor.ssh.client.R.id.ssh_public_key_value;
                                                                                                                                                            AppCompatTextView sshPublicKeyValue;
                                                                                                                                                            sshPublicKeyValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.ssh_public_key_value);
                                                                                                                                                            if (sshPublicKeyValue != null) {
                                                                                                                                                                id = com.server.auditor.ssh.client.R.id.ssh_public_key_value_long;
                                                                                                                                                                AppCompatTextView sshPublicKeyValueLong;
                                                                                                                                                                // Checked separately from sshPublicKeyValue. A
                                                                                                                                                                // layout that has only one of the two value views
                                                                                                                                                                // fails here or just above.
                                                                                                                                                                sshPublicKeyValueLong = (AppCompatTextView) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.ssh_public_key_value_long);
                                                                                                                                                                if (sshPublicKeyValueLong != null) {
                                                                                                                                                                    id = com.server.auditor.ssh.client.R.id.vault_selector;
                                                                                                                                                                    VaultSelectorView vaultSelector;
                                                                                                                                                                    vaultSelector = (VaultSelectorView) ViewBindings.findChildViewById(rootView, com.server.auditor.ssh.client.R.id.vault_selector);
                                                                                                                                                                    // Reached only when all lookups above returned
                                                                                                                                                                    // non-null. rootView is cast again for the first
                                                                                                                                                                    // argument, which yields the same object as
                                                                                                                                                                    // coordinatorRoot.
                                                                                                                                                                    if (vaultSelector != null) {
                                                                                                                                                                        return new EditBiometricSshKeyBinding((CoordinatorLayout) rootView, actionBar, actionBarLayout,
                                                                                                                                                                                addCertificateButton, addCertificateHorizontalFlow,
                                                                                                                                                                                addCertificateIcon, addCertificateText,
                                                                                                                                                                                addCertificateUpgradeIcon, attachedList, attachedToExpandToggle,
                                                                                                                                                                                attachedToLabel, attachedToPanel, biometricKeyDisclaimer,
                                                                                                                                                                                certificateDivider, certificateIcon, certificateItemTime,
                                                                                                                                                                                certificateLabelReadonly, certificateMaterial,
                                                                                                                                                                                certificateOptions, certificateUpgradeIcon,
                                                                                                                                                                                disclaimerGroup, editBiometricKeyRoot,
                                                                                                                                                                                editBiometricPanel, exportPublicKeyButton, horizontalDivider,
                                                                                                                                                                                infoIconView, keyTitleEdit, keyTitleLayout,
                                                                                                                                                                                nestedLayout, privateKeyIcon, privateKeyItemLayout,
                                                                                                                                                                                privateKeyItemTime, privateKeyItemTitle,
                                                                                                                                                                                publicKeyLayout, publicKeyOptions,
                                                                                                                                                                                sshCertificatePanel, coordinatorRoot,
                                                                                                                                                                                sshPublicKeyLabel, sshPublicKeyValue,
                                                                                                                                                                                sshPublicKeyValueLong, vaultSelector);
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
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached after any null lookup. getResourceName turns the last id set into
        // package:type/entry form, so a missing vault selector gives a name ending in
        // id/vault_selector. If the id is unknown to these resources, it throws
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers get either a complete binding or an
        // exception. The message carries the resource name, not the numeric id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
