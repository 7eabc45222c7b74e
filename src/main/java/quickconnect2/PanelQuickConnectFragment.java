/*
 * Adapts the quick-connect screen for a side panel. The input is not auto-focused but gets focus
 * when its tab is shown, and suggestions are always shown. Loading events are dropped, and the
 * activity's tab layout stays hidden from onStart until onStop. The first resume also shows the
 * initial progress view and posts a SettingsHolder to the ServiceHolder service.
 */
package quickconnect2;

import android.view.View;

import app.ui.ServiceHolder;
import app.terminal.ai.SettingsHolder;

import com.server.auditor.ssh.client.R;

public class PanelQuickConnectFragment extends quickconnect.QuickConnectFragment {
    private boolean firstResume = true;

    @Override
    protected boolean shouldAutoFocus() {
        // The parent's result is discarded; any side effects of the parent call remain.
        super.shouldAutoFocus();
        return false;
    }

    @Override
    protected boolean shouldShowSuggestions() {
        super.shouldShowSuggestions();
        return true;
    }

    /**
     * Empty override, so this fragment posts no loading state changes.
     */
    @Override
    protected void postLoadingEvent(boolean isLoading) {
    }

    @Override
    public void onTabShown() {
        super.onTabShown();
        if (this.input != null) {
            this.input.requestFocus();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume shows the initial progress view and posts
        // SettingsHolder. Later resumes skip both.
        if (this.firstResume) {
            getView().findViewById(R.id.quick_connect_initial_progress_view).setVisibility(View.VISIBLE);
            ServiceHolder.getService().post(new SettingsHolder());
        }
        this.firstResume = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Hides the activity's tab layout while started. onStop restores it
        // before calling super.onStop.
        getActivity().findViewById(R.id.tabLayout).setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        getActivity().findViewById(R.id.tabLayout).setVisibility(View.VISIBLE);
        super.onStop();
    }
}
