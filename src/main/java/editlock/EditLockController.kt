/*
 * Decides whether items of a given vault type may be edited by asking VaultAccessChecker, built
 * from the stored shared-hosts-editable setting, and reports the result through an
 * EditLockListener. Each entry point launches on one main-thread scope whose SupervisorJob keeps a
 * failed launch from cancelling the others. The entry points differ in how they treat a null vault
 * type and in which listener calls they make.
 */
package editlock

import access.VaultAccessChecker
import com.server.auditor.ssh.client.app.TermiusStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class EditLockController {

    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    // To verify that editing allowed.
    fun verifyEditingAllowed(editingVaultType: Long?, callback: EditLockListener) {
        scope.launch {
            // A null vault type means no check, so neither listener method is called.
            if(editingVaultType == null) return@launch

            val editingChecker = VaultAccessChecker(TermiusStorage.getInstance().isSharedHostsEditable())
            val isEditingAllowed = editingChecker.canEdit(editingVaultType)

            if (!isEditingAllowed)
                // Only the locked outcome is reported here, with the default false argument;
                // allowed editing produces no callback.
                callback.adjustUIToLockEditing()
        }
    }

    fun checkEditingAllowed(editingVaultType: Long?, callback: EditLockListener) {
        scope.launch {
            // Unlike verifyEditingAllowed, a null vault type counts as editable here.
            if(editingVaultType == null) {
                 callback.onEditingAllowed()
                 return@launch
            }

            val editingChecker = VaultAccessChecker(TermiusStorage.getInstance().isSharedHostsEditable())
            val isEditingAllowed = editingChecker.canEdit(editingVaultType)

            if (isEditingAllowed)
                callback.onEditingAllowed()
            else
                callback.adjustUIToLockEditing(true)
        }
    }

    fun applyEditingLock(editingVaultType: Long?, callback: EditLockListener, allowEditing: Boolean) {
        scope.launch {
            if(editingVaultType == null) {
                callback.onEditingAllowed()
                return@launch
            }

            val editingChecker = VaultAccessChecker(TermiusStorage.getInstance().isSharedHostsEditable())
            val isEditingLocked = editingChecker.canEdit(editingVaultType)

            // Editing is allowed only when the checker accepts the vault type and allowEditing is
            // true; either one being false locks the UI.
            if(isEditingLocked && allowEditing)
                callback.onEditingAllowed()
            else
                callback.adjustUIToLockEditing(true)
        }
    }

}
