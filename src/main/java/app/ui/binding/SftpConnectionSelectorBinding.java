/*
 * Binds the SFTP connection selector layout, a LinearLayout holding an included action bar and a
 * FragmentContainerView, into one holder with final references. inflate creates the view tree and
 * passes its root to bind. bind checks activity_action_bar and then content_frame, and throws
 * NullPointerException naming the first one found missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class SftpConnectionSelectorBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Binding built from the included view found under activity_action_bar, not the raw view.
     */
    @NonNull
    public final ActivityActionBarBinding actionBar;

    @NonNull
    public final FragmentContainerView contentFrame;

    private SftpConnectionSelectorBinding(@NonNull LinearLayout rootView,
                                          @NonNull ActivityActionBarBinding actionBar,
                                          @NonNull FragmentContainerView contentFrame) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.contentFrame = contentFrame;
    }

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static SftpConnectionSelectorBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.activity_action_bar;
            View activityActionBar = ViewBindings.findChildViewById(rootView, id);
            if (activityActionBar != null) {
                // Wrapped right after it is found, before content_frame is looked up, so a failure
                // here stops bind before the second check.
                ActivityActionBarBinding binding_actionBar = ActivityActionBarBinding.bind(activityActionBar);
                id = R.id.content_frame;
                FragmentContainerView contentFrame = ViewBindings.findChildViewById(rootView, id);
                if (contentFrame != null) {
                    // The root must be a LinearLayout, or this cast throws ClassCastException
                    // after both children were found.
                    return new SftpConnectionSelectorBinding((LinearLayout) rootView, binding_actionBar, contentFrame);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Shorthand for inflating with no parent and no attaching. The root then gets no layout params
     * from a parent and must be placed in a hierarchy by the caller.
     */
    @NonNull
    public static SftpConnectionSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SftpConnectionSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching. The addView below attaches only when
        // attachToParent is set, and it needs parent to be non-null.
        View root = inflater.inflate(R.layout.activity_sftp_connection_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
