package com.server.auditor.ssh.client.presenters

import android.app.Activity
import android.text.SpannableStringBuilder
import app.di.ServiceLocator
import app.sharing.SharingProcessor
import app.vault2.RecreatedCredentialsInfo
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.ConflictResolutionView
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel
import com.server.auditor.ssh.client.database.models.SyncableModel
import com.server.auditor.ssh.client.help.HelpArticle
import conflicts.ConflictDisplayMapper
import conflicts.SharingSets
import editlock.EditLockController
import editlock.EditLockListener
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope
import vaultflow.MoveDialogParams

/**
 * The snippet package editor: a new package (id -1) or the stored one with [snippetPackageToEditId]
 * gets its name and vault; saving stores it (a blank name is refused) and closes the screen with
 * the package's id. A stored package that changes vault is moved there with the snippets in it.
 * A package the user may not edit (a team Member's without the team's edit right) opens with its
 * name locked and is refused at Save and at the vault selector with the owner-only alert.
 */
@InjectViewState
class SnippetPackageEditorPresenter(
    private val snippetPackageToEditId: Long
) : MvpPresenter<ConflictResolutionView>(), EditLockListener {

    private val serviceLocator = ServiceLocator.getInstance()
    private var storedPackage: SnippetPackageDBModel? = null
    private var name = ""
    private var encryptedWith: Long? = null
    private var wizardId = UUID.randomUUID().toString()
    private val editLockController = EditLockController()

    override fun onFirstViewAttach() {
        presenterScope.launch {
            val stored = loadStoredPackage()
            storedPackage = stored
            viewState.hideHelpArticle(
                HelpArticle.StringResource(if (stored == null) R.string.snippet_package_new else R.string.snippet_package_edit)
            )
            if (stored != null) {
                name = stored.label
                encryptedWith = stored.encryptedWith
                viewState.setNameText(SpannableStringBuilder(stored.label))
                editLockController.verifyEditingAllowed(stored.encryptedWith, this@SnippetPackageEditorPresenter)
            }
            // A new package takes the default vault; a stored one keeps its own.
            viewState.setPackageEnabled(stored != null, encryptedWith)
            viewState.setSaveEnabled(name.isNotBlank())
            viewState.showConflicts()
        }
    }

    fun onNameChanged(name: String) {
        this.name = name
        viewState.showHelpArticle(null)
        viewState.setSaveEnabled(name.isNotBlank())
    }

    fun onNameSubmitted(name: String) {
        this.name = name
        onSaveClicked()
    }

    fun onSaveClicked() {
        if (name.isBlank()) {
            viewState.showHelpArticle(HelpArticle.StringResource(R.string.required_field))
            viewState.showSaveProgress()
            return
        }
        editLockController.checkEditingAllowed(storedPackage?.encryptedWith, this)
    }

    override fun onEditingAllowed() {
        presenterScope.launch {
            val id = withContext(Dispatchers.IO) { savePackage() }
            serviceLocator.syncServiceHelper.startFullSync()
            viewState.showConflictId(id)
        }
    }

    override fun adjustUIToLockEditing(editLocked: Boolean) {
        viewState.showSnippetId(snippetPackageToEditId)
        if (editLocked) viewState.showSnippetDetails()
    }

    fun onCancelClicked() {
        viewState.closeScreen()
    }

    fun onVaultIdChanged(id: Long?) {
        encryptedWith = id
    }

    fun handleVaultSelectorClick() {
        viewState.scheduleHideKeyboard()
        // A package the user may not edit is refused its move as at Save: the owner-only alert, no sheet.
        editLockController.checkEditingAllowed(storedPackage?.encryptedWith, object : EditLockListener {
            override fun onEditingAllowed() = viewState.hidePackageItem(
                MoveDialogParams(encryptedWith, true, "Move", false, true, false, encryptedWith, "no_credentials_sharing")
            )
            override fun adjustUIToLockEditing(editLocked: Boolean) = this@SnippetPackageEditorPresenter.adjustUIToLockEditing(editLocked)
        })
    }

    /** A vault was picked in the vault sheet. */
    fun onVaultConfirmed(params: MoveDialogParams, name: String, packageId: Long) {
        this.name = name
        val target = params.selectedVaultId
        if (target == encryptedWith) {
            viewState.showKeyboard()
            return
        }
        if (storedPackage == null) {
            // Nothing is stored yet: the package is saved into the picked vault.
            encryptedWith = target
            viewState.showPackageId(target)
            viewState.showKeyboard()
        } else {
            // A stored package moves: how its credentials go along is asked first.
            viewState.showPackageItem(params)
        }
    }

    /** The way credentials go along with the moved package was picked. */
    fun onVaultSelected(params: MoveDialogParams, name: String) {
        this.name = name
        val stored = reloadStored() ?: return
        val target = params.selectedVaultId
        SharingProcessor.moveWithCallback(
            listOf<SyncableModel>(stored),
            target,
            params.credentialsMode,
            "editor_screen",
            object : SharingProcessor.SharingCallback {
                override fun onConflictsDetected(
                    sourceEntitiesToMove: ArrayList<SyncableModel>,
                    conflictsEntities: SharingSets,
                    newEncryptedWithIdentityId: Long?,
                    credentialsMode: String
                ) {
                    viewState.hideConflicts()
                    viewState.showKeyboard()
                    viewState.openConflictResolution(
                        newEncryptedWithIdentityId ?: -1L,
                        credentialsMode,
                        ConflictDisplayMapper.factory.toConflictArgs(conflictsEntities),
                        ConflictDisplayMapper.factory.toSourceEntitiesArgs(sourceEntitiesToMove),
                        wizardId
                    )
                }

                override fun onCredentialsRecreated(recreatedCredentialsInfo: RecreatedCredentialsInfo) {
                    encryptedWith = target
                    viewState.hideConflicts()
                    viewState.showKeyboard()
                    viewState.showPackageId(target)
                    serviceLocator.syncServiceHelper.startFullSync()
                }
            }
        )
    }

    fun onSetupTalmeLioResult(resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) {
            onConflictsResolved()
        }
    }

    /** The package was moved by another screen: its stored vault is shown again. */
    fun onConflictsResolved() {
        presenterScope.launch {
            val stored = loadStoredPackage() ?: return@launch
            storedPackage = stored
            encryptedWith = stored.encryptedWith
            viewState.showPackageId(stored.encryptedWith)
        }
    }

    private suspend fun loadStoredPackage(): SnippetPackageDBModel? {
        if (snippetPackageToEditId == -1L) return null
        return withContext(Dispatchers.IO) {
            serviceLocator.snippetPackageDbAdapter.getItemByLocalId(snippetPackageToEditId)
        }
    }

    /** The stored package as the database has it now: a sync since it was read (as after a move) changes its updated_at, and a change made on an older copy loses to the server's. */
    private fun reloadStored() = storedPackage?.let { serviceLocator.snippetPackageDbAdapter.getItemByLocalId(it.idInDatabase) ?: it }.also { storedPackage = it }

    private fun savePackage(): Long {
        val apiAdapter = serviceLocator.snippetPackageApiAdapter
        val stored = reloadStored()
        if (stored == null) {
            val model = SnippetPackageDBModel(name.trim(), encryptedWith)
            val id = apiAdapter.postItem(model)
            storedPackage = model
            return id
        }
        stored.label = name.trim()
        apiAdapter.putItem(stored)
        return stored.idInDatabase
    }
}
