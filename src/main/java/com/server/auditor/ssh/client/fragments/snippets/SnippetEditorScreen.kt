/*
 * Provides a fragment that creates or edits a saved shell snippet: a title, a script whose
 * variables appear as inline image bubbles, a "close after run" flag, an optional package, default
 * hosts and a vault. Arguments read in onCreate set the starting snippet, package and vault.
 * onViewCreated then fills the form and records a hash of it, and that hash is compared later to
 * detect unsaved edits. Saving goes through EditLockController to onEditingAllowed, which writes
 * the snippet and its host links, then starts a full sync. Choosing another vault for an existing
 * snippet goes through SharingProcessor, which calls back on this screen with conflicts to resolve
 * or with recreated credentials once the move is done.
 */
package com.server.auditor.ssh.client.fragments.snippets

import app.sharing.SharingProcessor
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ImageSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResultListener
import app.lifecycle.launchInLifecycle
import app.lifecycle.launchOnMain
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.database.models.SnippetDBModel
import com.server.auditor.ssh.client.database.models.SnippetHostDBModel
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel
import com.server.auditor.ssh.client.database.models.SyncableModel
import com.server.auditor.ssh.client.interactors.ConflictsResolver
import com.server.auditor.ssh.client.interactors.snippets.SnippetVariablesInteractor
import com.server.auditor.ssh.client.models.NavigationLong
import com.server.auditor.ssh.client.models.SnippetItem
import com.server.auditor.ssh.client.models.TypedEntityIdentifier
import com.server.auditor.ssh.client.models.snippet.SnippetScriptStructure
import com.server.auditor.ssh.client.navigation.NavigationPopUpWhenLargeActivity
import com.server.auditor.ssh.client.navigation.NavigationRouterActivity
import com.server.auditor.ssh.client.navigation.SnippetPackagesActivity
import com.server.auditor.ssh.client.navigation.notifications.newcrypto.NewCryptoActivity
import com.server.auditor.ssh.client.onboarding.OnboardingActivity
import com.server.auditor.ssh.client.vaults.conflicts.ConflictsArgData
import com.server.auditor.ssh.client.vaults.conflicts.SourceEntitiesArgData
import com.server.auditor.ssh.client.widget.VaultFlowSheet
import com.server.auditor.ssh.client.widget.MessageSelectionListener
import com.server.auditor.ssh.client.widget.SnippetVariableDrawable
import com.server.auditor.ssh.client.widget.VaultSelectorBottomSheet
import com.server.auditor.ssh.client.widget.VaultSelectorBottomSheetListener
import com.server.auditor.ssh.client.widget.vaultselector.VaultSelectorView
import app.terminal.input.KeyboardUtils
import vaultflow.MoveDialogParams as VaultFlowData
import app.di.ServiceLocator
import app.di.ServiceLocator2
import app.pathview.SnippetSavedEvent
import logging.ErrorLogger
import java.util.UUID
import app.editor.SaveMenuFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import vaultflow.MoveDialogParams
import kotlinx.coroutines.CoroutineScope
import com.server.auditor.ssh.client.app.AppStorage
import app.ui.ServiceHolder
import app.ui.FeatureFlags
import app.ui.CoroutineResultCheck
import app.analytics.Analytics
import app.analytics.AvoEvents
import vaultanalytics.VaultActionMapper
import vault2.ChangingVaultCompletedData
import vault2.ChangingVaultButtonPressedData
import app.ui.binding.SnippetEditBinding
import editlock.EditLockController
import editlock.EditLockListener
import app.vault2.RecreatedCredentialsInfo
import app.vault2.VaultSelectorHelper
import app.vault.VaultRepository
import conflicts.ConflictDisplayMapper
import conflicts.SharingSets
import params.ParamType
import app.ui.common.SnippetVariablesAdapter
import app.view.common.ItemTypeProvider

/**
 * Implements several listener interfaces, so dialogs, the vault selector, the sharing processor
 * and the edit lock all report back into this one fragment. Most view work goes through
 * launchInLifecycle or launchOnMain.
 */
