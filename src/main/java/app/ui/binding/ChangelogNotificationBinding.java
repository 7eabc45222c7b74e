/*
 * Wraps the changelog notification layout's view tree in one object with final, typed references
 * to its description text, new-indicator image and title text, plus the ConstraintLayout root.
 * inflate builds the tree from the layout resource and hands the root to bind, and bind can also
 * be called on a tree inflated elsewhere. bind looks up each child by id and either returns a
 * filled holder or throws NullPointerException naming the first id it could not find.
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
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class ChangelogNotificationBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView notificationDescription;

    @NonNull
    public final AppCompatImageView notificationNewIndicator;

    @NonNull
    public final AppCompatTextView notificationTitle;

    private ChangelogNotificationBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull AppCompatTextView notificationDescription,
                                         @NonNull AppCompatImageView notificationNewIndicator,
                                         @NonNull AppCompatTextView notificationTitle) {
        this.rootView = rootView;
        this.notificationDescription = notificationDescription;
        this.notificationNewIndicator = notificationNewIndicator;
        this.notificationTitle = notificationTitle;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static ChangelogNotificationBinding bind(@NonNull View rootView) {
        int id;
        // id is set again before every lookup. When a lookup returns null, the nested ifs fall
        // through to the throw below with id still holding the missing view's id. The order is
        // description, new indicator, then title, so only the first absent one is named.
        missingId:
        {
            id = R.id.notification_description;
            AppCompatTextView notificationDescription = ViewBindings.findChildViewById(rootView, id);
            if (notificationDescription != null) {
                id = R.id.notification_new_indicator;
                AppCompatImageView notificationNewIndicator = ViewBindings.findChildViewById(rootView, id);
                if (notificationNewIndicator != null) {
                    id = R.id.notification_title;
                    AppCompatTextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
                    if (notificationTitle != null) {
                        // The root is cast only after all three children are found. A root that is
                        // not a ConstraintLayout throws ClassCastException here.
                        return new ChangelogNotificationBinding((ConstraintLayout) rootView, notificationDescription,
                                notificationNewIndicator, notificationTitle
                        );
                    }
                }
            }
        }
        // getResourceName returns the package:type/entry form, so a missing title gives a message
        // ending in id/notification_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ChangelogNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets parent supply the root's layout params without attaching
        // it. If attachToParent is set, addView below attaches it, and that needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.changelog_notification_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
