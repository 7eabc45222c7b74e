/*
 * Gives typed access to the children of an already inflated progress row; bind is the only entry
 * point. bind looks up the description text, three guidelines, an included icon-and-title item and
 * the progress bar in a fixed order. It wraps the included item with IconTitleItemBinding before
 * the remaining lookups, then returns a holder or throws naming the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.server.auditor.ssh.client.R;

public final class ProgressItemBinding {
    public final AppCompatTextView description;
    public final Guideline endGuide;
    /**
     * Holds a binding for the included row, not its root view.
     */
    public final IconTitleItemBinding keyItem;
    public final ProgressBar progressBar;
    private final ConstraintLayout rootView;
    public final Guideline startGuide;
    public final Guideline topGuide;

    private ProgressItemBinding(ConstraintLayout rootView, AppCompatTextView description, Guideline endGuide, IconTitleItemBinding keyItem, ProgressBar progressBar, Guideline startGuide, Guideline topGuide) {
        this.rootView = rootView;
        this.description = description;
        this.endGuide = endGuide;
        this.keyItem = keyItem;
        this.progressBar = progressBar;
        this.startGuide = startGuide;
        this.topGuide = topGuide;
    }

    public ConstraintLayout getRootView() {
        return this.rootView;
    }

    /**
     * rootView must be a ConstraintLayout whose descendants carry all six ids. findChildViewById
     * searches only beneath rootView, so the root itself never satisfies a lookup.
     */
    public static ProgressItemBinding bind(View rootView) {
        // id tracks the view looked up last so a missing one can be reported
        int id = R.id.description;
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.description);
        if (appCompatTextView != null) {
            id = R.id.end_guide;
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.end_guide);
            if (guideline != null) {
                id = R.id.key_item;
                View findChildViewById = ViewBindings.findChildViewById(rootView, R.id.key_item);
                if (findChildViewById != null) {
                    // The included view is bound as soon as it is found, before progress_bar,
                    // start_guide and top_guide are checked.
                    IconTitleItemBinding bind = IconTitleItemBinding.bind(findChildViewById);
                    id = R.id.progress_bar;
                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progress_bar);
                    if (progressBar != null) {
                        id = R.id.start_guide;
                        Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(rootView, R.id.start_guide);
                        if (guideline2 != null) {
                            id = R.id.top_guide;
                            Guideline guideline3 = (Guideline) ViewBindings.findChildViewById(rootView, R.id.top_guide);
                            if (guideline3 != null) {
                                return new ProgressItemBinding((ConstraintLayout) rootView, appCompatTextView, guideline, bind, progressBar, guideline2, guideline3);
                            }
                        }
                    }
                }
            }
        }
        // For example, with description and end_guide present but key_item missing, id is key_item
        // here and the last three views are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
