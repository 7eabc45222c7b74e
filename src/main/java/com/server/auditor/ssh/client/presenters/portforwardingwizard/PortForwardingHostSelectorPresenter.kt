/*
 * Lets the user browse groups and pick a host for port forwarding by wrapping a HostListPresenter.
 * That HostListPresenter does the loading and calls back through HostListView: showItems draws a
 * list and path, and openHost returns the chosen id. The init block builds it from ServiceLocator
 * adapters and the targetEncryptedWith value from args. When the view first attaches it is set up
 * before the first reload, and later clicks are forwarded to the HostListPresenter.
 */
package com.server.auditor.ssh.client.presenters.portforwardingwizard

import app.di.ServiceLocator
import app.hosts.HostListPresenter
import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingHostsView
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter
import com.server.auditor.ssh.client.database.adapters.HostsDBAdapter
import args.PortForwardingHostViewModel
import app.groups.ListItem
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import sync3.HostLoader

class PortForwardingHostSelectorPresenter(
    args: PortForwardingHostViewModel
) : MvpPresenter<PortForwardingHostsView>(), HostListPresenter.HostListView {

    /**
     * Assigned only in the init block, which runs after this declaration, so it is set before any
     * other method can run.
     */
    private val hostSelector: HostListPresenter


    fun showEmptyHosts() {
        presenterScope.launch {
            viewState.showPreviousScreen()
        }
    }

    fun selectGroup(i: Int) {
        presenterScope.launch {
            hostSelector.onItemClick(i)
        }
    }

    fun selectHost(i: Long) {
        presenterScope.launch {
            // The value -1 means reload the top level, so selectHost(-1) calls reload while
            // selectHost(7) shows the contents of group 7.
            if (i == -1.toLong()) {
                hostSelector.reload()
            } else {
                hostSelector.showGroupContents(i)
            }
        }
    }

    override fun showItems(containers: List<ListItem>, groupId: Long) {
        presenterScope.launch {
            viewState.initHostsList(containers)
            viewState.updatePathView(groupId)
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // These run before reload, so the list and path manager exist before showItems can deliver
        // items.
        viewState.initView()
        viewState.initPathManager()
        hostSelector.reload()
    }

    override fun openHost(hostId: Long) {
        presenterScope.launch {
            // The HostListPresenter passes the picked host's id here, and the view returns it as
            // the screen's result.
            viewState.setResultAndNavigateUp(hostId)
        }
    }

    init {
        val hostsDbAdapter: HostsDBAdapter = ServiceLocator.getInstance().getHostsDbAdapter()
        val groupDbAdapter: GroupDBAdapter = ServiceLocator.getInstance().getGroupDbAdapter()
        val hostLoader: HostLoader = ServiceLocator.getInstance().getHostDBRepository()
        val encryptedWithUsername = args.data.targetEncryptedWith
        hostSelector = HostListPresenter(
            hostsDbAdapter,
            groupDbAdapter,
            hostLoader,
            encryptedWithUsername,
            this
        )
    }
}
