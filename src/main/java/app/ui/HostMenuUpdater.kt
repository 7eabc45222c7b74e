/*
 * Decides which contextual action bar items are visible for the current list selection, resolving
 * selected positions against a list cached by setContainers. Each updateMenu call cancels
 * coroutines left from the previous call and hides every action at once. It then applies host or
 * group rules to a single item, or combined rules to several items. Visibility that depends on
 * vault access is settled in coroutines on the main dispatcher, so actions may appear after
 * updateMenu returns. Call setContainers with the list the positions index into before calling
 * updateMenu.
 */
package app.ui

import android.view.Menu
import app.groups.GroupContainer
import app.groups.HostContainer
import app.groups.ListItem
import app.vault.VaultRepository
import app.vault2.EncryptedVaultChecker
import app.vault2.VaultSelectorHelper
import com.valmenex.termius.libtermius.wrappers.SessionManager
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.models.Host
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * Manages contextual action bar visibility for hosts and groups.
 */
class HostMenuUpdater {

    /**
     * Positions passed to updateMenu index into this list, and it changes only through
     * setContainers.
     */
    private val containers = ArrayList<ListItem>()
    /**
     * A SupervisorJob keeps one failing child from cancelling the scope, so cancelChildren can
     * clear old work while the scope stays usable.
     */
    private val job = SupervisorJob()
    /**
     * Menu items are changed on the Android main thread because every coroutine here runs on
     * Dispatchers.Main.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)

    // ====================
    // PUBLIC API
    // ====================

    /**
     * Updates contextual action bar menu based on selected items.
     */
    fun updateMenu(menu: Menu, selectedItems: List<Int>) {
        // Stops unfinished checks from an earlier selection, at their next suspension point, so
        // they cannot reveal actions for items that are no longer selected.
        job.cancelChildren()
        // Every branch below only turns actions on, so this reset is what hides actions that do
        // not apply.
        hideAllActions(menu)

        when {
            selectedItems.size == 1 -> {
                val position = selectedItems.first()
                // A position outside the cached list leaves every action hidden.
                if (position in containers.indices) {
                    updateMenuForItem(menu, containers[position])
                }
            }
            else -> {
                // Reached for every size other than one, including zero, in which case items is
                // empty and the all() checks below pass. As in the single case, a position past the
                // cached list leaves every action hidden.
                if (selectedItems.any { it !in containers.indices }) return
                // For example, selection [0, 2] becomes containers[0] and containers[2].
                val items = selectedItems.map { containers[it] }
                updateSelectionMenu(menu, items)
            }
        }
    }

    /**
     * Replaces the cached containers list
     */
    fun setContainers(newContainers: ArrayList<ListItem>) {
        containers.clear()
        containers.addAll(newContainers)
    }

    // ====================
    // MENU UPDATE LOGIC
    // ====================

    private fun updateMenuForItem(menu: Menu, item: ListItem) {
        when (item) {
            is HostContainer -> applyHostMenu(menu, item.host)
            is GroupContainer -> applyGroupMenu(menu, item.group)
            else -> { /* no-op */ }
        }
    }

    private fun updateSelectionMenu(menu: Menu, items: List<ListItem>) {
        scope.launch {
            // Only non-null vault ids are kept, so an empty result means no selected host or group
            // is encrypted.
            val encryptedIds = items.mapNotNull { item ->
                when (item) {
                    is HostContainer -> item.host.encryptedWith
                    is GroupContainer -> item.group.encryptedWith
                    else -> null
                }
            }

            // Change group and close actions only apply when every item is a host (type 0)
            if (items.all { it.viewType == 0 }) {
                // The cast assumes that every item with viewType 0 is a HostContainer.
                val hosts = items.map { (it as HostContainer).host }

                // Change group action visibility
                if (allHostsUnencrypted(hosts)) {
                    menu.findItem(R.id.change_group)?.isVisible = true
                } else {
                    // Reached when at least one host is encrypted; passes each host's
                    // encryptedWith, null ones included, to isAccessible and shows the action only
                    // if all of them pass.
                    menu.findItem(R.id.change_group)?.let { it.isVisible = allHostKeysAvailable(hosts) }
                }

                // Close action visibility
                setCloseHostVisible(menu, hosts.all { isHostConnected(it) })
            }

            // Delete action visibility
            if (allUnencrypted(items)) {
                menu.findItem(R.id.delete)?.isVisible = true
            } else {
                // Despite its name, anyKeyIdsAvailable requires every id to be accessible: with
                // ids [5, 7], where only 5 is accessible, delete stays hidden.
                menu.findItem(R.id.delete)?.let { it.isVisible = anyKeyIdsAvailable(encryptedIds) }
            }

            // Vault selector for multi-selection
            if (!anyHasLocalProperties(items) && anyKeyIdsAvailable(encryptedIds)) {
                VaultSelectorHelper.updateMenu(menu)
            }
        }
    }

