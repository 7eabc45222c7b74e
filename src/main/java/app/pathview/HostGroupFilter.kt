/*
 * Keeps the host and group rows tied to a given group, or accessible under the vault state, and
 * drops every other row. It inserts a section header before the first kept host and another before
 * the first kept group.
 */
package app.pathview

import app.groups.GroupContainer
import app.groups.HeaderContainer
import app.groups.HostContainer
import app.groups.ListItem
import app.vault.VaultRepository
import vault.EncryptedItemsFilter

class HostGroupFilter {

    companion object

    // item type 1: group entry
    private fun isGroupMatch(item: ListItem, groupId: Long?, isLocked: Boolean): Boolean {
        // The && operator short-circuits, so the cast runs only on items whose viewType is 1. A
        // match needs encryptedWith to equal groupId or to be accepted by EncryptedItemsFilter.
        return item.viewType == 1
                && (((item as GroupContainer).group.encryptedWith == groupId)
                || EncryptedItemsFilter.isAccessible(item.group.encryptedWith, isLocked))
    }

    // item type 0: host entry
    private fun isHostMatch(item: ListItem, groupId: Long?, isLocked: Boolean): Boolean {
        return item.viewType == 0
                && (((item as HostContainer).host.encryptedWith == groupId)
                || EncryptedItemsFilter.isAccessible(item.host.encryptedWith, isLocked))

    }

    /**
     * Input order is kept and each header goes in at its first match. For example, [matching host
     * A, matching group G, matching host B] becomes [Hosts, A, Groups, G, B]. An empty result has
     * no headers.
     */
    fun filterItems(preFilteredItems: MutableList<ListItem>, groupId: Long?): MutableList<ListItem> {
        val filteredItems = mutableListOf<ListItem>()
        // The same flag from VaultRepository.isEncryptedWithVault is passed to both match checks
        // for every item.
        val isVaultLocked = VaultRepository.isEncryptedWithVault(groupId)

        var hasHostHeaderBeenAdded = false
        var hasGroupHeaderBeenAdded = false

        for (item in preFilteredItems) {
            if (isHostMatch(item, groupId, isVaultLocked)) {
                if (!hasHostHeaderBeenAdded) {
                    filteredItems.add(HeaderContainer("Hosts"))
                    hasHostHeaderBeenAdded = true
                }
                filteredItems.add(item)
            } else if (isGroupMatch(item, groupId, isVaultLocked)) {
                if (!hasGroupHeaderBeenAdded) {
                    filteredItems.add(HeaderContainer("Groups"))
                    hasGroupHeaderBeenAdded = true
                }
                filteredItems.add(item)
            }
        }
        return filteredItems
    }
}
