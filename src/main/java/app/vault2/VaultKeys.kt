/*
 * Provides static helpers over vault data and over checked list selections. A single repository,
 * created when the companion loads, serves the vault queries, and blocking wrappers let callers
 * outside coroutines use them. The three check methods each take an item list plus checked
 * positions and report whether any checked item has no encryptedWith value.
 */
package app.vault2

import app.groups.GroupContainer
import app.groups.HostContainer
import app.groups.ListItem
import app.pathview.ContainerModels
import app.vault.VaultRepository
import app.portforwarding.PortForwardingAdapter
import com.server.auditor.ssh.client.room.VaultEntity
import kotlinx.coroutines.runBlocking

abstract class VaultKeys {

    companion object {

        private val repository = VaultRepository.createRepository()

        private suspend fun findFirstNonMemberId(): Long? {
            val vaults = repository.getVaultsSnapshot()
            // Yields null when there are no vaults or every vault has the "Member" role.
            val firstNotMemberVaultId = vaults
                .filter { it.role != "Member" }
                .firstOrNull()
                ?.id
            return firstNotMemberVaultId
        }

        /**
         * runBlocking holds the calling thread until the query finishes.
         */
        fun getFirstNonMemberId(): Long? = runBlocking { findFirstNonMemberId() }

        suspend fun listContainers(): List<VaultEntity> = repository.getVaults()

        fun getContainersBlocking(): List<VaultEntity> = runBlocking { listContainers() }


        fun hasUnencryptedCheckedContainer(
            containers: List<ListItem>,
            checkedPositions: List<Number>
        ): Boolean {
            // Each position is matched against indexOf, so positions outside the list never match,
            // and only host and group items can count as unencrypted.
            containers.forEach { containerEntry ->
                checkedPositions.forEach { number ->
                    if (number.toInt() == containers.indexOf(containerEntry)) {
                        val isUnencrypted = when (containerEntry) {
                            is HostContainer -> containerEntry.host.encryptedWith == null
                            is GroupContainer -> containerEntry.group.encryptedWith == null
                            else -> false
                        }
                        if (isUnencrypted) return true
                    }
                }
            }

            return false
        }

        // true when any checked rule is not encrypted
        fun allCheckedContainersEncrypted(
            containers: List<PortForwardingAdapter.RuleItem>,
            checkedPositions: List<Number>
        ): Boolean {
            return checkedPositions.any {
                // A position outside the list throws IndexOutOfBoundsException, and a position of
                // 2.7 is read as 2.
                val item = containers[it.toInt()]
                item.item.encryptedWith == null
            }
        }

        // true when any checked entry is not encrypted
        fun allCheckedGroupsEncrypted(
            containers: List<ContainerModels.ContainerEntry>,
            checkedPositions: List<Number>
        ): Boolean {
            return checkedPositions.any {
                // This is null unless the snippet or, failing that, the package item gives a
                // non-null encryptedWith, so an entry with neither item counts as unencrypted.
                val item = containers[it.toInt()]
                (item.snippetItem?.encryptedWith ?: item.packageItem?.encryptedWith) == null
            }
        }
    }
}
