/*
 * Holds typed references to the views of the port_forwarding_local_intermediate_host layout,
 * including a nested binding for the action bar. inflate builds that layout and passes its root to
 * bind. bind finds the action bar view first and wraps it with ActionBarBackButtonBinding.bind. It
 * then looks up the six remaining views in order and throws on the first absent one. The root is a
 * CoordinatorLayout, unlike the ConstraintLayout roots of the other holders in this package.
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

public final class PortForwardingLocalBinding {
    /**
     * This is the rootView passed to bind, cast to CoordinatorLayout; it is not located by id.
     */
    @NonNull
    private final CoordinatorLayout rootLayout;

    /**
     * Stores the nested holder, not the raw view, so the action bar's own children are reached
     * through this field.
     */
    @NonNull
    public final ActionBarBackButtonBinding actionBar;

    @NonNull
    public final ConstraintLayout actionBarLayout;

    @NonNull
    public final AppCompatTextView localRuleDescription;

    @NonNull
    public final AppCompatTextView localRuleSubtitle;

    @NonNull
    public final AppCompatImageView ruleTypeAnimation;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final MaterialButton selectHostButton;

    /**
     * Private, so bind is the only way to create an instance, and it passes only non-null values.
     */
    private PortForwardingLocalBinding(@NonNull final CoordinatorLayout rootLayout,
            @NonNull final ActionBarBackButtonBinding actionBar,
            @NonNull final ConstraintLayout actionBarLayout,
            @NonNull final AppCompatTextView localRuleDescription,
            @NonNull final AppCompatTextView localRuleSubtitle,
            @NonNull final AppCompatImageView ruleTypeAnimation,
            @NonNull final NestedScrollView scrollView,
            @NonNull final MaterialButton selectHostButton) {
        this.rootLayout = rootLayout;
        this.actionBar = actionBar;
        this.actionBarLayout = actionBarLayout;
        this.localRuleDescription = localRuleDescription;
        this.localRuleSubtitle = localRuleSubtitle;
        this.ruleTypeAnimation = ruleTypeAnimation;
        this.scrollView = scrollView;
        this.selectHostButton = selectHostButton;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PortForwardingLocalBinding bind(@NonNull final View rootView) {
        // id is set before each lookup so a missing view can be reported by name.
        int id;
        // A failed lookup breaks out of this block to the throw below, with id naming the view
        // that failed. Success returns from inside the block.
        missingId: {
            // The unqualified R here is the imported class, while every later lookup names the
            // app's R in full. The layout must contain views under each of these ids.
            id = R.id.action_bar;
            final View actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }
            // The found view goes to ActionBarBackButtonBinding.bind before the other lookups. Any
            // exception from that call propagates directly instead of passing through the
            // missingId path below.
            final ActionBarBackButtonBinding binding_actionBar = ActionBarBackButtonBinding.bind(actionBar);

            id = com.server.auditor.ssh.client.R.id.action_bar_layout;
            final ConstraintLayout actionBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionBarLayout == null) {
                break missingId;
            }

            id = com.server.auditor.ssh.client.R.id.local_rule_description;
            final AppCompatTextView localRuleDescription = ViewBindings.findChildViewById(rootView, id);
            if (localRuleDescription == null) {
                break missingId;
            }

            id = com.server.auditor.ssh.client.R.id.local_rule_subtitle;
            final AppCompatTextView localRuleSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (localRuleSubtitle == null) {
                break missingId;
            }

            id = com.server.auditor.ssh.client.R.id.rule_type_animation;
            final AppCompatImageView ruleTypeAnimation = ViewBindings.findChildViewById(rootView, id);
            if (ruleTypeAnimation == null) {
                break missingId;
            }

            id = com.server.auditor.ssh.client.R.id.scroll_view;
            final NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = com.server.auditor.ssh.client.R.id.select_host_button;
            final MaterialButton selectHostButton = ViewBindings.findChildViewById(rootView, id);
            if (selectHostButton == null) {
                break missingId;
            }

            // Requires the root to be a CoordinatorLayout; a different root type throws
            // ClassCastException at this point.
            return new PortForwardingLocalBinding((CoordinatorLayout) rootView, binding_actionBar,
                    actionBarLayout, localRuleDescription, localRuleSubtitle, ruleTypeAnimation,
                    scrollView, selectHostButton);
        }
        // The message reports the resource name of whichever id failed, so it points to the view
        // the layout is missing.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PortForwardingLocalBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Passing false keeps the inflater from attaching the view while still letting parent
        // supply LayoutParams. The call then returns the inflated root, which bind needs, rather
        // than parent.
        final View root = inflater.inflate(
                com.server.auditor.ssh.client.R.layout.port_forwarding_local_intermediate_host,
                parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
