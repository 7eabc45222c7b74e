/*
 * Builds the rows of the home screen widget list: running terminal sessions first, then every
 * saved host in the user's chosen sort order. onDataSetChanged rebuilds the items list from the
 * session manager and the hosts database on a helper thread and waits for it, and the count and
 * view callbacks then read that list. Each row's layout follows the current theme id. Each row's
 * click extras say whether a session or a host was tapped, or whether a session's close button was
 * pressed. When the widget preference is off, the list stays empty.
 */
package widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import comparators.HostAliasComparator;
import comparators.HostInteractionComparator;

import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.app.TermiusStorage;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.Host;

import app.di.KeyValueRepository;
import app.di.ServiceLocator;
import app.groups.HostSorter;
import app.sync.ConnectionTagFormatter;
import app.hosts.config.HostConfigResolver;
import app.connections.icons.OsIconResolver;
import bitmap.util.BitmapUtils;
import app.ui.ThemeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.util.SortOrder;

public class WidgetRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {

    private Context context;
    private KeyValueRepository preferences;
    private ConnectionTagFormatter subtitleFormatter;
    //list of terminals and hosts on home screen widget
    private List<WidgetListItem> items = new ArrayList<WidgetListItem>();

    /**
     * Maps each SortOrder to its host comparator; a sort type with no entry here makes
     * getComparator return null.
     */
    private static final Map sortComparators = new HashMap();

    static {
        sortComparators.put(SortOrder.ByName, new HostAliasComparator());
        sortComparators.put(SortOrder.ByDate, new HostInteractionComparator());
    }

    public WidgetRemoteViewsFactory(Context context){
        ThemeUtils.applyTheme(context, TermiusStorage.getInstance().getThemeId());
        this.context = context;
        this.preferences = AppStorage.getInstance().getPreferences();
        this.subtitleFormatter = new ConnectionTagFormatter();
    }

    @Override
    public void onCreate() {
       //do nothing
    }

    @Override
    public void onDataSetChanged() {
        //get widget enabled state, by default it is disabled
        boolean isHomeScreenWidgetUsed = preferences.getBoolean("is_widget_enabled", false);
        if (isHomeScreenWidgetUsed) {
            // Cleared before the loader starts, so the loader appends to an empty list: terminal
            // rows first, then host rows.
            items.clear();
            // Fetched on the calling thread, and the same list object is handed to both populate
            // steps for the terminal rows and the host active counts.
            final List activeConnections = SessionManager.getInstance().getActiveTerminalConnection();
            Thread connectionsLoader = new Thread() {
                @Override
                public void run() {
                    populateConnections(activeConnections);
                    populateHosts(activeConnections);
                }
            };
            connectionsLoader.start();

            try {
                // join blocks this callback until both populate steps finish, and the items the
                // loader wrote are visible here afterwards. An interrupt ends the wait early and
                // is ignored, so the list may then be only partly filled.
                connectionsLoader.join();
            } catch (InterruptedException ignored) {
            }
        } else {
            items.clear();
        }
    }

    private void populateConnections(List activeConnections){
        // A null session list gives no terminal rows and no Terminals header.
        if (activeConnections == null)
            return;
        boolean isHeaderVisible = true;
        Iterator connectionIterator = activeConnections.iterator();
        while (connectionIterator.hasNext()) {
            ActiveConnection connection = (ActiveConnection) connectionIterator.next();
            // The id is narrowed to int here; this int is what the click extras for the row carry.
            int terminalNumber = (int) connection.getId();
            WidgetListItem listItem = new WidgetListItem();
            if(!TextUtils.isEmpty(connection.getAlias())) {
                listItem.setTitle(connection.getAlias());
            } else {
                listItem.setTitle(connection.getHost());
            }

            // Every stored host is scanned for each session; if no host id matches, the row has no
            // icon and getViewAt leaves its image unset.
            Iterator hostIterator = ServiceLocator.getInstance().getHostsDbAdapter().getItemsForBaseAdapter().iterator();
            while (hostIterator.hasNext()) {
                Host host = (Host) hostIterator.next();
                HostConfigResolver.applyGroupDefaults(host);
                if(connection.getHostId() != null && connection.getHostId().equals(host.getId())) {
                    /* Set icon by os type */
                    listItem.setIcon(OsIconResolver.Companion.getIcon(host.getOsModelType(), this.context));
                }
            }
            listItem.setItemType(WidgetListItem.ItemType.Terminals);
            listItem.setConnection(connection);
            listItem.setItemId(terminalNumber);
            // Only the first row of the section shows the header; the flag is cleared after one
            // use.
            if (isHeaderVisible) {
                listItem.setHeaderVisible(true);
                isHeaderVisible = false;
            }
            items.add(listItem);
        }
    }

