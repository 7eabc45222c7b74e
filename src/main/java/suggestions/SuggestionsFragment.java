/*
 * Fragment that shows a filterable grid of suggestion items delivered by SuggestionsLoader. When
 * local hosts are enabled, it also runs Bonjour (DNS-SD) discovery and appends the services it
 * finds to the same list. The load starts from onResume, or from onTabShown when the host has
 * marked it pending. handleLoadResult merges the current and new items into suggestionsList,
 * appends the discover-local-hosts utility item, and then either refreshes the adapter or starts
 * discovery. Clicks pass through handleItemCheck: the Bonjour item calls startLoader with the
 * refresh spinner on, and other items go to the SuggestionsListener. suggestionsList is shared by
 * the adapter, the filter and the discovery callbacks.
 */
package suggestions;

import android.net.nsd.NsdServiceInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import app.groups.SpacingItemDecoration;
import app.talmelio.ui.LoaderHelper;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.fragments.containers.MultiSwipeRefreshLayout;
import com.server.auditor.ssh.client.widget.SwipeRefreshColorsKt;

import suggestions.list.SuggestionsAdapter;

import items.SuggestionItem;
import items.SuggestionItemFactory;

import discovery.BonjourDiscoverer;
import discovery.DiscoveryListener;

import tabs.CommandTab;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import timber.log.Timber;

public class SuggestionsFragment extends Fragment implements CommandTab, LoaderManager.LoaderCallbacks<SuggestionsLoader.SuggestionsLoadResult> {

    /**
     * Last text given to filterSuggestions; addService re-applies it so services found later obey
     * the current filter.
     */
    private String query = "";
    private RecyclerView recyclerView;
    private SuggestionsAdapter adapter;
    private MultiSwipeRefreshLayout swipeRefresh;
    private TextView emptyTitle;
    private View emptyView;
    /**
     * Stays null until addLocalHostsItem runs with local hosts enabled, and is replaced on every
     * such load, so startDiscovery does nothing before the first load.
     */
    private BonjourDiscoverer discoverer;
    /**
     * Attached to recyclerView in onCreateView and detached in onDestroyView, so it lives only as
     * long as the view.
     */
    private final LoaderHelper attachedHelper = new LoaderHelper();
    /**
     * Single model shared by the adapter, filterSuggestions and the discovery callbacks; those
     * code paths call adapter.refresh() after changing it.
     */
    private final SuggestionsList suggestionsList = new SuggestionsList();
    /**
     * Set by the host through setLoadPending; while true, onResume skips the load and
     * onTabShown runs it instead.
     */
    private boolean loadPending = false;

    /**
     * Needs adapter to be set already; onCreateView calls setupAdapter first. It hides the
     * empty-state hint and image, leaving only the title, which later shows loading or no-result
     * text.
     */
    private void setupRecycler(View root) {
        recyclerView = root.findViewById(R.id.suggestion_recycler_view);
        recyclerView.setAdapter(adapter);
        int hSpace = getResources().getDimensionPixelSize(R.dimen.horizontal_space_grid);
        int vSpace = getResources().getDimensionPixelSize(R.dimen.vertical_space_grid);
        recyclerView.addItemDecoration(new SpacingItemDecoration(hSpace, vSpace));
        root.findViewById(R.id.grid_empty_hint).setVisibility(View.GONE);
        root.findViewById(R.id.grid_empty_image).setVisibility(View.GONE);
        emptyView = root.findViewById(R.id.grid_empty_view);
        emptyTitle = root.findViewById(R.id.grid_empty_title);
    }

    private void setupSwipeRefresh(View view) {
        swipeRefresh = view.findViewById(R.id.swipe_refresh_layout_list_view);
        SwipeRefreshColorsKt.applyRefreshColors(swipeRefresh);
        swipeRefresh.setEnabled(AppStorage.getInstance().isLocalHostsEnabled());
        // This second call leaves the swipe gesture disabled whatever isLocalHostsEnabled returns;
        // the spinner is then driven only by the setRefreshing calls in this class.
        swipeRefresh.setEnabled(false);
    }

    private void startLoader() {
        // Uses the fixed SUGGESTIONS_LOADER_ID, with this fragment receiving onCreateLoader and
        // onLoadFinished.
        getLoaderManager().initLoader(SUGGESTIONS_LOADER_ID, null, this);
    }

