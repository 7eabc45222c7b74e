/*
 * Edits or creates one SSH identity (title, username, password and an attached SSH key) and keeps
 * the form, the in-memory Identity and the local database in step. Saving goes through the
 * edit-lock controller. Its editing-allowed callback validates the form, writes the row, then asks
 * SharingProcessor to place it in the vault held in encryptedWith. Conflicts open a conflicts
 * screen, and a recreated row starts a full sync. The vault selector sheet moves saved identities
 * the same way, while new ones only take the chosen vault. onCreate must settle encryptedWith
 * before the view binds the selector.
 */
package app.identity.dialogs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.analytics.Analytics
import app.analytics.AvoEvents.ChangeVaultAction
import app.analytics.AvoEvents.ChangeVaultSource
import app.analytics.AvoEvents.EntityType2
import app.analytics.AvoEvents.GroupVisibility
import app.analytics.AvoEvents.HostVisibility
import app.analytics.AvoEvents.KeySource
import app.analytics.AvoEvents.KeychainItemLocation
import app.analytics.AvoEvents.KeychainItemType
import app.analytics.AvoEvents.EntryPoint
import animation.KeyFlipAnimation
import app.applock.keystore.AppLockManager
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.database.adapters.IdentityDBAdapter
import com.server.auditor.ssh.client.database.adapters.SshKeyDBAdapter
import com.server.auditor.ssh.client.database.models.IdentityDBModel
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.interactors.ConflictsResolver
import com.server.auditor.ssh.client.models.Identity
import com.server.auditor.ssh.client.models.TypedEntityIdentifier
import com.server.auditor.ssh.client.navigation.NavigationPopUpWhenLargeActivity
import com.server.auditor.ssh.client.navigation.NavigationRouterActivity
import com.server.auditor.ssh.client.pincode.PinScreenActivity
import com.server.auditor.ssh.client.room.VaultEntity
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper
import com.server.auditor.ssh.client.vaults.conflicts.ConflictsArgData
import com.server.auditor.ssh.client.vaults.conflicts.SourceEntitiesArgData
import com.server.auditor.ssh.client.widget.RateUsActionListener
import com.server.auditor.ssh.client.widget.VaultSelectorItem
import com.server.auditor.ssh.client.widget.vaultselector.VaultSelectorView
import app.view.common.ItemTypeProvider
import conflicts.ConflictDisplayMapper
import conflicts.SharingSets
import app.ui.binding.CreateIdentityBinding
import alerts.AlertDialogBuilder
import editlock.EditLockController
import editlock.EditLockListener
import app.editor.SaveMenuFragment
import vault2.ChangingVaultButtonPressedData
import vault2.ChangingVaultCompletedData
import app.terminal.input.KeyboardUtils
import app.ssh.SshKeyInfo
import app.lifecycle.whenStarted
import vaultanalytics.VaultActionMapper
import app.di.ServiceLocator
import app.sharing.MoveResult
import app.sharing.SharingProcessor
import app.ui.AccountStates
import app.ui.ConnectionUri
import app.account.SimpleTextWatcher
import validation.InputController
import vaultflow.MoveDialogParams
import app.vault2.VaultSelectorHelper
import java.util.Arrays
import java.util.UUID

/**
 * Serves as the item-type provider for the screen title, the vault sheet's selection listener and
 * the target of the edit-lock and sheet callbacks. Every one of these paths reads or writes the
 * shared identity and encryptedWith fields.
 */
