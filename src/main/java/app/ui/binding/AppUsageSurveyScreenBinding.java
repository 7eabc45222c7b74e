/*
 * Holds typed references to the views of the app usage survey layout so callers can use them
 * without repeated lookups. inflate builds the layout from R.layout.app_usage_survey_screen,
 * optionally adds it to a parent, and hands the root to bind; bind can also be called directly on
 * a root that already exists. bind looks up fourteen child views by id, stops at the first one it
 * cannot find, and only calls the private constructor once all are found, so every public field of
 * a returned instance is non-null. All fields are final, so an instance always refers to the one
 * view tree it was bound to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.server.auditor.ssh.client.R;

/**
 * Contains all the views of the app usage survey screen.
 */
public final class AppUsageSurveyScreenBinding {

    /**
     * Root of the bound tree: the same object that was passed to bind, after a cast to
     * ConstraintLayout. It stays private and is exposed through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /** The bottom divider. */
    @NonNull
    public final View bottomDivider;

    /** The helper element used to define the bottom bound of content area. */
    @NonNull
    public final Guideline bottomGuide;

    /** The continue button. */
    @NonNull
    public final MaterialButton continueButton;

    /** The radio button for the education option. */
    @NonNull
    public final MaterialRadioButton educationRadioButton;

    /** The helper element used to define the end bound of content area. */
    @NonNull
    public final Guideline endGuide;

    /** The helper element used to define the inner bottom bound. */
    @NonNull
    public final Guideline innerBottomGuide;

    /** The helper element used to define the inner end bound. */
    @NonNull
    public final Guideline innerEndGuide;

    /** The helper element used to define the inner start bound. */
    @NonNull
    public final Guideline innerStartGuide;

    /** The radio button for the personal option. */
    @NonNull
    public final MaterialRadioButton personalRadioButton;

    /** The radio group holding the survey options. */
    @NonNull
    public final RadioGroup questionsFlow;

    /** The skip button. */
    @NonNull
    public final MaterialButton skipButton;

    /** The helper element used to define the start bound of content area. */
    @NonNull
    public final Guideline startGuide;

    /** The screen title. */
    @NonNull
    public final TextView title;

    /** The radio button for the work option. */
    @NonNull
    public final MaterialRadioButton workRadioButton;

    /**
     * Private, so instances come only from bind, which passes a view it has already found for
     * every argument; the constructor itself checks nothing.
     */
    private AppUsageSurveyScreenBinding(@NonNull ConstraintLayout rootView,
            @NonNull View bottomDivider, @NonNull Guideline bottomGuide,
            @NonNull MaterialButton continueButton,
            @NonNull MaterialRadioButton educationRadioButton, @NonNull Guideline endGuide,
            @NonNull Guideline innerBottomGuide, @NonNull Guideline innerEndGuide,
            @NonNull Guideline innerStartGuide,
            @NonNull MaterialRadioButton personalRadioButton, @NonNull RadioGroup questionsFlow,
            @NonNull MaterialButton skipButton, @NonNull Guideline startGuide,
            @NonNull TextView title,
            @NonNull MaterialRadioButton workRadioButton) {
        this.rootView = rootView;
        this.bottomDivider = bottomDivider;
        this.bottomGuide = bottomGuide;
        this.continueButton = continueButton;
        this.educationRadioButton = educationRadioButton;
        this.endGuide = endGuide;
        this.innerBottomGuide = innerBottomGuide;
        this.innerEndGuide = innerEndGuide;
        this.innerStartGuide = innerStartGuide;
        this.personalRadioButton = personalRadioButton;
        this.questionsFlow = questionsFlow;
        this.skipButton = skipButton;
        this.startGuide = startGuide;
        this.title = title;
        this.workRadioButton = workRadioButton;
    }

