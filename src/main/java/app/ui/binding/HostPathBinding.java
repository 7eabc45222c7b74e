/*
 * Wraps an inflated host-path layout and keeps its horizontal scroll view and its linear layout of
 * path items in fields, so callers reach them without repeated id searches. bind is the only way
 * to build an instance. It checks both views in a fixed order and either returns a binding with
 * every field set or throws, so no field of a returned binding is null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import com.server.auditor.ssh.client.R;

public final class HostPathBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final HorizontalScrollView hostSelectionPathScrollView;

    @NonNull
    public final LinearLayout hostSelectionPathItemsLayout;

    private HostPathBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull HorizontalScrollView hostSelectionPathScrollView,
            @NonNull LinearLayout hostSelectionPathItemsLayout) {
        this.rootView = rootView;
        this.hostSelectionPathScrollView = hostSelectionPathScrollView;
        this.hostSelectionPathItemsLayout = hostSelectionPathItemsLayout;
    }


    /**
     * The root is cast to ConstraintLayout only after both lookups succeed. A root of another type
     * therefore passes the id checks and then fails with ClassCastException.
     */
    @NonNull
    public static HostPathBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.host_selection_path_horizontal_ScrollView;
            HorizontalScrollView hostSelectionPathScrollView = ViewBindings.findChildViewById(rootView, id);
            if (hostSelectionPathScrollView == null) {
                break missingId;
            }

            id = R.id.host_selection_path_items_lin_lay;
            LinearLayout hostSelectionPathItemsLayout = ViewBindings.findChildViewById(rootView, id);
            if (hostSelectionPathItemsLayout == null) {
                break missingId;
            }

            return new HostPathBinding(
                    (ConstraintLayout) rootView, hostSelectionPathScrollView,
                    hostSelectionPathItemsLayout);
        }
        // getResourceName turns the numeric id left behind by the break into its package-qualified
        // resource name for the message. For example, if the scroll view is found but the items
        // layout is not, id still holds R.id.host_selection_path_items_lin_lay, so the message
        // names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
