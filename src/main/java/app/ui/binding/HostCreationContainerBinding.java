/*
 * Wraps a header layout made of two guidelines, a text view and an icon, and exposes the root
 * ConstraintLayout both through getRoot and as the public container field. inflate builds the view
 * from host_creation_container and passes it to bind. bind checks each child in turn with nested
 * ifs and, if any lookup returns null, throws a NullPointerException that names the ID it was
 * looking for at that point.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class HostCreationContainerBinding {
    /**
     * Holds the same object as container, because bind passes the cast root view for both
     * arguments.
     */
    private final ConstraintLayout rootView;

    public final Guideline beginGuideline;
    /**
     * Not looked up as a child: bind casts the root view itself into this field.
     */
    public final ConstraintLayout container;
    public final Guideline endGuideline;
    public final AppCompatTextView headerText;
    public final AppCompatImageView icon;

    private HostCreationContainerBinding(
        final ConstraintLayout rootView,
        final Guideline beginGuideline,
        final ConstraintLayout container,
        final Guideline endGuideline,
        final AppCompatTextView headerText,
        final AppCompatImageView icon
    ) {
        this.rootView = rootView;
        this.beginGuideline = beginGuideline;
        this.container = container;
        this.endGuideline = endGuideline;
        this.headerText = headerText;
        this.icon = icon;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HostCreationContainerBinding inflate(
        @NonNull final LayoutInflater inflater,
        @NonNull final ViewGroup parent,
        final boolean attachToParent
    ) {
        // Passing parent with attach set to false lets the inflater build layout params from
        // parent without adding the view; the view is added explicitly below only when requested.
        // parent is @NonNull here, so addView always has a target.
        final View view = inflater.inflate(
            R.layout.host_creation_container, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static HostCreationContainerBinding bind(@NonNull final View view) {
        // id is reassigned before every lookup so the throw after the nested ifs reports the
        // lookup that failed.
        int id = R.id.begin_guideline;
        final Guideline beginGuideline = ViewBindings
            .findChildViewById(view, id);

        if (beginGuideline != null) {
            // The cast runs only after the first guideline is found, so a root of another type
            // that still has begin_guideline fails with a ClassCastException rather than the
            // missing-view message.
            final ConstraintLayout container = (ConstraintLayout) view;

            id = R.id.end_guideline;
            final Guideline endGuideline = ViewBindings
                .findChildViewById(view, id);

            if (endGuideline != null) {
                id = R.id.header_text;
                final AppCompatTextView headerText = ViewBindings
                    .findChildViewById(view, id);

                if (headerText != null) {
                    // This ID comes from com.amazonaws.services.s3.R rather than the app's R
                    // class; the lookup uses only its integer value.
                    id = com.amazonaws.services.s3.R.id.icon;
                    final AppCompatImageView icon = ViewBindings
                        .findChildViewById(view, id);

                    if (icon != null) {
                        return new HostCreationContainerBinding(
                            container,
                            beginGuideline,
                            container,
                            endGuideline,
                            headerText,
                            icon
                        );
                    }
                }
            }
        }

        // Reached when any nested check fails; for example, with header_text absent, id equals
        // R.id.header_text and its resource name is appended to the message.
        throw new NullPointerException("Missing required view with ID: ".concat(
            view.getResources().getResourceName(id)
        ));
    }
}
