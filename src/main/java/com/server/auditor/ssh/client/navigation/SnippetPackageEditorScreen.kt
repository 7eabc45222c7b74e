/*
 * Edits a snippet package's name and vault in a Moxy fragment whose presenter is built from the
 * navigation argument snippetPackageToEditId. The presenter drives the screen through the view
 * methods below, which write to the inflated binding, show vault bottom sheets, start the
 * conflicts flow in NavigationRouterActivity, or finish the host activity with a result. User
 * input returns to the presenter through a text watcher, toolbar clicks and the sheet callbacks.
 * Results from the two activity launchers are also passed to the presenter. The binding is only
 * valid between onCreateView and onDestroyView.
 */
package com.server.auditor.ssh.client.navigation

import app.ui.AccountStates
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.navArgs
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.ConflictResolutionView
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel
import com.server.auditor.ssh.client.help.HelpArticle
import com.server.auditor.ssh.client.models.TypedEntityIdentifier
import com.server.auditor.ssh.client.navigation.NavigationPopUpWhenLargeActivity.SetupTalmeLioFlowStartDestination
import com.server.auditor.ssh.client.presenters.SnippetPackageEditorPresenter
import com.server.auditor.ssh.client.vaults.conflicts.ConflictsArgData
import com.server.auditor.ssh.client.vaults.conflicts.SourceEntitiesArgData
import com.server.auditor.ssh.client.widget.MessageSelectionListener
import com.server.auditor.ssh.client.widget.RateUsActionListener
import com.server.auditor.ssh.client.widget.VaultFlowSheet
import com.server.auditor.ssh.client.widget.VaultSelectorItem
import com.server.auditor.ssh.client.widget.vaultselector.VaultSelectorView
import app.ui.binding.SnippetPackagesEditorBinding
import app.dialogs.DialogFactory
import app.terminal.input.KeyboardUtils
import app.lifecycle.whenCreated
import app.lifecycle.whenStarted
import alerts.AlertDialogBuilder
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import app.vault2.VaultKeys
import app.vault2.VaultSelectorHelper
import vaultflow.MoveDialogParams

/**
 * Acts as the presenter's view and also as the listener for the vault selector and for both
 * sheets; the rate-us, dismiss and cancel callbacks do nothing here.
 */
