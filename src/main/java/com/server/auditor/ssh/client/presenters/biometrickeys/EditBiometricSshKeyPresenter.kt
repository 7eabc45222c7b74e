/*
 * Edits a stored SSH key and its optional certificate. On first attach it copies the label, public
 * key and certificate from editKeyData into mutable fields, pushes them to the view, then reloads
 * the linked identity and the save-button state. Certificate text arrives from the clipboard, from
 * paste-screen results or from edit data, and is applied to the view's toggles and fingerprint
 * switch. Saving and deleting go through SshKeyCertificateManager, which reports back through
 * onKeyUpdated and onKeyDeleted, while IdentityInteractor reports selections through
 * onEntitiesSelected. Every public entry point launches on presenterScope, so view calls run in
 * the presenter's coroutine scope.
 */
package com.server.auditor.ssh.client.presenters.biometrickeys

import app.analytics.Analytics
import app.analytics.AvoEvents
import app.analytics.AvoEvents.AddKeyMethod
import app.analytics.AvoEvents.KeyKind
import app.analytics.AvoEvents.KeySource
import app.analytics.AvoEvents.Screen
import android.net.Uri
import android.text.TextUtils
import app.identity.dialogs.ClipboardHelper
import com.valmenex.termius.libtermius.Keygen
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.contracts.views.biometrickeys.BiometricKeyEditorView
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.database.models.SyncableModel
import conflicts.SharingSets
import app.vault2.RecreatedCredentialsInfo
import com.server.auditor.ssh.client.keymanager.CertificatePasteScreen
import com.server.auditor.ssh.client.navigation.sshkey.EditKeyData
import app.di.ServiceLocator
import app.groups.HostContainer
import app.groups.ListItem
import app.keyexport.IdentityInteractor
import keychain.sync.SshKeyCertificateManager
import app.keyexport2.SshKeyExporter
import app.keys2.SshKeyDeleter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.ErrorLogger
import moxy.MvpPresenter
import moxy.presenterScope
import app.vault2.VaultAccessLevel

/**
 * isLocal is only forwarded to showKeyImported. editKeyData supplies both the database model and a
 * separate id, which linkIdentity and onKeyUpdated use instead of the model's database id.
 */
