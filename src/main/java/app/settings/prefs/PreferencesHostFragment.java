/*
 * Hosts PreferencesFragment inside a background layout built by wrapWithBackground; once the view
 * exists, the settings fragment is placed into its content_frame through the child fragment
 * manager. The toolbar title is delegated to the child fragment.
 */
package app.settings.prefs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.server.auditor.ssh.client.R;

import base.BaseFragment2;

import app.view.common.ItemTypeProvider;

public class PreferencesHostFragment extends BaseFragment2 implements ItemTypeProvider {

    /**
     * One child instance per host, created with the host and reused each time the view is created.
     */
    private final PreferencesFragment settingsFragment = new PreferencesFragment();

    @Override
    public int getItemViewType() {
        return settingsFragment.getItemViewType();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // container is dereferenced, so this fragment must be added with a parent view.
        return wrapWithBackground(new FrameLayout(container.getContext()),R.layout.base_scroll_fragment_with_bg,
                R.dimen.layout_util_no_top_margin);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // replace keeps a single settings fragment in content_frame even when the view is created
        // again.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.content_frame, settingsFragment)
                .commit();
    }
}
