/*
 * Builds a vault selector item for the given id, marked as movable or not, with the screen as its
 * listener. It then shows the screen's bottom sheet if one exists.
 */
package com.server.auditor.ssh.client.navigation.sshkey

import com.server.auditor.ssh.client.widget.VaultSelectorItem
import conflicts.ConflictDisplayMapper
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.showVaultSelector(id: Long?, movable: Boolean, screen: SshKeyEditorScreen) {
    screen.setVaultSelectorItem(VaultSelectorItem(ConflictDisplayMapper.factory.create(id, "Move").apply {
        setShouldMove(movable)
        setId(id)
    }, listener = screen))
    screen.bottomSheet?.show(screen.requireActivity().supportFragmentManager, "EditorVaultSelectorBottomSheetDialogTag")
}
