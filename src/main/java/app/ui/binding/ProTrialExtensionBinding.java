/*
 * Binds the pro_trial_extension_request layout: three SimpleDraweeView cloud images, a
 * ProgressWheel, a title text and four guidelines. inflate builds the tree and passes it to bind.
 * bind fetches the nine children in a fixed order and returns a populated instance, or throws
 * naming the first missing id. The instance keeps no state beyond its final view references, and
 * each call to bind on the same root produces a new instance over the same views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.server.auditor.ssh.client.R;

public final class ProTrialExtensionBinding {
    private final ConstraintLayout rootView;

    public final Guideline bottomGuide;

    public final SimpleDraweeView cloudImageCenter;

    public final SimpleDraweeView cloudImageLeft;

    public final SimpleDraweeView cloudImageRight;

    public final Guideline endGuide;

    /**
     * Only located by bind, which sets no progress or spin state on it.
     */
    public final ProgressWheel extensionProgress;

    public final Guideline startGuide;

    public final TextView title;

    public final Guideline topGuide;

    private ProTrialExtensionBinding(ConstraintLayout rootView, Guideline bottomGuide,
      SimpleDraweeView cloudImageCenter, SimpleDraweeView cloudImageLeft,
      SimpleDraweeView cloudImageRight, Guideline endGuide, ProgressWheel extensionProgress,
      Guideline startGuide, TextView title, Guideline topGuide) {
        this.rootView = rootView;
        this.bottomGuide = bottomGuide;
        this.cloudImageCenter = cloudImageCenter;
        this.cloudImageLeft = cloudImageLeft;
        this.cloudImageRight = cloudImageRight;
        this.endGuide = endGuide;
        this.extensionProgress = extensionProgress;
        this.startGuide = startGuide;
        this.title = title;
        this.topGuide = topGuide;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ProTrialExtensionBinding inflate(LayoutInflater inflater,
        ViewGroup parent, boolean attachToParent) {
        // parent is passed so the root's layout params resolve against it, but attaching is left
        // to the explicit addView, which runs only when attachToParent is true.
        View root = inflater.inflate(R.layout.pro_trial_extension_request, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each step stores the id first, then looks up and casts; a missing view breaks out, while a
     * view of the wrong class throws ClassCastException at the cast.
     */
    public static ProTrialExtensionBinding bind(View rootView) {
        int id;
        // Any missing child breaks out to the error below with its id.
        missingId: {
            id = R.id.bottom_guide;
            Guideline bottomGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (bottomGuide == null) {
                break missingId;
            }

            // The cloud images are checked in the order center, left, right, so if all three are
            // missing the error names cloud_image_center.
            id = R.id.cloud_image_center;
            SimpleDraweeView cloudImageCenter = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
            if (cloudImageCenter == null) {
                break missingId;
            }

            id = R.id.cloud_image_left;
            SimpleDraweeView cloudImageLeft = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
            if (cloudImageLeft == null) {
                break missingId;
            }

            id = R.id.cloud_image_right;
            SimpleDraweeView cloudImageRight = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
            if (cloudImageRight == null) {
                break missingId;
            }

            id = R.id.end_guide;
            Guideline endGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (endGuide == null) {
                break missingId;
            }

            id = R.id.extension_progress;
            ProgressWheel extensionProgress = (ProgressWheel) ViewBindings.findChildViewById(rootView, id);
            if (extensionProgress == null) {
                break missingId;
            }

            id = R.id.start_guide;
            Guideline startGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (startGuide == null) {
                break missingId;
            }

            // This id is read from the com.amazonaws.services.s3 R class, unlike the others here,
            // which come from the app's R; the lookup uses whatever integer that field holds.
            id = com.amazonaws.services.s3.R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.top_guide;
            Guideline topGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (topGuide == null) {
                break missingId;
            }

            // rootView is cast only after all nine children are found, so a root that is not a
            // ConstraintLayout fails here with ClassCastException.
            return new ProTrialExtensionBinding((ConstraintLayout) rootView, bottomGuide,
                cloudImageCenter, cloudImageLeft, cloudImageRight, endGuide, extensionProgress,
                startGuide, title, topGuide);
        }
        // Example: with bottom_guide through extension_progress present but start_guide absent, id
        // still holds R.id.start_guide, so the message names start_guide and the title and
        // top_guide lookups never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