class SnippetPackageEditorScreen : MvpAppCompatFragment(), ConflictResolutionView,
    VaultSelectorView.SelectionListener, RateUsActionListener, MessageSelectionListener {

    companion object {
        /**
         * One tag is shared by both bottom sheets, whether it is the selector item or the flow
         * sheet.
         */
        private const val EDITOR_DIALOG_TAG = "EditorVaultSelectorBottomSheetDialogTag"
        /**
         * Save button opacity: full when enabled, half when disabled (see setSaveEnabled).
         */
        private const val ENABLED_BUTTON_ALPHA = 1.0f
        private const val DISABLED_BUTTON_ALPHA = 0.5f
        /**
         * These actions tell NavigationRouterActivity which conflicts screen to open: the ordinary
         * one from openConflictResolution, the PF one from openSourceEntities.
         */
        private const val NEW_CONFLICTS_ORDINARY_FACTORY_ACTION = "showOrdinaryConflictsScreen"
        private const val NEW_CONFLICTS_PF_FACTORY_ACTION = "showPFConflictsScreen"
        private const val NEW_CONFLICTS_ORDINARY_RESOLUTION_METHOD_ARG = "ordinaryConflictsResolveMethod"
        private const val NO_CONFLICTS_ARG = "No conflicts"
        private const val RULES_SOURCE_DATA_ARG = "sourceData"
        private const val RULES_CONFLICTS_DATA_ARG = "conflictsData"
        private const val NEW_CONFLICTS_TARGET_ENCRYPTED_WITH = "targetEncryptedWith"
        private const val NEW_CONFLICTS_CREDENTIALS_MODE_ARG = "credentialsMode"
        private const val NEW_CONFLICTS_TARGET_DRAG_AND_DROP_ARG = "targetDragAndDropIdArg"
        /**
         * Sent as the drag-and-drop target because a move started from this editor has no drop
         * target.
         */
        private const val INVALID_ID = -1L
        private const val NEW_CONFLICTS_WIZARD_ID_ARG = "wizardId"
        private const val NEW_CONFLICTS_WAY_TO_MOVE_ARG = "wayToMove"
        /**
         * Sent as the way-to-move extra so the conflicts flow knows the move began in the editor.
         */
        private const val EDITOR_LOCATION = "editor_screen"
        /**
         * Extra key under which showConflictId returns the saved package id to the caller.
         */
        private const val SAVED_PACKAGE_ACTION_KEY = "savedPackageIdKey"
        /**
         * Used as the result code passed to setResult, not as a request code.
         */
        private const val SNIPPET_PACKAGES_DISCARDED_REQUEST_CODE = 178
        /**
         * Only this result code from the conflicts activity counts as a resolution; any other code
         * is ignored.
         */
        private const val CONFLICT_RESOLUTION_RESULT_CODE = 1001
    }

    private val navArgs: SnippetPackageEditorScreenArgs by navArgs()

    /**
     * Created lazily, so navArgs is first read when the presenter is first used.
     */
    private val presenter: SnippetPackageEditorPresenter by moxyPresenter {
        SnippetPackageEditorPresenter(
            navArgs.snippetPackageToEditId
        )
    }

    /**
     * Registered while the fragment is being constructed, which is before it starts, as the
     * Activity Result API requires.
     */
    private val editorResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onEditorResult(result)
    }
    /**
     * Assigned in onCreate; launching the conflicts flow before that would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var conflictsFlowActivityLauncher: ActivityResultLauncher<Intent>

    private var _binding: SnippetPackagesEditorBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, which is when _binding is null.
     */
    private val binding: SnippetPackagesEditorBinding get() = _binding ?: throw IllegalStateException()

    /**
     * Both sheets are null until first shown and are kept so that later calls can dismiss them or
     * refresh their vaults.
     */
    private var vaultSelectorSheet: VaultSelectorItem? = null
    private var vaultFlowSheet: VaultFlowSheet? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        conflictsFlowActivityLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            onConflictsResult(result)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The super result is discarded; the view from the binding is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = SnippetPackagesEditorBinding.inflate(
            layoutInflater,
            container,
            false
        )

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the fragment does not keep the destroyed view hierarchy.
        _binding = null
    }

    override fun hidePackageItem(vaultFlowData: MoveDialogParams) = whenCreated {
        // Each call builds a new sheet and replaces the stored reference, so only the latest one
        // can be dismissed or refreshed.
        vaultSelectorSheet =
            VaultSelectorItem(vaultFlowData, listener = this@SnippetPackageEditorScreen)

        vaultSelectorSheet?.show(requireActivity().supportFragmentManager, EDITOR_DIALOG_TAG)
    }

    override fun onMessageSelected(vaultFlowData: MoveDialogParams) = whenStarted {
        // A null Editable becomes an empty string, so the presenter always gets a non-null name.
        presenter.onVaultSelected(vaultFlowData, binding.nameEditText.text?.toString().orEmpty())
    }

    override fun onMessageShown(vaultFlowData: MoveDialogParams) = whenCreated {
        // Unlike onMessageSelected, this also sends the id of the package being edited.
        presenter.onVaultConfirmed(
            vaultFlowData,
            binding.nameEditText.text?.toString().orEmpty(),
            navArgs.snippetPackageToEditId
        )
    }

    override fun onRateUs() {}

    override fun onDismiss() {}

    override fun onCancel() {}

    override fun openConflictResolution(
        targetEncryptedWith: Long,
        credentialsMode: String,
        conflictsArgData: Array<ConflictsArgData>,
        sourceEntitiesArgData: Array<SourceEntitiesArgData>,
        vaultWizardId: String
    ) = whenStarted {
        // Apart from the action, the extras match those in openSourceEntities; the drag-and-drop
        // target is always INVALID_ID.
        val intent = Intent(requireActivity(), NavigationRouterActivity::class.java).apply {
            action = NEW_CONFLICTS_ORDINARY_FACTORY_ACTION
            putExtra(RULES_SOURCE_DATA_ARG, sourceEntitiesArgData)
            putExtra(RULES_CONFLICTS_DATA_ARG, conflictsArgData)
            putExtra(NEW_CONFLICTS_TARGET_ENCRYPTED_WITH, targetEncryptedWith)
            putExtra(NEW_CONFLICTS_CREDENTIALS_MODE_ARG, credentialsMode)
            putExtra(NEW_CONFLICTS_TARGET_DRAG_AND_DROP_ARG, INVALID_ID)
            putExtra(NEW_CONFLICTS_WIZARD_ID_ARG, vaultWizardId)
            putExtra(NEW_CONFLICTS_WAY_TO_MOVE_ARG, EDITOR_LOCATION)
        }
        // The result comes back to onConflictsResult.
        conflictsFlowActivityLauncher.launch(intent)
    }

    override fun setNameText(label: Editable) = whenCreated {
        binding.nameEditText.setText(label)
    }

    override fun setDescriptionText(label: Editable) = whenCreated {
        // Writes to nameEditText, the same field that setNameText writes to.
        binding.nameEditText.setText(label)
    }

    override fun hideConflicts() = whenCreated {
        vaultFlowSheet?.dismiss()
    }

    override fun showPackageSelection() = whenCreated {
        binding.nameEditText.isEnabled = true
    }

    override fun showHelpArticle(uiTitle: HelpArticle?) = whenStarted {
        // A null article passes a null error to the name layout.
        binding.nameEditLayout.error = uiTitle?.getMessage(requireContext())
    }

    override fun hideHelpArticle(uiTitle: HelpArticle) = whenCreated {
        val textView = binding.toolbar.actionBarTitle
        textView.text = uiTitle.getMessage(requireContext())
    }

    override fun showPackageItem(vaultFlowData: MoveDialogParams) = whenStarted {
        // Dismisses the vault selector sheet first, so only the new flow sheet stays visible.
        showKeyboard()

        vaultFlowSheet = VaultFlowSheet(
            this@SnippetPackageEditorScreen,
            vaultFlowData,
            true
        )
        vaultFlowSheet?.show(
            requireActivity().supportFragmentManager,
            EDITOR_DIALOG_TAG
        )
    }

    override fun closeScreen() = whenCreated {
        with(this@SnippetPackageEditorScreen.requireActivity()) {
            // Finishes the whole host activity with RESULT_CANCELED instead of only leaving this
            // fragment.
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    override fun showSnippetId(id: Long?) = whenCreated {
        // Locks the name field; hidePackageSelection and showPackageSelection unlock it again.
        binding.nameEditText.isEnabled = false
    }

    override fun hidePackageSelection(id: Long?) = whenCreated {
        binding.nameEditText.isEnabled = true
    }

    override fun submitName() = whenCreated {
        // Sends the current text exactly as entered; this method does not trim or validate it.
        presenter.onNameSubmitted(binding.nameEditText.text.toString())
    }

    override fun setPackageEnabled(enabled: Boolean, vaultId: Long?) = whenCreated {
        // Binds the selector with this fragment as its listener, then syncVaultSelection may
        // replace the selection with a default.
        VaultSelectorHelper.bindVaultSelector(
            binding.vaultSelector,
            vaultId,
            true,
            this@SnippetPackageEditorScreen
        )
        // The enabled flag is passed as syncVaultSelection's saving flag, so false can trigger the
        // default-vault fallback.
        syncVaultSelection(enabled)
    }

    override fun openSourceEntities(
        targetEncryptedWith: Long,
        credentialsMode: String,
        conflictsArgData: Array<ConflictsArgData>,
        sourceEntitiesArgData: Array<SourceEntitiesArgData>,
        vaultWizardId: String
    ) = whenStarted {
        val intent = Intent(requireActivity(), NavigationRouterActivity::class.java).apply {
            action = NEW_CONFLICTS_PF_FACTORY_ACTION
            // The PF path also marks the ordinary resolution method as NO_CONFLICTS_ARG; all other
            // extras match openConflictResolution.
            putExtra(NEW_CONFLICTS_ORDINARY_RESOLUTION_METHOD_ARG, NO_CONFLICTS_ARG)
            putExtra(RULES_SOURCE_DATA_ARG, sourceEntitiesArgData)
            putExtra(RULES_CONFLICTS_DATA_ARG, conflictsArgData)
            putExtra(NEW_CONFLICTS_TARGET_ENCRYPTED_WITH, targetEncryptedWith)
            putExtra(NEW_CONFLICTS_CREDENTIALS_MODE_ARG, credentialsMode)
            putExtra(NEW_CONFLICTS_TARGET_DRAG_AND_DROP_ARG, INVALID_ID)
            putExtra(NEW_CONFLICTS_WIZARD_ID_ARG, vaultWizardId)
            putExtra(NEW_CONFLICTS_WAY_TO_MOVE_ARG, EDITOR_LOCATION)
        }
        conflictsFlowActivityLauncher.launch(intent)
    }

    override fun showSnippetError() = whenCreated {
        with(this@SnippetPackageEditorScreen.requireActivity()) {
            // Does nothing when no view has focus; otherwise it hides the keyboard for that view
            // and then clears its focus.
            currentFocus?.let { view ->
                KeyboardUtils.hideKeyboard(this@SnippetPackageEditorScreen.activity, view)
                view.clearFocus()
            }
        }
    }

    override fun setSaveEnabled(enabled: Boolean) = whenCreated {
        binding.toolbar.actionBarSaveButton.isEnabled = enabled
        // For example, setSaveEnabled(false) disables the button and sets its alpha to 0.5.
        binding.toolbar.actionBarSaveButton.alpha = if (enabled) ENABLED_BUTTON_ALPHA else DISABLED_BUTTON_ALPHA
    }

    override fun showKeyboard() = whenCreated {
        // Only the selector item sheet is dismissed; the flow sheet stays open.
        vaultSelectorSheet?.dismiss()
    }

    override fun hideKeyboard() = whenCreated {
        // Refreshes the vault lists of whichever sheets have been shown; either one may still be
        // null.
        vaultSelectorSheet?.refreshVaults()
        vaultFlowSheet?.refreshVaults()
    }

    override fun showSnippetDetails() = whenCreated {
        // Because the OK button has a null listener, tapping it only closes the dialog.
        AlertDialogBuilder(requireContext())
            .setMessage(R.string.alert_edit_only_owner)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    override fun showPackageName(
        snippetPackage: SnippetPackageDBModel,
        analyticsFunnelId: String
    ) = whenCreated {
        // Wraps the package's database id and runtime class into a one-element list for the flow's
        // start destination.
        val destination = SetupTalmeLioFlowStartDestination.Onboarding(
            listOf(
                TypedEntityIdentifier(
                    localId = snippetPackage.idInDatabase,
                    type = snippetPackage.javaClass
                )
            ),
            analyticsFunnelId
        )
        // Launched through editorResultLauncher, so the result code returns to the presenter
        // through onEditorResult.
        NavigationPopUpWhenLargeActivity.launch(
            editorResultLauncher,
            requireContext(),
            NavigationPopUpWhenLargeActivity.NavigationDestination.SetupTalmeLioFlow(destination)
        )
    }

    override fun showConflicts() = whenCreated {
        with(binding) {
            // Click and text listeners are attached only here, so no edits or toolbar taps reach
            // the presenter until this is called.
            setupClickListeners()
            // addTextChangedListener adds a watcher rather than replacing one, so each call adds
            // another watcher.
            addNameTextWatcher()
        }
    }

    override fun showSaveProgress() = whenCreated {
        val builder = AlertDialogBuilder(requireActivity())

        DialogFactory(builder)
            .requiredFieldsDialog()
            .setPositiveButton(
                R.string.ok
            ) { di, _ ->
                di.cancel()
                // Runs after cancel, on the same dialog interface.
                di.dismiss()
            }
            .show()
    }

    override fun showPackageId(id: Long?) = whenCreated {
        // Only changes which vault the selector shows; syncVaultSelection informs the presenter
        // before calling this.
        binding.vaultSelector.selectVault(id)
    }

    override fun onConfirm() = whenStarted {
        presenter.handleVaultSelectorClick()
    }

    override fun scheduleHideKeyboard() = whenCreated {
        // Reuses showSnippetError, which hides the keyboard and clears focus.
        showSnippetError()
    }

    override fun showConflictId(id: Long) = whenCreated {
        with(this@SnippetPackageEditorScreen.requireActivity()) {
            val intent = Intent().apply {
                putExtra(SAVED_PACKAGE_ACTION_KEY, id)
            }
            // Returns result code 178 with the id in an extra, then finishes the host activity.
            setResult(SNIPPET_PACKAGES_DISCARDED_REQUEST_CODE, intent)
            finish()
        }
    }

    private fun addNameTextWatcher() = with(binding.nameEditText) {
        addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                // Every edit sends the whole current text; a null Editable becomes an empty
                // string.
                override fun afterTextChanged(s: Editable?) = presenter.onNameChanged(s?.toString().orEmpty())
            }
        )
    }

    private fun setupClickListeners() = with(binding) {
        toolbar.actionBarSaveButton.setOnClickListener { presenter.onSaveClicked() }
        toolbar.actionBarBackButton.setOnClickListener { presenter.onCancelClicked() }
    }

    private fun onEditorResult(result: ActivityResult) {
        // Only the result code is forwarded; any returned intent data is not used.
        presenter.onSetupTalmeLioResult(result.resultCode)
    }

    private fun onConflictsResult(result: ActivityResult) = whenStarted {
        // For example, RESULT_CANCELED or RESULT_OK from the conflicts activity is dropped; only
        // 1001 reaches the presenter.
        if (result.resultCode == CONFLICT_RESOLUTION_RESULT_CODE) presenter.onConflictsResolved()
    }

    // Falls back to the default vault when vault selection is available and nothing is being saved
    private fun syncVaultSelection(saving: Boolean) {
        // Example: with saving false and account access, the id from getFirstNonMemberId goes to
        // the presenter first, then the selector shows it; with saving true nothing changes.
        if (!saving && AccountStates.accountState.hasAccess()) {
            val id = VaultKeys.getFirstNonMemberId()
            presenter.onVaultIdChanged(id)
            showPackageId(id)
        }
    }
}
