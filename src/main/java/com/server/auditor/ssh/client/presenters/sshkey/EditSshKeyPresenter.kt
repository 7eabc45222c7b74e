/*
 * Drives the SSH key editor screen. The key's private key, public key, passphrase, certificate,
 * label and target vault are held as mutable fields, filled from the given EditKeyData, and every
 * change is pushed to the SshKeyDetailView through viewState. onFirstViewAttach branches on the
 * action string (paste or import a key, paste or import a certificate, or edit), then reloads the
 * stored key, records a hash of the editable fields and refreshes the vault controls. Private keys
 * are parsed with Keygen, and pasted or imported keys are written at once through
 * SshKeyCertificateManager.addKeyItem, whose returned model replaces sshKeyData's model and id.
 * Vault moves go out through SharingProcessor and come back through the callback methods, and most
 * public handlers do their work inside presenterScope.
 */
package com.server.auditor.ssh.client.presenters.sshkey

import app.analytics.Analytics
import app.analytics.AvoEvents
import vault2.ChangingVaultButtonPressedData
import vault2.ChangingVaultCompletedData
import vaultanalytics.VaultActionMapper
import android.net.Uri
import android.text.TextUtils
import app.identity.dialogs.ClipboardHelper
import com.valmenex.termius.libtermius.Keygen
import com.valmenex.termius.libtermius.SshCertificateInfo
import com.valmenex.termius.libtermius.SshKey
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.contracts.sshkey.SshKeyDetailView
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.database.models.SyncableModel
import com.server.auditor.ssh.client.keymanager.CertificatePasteScreen
import com.server.auditor.ssh.client.keymanager.SshPrivateKeyPasteScreen
import com.server.auditor.ssh.client.models.TypedEntityIdentifier
import com.server.auditor.ssh.client.navigation.sshkey.EditKeyData
import conflicts.SharingSets
import app.groups.HostContainer
import app.groups.ListItem
import java.util.UUID
import java.util.concurrent.Executors
import app.keys2.SshKeyDeleter
import app.keyexport.IdentityInteractor
import app.keyexport.KeyLoader
import app.keyexport.KeyTypeHelper
import app.keyexport.SshKeyCertificateManager
import app.keyexport2.SshKeyExporter
import app.keys.KeyType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.ErrorLogger
import moxy.MvpPresenter
import moxy.presenterScope
import app.di.ServiceLocator
import app.sharing.SharingProcessor
import app.vault2.VaultAccessChecker
import app.vault2.RecreatedCredentialsInfo
import app.vault2.VaultAccessLevel
import app.vault2.VaultKeys
import app.vault2.VaultSelectorHelper
import vaultflow.MoveDialogParams
import app.vault.VaultRepository

/**
 * Implements the IdentityInteractor, KeyLoader and SharingProcessor callback interfaces, so those
 * helpers report their results back into this presenter. isNewKey and defaultEncryptedWithId
 * decide the starting vault id. funnelId is used here only by the paste and import tracking calls
 * in exportKeyIfNeeded.
 */
