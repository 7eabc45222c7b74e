/*
 * Binds the oops_error_fragment_layout screen, exposing close and retry buttons, title and
 * subtitle texts, a SimpleDraweeView image, two plain Views and a guideline. inflate builds the
 * tree and hands it to bind. bind looks up all eight children in order and stops at the first one
 * absent, throwing with its resource name. Otherwise it returns an instance whose fields are all
 * non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class OopsErrorBinding {
    private final ConstraintLayout rootView;

    /**
     * Held as a plain View because only its presence is required; bind applies no cast to it, and
     * the same holds for centerAnchor.
     */
    public final View backgroundCircleGradient;

    public final View centerAnchor;

    public final AppCompatImageView closeButton;

    public final Guideline guide1;

    /**
     * A Fresco drawee view; the binding only locates it and sets no image.
     */
    public final SimpleDraweeView mailSentImage;

    public final MaterialButton retryButton;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView titleText;

    private OopsErrorBinding(ConstraintLayout rootView, View backgroundCircleGradient,
      View centerAnchor, AppCompatImageView closeButton, Guideline guide1,
      SimpleDraweeView mailSentImage, MaterialButton retryButton, AppCompatTextView subtitleText,
      AppCompatTextView titleText) {
        this.rootView = rootView;
        this.backgroundCircleGradient = backgroundCircleGradient;
        this.centerAnchor = centerAnchor;
        this.closeButton = closeButton;
        this.guide1 = guide1;
        this.mailSentImage = mailSentImage;
        this.retryButton = retryButton;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static OopsErrorBinding inflate(LayoutInflater inflater,
        ViewGroup parent, boolean attachToParent) {
        // Inflated with attach set to false so parent only supplies layout params; the root joins
        // parent through addView only when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.oops_error_fragment_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The order of lookups decides which id is reported when several are missing:
     * background_circle_gradient is checked first and title_text last.
     */
    public static OopsErrorBinding bind(View rootView) {
        int id;
        // Any missing child breaks out to the error below with its id.
        missingId: {
            id = R.id.background_circle_gradient;
            View backgroundCircleGradient = ViewBindings.findChildViewById(rootView, id);
            if (backgroundCircleGradient == null) {
                break missingId;
            }

            id = R.id.center_anchor;
            View centerAnchor = ViewBindings.findChildViewById(rootView, id);
            if (centerAnchor == null) {
                break missingId;
            }

            id = R.id.close_button;
            AppCompatImageView closeButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.guide1;
            // A view under guide1 that is not a Guideline fails here with ClassCastException
            // rather than the missing-view error.
            Guideline guide1 = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guide1 == null) {
                break missingId;
            }

            id = R.id.mail_sent_image;
            SimpleDraweeView mailSentImage = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
            if (mailSentImage == null) {
                break missingId;
            }

            id = R.id.retry_button;
            MaterialButton retryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.title_text;
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root is cast only after every child is found, so a root that is not a
            // ConstraintLayout fails with ClassCastException instead of the missing-view error.
            return new OopsErrorBinding((ConstraintLayout) rootView, backgroundCircleGradient,
                centerAnchor, closeButton, guide1, mailSentImage, retryButton, subtitleText,
                titleText);
        }
        // Example: if close_button is the first id not found, the earlier two lookups succeed, id
        // stays R.id.close_button, and the message ends with its "package:id/close_button"
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
