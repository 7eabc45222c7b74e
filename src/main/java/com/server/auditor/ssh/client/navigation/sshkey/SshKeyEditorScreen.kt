/*
 * Edits one stored SSH key as the passive view of a Moxy presenter. The presenter is built from
 * the navigation arguments and two extras of the host activity's intent. It drives the screen by
 * calling the many view methods here, and most of them run their UI work through whenStarted
 * against the view binding. Input flows the other way, through click, menu and text listeners that
 * setToggles installs and that forward straight to the presenter. Results from other screens come
 * back through three activity-result launchers (key import, file save, vault flow) and through
 * saved-state entries on the current navigation back stack entry, and each result is handed to the
 * presenter; the binding exists only between onCreateView and onDestroyView.
 */
package com.server.auditor.ssh.client.navigation.sshkey

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Point
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.ArcMotion
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.sshkey.SshKeyDetailView
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.keymanager.CertificatePasteScreen
import com.server.auditor.ssh.client.keymanager.SshKeyChooserActivity
import com.server.auditor.ssh.client.keymanager.SshPrivateKeyPasteScreen
import com.server.auditor.ssh.client.navigation.NavigationPopUpWhenLargeActivity
import com.server.auditor.ssh.client.onboarding.OnboardingActivity
import com.server.auditor.ssh.client.presenters.sshkey.EditSshKeyPresenter
import com.server.auditor.ssh.client.widget.RateUsActionListener
import com.server.auditor.ssh.client.widget.VaultSelectorItem
import com.server.auditor.ssh.client.widget.vaultselector.VaultSelectorView
import app.ui.binding.EditSshKeyBinding
import alerts.AlertDialogBuilder
import app.dialogs.DialogFactory
import app.talmelio.ui.LoaderHelper
import app.groups.ActionCallback
import app.groups.ItemInteractListener
import app.terminal.input.KeyboardUtils
import app.keys.KeyType
import app.lifecycle.launchInLifecycle
import app.lifecycle.whenCreated
import app.lifecycle.whenStarted
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import navargs.TagHostHelper
import app.identity.dialogs.KeyGenerateDialog
import app.identity.dialogs.SimpleActionsDialog
import app.groups.ListItem
import conflicts.ConflictDisplayMapper
import com.server.auditor.ssh.client.room.VaultEntity
import app.identity.dialogs.HostSelectAdapter
import vaultflow.MoveDialogParams
import app.ui.SnackbarBuilder
import app.ui.ViewOutlines

