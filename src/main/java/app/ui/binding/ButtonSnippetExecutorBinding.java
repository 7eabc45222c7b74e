/*
 * Gives typed access to the two buttons of a snippet-run layout whose root is a FrameLayout.
 * inflate creates the view and hands it to bind. bind looks up both buttons by id and throws,
 * naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding for the {@link R.layout#button_snippet_executor_layout
 * button_snippet_executor_layout.xml} layout file.
 */
public final class ButtonSnippetExecutorBinding {
    /**
     * Same object as rootLayout; exposed only through getRoot.
     */
    private final FrameLayout rootView;

    public final FrameLayout rootLayout;

    public final MaterialButton restorePreviousSelectionButton;

    public final MaterialButton runSnippetButton;

    private ButtonSnippetExecutorBinding(FrameLayout rootView,
            FrameLayout rootLayout,
            MaterialButton restorePreviousSelectionButton,
            MaterialButton runSnippetButton) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.restorePreviousSelectionButton = restorePreviousSelectionButton;
        this.runSnippetButton = runSnippetButton;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Passing false to the inflater and adding the view afterwards keeps the inflated layout as
     * the view that bind receives; parent still supplies layout parameters when non-null, and must
     * be non-null if attachToParent is true.
     */
    public static ButtonSnippetExecutorBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.button_snippet_executor_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ButtonSnippetExecutorBinding bind(View rootView) {
        FrameLayout rootLayout = (FrameLayout) rootView;
        int id;
        // Lookups run in a fixed order, restore button first and then run button; if both are
        // missing, only the restore id is reported because the block exits at the first null.
        missingId: {
            id = R.id.restore_previous_selection;
            MaterialButton restorePreviousSelectionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (restorePreviousSelectionButton == null) {
                break missingId;
            }
            id = R.id.run_snippet;
            MaterialButton runSnippetButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (runSnippetButton == null) {
                break missingId;
            }

            return new ButtonSnippetExecutorBinding((FrameLayout) rootView, rootLayout,
                    restorePreviousSelectionButton, runSnippetButton);
        }
        // id still holds the value set just before the failing lookup, and getResourceName turns
        // it into a readable name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
