package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.server.auditor.ssh.client.R;

import app.talmelio.ui.MenuController;

/**
 * A screen that may set its content on a background of its own; by default the content stands
 * as it is. Its bottom bar and action button are driven through {@link #toolbar}, set up by
 * {@link #setupToolbar()} once the view is made.
 */
public abstract class BaseFragment2 extends Fragment {

    protected MenuController toolbar;

    protected View wrapInBackground(View content) {
        return content;
    }

    /**
     * Sets the content in the content frame of the given background layout, the frame's top
     * margin the given dimension.
     */
    protected View wrapWithBackground(View content, int layoutRes, int topMarginRes) {
        View background = LayoutInflater.from(content.getContext()).inflate(layoutRes, null, false);
        ViewGroup frame = background.findViewById(R.id.content_frame);
        frame.addView(content);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) frame.getLayoutParams();
        params.topMargin = getResources().getDimensionPixelSize(topMarginRes);
        frame.setLayoutParams(params);
        return background;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (toolbar != null) {
            toolbar.refresh();
        }
    }

    /** Attaches the bar's controller to the activity; screens add their menu and action. */
    protected void setupToolbar() {
        toolbar = new MenuController();
        toolbar.attachActivity(requireActivity());
        toolbar.setIsResumedProvider(this::isResumed);
    }
}