class SshKeyEditorScreen : MvpAppCompatFragment(), SshKeyDetailView, ItemInteractListener,
    VaultSelectorView.SelectionListener, RateUsActionListener {

    /**
     * Navigation arguments: sshKeyData feeds the presenter and also supplies the stored DB model
     * used by openExportPublicKey and openHostsList, and funnelId goes to the presenter unchanged.
     */
    private val args: TagHostHelper by navArgs()
    /**
     * Moxy builds the presenter on first access, not at construction. Its factory reads the host
     * activity's intent, so it must not be touched before the fragment is attached.
     */
    internal val presenter by moxyPresenter {
        EditSshKeyPresenter(
            args.sshKeyData,
            readIsFromKeyPickerExtra(),
            readEncryptedWithIdExtra(),
            args.funnelId
        )
    }

    /**
     * Non-null only between onCreateView and onDestroyView; view code reads it through
     * requireBinding so that use outside that window fails loudly.
     */
    internal var binding: EditSshKeyBinding? = null
    /**
     * Backs the attached-hosts list. showKeys replaces all its rows at once, and the lambda given
     * here forwards to presenter.onHostsClicked whenever the adapter invokes it.
     */
    private val adapter = HostSelectAdapter(ArrayList(), this) {
        presenter.onHostsClicked()
    }
    /**
     * Registered in onCreate and null before that, so every launch goes through a safe call;
     * results arrive in handleImportResult.
     */
    internal var importLauncher: ActivityResultLauncher<Intent>? = null
    private var saveFileLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Registered during construction, which meets the AndroidX rule that registerForActivityResult
     * runs before the fragment reaches STARTED; only the result code is passed on.
     */
    private val vaultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            handleVaultResult(result)
        }
    /**
     * Holds the last vault selector sheet so showProgress and showKeyList can
     * reach it. It stays null until openVaultSelector runs, and both callers tolerate that with a
     * safe call.
     */
    internal var bottomSheet: VaultSelectorItem? = null

    companion object { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both launchers have to be registered here rather than when they are first used, because
        // AndroidX rejects registration once the fragment has reached STARTED.
        importLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ::handleImportResult
        )

        saveFileLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ::handleChooseFileForSaveResult
        )
    }

    //region Lifecycle callbacks
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to container; the fragment framework adds the returned root
        // itself.
        binding = EditSshKeyBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view tree be collected while the fragment object lives
        // on, for example on the back stack; any view callback that still runs afterwards fails in
        // requireBinding.
        binding = null
    }
    //endregion

    //region Callbacks from views
    private fun handleChooseFileForSaveResult(result: ActivityResult) {
        // Only an OK result that carries a document URI moves on. A cancelled picker or a missing
        // URI ends here silently, and the presenter hears nothing about it.
        if (result.resultCode == Activity.RESULT_OK) {
            val uri: Uri = result.data?.data ?: return
            presenter.exportKeyFromUri(uri)
        }
    }

    private fun handleImportResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // From API 33 the typed overload is used, and older versions fall back to the
            // deprecated untyped one. In both cases a missing Intent or extra yields null, and the
            // key data is then left as it was.
            val sshKeyData: EditKeyData? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                result.data?.getParcelableExtra("sshKeyData",
                    EditKeyData::class.java)
            } else {
                @Suppress("DEPRECATION")
                result.data?.getParcelableExtra("sshKeyData")
            }
            if (sshKeyData != null) {
                presenter.updateKeyData(sshKeyData)
            }
        }
    }

    private fun handleVaultResult(result: ActivityResult) {
        // Only the result code is forwarded; any Intent data returned by the vault flow is
        // ignored.
        presenter.onRequestResult(result.resultCode)
    }
    //endregion

    //region MvpView callbacks
    override fun showKeys(keys: List<ListItem>) {
        // The whole list is replaced rather than diffed, so notifyDataSetChanged is needed to
        // rebind every visible row.
        whenStarted {
            adapter.containers.clear()
            adapter.containers.addAll(keys)
            adapter.notifyDataSetChanged()
        }
    }

    override fun showImportError() {
        whenStarted {
            // Masks the read-only passphrase. setPassphraseVisible checks for this exact
            // transformation to choose between Reveal and Conceal, and hideLoading undoes it by
            // clearing the transformation.
            requireBinding().passphraseReadonlyValue.transformationMethod = PasswordTransformationMethod()
        }
    }

    override fun showFilePath(path: String?) {
        whenStarted {
            // A null path clears the helper text under the title field.
            requireBinding().inputLayoutForTitleOfPublicKey.helperText = path
        }
    }

    override fun copyCertificateToClipboard(certificate: String) {
        whenStarted {
            // If the clipboard service lookup returns null, nothing is copied and no error is
            // shown.
            val clipboard = requireContext().getSystemService(ClipboardManager::class.java)
            clipboard?.setPrimaryClip(ClipData.newPlainText("certificate", certificate))
        }
    }

    override fun showNameError(keyName: String) {
        whenStarted {
            // Once setToggles has installed the title watcher, this setText also fires it, so the
            // presenter receives renameKey with this same name.
            requireBinding().editForTitleOfPublicKey.setText(keyName)
        }
    }

    override fun showProgress() {
        whenStarted {
            // Closes the vault sheet kept by openVaultSelector; it does nothing if no sheet was
            // ever opened.
            bottomSheet?.dismiss()
        }
    }

    override fun openOnboarding() {
        whenStarted {
            OnboardingActivity.start(requireActivity(), 124)
        }
    }

    override fun showWarningDialog() {
        whenStarted {
            // Only the OK button reaches the presenter. Cancel, or dismissing the dialog any other
            // way, leaves the presenter's state unchanged.
            val builder = AlertDialogBuilder(requireActivity())
            DialogFactory(builder).createWarningDialog()
                .setPositiveButton(R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                    presenter.onDialogConfirmed()
                }
                .setNegativeButton(R.string.cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
        }
    }

    override fun showConfirmationDialog() {
        whenStarted {
            val builder = AlertDialogBuilder(requireActivity())
            // Deletion is requested only from OK; cancelling just closes the dialog.
            DialogFactory(builder).deleteKeyDialog()
                .setPositiveButton(R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                    presenter.onDeleteRequested()
                }
                .setNegativeButton(R.string.cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
        }
    }

    override fun showPrivateKeyMenu() {
        whenStarted {
            // Anchored at the private key options button. Reveal and Conceal follow
            // privateKeyMaterial's current visibility: while the text is shown only Conceal
            // appears, otherwise only Reveal. Replace and Delete are always hidden in this menu.
            val popup = PopupMenu(
                requireContext(), requireBinding().privateKeyOptions, Gravity.TOP or Gravity.END
            )
            popup.menuInflater
                .inflate(R.menu.keychain_private_key_context_menu, popup.menu)
            val isPrivateKeyVisible = requireBinding().privateKeyMaterial.isVisible
            popup.menu.findItem(R.id.reveal).isVisible = !isPrivateKeyVisible
            popup.menu.findItem(R.id.conceal).isVisible = isPrivateKeyVisible
            popup.menu.findItem(R.id.replace).isVisible = false
            popup.menu.findItem(R.id.delete).isVisible = false
            // Every click returns true and so counts as handled, including items with no branch
            // below.
            popup.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.conceal -> {
                        presenter.onConcealPrivateKey()
                    }

                    R.id.copy -> {
                        presenter.copyPrivateKey()
                    }

                    R.id.reveal -> {
                        presenter.onRevealPrivateKey()
                    }
                }
                true
            }
            popup.show()
        }
    }

    override fun showFingerprint() {
        whenStarted {
            // Clears the wrong-passphrase error that showMenu sets and switches the validate
            // button to its indeterminate state.
            requireBinding().layoutEditPassphrase.error = null
            requireBinding().validatePassphraseButton.setIndeterminateButtonState()
        }
    }

    override fun showComment(passphrase: String) {
        whenStarted {
            // Swaps the editable passphrase field for the read-only one holding the given value;
            // showRetry reverses exactly these steps.
            requireBinding().validatePassphraseButton.setCompleteButtonState(false)
            requireBinding().passphraseLayout.visibility = View.GONE
            requireBinding().passphraseReadonlyValue.setText(passphrase)
            requireBinding().passphraseReadonlyLayout.visibility = View.VISIBLE
        }
    }

    override fun showTitle(certificate: String) {
        whenStarted {
            requireBinding().certificateMaterial.text = certificate
        }
    }

    override fun showFingerprintText(key: String) {
        whenStarted {
            // Copies the given text to the clipboard under the label "key"; a null clipboard
            // service means nothing is copied.
            val clipboard = requireContext().getSystemService(ClipboardManager::class.java)
            clipboard?.setPrimaryClip(ClipData.newPlainText("key", key))
        }
    }

    override fun showRetry() {
        whenStarted {
            // Clearing editForPassphrase fires its watcher, so the presenter receives
            // onPassphraseEdited with an empty string. The validate button is made clickable again
            // along with its default state.
            requireBinding().passphraseReadonlyLayout.visibility = View.GONE
            requireBinding().passphraseLayout.visibility = View.VISIBLE
            requireBinding().passphraseReadonlyValue.setText("")
            requireBinding().editForPassphrase.setText("")
            requireBinding().validatePassphraseButton.setDefaultButtonState()
            requireBinding().validatePassphraseButton.isClickable = true
        }
    }

    override fun showMenu() {
        whenStarted {
            // The typed passphrase stays in place; only the error text and the button state
            // change. showFingerprint clears this error.
            requireBinding().layoutEditPassphrase.error = getString(R.string.ssh_key_incorrect_passphrase_error)
            requireBinding().validatePassphraseButton.setDefaultButtonState()
        }
    }

    override fun showPassword(type: String) {
        whenStarted {
            requireBinding().keyTypeValue.text = type
        }
    }

    override fun showPublicKey(publicKey: String) {
        whenStarted {
            requireBinding().sshPublicKeyValueLong.text = publicKey
            requireBinding().sshPublicKeyValue.text = publicKey

            // An empty key hides both the public key block and the export button.
            // setPassphraseRequired later copies the export button's visibility onto the "send
            // public key" menu item.
            requireBinding().publicKeyLayout.visibility = if (publicKey.isNotEmpty()) View.VISIBLE else View.GONE
            requireBinding().exportPublicKeyButton.visibility = if (publicKey.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun navigateToKey(selectedKey: Long?) {
        whenStarted {
            // The id, including null, goes to the selector unchanged; showKeyDetails, showKeyInUse
            // and showKeyCopied do exactly the same.
            requireBinding().vaultSelector.selectVault(selectedKey)
        }
    }

    override fun showKeyDetails(keyId: Long?) {
        whenStarted {
            requireBinding().vaultSelector.selectVault(keyId)
        }
    }

    override fun showKeyPair(title: String, publicKey: String) {
        whenStarted {
            // Asks the system document picker for a new plain-text file, with title as the
            // suggested name. The chosen URI returns through saveFileLauncher to
            // handleChooseFileForSaveResult and then to presenter.exportKeyFromUri.
            val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "text/plain"
                putExtra(Intent.EXTRA_TITLE, title)
            }
            saveFileLauncher?.launch(intent)
        }
    }

    override fun sharePublicKey(publicKey: String) {
        whenStarted {
            // A null chooser title leaves the system's default title on the share sheet.
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, publicKey)
            }
            startActivity(Intent.createChooser(intent, null))
        }
    }

    override fun showPublicKeyCopied() {
        whenStarted {
            // Opens the key chooser limited to certificates; openKeyChooser does the same launch
            // with the flag set to false. Both results come back through importLauncher to
            // handleImportResult.
            val intent = Intent(
                requireContext(),
                SshKeyChooserActivity::class.java
            ).apply {
                action = Intent.ACTION_MAIN
                putExtra("is_only_certificate", true)
            }
            importLauncher?.launch(
                intent
            )
        }
    }

    override fun openKeyChooser() {
        whenStarted {
            val intent = Intent(
                requireContext(),
                SshKeyChooserActivity::class.java
            ).apply {
                action = Intent.ACTION_MAIN
                putExtra("is_only_certificate", false)
            }
            importLauncher?.launch(
                intent
            )
        }
    }

    override fun showGroupKeys(typedEntityToShareIdentifiers: List<*>, analyticsFunnelId: String) {
        whenStarted {
            val callback = vaultLauncher
            val context = requireActivity()
            // The flow's result code comes back through vaultLauncher to handleVaultResult and
            // then to presenter.onRequestResult. Both arguments are passed into the destination
            // unchanged.
            NavigationPopUpWhenLargeActivity.launch(
                callback,
                context,
                NavigationPopUpWhenLargeActivity.NavigationDestination.SetupTalmeLioFlow(
                    NavigationPopUpWhenLargeActivity.SetupTalmeLioFlowStartDestination.Onboarding(
                        typedEntityToShareIdentifiers,
                        analyticsFunnelId
                    )
                )
            )
        }
    }

    /** Share or export of the public key (refreshKeyView): the share sheet. */
    override fun showKeyOptions(show: Boolean, title: String, keyId: Long?) {
        // once (whenStarted would show it again each time the editor comes back)
        launchInLifecycle(this) {
            showShareSshKey(show, title, keyId)
        }
    }

    /** Export of the stored key's public key: the key's host picker, then the export step. */
    override fun openExportPublicKey() {
        // If the navigation argument carries no stored DB model, nothing happens.
        val model = args.sshKeyData.sshKeyDBModel ?: return
        launchInLifecycle(this) {
            navigateToSshKeyHostSelector(model, this@SshKeyEditorScreen)
        }
    }

    /** The hosts the key is attached to: the key's host picker, in the key's vault. */
    override fun openHostsList() {
        launchInLifecycle(this) {
            // A missing model or encryptedWith value reaches the selector as null.
            navigateToHostSelectorWithEncryptedWith(this@SshKeyEditorScreen, args.sshKeyData.sshKeyDBModel?.encryptedWith)
        }
    }

    override fun openVaultSelector(keyId: Long?) {
        whenStarted {
            // Shown on parentFragmentManager without a tag and stored in bottomSheet, replacing
            // any earlier reference, so showProgress and showKeyList act on the newest sheet only.
            // This fragment is the sheet's listener.
            val sheet = VaultSelectorItem(ConflictDisplayMapper.factory.createSharingRequest(keyId, "Move"), listener = this@SshKeyEditorScreen)
            sheet.show(parentFragmentManager, null)
            bottomSheet = sheet
        }
    }

    override fun setKeyType(sshKeyType: KeyType) {
        whenStarted {
            requireBinding().keyTypeValue.text = sshKeyType.toString()
            // The key's type picks the screen's title and the key's icon.
            updateTitle(sshKeyType, this@SshKeyEditorScreen)
            updateKeyIcons(sshKeyType, this@SshKeyEditorScreen)
        }
    }

    override fun showKeyDeleted() {
        whenStarted {
            // Informational only: OK just closes the dialog, and the presenter is not told.
            MaterialAlertDialogBuilder(requireContext()).setTitle(R.string.private_key_is_not_attached_error_dialog_title)
                .setMessage(R.string.private_key_is_not_attached_error_dialog_message)
                .setPositiveButton(R.string.ok, null)
                .show()
        }
    }

    override fun setExportEnabled(enabled: Boolean) {
        whenStarted {
            // Shows or hides the action bar's save button, whose click, installed in
            // setupActionBar, calls saveKeyAndSync.
            requireBinding().actionBar.actionBarSaveButton.visibility = if (enabled) View.VISIBLE else View.GONE
        }
    }

    override fun setFingerprintVisible(visible: Boolean) {
        whenStarted {
            // setupActionBar forces this button to VISIBLE, so a hide requested before setToggles
            // runs is undone by it; the calls take effect in the order the presenter makes them.
            requireBinding().actionBar.actionBarMoreButton.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    override fun updateGroups(showTitle: Boolean, vaults: List<*>) {
        whenStarted {
            requireBinding().vaultSelector.visibility = if (showTitle) View.VISIBLE else View.GONE
            // Elements that are not VaultEntity are dropped. For example, two VaultEntity items
            // and one other object give the selector two vaults.
            requireBinding().vaultSelector.setVaults(vaults.filterIsInstance<VaultEntity>(), this@SshKeyEditorScreen)
        }
    }

    override fun setLoadingVisible(isMoving: Boolean) {
        whenStarted {
            // Drives the same two views as showPublicKey, so whichever of the two runs last
            // decides their visibility.
            requireBinding().exportPublicKeyButton.visibility = if (isMoving) View.VISIBLE else View.GONE
            requireBinding().publicKeyLayout.visibility = if (isMoving) View.VISIBLE else View.GONE
        }
    }

    override fun setKeyNameVisible(needToShow: Boolean) {
        whenStarted {
            requireBinding().addPrivateKeyButton.visibility = if (needToShow) View.VISIBLE else View.GONE
        }
    }

    override fun selectKey(pairedHostId: Long) {
        whenStarted {
            // Returns the id to the activity's caller under new_ssh_key_id and then finishes. If
            // the fragment is already detached, activity is null and nothing happens.
            val data = Intent()
            data.putExtra("new_ssh_key_id", pairedHostId)
            activity?.setResult(Activity.RESULT_OK, data)
            activity?.finish()
        }
    }

    override fun setPublicKeyVisible(visible: Boolean) {
        whenStarted {
            // Opens or closes the attached-hosts list in one animated step. The delayed transition
            // is started on mainContainer before the ConstraintSet is applied, so the visibility
            // change and the toggle's rotation animate together.
            val transition = AutoTransition()
            transition.setOrdering(TransitionSet.ORDERING_TOGETHER)
            transition.setInterpolator(AccelerateDecelerateInterpolator())
            transition.setPathMotion(
                ArcMotion()
            )

            // Putting the pivot at the centre makes the 180-degree turn spin the toggle in place.
            // For example, a 48×36 px toggle gets pivot (24, 18); with an odd width such as 45,
            // integer division gives 22.
            requireBinding().attachedToExpandToggle.pivotX = (requireBinding().attachedToExpandToggle.width / 2).toFloat()
            requireBinding().attachedToExpandToggle.pivotY = (requireBinding().attachedToExpandToggle.height / 2).toFloat()

            TransitionManager.beginDelayedTransition(requireBinding().mainContainer, transition)
            val constraintSet = ConstraintSet()
            constraintSet.clone(requireBinding().attachedToPanel)
            constraintSet.setVisibility(requireBinding().attachedList.id,
                if (visible) View.VISIBLE else View.GONE)
            // The rotation is absolute, not relative: 180 degrees while the list is open, 0 when
            // closed, so repeated calls with the same value leave the arrow where it is.
            constraintSet.setRotation(requireBinding().attachedToExpandToggle.id, if (visible) 180F else 0F)
            constraintSet.applyTo(requireBinding().attachedToPanel)
        }
    }

    override fun setPassphraseVisible(visible: Boolean) {
        whenStarted {
            // Menu for the read-only passphrase. Reveal is offered only while the value is masked
            // by a PasswordTransformationMethod, Conceal only otherwise, and Delete follows the
            // argument.
            val passphrasePopupMenu = PopupMenu(requireContext(),
                requireBinding().passphraseReadonlyOptions, Gravity.TOP or Gravity.END)
            passphrasePopupMenu.menuInflater
                .inflate(R.menu.keychain_passphrase_context_menu, passphrasePopupMenu.menu
                )
            val isPasswordHidden =
                requireBinding().passphraseReadonlyValue.transformationMethod is PasswordTransformationMethod
            passphrasePopupMenu.menu.findItem(R.id.reveal)
                .isVisible = isPasswordHidden
            passphrasePopupMenu.menu.findItem(R.id.conceal)
                .isVisible = !isPasswordHidden
            passphrasePopupMenu.menu.findItem(R.id.delete)
                .isVisible = visible
            passphrasePopupMenu.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.delete -> {
                        presenter.onDeletePassphrase()
                    }

                    R.id.reveal -> {
                        presenter.onRevealPassphrase()
                    }

                    R.id.conceal -> {
                        presenter.onConcealPassphrase()
                    }
                }
                true
            }
            passphrasePopupMenu.show()
        }
    }

    override fun setImportOptions(privateKey: Boolean, sshKey: Boolean) {
        whenStarted {
            // Certificate menu. Reveal and Conceal follow certificateMaterial's visibility. Delete
            // needs privateKey, and Replace needs privateKey without sshKey: (true, false) shows
            // both, (true, true) shows only Delete, and (false, anything) shows neither.
            val passphrasePopupMenu = PopupMenu(requireContext(),
                requireBinding().certificateOptions, Gravity.TOP or Gravity.END)
            passphrasePopupMenu.menuInflater
                .inflate(R.menu.keychain_private_key_context_menu, passphrasePopupMenu.menu
                )
            val isPasswordHidden = requireBinding().certificateMaterial.isVisible

            passphrasePopupMenu.menu.findItem(R.id.reveal).isVisible = !isPasswordHidden
            passphrasePopupMenu.menu.findItem(R.id.conceal).isVisible = isPasswordHidden
            passphrasePopupMenu.menu.findItem(R.id.delete).isVisible = privateKey
            passphrasePopupMenu.menu.findItem(R.id.replace).isVisible = privateKey && !sshKey
            passphrasePopupMenu.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.replace -> {
                        presenter.onReplaceCertificateClicked()
                    }

                    R.id.delete -> {
                        // The Delete item reaches the presenter as onApplyRequested.
                        presenter.onApplyRequested()
                    }

                    R.id.copy -> {
                        presenter.copyCertificate()
                    }

                    R.id.conceal -> {
                        presenter.onConcealCertificate()
                    }

                    R.id.reveal -> {
                        presenter.onRevealCertificate()
                    }
                }
                true
            }
            passphrasePopupMenu.show()
        }
    }

    override fun setRetryVisible(isRetry: Boolean) {
        whenStarted {
            // Shows or hides the add-certificate button, whose click handler is installed by
            // setupCertificateAddButton.
            requireBinding().addCertificateButton.visibility = if (isRetry) View.VISIBLE else View.GONE
        }
    }

    private fun setKeyNameEditable(canEdit: Boolean) {
        // This only ever disables the field, so passing true leaves it in whatever state it
        // already has. TYPE_NULL keeps the soft keyboard from editing it, and the expanded hint is
        // switched off in both cases.
        if (!canEdit) {
            requireBinding().inputLayoutForTitleOfPublicKey.isEnabled = false
            requireBinding().editForTitleOfPublicKey.inputType = InputType.TYPE_NULL
        }
        requireBinding().inputLayoutForTitleOfPublicKey.isExpandedHintEnabled = false
    }

    override fun setEncrypted(isEncrypted: Boolean) {
        whenStarted {
            // Shows or hides the whole private key block, including its options button and text.
            requireBinding().privateKeyItemLayout.visibility =
                if (isEncrypted) View.VISIBLE else View.GONE
        }
    }

    private fun readIsFromKeyPickerExtra(): Boolean {
        // Reads the host activity's intent, so the fragment must be attached; a missing extra
        // gives false.
        return requireActivity().intent.getBooleanExtra("is_from_key_picker", false)
    }

    override fun setShareEnabled(enabled: Boolean) {
        whenStarted {
            // Shows or hides the editable passphrase field; the read-only passphrase layout is not
            // touched here.
            requireBinding().passphraseLayout.visibility = if (enabled) View.VISIBLE else View.GONE
        }
    }

    override fun dismissDialog() {
        whenStarted {
            // Expands the public key: inside publicKeyLayout the long view becomes visible and the
            // one-line view is hidden, animated from mainContainer. Both views become selectable
            // and monospaced, and concealPublicKey reverses the swap.
            val transition = AutoTransition()
            transition.setOrdering(TransitionSet.ORDERING_TOGETHER)

            TransitionManager.beginDelayedTransition(requireBinding().mainContainer, transition)
            val constraintSet = ConstraintSet()
            constraintSet.clone(requireBinding().publicKeyLayout)
            constraintSet.setVisibility(
                requireBinding().sshPublicKeyValueLong.id,
                View.VISIBLE
            )

            constraintSet.setVisibility(
                requireBinding().sshPublicKeyValue.id,
                View.GONE
            )
            constraintSet.applyTo(requireBinding().publicKeyLayout)
            requireBinding().sshPublicKeyValueLong.setTextIsSelectable(true)
            requireBinding().sshPublicKeyValueLong.typeface = loadMonoTypeface()

            requireBinding().sshPublicKeyValue.setTextIsSelectable(true)
            requireBinding().sshPublicKeyValue.typeface = loadMonoTypeface()
        }
    }

    override fun concealPublicKey() {
        whenStarted {
            val transition = AutoTransition()
            transition.setOrdering(TransitionSet.ORDERING_TOGETHER)

            TransitionManager.beginDelayedTransition(requireBinding().mainContainer, transition)
            val constraintSet = ConstraintSet()
            constraintSet.clone(requireBinding().publicKeyLayout)
            constraintSet.setVisibility(
                requireBinding().sshPublicKeyValueLong.id,
                View.GONE
            )

            constraintSet.setVisibility(
                requireBinding().sshPublicKeyValue.id,
                View.VISIBLE
            )
            constraintSet.applyTo(requireBinding().publicKeyLayout)
            // The one-line view stops being selectable and ends with an ellipsis when the key is
            // longer than the space available.
            requireBinding().sshPublicKeyValue.setTextIsSelectable(false)
            requireBinding().sshPublicKeyValue.ellipsize = TextUtils.TruncateAt.END
            requireBinding().sshPublicKeyValue.typeface = loadMonoTypeface()
        }
    }

    override fun hideLoading() {
        whenStarted {
            // Removing the transformation shows the read-only passphrase as plain text, after
            // which setPassphraseVisible offers Conceal.
            requireBinding().passphraseReadonlyValue.transformationMethod = null
        }
    }

    override fun hideProgress() {
        whenStarted {
            // Collapses the certificate text and its divider inside sshCertificatePanel, and
            // showKeysList reverses this. setImportOptions reads certificateMaterial's visibility
            // to choose between Reveal and Conceal.
            val transition = AutoTransition()
            transition.setOrdering(TransitionSet.ORDERING_TOGETHER)

            TransitionManager.beginDelayedTransition(requireBinding().mainContainer, transition)
            val constraintSet = ConstraintSet()
            constraintSet.clone(requireBinding().sshCertificatePanel)
            constraintSet.setVisibility(
                requireBinding().certificateMaterial.id,
                View.GONE
            )

            constraintSet.setVisibility(
                requireBinding().certificateDivider.id,
                View.GONE
            )
            constraintSet.applyTo(requireBinding().sshCertificatePanel)
        }
    }

    override fun setGenerateEnabled(isEnabled: Boolean) {
        whenStarted {
            // Picks the certificate icon's background from the flag; the drawable replaces the
            // view's whole background.
            val drawableId =
                if (isEnabled) R.drawable.private_key_editor_unknown_icon_background else R
                    .drawable.private_key_editor_icon_background
            requireBinding().certificateIcon.background = ContextCompat.getDrawable(requireContext(), drawableId)
        }
    }

    override fun showCancel() {
        whenStarted {
            // Finishes the activity with RESULT_CANCELED and no data; if the fragment is detached,
            // nothing happens.
            activity?.setResult(Activity.RESULT_CANCELED)
            activity?.finish()
        }
    }

    override fun showKeyInUse(keyId: Long?) {
        whenStarted {
            requireBinding().vaultSelector.selectVault(keyId)
        }
    }

    override fun concealPrivateKey() {
        whenStarted {
            // Hides the private key text and divider, and showEmptyKeys shows them again.
            // showPrivateKeyMenu reads privateKeyMaterial's visibility to choose between Reveal
            // and Conceal.
            val transition = AutoTransition()
            transition.setOrdering(TransitionSet.ORDERING_TOGETHER)

            TransitionManager.beginDelayedTransition(requireBinding().mainContainer, transition)
            val constraintSet = ConstraintSet()
            constraintSet.clone(requireBinding().privateKeyItemLayout)
            constraintSet.setVisibility(
                requireBinding().privateKeyMaterial.id,
                View.GONE
            )

            constraintSet.setVisibility(
                requireBinding().privateKeyDivider.id,
                View.GONE
            )
            constraintSet.applyTo(requireBinding().privateKeyItemLayout)
        }
    }

    override fun showEmptyKeys() {
        whenStarted {
            // Reverses concealPrivateKey, animating the private key text and divider back into
            // view.
            val transition = AutoTransition()
            transition.setOrdering(TransitionSet.ORDERING_TOGETHER)

            TransitionManager.beginDelayedTransition(requireBinding().mainContainer, transition)
            val constraintSet = ConstraintSet()
            constraintSet.clone(requireBinding().privateKeyItemLayout)
            constraintSet.setVisibility(
                requireBinding().privateKeyMaterial.id,
                View.VISIBLE
            )

            constraintSet.setVisibility(
                requireBinding().privateKeyDivider.id,
                View.VISIBLE
            )
            constraintSet.applyTo(requireBinding().privateKeyItemLayout)
        }
    }

    override fun showDescription(privateKey: String) {
        whenStarted {
            requireBinding().privateKeyMaterial.text = privateKey
        }
    }

    override fun setSelectAllEnabled(enabled: Boolean) {
        whenStarted {
            requireBinding().sshKeyPanel.visibility = if (enabled) View.VISIBLE else View.GONE
        }
    }

    override fun showKeyCopied(keyId: Long?) {
        whenStarted {
            requireBinding().vaultSelector.selectVault(keyId)
        }
    }

    override fun showDeleteConfirm() {
        whenStarted {
            // Shows a short snackbar with the text saying the public key could not be saved to a
            // file.
            SnackbarBuilder.SnackbarFactory
                .make(
                    requireContext(), requireBinding().root, R.string.public_key_save_to_file_failed, Snackbar.LENGTH_SHORT
                )
                .show()
        }
    }

    override fun clearFields() {
        whenStarted {
            // Shows a short snackbar with the text saying the public key was saved to a file.
            SnackbarBuilder.SnackbarFactory
                .make(
                    requireContext(), requireBinding().root, R.string.public_key_saved_to_file_successfully,
                    Snackbar.LENGTH_SHORT
                )
                .show()
        }
    }

    override fun showKeyFile(privateKey: String, isVisible: Boolean) {
        whenStarted {
            // Sets the text even when the block is then hidden, so a later setEncrypted(true)
            // shows whatever was written last.
            requireBinding().privateKeyMaterial.text = privateKey
            requireBinding().privateKeyItemLayout.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    override fun setActionsEnabled(enabled: Boolean) {
        whenStarted {
            // Shows or hides the whole attached-hosts panel, header included.
            requireBinding().attachedToPanel.visibility = if (enabled) View.VISIBLE else View.GONE
        }
    }

    override fun showSuccess() {
        whenStarted {
            // Public key menu: Reveal is offered while the one-line view is visible, and Conceal
            // while the full view is shown after dismissDialog.
            val isPublicKeyVisible = requireBinding().sshPublicKeyValue.visibility == View.VISIBLE
            val popup = PopupMenu(
                requireContext(), requireBinding().publicKeyOptions, Gravity.TOP or Gravity.END
            )
            popup.menuInflater
                .inflate(R.menu.keychain_public_key_context_menu, popup.menu)
            popup.menu.findItem(R.id.reveal).isVisible = isPublicKeyVisible
            popup.menu.findItem(R.id.conceal).isVisible = !isPublicKeyVisible
            popup.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.conceal -> {
                        presenter.onConcealPublicKey()
                    }

                    R.id.reveal -> {
                        presenter.onRevealPublicKey()
                    }
                }
                true
            }
            popup.show()
        }
    }

    override fun setKeyLoaded(keyId: Long?, isLoaded: Boolean) {
        whenStarted {
            // Sets the selector's visibility and its selected vault together.
            requireBinding().vaultSelector.visibility = if (isLoaded) View.VISIBLE else View.GONE
            requireBinding().vaultSelector.selectVault(keyId)
        }
    }

    override fun showKeyList() {
        whenStarted {
            // Calls dismissProgress on the most recent vault sheet; it does nothing if
            // openVaultSelector never ran.
            bottomSheet?.dismissProgress()
        }
    }

    override fun setToggles(isLocalGroup: Boolean, isRemoteGroup: Boolean) {
        // Installs every listener and observer on the form, so until the presenter calls this,
        // taps on the screen's buttons do nothing. isLocalGroup controls the private key options,
        // passphrase editing, the validate button and the title field, while isRemoteGroup only
        // controls the certificate upgrade badge.
        whenStarted {
            setupActionBar()
            setupPublicKeyLayout()
            setupPrivateKeyOptions(isLocalGroup)
            setupCertificateOptions()
            setupCertificateAddButton(isRemoteGroup)
            setupCertificateLayout()
            setupAccessibilityDelegate()
            setupPassphraseOptions()
            setupValidatePassphraseButton(isLocalGroup)
            setupExportPublicKeyButton()
            setKeyNameEditable(isLocalGroup)
            setupKeyList()
            setupTitleInput()
            setupPassphraseInput(isLocalGroup)
            observePrivateKeyPasteResult()
            observeCertificatePasteResult()
            observeHostSelectorResult()
        }
    }

    override fun setPassphraseRequired(sshKey: Boolean) {
        whenStarted {
            // More-actions menu from the action bar. Delete is hidden unless sshKey is true. "Send
            // public key" copies exportPublicKeyButton's visibility at this moment, so it follows
            // the latest showPublicKey or setLoadingVisible.
            val menuPopup = PopupMenu(
                requireContext(), requireBinding().actionBar.actionBarMoreButton, Gravity.BOTTOM or Gravity.END
            )

            menuPopup.menuInflater.inflate(R.menu.ssh_key_edit_more_actions, menuPopup.menu)
            if (!sshKey) {
                menuPopup.menu.findItem(R.id.delete).isVisible = false
            }
            menuPopup.menu.findItem(R.id.send_public_key).isVisible = requireBinding().exportPublicKeyButton.isVisible

            menuPopup.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.delete -> {
                        presenter.onDeleteClicked()
                    }

                    R.id.send_public_key -> {
                        presenter.onShareKeyClicked()
                    }
                }
                true
            }
            menuPopup.show()
        }
    }

    override fun setOptionsVisible(visible: Boolean, needsUpgrade: Boolean) {
        whenStarted {
            // When needsUpgrade is true, the upgrade icon gets its click handler and the
            // certificate icon and texts take the disabled tint. A later call with false only
            // hides the icon; the colours and the handler from the earlier call stay as they were.
            requireBinding().sshCertificatePanel.visibility = if (visible) View.VISIBLE else View.GONE
            requireBinding().certificateUpgradeIcon.visibility = if (needsUpgrade) View.VISIBLE else View.GONE

            if (needsUpgrade) {
                requireBinding().certificateUpgradeIcon.setOnClickListener {
                    presenter.onCertificateUpgradeClicked()
                }
                val editorIconColor = ContextCompat
                    .getColor(requireContext(), R.color.disabled_certificate_item_tint)
                val certificateLabelColor = ColorStateList.valueOf(editorIconColor)
                requireBinding().certificateIcon.backgroundTintList = certificateLabelColor
                requireBinding().certificateLabelReadonly.setTextColor(editorIconColor)
                requireBinding().certificateInfo.setTextColor(editorIconColor)
                requireBinding().certificateMaterial.setTextColor(editorIconColor)
            }
        }
    }

    override fun showPrivateKey(placeholder: String) {
        whenStarted {
            // The placeholder appears in the title field only while that field is empty.
            requireBinding().inputLayoutForTitleOfPublicKey.placeholderText = placeholder
        }
    }

    override fun showKeyType(sshKeyType: KeyType) {
        whenStarted {
            // Shows the key type's toString text in the certificate info line.
            requireBinding().certificateInfo.text = sshKeyType.toString()
        }
    }

    override fun hideKeyboard() {
        whenStarted {
            // Acts only if some view in the activity holds focus. Clearing focus also fires that
            // view's focus listener, so on the passphrase field it masks the text again.
            val view = requireActivity().currentFocus
            if (view != null) {
                KeyboardUtils.hideKeyboard(activity, view)
                view.clearFocus()
            }
        }
    }

    override fun showKeyModel(sshKeyDBModel: SshKeyDBModel) {
        whenStarted {
            // Writes the model's label into the title field. Once setToggles has run, this fires
            // the title watcher and so calls renameKey.
            requireBinding().editForTitleOfPublicKey.setText(sshKeyDBModel.label)
        }
    }

    override fun showKeysList() {
        whenStarted {
            // Expands the certificate text and divider and makes the text selectable in a
            // monospace face; hideProgress collapses them again.
            val transition = AutoTransition()
            transition.setOrdering(TransitionSet.ORDERING_TOGETHER)
            TransitionManager.beginDelayedTransition(requireBinding().mainContainer, transition)

            val constraintSet = ConstraintSet()
            constraintSet.clone(requireBinding().sshCertificatePanel)
            constraintSet.setVisibility(
                requireBinding().certificateMaterial.id, View.VISIBLE
            )
            constraintSet.setVisibility(
                requireBinding().certificateDivider.id, View.VISIBLE
            )
            constraintSet.applyTo(requireBinding().sshCertificatePanel)

            requireBinding().certificateMaterial.setTextIsSelectable(true)
            requireBinding().certificateMaterial.typeface = loadMonoTypeface()
        }
    }

    override fun showTag(passphrase: String) {
        whenStarted {
            // Sets both passphrase views. Writing editForPassphrase fires its watcher, so the
            // presenter receives onPassphraseEdited with the same value.
            requireBinding().passphraseReadonlyValue.setText(passphrase)
            requireBinding().editForPassphrase.setText(passphrase)
        }
    }

    override fun showAddSshKeySheet() {
        whenStarted {
            // Shown with a fixed tag, and its callback receives both the sheet and this fragment.
            val sheet = KeyGenerateDialog(true)
            sheet.setCallback(SshKeyGenerateCallback(sheet, this@SshKeyEditorScreen))
            sheet.show(parentFragmentManager, "AddSshKeyModalActionBottomSheet")
        }
    }

    override fun showAddCertificateSheet() {
        whenStarted {
            // Same pattern as showAddSshKeySheet, with the certificate sheet and its own fixed
            // tag.
            val sheet = SimpleActionsDialog()
            sheet.setCallback(SimpleActionsCallback(sheet, this@SshKeyEditorScreen))
            sheet.show(parentFragmentManager, "AddSshCertificateModalActionBottomSheet")
        }
    }

    /**
     * Dismissing the sheet, and the rate-us callback below it, need no action on this screen.
     */
    override fun onDismiss() { }

    override fun onRateUs() { }
    //endregion

    override fun onConfirm() {
        // Confirming in the vault sheet asks the presenter to change the key's vault.
        whenStarted {
            presenter.onChangeVaultClicked()
        }
    }

    override fun onCancel() { }

    override fun onItemClick(position: Int, item: ActionCallback) { }

    /**
     * Returning false leaves long presses, and the drop below, unhandled.
     */
    override fun onItemLongPress(position: Int, item: ActionCallback): Boolean {
        return false
    }

    override fun onItemDropped(position: Int, point: Point, item: ActionCallback): Boolean {
        return false
    }

    override fun onMessageShown(vaultFlowData: MoveDialogParams) {
        // Forwarded through whenCreated instead of the whenStarted used by the view callbacks.
        whenCreated {
            presenter.onVaultFlowData(vaultFlowData)
        }
    }

    private fun setupActionBar() {
        // Forces the more button visible every time it runs; setFingerprintVisible can hide it
        // again afterwards.
        requireBinding().actionBar.actionBarTitle.text = getString(R.string.edit_key_title)
        requireBinding().actionBar.actionBarBackButton.setOnClickListener { presenter.onCloseClicked() }
        requireBinding().actionBar.actionBarMoreButton.visibility = View.VISIBLE
        requireBinding().actionBar.actionBarMoreButton.setOnClickListener {
            presenter.onMoreOptionsClicked()
        }
        requireBinding().actionBar.actionBarSaveButton.setOnClickListener {
            presenter.saveKeyAndSync()
        }
    }

    private fun loadMonoTypeface(): Typeface? {
        // Always returns the platform monospace face; despite the nullable return type, it never
        // returns null here.
        return Typeface.MONOSPACE
    }

    private fun setupPassphraseInput(enabled: Boolean) {
        // When the group is not local, the field is disabled and has no keyboard. The watcher and
        // focus listener are still installed, so setText calls from the presenter still report
        // back to it.
        if (!enabled) {
            requireBinding().editForPassphrase.isEnabled = false
            requireBinding().editForPassphrase.inputType = InputType.TYPE_NULL
        }
        requireBinding().editForPassphrase.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) { }

                override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) { }

                override fun afterTextChanged(editable: Editable?) {
                    // Every change is reported, including text set by showTag and showRetry.
                    presenter.onPassphraseEdited(editable.toString())
                }
            }
        )
        // Plain text while the field has focus, so the user sees what they type; masked again once
        // focus leaves.
        requireBinding().editForPassphrase.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                requireBinding().editForPassphrase.transformationMethod = null
            } else {
                requireBinding().editForPassphrase.transformationMethod = PasswordTransformationMethod()
            }
        }
    }

    private fun setupValidatePassphraseButton(isLocalGroup: Boolean) {
        // Hidden for groups that are not local, though the click listener is installed either way.
        if (!isLocalGroup) {
            requireBinding().validatePassphraseButton.visibility = View.GONE
        }
        requireBinding().validatePassphraseButton.setOnClickListener { presenter.pollKeyGeneration() }
    }

    private fun setupTitleInput() {
        requireBinding().editForTitleOfPublicKey.addTextChangedListener(
            object : TextWatcher {
                override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) { }
                override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) { }
                override fun afterTextChanged(editable: Editable?) {
                    // A null Editable is sent as an empty name.
                    presenter.renameKey(editable?.toString().orEmpty())
                }
            }
        )
    }

    private fun setupCertificateOptions() {
        ViewOutlines.setCircleOutline(requireBinding().certificateOptions)
        // The presenter decides what happens next; setImportOptions is what builds the certificate
        // menu anchored here.
        requireBinding().certificateOptions.setOnClickListener { presenter.onKeyActionsClicked() }
    }

    private fun setupKeyList() {
        // Each call replaces the adapter and layout manager on the same list.
        requireBinding().attachedList.adapter = adapter
        requireBinding().attachedList.layoutManager = LinearLayoutManager(requireContext())
        LoaderHelper().attach(requireActivity(), requireBinding().attachedList)
        // Whether the list is open is read from attachedList's visibility. The click only asks the
        // presenter to collapse or expand; setPublicKeyVisible is what actually shows or hides the
        // list.
        requireBinding().attachedToPanel.setOnClickListener { _ ->
            if (requireBinding().attachedList.isVisible)
                presenter.onCollapseAttachedList()
            else
                presenter.onExpandAttachedList()
        }
    }

    private fun setupCertificateLayout() {
        requireBinding().addPrivateKeyButton.setOnClickListener { presenter.onAddKeyClicked() }
    }

    private fun setupCertificateAddButton(enabled: Boolean) {
        requireBinding().addCertificateButton.setOnClickListener {
            // A tap says whether the key has a certificate now (showTitle puts its text here).
            presenter.onAddCertificateClicked(requireBinding().certificateMaterial.text.isNotEmpty())
        }
        // The badge on the add-certificate button shows only when setToggles passed true for
        // isRemoteGroup.
        requireBinding().addCertificateUpgradeIcon.visibility = if (enabled) View.VISIBLE else View.GONE

        ViewOutlines.setRoundedOutline(requireBinding().addCertificateButton,
            resources.getDimension(R.dimen.materialButtonCornerRadius))
    }

    private fun setupAccessibilityDelegate() {
        // Keeps the passphrase content from being announced by accessibility services
        requireBinding().editForPassphrase.setAccessibilityDelegate(object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.isPassword = true
            }
        })
    }

    private fun setupPassphraseOptions() {
        ViewOutlines.setCircleOutline(requireBinding().passphraseReadonlyOptions)
        requireBinding().passphraseReadonlyOptions.setOnClickListener { presenter.onPassphraseOptionsClicked() }
    }

    private fun setupPublicKeyLayout() {
        ViewOutlines.setRoundedOutline(requireBinding().publicKeyLayout,
            resources.getDimension(R.dimen.materialButtonCornerRadius))
        // A tap on the block and a tap on its options button are separate presenter events.
        requireBinding().publicKeyLayout.setOnClickListener { presenter.onShowPublicKeyClicked() }

        ViewOutlines.setCircleOutline(requireBinding().publicKeyOptions)
        requireBinding().publicKeyOptions.setOnClickListener { presenter.onPublicKeyOptionsClicked() }
    }

    private fun setupExportPublicKeyButton() {
        requireBinding().exportPublicKeyButton.setOnClickListener { presenter.onExportPublicKeyClicked() }
    }

    private fun observeHostSelectorResult() {
        // Listens on this fragment's own back stack entry under a fixed key. If there is no
        // current entry, nothing is observed.
        val savedStateHandle = findNavController().currentBackStackEntry?.savedStateHandle ?: return

        savedStateHandle
            .getLiveData<Long>("SSH_KEY_HOST_SELECTOR_SCREEN_RESULT_HOST_ID")
            .observe(viewLifecycleOwner) { selectedHostId ->
                presenter.onHostSelected(selectedHostId)
                // Removing the entry after handling stops LiveData from delivering the same id
                // again to a new observer, for example when the view is recreated and setToggles
                // runs again.
                savedStateHandle.remove<Long>("SSH_KEY_HOST_SELECTOR_SCREEN_RESULT_HOST_ID")
            }
    }

    private fun observePrivateKeyPasteResult() {
        val savedStateHandle = findNavController().currentBackStackEntry?.savedStateHandle ?: return

        savedStateHandle
            .getLiveData<SshPrivateKeyPasteScreen.PastePrivateKeyResultData>("SSH_PRIVATE_KEY_PASTE_SCREEN_RESULT_KEY")
            .observe(viewLifecycleOwner) { resultData ->
                presenter.onPrivateKeyPasted(resultData)
                // Cleared after delivery, like the host id, so one paste is handled only once.
                savedStateHandle.remove<SshPrivateKeyPasteScreen.PastePrivateKeyResultData>(
                    "SSH_PRIVATE_KEY_PASTE_SCREEN_RESULT_KEY"
                )
            }

        // The cancel signal carries no payload; its arrival alone triggers onCancelRequested, and
        // its removal keeps it from firing again.
        savedStateHandle
            .getLiveData<Any>("SSH_PRIVATE_KEY_PASTE_SCREEN_RESULT_CANCEL")
            .observe(
                viewLifecycleOwner,
                Observer {
                    presenter.onCancelRequested()
                    savedStateHandle.remove<Any>("SSH_PRIVATE_KEY_PASTE_SCREEN_RESULT_CANCEL")
                }
            )
    }

    private fun observeCertificatePasteResult() {
        val savedStateHandle = findNavController().currentBackStackEntry?.savedStateHandle ?: return

        savedStateHandle
            .getLiveData<CertificatePasteScreen.PasteCertificateResultData>("CERTIFICATE_PASTE_SCREEN_RESULT_KEY")
            .observe(viewLifecycleOwner) { resultData ->
                presenter.onCertificatePasted(resultData)
                savedStateHandle.remove<CertificatePasteScreen.PasteCertificateResultData>(
                    "CERTIFICATE_PASTE_SCREEN_RESULT_KEY"
                )
            }

        savedStateHandle
            .getLiveData<Any>("CERTIFICATE_PASTE_SCREEN_RESULT_CANCEL")
            .observe(
                viewLifecycleOwner,
                Observer {
                    // A cancelled certificate paste asks the presenter to refresh, unlike the
                    // private key paste, whose cancel goes to onCancelRequested.
                    presenter.onRefreshRequested()
                    savedStateHandle.remove<Any>("CERTIFICATE_PASTE_SCREEN_RESULT_CANCEL")
                }
            )
    }

    private fun setupPrivateKeyOptions(needToShow: Boolean) {
        // When hidden, the options button gets no outline and no click listener.
        if (needToShow) {
            ViewOutlines.setCircleOutline(requireBinding().privateKeyOptions)
            requireBinding().privateKeyOptions.setOnClickListener {
                presenter.onPrivateKeyOptionsClicked()
            }
        } else {
            requireBinding().privateKeyOptions.visibility = View.GONE
        }
    }

    private fun readEncryptedWithIdExtra(): Long? {
        // -1024 is the default for a missing extra and is mapped to null: no extra gives null, and
        // an extra of 42 gives 42. A stored id of -1024 also reads as null.
        val vaultId = requireActivity()
            .intent
            .getLongExtra("current_encrypted_with", -1024L)

        return if (vaultId == -1024L) {
            null
        } else {
            vaultId
        }
    }

    // Written from the presenter's calls: a key or certificate text it refuses opens the paste
    // screen holding it; the add sheets' paste rows open it empty.
    override fun showKeyTypeError(error: String) {
        whenStarted { navigateToPastePrivateKeyDialog(error) }
    }

    override fun showPassphraseError(text: String) {
        whenStarted { navigateToPasteCertificateDialog(text) }
    }

    override fun openPrivateKeyPaste() {
        whenStarted { navigateToPastePrivateKeyDialog("") }
    }

    override fun openCertificatePaste() {
        whenStarted { navigateToPasteCertificateDialog("") }
    }

    /**
     * Throws IllegalStateException, with no message, when called before onCreateView or after
     * onDestroyView.
     */
    internal fun requireBinding(): EditSshKeyBinding =
        binding ?: throw IllegalStateException()
}
