/*
 * A fragment that shows a list of hosts and lets the user pick one, driven by
 * HostSelectionPresenter through the HostSelectionView callbacks. The presenter calls the
 * overridden view methods, and each of them defers its UI work with launchWhenStarted so that it
 * runs only while the fragment is started. Views are wired late: showLoading runs initViews,
 * initPathViewManager and setupRecycler, so pathViewManager and sortMenu must be set before
 * showSelectedHost, showNoHosts or showHostList use them. The outcome goes to the previous back
 * stack entry's savedStateHandle under "liveDataHostId": setHostId stores the chosen id, and
 * hideLoading stores -1.
 */
package com.server.auditor.ssh.client.navigation

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.list.ListItemBase
import app.ui.binding.HostSelectionFragmentBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.HostSelectionView
import com.server.auditor.ssh.client.presenters.HostSelectionPresenter
import app.groups.ActionCallback
import app.groups.GroupPathView
import app.groups.HostsAdapter
import app.groups.ItemInteractListener
import app.groups.ListItem
import app.lifecycle.whenStarted as launchWhenStarted
import moxy.MvpAppCompatFragment
import moxy.ktx.MoxyKtxDelegate
import app.util.SortOrder
import app.ui.KeyboardUtils
import app.vault2.VaultSelectorHelper

class HostSelection : MvpAppCompatFragment(), HostSelectionView {

    private var binding: HostSelectionFragmentBinding? = null
    /**
     * Throws if read outside the span from onCreateView to onDestroyView, for example from a
     * deferred block that runs after the view was destroyed.
     */
    private val requiredBinding: HostSelectionFragmentBinding
        get() = binding ?: throw IllegalStateException()

    private val navArgs by navArgs<HostSelectionArgs>()
    /**
     * Moxy keeps the presenter under this tag across recreation, so the factory reads navArgs only
     * when the presenter is first created.
     */
    private val presenter by MoxyKtxDelegate(
        mvpDelegate,
        HostSelectionPresenter::class.java.name + ".presenter"
    ) {
        HostSelectionPresenter(
            filteredHostId = navArgs.filteredHostsId,
            initialGroupId = navArgs.filterEncryptedWith
        )
    }

    /**
     * Lazy because property initializers run in textual order. Built eagerly here, it would
     * receive pathViewListener before that later property was assigned.
     */
    private val adapter: HostsAdapter by lazy { HostsAdapter(pathViewListener) }
    private lateinit var pathViewManager: GroupPathView