    private void populateHosts(List activeConnections){
        List<Host> hosts = ServiceLocator.getInstance().getHostsDbAdapter().getItemsForBaseAdapter();
        // Uses the comparator chosen by the saved sort preference; see getComparator.
        Collections.sort(hosts, getComparator());
        boolean isHeaderVisible = true;
        Iterator hostsIterator = hosts.iterator();
        while (hostsIterator.hasNext()) {
            Host host = (Host) hostsIterator.next();
            WidgetListItem listItem = new WidgetListItem();
            HostConfigResolver.applyGroupDefaults(host);
            String title = host.getAlias();
            if (TextUtils.isEmpty(host.getAlias())) {
                title = host.getHost();
            }
            listItem.setTitle(title);
            listItem.setConnection(host);
            listItem.setItemType(WidgetListItem.ItemType.Hosts);
            if (isHeaderVisible){
                listItem.setHeaderVisible(true);
                isHeaderVisible = false;
            }
            // Example: with two sessions whose host id equals this host's id, the count goes 1
            // then 2 and the subtitle ends as "Active: 2".
            boolean isHostActive = false;
            listItem.setActiveCount(0);
            if (activeConnections != null) {
                Iterator attachedSessionsIterator = activeConnections.iterator();
                while (attachedSessionsIterator.hasNext()) {
                    ActiveConnection attachedSession = (ActiveConnection) attachedSessionsIterator.next();
                   //compare attached sessions to host
                    if (attachedSession.getHostId() != null && attachedSession.getHostId().equals(listItem.getConnection().getId())) {
                        listItem.setIcon(OsIconResolver.Companion.getIcon(host.getOsModelType(), this.context));
                        isHostActive = true;
                        listItem.setActiveCount(listItem.getActiveCount() + 1);
                        listItem.setSubtitle(String.format(Locale.ENGLISH, "Active: %d", listItem.getActiveCount()));
                    }
                }
                // Hosts without a matching session get the formatted host summary instead of an
                // active count (their icon is the same OS icon).
                if (!isHostActive) {
                    listItem.setIcon(OsIconResolver.Companion.getIcon(host.getOsModelType(), this.context));
                    listItem.setSubtitle(subtitleFormatter.getConnectionSummary(host));
                }
            } else {
                // With no session list at all, every host gets the same icon and summary subtitle
                // as an inactive one.
                listItem.setIcon(OsIconResolver.Companion.getIcon(host.getOsModelType(), this.context));
                listItem.setSubtitle(subtitleFormatter.getConnectionSummary(host));
            }
            items.add(listItem);
        }
    }

    protected Comparator getComparator() {
        return (Comparator) sortComparators.get(getSortType());
    }

    protected SortOrder getSortType() {
        // Falls back to HostSorter's default name when nothing is stored; valueOf throws
        // IllegalArgumentException if the stored name is not a SortOrder constant.
        String sortName = preferences.getString("hosts_sort_type", HostSorter.defaultSortType.name());
        return SortOrder.valueOf(sortName);
    }

    @Override
    public void onDestroy() {
        //nothing to destroy
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions and hasStableIds reports false, so ids carry no identity across
        // refreshes.
        return i;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public RemoteViews getViewAt(int i) {
        RemoteViews remoteView = null;
        // Theme id 0 picks the white row layout and 1 the dark one; any other id uses the plain
        // layout.
        switch (TermiusStorage.getInstance().getThemeId()) {
            case 0: // white theme
                remoteView = new RemoteViews(context.getPackageName(), R.layout.home_screen_widget_list_item_white);
                break;
            case 1: // dark theme
                remoteView = new RemoteViews(context.getPackageName(), R.layout.home_screen_widget_list_item_dark);
                break;
            default:
                remoteView = new RemoteViews(context.getPackageName(), R.layout.home_screen_widget_list_item);
                break;
        }
        // A position past the end, possible if the list shrank after getCount, gets the layout
        // with no data filled in.
        if (i >= items.size()) return remoteView;

        WidgetListItem item = items.get(i);
        remoteView.setTextViewText(R.id.header_text, item.getTitle());
        Drawable iconDrawable = item.getIcon();
        if (iconDrawable != null) {
            Bitmap bitmap = BitmapUtils.drawableToBitmap(iconDrawable);
            if (bitmap != null) {
                remoteView.setImageViewBitmap(R.id.icon_image, bitmap);
            }
        }
        remoteView.setTextViewText(R.id.footer_text, item.getSubtitle());

        // The header text is the enum constant name, "Terminals" or "Hosts".
        if (items.get(i).isHeaderVisible()) {
            remoteView.setViewVisibility(R.id.tvHeaderListItem, View.VISIBLE);
            remoteView.setTextViewText(R.id.tvHeaderListItem, items.get(i).getItemType().toString());
        } else {
            remoteView.setViewVisibility(R.id.tvHeaderListItem, View.GONE);
        }

        //intent which is used to handle list click
        Intent intent = new Intent();
        //if it is active session item button for close session is shown with handler on click
        if (item.getItemType() == WidgetListItem.ItemType.Terminals) {
            remoteView.setViewVisibility(R.id.button_more, View.VISIBLE);
            remoteView.setImageViewResource(R.id.button_more, R.drawable.ic_action_close_widget);
            // Fill-in intents are merged with the pending-intent template set on the collection
            // view, so these extras only identify the item; the row and the close button each
            // carry their own.
            intent.putExtra("active_connection_item", item.getItemId());

            Intent onCloseSessionIntent = new Intent();
            onCloseSessionIntent.putExtra("connection_close_item", item.getItemId());
            remoteView.setOnClickFillInIntent(R.id.button_more, onCloseSessionIntent);
        } else {
            // INVISIBLE, unlike GONE, keeps the button's space in the row layout.
            remoteView.setViewVisibility(R.id.button_more, View.INVISIBLE);
            // A host row holds the Host itself, so this is that host's getHostId; when it is null,
            // the row click carries no host extra.
            if (item.getConnection().getHostId() != null) {
                intent.putExtra("host_item", item.getConnection().getHostId());
            }
        }

        remoteView.setOnClickFillInIntent(R.id.llHomeScreenListViewItem, intent);
        return remoteView;
    }
}
