/*
 * Shows or hides the move-to-vault, add-to-host and delete actions of a menu for hosts chosen by
 * position from a stored list. prepareMenu first hides all three and cancels any coroutine left
 * from an earlier call. It then launches a main-thread coroutine that sets visibility for either
 * one item or several. setContainers must run first so that positions resolve, and any
 * out-of-range position leaves all three items hidden. Delete and move-to-vault appear only when
 * the vault check passes for each encryption id found; items without an id do not hide them.
 */
package app.ui

import android.view.Menu
import app.knownhosts.ui.HostsAdapter.HostItem
import app.vault.VaultRepository
import app.vault2.VaultLockCheck
import com.server.auditor.ssh.client.R.id as ViewIds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class HostMenuController2 {

    /**
     * A SupervisorJob lets cancelChildren stop earlier launches while the scope stays usable for
     * later prepareMenu calls, and a failing child does not cancel its siblings.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + job)
    /**
     * Positions given to prepareMenu index into this list, which setContainers replaces as a
     * whole.
     */
    private val containers = mutableListOf<HostItem>()

    fun setContainers(containers: List<HostItem>) {
        this.containers.clear()
        this.containers.addAll(containers)
    }

    fun prepareMenu(menu: Menu, selectedItems: List<Int>) {

        resetMenu(menu)

        // Exactly one position takes the single-item path, and zero or several take the multi
        // path. An empty selection passes the index check, yields no ids and so ends with delete
        // and move-to-vault shown.
        if (selectedItems.size == 1)
            applySingleSelection(menu, selectedItems.first())
        else
            applyMultiSelection(menu, selectedItems)
    }

    private fun resetMenu(menu: Menu) {

        // Cancelling before hiding stops a slower launch from an old selection from showing items
        // again after this reset.
        job.cancelChildren()
        menu.findItem(ViewIds.move_to_vault)?.isVisible = false
        menu.findItem(ViewIds.add_to_host)?.isVisible = false
        menu.findItem(ViewIds.delete)?.isVisible = false
    }

    private fun applySingleSelection(menu: Menu, position: Int) {

        if (position !in containers.indices)
            return

        val item = containers[position]
        applyItemMenu(menu, item)
    }

    private fun applyMultiSelection(menu: Menu, indices: List<Int>) {

        // One stale index aborts the whole selection, so the hidden state from resetMenu stays.
        if (indices.any { it !in containers.indices })
            return

        val items = indices.map { containers[it] }
        applyMenuForSelection(menu, items)
    }

    private fun applyItemMenu(
        menu: Menu,
        item: HostItem
    ) {

        scope.launch {

            val encryptedWith = findEncryptedWith(item)

            // This is set before the suspending vault check, so add-to-host shows without waiting.
            // It is shown only for a host not already in hosts.
            setAddToHostVisible(menu, !item.host.isInHosts)

            val isUnlocked = VaultLockCheck(
                VaultRepository.getDao()
            ).check(encryptedWith)

            setDeleteVisible(menu, isUnlocked)
            setMoveToVaultVisible(menu, isUnlocked)
        }
    }

    private fun applyMenuForSelection(
        menu: Menu,
        items: List<HostItem>
    ) {

        scope.launch {

            setAddToHostVisible(menu, false)

            val ids = collectEncryptedIds(items)

            // For example, ids [5, 9] show delete only if both pass the check. When no selected
            // item has an id, both actions are shown.
            if (ids.isNotEmpty()) {
                setDeleteVisible(menu, verifyAllIds(ids))
                setMoveToVaultVisible(menu, verifyAllIds(ids))
            } else {
                setDeleteVisible(menu, true)
                setMoveToVaultVisible(menu, true)
            }
        }
    }

    private fun collectEncryptedIds(
        items: List<HostItem>
    ): List<Long> {

        val result = mutableListOf<Long>()

        items.forEach { item ->
            item.host.encryptedWith?.let(result::add)
        }

        return result
    }

    private suspend fun verifyAllIds(
        ids: List<Long>
    ): Boolean {

        if (ids.isEmpty())
            return true

        // Returns false at the first id that fails, so later ids are never checked.
        ids.forEach { encryptedWith ->

            val checker = VaultLockCheck(VaultRepository.getDao())

            val isUnlock = checker.check(encryptedWith)

            if (!isUnlock)
                return false
        }

        return true
    }

    private fun findEncryptedWith(
        item: HostItem
    ): Long? {

        return item.host?.encryptedWith
    }

    private fun setAddToHostVisible(
        menu: Menu,
        visible: Boolean
    ) {

        menu.findItem(ViewIds.add_to_host)?.isVisible = visible
    }

    private fun setDeleteVisible(
        menu: Menu,
        visible: Boolean
    ) {

        menu.findItem(ViewIds.delete)?.isVisible = visible
    }

    private fun setMoveToVaultVisible(
        menu: Menu,
        visible: Boolean
    ) {

        menu.findItem(ViewIds.move_to_vault)?.isVisible = visible
    }
}
