/*
 * The loader reloads on every start: onStartLoading forces loadInBackground instead of delivering
 * a held result. The background pass reads the open terminal connections and the stored hosts,
 * tags each item with its section title, and returns both lists in a SuggestionsLoadResult, which
 * suits SuggestionsList.update, where current items come before new ones.
 */
package suggestions;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.Host;
import com.valmenex.termius.libtermius.wrappers.SessionManager;

import java.util.ArrayList;
import java.util.List;

import app.di.ServiceLocator;
import items.SuggestionItem;
import items.SuggestionItemFactory;

/**
 * Loads the suggestions off the main thread: the open terminal connections (current items) and
 * the stored hosts (new items).
 */
public class SuggestionsLoader extends AsyncTaskLoader<SuggestionsLoader.SuggestionsLoadResult> {

    public SuggestionsLoader(Context context) {
        super(context);
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    @Override
    public SuggestionsLoadResult loadInBackground() {
        List<SuggestionItem> current = new ArrayList<>();
        for (ActiveConnection connection : SessionManager.getInstance().getActiveTerminalConnection()) {
            // Each open connection is tagged with the active connections title, so SuggestionsList
            // puts one header before this run.
            current.add(SuggestionItemFactory.fromConnection(connection, R.string.active_connections));
        }
        List<SuggestionItem> hosts = new ArrayList<>();
        for (Host host : ServiceLocator.getInstance().getHostsDbAdapter().getItemsForBaseAdapter()) {
            // Hosts go under the hosts title, after the connections.
            hosts.add(SuggestionItemFactory.fromConnection(host, R.string.section_hosts));
        }
        return new SuggestionsLoadResult(current, hosts);
    }

    /**
     * Holds the two lists as built, without copying them.
     */
    public static class SuggestionsLoadResult {
        private final List<SuggestionItem> currentItems;
        private final List<SuggestionItem> newItems;

        SuggestionsLoadResult(List<SuggestionItem> currentItems, List<SuggestionItem> newItems) {
            this.currentItems = currentItems;
            this.newItems = newItems;
        }

        public List<SuggestionItem> getCurrentItems() {
            return currentItems;
        }

        public List<SuggestionItem> getNewItems() {
            return newItems;
        }
    }
}
