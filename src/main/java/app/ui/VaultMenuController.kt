/*
 * Sets the visibility of the edit, duplicate, delete and vault items in a menu for the selected
 * rows of a container list. updateMenu cancels any pending job and hides those items. A
 * main-dispatcher coroutine then checks each selected entry's encryptedWith id with
 * VaultAccessChecker and shows items by the result. setContainers supplies the list that selection
 * indices refer to.
 */
package app.ui

import android.view.Menu
import app.pathview.ContainerModels.ContainerEntry
import app.vault.VaultRepository
import app.vault2.VaultAccessChecker
import app.vault2.VaultSelectorHelper
import com.server.auditor.ssh.client.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class VaultMenuController {

    private val containers = mutableListOf<ContainerEntry>()

    private val job = SupervisorJob()
    /**
     * The Main dispatcher keeps menu changes on the UI thread, and SupervisorJob stops one failed
     * launch from cancelling the scope.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)
    private var menuJob: Job? = null

    /**
     * A snippet takes precedence: when snippetItem exists, its encryptedWith is returned even if
     * null, and packageItem is never consulted.
     */
    private fun encryptedIdOf(entry: ContainerEntry): Long? {
        val snippet = entry.snippetItem
        return if (snippet != null) snippet.encryptedWith else entry.packageItem?.encryptedWith
    }

    private fun encryptedIdsOf(list: List<ContainerEntry>): List<Long> {
        return list.mapNotNull { encryptedIdOf(it) }
    }

    /**
     * Returns true for an empty list, since all() holds vacuously; otherwise it stops at the first
     * id that canAccess rejects.
     */
    private suspend fun allEncrypted(ids: List<Long>): Boolean {
        return ids.all { id ->
            VaultAccessChecker(VaultRepository.createRepository()).canAccess(id)
        }
    }
    fun updateMenu(menu: Menu, selectedItems: List<Int>) {
        // Cancelling first stops a check still running from an earlier selection from changing the
        // menu after it is reset.
        menuJob?.cancel()
        resetMenu(menu)
        if (selectedItems.size == 1) {
            updateSingleItemMenu(menu, selectedItems.first())
        } else {
            // An empty selection also takes this path.
            updateMultiItemMenu(menu, selectedItems)
        }
    }

    private fun updateSingleItemMenu(menu: Menu, index: Int) {
        if (index in containers.indices) {
            val entry = containers[index]
            updateItemMenu(menu, entry)
        }
    }
    private fun updateMultiItemMenu(menu: Menu, indices: List<Int>) {
        // An index outside containers leaves the menu fully reset.
        if (indices.any { it !in containers.indices }) return
        val selected = indices.map { containers[it] }
        updateMenuState(menu, selected)
    }
    private fun updateItemMenu(menu: Menu, entry: ContainerEntry) {
        menuJob = scope.launch {

            val id = encryptedIdOf(entry)

            val encrypted = VaultAccessChecker(VaultRepository.createRepository()).canAccess(id)

            // Edit is shown for any single entry in range; duplicate is changed only for snippets
            // and stays hidden for other entries.
            setEditVisible(menu, true)


            if (entry.snippetItem != null) {
                setDuplicateVisible(menu, encrypted)
            }
            setDeleteVisible(menu, encrypted)

            if (encrypted) {
                VaultSelectorHelper.updateMenu(menu)
            }
        }
    }
    private fun resetMenu(menu: Menu) {
        setEditVisible(menu, false)
        setDuplicateVisible(menu, false)
        setDeleteVisible(menu, false)
        menu.findItem(R.id.move_to_vault)?.isVisible = false
        menu.findItem(R.id.copy_to_vault)?.isVisible = false
    }

    private fun updateMenuState(
        menu: Menu,
        selected: List<ContainerEntry>
    ) {
        menuJob = scope.launch {

            val ids = encryptedIdsOf(selected)

            // Entries without an id are skipped, so delete shows only if every present id passes.
            // With no ids at all, delete is shown, and because allEncrypted of an empty list is
            // true, VaultSelectorHelper also updates the menu.
            if (ids.isEmpty()) {
                setDeleteVisible(menu, true)
            } else {
                setDeleteVisible(menu, allEncrypted(ids))
            }

            if (allEncrypted(ids)) {
                VaultSelectorHelper.updateMenu(menu)
            }
        }
    }
    private fun setEditVisible(menu: Menu, visible: Boolean) {
        menu.findItem(R.id.edit)?.isVisible = visible
    }

    private fun setDuplicateVisible(menu: Menu, visible: Boolean) {
        menu.findItem(R.id.duplicate)?.isVisible = visible
    }

    private fun setDeleteVisible(menu: Menu, visible: Boolean) {
        menu.findItem(R.id.delete)?.isVisible = visible
    }

    fun setContainers(containers: List<ContainerEntry>) {
        this.containers.clear()
        this.containers.addAll(containers)
    }
}
