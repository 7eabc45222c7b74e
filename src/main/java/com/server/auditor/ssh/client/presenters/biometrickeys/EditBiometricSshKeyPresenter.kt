package com.server.auditor.ssh.client.presenters.biometrickeys

import app.analytics.Analytics
import app.analytics.AvoEvents
import app.analytics.AvoEvents.AddKeyOption
import app.analytics.AvoEvents.KeyLocation
import app.analytics.AvoEvents.KeySource
import app.analytics.AvoEvents.KeychainItemType
import android.net.Uri
import android.text.TextUtils
import clipboard.ClipboardHelper
import com.valmenex.termius.libtermius.Keygen
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.contracts.views.biometrickeys.BiometricKeysView
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.keymanager.CertificatePasteScreen
import com.server.auditor.ssh.client.navigation.sshkey.EditKeyData
import app.di.ServiceLocator
import app.di.ServiceLocator2
import app.groups.HostContainer
import groups.HostListItem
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

class EditBiometricSshKeyPresenter(
    private val editKeyData: EditKeyData,
    private val isLocal: Boolean,
) : MvpPresenter<BiometricKeysView>(),
    IdentityInteractor.IdentityInteractorCallbacks,
    SshKeyCertificateManager.ManagerCallback {

    companion object

    private var hasCertificate = false
    private var label = "Biometric Key"
    private var certificate = ""
    private var publicKey = ""
    private val analytics: Analytics = Analytics.getInstance()
    private var certificateSource: AvoEvents.KeySource = KeySource.PASTED
    private val isFreeAccount = !TermiusStorage.getInstance().isPaidAccount
    private val keyInteractor = SshKeyCertificateManager(
        ServiceLocator.getInstance().sshKeyDBAdapter,
        ServiceLocator.getInstance().sshKeyApiAdapter,
        ServiceLocator.getInstance().sshCertificateDBAdapter,
        ServiceLocator.getInstance().sshCertificateApiAdapter,
        ServiceLocator.getInstance().identityDBAdapter,
        SshKeyDeleter(null),
        Dispatchers.IO,
        Analytics.getInstance(),
        this,
    )

    private val certificateImporter =
        SshKeyExporter(
            Dispatchers.IO,
            TermiusApplication.getInstance().contentResolver,
            ErrorLogger,
        )
    private val clipboardHelper = ClipboardHelper(ServiceLocator2.getHelpCenter())

    private val identityInteractor = IdentityInteractor(
        ServiceLocator.getInstance().identityDBAdapter,
        ServiceLocator.getInstance().sshConfigIdentityDBAdapter,
        ServiceLocator.getInstance().sharedSshConfigIdentityDBAdapter,
        ServiceLocator.getInstance().hostDBRepository,
        ServiceLocator.getInstance().sshKeyDBAdapter,
        ServiceLocator.getInstance().getHostManager(ServiceLocator.getInstance().syncServiceHelper),
        this,
    )

    private fun handleCertificateInput(input: String) {
        // Only input that Keygen accepts as a certificate is stored; anything else, including an
        // empty string from an empty clipboard or a null certificate in loadCertificateFromData,
        // goes to the error view and leaves the current certificate unchanged.
        if (Keygen.checkPublicKeyIsCertificate(input)) {
            applyCertificate(input)
        } else {
            viewState.showPassphraseError(input)
        }
    }

    /**
     * The certificate field is set before the view is updated, because updateCertificateInfo reads
     * the field rather than the argument.
     */
    private fun applyCertificate(value: String) {
        certificate = value
        viewState.setToggleStates(true, isFreeAccount)
        viewState.setFingerprintEnabled(false)
        viewState.showKeyName(value)
        updateCertificateInfo()
    }

    private fun updateCertificateInfo() {
        // A null result means the text could not be parsed as certificate info; the loading
        // indicator then stays visible and no expiry date is shown.
        val info = Keygen.generateSshCertificateInfo(certificate, null)
        viewState.showSelectedKey(info?.validBefore)
        viewState.setLoadingVisible(info == null)
    }

    /**
     * Throws when the edit data has no key model, so saveKey and refreshIdentity fail instead of
     * acting on a made-up id.
     */
    private fun getKeyDbId(): Long {
        return editKeyData.sshKeyDBModel?.idInDatabase
            ?: throw IllegalStateException()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            analytics.trackEditKeyScreenOpened()
            val model = editKeyData.sshKeyDBModel
            // Without a key model there is nothing to edit, so only the rename view is shown and
            // identity and save-button state are not loaded.
            if (model == null) {
                viewState.showRename()
            } else {
                label = model.label
                publicKey = model.publicKey
                // The certificate comes from the edit data, not from the key model, so an empty
                // value here means the key has no certificate attached.
                certificate = editKeyData.certificate
                viewState.showKeyDetails(model.label, model.publicKey, model.datetime, isFreeAccount)
                // With a certificate present, fingerprint use is turned off and the toggles are
                // switched on, the same state that applyCertificate sets.
                if (certificate.isEmpty()) {
                    viewState.setFingerprintEnabled(true)
                } else {
                    viewState.showKeyName(certificate)
                    viewState.setToggleStates(true, isFreeAccount)
                    viewState.setFingerprintEnabled(false)
                    updateCertificateInfo()
                }
                // Identity and visibility are refreshed only for an existing key, after the key
                // details have been shown.
                updateIdentity()
                updateVisibility()
            }
        }
    }

    private suspend fun updateIdentity() {
        // An id of 0 is skipped and no identity lookup runs. The id is narrowed to Int, so a value
        // above Int.MAX_VALUE would wrap around.
        editKeyData.sshKeyDBModel?.idInDatabase
            ?.takeIf { it != 0L }
            ?.let { identityInteractor.updateIdentity(it.toInt(), true, true) }
    }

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

    fun clearCertificate() {
        presenterScope.launch {
            // Only the in-memory value is cleared; nothing is stored until saveKey runs.
            certificate = ""
            viewState.setToggleStates(false, isFreeAccount)
            viewState.setFingerprintEnabled(true)
            viewState.showKeyName(certificate)
        }
    }

    fun refreshIdentity() {
        presenterScope.launch {
            keyInteractor.deleteKey(getKeyDbId())
        }
    }

    override fun onKeyUpdated() {
        presenterScope.launch {
            viewState.showKeyIdDeleted(editKeyData.id)
        }
    }

    override fun onKeyDeleted() {
        presenterScope.launch {
            viewState.showRename()
        }
    }

    fun setEditEnabled(isKeepPrivateModeEnabled: Boolean) {
        presenterScope.launch {
            viewState.setKeyGenerated(!isKeepPrivateModeEnabled)
        }
    }

    fun showCertificateInput() {
        presenterScope.launch {
            analytics.setEditInProgress(true)
            viewState.showKeyImported(isLocal, label, null)
        }
    }

    fun showDialogDismiss() {
        presenterScope.launch {
            viewState.showKeyRemoved()
        }
    }

    fun setLabelOrDefault(alias: String) {
        presenterScope.launch {
            // An empty alias falls back to the same default label the presenter starts with.
            this@EditBiometricSshKeyPresenter.label =
                if (!TextUtils.isEmpty(alias)) alias else "Biometric Key"
        }
    }

    fun showLoadError() {
        presenterScope.launch {
            viewState.showRename()
        }
    }

    fun showEditButton() {
        presenterScope.launch {
            if (!hasCertificate) {
                viewState.showNoKeys()
            } else {
                viewState.showBiometricError()
            }
        }
    }

    override fun onItemsLoaded(list: ArrayList<HostListItem>) {
        presenterScope.launch {
            // The flag is true when at least one loaded item is a HostContainer, and
            // showEditButton later reads it to pick which view to show.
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

    fun saveKey() {
        presenterScope.launch {
            // Saves the current label and certificate together with the source recorded by the
            // last paste or import action, which defaults to PASTED.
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
            // With no key model an empty string is copied.
            val publicKey = editKeyData.sshKeyDBModel?.publicKey ?: ""
            clipboardHelper.copyToClipboard("public key", publicKey)
        }
    }

    fun importCertificateFromUri(uri: Uri) {
        presenterScope.launch {
            // The model passed in carries only the public key; the other three fields are empty
            // strings. Success and failure are both ignored, so nothing tells the view how the
            // import ended.
            certificateImporter.exportKey(
                SshKeyDBModel(
                    "",
                    "",
                    "",
                    editKeyData.sshKeyDBModel?.publicKey ?: "",
                ),
                uri,
                object : SshKeyExporter.CertificateExporterCallback {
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

    fun markAsImported() {
        presenterScope.launch {
            // The source is recorded here so the next saveKey reports the certificate as imported.
            certificateSource = KeySource.IMPORTED
            analytics.trackCertificateOption(
                AddKeyOption.IMPORT,
                KeyLocation.EDIT_KEY_SCREEN,
                KeychainItemType.SSH_CERTIFICATE,
            )
            viewState.hideRename()
        }
    }

    fun updateSaveButton() {
        presenterScope.launch {
            viewState.setEditMode(isFreeAccount)
        }
    }

    private fun updateVisibility() {
        val accessLevel = VaultAccessLevel.getAccessLevel()
        // The save button is disabled only when the access level is exactly "Invisible"; every
        // other level leaves it enabled.
        viewState.setSaveButtonEnabled(
            accessLevel != "Invisible",
        )
    }

    fun loadCertificateFromData(editKeyData: EditKeyData?) {
        presenterScope.launch {
            handleCertificateInput(editKeyData?.certificate.orEmpty())
        }
    }

    fun onCertificateUpdated(hasCertificate: Boolean) {
        presenterScope.launch {
            analytics.trackKeychainItemAdded(
                KeychainItemType.SSH_CERTIFICATE,
                KeyLocation.EDIT_KEY_SCREEN,
            )
            // The argument shadows the field of the same name and decides the result: without a
            // certificate the screen closes, with one the removal view is shown.
            if (!hasCertificate) {
                viewState.closeScreen()
            } else {
                viewState.showKeyRemoved()
            }
        }
    }

    fun onSaveClicked() {
        presenterScope.launch {
            analytics.setSaveInProgress(true)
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
            // Each paste resets the source to PASTED, overriding an earlier markAsImported.
            certificateSource = KeySource.PASTED
            analytics.trackCertificateOption(
                AddKeyOption.PASTE,
                KeyLocation.EDIT_KEY_SCREEN,
                KeychainItemType.SSH_CERTIFICATE,
            )
            // Whatever the clipboard holds is checked by handleCertificateInput before it is
            // applied.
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

    fun onCertificatePasted(data: CertificatePasteScreen.PasteCertificateResultData) {
        presenterScope.launch {
            // The field is assigned here and then again inside applyCertificate, so the
            // certificate text is set either way.
            certificate = data.certificate
            applyCertificate(certificate)
        }
    }
}
