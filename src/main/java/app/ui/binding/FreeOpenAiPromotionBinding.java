/*
 * Binds the promotion screen layout, whose root must be a ConstraintLayout, to typed fields.
 * inflate builds the layout and passes its root to bind, which looks up eleven child views by ID,
 * all of them required. bind then feeds those views and the cast root into the private
 * constructor. A missing view stops binding with a NullPointerException naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.server.auditor.ssh.client.R;

public final class FreeOpenAiPromotionBinding {
    /**
     * Layout root returned by getRoot; bind casts the root view to ConstraintLayout before it is
     * stored here.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Guideline bottomGuide;

    @NonNull
    public final TextView clarification;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final Button enableAiButton;

    @NonNull
    public final Guideline endGuide;

    /**
     * Fresco drawee image view; bind looks it up under the image ID and requires it like every
     * other field.
     */
    @NonNull
    public final SimpleDraweeView image;

    @NonNull
    public final TextView promptInfo;

    @NonNull
    public final ConstraintLayout promptInfoContainer;

    @NonNull
    public final Guideline startGuide;

    @NonNull
    public final TextView title;

    @NonNull
    public final Guideline topGuide;

    /**
     * Private, so instances exist only after bind has found all eleven views non-null.
     */
    private FreeOpenAiPromotionBinding(@NonNull ConstraintLayout rootView,
            @NonNull Guideline bottomGuide, @NonNull TextView clarification,
            @NonNull ImageView closeIcon, @NonNull Button enableAiButton,
            @NonNull Guideline endGuide, @NonNull SimpleDraweeView image,
            @NonNull TextView promptInfo, @NonNull ConstraintLayout promptInfoContainer,
            @NonNull Guideline startGuide, @NonNull TextView title, @NonNull Guideline topGuide) {
        this.rootView = rootView;
        this.bottomGuide = bottomGuide;
        this.clarification = clarification;
        this.closeIcon = closeIcon;
        this.enableAiButton = enableAiButton;
        this.endGuide = endGuide;
        this.image = image;
        this.promptInfo = promptInfo;
        this.promptInfoContainer = promptInfoContainer;
        this.startGuide = startGuide;
        this.title = title;
        this.topGuide = topGuide;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must not be null, because addView is called on it.
     */
    @NonNull
    public static FreeOpenAiPromotionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with parent for layout params but not attached, so bind always receives the
        // layout root; the optional attach follows.
        View root = inflater.inflate(R.layout.free_open_ai_promotion_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the views in a fixed order and stops at the first one missing; if both close_icon and
     * title are absent, close_icon is reported because it is checked earlier.
     */
    @NonNull
    public static FreeOpenAiPromotionBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block reports the last required ID as missing.
        missingId: {
            // Each ID is stored in id before its search, so after a break id names the view that
            // was not found.
            id = R.id.bottom_guide;
            Guideline bottomGuide = ViewBindings.findChildViewById(rootView, id);
            if (bottomGuide == null) {
                break missingId;
            }

            id = R.id.clarification;
            TextView clarification = ViewBindings.findChildViewById(rootView, id);
            if (clarification == null) {
                break missingId;
            }

            id = R.id.close_icon;
            ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.enable_ai_button;
            Button enableAiButton = ViewBindings.findChildViewById(rootView, id);
            if (enableAiButton == null) {
                break missingId;
            }

            id = R.id.end_guide;
            Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
            if (endGuide == null) {
                break missingId;
            }

            // The image and title IDs are read from com.amazonaws.services.s3.R rather than the
            // app's R class; findChildViewById matches on the integer ID alone.
            id = com.amazonaws.services.s3.R.id.image;
            SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.prompt_info;
            TextView promptInfo = ViewBindings.findChildViewById(rootView, id);
            if (promptInfo == null) {
                break missingId;
            }

            id = R.id.prompt_info_container;
            ConstraintLayout promptInfoContainer = ViewBindings.findChildViewById(rootView, id);
            if (promptInfoContainer == null) {
                break missingId;
            }

            id = R.id.start_guide;
            Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
            if (startGuide == null) {
                break missingId;
            }

            id = com.amazonaws.services.s3.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.top_guide;
            Guideline topGuide = ViewBindings.findChildViewById(rootView, id);
            if (topGuide == null) {
                break missingId;
            }

            // Reached only after all eleven lookups succeed; a root that is not a ConstraintLayout
            // fails in this cast with a ClassCastException.
            return new FreeOpenAiPromotionBinding((ConstraintLayout) rootView, bottomGuide,
                    clarification, closeIcon, enableAiButton, endGuide, image, promptInfo,
                    promptInfoContainer, startGuide, title, topGuide);
        }
        // Converts the failing ID to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
