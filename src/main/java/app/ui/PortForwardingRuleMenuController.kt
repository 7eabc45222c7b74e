/*
 * Decides which actions a menu shows for the port-forwarding rules selected at given positions.
 * applySelection cancels any pending update and hides every action at once. It then launches a
 * main-thread coroutine that checks whether the selected rules' encryption keys are accessible and
 * sets edit, connect, close and delete from that check and the rules' active state. setItems
 * supplies the list that positions index into, so it must match the displayed order before a
 * selection is applied. Only the latest job is kept, so a newer selection cancels an older one's
 * pending changes.
 */
package app.ui

import android.view.Menu
import app.portforwarding.PortForwardingAdapter
import app.vault.VaultRepository
import app.vault2.EncryptedVaultChecker
import app.vault2.VaultSelectorHelper
import com.server.auditor.ssh.client.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PortForwardingRuleMenuController {
    private val scope = CoroutineScope(Dispatchers.Main + Job())
    /**
     * Selected positions passed to applySelection are indexes into this list.
     */
    private val items = ArrayList<PortForwardingAdapter.RuleItem>()
    /**
     * Cancelled at the start of every applySelection, so a slow check for an earlier selection
     * cannot overwrite the menu.
     */
    private var menuJob: Job? = null

    /**
     * Hides all actions, then shows the ones that fit the selected positions.
     */
    fun applySelection(
        menu: Menu,
        selectedItems: List<Int>,
    ) {
        menuJob?.cancel()
        // Hiding runs synchronously, so actions stay hidden until the async check finishes.
        resetMenuVisibility(menu)
        if (selectedItems.size == 1) {
            applyMenuItemAt(menu, selectedItems.first())
        } else {
            // An empty selection also ends up here. Every check passes on an empty list, so
            // delete, connect and close all become visible.
            applyMenuItems(menu, selectedItems)
        }
    }

    /**
     * Only replaces the data; the menu is not refreshed until the next applySelection.
     */
    fun setItems(containers: List<PortForwardingAdapter.RuleItem>) {
        items.clear()
        items.addAll(containers)
    }


    /**
     * Stops at the first key that is not accessible. An empty list counts as accessible.
     */
    private suspend fun checkEncryptedItemsSuspend(ids: List<Long>): Boolean {
        if (ids.isEmpty()) {
            return true
        }

        for (id in ids) {
            val checker = EncryptedVaultChecker(VaultRepository.createRepository())
            if (!checker.isAccessible(id)) {
                return false
            }
        }
        return true
    }



    /**
     * True for an empty list. For example, if one of two rules is active, this is false and
     * connect stays hidden.
     */
    private fun allJobsInactive(selected: List<PortForwardingAdapter.RuleItem>): Boolean {
        for (item in selected) {
            val isActive = item.item.isActive
            if (isActive) {
                return false
            }
        }
        return true
    }

    /**
     * True for an empty list. With one active rule and one inactive rule it returns false, so
     * close is hidden too.
     */
    private fun allJobsActive(selected: List<PortForwardingAdapter.RuleItem>): Boolean {
        for (item in selected) {
            val myActive = item.item.isActive
            if (myActive) {
                continue
            }
            return false
        }
        return true
    }

    private fun updateMenuAsync(menu: Menu, selected: List<PortForwardingAdapter.RuleItem>) {
        menuJob = scope.launch {
            val ids = collectEncryptedIdList(selected)
            val deleteVisibility = if (ids.isNotEmpty()) {
                checkEncryptedItemsSuspend(ids)
            } else true

            setDeleteVisible(menu, deleteVisibility)
            setConnectVisible(menu, allJobsInactive(selected))
            setCloseVisible(menu, allJobsActive(selected))

            // Vault actions are offered only when every key is accessible, or when no selected
            // rule is encrypted.
            if (checkEncryptedItemsSuspend(ids)) {
                VaultSelectorHelper.updateMenu(menu)
            }
        }
    }

    private fun getKeyId(item: PortForwardingAdapter.RuleItem): Long? {
        return item.item.encryptedWith
    }

    /**
     * Rules with no encryptedWith key are skipped, so unencrypted rules never hide delete.
     */
    private fun collectEncryptedIdList(selected: List<PortForwardingAdapter.RuleItem>): List<Long> {
        val list = ArrayList<Long>()
        for (item in selected) {
            val id = item.item.encryptedWith
            if (id != null) {
                list.add(id)
            }
        }
        return list
    }

    private fun applyMenuItemAt(menu: Menu, index: Int) {
        // An out-of-range position leaves every action hidden, as reset left them.
        if (index >= 0 && index < items.size) {
            applyMenuItemState(menu, items[index])
        }
    }

    /**
     * A position outside the current items leaves every action hidden.
     */
    private fun applyMenuItems(menu: Menu, selected: List<Int>) {
        if (selected.any { it !in items.indices }) return
        val result = ArrayList<PortForwardingAdapter.RuleItem>()
        for (item in selected) {
            result.add(items[item])
        }
        updateMenuAsync(menu, result)
    }

    private fun applyMenuItemState(menu: Menu, item: PortForwardingAdapter.RuleItem) {
        menuJob = scope.launch {
            val keyId = getKeyId(item)
            val isAvailable = EncryptedVaultChecker(VaultRepository.createRepository())
                .isAccessible(keyId)

            val isActive = item.item.isActive

            // Edit is shown only for a single selection; the multi-selection path never sets it.
            setEditVisible(menu, true)
            setConnectVisible(menu, !isActive)
            setCloseVisible(menu, isActive)
            setDeleteVisible(menu, isAvailable)

            if (isAvailable) {
                VaultSelectorHelper.updateMenu(menu)
            }
        }
    }

    private fun resetMenuVisibility(menu: Menu) {
        setEditVisible(menu, false)
        setConnectVisible(menu, false)
        setCloseVisible(menu, false)
        setDeleteVisible(menu, false)
        // Vault actions are hidden here, and this class never makes them visible itself.
        val moveToVault = menu.findItem(R.id.move_to_vault)
        if (moveToVault != null) {
            moveToVault.isVisible = false
        }
        val copyToVault = menu.findItem(R.id.copy_to_vault)
        if (copyToVault != null) {
            copyToVault.isVisible = false
        }
    }

    private fun setCloseVisible(menu: Menu, visible: Boolean) {
        // findItem gives null when the menu lacks this item. Each setter then does nothing, so
        // menus without every action still work.
        val close = menu.findItem(R.id.close)
        if (close != null) {
            close.isVisible = visible
        }
    }

    private fun setConnectVisible(menu: Menu, visible: Boolean) {
        val connect = menu.findItem(R.id.connect)
        if (connect != null) {
            connect.isVisible = visible
        }
    }

    private fun setDeleteVisible(menu: Menu, visible: Boolean) {
        val delete = menu.findItem(R.id.delete)
        if (delete != null) {
            delete.isVisible = visible
        }
    }

    private fun setEditVisible(menu: Menu, visible: Boolean) {
        val edit = menu.findItem(R.id.edit)
        if (edit != null) {
            edit.isVisible = visible
        }
    }
}
