package sidepanel;

import android.view.View;
import android.view.ViewGroup;

import tabs.CommandTab;

/**
 * What the terminal's side panel asks of its owner: the panels it shows by type, and the drawer
 * its view is attached to.
 */
public interface SidePanelManager {
    /** The panels the side panel shows. */
    enum SidePanelType {
        Snippets,
        Sftp,
        QC
    }

    /** A new panel of the type. */
    CommandTab createPanel(SidePanelType panel);

    /** Joins the panel's view to the drawer's container. */
    void attach(ViewGroup container, View rootView);

    /** Fits the container to the screen once a panel is shown. */
    void updateLayout();

    /** The panel shown when none is asked for. */
    SidePanelType getCurrentPanel();
}