    /**
     * Returns whether the click should reach the listener. The Bonjour item is found by comparing
     * getTitle() with the same literal that addLocalHostsItem passes to the factory, and it
     * returns false so the listener never sees it.
     */
    private boolean handleItemCheck(SuggestionItem item) {
        if ("Start Bonjour (DNS-SD) search".equals(item.getTitle())) {
            // isRefreshing serves as the discovery-in-progress flag, so a second tap while it is
            // set only shows a toast instead of loading again.
            if (!swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(true);
                startLoader();
            } else
                Toast.makeText(getActivity(), R.string.discovering_in_process_toast, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Marks the Bonjour item as discovering, then runs one discovery session. Found services are
     * added through posted callbacks, and the item's description is restored when discovery stops.
     */
    private void startDiscovery() {
        if (null == discoverer) return;

        for (int i = 0; i < suggestionsList.getItems().size(); ++i) {
            SuggestionItem suggestionItem = suggestionsList.getItems().get(i);
            // Only sets the text when the item has no description yet, and breaks at the first
            // match.
            if (!suggestionItem.hasDescription() && "Start Bonjour (DNS-SD) search".equals(suggestionItem.getTitle())) {
                String description = getString(R.string.discovering_local_hosts);
                suggestionItem.setDescription(description);
                adapter.refresh();
                break;
            }
        }

        // Stopping first ensures that the previous session, if any, ends before a new listener is
        // registered.
        discoverer.stop();
        discoverer.start(new DiscoveryListener() {

            // Turns the spinner off before the getActivity() check so it stops even when the
            // fragment is detached; getString needs an attached fragment, hence the early return.
            private void finishDiscovery() {
                swipeRefresh.setRefreshing(false);
                if (getActivity() == null)
                    return;
                for (int i = 0; i < suggestionsList.getItems().size(); ++i) {
                    SuggestionItem suggestionItem = suggestionsList.getItems().get(i);

                    if ("Start Bonjour (DNS-SD) search".equals(suggestionItem.getTitle())) {
                        String description = getString(R.string.discover_local_hosts);
                        suggestionItem.setDescription(description);
                        break;
                    }
                }
                adapter.refresh();
            }

            // Appends the service under the local_hosts section and re-filters with the saved
            // query before refreshing.
            private void addService(NsdServiceInfo it) {
                suggestionsList.add(SuggestionItemFactory.fromService(it, R.string.local_hosts));
                suggestionsList.filter(query);
                adapter.refresh();
            }

            private void handleServiceFound(NsdServiceInfo it){
                addService(it);
            }

            @Override
            public void onDiscoveryStarted(String serviceType) {
                Timber.d("onDiscoveryStarted() called with: serviceType = [%s]", serviceType);
            }

            @Override
            public void onServiceFound(final NsdServiceInfo serviceInfo) {
                Timber.d("onServiceFound %s", serviceInfo.toString());
                // Discovery callbacks may arrive off the main thread; View.post runs the list
                // change on the UI thread.
                emptyTitle.post(() -> handleServiceFound(serviceInfo));
            }

            // Lost services are only logged; items already added stay in the list.
            @Override
            public void onServiceLost(NsdServiceInfo serviceInfo) {
                Timber.d("onServiceLost() called with: serviceInfo = [%s]", serviceInfo);
            }

            @Override
            public void onDiscoveryStopped(String serviceType) {
                Timber.d("onDiscoveryStopped() called with: serviceType = [%s]", serviceType);
                // Posted like onServiceFound so that finishDiscovery touches views on the UI
                // thread.
                swipeRefresh.post(this::finishDiscovery);

            }

            @Override
            public void onStartDiscoveryFailed(String serviceType, int errorCode) {
                Timber.d("onStartDiscoveryFailed() called with: serviceType = [%s], errorCode = [%d]", serviceType, errorCode);
            }

            @Override
            public void onStopDiscoveryFailed(String serviceType, int errorCode) {
                Timber.d("onStopDiscoveryFailed() called with: serviceType = [%s], errorCode = [%d]", serviceType, errorCode);
            }
        });
    }

    /**
     * Copies both lists so that addLocalHostsItem can append to them without changing the lists
     * held by the load result.
     */
    private void updateSuggestions(List<SuggestionItem> currentItems, List<SuggestionItem> itemsToUpdate) {
        final List<SuggestionItem> currentItemsList = new ArrayList<>(currentItems);
        final List<SuggestionItem> itemsToUpdateList = new ArrayList<>(itemsToUpdate);
        addLocalHostsItem(itemsToUpdateList);

        suggestionsList.update(currentItemsList, itemsToUpdateList);
        adapter.refresh();
    }

    private SuggestionsAdapter.SuggestionClickListener createAdapterCallback() {
        return new SuggestionsAdapter.SuggestionClickListener() {
            @Override
            public boolean onLongClick(SuggestionItem suggestionItem) {
                if (listener != null) {
                    if (suggestionItem.getSectionTitleRes() != R.string.utilities) {
                        listener.onItemLongClicked(suggestionItem);
                    }
                    return true;
                }
                return false;
            }

            @Override
            public void onClick(SuggestionItem suggestionItem) {
                // Clicks are dropped when no listener is set; otherwise handleItemCheck decides
                // whether the listener receives them.
                if (listener != null) {
                    if (handleItemCheck(suggestionItem))
                        listener.onItemClicked(suggestionItem);
                }
            }
        };
    }

    /**
     * initialFilter is a boxed Boolean, so setFiltering is called only if setInitialFilter ran
     * before the view was created.
     */
    private void setupAdapter(){
        adapter = new SuggestionsAdapter(suggestionsList, createAdapterCallback());
        if (initialFilter != null){
            suggestionsList.setFiltering(initialFilter);
        }
    }
    /**
     * Clears the pending flag so later onResume calls start the loader themselves.
     */
    protected void restartLoad(){
        startLoader();
        loadPending = false;
    }

    public boolean isLoadPending(){
        return loadPending;
    }

    /**
     * Hides the empty view and the activity's initial progress view, if that view exists, then
     * merges the loaded items.
     */
    public void handleLoadResult(Loader<SuggestionsLoader.SuggestionsLoadResult> loader, SuggestionsLoader.SuggestionsLoadResult data) {
        emptyView.setVisibility(View.GONE);
        if (getActivity()!= null && getActivity().findViewById(R.id.quick_connect_initial_progress_view)!=null){
            getActivity().findViewById(R.id.quick_connect_initial_progress_view).setVisibility(View.GONE);
        }
        // The count is taken before updateSuggestions, so it reflects the list as it was before
        // this result.
        int suggestionsCount = suggestionsList.getCount();
        updateSuggestions(data.getCurrentItems(), data.getNewItems());
        // For example, with local hosts enabled, a first result arriving while the list is empty
        // (count 0) only refreshes; a later result arriving while 5 items are shown starts
        // discovery.
        if (!AppStorage.getInstance().isLocalHostsEnabled() || suggestionsCount <= 0)
            adapter.refresh();
        else
            startDiscovery();
    }


    public void setLoadPending(boolean loadPending) {
        this.loadPending = loadPending;
    }

    private SuggestionsListener listener;
    private Boolean initialFilter;

    public void setListener(SuggestionsListener listener) {
        this.listener = listener;
    }

    /**
     * Stored boxed so that null can mean never set; setupAdapter reads it.
     */
    public void setInitialFilter(boolean isHostsFilter) {
        initialFilter = isHostsFilter;
    }

    private static final int SUGGESTIONS_LOADER_ID = 33;

    @Override
    public Loader<SuggestionsLoader.SuggestionsLoadResult> onCreateLoader(int id, Bundle args) {
        // The id and args are ignored because this fragment uses only one loader.
        return new SuggestionsLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<SuggestionsLoader.SuggestionsLoadResult> loader, SuggestionsLoader.SuggestionsLoadResult data) {
        handleLoadResult(loader, data);
    }

    @Override
    public void onLoaderReset(Loader<SuggestionsLoader.SuggestionsLoadResult> loader) {

    }


    @Override
    public boolean handleMenuItem(int action) {
        return false;
    }

    @Override
    public void onTabShown() {
        if (isLoadPending()){
            restartLoad();
        }
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    /**
     * The order matters: setupAdapter creates the adapter that setupRecycler binds, and
     * attachedHelper needs recyclerView, which setupRecycler assigns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.suggestions_layout, container, false);
        setupAdapter();
        setupSwipeRefresh(root);
        setupRecycler(root);
        attachedHelper.attach(getActivity(), recyclerView);

        return root;
    }

    @Override
    public void onDestroyView() {
        attachedHelper.detach();
        super.onDestroyView();
    }

    public interface SuggestionsListener {
        void onItemLongClicked(SuggestionItem item);

        void onItemClicked(SuggestionItem item);
    }

    /**
     * Resets the spinner so that handleItemCheck is not blocked by a stale refreshing state after
     * returning, and stops discovery while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        swipeRefresh.setRefreshing(false);
        if (discoverer != null)
            discoverer.stop();
    }

    /**
     * Shows the loading text in the empty-state title, then loads unless the host deferred the
     * load to onTabShown.
     */
    @Override
    public void onResume() {
        super.onResume();
        emptyTitle.setText(R.string.progressdialog_loading);

        if (!isLoadPending()){
            restartLoad();
        }
    }

    @Override
    public void onTabHidden() {
        //do nothing
    }


    /**
     * When local hosts are enabled, it appends the Bonjour utility item and creates a fresh
     * BonjourDiscoverer. When they are disabled, the collection and discoverer are left untouched.
     */
    private void addLocalHostsItem(Collection<SuggestionItem> tempItems) {
        if (AppStorage.getInstance().isLocalHostsEnabled()) {
            tempItems.add(
                    SuggestionItemFactory.create(
                            getString(R.string.discover_local_hosts),
                            R.drawable.ic_circled_wifi_tethering,
                            R.string.utilities,
                            "Start Bonjour (DNS-SD) search"
                    )
            );
            // Stops the old discoverer before replacing it so it is not left running without a
            // reference.
            if (discoverer != null)
                discoverer.stop();
            discoverer = new BonjourDiscoverer(getActivity());
        }
    }

    /**
     * Ignored while the fragment is not visible, so query and the list keep their earlier state.
     */
    public void filterSuggestions(String filterText) {
        if (isVisible()) {
            // Non-empty text turns filtering on and switches the empty title to the search text.
            // Empty text never turns it off: typing "ab" and then clearing it leaves filtering
            // set.
            if (!TextUtils.isEmpty(filterText)) {
                emptyTitle.setText(R.string.empty_text_search);
                suggestionsList.setFiltering(true);
            }
            query = filterText;
            suggestionsList.filter(filterText);
            adapter.refresh();

            // The empty view is shown only when no item survives the filter.
            if (suggestionsList.getItems().size() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
