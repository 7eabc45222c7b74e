/*
 * Holds the single MaterialSwitch found under execution_switcher inside a FrameLayout root.
 * inflate creates the layout, optionally adds it to parent, and calls bind. bind returns the
 * holder or throws NullPointerException naming execution_switcher when the switch is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.server.auditor.ssh.client.R;

public final class SwitchExecutorBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final MaterialSwitch executionSwitcher;

    private SwitchExecutorBinding(@NonNull FrameLayout rootView, @NonNull MaterialSwitch executionSwitcher) {
        this.rootView = rootView;
        this.executionSwitcher = executionSwitcher;
    }

    @NonNull
    public FrameLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static SwitchExecutorBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.execution_switcher;
            MaterialSwitch executionSwitcher = ViewBindings.findChildViewById(rootView, id);
            if (executionSwitcher != null) {
                // The root must be a FrameLayout, or this cast throws ClassCastException even
                // though the switch was found.
                return new SwitchExecutorBinding((FrameLayout) rootView, executionSwitcher);
            }
        }
        // id is assigned only once, so reaching here always means execution_switcher was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SwitchExecutorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent set to true requires a non-null parent, because addView is called on it.
        View root = inflater.inflate(R.layout.switch_executor_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