class EditBiometricSshKeyPresenter(
    private val editKeyData: EditKeyData,
    private val isLocal: Boolean,
) : MvpPresenter<BiometricKeyEditorView>(),
    IdentityInteractor.IdentityInteractorCallbacks,
    SshKeyCertificateManager.ManagerCallback {

    companion object

    /**
     * Set only by onEntitiesSelected, which makes it true when any selected item is a
     * HostContainer. It is read by showEditButton.
     */
    private var hasCertificate = false
    /**
     * Replaced by the model label on attach and by setLabelOrDefault. The same literal is the
     * fallback for an empty alias.
     */
    private var label = "Biometric Key"
    /**
     * An empty string means no certificate. On attach, this emptiness check decides whether
     * fingerprint is enabled, and saveKey sends whatever value is current, including an empty one
     * after clearCertificate.
     */
    private var certificate = ""
    private var publicKey = ""
    private val analytics: Analytics = Analytics.getInstance()
    /**
     * Starts as PASTED. markAsImported switches it to IMPORTED and onPasteCertificateClicked
     * switches it back. Its current value is passed to updateKey on save.
     */
    private var certificateSource: AvoEvents.KeySource = KeySource.PASTED
    /**
     * Read once when the presenter is constructed, so a premium change during the presenter's life
     * is not reflected in the view calls that receive it.
     */
    private val isFreeAccount = !TermiusStorage.getInstance().isPremiumFeaturesAvailable
    /**
     * Receives this presenter as its callback, so its results arrive as onKeyUpdated and
     * onKeyDeleted. Its work is given Dispatchers.IO.
     */
    private val keyInteractor = SshKeyCertificateManager(
        ServiceLocator.getInstance().sshKeyDbAdapter,
        ServiceLocator.getInstance().sshKeyApiAdapter,
        ServiceLocator.getInstance().sshCertificateDbAdapter,
        ServiceLocator.getInstance().sshCertificateApiAdapter,
        ServiceLocator.getInstance().identityDbAdapter,
        SshKeyDeleter(null),
        Dispatchers.IO,
        Analytics.getInstance(),
        this,
    )

    /**
     * Used only by importCertificateFromUri.
     */
    private val certificateImporter =
        SshKeyExporter(
            Dispatchers.IO,
            TermiusApplication.getInstance().contentResolver,
            ErrorLogger,
        )
    private val clipboardHelper = ClipboardHelper(com.server.auditor.ssh.client.help.ClipboardHelper(TermiusApplication.getInstance()))

    /**
     * Receives this presenter as its callbacks: onEntitiesSelected, onConflictsDetected and
     * onCredentialsRecreated.
     */
    private val identityInteractor = IdentityInteractor(
        ServiceLocator.getInstance().identityDbAdapter,
        ServiceLocator.getInstance().sshConfigIdentityDbAdapter,
        ServiceLocator.getInstance().sharedSshConfigIdentityDbAdapter,
        ServiceLocator.getInstance().hostDBRepository,
        ServiceLocator.getInstance().sshKeyDbAdapter,
        ServiceLocator.getInstance().getSyncSession(ServiceLocator.getInstance().syncServiceHelper),
        this,
    )

    /**
     * Valid certificate text is applied. Anything else, including an empty string from
     * loadCertificateFromData, is passed raw to showPassphraseError, and the stored certificate is
     * left unchanged.
     */
    private fun handleCertificateInput(input: String) {
        if (Keygen.checkPublicKeyIsCertificate(input)) {
            applyCertificate(input)
        } else {
            viewState.showPassphraseError(input)
        }
    }

    /**
     * The field must be assigned before updateCertificateInfo, because that method parses the
     * field rather than the argument.
     */
    private fun applyCertificate(value: String) {
        certificate = value
        viewState.setToggleStates(true, isFreeAccount)
        viewState.setFingerprintEnabled(false)
        viewState.setCertificate(value)
        updateCertificateInfo()
    }

    /**
     * When Keygen cannot produce info, showSelectedKey receives null and the loading indicator is
     * shown. For a parseable certificate, its validBefore is shown and loading is hidden.
     */
    private fun updateCertificateInfo() {
        val info = Keygen.generateSshCertificateInfo(certificate, null)
        viewState.showSelectedKey(info?.validBefore)
        viewState.setLoadingVisible(info == null)
    }

    /**
     * Throws when editKeyData carries no model. Both callers, saveKey and refreshIdentity, call it
     * inside a launched coroutine, so the exception is raised there.
     */
    private fun getKeyDbId(): Long {
        return editKeyData.sshKeyDBModel?.idInDatabase
            ?: throw IllegalStateException()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The closing branch skips identity and visibility loading. This matters because
        // getKeyDbId and the identity reload both need the model.
        presenterScope.launch {
            analytics.trackEditScreenOpened()
            val model = editKeyData.sshKeyDBModel
            // Without a key model there is nothing to edit, so the screen is closed and identity
            // and save-button state are not loaded.
            if (model == null) {
                viewState.closeScreen()
            } else {
                label = model.label
                publicKey = model.publicKey
                certificate = editKeyData.certificate
                viewState.showKeyDetails(model.label, model.publicKey, model.createdAt, isFreeAccount)
                // A non-empty certificate gets the same toggle, fingerprint and info state that
                // applyCertificate sets, but the value comes from editKeyData and is not checked
                // with Keygen first.
                if (certificate.isEmpty()) {
                    viewState.setFingerprintEnabled(true)
                } else {
                    viewState.setCertificate(certificate)
                    viewState.setToggleStates(true, isFreeAccount)
                    viewState.setFingerprintEnabled(false)
                    updateCertificateInfo()
                }
                updateIdentity()
                updateVisibility()
            }
        }
    }

    /**
     * Skips a null id and a zero id. toInt keeps only the low 32 bits of the Long, so ids above
     * Int.MAX_VALUE reach reloadKey changed.
     */
    private suspend fun updateIdentity() {
        editKeyData.sshKeyDBModel?.idInDatabase
            ?.takeIf { it != 0L }
            ?.let { identityInteractor.reloadKey(it.toInt(), true, true) }
    }

    /**
     * Links by editKeyData.id, not by the database id of the model.
     */
    fun linkIdentity(selectedIdentity: Long) {
        presenterScope.launch {
            identityInteractor.linkIdentity(selectedIdentity, editKeyData.id, true)
        }
    }

    fun loadKeyModel() {
        presenterScope.launch {
            val model = editKeyData.sshKeyDBModel
            model?.let {
                viewState.showKeyInfo(it)
            }
        }
    }

    fun showPublicKeyDialog() {
        presenterScope.launch {
            val model = editKeyData.sshKeyDBModel
            if (model != null) {
                viewState.showKeyPair(label, model.publicKey)
            }
        }
    }

    /**
     * Only the field and the view are reset; nothing is stored until saveKey runs, which would
     * then send the empty certificate.
     */
    fun clearCertificate() {
        presenterScope.launch {
            certificate = ""
            viewState.setToggleStates(false, isFreeAccount)
            viewState.setFingerprintEnabled(true)
            viewState.setCertificate(certificate)
        }
    }

    /**
     * Deletes the key by its database id. On success the manager calls onKeyDeleted, which closes
     * the screen.
     */
    fun refreshIdentity() {
        presenterScope.launch {
            keyInteractor.deleteKey(getKeyDbId())
        }
    }

    override fun onKeyUpdated() {
        presenterScope.launch {
            viewState.showKeyIdDeleted(editKeyData.id.toLong())
        }
    }

    override fun onKeyDeleted() {
        presenterScope.launch {
            viewState.closeScreen()
        }
    }

    fun setEditEnabled(isKeepPrivateModeEnabled: Boolean) {
        presenterScope.launch {
            viewState.setKeyGenerated(!isKeepPrivateModeEnabled)
        }
    }

    fun showCertificateInput() {
        presenterScope.launch {
            analytics.trackExportKeyClicked(true)
            viewState.showKeyImported(isLocal, label, null)
        }
    }

    fun showDialogDismiss() {
        presenterScope.launch {
            viewState.showKeyRemoved()
        }
    }

    /**
     * TextUtils.isEmpty is true for null or "", so "" becomes "Biometric Key" while a
     * whitespace-only alias such as "  " is kept as is.
     */
    fun setLabelOrDefault(alias: String) {
        presenterScope.launch {
            this@EditBiometricSshKeyPresenter.label =
                if (!TextUtils.isEmpty(alias)) alias else "Biometric Key"
        }
    }

    fun showLoadError() {
        presenterScope.launch {
            viewState.closeScreen()
        }
    }

    /**
     * Which dialog appears depends only on the last selection reported to onEntitiesSelected.
     * Before any selection, hasCertificate is false and the delete dialog is shown.
     */
    fun showEditButton() {
        presenterScope.launch {
            if (!hasCertificate) {
                viewState.showDeleteKeyDialog()
            } else {
                viewState.showBiometricError()
            }
        }
    }

    /**
     * For example, a list of three items with one HostContainer sets the flag to true and passes
     * all three items to showKeys. An empty list sets it to false and shows nothing.
     */
    override fun onEntitiesSelected(list: ArrayList<ListItem>) {
        presenterScope.launch {
            hasCertificate = list.any { it is HostContainer }
            viewState.setBiometricEnabled(hasCertificate)
            if (hasCertificate) viewState.showKeys(list)
        }
    }

    fun showPublicKeyInfo() {
        presenterScope.launch {
            val model = editKeyData.sshKeyDBModel
            if (model != null) {
                viewState.showSavedMessage(label, model.publicKey)
            }
        }
    }

    fun showCertificateWarning() {
        presenterScope.launch {
            viewState.showEmptyKeys()
        }
    }

    fun showCertificateEditor() {
        presenterScope.launch {
            viewState.showDeleteConfirm()
        }
    }

    /**
     * Sends the current label, certificate and source. A missing model makes getKeyDbId throw
     * before updateKey is reached.
     */
    fun saveKey() {
        presenterScope.launch {
            keyInteractor.updateKey(label, certificate, getKeyDbId(), certificateSource)
        }
    }

    fun copyCertificateToClipboard() {
        presenterScope.launch {
            clipboardHelper.copyToClipboard("certificate", certificate)
        }
    }

    fun copyPublicKey() {
        presenterScope.launch {
            // Falls back to an empty string when there is no model, so the clipboard call still
            // runs.
            val publicKey = editKeyData.sshKeyDBModel?.publicKey ?: ""
            clipboardHelper.copyToClipboard("public key", publicKey)
        }
    }

    /**
     * Builds a throwaway model whose only filled field is the edited key's public key and hands
     * it, with the uri, to the exporter. Both callbacks are empty, so neither success nor failure
     * changes the view.
     */
    fun importCertificateFromUri(uri: Uri) {
        presenterScope.launch {
            certificateImporter.exportKey(
                SshKeyDBModel(
                    "",
                    "",
                    "",
                    editKeyData.sshKeyDBModel?.publicKey ?: "",
                ),
                uri,
                object : SshKeyExporter.Callback {
                    override fun onSuccess() {}
                    override fun onFailure() {}
                },
            )
        }
    }

    fun showLoading() {
        presenterScope.launch {
            viewState.showGenerateKeyDialog()
        }
    }

    fun showIdentityEmpty() {
        presenterScope.launch {
            viewState.showBiometricPrompt()
        }
    }

    /**
     * Later saves report IMPORTED until onPasteCertificateClicked resets the source.
     */
    fun markAsImported() {
        presenterScope.launch {
            certificateSource = KeySource.IMPORTED
            analytics.trackAddKeyOption(
                AddKeyMethod.IMPORT,
                Screen.EDIT_KEY_SCREEN,
                KeyKind.SSH_CERTIFICATE,
            )
            viewState.hideRename()
        }
    }

    fun updateSaveButton() {
        presenterScope.launch {
            viewState.setEditMode(isFreeAccount)
        }
    }

    /**
     * The save button is disabled only when the access level string equals "Invisible" exactly.
     * This runs only during onFirstViewAttach.
     */
    private fun updateVisibility() {
        val accessLevel = VaultAccessLevel.getAccessLevel()
        viewState.setSaveButtonEnabled(
            accessLevel != "Invisible",
        )
    }

    /**
     * A null argument or a null certificate becomes an empty string, which fails the certificate
     * check and reaches showPassphraseError.
     */
    fun loadCertificateFromData(editKeyData: EditKeyData?) {
        presenterScope.launch {
            handleCertificateInput(editKeyData?.certificate.orEmpty())
        }
    }

    /**
     * The analytics event is tracked before branching, so it is sent whether the screen closes or
     * the removal view is shown.
     */
    fun onCertificateUpdated(hasCertificate: Boolean) {
        presenterScope.launch {
            analytics.trackAddKeyClicked(
                KeyKind.SSH_CERTIFICATE,
                Screen.EDIT_KEY_SCREEN,
            )
            if (!hasCertificate) {
                viewState.closeScreen()
            } else {
                viewState.showKeyRemoved()
            }
        }
    }

    fun onSaveClicked() {
        presenterScope.launch {
            analytics.trackShareKeyClicked(true)
            viewState.showKeyImported(isLocal, label, null)
        }
    }

    fun onBackPressed() {
        presenterScope.launch {
            viewState.hideKeyGenerationProgress()
        }
    }

    fun hideProgress() {
        presenterScope.launch {
            viewState.setNotificationEnabled(false)
        }
    }

    fun onPasteCertificateClicked() {
        presenterScope.launch {
            // The source is set before the clipboard is read, so rejected clipboard text still
            // leaves the source as PASTED.
            certificateSource = KeySource.PASTED
            analytics.trackAddKeyOption(
                AddKeyMethod.PASTE,
                Screen.EDIT_KEY_SCREEN,
                KeyKind.SSH_CERTIFICATE,
            )
            val text = clipboardHelper.getClipboardText()
            handleCertificateInput(text)
        }
    }

    fun showProgress() {
        presenterScope.launch {
            viewState.setNotificationEnabled(true)
        }
    }

    fun showKeyWarning() {
        presenterScope.launch {
            viewState.closeScreen()
        }
    }

    fun copyCertificate() {
        presenterScope.launch {
            viewState.showNoBiometricSupport()
        }
    }

    fun showCertificateHint() {
        presenterScope.launch {
            viewState.showKeyList()
        }
    }

    /**
     * Unlike the clipboard path, text from the paste screen is applied without a Keygen check.
     */
    fun onCertificatePasted(data: CertificatePasteScreen.PasteCertificateResultData) {
        presenterScope.launch {
            certificate = data.certificate
            applyCertificate(certificate)
        }
    }

    // The identity interactor's vault-move callbacks: this editor starts no vault move.
    override fun onConflictsDetected(
        sourceEntitiesToMove: ArrayList<SyncableModel>,
        conflictsEntities: SharingSets,
        newEncryptedWithIdentityId: Long?,
        credentialsMode: String
    ) {
    }

    override fun onCredentialsRecreated(recreatedCredentialsInfo: RecreatedCredentialsInfo) {
    }

    // The screen's calls that no member above answers, each the one view call it names.
    fun showPublicKeyMenu() {
        presenterScope.launch {
            viewState.showPublicKeyMenu()
        }
    }

    fun onConcealPublicKeyClick() {
        presenterScope.launch {
            viewState.showShortPublicKey()
        }
    }

    fun onRevealCertificateClick() {
        presenterScope.launch {
            viewState.hideEmptyKeys()
        }
    }

    fun onConcealCertificateClick() {
        presenterScope.launch {
            viewState.showLagView()
        }
    }

    fun onReplaceCertificateClick() {
        presenterScope.launch {
            viewState.showAddCertificateOptions()
        }
    }
}
