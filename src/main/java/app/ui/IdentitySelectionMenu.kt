/*
 * Sets up the action menu for selected keys and identities. Edit, delete, move-to-vault and
 * copy-to-vault start hidden, then a main-thread coroutine decides visibility from whether the
 * vault behind each item's encryption id is accessible. prepareMenu shows clear-selections,
 * select-identities and select-ssh-keys right after launching that work, without waiting for it.
 * setContainers supplies the list that selected positions index into, and an out-of-range position
 * keeps the reset state. The menu goes to VaultSelectorHelper.updateMenu only when the vault is
 * accessible and no selected item has type 3 or a security or certificate key type.
 */
package app.ui

import android.view.Menu
import app.identity.dialogs.KeyListAdapter.KeyItem
import app.keys.KeyType
import app.vault.VaultRepository
import app.vault2.EncryptedVaultChecker
import app.vault2.VaultSelectorHelper
import com.server.auditor.ssh.client.R.id as ViewIds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class IdentitySelectionMenu {

    /**
     * Cancelling this job's children drops stale launches but keeps the scope alive for the next
     * call.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + job)
    private val containers = mutableListOf<KeyItem>()

    fun setContainers(containers: List<KeyItem>) {
        this.containers.clear()
        this.containers.addAll(containers)
    }

    fun prepareMenu(menu: Menu, selectedItems: List<Int>) {

        resetMenu(menu)

        // Only the single-item path ever shows edit. Zero or several positions go through
        // applyMultiSelection.
        if (selectedItems.size == 1)
            applySingleSelection(menu, selectedItems.first())
        else
            applyMultiSelection(menu, selectedItems)

        // These three are shown even when the range check aborts the coroutine work.
        menu.findItem(ViewIds.clear_selections)?.isVisible = true
        menu.findItem(ViewIds.select_identities)?.isVisible = true
        menu.findItem(ViewIds.select_ssh_keys)?.isVisible = true
    }

    private fun resetMenu(menu: Menu) {

        // This runs first, so a slower earlier coroutine cannot overwrite the state for the new
        // selection.
        job.cancelChildren()
        setEditVisible(menu, false)
        setDeleteVisible(menu, false)

        // Nothing in this class shows these again, and the accessible case hands the menu to
        // VaultSelectorHelper.updateMenu.
        menu.findItem(ViewIds.move_to_vault)?.isVisible = false
        menu.findItem(ViewIds.copy_to_vault)?.isVisible = false
    }

    private fun applySingleSelection(menu: Menu, position: Int) {

        if (position !in containers.indices)
            return

        val item = containers[position]
        applyItemMenu(menu, item)
    }

    private fun applyMultiSelection(menu: Menu, indices: List<Int>) {

        if (indices.any { it !in containers.indices })
            return

        val items = indices.map { containers[it] }
        applyMenuForSelection(menu, items)
    }

    private fun applyItemMenu(
        menu: Menu,
        item: KeyItem
    ) {

        scope.launch {

            val encryptedWith = findEncryptedWith(item)

            val isUnlocked = EncryptedVaultChecker(
                VaultRepository.createRepository()
            ).isAccessible(encryptedWith)

            // Edit shows for any valid single item, whether or not its vault is accessible.
            setEditVisible(menu, true)

            setDeleteVisible(menu, isUnlocked)

            if (isUnlocked &&
                !hasLockedSelection(listOf(item))
            ) {
                VaultSelectorHelper.updateMenu(menu)
            }
        }
    }

    private fun applyMenuForSelection(
        menu: Menu,
        items: List<KeyItem>
    ) {

        scope.launch {

            val ids = collectEncryptedIds(items)

            // With no ids, delete is shown and verifyAllIds returns true. The selection then
            // reaches updateMenu unless it holds a locked item.
            if (ids.isNotEmpty())
                setDeleteVisible(menu, verifyAllIds(ids))
            else
                setDeleteVisible(menu, true)

            val isUnlocked = verifyAllIds(ids)

            if (isUnlocked &&
                !hasLockedSelection(items)
            ) {
                VaultSelectorHelper.updateMenu(menu)
            }
        }
    }

    private fun collectEncryptedIds(
        items: List<KeyItem>
    ): List<Long> {

        val result = mutableListOf<Long>()

        items.forEach { item ->

            val identity = item.identity
            // An item with both an identity and an sshKey contributes the identity's id here,
            // while findEncryptedWith takes the sshKey's.
            val encryptedWith =
                if (identity != null)
                    identity.encryptedWith
                else
                    item.sshKey?.encryptedWith

            encryptedWith?.let(result::add)
        }

        return result
    }

    private fun hasLockedSelection(
        items: List<KeyItem>
    ): Boolean {

        // For example, a selection of one plain key and one item with type 3 counts as locked, so
        // updateMenu is skipped.
        return hasTypeThreeItem(items) ||
                hasSharedItem(items)
    }

    private fun hasTypeThreeItem(
        items: List<KeyItem>
    ): Boolean {

        return items.any { it.type == 3 }
    }

    private fun hasSharedItem(
        items: List<KeyItem>
    ): Boolean {

        return items.any { item ->

            when (item.sshKey?.keyType) {

                // keyType is matched against these typeName strings, and either match marks the
                // item.
                KeyType.SecurityKeyType.typeName,
                KeyType.CertificateKeyType.typeName -> true

                else -> false
            }
        }
    }

    private fun findEncryptedWith(
        item: KeyItem
    ): Long? {

        val sshKey = item.sshKey
        // The sshKey id wins, and the identity id is used only when there is no sshKey.
        return if (sshKey != null)
            sshKey.encryptedWith
        else
            item.identity?.encryptedWith
    }

    private suspend fun verifyAllIds(
        ids: List<Long>
    ): Boolean {

        if (ids.isEmpty())
            return true

        // Stops at the first inaccessible id, so later ids are not checked.
        ids.forEach { encryptedWith ->

            val checker = EncryptedVaultChecker(VaultRepository.createRepository())

            val isUnlock = checker.isAccessible(encryptedWith)

            if (!isUnlock)
                return false
        }

        return true
    }

    private fun setEditVisible(
        menu: Menu,
        visible: Boolean
    ) {

        menu.findItem(ViewIds.edit)?.isVisible = visible
    }

    private fun setDeleteVisible(
        menu: Menu,
        visible: Boolean
    ) {

        menu.findItem(ViewIds.delete)?.isVisible = visible
    }
}
