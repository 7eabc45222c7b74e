package com.server.auditor.ssh.client.presenters

import app.di.ServiceLocator
import app.groups.ListItem
import com.server.auditor.ssh.client.contracts.HostSelectionView
import hosts.search.ContainersSearchPresenter
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import app.util.SortOrder
import sync3.HostsGroupsListBuilder

class HostSelectionPresenter(
    private val filteredHostId: LongArray,
    initialGroupId: Long?,
) : MvpPresenter<HostSelectionView>() {

    companion object {}

    sealed class SearchState {
        data object Inactive : SearchState()
        data class Active(val searchSentence: String = "") : SearchState()
    }

    private var searchState: SearchState = SearchState.Inactive

    /**
     * Track which host is currently selected. `null` or -1 means "no host selected" (group is unselected).
     */
    private var selectedHostId: Long? = null

    /**
     * Group id passed to the constructor. If it's -1, treat it as null internally.
     */
    private var groupId: Long? = initialGroupId

    /**
     * Main listener bridging events from [ContainersSearchPresenter.Callback].
     * We post updates to the host view according to these events.
     */
    private val listener = object : ContainersSearchPresenter.Callback {
        override fun onGroupSelected(groupId: Long) {
            presenterScope.launch {
                applyGroupSelection(groupId)
            }
        }

        override fun onHostSelected(hostId: Long) {
            presenterScope.launch {
                viewState.setHostId(hostId)
            }
        }

        override fun onResultsReady(hostList: List<ListItem>) {
            presenterScope.launch {
                viewState.showHosts(hostList)
            }
        }
    }

    /**
     * Lazily creates the [ContainersSearchPresenter].
     */
    private val interactor: Lazy<ContainersSearchPresenter> = lazy {
        val groupDBAdapter = ServiceLocator.getInstance().groupDbAdapter
        val hostsDBAdapter = ServiceLocator.getInstance().hostsDbAdapter
        val builder = HostsGroupsListBuilder(groupDBAdapter, hostsDBAdapter)
        ContainersSearchPresenter(builder, listener)
    }

    private val hostListInteractorInstance: ContainersSearchPresenter
        get() = interactor.value

    /**
     * A -1 from the caller is normalised here, so the filter never receives -1 as the constructor
     * group id.
     */
    init {
        // If initialGroupId is -1, treat it as null to represent "no group selected"
        if (groupId == -1L) groupId = null
    }

    /**
     * Checks whether the group is effectively not selected.
     * A null or -1 for [selectedHostId] means unselected.
     */
    private fun isGroupUnselected(): Boolean =
        selectedHostId == null || selectedHostId == -1L


    /**
     * Runs in its own coroutine, so callers that launch it (attachView, selectHost) return before
     * selectedHostId changes; the filter gets the new selection id and the constructor group id
     * separately.
     */
    private fun applyGroupSelection(groupId: Long?) {
        presenterScope.launch {
            // The chosen id is stored as selectedHostId, so a later selectHost with the same id is
            // skipped and isGroupUnselected reads it.
            selectedHostId = groupId
            viewState.showSelectedHost(groupId)
            hostListInteractorInstance.filter(filteredHostId, groupId, this@HostSelectionPresenter.groupId)
        }
    }

    /**
     * Called by Moxy when view is attached. Immediately update visible group/host info and filter.
     */
    override fun attachView(view: HostSelectionView?) {
        super.attachView(view)
        // Replays the stored selection on every attach, so a recreated view gets the selection and
        // a fresh filter back; on first attach this passes null.
        applyGroupSelection(selectedHostId)
        // Reads searchState after applyGroupSelection only launched its coroutine, so the view
        // sees the search mode before the filter runs.
        viewState.showHostItem(searchState)
    }

    /**
     * Called when the first view attaches.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            viewState.showLoading()
        }
    }

    /**
     * Forwards the given position together with the current selection to the interactor.
     */
    fun loadHostPage(offset: Int) {
        presenterScope.launch {
            hostListInteractorInstance.onItemClick(offset, selectedHostId)
        }
    }

    /**
     * Leaves search mode if it is active; otherwise notifies the view depending on the current selection.
     */
    fun clearSearch() {
        presenterScope.launch {
            when (searchState) {
                is SearchState.Active -> {
                    searchState = SearchState.Inactive
                    viewState.showHostItem(searchState)
                }
                else -> if (!isGroupUnselected()) viewState.showNoHosts()
                else viewState.hideLoading()
            }
        }
    }

    /**
     * Clears a non-blank search text while staying in search mode; otherwise leaves search mode.
     */
    fun restoreSearchState() {
        presenterScope.launch {
            // The local copy lets the when branch smart-cast to Active and read searchSentence
            // from a mutable property.
            searchState = when (val searchState = searchState) {
                is SearchState.Active -> if (!searchState.searchSentence.isBlank()) {
                    searchState.copy(searchSentence = "")
                } else {
                    SearchState.Inactive
                }
                else -> SearchState.Inactive
            }
            viewState.showHostItem(searchState)
        }
    }

    /**
     * Marks a host as selected by ID. If the same host is selected again, do nothing.
     * Otherwise update selection and show results.
     */
    fun selectHost(hostId: Long) {
        presenterScope.launch {
            // Comparing Long? with Long: a null selection always differs, so the first selection
            // always applies.
            if (selectedHostId != hostId) {
                applyGroupSelection(hostId)
            }
        }
    }

    /**
     * Enables the search mode with no initial search string.
     */
    fun activateSearch() {
        presenterScope.launch {
            searchState = SearchState.Active()
            viewState.showHostItem(searchState)
        }
    }

    /**
     * Filter or search for hosts by the provided sentence.
     */
    fun searchHosts(newSearchSentence: String) {
        presenterScope.launch {
            // Stored before searching so a later restoreSearchState sees this text; the view is
            // not refreshed here.
            searchState = SearchState.Active(newSearchSentence)
            hostListInteractorInstance.search(arrayOf(newSearchSentence))
        }
    }

    fun showEmptyList() {
        presenterScope.launch {
            viewState.showHostList()
        }
    }

    /**
     * Applies the given sort type to the host list.
     */
    fun setSortType(sortType: SortOrder) {
        presenterScope.launch {
            hostListInteractorInstance.sort(sortType)
        }
    }
}
