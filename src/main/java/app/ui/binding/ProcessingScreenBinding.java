/*
 * Binds a processing screen that combines a progress wheel, two cloud images, a title, a
 * description and a success image, placed against five guidelines. inflate builds the layout from
 * its resource and passes the root to bind. bind resolves all eleven children by id before
 * constructing the object, and getRoot then hands the ConstraintLayout root back to the caller. A
 * missing child aborts binding with an exception naming the first one absent.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.server.auditor.ssh.client.R;

public final class ProcessingScreenBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Guideline bottomGuideline;

    @NonNull
    public final ProgressWheel checkingProgress;

    @NonNull
    public final AppCompatImageView cloudImageLarge;

    @NonNull
    public final AppCompatImageView cloudImageSmall;

    @NonNull
    public final AppCompatTextView description;

    @NonNull
    public final Guideline horizontalGuideline;

    @NonNull
    public final Guideline leftGuideline;

    @NonNull
    public final AppCompatTextView mainTitle;

    @NonNull
    public final Guideline rightGuideline;

    /**
     * Fresco's image view type. As with every field, the lookup's generic return is cast on
     * assignment, so the layout must declare this id with a compatible class.
     */
    @NonNull
    public final SimpleDraweeView successImage;

    @NonNull
    public final Guideline topGuideline;

    /**
     * Private, so every instance comes from bind with all eleven children already checked
     * non-null. Parameters follow the field declaration order.
     */
    private ProcessingScreenBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Guideline bottomGuideline,
            @NonNull ProgressWheel checkingProgress,
            @NonNull AppCompatImageView cloudImageLarge,
            @NonNull AppCompatImageView cloudImageSmall,
            @NonNull AppCompatTextView description,
            @NonNull Guideline horizontalGuideline,
            @NonNull Guideline leftGuideline,
            @NonNull AppCompatTextView mainTitle,
            @NonNull Guideline rightGuideline,
            @NonNull SimpleDraweeView successImage,
            @NonNull Guideline topGuideline) {
        this.rootView = rootView;
        this.bottomGuideline = bottomGuideline;
        this.checkingProgress = checkingProgress;
        this.cloudImageLarge = cloudImageLarge;
        this.cloudImageSmall = cloudImageSmall;
        this.description = description;
        this.horizontalGuideline = horizontalGuideline;
        this.leftGuideline = leftGuideline;
        this.mainTitle = mainTitle;
        this.rightGuideline = rightGuideline;
        this.successImage = successImage;
        this.topGuideline = topGuideline;
    }

    /**
     * Inflates with attachToParent false so parent only supplies layout parameters, then attaches
     * the root by hand when asked. parent may be null only when attachToParent is false; otherwise
     * addView throws NullPointerException. The result comes from bind, so inflate fails the same
     * way bind does when the layout lacks a view.
     */
    public static ProcessingScreenBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.processing_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the root cast in bind, which is the view inflate added to parent when attachToParent
     * was true.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The eleven lookups run in the order of the ids below, and each sets id before searching.
     * Whatever view fails first is the one reported, and nothing after it is examined.
     */
    @NonNull
    public static ProcessingScreenBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId:
        {
            id = R.id.bottom_guideline;
            Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
            if (bottomGuideline == null) {
                break missingId;
            }

            id = R.id.checking_progress;
            ProgressWheel checkingProgress = ViewBindings.findChildViewById(rootView, id);
            if (checkingProgress == null) {
                break missingId;
            }

            id = R.id.cloud_image_large;
            AppCompatImageView cloudImageLarge = ViewBindings.findChildViewById(rootView, id);
            if (cloudImageLarge == null) {
                break missingId;
            }

            id = R.id.cloud_image_small;
            AppCompatImageView cloudImageSmall = ViewBindings.findChildViewById(rootView, id);
            if (cloudImageSmall == null) {
                break missingId;
            }

            id = R.id.description;
            AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.horizontal_guideline;
            Guideline horizontalGuideline = ViewBindings.findChildViewById(rootView, id);
            if (horizontalGuideline == null) {
                break missingId;
            }

            id = R.id.left_guideline;
            Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
            if (leftGuideline == null) {
                break missingId;
            }

            id = R.id.main_title;
            AppCompatTextView mainTitle = ViewBindings.findChildViewById(rootView, id);
            if (mainTitle == null) {
                break missingId;
            }

            id = R.id.right_guideline;
            Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
            if (rightGuideline == null) {
                break missingId;
            }

            id = R.id.success_image;
            SimpleDraweeView successImage = ViewBindings.findChildViewById(rootView, id);
            if (successImage == null) {
                break missingId;
            }

            id = R.id.top_guideline;
            Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
            if (topGuideline == null) {
                break missingId;
            }

            // The root is cast only at construction, after every lookup. A root that is not a
            // ConstraintLayout passes the id checks and then throws ClassCastException.
            return new ProcessingScreenBinding(
                    (ConstraintLayout) rootView, bottomGuideline, checkingProgress,
                    cloudImageLarge, cloudImageSmall, description, horizontalGuideline,
                    leftGuideline, mainTitle, rightGuideline, successImage, topGuideline);
        }
        // If the success image is missing, the first nine lookups pass and the break leaves id at
        // R.id.success_image. top_guideline is then never checked, even if it is also absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
