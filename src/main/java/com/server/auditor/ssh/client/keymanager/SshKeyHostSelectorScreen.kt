/*
 * Lists hosts by group so the user can pick one. Moxy's SshKeyHostSelectorPresenter drives this
 * view through the SshKeyMainView methods. The presenter gets the key model and its encryption
 * setting from the navigation args. Item taps reach it by list position and path-bar taps by group
 * id. It answers by rebuilding the list, moving the path bar, showing an error or navigating. Each
 * view method does its work inside whenCreated, and that work reads the binding through
 * requireBinding, which throws once the view is gone.
 */
package com.server.auditor.ssh.client.keymanager

import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.di.ServiceLocator
import app.groups.ActionCallback
import app.groups.ItemInteractListener
import app.groups.ListItem
import app.hostlist.ConnectionListAdapter
import app.lifecycle.whenCreated
import app.pathview.GroupPathView
import app.ssh.SshKeyHostSelectorArgs
import app.ui.SnackbarBuilder
import app.ui.binding.SshKeyHostSelectorBinding
import app.ui.list.ListItemBase
import app.vault2.VaultSelectorHelper
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.sshkey.SshKeyMainView
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.presenters.sshkey.SshKeyHostSelectorPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * The key editor's host picker (SshKeyMainView, written from its presenter, args, directions and
 * binding; laid out as the port-forwarding host selector): a picked host goes back to the editor
 * under "SSH_KEY_HOST_SELECTOR_SCREEN_RESULT_HOST_ID", or with a key model on to the export step.
 */
class SshKeyHostSelectorScreen : MvpAppCompatFragment(), SshKeyMainView {

    /**
     * Read from the fragment's arguments on first access.
     */
    private val args: SshKeyHostSelectorArgs by navArgs()
    private var binding: SshKeyHostSelectorBinding? = null
    /**
     * Created by Moxy on first access from the navigation args; the presenter calls the view
     * methods below.
     */
    private val presenter by moxyPresenter {
        SshKeyHostSelectorPresenter(args.sshKeyModel, args.sshKeyEncryptedWith)
    }
    /**
     * Set in initPathManager; updatePathView before that point throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pathViewManager: GroupPathView

    /**
     * Only taps act: long press and drop return false, so neither is consumed.
     */
    private val itemListener = object : ItemInteractListener {
        override fun onItemClick(position: Int, actionCallback: ActionCallback?) {
            // The presenter resolves the position against the list it last sent to
            // updateHostsList.
            presenter.selectHost(position)
        }

        override fun onItemLongPress(position: Int, actionCallback: ActionCallback?): Boolean = false

        override fun onItemDropped(position: Int, point: Point?, actionCallback: ActionCallback?): Boolean = false
    }

    /**
     * Throws once the view is destroyed; it is used only in work wrapped in whenCreated.
     */
    private fun requireBinding(): SshKeyHostSelectorBinding = binding ?: throw IllegalStateException()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SshKeyHostSelectorBinding.inflate(inflater, container, false)
        // System back is handed to presenter.hideLoading, the same as the toolbar back button, and
        // does not pop directly; what follows is up to the presenter.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { presenter.hideLoading() }
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun initViews() {
        whenCreated {
            requireBinding().actionBar.actionBarTitle.text = getString(R.string.choose_the_host)
            requireBinding().actionBar.actionBarBackButton.setOnClickListener { presenter.hideLoading() }
            // The save button is hidden, so picking a host is the only way to return a result.
            requireBinding().actionBar.actionBarSaveButton.visibility = View.GONE
            // The vault selector is set up from the key's encryption setting passed in the args.
            VaultSelectorHelper.setupVaultSelector(requireBinding().vaultSelector, args.sshKeyEncryptedWith)
        }
    }

    override fun initPathManager() {
        whenCreated {
            // A tapped path segment carries its ListItemBase in the view tag, and that item's id
            // is loaded as the group to show.
            pathViewManager = GroupPathView(
                requireContext(),
                requireBinding().root,
                View.OnClickListener { view -> presenter.loadHost((view.tag as ListItemBase).itemId) },
                ServiceLocator.getInstance().getGroupDbAdapter()
            )
        }
    }

    override fun updatePathView(pathId: Long) {
        whenCreated { pathViewManager.setCurrentGroup(pathId) }
    }

    override fun updateHostsList(hosts: List<ListItem>) {
        whenCreated {
            // Every update installs a new layout manager and a new adapter holding a copy of the
            // hosts, so the list is rebuilt, not diffed.
            requireBinding().recyclerView.layoutManager = LinearLayoutManager(requireContext())
            requireBinding().recyclerView.adapter = ConnectionListAdapter(ArrayList(hosts), itemListener)
        }
    }

    override fun showListPreparationError() {
        whenCreated {
            // Shown only while the fragment still has a view.
            view?.let { SnackbarBuilder.SnackbarFactory.make(requireContext(), it, getString(R.string.get_data_failed), 0).show() }
        }
    }

    override fun navigateUp() {
        whenCreated { findNavController().popBackStack() }
    }

    override fun setResultAndNavigateUp(pathId: Long) {
        whenCreated {
            // pathId is stored under the host-id result key before popping, so the previous entry
            // holds it when it returns. With no previous entry the value is dropped, but the
            // screen still pops.
            findNavController().previousBackStackEntry?.savedStateHandle
                ?.set("SSH_KEY_HOST_SELECTOR_SCREEN_RESULT_HOST_ID", pathId)
            findNavController().popBackStack()
        }
    }

    override fun navigateToExportSshKey(sshKey: SshKeyDBModel, requestId: Long) {
        whenCreated {
            // This path writes no result to the previous entry; it moves forward to the export
            // step with the key and requestId.
            findNavController().navigate(
                SshKeyHostSelectorDirections.actionSshKeyHostSelectorToExportSshKeyScreen(sshKey, requestId)
            )
        }
    }
}
