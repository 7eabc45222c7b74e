/*
 * Binds the local port-forwarding destination layout, which has a CoordinatorLayout root, to typed
 * fields. The fields cover the action bar, address and port inputs, descriptive text, an image and
 * the scroll container. inflate builds the layout and calls bind, which finds eleven children by
 * ID, wraps the included action bar in its own binding, and hands everything with the cast root to
 * the private constructor. Every child is required, and the first one missing ends binding with a
 * NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.amazonaws.services.s3.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class PortForwardingLocalDestinationBinding {
    /**
     * Layout root returned by getRoot; bind casts the root view to CoordinatorLayout before
     * storing it.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Nested binding built from the view found under action_bar, giving access to the included
     * action bar's own views.
     */
    @NonNull
    public final ActionBarBackButtonBinding actionBar;

    @NonNull
    public final ConstraintLayout actionBarLayout;

    @NonNull
    public final MaterialButton continueButton;

    /**
     * Address input; bind finds it and destinationAddressLayout by separate IDs, so removing
     * either ID from the layout makes binding fail.
     */
    @NonNull
    public final TextInputEditText destinationAddressEditText;

    @NonNull
    public final TextInputLayout destinationAddressLayout;

    @NonNull
    public final TextInputEditText destinationPortEditText;

    @NonNull
    public final TextInputLayout destinationPortLayout;

    @NonNull
    public final AppCompatTextView localRuleDescription;

    @NonNull
    public final AppCompatTextView localRuleSubtitle;

    @NonNull
    public final AppCompatImageView ruleTypeAnimation;

    @NonNull
    public final NestedScrollView scrollView;

    /**
     * Private, so every instance comes from bind after all eleven lookups have returned non-null
     * views.
     */
    private PortForwardingLocalDestinationBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ActionBarBackButtonBinding actionBar,
            @NonNull ConstraintLayout actionBarLayout, @NonNull MaterialButton continueButton,
            @NonNull TextInputEditText destinationAddressEditText,
            @NonNull TextInputLayout destinationAddressLayout,
            @NonNull TextInputEditText destinationPortEditText,
            @NonNull TextInputLayout destinationPortLayout,
            @NonNull AppCompatTextView localRuleDescription,
            @NonNull AppCompatTextView localRuleSubtitle,
            @NonNull AppCompatImageView ruleTypeAnimation, @NonNull NestedScrollView scrollView) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.actionBarLayout = actionBarLayout;
        this.continueButton = continueButton;
        this.destinationAddressEditText = destinationAddressEditText;
        this.destinationAddressLayout = destinationAddressLayout;
        this.destinationPortEditText = destinationPortEditText;
        this.destinationPortLayout = destinationPortLayout;
        this.localRuleDescription = localRuleDescription;
        this.localRuleSubtitle = localRuleSubtitle;
        this.ruleTypeAnimation = ruleTypeAnimation;
        this.scrollView = scrollView;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must not be null, because addView is called on it.
     */
    @NonNull
    public static PortForwardingLocalDestinationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent for layout params but not attached, so bind receives the layout
        // root; the attach, if requested, is done next.
        View root = inflater.inflate(com.server.auditor.ssh.client.R.layout.port_forwarding_local_destination_host,
                parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the views in a fixed order and stops at the first one missing; if
     * destination_port_edit_text and scroll_view are both absent, the message names
     * destination_port_edit_text, the earlier check.
     */
    @NonNull
    public static PortForwardingLocalDestinationBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block reports the last required ID as missing.
        missingId: {
            // id is set before each search so that after a break it still holds the ID that was
            // not found.
            id = R.id.action_bar;
            View actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }
            // Runs before the remaining lookups, so a failure inside
            // ActionBarBackButtonBinding.bind surfaces before any later missing view is reported.
            ActionBarBackButtonBinding binding_actionBar = ActionBarBackButtonBinding.bind(actionBar);

            id = com.server.auditor.ssh.client.R.id.action_bar_layout;
            ConstraintLayout actionBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionBarLayout == null) {
                break missingId;
            }

            id = com.server.auditor.ssh.client.R.id.continue_button;
            MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }

            id = com.server.auditor.ssh.client.R.id.destination_address_edit_text;
            TextInputEditText destinationAddressEditText = ViewBindings.findChildViewById(rootView, id);
            if (destinationAddressEditText == null) {
                break missingId;
            }

            id = com.server.auditor.ssh.client.R.id.destination_address_layout;
            TextInputLayout destinationAddressLayout = ViewBindings.findChildViewById(rootView, id);
            if (destinationAddressLayout == null) {
                break missingId;
            }

            id = com.server.auditor.ssh.client.R.id.destination_port_edit_text;
            TextInputEditText destinationPortEditText = ViewBindings.findChildViewById(rootView, id);
            if (destinationPortEditText == null) {
                break missingId;
            }

            id = com.server.auditor.ssh.client.R.id.destination_port_layout;
            TextInputLayout destinationPortLayout = ViewBindings.findChildViewById(rootView, id);
            if (destinationPortLayout == null) {
                break missingId;
            }

            id = com.server.auditor.ssh.client.R.id.local_rule_description;
            AppCompatTextView localRuleDescription = ViewBindings.findChildViewById(rootView, id);
            if (localRuleDescription == null) {
                break missingId;
            }

            id = com.server.auditor.ssh.client.R.id.local_rule_subtitle;
            AppCompatTextView localRuleSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (localRuleSubtitle == null) {
                break missingId;
            }

            id = com.server.auditor.ssh.client.R.id.rule_type_animation;
            AppCompatImageView ruleTypeAnimation = ViewBindings.findChildViewById(rootView, id);
            if (ruleTypeAnimation == null) {
                break missingId;
            }

            id = com.server.auditor.ssh.client.R.id.scroll_view;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // A root that is not a CoordinatorLayout fails in this cast with a ClassCastException
            // rather than the missing-view message.
            return new PortForwardingLocalDestinationBinding((CoordinatorLayout) rootView,
                    binding_actionBar, actionBarLayout, continueButton, destinationAddressEditText,
                    destinationAddressLayout, destinationPortEditText, destinationPortLayout,
                    localRuleDescription, localRuleSubtitle, ruleTypeAnimation, scrollView);
        }
        // Resolves the last assigned ID to its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
