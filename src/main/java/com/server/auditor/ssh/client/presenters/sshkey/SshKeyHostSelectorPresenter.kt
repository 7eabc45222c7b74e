/*
 * Lets the user browse hosts and groups for an SSH key flow, passing list and path updates from a
 * HostListPresenter to a Moxy view. Calls from the view are forwarded to the HostListPresenter,
 * which calls back through showItems and openHost. Every view and selector call runs in a
 * presenterScope coroutine.
 */
package com.server.auditor.ssh.client.presenters.sshkey

import app.analytics.Analytics
import app.di.ServiceLocator
import app.hosts.HostListPresenter
import app.hosts.HostListPresenter.HostListView
import app.groups.ListItem
import com.server.auditor.ssh.client.contracts.sshkey.SshKeyMainView
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class SshKeyHostSelectorPresenter(
    private val sshKey: SshKeyDBModel?,
    private val fallbackKeyId: Long?
) : MvpPresenter<SshKeyMainView>(), HostListView {
    private val keyManager = Analytics.getInstance()

    // Uses the key's own encryption id when it has one, otherwise the given fallback id
    private val hostSelector: HostListPresenter = HostListPresenter(
        ServiceLocator.getInstance().hostsDbAdapter,
        ServiceLocator.getInstance().groupDbAdapter,
        ServiceLocator.getInstance().hostDBRepository,
        sshKey?.encryptedWith ?: fallbackKeyId,
        this
    )

    override fun showItems(containers: List<ListItem>, pathId: Long) {
        // The list is updated before the path view for each callback.
        presenterScope.launch {
            viewState.updateHostsList(containers)
            viewState.updatePathView(pathId)
        }
    }

    fun hideLoading() {
        presenterScope.launch { viewState.navigateUp() }
    }

    fun selectHost(position: Int) {
        presenterScope.launch {
            // showLoading is called on the Analytics instance before the click is passed on.
            keyManager.showLoading()
            hostSelector.onItemClick(position)
        }
    }

    fun loadHost(hostId: Long) {
        presenterScope.launch {
            // An id of -1 triggers a full reload; any other id opens that group's contents.
            if (hostId == -1L) {
                hostSelector.reload()
            } else {
                hostSelector.showGroupContents(hostId)
            }
        }
    }

    fun refreshHosts() {
        presenterScope.launch {
            // The path manager is reset before reloading, in the same order as the first attach.
            viewState.initPathManager()
            hostSelector.reload()
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Views and the path manager are set up before the first reload fills them.
        presenterScope.launch {
            viewState.initViews()
            viewState.initPathManager()
            hostSelector.reload()
        }
    }

    override fun openHost(hostId: Long) {
        presenterScope.launch {
            // Without a key, the chosen host id is returned as a result; with a key, the key and
            // host id go to the export screen.
            if (sshKey == null) viewState.setResultAndNavigateUp(hostId) else viewState.navigateToExportSshKey(sshKey, hostId)
        }
    }

}
