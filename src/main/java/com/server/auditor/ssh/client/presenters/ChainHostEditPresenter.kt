package com.server.auditor.ssh.client.presenters

import android.text.SpannableStringBuilder
import app.connections.icons.ConnectionIcons
import app.di.ServiceLocator
import com.server.auditor.ssh.client.contracts.ChainingHostView
import com.server.auditor.ssh.client.models.ChainingHost
import com.server.auditor.ssh.client.models.Host
import hosts.search.HostChainPresenter
import moxy.MvpPresenter

/**
 * The chain editor's (navigation/chainhosts/ChainCalteRia) presenter: the hosts to jump through,
 * in order, before the edited host or the hosts of the edited group. "Add host" opens the host
 * picker without the chain's hosts and the edited host, in the edited host's vault; the picked
 * host ([onHostSelected], -1 when none was picked) is appended; Save hands the chain back.
 */
class ChainHostEditPresenter(
    private val finishChainHostName: String?,
    chainingHost: ChainingHost?,
    private val chainingType: String,
    private val firstId: Long,
    private val secondId: Long,
) : MvpPresenter<ChainingHostView>(), HostChainPresenter.View2 {

    private val chainHosts = ArrayList<Host>(chainingHost?.hostList.orEmpty())
    private val sshConfigId = chainingHost?.sshConfigId
    private val hostChain = HostChainPresenter(ServiceLocator.getInstance().hostsDbAdapter, this)

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.hideProgress()
        viewState.showHostError(finishChainHostName.orEmpty())
        hostChain.showChainTitle(finishChainHostName.orEmpty(), chainingType)
        hostChain.showChainTarget(secondId, chainingType)
        showChain()
    }

    private fun showChain() {
        if (chainHosts.isEmpty()) {
            viewState.showEmptyState()
        } else {
            viewState.showHosts(ArrayList(chainHosts))
        }
    }

    fun onAddHostClicked() {
        val leftOut = chainHosts.map { it.id }.toMutableList()
        if (chainingType == "host" && secondId != -1L) leftOut.add(secondId)
        val vault = if (chainingType == "host" && secondId != -1L) {
            ServiceLocator.getInstance().hostDBRepository.loadHost(secondId)?.encryptedWith
        } else {
            null
        }
        viewState.deleteHosts(leftOut.toLongArray(), vault ?: -1L)
    }

    fun onHostSelected(hostId: Long) {
        if (hostId == -1L || chainHosts.any { it.id == hostId }) return
        hostChain.selectHost(hostId)
    }

    fun onClearClicked() {
        chainHosts.clear()
        showChain()
    }

    /** A host removed in the list: [chainingHost] holds the hosts left. */
    fun updateHost(chainingHost: ChainingHost) {
        chainHosts.clear()
        chainHosts.addAll(chainingHost.hostList)
        showChain()
    }

    fun onSaveButtonClicked() {
        val chain = ChainingHost()
        chain.hostList.addAll(chainHosts)
        chain.sshConfigId = sshConfigId
        viewState.showChainingHost(chain)
    }

    fun onBackPressed() {
        viewState.navigateUp()
    }

    override fun showHost(host: Host?) {
        if (host == null) return
        chainHosts.add(host)
        showChain()
    }

    override fun showOsModelType(type: ConnectionIcons.OsModelType) {
        viewState.showDialog(type)
    }

    override fun showTitle(message: SpannableStringBuilder) {
        viewState.showSummary(message)
    }
}
