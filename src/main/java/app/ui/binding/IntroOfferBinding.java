/*
 * Holds typed references to the views of the introductory_offer_before_survey_screen layout: four
 * guidelines, a title, a description, a success image and a start setup button inside a
 * ConstraintLayout root. inflate creates the tree and passes its root to bind. bind resolves each
 * of the eight required children in turn and throws as soon as one is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class IntroOfferBinding {
    /**
     * Private and returned by getRoot typed as ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    public final Guideline bottomGuide;

    public final TextView description;

    public final Guideline endGuide;

    public final Guideline startGuide;

    public final MaterialButton startSetupButton;

    public final AppCompatImageView successImage;

    public final TextView title;

    public final Guideline topGuide;

    private IntroOfferBinding(
            ConstraintLayout rootView,
            Guideline bottomGuide,
            TextView description,
            Guideline endGuide,
            Guideline startGuide,
            MaterialButton startSetupButton,
            AppCompatImageView successImage,
            TextView title,
            Guideline topGuide) {
        this.rootView = rootView;
        this.bottomGuide = bottomGuide;
        this.description = description;
        this.endGuide = endGuide;
        this.startGuide = startGuide;
        this.startSetupButton = startSetupButton;
        this.successImage = successImage;
        this.title = title;
        this.topGuide = topGuide;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * parent must be non-null when attachToParent is true, because the attach step calls
     * parent.addView.
     */
    public static IntroOfferBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        int inflatedId = R.layout.introductory_offer_before_survey_screen;
        // Passing false keeps inflate from attaching the root, so the returned view is the layout
        // root that bind expects rather than parent.
        View root = inflater.inflate(inflatedId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in a fixed order and search only below view, so the first absent ID decides the
     * error message.
     */
    public static IntroOfferBinding bind(View view) {
        int id;
        // Any missing view leaves the block so its resource name can be reported.
        missingId:
        {
            id = R.id.bottom_guide;
            Guideline bottomGuide = ((Guideline) ViewBindings.findChildViewById(view, id));
            if (bottomGuide == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = ((TextView) ViewBindings.findChildViewById(view, id));
            if (description == null) {
                break missingId;
            }

            id = R.id.end_guide;
            Guideline endGuide = ((Guideline) ViewBindings.findChildViewById(view, id));
            if (endGuide == null) {
                break missingId;
            }

            id = R.id.start_guide;
            Guideline startGuide = ((Guideline) ViewBindings.findChildViewById(view, id));
            if (startGuide == null) {
                break missingId;
            }

            id = R.id.start_setup_button;
            MaterialButton startSetupButton = ((MaterialButton) ViewBindings.findChildViewById(view, id));
            if (startSetupButton == null) {
                break missingId;
            }

            id = R.id.success_image;
            AppCompatImageView successImage = ((AppCompatImageView) ViewBindings.findChildViewById(view, id));
            if (successImage == null) {
                break missingId;
            }

            // This ID is read from another package's R class; only its int value matters for the
            // search.
            id = com.amazonaws.services.s3.R.id.title;
            TextView title = ((TextView) ViewBindings.findChildViewById(view, id));
            if (title == null) {
                break missingId;
            }

            id = R.id.top_guide;
            Guideline topGuide = ((Guideline) ViewBindings.findChildViewById(view, id));
            if (topGuide == null) {
                break missingId;
            }

            // The bound view must be a ConstraintLayout, otherwise this cast throws
            // ClassCastException.
            return new IntroOfferBinding((ConstraintLayout) view, bottomGuide, description, endGuide,
                    startGuide, startSetupButton, successImage, title, topGuide);
        }
        // Worked case: with every view present except top_guide, all seven earlier lookups pass,
        // id holds R.id.top_guide, and the message names it.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