    private fun applyHostMenu(menu: Menu, host: Host) {
        scope.launch {
            setEditVisible(menu, true)
            // let returns the launched Job, so the elvis branch runs only when encryptedWith is
            // null; an encrypted host has its actions decided in a separate coroutine.
            host.encryptedWith?.let { updateEncryptionState(menu, it) }
                ?: setHostActionsVisible(menu, true)
            // An active terminal connection must reference this host's id.
            setCloseHostVisible(menu, isHostConnected(host))

            // Vault selector for single host
            val isEncrypted = EncryptedVaultChecker(VaultRepository.createRepository()).isAccessible(host.encryptedWith)
            // Requires both no local properties and an accessible vault for this host.
            if (host.localProperties == null && isEncrypted) {
                VaultSelectorHelper.updateMenu(menu)
            }
        }
    }

    private fun applyGroupMenu(menu: Menu, group: GroupDBModel) {
        scope.launch {
            setEditVisible(menu, true)
            // A group never shows the close action.
            setCloseHostVisible(menu, false)

            // Vault selector for single group
            val isEncrypted = EncryptedVaultChecker(VaultRepository.createRepository()).isAccessible(group.encryptedWith)
            // The same access check also sets delete, so a group is deletable only when this check
            // passes.
            if (isEncrypted) {
                VaultSelectorHelper.updateMenu(menu)
            }

            // Delete action for single group
            menu.findItem(R.id.delete)?.isVisible = isEncrypted
        }
    }

    private fun updateEncryptionState(menu: Menu, encryptedWith: Long) {
        // Launched in the same scope, so the next updateMenu call cancels it as well.
        scope.launch {
            val isAvailable = EncryptedVaultChecker(VaultRepository.createRepository()).isAccessible(encryptedWith)
            setHostActionsVisible(menu, isAvailable)
        }
    }

    // ====================
    // VISIBILITY HELPERS
    // ====================

    private fun hideAllActions(menu: Menu) {
        setEditVisible(menu, false)
        setHostActionsVisible(menu, false)
        setCloseHostVisible(menu, false)
        // No method in this class shows these two again directly.
        menu.findItem(R.id.move_to_vault)?.isVisible = false
        menu.findItem(R.id.copy_to_vault)?.isVisible = false
    }

    private fun setEditVisible(menu: Menu, visible: Boolean) {
        menu.findItem(R.id.edit)?.isVisible = visible
    }

    private fun setHostActionsVisible(menu: Menu, visible: Boolean) {
        menu.findItem(R.id.duplicate)?.isVisible = visible
        menu.findItem(R.id.delete)?.isVisible = visible
        menu.findItem(R.id.change_group)?.isVisible = visible
    }

    private fun setCloseHostVisible(menu: Menu, visible: Boolean) {
        menu.findItem(R.id.close_host)?.isVisible = visible
    }

    // ====================
    // SELECTION CHECKS
    // ====================

    private fun isHostConnected(host: Host) =
        SessionManager.getInstance().activeTerminalConnection.any {
            // hostId is converted to Long before comparing it with the host id.
            it.hostId?.toLong() == host.id
        }

    private fun allHostsUnencrypted(hosts: List<Host>) =
        hosts.all { it.encryptedWith == null }

    /**
     * Creates a checker for each id and stops at the first id that is not accessible.
     */
    private suspend fun allKeyIdsAvailable(keyIds: List<Long?>) =
        keyIds.all { id ->
            EncryptedVaultChecker(VaultRepository.createRepository()).isAccessible(id)
        }

    /**
     * Returns true when every id is null; otherwise only the non-null ids are checked, so [null,
     * 3] checks just 3.
     */
    private suspend fun anyKeyIdsAvailable(keyIds: List<Long?>) =
        if (keyIds.any { it != null }) allKeyIdsAvailable(keyIds.filterNotNull()) else true

    private suspend fun allHostKeysAvailable(hosts: List<Host>) =
        hosts.all { host ->
            allKeyIdsAvailable(listOf(host.encryptedWith))
        }

    /**
     * List items that are neither hosts nor groups count as unencrypted.
     */
    private fun allUnencrypted(items: List<ListItem>) =
        items.all { item ->
            when (item) {
                is HostContainer -> item.host.encryptedWith == null
                is GroupContainer -> item.group.encryptedWith == null
                else -> true
            }
        }

    /**
     * Only hosts are checked; a group never counts as having local properties.
     */
    private fun anyHasLocalProperties(items: List<ListItem>) =
        items.any { item ->
            when (item) {
                is HostContainer -> item.host.localProperties != null
                else -> false
            }
        }
}