class SnippetEditorScreen : SaveMenuFragment(),
    VaultSelectorView.SelectionListener, VaultSelectorBottomSheetListener,
    SharingProcessor.SharingCallback, MessageSelectionListener,
    EditLockListener, ItemTypeProvider {
    private var vaultSelectorDialogFragment: VaultSelectorBottomSheet? = null
    private var conflictsFlowManager: VaultFlowSheet? = null
    /**
     * Hash of the form as last loaded or saved, from computeFormHash. hasUnsavedChanges compares
     * against it, so every path that reloads or persists the form resets it.
     */
    private var lastFormHash: Int = 0
    /**
     * Set only when the arguments carry a real package id. initEncryptedWith then takes a new
     * snippet's vault from that package instead of the default vault.
     */
    private var isPackagePreselected = false
    private lateinit var snippetPackagesEditorActivityLauncher: ActivityResultLauncher<Intent>
    private lateinit var conflictsFlowActivityLauncher: ActivityResultLauncher<Intent>
    private var viewBinding: SnippetEditBinding? = null
    /**
     * Null means a new snippet (see isNewSnippet). saveSnippet assigns the model after the first
     * insert, so later saves update that row.
     */
    private var snippet: SnippetDBModel? = null
    /**
     * Vault id the snippet started with. Analytics use it to report where a move comes from, and
     * bindVaultSelector uses it to pin the selector when the vault is locked.
     */
    private var initialEncryptedWith: Long? = null
    /**
     * Vault currently chosen in the form. Null counts as no vault in canEditSnippet,
     * onVaultSelected and buildSnippetModel.
     */
    private var encryptedWithValue: Long? = null
    private var vaultShouldBeLocked = false
    /**
     * Working copy of the default-host links. It is edited by the picker and compared against the
     * stored rows on save or move to decide which rows to add and which to delete.
     */
    private val snippetHostsSet: MutableList<SnippetHostDBModel> = ArrayList()
    /**
     * Id shared by the analytics events of one vault-change flow. sendVaultAnalytics sets it, and
     * the conflicts screens and onVaultFlowDone reuse it.
     */
    private var wizardId: String = ""
    private val mAnalytics = Analytics.getInstance()
    private val termiusStorage = TermiusStorage.getInstance()
    private val syncServiceHelper = ServiceLocator.getInstance().getSyncServiceHelper()
    private val packagesFeature = FeatureFlags()
    private val mSnippetVariablesInteractor = SnippetVariablesInteractor(termiusStorage)
    private val snippetAdapter = ServiceLocator.getInstance().getSnippetDbAdapter()
    private val snippetPackageAdapter = ServiceLocator.getInstance().getSnippetPackageDbAdapter()
    private val snippetHostAdapter = ServiceLocator.getInstance().getSnippetHostDbAdapter()
    private val hostApiAdapter = ServiceLocator.getInstance().getSnippetHostApiAdapter()
    private val connectionsRepository = ServiceLocator.getInstance().getHostDBRepository()
    /**
     * -1 means no package. It is used as a sentinel throughout, and Bundle arguments use the same
     * value.
     */
    private var snippetPackageId: Long = -1L
    /**
     * Decides how closeScreen leaves (back press or back-stack pop) and whether the in-layout
     * action bar is shown.
     */
    private var isPanelTerminal = true
    /**
     * Lazy because property initializers run in declaration order and bubbleTapped is declared
     * further down. Building the adapter on first use makes sure the callback already exists.
     */
    private val snippetVariablesAdapter: SnippetVariablesAdapter by lazy { SnippetVariablesAdapter(bubbleTapped) }
    /**
     * Lazy because resolving a theme attribute needs requireContext, which is only valid once the
     * fragment is attached.
     */
    private val inactiveBubbleTint: Int by lazy {
        CoroutineResultCheck.resolveColor(requireContext(), R.attr.snippetVariableBubbleInactiveColor)
    }
    private val mScriptsInWizardsInteractor = ConflictsResolver()
    private val mSnippetVariablesEditor = EditLockController()
    private var isEditable = true

    /**
     * Registered in a field initializer, before the fragment is created, as the Activity Result
     * API requires. It receives the outcome of the setup flow launched by startTalmeLioSetup.
     */
    private val resolveCryptoKeysHandler: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onSelectVaultForResult(result)
        }
    /**
     * Tapping a bubble in the variables bar inserts that variable at the cursor. selectionEnd is
     * -1 when there is no cursor, and insertVariableAt then does nothing.
     */
    private val bubbleTapped: (String) -> Unit = { variableName ->
        insertVariableAt(binding.snippetScriptEditText.selectionEnd, name = variableName)
    }
    /**
     * Keeps the bubbles intact: a deletion that cuts into a bubble removes the whole variable.
     * After every change it also refreshes the variable list and clears the required-field error.
     */
    private val snippetTextWatcher: TextWatcher = object : TextWatcher {
        // Bubbles touched by a shrinking edit. beforeTextChanged collects them and
        // afterTextChanged consumes them.
        private val spansToRemove: MutableList<ImageSpan> = ArrayList()

        override fun afterTextChanged(s: Editable) {
            val editor = binding.snippetScriptEditText.editableText
            removeOrphanedSpans(editor)
            updateVariablesList()
            binding.snippetScriptEditTextLayout.error = null
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            launchInLifecycle(this@SnippetEditorScreen) {
                // While editing is locked, any text change hides the variables bar again.
                if (!canEditSnippet) {
                    setBottomBarVisible(false)
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            val editor = binding.snippetScriptEditText.editableText
            if (editor == null || editor.length == 0) {
                return
            }
            // Only edits that remove more characters than they insert can break a bubble. Pure
            // inserts and same-length replacements are ignored.
            if (count <= after) {
                return
            }
            val spans = editor.getSpans(start, start + count, ImageSpan::class.java)
            if (spans.isEmpty()) {
                return
            }
            for (span in spans) {
                val spanStart = editor.getSpanStart(span)
                val spanEnd = editor.getSpanEnd(span)
                // Skips spans that only touch the edited range at its edges. Example: bubble
                // "<dir>" at 3..8, deleting the single character at 7 (start 7, count 1) overlaps
                // it, so the span is collected.
                if (spanStart >= start + count || spanEnd <= start) {
                    continue
                }
                spansToRemove.add(span)
            }
        }

        // Drops variable bubbles that were partially overwritten, together with their text
        private fun removeOrphanedSpans(editor: Editable) {
            // Iterates a copy because editor.delete fires this watcher again, which can touch the
            // list during the loop. Continuing the example, the span has shrunk to 3..7 after the
            // deletion, and the leftover "<dir" is deleted as well.
            for (span in spansToRemove.toList()) {
                val start = editor.getSpanStart(span)
                val end = editor.getSpanEnd(span)
                editor.removeSpan(span)
                // A span that collapsed to zero length has no text left to delete, so only the
                // span itself is dropped.
                if (start != end) {
                    editor.delete(start, end)
                }
            }
            spansToRemove.clear()
        }
    }

    /**
     * Valid only between onCreateView and onDestroyView. Outside that window it throws, so
     * callbacks that may arrive late reach it through lifecycle-bound launches.
     */
    private val binding: SnippetEditBinding
        get() = viewBinding ?: throw IllegalStateException()

    private val isNewSnippet: Boolean get() = snippet == null

    /**
     * Always false for a new snippet because of the snippet != null check. Only edits to an
     * existing snippet count as unsaved here, and onConfirm passes that into the vault sheet.
     */
    private val hasUnsavedChanges: Boolean
        get() {
            val formHash = computeFormHash()
            return lastFormHash != formHash && snippet != null
        }

    private val isPackageSelected: Boolean get() = snippetPackageId != -1L

    /**
     * True as soon as any one condition holds. Editing is refused only in restricted team mode
     * with full item-lock permissions, a vault set, no ownership and the personal vault disabled.
     */
    private val canEditSnippet: Boolean
        get() = !termiusStorage.isInTeamSpaceSelectedModeAndRestrictPermissions() ||
            !termiusStorage.haveFullPermissionsForItemLock() || encryptedWithValue == null ||
            termiusStorage.isTeamOwner() || termiusStorage.isPersonalVaultEnabled()

    interface SnippetHostsListener {
        fun onHostsSelected(snippetHostDBModelList: List<SnippetHostDBModel>)
    }

    private fun dismissVaultSelector() {
        launchInLifecycle(this) {
            vaultSelectorDialogFragment?.dismiss()
            vaultSelectorDialogFragment = null
        }
    }

    /**
     * The script must contain something other than whitespace. On failure the error stays on the
     * field until the next text change clears it.
     */
    private fun validateInputs(): Boolean {
        val script = binding.snippetScriptEditText.text?.trim()
        return if (!script.isNullOrEmpty()) {
            true
        } else {
            binding.snippetScriptEditTextLayout.error = getString(R.string.required_field)
            false
        }
    }

    /**
     * A null selectedVaultId matches a null encryptedWithValue, so choosing "no vault" while
     * already having none counts as the same vault.
     */
    private fun isSameVault(vaultFlowData: VaultFlowData): Boolean {
        return encryptedWithValue == vaultFlowData.selectedVaultId
    }

    /**
     * Launches the router activity on its ordinary conflicts screen. The result comes back through
     * conflictsFlowActivityLauncher into onConflictsFlowResult.
     */
    private fun openOrdinaryConflicts(
        targetEncryptedWith: Long,
        credentialsMode: String,
        conflictsData: Array<ConflictsArgData>,
        sourceData: Array<SourceEntitiesArgData>
    ) {
        val intent = Intent(requireActivity(), NavigationRouterActivity::class.java)
        intent.action = "showOrdinaryConflictsScreen"
        intent.putExtra("sourceData", sourceData)
        intent.putExtra("conflictsData", conflictsData)
        intent.putExtra("targetEncryptedWith", targetEncryptedWith)
        intent.putExtra("credentialsMode", credentialsMode)
        intent.putExtra("targetDragAndDropIdArg", -1L)
        intent.putExtra("wizardId", wizardId)
        intent.putExtra("wayToMove", "editor_screen")
        conflictsFlowActivityLauncher.launch(intent)
    }

    private fun openSnippetPackages() {
        val intent = Intent(requireContext(), SnippetPackagesActivity::class.java)
        intent.action = "actionSelectPackage"
        intent.putExtra("bundle_is_panel_terminal_key", false)
        intent.putExtra("bundle_vault_encrypted_with", NavigationLong(binding.vaultSelector.currentEncryptedWith))
        snippetPackagesEditorActivityLauncher.launch(intent)
    }

    /**
     * Same launch as openOrdinaryConflicts but for the PF conflicts screen. It also passes a fixed
     * method for ordinary conflicts.
     */
    private fun openPfConflicts(
        targetEncryptedWith: Long,
        credentialsMode: String,
        conflictsData: Array<ConflictsArgData>,
        sourceData: Array<SourceEntitiesArgData>
    ) {
        val intent = Intent(requireActivity(), NavigationRouterActivity::class.java)
        intent.action = "showPFConflictsScreen"
        intent.putExtra("ordinaryConflictsResolveMethod", "No conflicts")
        intent.putExtra("sourceData", sourceData)
        intent.putExtra("conflictsData", conflictsData)
        intent.putExtra("targetEncryptedWith", targetEncryptedWith)
        intent.putExtra("credentialsMode", credentialsMode)
        intent.putExtra("targetDragAndDropIdArg", -1L)
        intent.putExtra("wizardId", wizardId)
        intent.putExtra("wayToMove", "editor_screen")
        conflictsFlowActivityLauncher.launch(intent)
    }

    private fun startTalmeLioSetup(setupWizardId: String) {
        // Requires a saved snippet, because the flow is given the database id. moveToTalmeLio
        // saves first, so the snippet exists by this point.
        val snippet = snippet ?: return
        mAnalytics.trackTalmeLioSetup(AvoEvents.EntryPoint.EDIT_SNIPPET, setupWizardId)

        NavigationPopUpWhenLargeActivity.startForResult(
            resolveCryptoKeysHandler,
            requireActivity(),
            NavigationPopUpWhenLargeActivity.NavigationDestination.SetupTalmeLioFlow(
                NavigationPopUpWhenLargeActivity.SetupTalmeLioFlowStartDestination.Onboarding(
                    listOf(TypedEntityIdentifier(snippet.idInDatabase, snippet.javaClass)),
                    setupWizardId
                )
            )
        )
    }

    /**
     * Applies only to new snippets and only when vaults can be shown. A preselected package fixes
     * the vault to the package's own. Otherwise the default vault is used unless readArguments
     * already locked a vault.
     */
    private fun initEncryptedWith() {
        if (isNewSnippet && VaultSelectorHelper.canShowVaults()) {
            if (isPackagePreselected) {
                val snippetPackage = getPackage(snippetPackageId)
                if (snippetPackage != null) {
                    encryptedWithValue = snippetPackage.encryptedWith
                    initialEncryptedWith = snippetPackage.encryptedWith
                }
            } else if (!vaultShouldBeLocked) {
                encryptedWithValue = VaultRepository.getDefaultVaultId()
                initialEncryptedWith = encryptedWithValue
            }
        }
    }

    private fun onDisabledClick(v: View) {
        // Do nothing when any element is disabled for non-owner users
    }

    private fun onAddVariableClick() {
        val snippetIdOnServer = snippet?.let { it.idOnServer.toString() }
        Analytics.getInstance().sendAddVariableClicked(snippetIdOnServer)
        // A team owner with item-lock permission and a vault set can add variables even before the
        // new-crypto migration.
        val isOwnedTalmeLio = termiusStorage.haveFullPermissionsForItemLock() && encryptedWithValue != null &&
            termiusStorage.isTeamOwner()
        // In restricted team mode, before the migration, users without that ownership are sent to
        // the NewCrypto screen instead of getting a variable.
        if (termiusStorage.isInTeamSpaceSelectedModeAndRestrictPermissions() &&
            !termiusStorage.isNewCryptoMigrated() && !isOwnedTalmeLio
        ) {
            openNewCrypto()
        } else {
            insertVariableOrShowInput()
        }
    }

    /**
     * Replaces the vault selector sheet with a VaultFlowSheet. The user's choice there comes back
     * through onMessageSelected, which performs the move.
     */
    private fun showMoveConfirmation(vaultFlowData: VaultFlowData) {
        launchInLifecycle(this) {
            dismissVaultSelector()
            conflictsFlowManager = VaultFlowSheet(this@SnippetEditorScreen, vaultFlowData, true)
            conflictsFlowManager?.show(
                requireActivity().supportFragmentManager,
                "EditorVaultSelectorBottomSheetDialogTag"
            )
        }
    }

    private fun resetPackage() {
        snippetPackageId = -1L
        refreshPackageView()
    }

    private fun onCloseClick() {
        closeScreen()
    }

    /**
     * Keeps a package only if it lives in the newly selected vault. Example: package vault 3, new
     * vault 5, so the package is cleared. A package id that no longer loads is left untouched.
     */
    private fun resetPackageIfVaultDiffers(encryptedWith: Long?) {
        if (!isPackageSelected) {
            return
        }
        val snippetPackage = getPackage(snippetPackageId) ?: return
        if (snippetPackage.encryptedWith != encryptedWith) {
            resetPackage()
        }
    }

    /**
     * Clears the name field, returns focus to the script and shows the bubble list again in place
     * of the name input.
     */
    private fun resetVariableInput() {
        binding.createSnippetVariableBottomContainer.variableNameEdit.setText(null)
        binding.snippetScriptEditText.requestFocus()
        showVariableInput(false)
    }

    private fun dismissMoveConfirmation() {
        launchInLifecycle(this) {
            conflictsFlowManager?.dismiss()
            conflictsFlowManager = null
        }
    }

    /**
     * Inserts at the cursor only when the trimmed name is not empty. A blank name leaves the input
     * open.
     */
    private fun addVariableFromInput() {
        val variableName = binding.createSnippetVariableBottomContainer.variableNameEdit.text?.trim()?.toString()
        if (!variableName.isNullOrEmpty()) {
            insertVariableAt(binding.snippetScriptEditText.selectionEnd, name = variableName)
            resetVariableInput()
        }
    }

    private fun closeScreen() {
        val activity = requireActivity()
        if (isPanelTerminal) {
            activity.onBackPressed()
        } else {
            activity.supportFragmentManager.popBackStack()
        }
    }

    /**
     * -1 coming from a result means nothing was chosen, so the current package is kept.
     */
    private fun setPackageId(packageId: Long) {
        if (packageId == -1L) {
            return
        }
        snippetPackageId = packageId
        refreshPackageView()
    }

    private fun serializeScriptStructure(structure: List<SnippetScriptStructure>): String {
        return ServiceLocator2.gson.toJson(structure)
    }

    /**
     * Only RESULT_OK counts. The hash is reset first so the form is not treated as dirty, then the
     * screen closes.
     */
    private fun onSelectVaultForResult(result: ActivityResult) {
        launchInLifecycle(this) {
            if (result.resultCode == Activity.RESULT_OK) {
                lastFormHash = computeFormHash()
                closeScreen()
            }
        }
    }

    /**
     * A fresh setup id ties together the analytics event and the flow started below. If validation
     * fails nothing is launched, but the button-press analytics have already been sent.
     */
    private suspend fun moveToTalmeLio() {
        val setupWizardId = UUID.randomUUID().toString()
        mAnalytics.trackChangingVaultButtonPressed(
            ChangingVaultButtonPressedData(
                AvoEvents.ChangeVaultAction.MOVE,
                AvoEvents.ChangeVaultSource.EDIT_FORM,
                AvoEvents.EntityType2.SNIPPET,
                setupWizardId,
                AvoEvents.GroupVisibility.NOT_MINUSPERSONAL,
                AvoEvents.HostVisibility.PERSONAL
            )
        )
        mAnalytics.sendMoveToTalmeLioClicked()
        if (!validateAndSave()) {
            return
        }
        startTalmeLioSetup(setupWizardId)
    }

    private fun openMultikeyPromotionFlow() {
        NavigationPopUpWhenLargeActivity.start(
            requireActivity(),
            NavigationPopUpWhenLargeActivity.NavigationDestination.MultikeyPromotionFlow
        )
    }

    /**
     * Adds the hosts label hash because host links are not part of the snippet model. Equal sums
     * mean no detected change, though different forms can still collide.
     */
    private fun computeFormHash(): Int {
        return buildSnippetModel().hashCode() + binding.defaultHostsPicker.text.hashCode()
    }

    private fun openNewCrypto() {
        startActivity(Intent(requireContext(), NewCryptoActivity::class.java))
    }

    private fun getPackageLabel(): String? {
        if (snippetPackageId == -1L) {
            return null
        }
        return getPackage(snippetPackageId)?.label
    }

    private fun readArguments() {
        val arguments = arguments ?: return
        // API 33 added the typed getParcelable overload. Older versions fall back to the untyped
        // one.
        val argSnippet: SnippetDBModel? = if (Build.VERSION.SDK_INT >= 33) {
            arguments.getParcelable("bundle_snippet_key", SnippetDBModel::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments.getParcelable("bundle_snippet_key")
        }
        // Only a snippet with a positive database id is treated as existing. Anything else leaves
        // the screen in create mode.
        if (argSnippet != null && argSnippet.idInDatabase > 0L) {
            snippet = argSnippet
            argSnippet.packageId?.let { snippetPackageId = it }
            initialEncryptedWith = argSnippet.encryptedWith
            encryptedWithValue = argSnippet.encryptedWith
        }
        // A package id passed explicitly overrides the snippet's own package and marks it as
        // preselected. newInstance writes -1 when none is given.
        val packageId = arguments.getLong("bundle_package_id_key", -1L)
        if (packageId != -1L) {
            snippetPackageId = packageId
            isPackagePreselected = true
        }
        vaultShouldBeLocked = arguments.getBoolean("bundle_vault_should_be_locked", false)
        // A locked vault overrides the snippet's vault. A stored -1 means no id came with the
        // lock.
        if (vaultShouldBeLocked) {
            val lockedEncryptedWith = arguments.getLong("bundle_encrypted_with_value_to_be_locked", -1L)
            if (lockedEncryptedWith != -1L) {
                initialEncryptedWith = lockedEncryptedWith
                encryptedWithValue = lockedEncryptedWith
            }
        }
        isPanelTerminal = arguments.getBoolean("bundle_is_panel_terminal_key")
    }

    /**
     * A new snippet always reports "Create", whatever action the selector data carries.
     */
    private fun getVaultActionName(vaultFlowData: VaultFlowData) =
        if (isNewSnippet) "Create" else vaultFlowData.action

    private fun onConflictsFlowResult(result: ActivityResult) {
        // Result code 1001 from the conflicts screens means the move went through: the form is
        // treated as saved, the selector is updated and a full sync starts.
        if (result.resultCode == 1001) {
            lastFormHash = computeFormHash()
            binding.vaultSelector.selectVault(encryptedWithValue)
            ServiceLocator.getInstance().getSyncServiceHelper().startFullSync()
        }
    }

    private suspend fun loadSnippetHosts(snippetId: Long): List<SnippetHostDBModel> =
        withContext(Dispatchers.IO) {
            // Builds a raw selection string, for example id 42 gives "snippet_id=42 and
            // status!=2", so rows with status 2 are left out. The query runs on the IO dispatcher.
            val selection = String.format("%s=%s and %s!=%s", "snippet_id", snippetId, "status", 2)
            snippetHostAdapter.getItemList(selection)
        }

    private fun sendVaultAnalytics(actionName: String, isPersonal: Boolean) {
        // Actions the mapper does not recognise send nothing and keep the previous wizardId.
        val action = VaultActionMapper.instance.toChangeVaultAction(actionName) ?: return
        wizardId = UUID.randomUUID().toString()
        val destination = VaultActionMapper.instance.toGroupVisibility(isPersonal)
        // The source visibility comes from the vault the snippet started in, not from the one
        // currently selected.
        val vaultType = VaultActionMapper.instance.toHostVisibility(initialEncryptedWith)
        val event = ChangingVaultButtonPressedData(
            action,
            AvoEvents.ChangeVaultSource.EDIT_FORM,
            AvoEvents.EntityType2.SNIPPET,
            wizardId,
            destination,
            vaultType
        )
        Analytics.getInstance().trackChangingVaultButtonPressed(event)
    }

    /**
     * Returns null for null or -1 without touching the database.
     */
    private fun getPackage(packageId: Long?): SnippetPackageDBModel? {
        if (packageId != null && packageId != -1L) {
            return snippetPackageAdapter.getItemByLocalId(packageId)
        }
        return null
    }

    private fun onVaultFlowDone(actionName: String) {
        val action = VaultActionMapper.instance.toChangeVaultAction(actionName) ?: return
        val event = ChangingVaultCompletedData(
            action,
            wizardId,
            AvoEvents.EntityType2.SNIPPET,
            AvoEvents.ChangeVaultSource.EDIT_FORM
        )
        Analytics.getInstance().trackChangingVaultCompleted(event)
    }

    /**
     * Hosts that no longer load are skipped. Each label uses the alias when it is not blank,
     * otherwise the host. Example: aliases "web" and "" with host "box2" give "web, box2".
     */
    private fun buildHostsLabel(): String {
        val builder = StringBuilder()
        for (snippetHost in snippetHostsSet) {
            val connection = connectionsRepository.loadHost(snippetHost.hostId) ?: continue
            if (builder.isNotEmpty()) {
                builder.append(", ")
            }
            val alias = connection.alias
            if (alias != null && !alias.isBlank()) {
                builder.append(alias)
                continue
            }
            builder.append(connection.host)
        }
        return builder.toString()
    }

    /**
     * Builds the model that gets saved and the one that gets hashed. Name and script are trimmed,
     * and database, server and timestamp fields are copied from the loaded snippet.
     */
    private fun buildSnippetModel(): SnippetDBModel {
        val model = SnippetDBModel(
            binding.snippetNameEditText.text.toString().trim(),
            binding.snippetScriptEditText.text.toString().trim(),
            binding.closeAfterRunDefault.isChecked
        )
        if (snippetPackageId != -1L) {
            model.packageId = snippetPackageId
        }
        snippet?.let {
            model.idOnServer = it.idOnServer
            model.updatedAtTime = it.updatedAtTime
            model.idInDatabase = it.idInDatabase
            model.scriptStructure = it.scriptStructure
        }
        // The bubble structure is rebuilt from the editor only when editing is allowed. Otherwise
        // the structure copied from the loaded snippet is kept.
        if (canEditSnippet) {
            model.scriptStructure = serializeScriptStructure(collectScriptStructure())
        }
        // The vault is written only with full item-lock permissions, and a selected package's
        // vault wins. Example: package vault 3, form vault 5, so the model gets 3.
        if (termiusStorage.haveFullPermissionsForItemLock()) {
            val snippetPackage = getPackage(snippetPackageId)
            if (snippetPackage == null) {
                model.encryptedWith = encryptedWithValue
            } else {
                model.encryptedWith = snippetPackage.encryptedWith
            }
        }
        return model
    }

    private fun setupInitial() {
        // Setup order matters: listeners and the vault selector are bound before the snippet fills
        // the form, and the hash is taken last so the loaded state counts as clean.
        launchInLifecycle(this) {
            setupPanelHeader()
            setupClickListeners()
            setupEditorFocus()
            setupVariablesBar()
            bindVaultSelector()

            val currentSnippet = snippet
            if (currentSnippet != null) {
                loadSnippetIntoForm(currentSnippet)
            } else {
                refreshPackageView()
            }
            lastFormHash = computeFormHash()
        }
    }

    /**
     * Splits the editor text at every span boundary into TEXT and VARIABLE entries. Example: "echo
     * <name> ok" with a bubble at 5..11 gives TEXT "echo ", VARIABLE "name", TEXT " ok". Text is
     * taken untrimmed.
     */
    private fun collectScriptStructure(): List<SnippetScriptStructure> {
        val editableText = binding.snippetScriptEditText.editableText
        val structure = ArrayList<SnippetScriptStructure>()
        var position = 0
        while (position < editableText.length) {
            // getSpans excludes spans that only touch the range at its ends. So each slice between
            // two transitions either lies inside a bubble or is plain text.
            val nextSpanTransition = editableText.nextSpanTransition(position, editableText.length, ImageSpan::class.java)
            val spans = editableText.getSpans(position, nextSpanTransition, ImageSpan::class.java)
            if (spans.isNotEmpty()) {
                for (span in spans) {
                    // Image spans with other drawables add nothing to the structure.
                    val drawable = span.drawable as? SnippetVariableDrawable
                    if (drawable != null) {
                        structure.add(SnippetScriptStructure(ParamType.VARIABLE, drawable.getVariableName()))
                    }
                }
            } else {
                val text = editableText.subSequence(position, nextSpanTransition).toString()
                structure.add(SnippetScriptStructure(ParamType.TEXT, text))
            }
            position = nextSpanTransition
        }
        return structure
    }

    /**
     * Like buildSnippetModel, but an existing snippet's updatedAtTime is read fresh from the
     * database. The vault is left unset because the target is passed to SharingProcessor
     * separately.
     */
    private fun buildSnippetModelForMove(): SnippetDBModel {
        val model = SnippetDBModel(
            binding.snippetNameEditText.text.toString().trim(),
            binding.snippetScriptEditText.text.toString().trim(),
            binding.closeAfterRunDefault.isChecked
        )
        if (snippetPackageId != -1L) {
            model.packageId = snippetPackageId
        }
        var updatedAtTime = snippet?.updatedAtTime
        if (!isNewSnippet) {
            val idInDatabase = snippet?.idInDatabase
            if (idInDatabase != null) {
                updatedAtTime = snippetAdapter.getItemByLocalId(idInDatabase).updatedAtTime
            }
        }
        snippet?.let {
            model.idOnServer = it.idOnServer
            model.updatedAtTime = updatedAtTime
            model.idInDatabase = it.idInDatabase
            model.scriptStructure = it.scriptStructure
        }
        if (canEditSnippet) {
            model.scriptStructure = serializeScriptStructure(collectScriptStructure())
        }
        return model
    }

    /**
     * Chooses between the two conflicts screens from the mapped conflict data. A null target vault
     * is sent as -1.
     */
    private fun startConflictsFlow(
        sourceEntitiesToMove: List<SyncableModel>,
        conflictsEntities: SharingSets,
        targetEncryptedWith: Long?,
        credentialsMode: String
    ) {
        vaultSelectorDialogFragment?.dismiss()
        val conflictsData = ConflictDisplayMapper.factory.toConflictArgs(conflictsEntities)
        val hasPfConflicts = mScriptsInWizardsInteractor.hasConflicts(conflictsData)
        val encryptedWith = targetEncryptedWith ?: -1L
        val sourceData = ConflictDisplayMapper.factory.toSourceEntitiesArgs(sourceEntitiesToMove)
        if (hasPfConflicts) {
            openPfConflicts(encryptedWith, credentialsMode, conflictsData, sourceData)
        } else {
            openOrdinaryConflicts(encryptedWith, credentialsMode, conflictsData, sourceData)
        }
    }

    /**
     * Turns the stored structure back into editor text, with each variable written as "<name>"
     * under an image span. Example: TEXT "cd ", VARIABLE "dir" gives "cd <dir>" with a span at
     * 3..8.
     */
    private fun buildScriptSpannable(model: SnippetDBModel): SpannableStringBuilder {
        val structure = mSnippetVariablesInteractor.parseVariables(model.scriptStructure)
        // With no parsed structure, or when editing is locked, the plain expression is shown
        // without bubbles.
        if (canEditSnippet && structure != null && !structure.isEmpty()) {
            val builder = SpannableStringBuilder()
            for (item in structure) {
                when (item.type) {
                    ParamType.TEXT -> builder.append(item.content)
                    ParamType.VARIABLE -> {
                        val variableText = String.format("<%s>", item.content)
                        builder.append(variableText)
                        val drawable = createVariableDrawable(item.content)
                        builder.setSpan(
                            ImageSpan(drawable),
                            builder.length - variableText.length,
                            builder.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    else -> {}
                }
            }
            return builder
        }
        return SpannableStringBuilder(model.expression)
    }

    /**
     * Deletes stored links that are no longer selected and posts newly selected ones, tagged with
     * the snippet's vault. Set difference relies on the host model's equality.
     */
    private fun syncSnippetHosts(model: SnippetDBModel, existingHosts: List<SnippetHostDBModel>) {
        for (removedHost in existingHosts.subtract(snippetHostsSet.toSet())) {
            hostApiAdapter.deleteItem(removedHost)
        }
        for (addedHost in snippetHostsSet.subtract(existingHosts.toSet())) {
            addedHost.encryptedWith = model.encryptedWith
            hostApiAdapter.postItem(addedHost)
        }
    }

    /**
     * The bounds must be set from the intrinsic size, or ImageSpan would draw an empty drawable.
     * Reusing the editor's typeface keeps the bubble text matching the script.
     */
    private fun createVariableDrawable(variableName: String): SnippetVariableDrawable {
        val drawable = SnippetVariableDrawable(requireContext())
        drawable.setBubbleColor(inactiveBubbleTint)
        drawable.setTextSizeSp(16)
        val typeface = binding.snippetScriptEditText.typeface
        if (typeface != null) {
            drawable.setTextTypeface(typeface)
        }
        drawable.setVariableName(variableName)
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        return drawable
    }

    private fun handleSnippetPackagesResult(result: ActivityResult) {
        // Only result code 5463 carries a package choice, read from extraPackageIdKey.
        if (result.resultCode == 5463) {
            val data = result.data ?: return
            setPackageId(data.getLongExtra("extraPackageIdKey", -1L))
        }
    }

    // Turns the selected text into a variable, or opens the variable name input when nothing is selected
    private fun insertVariableOrShowInput() {
        val editableText: CharSequence? = binding.snippetScriptEditText.editableText
        val selectionStart = binding.snippetScriptEditText.selectionStart
        val selectionEnd = binding.snippetScriptEditText.selectionEnd
        // The selected text is trimmed to become the name, but the whole selection is replaced.
        // Example: selecting " tmp " gives a variable "tmp" written as "<tmp>".
        if (selectionEnd > selectionStart) {
            val selectedText = editableText?.subSequence(selectionStart, selectionEnd)?.toString()?.trim()
            if (selectedText == null || selectedText.isBlank()) {
                return
            }
            insertVariableAt(selectionStart, selectionEnd, selectedText)
        } else {
            showVariableInput(true)
            binding.createSnippetVariableBottomContainer.variableNameEdit.requestFocus()
        }
    }

    private fun setupVariablesBar() {
        setupVariablesRecycler()
        setupVariableInput()
        binding.createSnippetVariableBottomContainer.addSnippetVariableButton.setOnClickListener { onAddVariableClick() }
        binding.createSnippetVariableBottomContainer.closeVariableCreationButton.setOnClickListener { resetVariableInput() }
    }

    /**
     * Inserts a new snippet or updates the existing one, then reconciles the host links, starts a
     * full sync and posts SnippetSavedEvent for listeners elsewhere.
     */
    private suspend fun saveSnippet() {
        val model = buildSnippetModel()
        val item = SnippetItem(model)
        val wasNewSnippet = isNewSnippet
        if (wasNewSnippet) {
            val id: Long = ServiceLocator.getInstance().getSnippetApiAdapter().postItem(model)
            // Keeping the inserted model makes isNewSnippet false, so a second save updates
            // instead of inserting again.
            snippet = model
            model.idInDatabase = id
            // New links get the new row id as their snippet id before they are posted below.
            for (snippetHost in snippetHostsSet) {
                snippetHost.snippetId = id
            }
            sendSnippetCreatedAnalytics(item)
        } else {
            ServiceLocator.getInstance().getSnippetApiAdapter().putItem(model)
        }
        val existingHosts = loadSnippetHosts(item.id)
        for (removedHost in existingHosts.subtract(snippetHostsSet.toSet())) {
            hostApiAdapter.deleteItem(removedHost)
        }
        for (addedHost in snippetHostsSet.subtract(existingHosts.toSet())) {
            // For an existing snippet, newly added links take the snippet's vault. For a new
            // snippet they are posted without setting it.
            if (!wasNewSnippet) {
                addedHost.encryptedWith = model.encryptedWith
            }
            hostApiAdapter.postItem(addedHost)
        }
        syncServiceHelper.startFullSync()
        ServiceHolder.getService().post(SnippetSavedEvent(item))
    }

    private fun sendSnippetCreatedAnalytics(item: SnippetItem) {
        // Analytics failures are reported and swallowed so they never block a save.
        try {
            val structure = mSnippetVariablesInteractor.parseVariables(item.scriptStructure)
            val variablesCount = mSnippetVariablesInteractor.countVariables(structure)
            val snippetsCount = snippetAdapter.getItemListWhichNotDeleted().size
            Analytics.getInstance().sendSnippetCreated(
                snippetsCount,
                1,
                item.script,
                item.encryptedWith != null,
                variablesCount
            )
        } catch (e: Exception) {
            ErrorLogger.report(e)
        }
    }

    private fun showOwnerOnlyAlert() {
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.alert_edit_only_owner)
            .setPositiveButton(android.R.string.ok, null).show()
    }

    private fun setupVariableInput() {
        binding.createSnippetVariableBottomContainer.variableNameEdit.setOnFocusChangeListener { v, hasFocus ->
            onVariableFocusChanged(v, hasFocus)
        }
        // Accepts either the IME Done action or an Enter key-down from a hardware keyboard. Other
        // actions return false so the system still handles them.
        binding.createSnippetVariableBottomContainer.variableNameEdit.setOnEditorActionListener { _, actionId, event ->
            if (actionId != EditorInfo.IME_ACTION_DONE &&
                (event == null || event.action != KeyEvent.ACTION_DOWN || event.keyCode != KeyEvent.KEYCODE_ENTER)
            ) {
                false
            } else {
                addVariableFromInput()
                true
            }
        }
    }

    private fun onVariableFocusChanged(v: View, hasFocus: Boolean) {
        // The bar stays visible while focus moves between the name field and the script, as long
        // as editing is allowed.
        setBottomBarVisible(canEditSnippet && (hasFocus || binding.snippetScriptEditText.hasFocus()))
    }

    private fun openHostsPicker() {
        val hostsPicker = SnippetDefaultHostsFragment()
        snippet?.let { hostsPicker.setSnippet(SnippetItem(it)) }
        hostsPicker.setBackNavigation(isPanelTerminal)
        hostsPicker.setSelectedHosts(snippetHostsSet)
        hostsPicker.setGroupId(encryptedWithValue)
        // The picker's selection replaces the whole host list. closeScreen then pops the picker,
        // which was pushed onto the back stack below.
        hostsPicker.setSelectionListener(object : SnippetHostsListener {
            override fun onHostsSelected(snippetHostDBModelList: List<SnippetHostDBModel>) {
                snippetHostsSet.clear()
                snippetHostsSet.addAll(snippetHostDBModelList)
                refreshHostsLabel()
                closeScreen()
            }
        })
        val activity = activity
        if (activity != null) {
            // The picker is added to whichever container the hosting activity uses.
            val containerId = if (activity is SnippetPackagesActivity) {
                R.id.main_navigation_container
            } else {
                R.id.content_frame
            }
            activity.supportFragmentManager.beginTransaction()
                .add(containerId, hostsPicker)
                .addToBackStack(null)
                .commit()
        }
    }

    private fun showPackageRemoveIcon() {
        binding.packageSelectorImageButton.background = ContextCompat.getDrawable(requireContext(), R.drawable.ic_package_remove)
        // A selected package turns the button into a remove control.
        binding.packageSelectorImageButton.setOnClickListener { resetPackage() }
    }

    private fun setupHostsSection() {
        binding.clearDefaultsImageButton.setOnClickListener {
            snippetHostsSet.clear()
            refreshHostsLabel()
        }
        binding.defaultHostsPickerLayout.setOnClickListener {
            // Unauthorized users are sent to onboarding instead of the host picker.
            if (termiusStorage.isAuthorized()) {
                openHostsPicker()
            } else {
                openOnboarding()
            }
        }
        refreshHostsLabel()
    }

    private fun showPackageSelectIcon() {
        binding.packageSelectorImageButton.background = ContextCompat.getDrawable(requireContext(), R.drawable.ic_package_full_icon)
        binding.packageSelectorImageButton.setOnClickListener { openSnippetPackages() }
    }

    private fun openOnboarding() {
        OnboardingActivity.start(requireActivity(), 119)
    }

    private fun setupClickListeners() {
        setupPackageButtons()
        setupHostsSection()
    }

    /**
     * For an existing snippet, host links are reconciled before the move: with none selected,
     * every stored link is deleted. SharingProcessor then calls back through onConflictsDetected
     * or onCredentialsRecreated.
     */
    private fun moveSnippetToVault(vaultFlowData: VaultFlowData) {
        launchInLifecycle(this) {
            val model = buildSnippetModelForMove()
            if (isNewSnippet) {
                SharingProcessor.moveWithCallback(
                    arrayListOf(model),
                    encryptedWithValue,
                    vaultFlowData.credentialsMode,
                    "editor_screen",
                    this@SnippetEditorScreen
                )
                return@launchInLifecycle
            }
            val existingHosts = loadSnippetHosts(model.idInDatabase)
            if (snippetHostsSet.isNotEmpty()) {
                syncSnippetHosts(model, existingHosts)
            } else {
                for (snippetHost in existingHosts) {
                    hostApiAdapter.deleteItem(snippetHost)
                }
            }
            SharingProcessor.moveWithCallback(
                arrayListOf(model),
                encryptedWithValue,
                vaultFlowData.credentialsMode,
                "editor_screen",
                this@SnippetEditorScreen
            )
        }
    }

    private fun setupPackageButtons() {
        // With packages disabled the whole row is hidden and the button loses its click handler.
        if (packagesFeature.isSnippetsPackagesEnabled()) {
            binding.packageEditLayout.visibility = View.VISIBLE
            binding.packageNameEdit.setOnClickListener { openSnippetPackages() }
            binding.packageSelectorImageButton.setOnClickListener { openSnippetPackages() }
        } else {
            binding.packageEditLayout.visibility = View.GONE
            binding.packageSelectorImageButton.setOnClickListener(null)
        }
    }

    private suspend fun validateAndSave(): Boolean {
        // Returns false without saving when the script is blank. Callers only continue, by closing
        // or starting setup, on true.
        if (!validateInputs()) {
            return false
        }
        saveSnippet()
        return true
    }

    private fun showVariableInput(show: Boolean) {
        binding.createSnippetVariableBottomContainer.addSnippetVariableButton.visibility = if (!show) View.VISIBLE else View.GONE
        binding.createSnippetVariableBottomContainer.variablesRecycler.visibility = if (!show) View.VISIBLE else View.GONE
        // The name field is made INVISIBLE rather than GONE, so the bar keeps its height while the
        // bubble list is shown.
        binding.createSnippetVariableBottomContainer.variableNameLayout.visibility = if (!show) View.INVISIBLE else View.VISIBLE
    }

    private fun setClearDefaultsVisible(visible: Boolean) {
        binding.clearDefaultsImageButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun registerPackageResultListener() {
        // Handles package choices made by a fragment inside the same activity, as opposed to
        // handleSnippetPackagesResult, which handles the separate activity.
        setFragmentResultListener("SELECT_PACKAGE_REQUEST_KEY") { _, bundle ->
            val packageId = bundle.getLong("extraPackageIdKey")
            setPackageId(packageId)
        }
    }

    /**
     * The icon and click action follow the label. They also replace the handler set in
     * setupPackageButtons.
     */
    private fun refreshPackageView() {
        val packageLabel = getPackageLabel()
        binding.packageNameEdit.setText(packageLabel)
        if (packageLabel != null && !packageLabel.isBlank()) {
            showPackageRemoveIcon()
        } else {
            showPackageSelectIcon()
        }
    }

    private fun setupEditorFocus() {
        binding.snippetScriptEditText.setOnFocusChangeListener { _, hasFocus ->
            val variableInputFocused = binding.createSnippetVariableBottomContainer.variableNameEdit.hasFocus()
            setBottomBarVisible(canEditSnippet && (hasFocus || variableInputFocused))
        }
    }

    private fun setBottomBarVisible(visible: Boolean) {
        binding.createSnippetVariableBottomContainer.root.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun updateVariablesList() {
        val editableText = binding.snippetScriptEditText.editableText
        // Gathers the names of all bubbles in text order, including duplicates, and hands them to
        // the bar's adapter.
        val spans = editableText.getSpans(0, editableText.length, ImageSpan::class.java)
        val adapter = snippetVariablesAdapter
        val variableNames = ArrayList<String>()
        for (span in spans) {
            val drawable = span.drawable as? SnippetVariableDrawable
            val variableName = drawable?.getVariableName()
            if (variableName != null) {
                variableNames.add(variableName)
            }
        }
        adapter.setVariables(variableNames)
    }

    private fun setupVariablesRecycler() {
        binding.createSnippetVariableBottomContainer.variablesRecycler.adapter = snippetVariablesAdapter
    }

    private fun refreshHostsLabel() {
        val hostsLabel = buildHostsLabel()
        binding.defaultHostsPicker.setText(hostsLabel)
        setClearDefaultsVisible(!hostsLabel.isBlank())
    }

    private fun setupPanelHeader() {
        // The screen's own action bar is used only in panel mode, where its save button goes
        // through save() and the edit lock.
        if (isPanelTerminal) {
            binding.actionBar.actionBarTitle.setText(getString(if (isNewSnippet) R.string.create_snippet else R.string.snippet_edit))
            binding.actionBar.actionBarBackButton.setOnClickListener { onCloseClick() }
            binding.actionBar.actionBarSaveButton.setOnClickListener { save() }
            binding.actionBar.rootView.visibility = View.VISIBLE
        } else {
            binding.actionBar.rootView.visibility = View.GONE
        }
    }

    /**
     * The package label is refreshed before the script so the package row is current. Host links
     * are loaded on the IO dispatcher before the label is rebuilt.
     */
    private suspend fun loadSnippetIntoForm(model: SnippetDBModel?) {
        if (model == null) {
            return
        }
        binding.snippetNameEditText.setText(model.title)
        refreshPackageView()
        binding.snippetScriptEditText.setText(buildScriptSpannable(model))

        val hosts = loadSnippetHosts(model.idInDatabase)
        snippetHostsSet.clear()
        snippetHostsSet.addAll(hosts)
        refreshHostsLabel()

        binding.closeAfterRunDefault.isChecked = model.closeAfterRunDefault
        // Lets the edit lock decide from the snippet's vault whether to lock the form. This screen
        // is passed as the listener.
        mSnippetVariablesEditor.verifyEditingAllowed(model.encryptedWith, this)
    }

    private fun bindVaultSelector() {
        initEncryptedWith()
        VaultSelectorHelper.bindVaultSelector(binding.vaultSelector, encryptedWithValue, true, this)
        // A locked vault binds the selector directly to the vault given in the arguments.
        if (vaultShouldBeLocked) {
            binding.vaultSelector.bind(initialEncryptedWith)
        }
    }

    private fun insertVariableAt(start: Int, end: Int = start, name: String) {
        val editableText = binding.snippetScriptEditText.editableText
        // Rejects -1 positions (no selection) and positions past the end.
        if (start > -1 && end > -1 && start <= editableText.length && end <= editableText.length) {
            val variableText = String.format("<%s>", name)
            if (end > start) {
                editableText.replace(start, end, variableText)
            } else {
                editableText.insert(start, variableText)
            }
            // The span covers exactly the inserted "<name>". Example: inserting "dir" at 3 spans
            // 3..8, and SPAN_EXCLUSIVE_EXCLUSIVE stops typing at either edge from growing the
            // bubble.
            editableText.setSpan(
                ImageSpan(createVariableDrawable(name)),
                start,
                variableText.length + start,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val snippetIdOnServer = snippet?.let { it.idOnServer.toString() }
            Analytics.getInstance().sendSnippetVariableAdded(snippetIdOnServer, name.length)
            updateVariablesList()
        }
    }

    /**
     * Called back by the edit lock after save() when saving is permitted. The screen closes only
     * after a successful save.
     */
    override fun onEditingAllowed() {
        launchInLifecycle(this) {
            if (!validateAndSave()) {
                return@launchInLifecycle
            }
            closeScreen()
        }
    }

    /**
     * Locks every form control and greys it with the disabled text color. The package icon
     * switches to a disabled variant that depends on whether a package label is shown.
     */
    override fun adjustUIToLockEditing(showAlert: Boolean) {
        // Disable all elements for non-owner user
        isEditable = false
        val color = ContextCompat.getColor(requireContext(), R.color.colorDisabledButtonText)

        binding.snippetNameEditText.isEnabled = false
        binding.snippetNameEditText.setTextColor(color)
        binding.snippetNameEditText.setHintTextColor(color)

        binding.snippetScriptEditText.isEnabled = false
        binding.snippetScriptEditText.setTextColor(color)
        binding.snippetScriptEditText.setHintTextColor(color)

        binding.closeAfterRunDefault.isEnabled = false
        binding.defaultHostsPickerLayout.isEnabled = false

        binding.packageNameEdit.isEnabled = false
        binding.packageNameEdit.setTextColor(color)
        binding.packageNameEdit.setHintTextColor(color)

        binding.packageSelectorImageButton.isEnabled = false
        // Replaces the package button's handler with a no-op so a tap no longer opens or clears a
        // package.
        binding.packageSelectorImageButton.setOnClickListener { v -> onDisabledClick(v) }

        val packageText = binding.packageNameEdit.text
        if (packageText != null && !packageText.isBlank()) {
            binding.packageSelectorImageButton.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_package_remove_disabled)
        } else {
            binding.packageSelectorImageButton.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_package_full_icon_disabled)
        }

        binding.closeAfterRunDefault.setTextColor(color)

        if (showAlert) {
            showOwnerOnlyAlert()
        }
    }

    private fun onMoveToTalmeLioRequired() {
        launchInLifecycle(this) {
            moveToTalmeLio()
        }
    }

    /**
     * Called by SharingProcessor when the move hits conflicts. Both sheets are closed before the
     * conflicts screen starts.
     */
    override fun onConflictsDetected(
        sourceEntitiesToMove: ArrayList<SyncableModel>,
        conflictsEntities: SharingSets,
        targetEncryptedWith: Long?,
        credentialsMode: String
    ) {
        dismissVaultSelector()
        dismissMoveConfirmation()
        startConflictsFlow(sourceEntitiesToMove, conflictsEntities, targetEncryptedWith, credentialsMode)
    }

    /**
     * Posted to the main thread. It does nothing if the activity has no focused view.
     */
    fun clearEditorFocus() {
        launchOnMain(this) {
            val currentFocus = requireActivity().currentFocus
            if (currentFocus != null) {
                KeyboardUtils.hideKeyboard(activity, currentFocus)
                currentFocus.clearFocus()
            }
        }
    }

    fun getTitleResId(): Int {
        return if (isNewSnippet) R.string.snippet_new else R.string.snippet_edit
    }

    override fun getItemViewType(): Int = getTitleResId()

    override fun onMessageSelected(vaultFlowData: VaultFlowData) {
        launchInLifecycle(this) {
            dismissMoveConfirmation()
            moveSnippetToVault(vaultFlowData)
        }
    }

    /**
     * Called by SharingProcessor when the move completes. The package is cleared, the selector
     * shows the new vault, a sync starts and the form becomes the new clean state.
     */
    override fun onCredentialsRecreated(recreatedCredentialsInfo: RecreatedCredentialsInfo) {
        launchInLifecycle(this) {
            vaultSelectorDialogFragment?.dismissProgress()
            conflictsFlowManager?.dismiss()
            resetPackage()
            binding.vaultSelector.selectVault(encryptedWithValue)
            syncServiceHelper.startFullSync()
            onVaultFlowDone("Move")
            lastFormHash = computeFormHash()
        }
    }

    override fun onVaultSelectionCancelled() {
        /* Do nothing at editor screen */
    }

    override fun onCancel() {
    }

    /**
     * Opens the vault selector for a move. The current selector value and the chosen vault are
     * both passed in, together with whether the form has unsaved changes.
     */
    override fun onConfirm() {
        launchOnMain(this) {
            val formChanged = hasUnsavedChanges
            vaultSelectorDialogFragment = VaultSelectorBottomSheet(
                VaultFlowData(
                    binding.vaultSelector.currentEncryptedWith,
                    true,
                    "Move",
                    false,
                    true,
                    formChanged,
                    encryptedWithValue,
                    "no_credentials_sharing"
                ),
                listener = this@SnippetEditorScreen
            )
            vaultSelectorDialogFragment?.show(
                requireActivity().supportFragmentManager,
                "EditorVaultSelectorBottomSheetDialogTag"
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read and the launchers registered in onCreate. Registration has to happen
        // before the fragment starts, and the view setup later relies on the parsed fields.
        readArguments()
        registerPackageResultListener()

        snippetPackagesEditorActivityLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ::handleSnippetPackagesResult
        )

        conflictsFlowActivityLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            onConflictsFlowResult(result)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The binding is kept only until onDestroyView, which clears it so the view can be
        // released.
        viewBinding = SnippetEditBinding.inflate(layoutInflater, container, false)
        return wrapContentView(binding.rootView)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupInitial()
    }

    override fun isSaveEnabled(): Boolean {
        return binding.snippetScriptEditText.text.isNullOrEmpty()
    }

    override fun setupContent() {
        binding.snippetScriptEditText.addTextChangedListener(snippetTextWatcher)
    }

    override fun save() {
        // Saving is not done here. The edit lock checks the vault and then calls this screen back
        // through its listener methods.
        mSnippetVariablesEditor.checkEditingAllowed(encryptedWithValue, this)
    }

    override fun onVaultSelected(vaultFlowData: VaultFlowData) {
        launchOnMain(this) {
            // Picking the current vault only closes the selector.
            if (isSameVault(vaultFlowData)) {
                vaultSelectorDialogFragment?.dismiss()
            } else {
                sendVaultAnalytics(getVaultActionName(vaultFlowData), vaultFlowData.selectedVaultId == null)
                encryptedWithValue = vaultFlowData.selectedVaultId

                // A new snippet only changes the form: the package is dropped if it is in another
                // vault and the host links are cleared. Existing snippets are moved right away.
                if (isNewSnippet) {
                    vaultSelectorDialogFragment?.dismiss()
                    binding.vaultSelector.selectVault(vaultFlowData.selectedVaultId)
                    resetPackageIfVaultDiffers(vaultFlowData.selectedVaultId)
                    snippetHostsSet.clear()
                    refreshHostsLabel()
                } else if (snippetHostsSet.size > 0 && encryptedWithValue != null) {
                    showMoveConfirmation(vaultFlowData)
                } else {
                    moveSnippetToVault(vaultFlowData)
                }

                // The variable input is reset in both branches. When editing is not allowed the
                // bar is hidden and the script text is cleared.
                if (canEditSnippet) {
                    resetVariableInput()
                    setBottomBarVisible(binding.snippetScriptEditText.hasFocus())
                } else {
                    resetVariableInput()
                    setBottomBarVisible(false)
                    binding.snippetScriptEditText.setText(null)
                }
            }
        }
    }


    // Asks the host activity to rebuild its options menu
    internal class MenuRefresher(
        private val screen: SnippetEditorScreen
    ) {
        /**
         * Invalidates the options menu of whichever activity currently hosts the screen, if there
         * is one.
         */
        suspend operator fun invoke(scope: CoroutineScope) {
            screen.activity?.invalidateOptionsMenu()
        }
    }

    // Shows the multikey promotion for multikey credentials, otherwise finishes the vault flow
    internal class MultikeyPromotionCheck(
        private val params: MoveDialogParams,
        private val screen: SnippetEditorScreen
    ) {
        /**
         * The preference defaults to true, so the promotion shows until that flag is stored as
         * false.
         */
        suspend operator fun invoke(scope: CoroutineScope) {
            val showPromotion: Boolean =
                AppStorage.getInstance().getPreferences().getBoolean("authorized_feature_show_multikey_promotion", true)
            // Both conditions must hold; any other credentials mode finishes the vault flow.
            if (params.credentialsMode == "multikey" && showPromotion) {
                screen.openMultikeyPromotionFlow()
            } else {
                screen.onVaultFlowDone(params.action)
            }
        }
    }

    // Reloads the edited snippet from the database when the launched activity reports a change
    internal class ActivityResultHandler(
        private val activityResult: ActivityResult,
        private val screen: SnippetEditorScreen
    ) {
        suspend operator fun invoke(scope: CoroutineScope) {
            // Only result code 1000 triggers a reload. For a new snippet the id is null, the model
            // stays null and loadSnippetIntoForm returns at once.
            if (activityResult.resultCode == 1000) {
                val id: Long? = screen.snippet?.idInDatabase
                val model: SnippetDBModel? =
                    if (id != null) screen.snippetAdapter.getItemByLocalId(id) else null
                screen.snippet = model
                screen.loadSnippetIntoForm(screen.snippet)
                // The reloaded form becomes the clean state.
                screen.lastFormHash = screen.computeFormHash()
            }
        }
    }

    companion object {
        /**
         * Null ids are stored as -1, matching the defaults readArguments uses, so "not given" and
         * -1 look the same on the other side.
         */
        @JvmStatic
        fun newInstance(
            snippet: SnippetDBModel?,
            packageId: Long?,
            encryptedWithToLock: Long?,
            isPanelTerminal: Boolean,
            vaultShouldBeLocked: Boolean
        ): SnippetEditorScreen {
            val fragment = SnippetEditorScreen()
            val args = Bundle()
            if (packageId != null) {
                args.putLong("bundle_package_id_key", packageId)
            } else {
                args.putLong("bundle_package_id_key", -1L)
            }
            if (snippet != null) {
                args.putParcelable("bundle_snippet_key", snippet)
            }
            args.putBoolean("bundle_vault_should_be_locked", vaultShouldBeLocked)
            if (encryptedWithToLock != null) {
                args.putLong("bundle_encrypted_with_value_to_be_locked", encryptedWithToLock)
            } else {
                args.putLong("bundle_encrypted_with_value_to_be_locked", -1L)
            }
            args.putBoolean("bundle_is_panel_terminal_key", isPanelTerminal)
            fragment.arguments = args
            return fragment
        }
    }
}
