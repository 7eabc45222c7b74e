/*
 * Fragment hosting the terminal side panel. It attaches the SidePanelManager to the activity's
 * navigation view and swaps the chosen panel's CommandTab into content_frame as a child fragment.
 * setSidePanelManager must be called before onCreateView for the attach, and before showPanel for
 * anything to appear. Selection callbacks go to the current panel and do nothing while none
 * exists.
 */
package app.terminal.panel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.analytics.Analytics;
import app.analytics.AvoEvents;
import app.view.common.ItemSelectionCallback;

import com.server.auditor.ssh.client.R;

import tabs.CommandTab;
import sidepanel.SidePanelManager;
import sidepanel.SidePanelManager.SidePanelType;

import timber.log.Timber;

public class TerminalSidePanelFragment extends Fragment implements ItemSelectionCallback {
    private SidePanelType currentPanel;
    private SidePanelManager sidePanelManager;
    private ActionBar actionBar;

    private CommandTab contentPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.terminal_side_panel_layout, container, false);

        // Without a manager the layout is still returned, but the drawer is never attached.
        if (sidePanelManager != null) {
            ViewGroup viewGroup = (ViewGroup) requireActivity().findViewById(R.id.terminal_side_panel_navigation_view);
            sidePanelManager.attach(viewGroup, rootView);
        }
        actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            // The title stays blank until a panel supplies one; tablets also drop the up arrow.
            actionBar.setTitle("");

            if (getResources().getBoolean(R.bool.isTablet)) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
        }

        getActivity().invalidateOptionsMenu();
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        getActivity().findViewById(R.id.tabLayout).setVisibility(View.VISIBLE);
    }

    @Override
    public void onStop() {
        getActivity().findViewById(R.id.tabLayout).setVisibility(View.GONE);
        super.onStop();
    }

    /**
     * Re-shows currentPanel, which is a no-op unless it is Sftp or no panel exists yet; with none
     * yet, currentPanel is null and the manager's current panel opens.
     */
    public void reselectPanel() {
        showPanel(currentPanel);
    }

    /**
     * Returns true only when a new panel was created and shown. Null means the manager's current
     * panel. Reselecting the shown panel does nothing, except Sftp, which is rebuilt:
     * showPanel(Snippets) twice creates one presenter, while showPanel(Sftp) twice creates two.
     */
    public boolean showPanel(SidePanelType panel) {
        if (sidePanelManager == null) {
            Timber.w("mSidePanelManager == null");
            return false;
        }

        if (panel == null)
            panel = sidePanelManager.getCurrentPanel();

        if (panel == currentPanel && panel != SidePanelType.Sftp && contentPresenter != null)
            return false;

        // The presenter must be non-null and a Fragment, since it is cast for the transaction and
        // its title is read below.
        contentPresenter = sidePanelManager.createPanel(panel);
        currentPanel = panel;

        getChildFragmentManager().beginTransaction().replace(R.id.content_frame, (Fragment) contentPresenter).commit();

        // Reapplies the tablet panel width and rebuilds the options menu for the new panel.
        sidePanelManager.updateLayout();
        getActivity().invalidateOptionsMenu();

        if (actionBar != null) {
            actionBar.setTitle(getString(contentPresenter.getTitleResId()));

            if (getActivity().getResources().getBoolean(R.bool.isTablet)) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
        }

        Analytics.getInstance().reportMenuMode(AvoEvents.MenuMode.TERMINAL);


        return true;
    }

    public void setSidePanelManager(SidePanelManager sidePanelManager) {
        this.sidePanelManager = sidePanelManager;
    }

    @Override
    public void exitSelectionMode() {
        if (contentPresenter != null) {
            contentPresenter.exitSelectionMode();
        }
    }

    @Override
    public boolean canSelectItem(int position) {
        return contentPresenter != null && contentPresenter.canSelectItem(position);
    }

    @Override
    public void clearSelection() {
        if (contentPresenter != null) {
            contentPresenter.clearSelection();
        }
    }
}