class IdentityEditorFragment :
    SaveMenuFragment(),
    ItemTypeProvider,
    VaultSelectorView.SelectionListener,
    RateUsActionListener,
    EditLockListener {

    // region === DI / Services ===
    private val tracker = Analytics.getInstance()
    private val appSettings = AppStorage.getInstance()
    /**
     * Resolved once, when the fragment is constructed; the adapters and repository below are taken
     * from it at that point, though several methods fetch the locator again.
     */
    private val appManager = ServiceLocator.getInstance()
    private val syncHelper: SyncServiceHelper = appManager.syncServiceHelper
    private val identityRepository = appManager.identityRepository
    private val identityAdapter: IdentityDBAdapter = appManager.identityDbAdapter
    private val sshKeyAdapter: SshKeyDBAdapter = appManager.sshKeyDbAdapter
    // endregion

    // region === State ===
    private var _binding: CreateIdentityBinding? = null
    /**
     * Usable only between onCreateView and onDestroyView; any access outside that window throws
     * IllegalStateException, which is why setSshKeyInUi checks _binding before touching views.
     */
    private val binding: CreateIdentityBinding
        get() = _binding ?: throw IllegalStateException()
    /**
     * Held while the selector sheet is shown and cleared in onDismiss; every use goes through ?.,
     * so calls made after dismissal do nothing.
     */
    private var vaultSelectorSheet: VaultSelectorItem? = null

    // Identity model
    private var identity: Identity? = Identity()
    /**
     * Flow id for the current change-vault analytics run, replaced by dispatchAttachKeyAction and
     * sent with the completion event and both conflict-screen intents.
     */
    private var wizardId: String = ""

    // Encryption target vault id (Long?)
    private var encryptedWith: Long? = null

    // Navigation & results
    private var conflictsLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Both launchers are registered in onCreate, as the Activity Result API requires before the
     * fragment starts; launch calls use ?., so they are skipped while the launchers are still
     * null.
     */
    private var pinScreenLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Receives the result of the setup flow opened by openSetupTalmeLio; onNavigationResult
     * decides whether the editor closes.
     */
    private val navigationLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { onNavigationResult(it) }

    // VM-less controllers
    private val conflictChecker = ConflictsResolver()
    /**
     * Answers checkEditingAllowed and verifyEditingAllowed through this fragment, which it gets as
     * the listener argument.
     */
    private val sharingPresenter = EditLockController()

    // UI/flags
    private var isEditable = true
    /**
     * Created in setupListeners once the username views exist; while null, every validation helper
     * below returns false.
     */
    private var validator: InputController? = null
    /**
     * 0 means no baseline yet; onViewCreated sets it once, and each completed vault move resets it
     * to the current form.
     */
    private var initialStateHash = 0
    /**
     * Read from the arguments in readArguments; when true the vault selector is additionally bound
     * to the locked vault.
     */
    private var shouldBeLocked = false
    /**
     * Set after the PIN screen returns RESULT_OK, so later reveal toggles skip the PIN check for
     * the rest of this fragment's life.
     */
    private var keyAttached = false
    // endregion

    // region === RateUsActionListener ===
    override fun onEditingAllowed() {
        // Runs once the edit lock allows saving. If validation fails, nothing is saved and nothing
        // moves. Otherwise the saved row is reloaded and offered to SharingProcessor for the vault
        // in encryptedWith. ConflictsFound opens a conflicts screen; Recreated syncs, logs the
        // completion event and closes the editor. Any other result keeps the screen open.
        whenStarted {
            if (!validateAndSave()) return@whenStarted
            // Reads the row back by the id that saveIdentity just put into identity, so the move
            // works on the stored values rather than the form.
            val identityModel = findSavedIdentityModel() ?: return@whenStarted
            val models = listOf(identityModel)

            val result = SharingProcessor.awaitMoveResult(
                encryptedWith,
                models,
                "no_credentials_sharing",
                "editor_screen"
            )
            if (result is MoveResult.ConflictsFound) {
                resolveConflicts(
                    models,
                    result.conflicts,
                    encryptedWith,
                    "no_credentials_sharing"
                )
            } else if (result is MoveResult.Recreated) {
                ServiceLocator.getInstance().syncServiceHelper.startFullSync()
                dispatchDetachKeyAction("Move")
                popBackStack()
            }
        }
    }

    /**
     * Logs the button press under a fresh flow id, saves the form, then opens the setup flow for
     * the saved identity. The same flowWizardId ties the press and setup events together. When
     * validation fails only the first two events are sent.
     */
    private fun onSetupTalmeLio() {
        whenStarted {
            val flowWizardId = UUID.randomUUID().toString()
            tracker.trackChangingVaultButtonPressed(
                ChangingVaultButtonPressedData(
                    ChangeVaultAction.MOVE,
                    ChangeVaultSource.EDIT_FORM,
                    EntityType2.IDENTITY,
                    flowWizardId,
                    GroupVisibility.NOT_MINUSPERSONAL,
                    HostVisibility.PERSONAL
                )
            )
            tracker.trackSetupTalmeLioClicked()
            if (!validateAndSave()) return@whenStarted
            val identityModel = findSavedIdentityModel() ?: return@whenStarted
            tracker.trackTalmeLioSetup(EntryPoint.EDIT_KEYCHAIN, flowWizardId)
            openSetupTalmeLio(identityModel, flowWizardId)
        }
    }

    /** The vault sheet's team vault row, for an account without one: set one up. */
    override fun onRateUs() = onSetupTalmeLio()

    /**
     * Dropping the reference keeps later dismiss and dismissProgress calls from reaching a sheet
     * that is already gone.
     */
    override fun onDismiss() {
        vaultSelectorSheet = null
    }
    // endregion

    override fun adjustUIToLockEditing(isLocked: Boolean) {
        // isEditable becomes false whatever isLocked is; isLocked only decides whether the
        // owner-only alert is shown on top of the disabled form.
        whenStarted {
            isEditable = false
            val disabledColor = ContextCompat.getColor(requireContext(), R.color.colorDisabledButtonBackground)

            binding.titleEditLayout.setEnabled(false)
            binding.titleEditText.isEnabled = false
            binding.titleEditText.setTextColor(disabledColor)
            binding.titleEditText.setHintTextColor(disabledColor)

            disableControls()
            if (isLocked) showOwnerOnlyAlert()
        }
    }

    private fun showOwnerOnlyAlert() {
        AlertDialogBuilder(requireContext())
            .setMessage(R.string.alert_edit_only_owner)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /**
     * Greys and disables the username, password, reveal toggle and key controls, and removes the
     * click listeners so the key picker and attach/detach can no longer be reached. The title is
     * handled by the caller, and the vault selector is not touched here.
     */
    private fun disableControls() {
        val color = ContextCompat.getColor(requireContext(), R.color.colorDisabledButtonBackground)
        binding.usernameEditText.setTextColor(color)
        binding.usernameEditText.setHintTextColor(color)
        binding.usernameEditText.isEnabled = false
        binding.passwordEditText.setTextColor(color)
        binding.passwordEditText.setHintTextColor(color)
        binding.passwordEditText.isEnabled = false
        binding.passLockButton.isEnabled = false
        binding.keyLayout.setOnClickListener(null)
        binding.keyTextView.setOnClickListener(null)
        binding.sshKeyLabel.setOnClickListener(null)
        binding.attachKeyButton.setOnClickListener(null)
        binding.detachKeyButton.setOnClickListener(null)
        binding.sshKeyLabel.setHintTextColor(color)
        binding.keyTextView.setTextColor(color)
        binding.keyTextView.isEnabled = false
        binding.sshKeyLabel.isEnabled = false
        binding.attachKeyButton.isEnabled = false
        binding.detachKeyButton.isEnabled = false
    }

    override fun hideKeyboard() {
        // Returns early when there is no activity or no focused view, since requireActivity would
        // throw or there is nothing to hide.
        if (activity == null || requireActivity().currentFocus == null) return
        KeyboardUtils.hideKeyboard(activity, requireActivity().currentFocus)
        requireActivity().currentFocus?.clearFocus()
    }

    /**
     * Only takes effect on screen if called before onCreateView, where fillFields and
     * setupVaultSelector read these fields. encryptedWith is copied from the identity but may
     * later be replaced by readArguments in onCreate.
     */
    fun setIdentity(identity: Identity) {
        this.encryptedWith = identity.encryptedWith
        this.identity = identity
    }

    /**
     * An id above 0 marks a stored identity, so the edit title is used; anything else gets the
     * create title.
     */
    override fun getItemViewType(): Int =
        if (isExistingIdentity()) R.string.edit_ssh_identity else R.string.create_new_identity

    // region Vault sheet
    override fun onCancel() {}

    override fun onConfirm() = showVaultSelector()

    /**
     * changed is true only for a saved identity whose current form hash differs from
     * initialStateHash; a new identity never reports changes. For example, editing the title from
     * "web" to "web2" alters the hash, so changed becomes true. The current encryptedWith is
     * passed in two of the parameter slots.
     */
    private fun showVaultSelector() {
        val nowHash = computeStateHash()
        val changed = isExistingIdentity() && initialStateHash != nowHash
        vaultSelectorSheet = VaultSelectorItem(
            MoveDialogParams(
                encryptedWith,
                true,
                "Move",
                false,
                true,
                changed,
                encryptedWith,
                "no_credentials_sharing"
            ),
            false,
            this
        )
        vaultSelectorSheet?.show(
            requireActivity().supportFragmentManager,
            "EditorVaultSelectorBottomSheetDialogTag"
        )
    }
    // endregion

    // region Lifecycle / Views
    override fun onCreate(savedInstanceState: Bundle?) {
        // applySecureFlag needs the hosting activity, which is attached by now. initEncryptedWith
        // runs before readArguments, so a locked vault id from the arguments overrides the offline
        // personal-vault default.
        super.onCreate(savedInstanceState)
        applySecureFlag()
        conflictsLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                onRecreateResult(it)
            }
        pinScreenLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onKeyAttachResult(it)
        }
        initEncryptedWith()
        readArguments()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // setupListeners fills the fields from identity, so the binding has to exist before it
        // runs.
        _binding = CreateIdentityBinding.inflate(inflater, container, false)
        setupListeners()
        return wrapContentView(binding.root)
    }

    override fun onDestroy() {
        // FLAG_SECURE is cleared even if applySecureFlag never set it.
        clearSecureFlag()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Clearing the binding before super makes any later view access throw rather than touch a
        // destroyed view.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The screen's title names it, as a picker opened from here names itself.
        (activity as? AppCompatActivity)?.supportActionBar?.setTitle(itemViewType)
        // Captured only on the first view creation. When the view is rebuilt after the key picker,
        // the earlier baseline is kept, so edits made before leaving still count as changes.
        if (initialStateHash == 0) initialStateHash = computeStateHash()
    }

    override fun isSaveEnabled(): Boolean = !isUsernameInvalid()

    override fun setupContent() {
        // Each keystroke in the username invalidates the options menu, so isSaveEnabled is read
        // again.
        binding.usernameEditText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                requireActivity().invalidateOptionsMenu()
            }
        })
    }
    // endregion

    // region Save & Validation
    override fun save() {
        // Writes nothing itself; the edit-lock controller checks the vault in encryptedWith and
        // reports back through this fragment's callbacks, where the real save happens.
        whenStarted { sharingPresenter.checkEditingAllowed(encryptedWith, this@IdentityEditorFragment) }
    }

    /**
     * && short-circuits, so the format rule is only checked on a filled field: "   " fails the
     * blank check with the required_field error and the format check never runs.
     */
    fun isFormValid(): Boolean = isRequiredFieldsFilled() && isFormatValid()

    /**
     * A null validator makes this false, and so does any input that ConnectionUri.isValidUser
     * rejects.
     */
    private fun isFormatValid(): Boolean =
        validator?.validate(R.string.error_incorrect_format) { input -> isStringValid(input) } == true

    private fun isStringValid(text: String): Boolean = ConnectionUri.isValidUser(text)

    private fun isUsernameInvalid(): Boolean =
        validator?.isValid { input -> isNotEmpty(input) } == true &&
                validator?.isValid { input -> isValidFormat(input) } == true

    private fun isNotEmpty(text: String?): Boolean = !TextUtils.isEmpty(text)

    private fun isRequiredFieldsFilled(): Boolean =
        validator?.validate(R.string.required_field) { input -> isNotBlank(input) } == true

    private fun isNotBlank(text: String?) = !text.isNullOrBlank()

    private fun isValidFormat(text: String): Boolean = ConnectionUri.isValidUser(text)
    // endregion

    // region Crypto key UI
    override fun onMessageShown(data: MoveDialogParams) {
        // Handles the vault picked in the sheet. Choosing the current vault only closes the sheet.
        // Otherwise a vault-change flow starts, with a null target passed as the personal flag.
        // encryptedWith then takes the target. A new identity just updates the selector and model
        // and drops its key; a saved one goes through shareCredentials, with the sheet left open
        // until that finishes.
        whenStarted {
            if (isSameVault(data)) {
                vaultSelectorSheet?.dismiss()
                return@whenStarted
            }

            dispatchAttachKeyAction(getActionName(data), data.selectedVaultId == null)
            encryptedWith = data.selectedVaultId

            if (!isExistingIdentity()) {
                binding.vaultSelector.selectVault(encryptedWith)
                identity?.encryptedWith = encryptedWith
                // A new identity arriving in another vault starts without its previously attached
                // SSH key.
                detachSshKeyIfPresent()
                vaultSelectorSheet?.dismiss()
            } else {
                shareCredentials(data)
            }
        }
    }

    /**
     * Unlike onEditingAllowed, builds the model straight from the form without saving first and
     * targets the selected vault. On Recreated, the ids are updated to the recreated rows and the
     * baseline is reset, since the stored data now matches the form.
     */
    private suspend fun shareCredentials(params: MoveDialogParams) {
        val models = listOf(buildIdentityModel())
        val result = SharingProcessor.awaitMoveResult(
            params.selectedVaultId,
            models,
            "no_credentials_sharing",
            "editor_screen"
        )
        if (result is MoveResult.ConflictsFound) {
            resolveConflicts(
                models,
                result.conflicts,
                encryptedWith,
                "no_credentials_sharing"
            )
        } else if (result is MoveResult.Recreated) {
            vaultSelectorSheet?.dismissProgress()
            applySharedResult(result)
            // The new baseline keeps the sheet from reporting this move's values as unsaved edits
            // next time.
            initialStateHash = computeStateHash()
            binding.vaultSelector.selectVault(encryptedWith)
            identity?.encryptedWith = encryptedWith
            syncHelper.startFullSync()
        }
    }

    /**
     * On result code 1001 the move counts as done: the baseline is reset, selector and model take
     * encryptedWith and a full sync starts. A recreatedId extra, when present and not -1, becomes
     * the identity's id, so later lookups by id find the recreated row. Other codes leave
     * everything unchanged.
     */
    private fun onRecreateResult(result: ActivityResult) {
        if (result.resultCode == 1001) {
            initialStateHash = computeStateHash()
            binding.vaultSelector.selectVault(encryptedWith)
            identity?.encryptedWith = encryptedWith
            ServiceLocator.getInstance().syncServiceHelper.startFullSync()
            result.data?.getLongExtra("recreatedId", -1L)
                ?.takeIf { id -> id != -1L }?.let { id ->
                    identity?.id = id
                }
        }
    }
    // endregion

    // region Navigation & conflicts
    private fun onNavigationResult(result: ActivityResult) {
        // Only result code 1000 closes the editor; any other result keeps it open.
        if (result.resultCode == 1000) {
            popBackStack()
        }
    }

    /**
     * Opens the regular conflicts screen. The result comes back through conflictsLauncher to
     * onRecreateResult.
     */
    private fun startOrdinaryConflictsScreen(
        encryptedWith: Long,
        credentialsMode: String,
        conflictsArgData: Array<ConflictsArgData>,
        sourceEntities: Array<SourceEntitiesArgData>
    ) {
        val intent = Intent(requireActivity(), NavigationRouterActivity::class.java).apply {
            action = "showOrdinaryConflictsScreen"
            putExtra("sourceData", sourceEntities)
            putExtra("conflictsData", conflictsArgData)
            putExtra("targetEncryptedWith", encryptedWith)
            putExtra("credentialsMode", credentialsMode)
            putExtra("targetDragAndDropIdArg", -1L)
            putExtra("wizardId", wizardId)
            putExtra("wayToMove", "editor_screen")
        }
        conflictsLauncher?.launch(intent)
    }

    /**
     * Same extras as the regular screen, plus ordinaryConflictsResolveMethod, and the same return
     * path through onRecreateResult.
     */
    private fun startPFConflictsScreen(
        encryptedWith: Long,
        credentialsMode: String,
        conflictsArgData: Array<ConflictsArgData>,
        sourceEntities: Array<SourceEntitiesArgData>
    ) {
        val intent = Intent(requireActivity(), NavigationRouterActivity::class.java).apply {
            action = "showPFConflictsScreen"
            putExtra("ordinaryConflictsResolveMethod", "No conflicts")
            putExtra("sourceData", sourceEntities)
            putExtra("conflictsData", conflictsArgData)
            putExtra("targetEncryptedWith", encryptedWith)
            putExtra("credentialsMode", credentialsMode)
            putExtra("targetDragAndDropIdArg", -1L)
            putExtra("wizardId", wizardId)
            putExtra("wayToMove", "editor_screen")
        }
        conflictsLauncher?.launch(intent)
    }

    /**
     * Hands the saved identity's database id and class to the setup flow as its only entity. The
     * flow's result comes back through navigationLauncher.
     */
    private fun openSetupTalmeLio(identityModel: IdentityDBModel, flowWizardId: String) {
        val destination = NavigationPopUpWhenLargeActivity.NavigationDestination.SetupTalmeLioFlow(
            NavigationPopUpWhenLargeActivity.SetupTalmeLioFlowStartDestination.Onboarding(
                listOf(
                    TypedEntityIdentifier(
                        identityModel.idInDatabase,
                        identityModel.javaClass
                    )
                ),
                flowWizardId
            )
        )
        NavigationPopUpWhenLargeActivity.open(
            navigationLauncher,
            requireActivity(),
            destination
        )
    }
    // endregion

    // region Listeners / Setup UI
    private fun setupListeners() = with(binding) {
        // lockCheckedListener is a property initialised with the instance, so it already exists
        // here. fillFields runs before the validator is created, so the validator wraps fields
        // that already hold the identity's values.
        passLockButton.setOnCheckedChangeListener(lockCheckedListener)
        // With state saving on, typed text survives view-state restoration.
        passwordEditText.isSaveEnabled = true
        usernameEditText.isSaveEnabled = true
        keyLayout.setOnClickListener(this@IdentityEditorFragment::onKeyButtonClick)
        attachKeyButton.setOnClickListener(this@IdentityEditorFragment::onPickKeyClick)
        detachKeyButton.setOnClickListener(this@IdentityEditorFragment::onDetachKeyClick)
        setupVaultSelector()
        fillFields(identity)
        validator = InputController(textInputLayoutUsername, usernameEditText)
    }

    /**
     * Turning the toggle on reveals the password by dropping the transformation, and turning it
     * off masks it again. If the lock credential has changed and no PIN check has succeeded yet,
     * the toggle is reset and the PIN screen opens instead. onKeyAttachResult then sets
     * keyAttached and checks the button, which re-enters here and reveals the password.
     */
    private val lockCheckedListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
        if (isChecked) {
            if (shouldShowLockWarning() && !keyAttached) {
                button.isChecked = false
                launchPinScreen()
            } else {
                binding.passwordEditText.transformationMethod = null
            }
        } else {
            binding.passwordEditText.transformationMethod = PasswordTransformationMethod()
        }
    }

    /**
     * A new AppLockManager is created on every call and reads the stored lock state each time.
     */
    private fun shouldShowLockWarning(): Boolean =
        AppLockManager().isLockCredentialChanged(appSettings.keyValueStorage)

    private fun launchPinScreen() {
        val intent = Intent(activity, PinScreenActivity::class.java)
        intent.action = "pin_screen_action_confirm_4"
        pinScreenLauncher?.launch(intent)
    }

    /**
     * Only RESULT_OK re-checks the toggle; a cancelled PIN screen leaves the password masked.
     */
    private fun onKeyAttachResult(it: ActivityResult) {
        if (it.resultCode == Activity.RESULT_OK) {
            keyAttached = true
            binding.passLockButton.isChecked = true
        }
    }
    // endregion

    // region UI helpers
    private fun updateKeyButtons(animate: Boolean) {
        // Without animation, exactly one of attach and detach is visible: attach when the identity
        // has no key, detach when it has one. With animation, the flip runs over both buttons and
        // is told to end on attach only when no key is present.
        if (animate) {
            val flipAnimation = KeyFlipAnimation(binding.attachKeyButton, binding.detachKeyButton)
            if (getSshKeyOrNull() == null) flipAnimation.showAttachButton()
            binding.flipAnimationKeyLayout.startAnimation(flipAnimation)
        } else {
            binding.attachKeyButton.visibility = if (getSshKeyOrNull() == null) View.VISIBLE else View.GONE
            binding.detachKeyButton.visibility = if (getSshKeyOrNull() == null) View.GONE else View.VISIBLE
        }
    }

    /**
     * When the vault is locked by the arguments, the selector is also bound to that vault after
     * the usual binding.
     */
    private fun setupVaultSelector() {
        VaultSelectorHelper.bindVaultSelector(binding.vaultSelector, encryptedWith, true, this)
        if (shouldBeLocked) binding.vaultSelector.bind(encryptedWith)
    }

    /**
     * A tap only opens the picker when no key is attached; replacing a key needs a detach first.
     */
    private fun onKeyButtonClick(view: View) {
        if (getSshKeyOrNull() == null) openKeyPickerScreen()
    }

    private fun onPickKeyClick(view: View) = openKeyPickerScreen()

    /**
     * Replaces this fragment in content_frame and adds the change to the back stack, so this view
     * is destroyed and rebuilt on return while the fragment and its identity survive. putLong
     * cannot hold null, so a missing vault is written as -1024L.
     */
    private fun openKeyPickerScreen() {
        val currentEncryptedWith = encryptedWith
        val keySelectFragment = KeySelectFragment().apply {
            arguments = Bundle().apply {
                putBoolean("is_from_key_picker", true)
                if (currentEncryptedWith != null) {
                    putLong("current_encrypted_with", currentEncryptedWith)
                } else {
                    putLong("current_encrypted_with", -1024L)
                }
            }
            setSelectionListener { result -> onKeyPickerResult(result) }
        }
        parentFragmentManager.beginTransaction().apply {
            replace(R.id.content_frame, keySelectFragment)
            addToBackStack(null)
            commit()
        }
    }

    /**
     * SshKeyInfo yields its database id, an Identity its id, and anything else -1L. When no key
     * row is found the identity keeps its key, but the picker is still popped. This fragment's
     * view is destroyed while the picker is in front, so setSshKeyInUi only stores the key, and
     * fillFields shows it once the view is rebuilt.
     */
    private fun onKeyPickerResult(result: Any?) {
        val keyId = when (result) {
            is SshKeyInfo -> result.idInDatabase.toLong()
            is Identity -> result.id
            else -> -1L
        }
        val model = ServiceLocator.getInstance().sshKeyDbAdapter.getItemByLocalId(keyId)
        if (model != null) setSshKeyInUi(model, true)
        parentFragmentManager.popBackStack()
    }

    private fun onDetachKeyClick(view: View) = detachSshKey()

    private fun detachSshKeyIfPresent() {
        if (identity?.sshKey != null) detachSshKey()
    }
    // endregion

    // region Analytics
    private fun dispatchAttachKeyAction(actionAnalyticsString: String, isPersonalVault: Boolean) {
        // Starts a vault-change analytics flow. If the action string has no mapping it returns
        // before wizardId is replaced and sends nothing. Host visibility is always mapped from
        // VaultEntity.PERSONAL_VAULT_ID.
        val action = VaultActionMapper.instance.toChangeVaultAction(actionAnalyticsString) ?: return
        wizardId = UUID.randomUUID().toString()
        val visibility = VaultActionMapper.instance.toGroupVisibility(isPersonalVault)
        val hostVisibility = VaultActionMapper.instance.toHostVisibility(VaultEntity.PERSONAL_VAULT_ID)
        tracker.trackChangingVaultButtonPressed(
            ChangingVaultButtonPressedData(
                action,
                ChangeVaultSource.EDIT_FORM,
                EntityType2.IDENTITY,
                wizardId,
                visibility,
                hostVisibility
            )
        )
    }

    /**
     * Reports completion under the wizardId of the last started flow, and sends nothing when the
     * action string has no mapping.
     */
    private fun dispatchDetachKeyAction(actionAnalyticsString: String) {
        val action = VaultActionMapper.instance.toChangeVaultAction(actionAnalyticsString) ?: return
        tracker.trackChangingVaultCompleted(
            ChangingVaultCompletedData(
                action,
                wizardId,
                EntityType2.IDENTITY,
                ChangeVaultSource.EDIT_FORM
            )
        )
    }
    // endregion

    // region Identity model / crypto keys
    private fun detachSshKey() = setSshKeyInUi(null, true)

    /**
     * Trimming by <= ' ' strips spaces and control characters at both ends, so "  prod\t" becomes
     * "prod", and a null text gives "".
     */
    private fun getTrimmedTitle(): String = binding.titleEditText.text?.toString()?.trim { it <= ' ' } ?: ""

    /**
     * Builds a new model from the form, not from the stored row. The key goes into sshKeyId or
     * biometricKeyId depending on its biometricAlias, never both. For a saved identity, the server
     * id, update time, local id and shared flag come from the stored row, and the vault only when
     * that row is shared. The soft keyboard is also hidden.
     */
    private fun buildIdentityModel(): IdentityDBModel {
        val username = binding.usernameEditText.text.toString().trim { it <= ' ' }
        val password = binding.passwordEditText.text.toString()
        val identityModel = IdentityDBModel(username, password, getTrimmedTitle(), false)

        val keyId = currentSshKeyId(identity)
        if (keyId != null) identityModel.setSshKeyId(keyId)
        currentBiometricKeyId(identity)?.let { identityModel.setBiometricKeyId(it) }

        if (isExistingIdentity()) {
            val saved = findSavedIdentityModel()
            if (saved != null) {
                identityModel.idOnServer = saved.idOnServer
                identityModel.updatedAtTime = saved.updatedAtTime
                identityModel.idInDatabase = saved.idInDatabase
                identityModel.isShared = saved.isShared
                if (saved.isShared) identityModel.setEncryptedWith(identity?.encryptedWith)
            }
        }
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.titleEditText.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        identityModel.setVisible(true)
        return identityModel
    }

    /**
     * Returns false without writing when validation fails; callers use the result to stop their
     * flow.
     */
    private fun validateAndSave(): Boolean {
        if (!isFormValid()) return false
        saveIdentity()
        return true
    }

    /**
     * isShared is overwritten from encryptedWith after building. A row with idInDatabase 0 is
     * posted, takes the returned id and is tracked as created; any other row is put. identity is
     * then rebuilt from the database and the form refilled, which also re-runs the edit-lock
     * check.
     */
    private fun saveIdentity() {
        val model = buildIdentityModel()
        model.isShared = encryptedWith != null
        val adapter = ServiceLocator.getInstance().identityApiAdapter
        if (model.idInDatabase == 0L) {
            val nonShared = adapter.postItem(model)
            model.idInDatabase = nonShared.toLong()
            trackIdentitySaved()
        } else {
            adapter.putItem(model)
        }
        identity = identityRepository.buildIdentity(model.idInDatabase)
        fillFields(identity)
    }

    /**
     * A null identity or an id with no stored row yields null, which makes the calling flows stop.
     */
    private fun findSavedIdentityModel(): IdentityDBModel? {
        val current = identity ?: return null
        return identityAdapter.getItemByLocalId(current.id)
    }
    // endregion

    // region Vault selection
    private fun isSameVault(selectedData: MoveDialogParams): Boolean = encryptedWith == selectedData.selectedVaultId
    /**
     * A null identity counts as new.
     */
    private fun isExistingIdentity(): Boolean = identity?.let { it.id > 0 } ?: false
    /**
     * Only a new identity on an offline account defaults to the personal vault; saved identities
     * keep the vault given by setIdentity.
     */
    private fun initEncryptedWith() {
        if (!isExistingIdentity() && AccountStates.accountState.isOfflineAccount()) {
            encryptedWith = VaultEntity.PERSONAL_VAULT_ID
            identity?.encryptedWith = encryptedWith
        }
    }
    // endregion

    // region Form fill
    private fun fillFields(identity: Identity?) {
        // A null identity leaves the form as it is. Otherwise every field is overwritten from the
        // model and the edit-lock controller is asked again with the identity's own vault.
        if (identity == null) return
        setTitleText(identity.title)
        setUsername(identity.username ?: "")
        setPassword(identity.password ?: "")
        setSshKeyInUi(identity.sshKey, false)
        sharingPresenter.verifyEditingAllowed(identity.encryptedWith, this)
    }

    /**
     * Without a view, only the model is updated. With a key, the text and hint both end up showing
     * the key's toString and the tag holds the model. With null, text and hint are emptied and the
     * tag cleared. The attach and detach buttons follow in both cases.
     */
    private fun setSshKeyInUi(sshKey: SshKeyDBModel?, animate: Boolean) {
        if (_binding == null) {
            setSshKeyInIdentity(sshKey)
            return
        }
        if (sshKey != null) {
            binding.keyTextView.tag = null
            setSshKeyInIdentity(null)
            binding.keyTextView.text = ""
            binding.keyTextView.hint = sshKey.toString()
        } else {
            binding.keyTextView.hint = ""
        }
        setSshKeyInIdentity(sshKey)
        if (sshKey == null) binding.keyTextView.text = "" else binding.keyTextView.text = sshKey.toString()
        binding.keyTextView.tag = sshKey
        updateKeyButtons(animate)
    }

    /**
     * Creates an empty Identity when none exists, so a chosen key is never dropped.
     */
    private fun setSshKeyInIdentity(sshKey: SshKeyDBModel?) {
        if (identity == null) identity = Identity()
        identity?.sshKey = sshKey
    }

    private fun getSshKeyOrNull(): SshKeyDBModel? = identity?.sshKey

    /**
     * The model gets the trimmed title while the field shows it exactly as given; a null title
     * becomes "" in the model.
     */
    private fun setTitleText(title: String?) {
        val safeTitle = title?.trim { it <= ' ' } ?: ""
        identity?.title = safeTitle
        binding.titleEditText.setText(title)
    }

    /**
     * Trims with the same rule as the title before showing it, and enables the expanded hint on
     * the layout.
     */
    private fun setUsername(username: String?) {
        val username = username?.trim { it <= ' ' } ?: ""
        binding.textInputLayoutUsername.setExpandedHintEnabled(true)
        binding.usernameEditText.setText(username)
    }

    private fun setPassword(password: String) {
        binding.passwordEditText.setText(password)
    }
    // endregion

    // region Misc
    private fun currentSshKeyId(identity: Identity?): Long? = identity?.sshKey?.takeIf { it.biometricAlias == null }?.idInDatabase
    /**
     * Pairs with currentSshKeyId: a key with a biometricAlias yields only this id, a key without
     * one only the plain id, and no key yields null from both.
     */
    private fun currentBiometricKeyId(identity: Identity?): Long? = identity?.sshKey?.takeIf { it.biometricAlias != null }?.idInDatabase

    /** Hash of the form fields, used to detect unsaved edits. */
    private fun computeStateHash(): Int {
        // A missing key counts as "". Different hashes always mean the fields changed; equal ones
        // are taken as unchanged. Needs the view, so it must not run after onDestroyView.
        val keyId = identity?.sshKey?.idInDatabase?.toString() ?: ""
        return Arrays.hashCode(
            arrayOf(
                binding.titleEditText.text.toString(),
                binding.usernameEditText.text.toString(),
                binding.passwordEditText.text.toString(),
                keyId
            )
        )
    }

    private fun getActionName(selectedData: MoveDialogParams): String {
        // New identities are always reported as Create, whatever action the sheet carries.
        return if (!isExistingIdentity()) "Create" else selectedData.action
    }

    private fun trackIdentitySaved() {
        // Keys are counted by biometricAlias: aliases [a, null, null] give biometric 1 and regular
        // 2. These counts go out together with the counts of non-deleted identities and
        // certificates.
        val certificateCount = ServiceLocator.getInstance().sshCertificateDbAdapter.itemsCountWhichNotDeleted
        val identityCount = identityAdapter.visibleItemsCountWhichNotDeleted
        var regularCount = 0
        var biometricCount = 0
        sshKeyAdapter.itemListWhichNotDeleted.forEach { key ->
            if (key.biometricAlias != null) biometricCount += 1 else regularCount += 1
        }
        tracker.trackKeychainItemCreated(
            biometricCount,
            regularCount,
            identityCount,
            certificateCount,
            KeychainItemLocation.LOCAL,
            KeySource.PASTED,
            KeychainItemType.IDENTITY
        )
    }

    private fun clearSecureFlag() =
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)

    private fun applySecureFlag() {
        // Only set when the secure-screen setting is on.
        if (appSettings.isSecureScreenEnabled()) {
            requireActivity().window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
    }

    private fun popBackStack() {
        parentFragmentManager.popBackStack()
    }

    /**
     * Closes the sheet, maps the sharing sets to screen arguments, and opens the PF screen when
     * conflictChecker reports blocking conflicts, otherwise the regular one. A null vault is sent
     * as -1L, since the extra must be a long.
     */
    private fun resolveConflicts(
        selectedIdEntities: List<IdentityDBModel>,
        sharingSets: SharingSets,
        encryptedWith: Long?,
        credentialsMode: String
    ) {
        vaultSelectorSheet?.dismiss()
        val mappedConflicts = ConflictDisplayMapper.factory.toConflictArgs(sharingSets)
        val hasPFBlockingConflicts = conflictChecker.hasConflicts(mappedConflicts)
        val teamIdVal = encryptedWith ?: -1L
        val data2 = ConflictDisplayMapper.factory.toSourceEntitiesArgs(selectedIdEntities)
        if (hasPFBlockingConflicts) {
            startPFConflictsScreen(teamIdVal, credentialsMode, mappedConflicts, data2)
        } else {
            startOrdinaryConflictsScreen(teamIdVal, credentialsMode, mappedConflicts, data2)
        }
    }

    /**
     * Only the first recreated identity id is applied. The recreated key id replaces the attached
     * key's database id, and is ignored when no key is attached.
     */
    private fun applySharedResult(result: MoveResult.Recreated) {
        val items = result.info.recreatedIdentitiesIds
        val newKeyId = result.info.recreatedSshKeyId

        if (items.isNotEmpty()) identity?.id = items.first().recreatedIdentityId
        if (newKeyId != null) getSshKeyOrNull()?.idInDatabase = newKeyId
    }

    /**
     * Missing arguments leave everything as is. A locked vault id is only applied when it differs
     * from the -1L default; otherwise encryptedWith keeps its earlier value.
     */
    private fun readArguments() {
        arguments?.let { bundle ->
            shouldBeLocked = bundle.getBoolean("bundle_vault_should_be_locked", false)
            if (shouldBeLocked) {
                val vaultId = bundle.getLong(
                    "bundle_encrypted_with_value_to_be_locked",
                    -1L
                )
                if (vaultId != -1L) encryptedWith = vaultId
            }
        }
    }
    // endregion
}