    /**
     * Returns the layout root. When inflate was called with attachToParent false, the caller must
     * add this view to a hierarchy itself before it can be shown.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * parent is given to the inflater with attach set to false, so the root gets layout parameters
     * suited to parent without being attached. Attaching is then done by hand only when asked. If
     * attachToParent is true and parent is null, parent.addView throws NullPointerException.
     */
    @NonNull
    public static AppUsageSurveyScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.app_usage_survey_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The newly inflated root goes through the same checks as any other root. A layout that
        // lacks a required id fails here, possibly after the root has already been added to
        // parent.
        return bind(root);
    }

    /**
     * Binds the required child views of the given root, throwing if any of them is missing.
     */
    @NonNull
    public static AppUsageSurveyScreenBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so when a lookup returns null it still holds the failing
        // id and the code after the nested checks can name it. Lookups follow the alphabetical
        // order of the field names, and that order decides which id is reported when several are
        // missing: if both continue_button and skip_button are absent, the message names
        // continue_button.
        int id = R.id.bottom_divider;
        // findChildViewById searches the children of rootView and their subtrees, not rootView
        // itself, and returns null when no view carries the id. The result type comes from the
        // variable, so a view of another class fails with ClassCastException rather than the
        // missing-view error.
        View bottomDivider = ViewBindings.findChildViewById(rootView, id);
        if (bottomDivider != null) {
            id = R.id.bottom_guide;
            Guideline bottomGuide = ViewBindings.findChildViewById(rootView, id);
            if (bottomGuide != null) {
                id = R.id.continue_button;
                MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
                if (continueButton != null) {
                    id = R.id.education_radio_button;
                    MaterialRadioButton educationRadioButton = ViewBindings.findChildViewById(rootView, id);
                    if (educationRadioButton != null) {
                        id = R.id.end_guide;
                        Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
                        if (endGuide != null) {
                            id = R.id.inner_bottom_guide;
                            Guideline innerBottomGuide = ViewBindings.findChildViewById(rootView, id);
                            if (innerBottomGuide != null) {
                                id = R.id.inner_end_guide;
                                Guideline innerEndGuide = ViewBindings.findChildViewById(rootView, id);
                                if (innerEndGuide != null) {
                                    id = R.id.inner_start_guide;
                                    Guideline innerStartGuide = ViewBindings.findChildViewById(rootView, id);
                                    if (innerStartGuide != null) {
                                        id = R.id.personal_radio_button;
                                        MaterialRadioButton personalRadioButton = ViewBindings.findChildViewById(rootView, id);
                                        if (personalRadioButton != null) {
                                            id = R.id.questions_flow;
                                            RadioGroup questionsFlow = ViewBindings.findChildViewById(rootView, id);
                                            if (questionsFlow != null) {
                                                id = R.id.skip_button;
                                                MaterialButton skipButton = ViewBindings.findChildViewById(rootView, id);
                                                if (skipButton != null) {
                                                    id = R.id.start_guide;
                                                    Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
                                                    if (startGuide != null) {
                                                        // Unlike the other ids, this one is read from a
                                                        // different R class. The lookup compares only the
                                                        // integer value, so the layout's title view must
                                                        // carry that same value.
                                                        id = com.amazonaws.services.s3.R.id.title;
                                                        TextView title = ViewBindings.findChildViewById(rootView, id);
                                                        if (title != null) {
                                                            id = R.id.work_radio_button;
                                                            MaterialRadioButton workRadioButton = ViewBindings.findChildViewById(rootView, id);
                                                            if (workRadioButton != null) {
                                                                // Reached only when all fourteen lookups succeeded.
                                                                // The cast throws ClassCastException if rootView is
                                                                // not a ConstraintLayout.
                                                                return new AppUsageSurveyScreenBinding((ConstraintLayout) rootView, bottomDivider, bottomGuide, continueButton, educationRadioButton, endGuide, innerBottomGuide, innerEndGuide, innerStartGuide, personalRadioButton, questionsFlow, skipButton, startGuide, title, workRadioButton);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only through a failed lookup. getResourceName turns the integer id into its full
        // resource name, such as <package>:id/skip_button, so the message shows which view the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here instead of returning null means callers never receive a partly bound
        // instance.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
