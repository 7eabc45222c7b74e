/*
 * Drives the terminal's side drawer: it builds a panel's CommandTab by SidePanelType, binds a
 * drawer toggle to the activity toolbar, and widens the panel container on tablets. attach stores
 * the container, so updateLayout has no effect before it. The session id and connection are set
 * from outside and read by panel builders through this controller. Opening the drawer with a
 * session id set posts both as a PanelSelection.
 */
package app.terminal.panel;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import app.assistant.SnippetPanelPresenter;
import app.ui.ServiceHolder;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.connections.Connection;

import tabs.CommandTab;
import sidepanel.SidePanelManager;

import quickconnect2.QcPanelBuilder;
import sftp.SftpPanelBuilder;

public class SidePanelController implements SidePanelManager {
    private Context context;

    private DrawerLayout.DrawerListener drawerListener;
    private DrawerLayout drawerLayout;
    private ViewGroup panelContainer;
    private View.OnClickListener clickListener;

    /**
     * Null until setSessionId is called; getSessionId unboxes it to int, so it requires a value
     * first.
     */
    private Integer sessionId;
    private Connection connection;

    public SidePanelController(Context context, View.OnClickListener clickListener, DrawerLayout view, DrawerLayout.DrawerListener drawerListener) {
        this.context = context;
        this.clickListener = clickListener;
        this.drawerListener = drawerListener;
        this.drawerLayout = view;
    }

    /**
     * Phones hide the tab layout, then the toolbar becomes the activity's support action bar with
     * the up arrow shown; context must be an AppCompatActivity for these casts.
     */
    private Toolbar setupToolbar(View view) {
        if (!context.getResources().getBoolean(R.bool.isTablet)) {
            view.findViewById(R.id.tabLayout).setVisibility(View.GONE);
        }

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);

        ((AppCompatActivity) context).setSupportActionBar(toolbar);

        ActionBar actionBar = ((AppCompatActivity) context).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.show();
        }

        return toolbar;
    }

    /**
     * The toggle forwards closed, opened and state-change events to drawerListener after its own
     * handling. Its indicator is disabled, so toolbar navigation clicks go to clickListener
     * instead of toggling the drawer.
     */
    private ActionBarDrawerToggle createDrawerToggle(View view) {
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                (Activity) context,
                drawerLayout,
                setupToolbar(view),
                0,
                0) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                drawerListener.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                drawerListener.onDrawerOpened(drawerView);

                // Posted only once a session id is set; the connection may still be null.
                if (sessionId != null)
                    ServiceHolder.getService().post(new PanelSelection(sessionId, connection));
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
                drawerListener.onDrawerStateChanged(newState);
            }
        };
        toggle.setDrawerIndicatorEnabled(false);
        toggle.setToolbarNavigationClickListener(clickListener);

        return toggle;
    }


    @Override
    public CommandTab createPanel(SidePanelType panel) {
        CommandTab result;

        // Snippets, Sftp and QC each use their own builder, passed this controller; any other type
        // yields null.
        switch (panel) {
            case Snippets:
                result = new SnippetPanelPresenter().createSidePanel(this);
                break;
            case Sftp:
                result = new SftpPanelBuilder().build(this);
                break;
            case QC:
                result = new QcPanelBuilder().createQuickConnectFragment(this);
                break;
            default:
                result = null;
        }

        return result;
    }

    @Override
    public void attach(ViewGroup container, View rootView) {
        // setDrawerListener replaces any earlier listener, so each attach rewires the drawer to a
        // fresh toggle.
        drawerLayout.setDrawerListener(createDrawerToggle(rootView));
        panelContainer = container;
        updateLayout();
    }

    @Override
    public void updateLayout() {
        // Only tablets resize, and only after attach has set the container. getDimension returns
        // pixels and the cast truncates, e.g. 320.6 becomes 320. setRight applies the width at
        // once rather than waiting for the next layout pass.
        if (context.getResources().getBoolean(R.bool.isTablet) && panelContainer != null) {
            int width = (int) context.getResources().getDimension(R.dimen.side_panel_width);

            ViewGroup.LayoutParams panelParams = panelContainer.getLayoutParams();
            panelParams.width = width;
            drawerLayout.updateViewLayout(panelContainer, panelParams);
            panelContainer.setRight(panelContainer.getLeft() + width);
        }
    }

    @Override
    public SidePanelType getCurrentPanel() {
        // Always Snippets, so a caller passing null to showPanel with this manager gets the
        // snippets panel.
        return SidePanelType.Snippets;
    }

    public Connection getConnection() {
        return connection;
    }

    public void setConnection(Connection connection) {
        this.connection = connection;
    }

    public Context getContext() {
        return context;
    }

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(Integer sessionId) {
        this.sessionId = sessionId;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }
}
