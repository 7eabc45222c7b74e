/*
 * Wraps an already inflated app bar view: bind finds the required toolbar child by id and fails
 * with a NullPointerException naming the missing id.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.server.auditor.ssh.client.R;

/**
 * Holds the views of an activity's included app bar (app_bar_toolbar): the bar and its toolbar.
 */
public final class ActivityActionBarBinding {
    private final AppBarLayout rootView;

    public final MaterialToolbar toolbar;

    private ActivityActionBarBinding(AppBarLayout rootView, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    public AppBarLayout getRoot() {
        return rootView;
    }

    /**
     * The root view must be an AppBarLayout, or the cast below throws ClassCastException after the
     * toolbar lookup succeeds.
     */
    @NonNull
    public static ActivityActionBarBinding bind(@NonNull View rootView) {
        int id = R.id.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            // getResourceName turns the numeric id into its resource name for the message; an id
            // unknown to these resources throws Resources.NotFoundException instead.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ActivityActionBarBinding((AppBarLayout) rootView, toolbar);
    }
}
