package app.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.talmelio.ui.MenuController;

public abstract class BaseFragment extends Fragment {

    protected MenuController controller;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The menu controller is created and shown before the view is built, once per
        // onCreateView, so each view recreation attaches a fresh controller to the activity.
        initController();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected void initController() {
        controller = new MenuController();
        controller.attachActivity(requireActivity());
        controller.show();
    }

    /**
     * For screens that build their own view in onCreateView instead of calling this class's: sets
     * the menu controller up as onCreateView does and hands the view back to be returned.
     */
    protected View wrapContentView(View content) {
        initController();
        return content;
    }
}