class EditSshKeyPresenter(
    private val sshKeyData: EditKeyData,
    private val isNewKey: Boolean,
    private val defaultEncryptedWithId: Long?,
    internal val funnelId: String
) : MvpPresenter<SshKeyDetailView>(),
    IdentityInteractor.IdentityInteractorCallbacks,
    KeyLoader.KeyLoadedCallback,
    SharingProcessor.SharingCallback {

    /**
     * Set to false for certificate and security key types and never set back to true. Once false,
     * setRetryVisible always receives false.
     */
    private var canSave = true
    /**
     * Answers whether the current user can access a given vault id. It is asked both for the
     * model's stored vault and for pendingEncryptedWith.
     */
    private val encryptedWithProvider = VaultAccessChecker(VaultRepository.createRepository())
    /**
     * Starts as true for a model with no encryptedWith. onFirstViewAttach then overwrites it with
     * the canAccess result alone, and most export, passphrase and move controls read this flag.
     */
    private var isEncryptionAllowed = sshKeyData.sshKeyDBModel?.encryptedWith == null ||
            encryptedWithProvider.canAccess(sshKeyData.sshKeyDBModel?.encryptedWith)
    /**
     * Generated in exportPublicKey and reused by exportPrivateKey, so the completed event carries
     * the same id as the button-pressed event. It stays empty if completion is tracked before any
     * press.
     */
    private var sessionId = ""
    /**
     * A single-thread dispatcher for the blocking Keygen calls in pollKeyGeneration. It is closed
     * in onDestroy.
     */
    private val ioDispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()
    private val vaultManager: Analytics = Analytics.getInstance()
    private val serviceLocator = ServiceLocator.getInstance()
    private val syncServiceHelper = serviceLocator.syncServiceHelper
    private val clipboardHelper = ClipboardHelper(com.server.auditor.ssh.client.help.ClipboardHelper(TermiusApplication.getInstance()))
    /**
     * Read once at construction. Every later setToggles, setOptionsVisible and setImportOptions
     * call passes this same value.
     */
    private val isLocalOnly = !TermiusStorage.getInstance().isSyncEnabled
    /**
     * Handed to KeyLoader as its own single thread, separate from ioDispatcher. It is closed in
     * onDestroy as well.
     */
    private val keyLoaderDispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()
    internal val keyLoader = KeyLoader(
        keyLoaderDispatcher,
        this
    )
    /**
     * Used only by exportKeyFromUri to write the public key to a picked document Uri.
     */
    private val fileReader: SshKeyExporter =
        SshKeyExporter(Dispatchers.IO, TermiusApplication.getInstance().contentResolver, ErrorLogger)
    /**
     * Performs the database-side work: reloading the key, recreating credentials for a vault, and
     * linking the key to a host. It reports back through the IdentityInteractorCallbacks that this
     * class implements.
     */
    private val keyDataLoader = IdentityInteractor(
        ServiceLocator.getInstance().identityDbAdapter,
        ServiceLocator.getInstance().sshConfigIdentityDbAdapter,
        ServiceLocator.getInstance().sharedSshConfigIdentityDbAdapter,
        ServiceLocator.getInstance().hostDBRepository,
        ServiceLocator.getInstance().sshKeyDbAdapter,
        ServiceLocator.getInstance().getSyncSession(ServiceLocator.getInstance().syncServiceHelper),
        this
    )
    private val keyFormatter: KeyTypeHelper = KeyTypeHelper()
    /**
     * Every save in this class goes through addKeyItem on this manager, which returns the stored
     * SshKeyDBModel. Deletion uses its awaitKeyDeletion.
     */
    private val keySaver: SshKeyCertificateManager = SshKeyCertificateManager(
        ServiceLocator.getInstance().sshKeyDbAdapter, ServiceLocator.getInstance().sshKeyApiAdapter,
        ServiceLocator.getInstance().sshCertificateDbAdapter, ServiceLocator.getInstance().sshCertificateApiAdapter,
        ServiceLocator.getInstance().identityDbAdapter, ServiceLocator.getInstance().sshCertificateDbAdapter,
        SshKeyDeleter(null), syncServiceHelper, Analytics.getInstance()
    )
    /**
     * The editable key fields. Together with label and certificate they make up the state that
     * computeStateHash sums.
     */
    internal var privateKey = ""
    internal var publicKey = ""
    /**
     * Keeps this placeholder until a model's key type or formatKeyName replaces it. Because it is
     * non-empty, the edit branch shows it when the model is null.
     */
    internal var keyType = "Unknown format"
    internal var passphrase = ""
    private var certificate = ""
    private var label = ""
    /**
     * Copied from sshKeyData.action on first attach. It is cleared to "" after a pasted
     * certificate or private key, so onRefreshRequested and onCancelRequested stop matching the
     * original action.
     */
    private var action = ""
    /**
     * True when the last selection from onEntitiesSelected held any HostContainer. onShowRequested
     * reads it.
     */
    private var hasConflicts = false
    internal var keySource = AvoEvents.KeySource.PASTED
    private var certificateSource = AvoEvents.KeySource.PASTED
    /**
     * The vault the key was loaded with. onVaultFlowData leaves it unchanged.
     */
    private var currentEncryptedWithId: Long? = null
    /**
     * The vault id that the next addKeyItem call will store. onVaultFlowData changes this value
     * only.
     */
    private var pendingEncryptedWith: Long? = null
    /**
     * A snapshot of computeStateHash taken after loading and again after credentials are
     * recreated. updateKeyOptions compares against it to decide whether edits are unsaved.
     */
    private var initialHash: Int = 0

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The whole setup runs in one coroutine in a fixed order: toggles, the action branch, the
        // database reload, the hash snapshot, then the vault controls. The hash is taken after the
        // branch so that freshly loaded values count as unchanged.
        presenterScope.launch {
            vaultManager.trackEditScreenOpened()
            // Recomputed here without the null shortcut used at construction. The toggles below
            // use this result.
            isEncryptionAllowed = encryptedWithProvider.canAccess(sshKeyData.sshKeyDBModel?.encryptedWith)
            viewState.setToggles(isEncryptionAllowed, isLocalOnly)
            val sshKeyDBModel = sshKeyData.sshKeyDBModel
            action = sshKeyData.action
            when (action) {
                "paste_key_action",
                "import_key_action" -> {
                    // A new key starts in defaultEncryptedWithId, which may be null. Any other key
                    // starts in VaultKeys.getFirstNonMemberId(). The certificate branch instead
                    // uses defaultEncryptedWithId whenever it is non-null, whatever isNewKey is.
                    currentEncryptedWithId = if (isNewKey) defaultEncryptedWithId else VaultKeys.getFirstNonMemberId()
                    pendingEncryptedWith = currentEncryptedWithId
                    keySource = if (action == "paste_key_action") {
                        AvoEvents.KeySource.PASTED
                    } else {
                        AvoEvents.KeySource.IMPORTED
                    }
                    // An unreadable key only reports showKeyTypeError. No field is assigned and
                    // nothing is saved, so keyType stays "Unknown format".
                    if (!isPrivateKeyValid(sshKeyDBModel?.privateKey.orEmpty())) {
                        viewState.showKeyTypeError(sshKeyDBModel?.privateKey.orEmpty())
                    } else if (sshKeyDBModel != null) {
                        privateKey = sshKeyDBModel.privateKey.orEmpty()
                        publicKey = sshKeyDBModel.publicKey.orEmpty()
                        passphrase = sshKeyDBModel.passphrase.orEmpty()
                        keyType = sshKeyDBModel.keyType.orEmpty()
                        // Must come after privateKey is assigned on the line above, because
                        // getDefaultLabel checks that key for FIDO. A blank model label, for
                        // example, becomes "SSH Key" for a non-FIDO key.
                        val defaultLabel = getDefaultLabel()
                        label = sshKeyDBModel.label.ifBlank { defaultLabel }
                        viewState.showNameError(label)
                        viewState.showPrivateKey(defaultLabel)
                        updatePassphraseState(privateKey, passphrase)
                        val displayedKeyType = keyFormatter.getKeyTypeByDisplayName(sshKeyDBModel.keyType.orEmpty())
                        viewState.setKeyType(displayedKeyType)
                        viewState.showKeyType(displayedKeyType)
                        // Certificate and security key types turn off saving, which hides the
                        // retry control below through canSave.
                        if (displayedKeyType == KeyType.CertificateKeyType
                            || displayedKeyType == KeyType.SecurityKeyType
                        ) {
                            canSave = false
                        }
                        // PuTTY keys are converted with the encrypted flag passed as true, and
                        // other keys go through resetPrivateKeyPassword with a null third
                        // argument. Only the fingerprint of the result is used here, and it may be
                        // null.
                        val keyInfoParser = if (Keygen.checkPrivateKeyIsPuttyKey(privateKey)) {
                            Keygen.generateSshKeyFromPuttyKey(privateKey, passphrase, true)
                        } else {
                            Keygen.resetPrivateKeyPassword(privateKey, passphrase, null)
                        }
                        keyType = formatKeyName(sshKeyDBModel.keyType, sshKeyDBModel.privateKey)
                        viewState.showPassword(keyType)
                        viewState.showFilePath(keyInfoParser?.fingerprint)
                        viewState.showDescription(privateKey)
                        viewState.setEncrypted(privateKey.isNotEmpty())
                        viewState.setSelectAllEnabled(privateKey.isNotEmpty())
                        viewState.showPublicKey(publicKey)
                        viewState.setRetryVisible(canSave && isEncryptionAllowed)
                        exportKeyIfNeeded()
                        // The pasted or imported key is stored at once with id 0L rather than
                        // sshKeyData.id. applySavedModel then records the returned id, so later
                        // saveKey calls pass that id instead.
                        val savedModel = keySaver.addKeyItem(
                            0L, getDisplayLabel(), privateKey,
                            keyType, publicKey, passphrase, certificate, keySource, certificateSource, pendingEncryptedWith
                        )
                        applySavedModel(savedModel)
                    }
                }
                "import_certificate_action",
                "paste_certificate_action" -> {
                    currentEncryptedWithId = defaultEncryptedWithId ?: VaultKeys.getFirstNonMemberId()
                    pendingEncryptedWith = currentEncryptedWithId
                    certificateSource = if (action == "paste_certificate_action") {
                        AvoEvents.KeySource.PASTED
                    } else {
                        AvoEvents.KeySource.IMPORTED
                    }
                    // A certificate is accepted only when Keygen recognises it. Otherwise the text
                    // goes to showPassphraseError, and the key fields and certificate stay empty.
                    if (Keygen.checkPublicKeyIsCertificate(sshKeyData.certificate)) {
                        showCertificate(sshKeyData.certificate)
                        viewState.setKeyNameVisible(true)
                        viewState.setEncrypted(true)
                        viewState.setSelectAllEnabled(false)
                        viewState.setExportEnabled(false)
                        updateDeleteButton()
                    } else {
                        viewState.showPassphraseError(sshKeyData.certificate)
                    }
                }
                "edit_key_action" -> {
                    // With a null model the key fields keep their initial values, but the
                    // certificate and view updates below still run.
                    if (sshKeyDBModel != null) {
                        val displayedKeyType = keyFormatter.getKeyTypeByDisplayName(sshKeyDBModel.keyType.orEmpty())
                        viewState.setKeyType(displayedKeyType)
                        if (displayedKeyType == KeyType.CertificateKeyType
                            || displayedKeyType == KeyType.SecurityKeyType
                        ) {
                            canSave = false
                        }
                        // Vault choice for an edited model: a new key takes the default vault, and
                        // an existing entry with id 0 takes the first non-member vault. Otherwise
                        // the model keeps its own encryptedWith. The model is changed in place.
                        if (isNewKey) {
                            sshKeyDBModel.encryptedWith = defaultEncryptedWithId
                        } else if (sshKeyData.id == 0) {
                            sshKeyDBModel.encryptedWith = VaultKeys.getFirstNonMemberId()
                        }
                        currentEncryptedWithId = sshKeyDBModel.encryptedWith
                        pendingEncryptedWith = sshKeyDBModel.encryptedWith
                        privateKey = sshKeyDBModel.privateKey.orEmpty()
                        publicKey = sshKeyDBModel.publicKey.orEmpty()
                        passphrase = sshKeyDBModel.passphrase.orEmpty()
                        keyType = sshKeyDBModel.keyType.orEmpty()
                        viewState.showNameError(sshKeyDBModel.label)
                        viewState.showPrivateKey(getDefaultLabel())
                    }
                    certificate = sshKeyData.certificate
                    updatePassphraseState(privateKey, passphrase)
                    if (keyType.isNotEmpty()) {
                        viewState.showPassword(keyType)
                    }
                    viewState.showFilePath(null)
                    // The fingerprint is reported back through onKeyLoaded
                    launch { validateKeyCoroutine() }
                    viewState.showDescription(privateKey)
                    viewState.setEncrypted(privateKey.isNotEmpty())
                    viewState.setSelectAllEnabled(privateKey.isNotEmpty())
                    viewState.showPublicKey(publicKey)
                    // Without a certificate only the retry rule applies. With one, the certificate
                    // title and options are shown, retry is hidden, and the certificate info is
                    // parsed.
                    if (certificate.isEmpty()) {
                        viewState.setRetryVisible(canSave && isEncryptionAllowed)
                    } else {
                        viewState.showTitle(certificate)
                        viewState.setOptionsVisible(true, isLocalOnly)
                        viewState.setRetryVisible(false)
                        updateCertificateInfo()
                    }
                    updateDeleteButton()
                    viewState.setExportEnabled(isEncryptionAllowed)
                }
            }
            // Runs after the branch, so a key saved just above by the paste or import path is
            // reloaded under its new id too.
            reloadKeyFromDatabase()
            initialHash = computeStateHash()
            refreshKeyModel()
        }
    }

    private suspend fun reloadKeyFromDatabase() {
        // An id of 0 means no stored row is known, so nothing is reloaded.
        if (sshKeyData.id != 0) {
            keyDataLoader.reloadKey(sshKeyData.id, false, isEncryptionAllowed)
        }
    }

    /**
     * Worked rule: a non-FIDO key with a private key gets actions enabled unless the access level
     * is "Invisible"; with "Invisible" and canShowVaults false it is disabled. A FIDO key is
     * always disabled. showKeyDetails gets the default id for new keys, or the current id when the
     * key's details are not available; otherwise it is not called.
     */
    private suspend fun refreshKeyModel() {
        val vaultAccessLevel = VaultAccessLevel.getAccessLevel()
        val canEditVaultKey = encryptedWithProvider.canAccess(pendingEncryptedWith)
        val vaultAccess = VaultSelectorHelper.canShowVaults()
        val actionsEnabled = !isFidoKey(privateKey) &&
                ((privateKey.isNotEmpty() && vaultAccessLevel != "Invisible") || vaultAccess)
        val keyInfoAvailable = (!isNewKey && canEditVaultKey) || vaultAccess
        viewState.updateGroups(
            actionsEnabled,
            VaultKeys.listContainers()
        )
        viewState.showKeyCopied(currentEncryptedWithId)
        if (isNewKey) {
            viewState.showKeyDetails(defaultEncryptedWithId)
        } else if (!keyInfoAvailable) {
            viewState.showKeyDetails(currentEncryptedWithId)
        }
    }

    /**
     * A certificate that fails to parse yields null info. In that case validBefore is sent as
     * null, and setGenerateEnabled gets true only in that failed case.
     */
    private fun updateCertificateInfo() {
        val sshCertificateInfo: SshCertificateInfo? = Keygen.generateSshCertificateInfo(certificate, null)
        viewState.navigateToKey(sshCertificateInfo?.validBefore)
        viewState.setGenerateEnabled(sshCertificateInfo == null)
    }

    private fun showCertificate(certificate: String) {
        // Stored before updateCertificateInfo runs, because that method parses the certificate
        // field rather than the parameter.
        this.certificate = certificate
        viewState.setOptionsVisible(true, isLocalOnly)
        viewState.setRetryVisible(false)
        viewState.showTitle(certificate)
        updateCertificateInfo()
        if (privateKey.isEmpty()) {
            viewState.setKeyNameVisible(true)
        }
    }

    private fun updateDeleteButton() {
        // Visibility follows whether a stored id exists: an id of 0 hides it.
        viewState.setFingerprintVisible(sshKeyData.id != 0)
    }

    /**
     * Three cases: an encrypted key with a passphrase shows that passphrase, and an encrypted key
     * without one calls setShareEnabled(true). An empty or unencrypted key calls
     * setShareEnabled(false).
     */
    private fun updatePassphraseState(privateKey: String, passphrase: String) {
        if (!TextUtils.isEmpty(privateKey) && Keygen.checkPrivateKeyEncrypted(privateKey)) {
            if (passphrase.isNotEmpty()) {
                viewState.showComment(passphrase)
            } else {
                viewState.setShareEnabled(true)
            }
        } else {
            viewState.setShareEnabled(false)
        }
    }

    /**
     * Makes the returned model the presenter's model and takes its idInDatabase as the working id,
     * narrowed to Int by toInt. Later saves and deletes use that id.
     */
    private fun applySavedModel(savedModel: SshKeyDBModel) {
        sshKeyData.sshKeyDBModel = savedModel
        sshKeyData.id = savedModel.idInDatabase.toInt()
        updateDeleteButton()
        viewState.setExportEnabled(isEncryptionAllowed)
    }

    /**
     * True when the private key is not blank. With required set, a missing key also triggers
     * showKeyDeleted.
     */
    private fun checkHostSet(required: Boolean = false): Boolean {
        val hostSet = !privateKey.isBlank()
        if (required && !hostSet) {
            viewState.showKeyDeleted()
        }
        return hostSet
    }

    /**
     * Reads the model's stored vault, not pendingEncryptedWith. exportPublicKey uses it to report
     * where the key was before a move.
     */
    private val encryptedWith: Long?
        get() = sshKeyData.sshKeyDBModel?.encryptedWith

    /**
     * A blank label, for example "  ", falls back to getDefaultLabel, giving "SSH Key" or "FIDO".
     */
    private fun getDisplayLabel(): String {
        val currentLabel = label
        return if (currentLabel.isBlank()) {
            getDefaultLabel()
        } else {
            currentLabel
        }
    }

    /**
     * Sums the five hash codes. Addition ignores order, so swapping identical text between two
     * fields leaves the sum unchanged, and Int overflow wraps without error.
     */
    private fun computeStateHash(): Int {
        return label.hashCode() + privateKey.hashCode() + publicKey.hashCode() +
                passphrase.hashCode() + certificate.hashCode()
    }

    private fun getDefaultLabel(): String {
        return if (isFidoKey(privateKey)) "FIDO" else "SSH Key"
    }

    private fun isFidoKey(privateKey: String): Boolean {
        // Key type codes 4 and 5 are treated as FIDO keys
        val keyCode = Keygen.getKeyTypeFromPrivateKey(privateKey)
        return keyCode == 4 || keyCode == 5
    }

    private fun isNewModel(): Boolean {
        // A model with no idOnServer counts as new. This picks "Create" for the button title and
        // the tracking action.
        return sshKeyData.sshKeyDBModel?.idOnServer == null
    }

    private fun getSaveButtonTitle(vaultFlowData: MoveDialogParams): String {
        // The returned title also serves as the action name that VaultActionMapper maps in
        // exportPublicKey.
        return if (isNewModel()) "Create" else vaultFlowData.action
    }

    /**
     * Only the label field changes. Nothing is stored until a later addKeyItem, but the new label
     * does change computeStateHash.
     */
    fun renameKey(newKeyName: String) {
        presenterScope.launch {
            label = newKeyName
        }
    }

    /**
     * Saves under the current sshKeyData.id and pendingEncryptedWith and returns the model without
     * applying it. Each caller decides whether to call applySavedModel.
     */
    private suspend fun saveKey(): SshKeyDBModel {
        return keySaver.addKeyItem(
            sshKeyData.id.toLong(), getDisplayLabel(), privateKey,
            keyType, publicKey, passphrase, certificate, keySource, certificateSource, pendingEncryptedWith
        )
    }

    private fun isPrivateKeyValid(privateKey: String): Boolean {
        return Keygen.checkPrivateKeyIsPuttyKey(privateKey) || Keygen.validatePrivateKeyFormat(privateKey)
    }

    /**
     * A valid key is stored, shown, parsed and saved with id 0L in that order. parsePrivateKey
     * must run before the save, because it sets keyType and publicKey.
     */
    private suspend fun loadPrivateKey(privateKey: String) {
        if (!isPrivateKeyValid(privateKey)) {
            viewState.showKeyTypeError(privateKey)
        } else {
            this.privateKey = privateKey
            viewState.showNameError(getDisplayLabel())
            parsePrivateKey()
            val model = keySaver.addKeyItem(
                0L,
                getDisplayLabel(),
                privateKey,
                keyType,
                publicKey,
                passphrase,
                certificate,
                keySource,
                certificateSource,
                pendingEncryptedWith
            )
            applySavedModel(model)
        }
    }

    private fun formatKeyName(keyName: String?, privateKey: String): String {
        return keyFormatter.getKeyFormatName(keyName, privateKey)
    }

    /**
     * Shared by certificate import, certificate paste and clipboard paste. Text that is not a
     * certificate goes to showPassphraseError.
     */
    internal fun handleKeyText(text: String) {
        if (Keygen.checkPublicKeyIsCertificate(text)) {
            showCertificate(text)
        } else {
            viewState.showPassphraseError(text)
        }
    }

    /**
     * Detected conflicts are ignored here, so no view update follows this callback.
     */
    override fun onConflictsDetected(
        sourceEntitiesToMove: ArrayList<SyncableModel>,
        conflictsEntities: SharingSets,
        encryptedWith: Long?,
        credentialsMode: String
    ) {
    }

    /**
     * After a vault move completes, the completion event is tracked as "Create" for a model
     * without idOnServer and as "Move" otherwise, and then a full sync starts. The id update and
     * the hash reset below run directly in this call, not inside the launched coroutine.
     */
    override fun onCredentialsRecreated(recreatedCredentialsInfo: RecreatedCredentialsInfo) {
        presenterScope.launch {
            if (isNewModel()) {
                exportPrivateKey("Create")
            } else {
                val operationName: String = "Move"
                exportPrivateKey(operationName)
            }
            viewState.showKeyList()
            viewState.showKeyCopied(pendingEncryptedWith)
            ServiceLocator.getInstance().syncServiceHelper.startFullSync()
        }
        // A recreated key id replaces both the working id and the model's idInDatabase. Later
        // saves then pass that id.
        recreatedCredentialsInfo.recreatedSshKeyId?.let { id ->
            val keyId = id.toLong()
            sshKeyData.id = keyId.toInt()
            sshKeyData.sshKeyDBModel?.idInDatabase = keyId
        }
        // Re-snapshotting makes the moved state count as unchanged for updateKeyOptions.
        initialHash = computeStateHash()
    }

    override fun onKeyLoaded(sshKey: SshKey?) {
        // A null key shows a null fingerprint.
        presenterScope.launch { viewState.showFilePath(sshKey?.fingerprint) }
    }

    override fun onEntitiesSelected(list: ArrayList<ListItem>) {
        presenterScope.launch {
            // Actions are enabled only when the selection holds at least one HostContainer. An
            // empty list disables them.
            hasConflicts = list.any { it is HostContainer }
            viewState.setActionsEnabled(hasConflicts)
            if (hasConflicts) {
                viewState.showKeys(list)
            }
        }
    }

    fun onVaultFlowData(vaultFlowData: MoveDialogParams) {
        // Choosing the vault the key already targets only shows progress and stops, without saving
        // or moving. Otherwise the pressed event is tracked first, and pendingEncryptedWith is set
        // before saveKey so the save stores the new vault. The move result arrives in
        // onCredentialsRecreated or onConflictsDetected.
        presenterScope.launch {
            if (isSameVaultFlow(vaultFlowData)) {
                viewState.showProgress()
                return@launch
            }
            val moveButton = getSaveButtonTitle(vaultFlowData)
            // A null selectedVaultId is reported as the personal option being chosen.
            exportPublicKey(moveButton, vaultFlowData.selectedVaultId == null)
            pendingEncryptedWith = vaultFlowData.selectedVaultId
            val model = saveKey()
            applySavedModel(model)
            SharingProcessor.moveWithCallback(
                listOf(model),
                pendingEncryptedWith,
                wayToMove = "editor_screen",
                callback = this@EditSshKeyPresenter
            )
            viewState.setActionsEnabled(false)
        }
    }

    private fun isSameVaultFlow(vaultFlowData: MoveDialogParams): Boolean {
        // Two null ids count as the same vault.
        return pendingEncryptedWith == vaultFlowData.selectedVaultId
    }

    /**
     * privateKey itself is not changed here. The public key, type and fingerprint come from the
     * generated key, and the passphrase and the save apply only when shouldSave is set and a
     * passphrase is given.
     */
    fun handleGeneratedKey(key: SshKey, newPassphrase: String?, shouldSave: Boolean) {
        presenterScope.launch {
            publicKey = key.publicKey
            keyType = formatKeyName(sshKeyData.sshKeyDBModel?.keyType, privateKey)
            viewState.showPassword(keyType)
            viewState.showFilePath(key.fingerprint)
            viewState.showPublicKey(publicKey)
            if (shouldSave && newPassphrase != null) {
                passphrase = newPassphrase
                viewState.showComment(newPassphrase)
                val savedModel = saveKey()
                applySavedModel(savedModel)
            }
            refreshKeyView()
        }
    }

    /**
     * With a public key the key options are offered under the display label. Without one, the
     * private key and the access flag go to showKeyFile.
     */
    private fun refreshKeyView() {
        if (publicKey.isNotEmpty()) {
            viewState.showKeyOptions(
                isNewKey,
                getDisplayLabel(),
                sshKeyData.sshKeyDBModel?.encryptedWith
            )
        } else {
            viewState.showKeyFile(privateKey, isEncryptionAllowed)
        }
    }

    /**
     * Tracking only, and only for FIDO keys arriving through the paste or import action. For any
     * other action nothing is sent, so it must run before action is cleared.
     */
    private fun exportKeyIfNeeded() {
        if (isFidoKey(privateKey)) {
            when (action) {
                "paste_key_action" -> vaultManager.trackPasteKeyAction(funnelId)
                "import_key_action" -> vaultManager.trackImportKeyAction(funnelId)
            }
        }
    }

    fun pollKeyGeneration() {
        presenterScope.launch {
            viewState.showFingerprint()
            val startTime = System.currentTimeMillis()
            // encrypted is true when resetPrivateKeyPassword returns a key for the current
            // passphrase. Only then is the key parsed again, through the PuTTY path or a second
            // resetPrivateKeyPassword call.
            val encrypted =
                withContext(ioDispatcher) { Keygen.resetPrivateKeyPassword(privateKey, passphrase, null) != null }
            val result: SshKey? = if (encrypted) {
                withContext(ioDispatcher) {
                    if (Keygen.checkPrivateKeyIsPuttyKey(privateKey)) {
                        Keygen.generateSshKeyFromPuttyKey(
                            privateKey,
                            passphrase,
                            Keygen.checkPuttyKeyIsEncrypted(privateKey)
                        )
                    } else {
                        Keygen.resetPrivateKeyPassword(privateKey, passphrase, null)
                    }
                }
            } else {
                null
            }
            // Keep the progress visible for at least one second
            val elapsed = System.currentTimeMillis() - startTime
            // For example, 250 ms elapsed leads to a 750 ms delay, while 1200 ms elapsed leads to
            // no delay.
            if (1000 - elapsed > 0) {
                delay(1000L - elapsed)
            }
            if (encrypted) {
                viewState.showComment(passphrase)
                // The stored public key is replaced only when the parse produced a non-empty one.
                val publicKeyValue = result?.publicKey ?: ""
                if (!TextUtils.isEmpty(publicKeyValue)) {
                    publicKey = publicKeyValue
                    viewState.showPublicKey(publicKeyValue)
                }
                viewState.showFilePath(result?.fingerprint)
                result?.let { keyResult ->
                    keyType = formatKeyName(keyType, privateKey)
                    viewState.showPassword(keyType)
                    viewState.showKeyType(keyFormatter.getKeyTypeFromCode(keyResult.type))
                }
            } else {
                // When the passphrase does not unlock the key, nothing changes and showMenu is
                // called.
                viewState.showMenu()
            }
        }
    }

    fun updateKeyOptions() {
        presenterScope.launch {
            // Worked case: a key with id 0 never gets the banner, even after edits. For a stored
            // key, any change to the label, keys, passphrase or certificate makes the hash differ.
            val nextHash = computeStateHash()
            val showBanner = (initialHash != nextHash) && sshKeyData.id != 0
            viewState.setKeyLoaded(pendingEncryptedWith, showBanner)
        }
    }

    /**
     * Runs Keygen on the caller's thread. publicKey is always overwritten, and becomes "" when
     * parsing fails, which replaces any public key set before the call. A failed parse gives type
     * code -1 for getKeyTypeFromCode. canSave can only be turned off here, never back on.
     */
    private fun parsePrivateKey() {
        val sshKey: SshKey?
        sshKey = if (Keygen.checkPrivateKeyIsPuttyKey(privateKey)) {
            Keygen.generateSshKeyFromPuttyKey(
                privateKey,
                passphrase,
                Keygen.checkPuttyKeyIsEncrypted(privateKey)
            )
        } else {
            Keygen.resetPrivateKeyPassword(privateKey, passphrase, null)
        }
        keyType = formatKeyName(keyType, privateKey)
        publicKey = sshKey?.publicKey ?: ""
        viewState.showPassword(keyType)
        val keyInfoType = keyFormatter.getKeyTypeFromCode(sshKey?.type ?: -1)
        viewState.showKeyType(keyInfoType)
        if (keyInfoType == KeyType.CertificateKeyType || keyInfoType == KeyType.SecurityKeyType) {
            canSave = false
        }
        viewState.showFilePath(sshKey?.fingerprint)
        updatePassphraseState(privateKey, passphrase)
        viewState.showDescription(privateKey)
        viewState.setEncrypted(privateKey.isNotEmpty())
        viewState.setSelectAllEnabled(privateKey.isNotEmpty())
        viewState.showPublicKey(publicKey)
        // Retry needs saving allowed, no certificate attached and vault access, which is one
        // condition more than the load branches check.
        viewState.setRetryVisible(canSave && certificate.isEmpty() && isEncryptionAllowed)
        if (privateKey.isNotEmpty()) {
            viewState.setKeyNameVisible(false)
        }
    }

    fun copyPrivateKey() {
        // Each copy method passes its own label with the text to the clipboard helper.
        presenterScope.launch { clipboardHelper.copyToClipboard("private key", privateKey) }
    }

    fun copyCertificate() {
        presenterScope.launch { clipboardHelper.copyToClipboard("certificate", certificate) }
    }

    fun copyPublicKey() {
        presenterScope.launch { clipboardHelper.copyToClipboard("public key", publicKey) }
    }

    fun exportKeyFromUri(uri: Uri) {
        presenterScope.launch {
            // Only the public key is carried into the export model; its other three strings are
            // empty. EditKeyCallback receives the outcome.
            fileReader.exportKey(
                SshKeyDBModel("", "", "", publicKey), uri, EditKeyCallback(this@EditSshKeyPresenter)
            )
        }
    }

    fun moveKeyToPersonal() {
        presenterScope.launch {
            // Stops unless a non-blank private key exists and the vault is accessible. A missing
            // key also triggers showKeyDeleted through checkHostSet.
            val keyChecked = checkHostSet(true)
            if (!keyChecked || !isEncryptionAllowed) return@launch
            // A local session id, separate from the sessionId field used by exportPublicKey and
            // exportPrivateKey.
            val moveSessionId = UUID.randomUUID().toString()
            vaultManager.trackChangingVaultButtonPressed(
                ChangingVaultButtonPressedData(
                    AvoEvents.ChangeVaultAction.MOVE,
                    AvoEvents.ChangeVaultSource.EDIT_FORM,
                    AvoEvents.EntityType2.PRIVATE_KEY,
                    moveSessionId,
                    AvoEvents.GroupVisibility.NOT_MINUSPERSONAL,
                    AvoEvents.HostVisibility.PERSONAL
                )
            )
            vaultManager.trackKeyMoveStarted()
            // The key is saved to its current pendingEncryptedWith before the move picker opens,
            // and the saved row's id and class identify it there.
            val keyModel = saveKey()
            vaultManager.trackEntryPointSelected(AvoEvents.EntryPoint.EDIT_KEYCHAIN, moveSessionId)
            val selectedEntities: List<TypedEntityIdentifier> =
                listOf(TypedEntityIdentifier(keyModel.idInDatabase, keyModel.javaClass))
            viewState.showGroupKeys(selectedEntities, moveSessionId)
        }
    }

    private fun exportPublicKey(operatingAction: String, personalEnabled: Boolean) {
        // An action that VaultActionMapper cannot map stops here without tracking and without a
        // new sessionId.
        val actionType = VaultActionMapper.instance.toChangeVaultAction(operatingAction) ?: return
        sessionId = UUID.randomUUID().toString()
        val minusPersonalStatus = VaultActionMapper.instance.toGroupVisibility(personalEnabled)
        val vaultLocation = VaultActionMapper.instance.toHostVisibility(encryptedWith)
        vaultManager.trackChangingVaultButtonPressed(
            ChangingVaultButtonPressedData(
                actionType,
                AvoEvents.ChangeVaultSource.EDIT_FORM,
                AvoEvents.EntityType2.PRIVATE_KEY,
                sessionId,
                minusPersonalStatus,
                vaultLocation
            )
        )
    }

    private fun exportPrivateKey(operatingAction: String) {
        val actionType = VaultActionMapper.instance.toChangeVaultAction(operatingAction) ?: return
        vaultManager.trackChangingVaultCompleted(
            ChangingVaultCompletedData(
                actionType,
                sessionId,
                AvoEvents.EntityType2.PRIVATE_KEY,
                AvoEvents.ChangeVaultSource.EDIT_FORM
            )
        )
    }

    /**
     * Saves and starts a full sync, then selects the saved id. The model and working id are not
     * updated here.
     */
    fun saveKeyAndSync() {
        presenterScope.launch {
            val savedModel = saveKey()
            syncServiceHelper.startFullSync()
            viewState.selectKey(savedModel.idInDatabase)
        }
    }

    fun onDeleteRequested() {
        presenterScope.launch {
            // Nothing happens when there is no model. Otherwise the deletion is awaited before
            // showCancel.
            sshKeyData.sshKeyDBModel?.let { model ->
                keySaver.awaitKeyDeletion(model.idInDatabase)
                viewState.showCancel()
            }
        }
    }

    fun onRequestResult(requestCode: Int) {
        // Only this request code is handled; any other is ignored.
        if (requestCode == 1000) {
            viewState.selectKey(sshKeyData.id.toLong())
        }
    }

    fun onApplyRequested() {
        // Drops the attached certificate from memory only; nothing is saved here. With a private
        // key the key layout returns, and without one the screen is cancelled.
        presenterScope.launch {
            certificate = ""
            if (privateKey.isNotEmpty()) {
                viewState.setOptionsVisible(false, isLocalOnly)
                viewState.setRetryVisible(canSave && isEncryptionAllowed)
                viewState.showTitle(certificate)
            } else {
                viewState.showCancel()
            }
        }
    }

    fun onShowRequested() {
        presenterScope.launch {
            // The selection state from onEntitiesSelected decides between hideContent and
            // showGeneratingProgress.
            if (!hasConflicts) {
                viewState.hideContent()
            } else {
                viewState.showGeneratingProgress()
            }
        }
    }

    fun onShowPassphraseFieldClicked() {
        presenterScope.launch {
            viewState.setShareEnabled(true)
        }
    }

    fun onExportKeyClicked() {
        presenterScope.launch {
            vaultManager.trackExportKeyClicked(false)
            refreshKeyView()
        }
    }

    fun onKeyBuilt() {
        presenterScope.launch {
            val sshKeyDBModel = sshKeyData.sshKeyDBModel
            if (sshKeyDBModel != null) {
                viewState.showKeyModel(sshKeyDBModel)
            }
        }
    }

    fun onRecreateCredentialsRequested(encryptedWith: Long) {
        presenterScope.launch {
            keyDataLoader.recreateCredentials(encryptedWith, sshKeyData.id, false)
        }
    }

    /**
     * Marks the certificate source for the next save as imported and tracks the add option.
     */
    fun onCertificateImported() {
        presenterScope.launch {
            certificateSource = AvoEvents.KeySource.IMPORTED
            vaultManager.trackAddKeyOption(
                AvoEvents.AddKeyMethod.IMPORT,
                AvoEvents.Screen.EDIT_KEY_SCREEN,
                AvoEvents.KeyKind.SSH_CERTIFICATE
            )
            viewState.showPublicKeyCopied()
        }
    }

    /**
     * For any action other than the two imports, only the model and working id are replaced. The
     * editable fields keep their current values.
     */
    fun updateKeyData(editKeyData: EditKeyData) {
        presenterScope.launch {
            // A certificate or private key imported from this editor's add sheets goes to this key, as a pasted one.
            if (editKeyData.action == "import_certificate_action") return@launch handleKeyText(editKeyData.certificate)
            if (editKeyData.action == "import_key_action") return@launch loadPrivateKey(editKeyData.sshKeyDBModel?.privateKey.orEmpty())
            sshKeyData.sshKeyDBModel = editKeyData.sshKeyDBModel
            sshKeyData.id = editKeyData.id
            updateDeleteButton()
        }
    }

    fun onKeyImported() {
        presenterScope.launch {
            keySource = AvoEvents.KeySource.IMPORTED
            vaultManager.trackAddKeyOption(
                AvoEvents.AddKeyMethod.IMPORT,
                AvoEvents.Screen.EDIT_KEY_SCREEN,
                AvoEvents.KeyKind.SSH_KEY
            )
            viewState.dismissDialog()
        }
    }

    /**
     * Stored only. It takes effect at the next save or pollKeyGeneration, and it changes
     * computeStateHash.
     */
    fun onPassphraseEdited(passphrase: String) {
        presenterScope.launch {
            this@EditSshKeyPresenter.passphrase = passphrase
        }
    }

    fun onImportKeyFileClicked() {
        presenterScope.launch {
            viewState.openKeyChooser()
        }
    }

    fun onPastePrivateKeyClicked() {
        presenterScope.launch {
            viewState.openPrivateKeyPaste()
        }
    }

    fun onPassphraseValidated() {
        presenterScope.launch {
            viewState.setPassphraseRequired(isEncryptionAllowed)
        }
    }

    fun onPasteCertificateClicked() {
        presenterScope.launch {
            viewState.openCertificatePaste()
        }
    }

    /**
     * Only an editor opened for a certificate action, still uncleared, is cancelled here.
     */
    fun onRefreshRequested() {
        presenterScope.launch {
            if (action == "paste_certificate_action"
                || action == "import_certificate_action"
            ) {
                viewState.showCancel()
            }
        }
    }

    /**
     * Clipboard text takes the same path as other pasted certificate text, and non-certificate
     * text is reported through showPassphraseError.
     */
    fun onCertificatePasteRequested() {
        presenterScope.launch {
            certificateSource = AvoEvents.KeySource.PASTED
            vaultManager.trackAddKeyOption(
                AvoEvents.AddKeyMethod.PASTE,
                AvoEvents.Screen.EDIT_KEY_SCREEN,
                AvoEvents.KeyKind.SSH_CERTIFICATE
            )
            val clipboardText = clipboardHelper.getClipboardText()
            handleKeyText(clipboardText)
        }
    }

    fun onCertificatePasted(data: CertificatePasteScreen.PasteCertificateResultData) {
        presenterScope.launch {
            // action is cleared so that the refresh and cancel handlers no longer treat the screen
            // as a certificate-only flow. Export is enabled only when a private key exists and the
            // vault is accessible.
            certificate = data.certificate
            action = ""
            showCertificate(certificate)
            viewState.setExportEnabled(checkHostSet() && isEncryptionAllowed)
            updateDeleteButton()
        }
    }

    fun onCancelRequested() {
        presenterScope.launch {
            // Cancels only while the screen is still in its original paste or import key action.
            if (action == "paste_key_action" || action == "import_key_action") {
                viewState.showCancel()
            }
        }
    }

    /**
     * Marks the key source as pasted, tracks it, then loads the clipboard text as a private key.
     * Invalid text reports showKeyTypeError and saves nothing.
     */
    fun onPasteKeyPressed() {
        presenterScope.launch {
            keySource = AvoEvents.KeySource.PASTED
            vaultManager.trackAddKeyOption(
                AvoEvents.AddKeyMethod.PASTE,
                AvoEvents.Screen.EDIT_KEY_SCREEN,
                AvoEvents.KeyKind.SSH_KEY
            )
            val clipboardText = clipboardHelper.getClipboardText()
            loadPrivateKey(clipboardText)
        }
    }

    fun onPrivateKeyPasted(data: SshPrivateKeyPasteScreen.PastePrivateKeyResultData) {
        presenterScope.launch {
            // Uses the same vault choice as the key branches of onFirstViewAttach.
            // exportKeyIfNeeded must run before action is cleared, and parsePrivateKey replaces
            // the public key taken from data with the parsed one, which is "" when parsing fails.
            currentEncryptedWithId = if (isNewKey) defaultEncryptedWithId else VaultKeys.getFirstNonMemberId()
            pendingEncryptedWith = currentEncryptedWithId
            privateKey = data.privateKey
            publicKey = data.publicKey ?: ""
            viewState.showNameError(getDisplayLabel())
            exportKeyIfNeeded()
            action = ""
            parsePrivateKey()
            // The pasted key is stored at once with id 0L, then the vault controls are refreshed
            // for the new state.
            val savedModel = keySaver.addKeyItem(
                0L, getDisplayLabel(), privateKey,
                keyType, publicKey, passphrase, certificate, keySource, certificateSource, pendingEncryptedWith
            )
            applySavedModel(savedModel)
            refreshKeyModel()
        }
    }

    fun onImportCertificateFileClicked() {
        presenterScope.launch {
            viewState.showPublicKeyCopied()
        }
    }

    fun onGenerateKeyClicked() {
        presenterScope.launch {
            viewState.openGenerateKey()
        }
    }

    fun onDeleteClicked() {
        presenterScope.launch {
            viewState.showConfirmationDialog()
        }
    }

    fun onMoreOptionsClicked() {
        presenterScope.launch {
            viewState.setPassphraseRequired(isEncryptionAllowed)
        }
    }

    fun onCopyPublicKeyClicked() {
        presenterScope.launch {
            copyPublicKey()
        }
    }

    /** The share sheet's save-as-file: the document picker for "<title>.pub"; the Uri comes back to exportKeyFromUri. */
    fun onSavePublicKeyClicked() {
        presenterScope.launch {
            viewState.showKeyPair(getDisplayLabel() + ".pub", publicKey)
        }
    }

    fun onExportPublicKeyClicked() {
        presenterScope.launch {
            viewState.openExportPublicKey()
        }
    }

    fun onPassphraseInfoClicked() {
        presenterScope.launch {
            viewState.showPassphraseInfo()
        }
    }

    fun onShareKeyClicked() {
        presenterScope.launch {
            vaultManager.trackShareKeyClicked(false)
            refreshKeyView()
        }
    }

    fun onCertificateOptionsClicked() {
        presenterScope.launch {
            viewState.setImportOptions(isEncryptionAllowed, isLocalOnly)
        }
    }

    fun onSharePublicKeyClicked() {
        presenterScope.launch {
            viewState.sharePublicKey(publicKey)
        }
    }

    fun onChangeVaultClicked() {
        presenterScope.launch {
            viewState.openVaultSelector(pendingEncryptedWith)
        }
    }

    fun onShowPublicKeyClicked() {
        presenterScope.launch {
            viewState.showFingerprintText(publicKey)
        }
    }

    fun onKeyGenerationOptionsClicked() {
        presenterScope.launch {
            viewState.showKeyGenerationOptions(isEncryptionAllowed)
        }
    }

    fun onReplaceCertificateClicked() {
        presenterScope.launch {
            viewState.showWarningDialog()
        }
    }

    /**
     * With a certificate already attached, the warning is shown first. onDialogConfirmed then
     * opens the same add sheet.
     */
    fun onAddCertificateClicked(hasCertificate: Boolean) {
        presenterScope.launch {
            vaultManager.trackAddKeyClicked(AvoEvents.KeyKind.SSH_CERTIFICATE, AvoEvents.Screen.EDIT_KEY_SCREEN)
            if (!hasCertificate) {
                viewState.showAddCertificateSheet()
            } else {
                viewState.showWarningDialog()
            }
        }
    }

    fun onAddKeyClicked() {
        presenterScope.launch {
            vaultManager.trackAddKeyClicked(AvoEvents.KeyKind.SSH_KEY, AvoEvents.Screen.EDIT_KEY_SCREEN)
            viewState.showAddSshKeySheet()
        }
    }

    fun onCloseClicked() {
        presenterScope.launch {
            viewState.showCancel()
        }
    }

    fun onKeyDetailsClicked() {
        presenterScope.launch {
            viewState.showKeyDetailsInfo()
        }
    }

    fun onKeyActionsClicked() {
        presenterScope.launch {
            viewState.setImportOptions(isEncryptionAllowed, isLocalOnly)
        }
    }

    fun onHostsClicked() {
        presenterScope.launch {
            viewState.openHostsList()
        }
    }

    fun onHidePassphraseFieldClicked() {
        presenterScope.launch {
            viewState.setShareEnabled(false)
        }
    }

    // Written from the screen's calls: its menus and panels, each answered by the screen's view
    // member that does what the call names.

    fun onConcealPrivateKey() {
        presenterScope.launch { viewState.concealPrivateKey() }
    }

    fun onRevealPrivateKey() {
        presenterScope.launch { viewState.showEmptyKeys() }
    }

    fun onPrivateKeyOptionsClicked() {
        presenterScope.launch { viewState.showPrivateKeyMenu() }
    }

    /**
     * Passes the vault access flag, so the passphrase control follows isEncryptionAllowed.
     */
    fun onPassphraseOptionsClicked() {
        presenterScope.launch { viewState.setPassphraseVisible(isEncryptionAllowed) }
    }

    fun onDeletePassphrase() {
        presenterScope.launch { viewState.showRetry() }
    }

    fun onRevealPassphrase() {
        presenterScope.launch { viewState.hideLoading() }
    }

    fun onConcealPassphrase() {
        presenterScope.launch { viewState.showImportError() }
    }

    fun onRevealCertificate() {
        presenterScope.launch { viewState.showKeysList() }
    }

    fun onConcealCertificate() {
        presenterScope.launch { viewState.hideProgress() }
    }

    fun onPublicKeyOptionsClicked() {
        presenterScope.launch { viewState.showSuccess() }
    }

    fun onRevealPublicKey() {
        presenterScope.launch { viewState.dismissDialog() }
    }

    fun onConcealPublicKey() {
        presenterScope.launch { viewState.concealPublicKey() }
    }

    fun onExpandAttachedList() {
        presenterScope.launch { viewState.setPublicKeyVisible(true) }
    }

    fun onCollapseAttachedList() {
        presenterScope.launch { viewState.setPublicKeyVisible(false) }
    }

    fun onCertificateUpgradeClicked() {
        presenterScope.launch { viewState.openOnboarding() }
    }

    /** The warning before a certificate is replaced was confirmed: the add-certificate sheet. */
    fun onDialogConfirmed() {
        presenterScope.launch { viewState.showAddCertificateSheet() }
    }

    /** A host picked on the key's host selector: the key is attached to it (as the biometric editor's linkIdentity). */
    fun onHostSelected(hostId: Long) {
        presenterScope.launch {
            keyDataLoader.linkIdentity(hostId, sshKeyData.id, true)
        }
    }

    /**
     * Closes the executors behind both single-thread dispatchers when the presenter is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        ioDispatcher.close()
        keyLoaderDispatcher.close()
    }

    companion object
}
