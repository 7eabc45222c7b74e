/*
 * Lets the user pick a host for the port-forwarding wizard, acting as the view half of a Moxy MVP
 * pair whose presenter is built from the navigation argument and drives this fragment through
 * initView, initPathManager, initHostsList, updatePathView and the two navigation methods. Group
 * clicks in the list go to the presenter's selectGroup, path-bar clicks go to selectHost, and both
 * system back and the toolbar back button call showEmptyHosts. Every view method runs its work
 * inside whenCreated, and the binding exists only between onCreateView and onDestroyView. A chosen
 * host id is posted as a fragment result before the fragment pops itself off the back stack.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.DragEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import args.PortForwardingHostViewModel
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingHostsView
import app.ui.list.ListItemBase
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingHostSelectorPresenter
import app.ui.binding.PortForwardingHostSelectorBinding
import app.di.ServiceLocator
import vault.EncryptedItemsFilter
import app.groups.ActionCallback
import app.hostlist.ConnectionListAdapter
import app.groups.GroupContainer
import app.groups.HostContainer
import app.groups.ItemInteractListener
import app.groups.ListItem
import app.lifecycle.whenCreated
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import app.pathview.GroupPathView
import app.ui.SnackbarBuilder
import app.vault.VaultRepository
import app.vault2.VaultSelectorHelper

class PortForwardingHostSelector :
    MvpAppCompatFragment(),
    PortForwardingHostsView {

    /**
     * Navigation argument; its data.targetEncryptedWith drives both the list filter and the vault
     * selector.
     */
    private val hostViewModel: PortForwardingHostViewModel by navArgs()
    private var binding: PortForwardingHostSelectorBinding? = null
    /**
     * The presenter receives the same navigation argument the fragment reads, so both work from
     * one target encryption value.
     */
    private val presenter by moxyPresenter {
        PortForwardingHostSelectorPresenter(hostViewModel)
    }

    /**
     * Only plain clicks do anything: the adapter position goes to presenter.selectGroup, while
     * long presses and drops return false so they are not consumed.
     */
    private val containerListener = object : ItemInteractListener {
        override fun onItemClick(position: Int, actionCallback: ActionCallback?) {
            presenter.selectGroup(position)
        }

        override fun onItemLongPress(position: Int, actionCallback: ActionCallback?): Boolean {
            return false
        }

        override fun onItemDropped(
            position: Int,
            point: Point?,
            actionCallback: ActionCallback?
        ): Boolean {
            return false
        }
    }
    private val dragListener = View.OnDragListener { v, event -> onDrag(v, event) }
    /**
     * Assigned only in initPathManager, so updatePathView must come after it or the lateinit
     * access throws.
     */
    private lateinit var pathViewManager: GroupPathView
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    // Only valid between onCreateView and onDestroyView
    private fun requireBinding(): PortForwardingHostSelectorBinding =
        binding ?: throw IllegalStateException()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        requireActivity().onBackPressedDispatcher.also { dispatcher ->
            onBackPressedCallback = dispatcher.addCallback(this) {
                presenter.showEmptyHosts()
            }
            onBackPressedCallback.isEnabled = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = PortForwardingHostSelectorBinding.inflate(inflater, container, false)

        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment holding views after they are destroyed;
        // requireBinding throws from here on.
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // Detaching removes the callback so the dispatcher no longer routes back presses to this
        // fragment.
        onBackPressedCallback.remove()
    }

    override fun initPathManager() {
        whenCreated {
            // Each path-bar entry carries its ListItemBase in the view tag; the click casts it and
            // passes its itemId to presenter.selectHost.
            pathViewManager = GroupPathView(
                requireContext(),
                requireBinding().root,
                View.OnClickListener { view ->
                    presenter.selectHost((view.tag as ListItemBase).itemId)
                },
                ServiceLocator.getInstance().getGroupDbAdapter()
            )
        }
    }

    override fun updatePathView(groupId: Long) {
        whenCreated {
            pathViewManager.setCurrentGroup(groupId)
        }
    }

    override fun showListPreparationError() {
        whenCreated {
            view?.let {
                SnackbarBuilder.SnackbarFactory.make(
                    requireContext(),
                    it,
                    getString(R.string.get_data_failed),
                    0
                ).show()
            }
        }
    }

    override fun initHostsList(containersList: List<ListItem>) {
        whenCreated {
            // True when the target encryption is a vault, which EncryptedItemsFilter.isAccessible
            // uses to judge items encrypted with something else.
            val vaultListenedWith = VaultRepository.isEncryptedWithVault(hostViewModel.data.targetEncryptedWith)
            // A group or host stays when its encryptedWith equals the target's, or when
            // isAccessible allows it; for example a host with the same encryptedWith as the target
            // is kept without asking isAccessible. Any other list item type is always kept.
            val filteredData = containersList.filter { listItem ->
                when (listItem) {
                    is GroupContainer -> {
                        listItem.group.encryptedWith == hostViewModel.data.targetEncryptedWith ||
                            EncryptedItemsFilter.isAccessible(listItem.group.encryptedWith, vaultListenedWith)
                    }
                    is HostContainer -> {
                        listItem.host.encryptedWith == hostViewModel.data.targetEncryptedWith ||
                            EncryptedItemsFilter.isAccessible(listItem.host.encryptedWith, vaultListenedWith)
                    }
                    else -> {
                        true
                    }
                }
            }
            // The filtered list is copied into a new ArrayList before it is handed to the adapter.
            val recyclerAdapter = ConnectionListAdapter(
                ArrayList(filteredData),
                containerListener,
            )

            requireBinding().apply {
                recyclerView.layoutManager = LinearLayoutManager(requireContext())
                recyclerView.adapter = recyclerAdapter
            }
        }
    }

    override fun initView() {
        whenCreated {
            requireBinding().apply {
                actionBar.actionBarTitle.text = getString(R.string.choose_the_host)
                val backButton = actionBar.actionBarBackButton
                backButton.setOnClickListener { presenter.showEmptyHosts() }

                // The selector is set up for the target's encryption value.
                VaultSelectorHelper.setupVaultSelector(
                    vaultSelector,
                    hostViewModel.data.targetEncryptedWith
                )
            }
        }
    }

    private fun onDrag(
        v: View?,
        event: DragEvent?
    ): Boolean {
        return false
    }

    override fun showPreviousScreen() {
        whenCreated {
            // Leaves without posting a fragment result, so the caller gets no host id.
            findNavController().popBackStack()
        }
    }

    override fun setResultAndNavigateUp(selectedHostId: Long) {
        whenCreated {
            // The caller must listen on this request key and read the Long under "selectedHostId";
            // the result is set before the pop so it is in place when the previous screen resumes.
            setFragmentResult(
                "selectedHostRequestKey",
                bundleOf("selectedHostId" to selectedHostId)
            )
            findNavController().popBackStack()
        }
    }

}
