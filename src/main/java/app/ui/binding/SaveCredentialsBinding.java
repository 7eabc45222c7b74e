/*
 * Binds an already inflated ConstraintLayout holding a divider, a save-credentials switch and a
 * view-buckets button. The class offers only bind, so the caller supplies the view. bind looks up
 * the three children in order and throws on the first one that is absent.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.server.auditor.ssh.client.R;

public final class SaveCredentialsBinding {
    private final ConstraintLayout rootView;

    /**
     * Typed as plain View, so the lookup applies no cast and any widget with this ID is accepted.
     */
    public final View dividerView;

    public final MaterialSwitch saveCredentialsSwitch;

    public final MaterialButton viewBucketsButton;

    private SaveCredentialsBinding(
            ConstraintLayout rootView,
            View dividerView,
            MaterialSwitch saveCredentialsSwitch,
            MaterialButton viewBucketsButton) {
        this.rootView = rootView;
        this.dividerView = dividerView;
        this.saveCredentialsSwitch = saveCredentialsSwitch;
        this.viewBucketsButton = viewBucketsButton;
    }

    /**
     * Worked case: if divider_view and save_credentials_switch are found but view_buckets_button
     * is not, id holds R.id.view_buckets_button when the break runs and the message names it.
     */
    public static SaveCredentialsBinding bind(View view) {
        int id;
        // Any missing view leaves the block so its resource name can be reported.
        missingId:
        {
            id = R.id.divider_view;
            View dividerView = ViewBindings.findChildViewById(view, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.save_credentials_switch;
            MaterialSwitch saveCredentialsSwitch = ((MaterialSwitch) ViewBindings.findChildViewById(view, id));
            if (saveCredentialsSwitch == null) {
                break missingId;
            }

            id = R.id.view_buckets_button;
            MaterialButton viewBucketsButton = ((MaterialButton) ViewBindings.findChildViewById(view, id));
            if (viewBucketsButton == null) {
                break missingId;
            }

            // The bound view must be a ConstraintLayout, otherwise this cast throws
            // ClassCastException.
            return new SaveCredentialsBinding((ConstraintLayout) view, dividerView, saveCredentialsSwitch,
                    viewBucketsButton);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
