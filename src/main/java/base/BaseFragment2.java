package base;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * A screen that may set its content on a background of its own; by default the content stands
 * as it is.
 */
public abstract class BaseFragment2 extends Fragment {

    protected View wrapInBackground(View content) {
        return content;
    }
}