    private lateinit var sortMenu: PopupMenu

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    private fun setupInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(
            requiredBinding.actionBar
        ) { view, rawInsets ->
            applyWindowInsets(view, rawInsets)
        }
    }

    /**
     * Gives the action bar top padding equal to the system bar inset and gives the root bottom
     * padding equal to the keyboard height, so content stays above the IME. Returning CONSUMED
     * stops the insets from reaching child views again.
     */
    private fun applyWindowInsets(targetView: View, rawInsets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBarsInsets = rawInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        targetView.setPadding(0, systemBarsInsets.top, 0, 0)

        val imeInsets = rawInsets.getInsets(WindowInsetsCompat.Type.ime())
        requiredBinding.root.setPadding(0, 0, 0, imeInsets.bottom)

        return WindowInsetsCompat.CONSUMED
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Bound to this fragment's lifecycle and enabled at once, so each back press calls
        // clearSearch instead of the default pop. onDetach removes it.
        onBackPressedCallback = requireActivity()
            .onBackPressedDispatcher
            .addCallback(this, true) {
                presenter.clearSearch()
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflates with the fragment's own layoutInflater rather than the inflater parameter.
        binding = HostSelectionFragmentBinding.inflate(layoutInflater, container, false)
        setupInsets()
        return requiredBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        onBackPressedCallback.remove()
    }

    private fun clearSearchAndGoBack() {
        KeyboardUtils.hideKeyboard(requiredBinding.searchField)
        // The false flag pops only the entries above that destination and keeps the destination
        // itself.
        findNavController().popBackStack(R.id.chainCalteRia, false)
    }

    //region Init

    private fun initViews() {
        // Runs nested inside showLoading's own launchWhenStarted block, so the wiring waits for
        // the started state.
        launchWhenStarted {
            requiredBinding.actionBarTitle.text = getString(R.string.choose_host)
            requiredBinding.actionBarBackButton.setOnClickListener {
                presenter.clearSearch()
            }
            requiredBinding.actionBarSearchButton.setOnClickListener {
                presenter.activateSearch()
            }
            requiredBinding.actionBarSortButton.setOnClickListener {
                // The sort button only notifies the presenter. The popup itself opens later, when
                // the presenter calls showHostList.
                presenter.showEmptyList()
            }
            setupSearch()
            setupSortMenu()
            updateVaultSelector()
        }
    }

    private fun initPathViewManager() {
        pathViewManager = GroupPathView(
            requireContext(),
            requiredBinding.pathLayout,
            View.OnClickListener { onHostItemClick(it) },
            null
        )
    }

    private fun setupRecycler() {
        requiredBinding.hostsRecyclerView.itemAnimator = DefaultItemAnimator()
        requiredBinding.hostsRecyclerView.layoutManager = LinearLayoutManager(context)
        requiredBinding.hostsRecyclerView.adapter = adapter
    }

    private val pathViewListener =
        object : ItemInteractListener {
            override fun onItemLongPress(position: Int, item: ActionCallback) =
                false

            override fun onItemDropped(position: Int, point: Point?, item: ActionCallback) =
                false

            // The adapter position goes to the presenter unchanged. Long press and drop return
            // false, meaning those gestures are not handled here.
            override fun onItemClick(position: Int, item: ActionCallback) {
                launchWhenStarted {
                    presenter.loadHostPage(position)
                }
            }
        }

    private fun setupSearch() {
        requiredBinding.searchField.setTextColor(
            ContextCompat.getColor(requireContext(), R.color.searchTextColor)
        )
        requiredBinding.searchField.onRightDrawableClicked { presenter.restoreSearchState() }
        requiredBinding.searchField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable?) {
                // Fires on every edit, including the programmatic setText in showHostItem. A null
                // Editable is sent as an empty string.
                presenter.searchHosts(text?.toString().orEmpty())
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    private fun setupSortMenu() {
        launchWhenStarted {
            // sortMenu is lateinit, so a showHostList call before this block has run throws
            // UninitializedPropertyAccessException.
            sortMenu = PopupMenu(requireContext(), requiredBinding.actionBarSortButton)
            sortMenu.menuInflater.inflate(R.menu.host_sorting, sortMenu.menu)
            sortMenu.setOnMenuItemClickListener { onSortMenuItemClick(it) }
        }
    }

    private fun updateVaultSelector() {
        // -1 marks "no key" and becomes null. For example, 7 is passed on as 7, while -1 passes
        // null.
        val masterKeyPin = navArgs.filterEncryptedWith
            .takeIf { it != -1L }
        VaultSelectorHelper.setupVaultSelector(
            requiredBinding.vaultSelector,
            masterKeyPin,
        )
    }

    //endregion

    //region Host Selection View

    override fun showLoading() {
        launchWhenStarted {
            initViews()
            initPathViewManager()
            setupRecycler()
        }
    }

    override fun hideLoading() {
        launchWhenStarted {
            // Reports -1 to the previous entry, then pops exactly one destination.
            findNavController()
                .previousBackStackEntry
                ?.savedStateHandle
                ?.set("liveDataHostId", -1L)

            findNavController().popBackStack()
        }
    }

    override fun showHostList() {
        launchWhenStarted {
            sortMenu.show()
        }
    }

    override fun showHostItem(mode: HostSelectionPresenter.SearchState) {
        launchWhenStarted {
            when (mode) {
                is HostSelectionPresenter.SearchState.Active -> {
                    // Setting the text triggers afterTextChanged, so the presenter gets
                    // searchHosts with this same sentence.
                    requiredBinding.searchField.setText(mode.searchSentence)
                    requiredBinding.actionBarTitle.visibility = View.GONE
                    requiredBinding.searchField.visibility = View.VISIBLE
                    KeyboardUtils.showKeyboardWhenFocused(requiredBinding.searchField)
                }
                HostSelectionPresenter.SearchState.Inactive -> {
                    KeyboardUtils.hideKeyboard(requiredBinding.searchField)
                    requiredBinding.searchField.visibility = View.GONE
                    requiredBinding.actionBarTitle.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun showSelectedHost(hostId: Long?) {
        launchWhenStarted {
            // The path row shows only for a real id. For example, 42 makes it visible, while null
            // or -1 hides it, yet setCurrentGroup still receives the value.
            requiredBinding.pathLayout.visibility =
                if (hostId != null && hostId != -1L) View.VISIBLE else View.GONE
            pathViewManager.setCurrentGroup(hostId)
        }
    }

    override fun showNoHosts() {
        launchWhenStarted {
            pathViewManager.navigateBack()
        }
    }

    override fun showHosts(hostList: List<ListItem>) {
        launchWhenStarted {
            // The whole list is handed to the adapter on each call, once the fragment is started.
            adapter.setHosts(hostList)
        }
    }

    override fun setHostId(hostId: Long) {
        launchWhenStarted {
            findNavController()
                .previousBackStackEntry
                ?.savedStateHandle
                ?.set("liveDataHostId", hostId)

            // This hides the keyboard, then pops back to chainCalteRia, leaving that destination
            // on the stack.
            clearSearchAndGoBack()
        }
    }

    //endregion

    //region Interact Listeners

    private fun onHostItemClick(view: View) {
        // Host views in the path layout carry their group's ListItemBase as their tag; any other
        // tag makes this cast throw.
        val hostItem = view.tag as ListItemBase
        // Only the item's id goes to the presenter. The presenter's reply arrives through
        // setHostId or the other view callbacks.
        presenter.selectHost(hostItem.itemId)
    }

    // Calls onClicked when a touch is released over the right compound drawable area
    private fun AppCompatEditText.onRightDrawableClicked(
        onClicked: (EditText) -> Unit
    ) {
        setOnTouchListener { view, motionEvent ->
            if (view is EditText &&
                motionEvent.x >= (view.width - view.totalPaddingRight)
            ) {
                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    onClicked(this)
                }
                // Consuming the DOWN event inside the strip is what lets the later UP reach this
                // listener. It also keeps the field from handling touches there.
                return@setOnTouchListener true
            }
            return@setOnTouchListener false
        }
    }

    private fun onSortMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.host_sort_name -> presenter.setSortType(SortOrder.ByName)
            R.id.host_sort_date -> presenter.setSortType(SortOrder.ByDate)
        }
        // Reports every item as handled, including ids that match neither case.
        return true
    }

    //endregion

    companion object
}
