/*
 * Renders an SSH key editing screen whose state is driven by EditBiometricSshKeyPresenter, with
 * Moxy connecting the two. The presenter calls the view methods below, and each one wraps its UI
 * work in launchInLifecycle(this). User clicks, menu picks, text edits and back presses are passed
 * straight back to presenter methods. The view binding exists only between onCreateView and
 * onDestroyView, and requireBinding throws outside that window. Results come back by two routes:
 * launchers registered in onCreate for started activities, and back-stack savedStateHandle keys
 * for screens reached through navigation.
 */
package com.server.auditor.ssh.client.fragments.sshkeys

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Outline
import android.graphics.Point
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.AutoTransition
import androidx.transition.ChangeTransform
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.views.biometrickeys.BiometricKeyEditorView
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.keymanager.CertificatePasteScreen
import com.server.auditor.ssh.client.keymanager.SshKeyChooserActivity
import com.server.auditor.ssh.client.navigation.sshkey.EditKeyData
import com.server.auditor.ssh.client.onboarding.OnboardingActivity
import com.server.auditor.ssh.client.presenters.biometrickeys.EditBiometricSshKeyPresenter
import app.ui.binding.EditBiometricSshKeyBinding
import app.dialogs.DialogFactory
import app.lifecycle.launchInLifecycle
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import app.groups.ActionCallback
import app.groups.ItemInteractListener
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import navargs.BiometricKeyEditorScreenArgs
import app.talmelio.ui.LoaderHelper
import app.identity.dialogs.SimpleActionsDialog
import alerts.AlertDialogBuilder
import app.groups.ListItem
import app.identity.dialogs.HostSelectAdapter
import app.ui.ViewOutlines

class BiometricKeyEditorScreen : MvpAppCompatFragment(), BiometricKeyEditorView, ItemInteractListener {

    /**
     * Navigation arguments for this destination; only sshKeyData is read, and only when the
     * presenter is built.
     */
    private val args: BiometricKeyEditorScreenArgs by navArgs()
    /**
     * The factory runs when the delegate first builds the presenter. It needs the host activity at
     * that point, because it reads the "is_from_key_picker" boolean extra from the activity's
     * intent, which falls back to false when the extra is absent.
     */
    internal val presenter: EditBiometricSshKeyPresenter by moxyPresenter {
        EditBiometricSshKeyPresenter(args.sshKeyData, requireActivity().intent.getBooleanExtra("is_from_key_picker", false))
    }

    /**
     * Holds the inflated views. It is set in onCreateView and cleared in onDestroyView, so it is
     * non-null only while the fragment has a view.
     */
    private var binding: EditBiometricSshKeyBinding? = null
    /**
     * Returns the platform monospace face. Both public key text views and the certificate text use
     * it, so the key material lines up column by column.
     */
    private fun getMonoTypefaceInstance(): Typeface? =
        Typeface.MONOSPACE
    /**
     * Throws IllegalStateException with no message if the binding is null. Any deferred callback
     * that reaches it before onCreateView or after onDestroyView fails here.
     */
    internal val requireBinding get() = binding ?: throw IllegalStateException()
    /**
     * Built once per fragment instance, so it outlives individual views and setupList attaches it
     * again to each new RecyclerView. showKeys refills its list in place, and its trailing lambda
     * forwards to presenter.showLoading().
     */
    private val listAdapter: HostSelectAdapter = HostSelectAdapter(ArrayList(), this) {
        presenter.showLoading()
    }

    /**
     * Registered in onCreate because the Activity Result API needs registration before the
     * fragment is started. hideRename launches it.
     */
    private var importLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Launched by showKeyPair with a create-document intent, and its result reaches
     * handleSaveFileUriResult.
     */
    internal var saveFileLauncher: ActivityResultLauncher<Intent>? = null

    private var backCallback: OnBackPressedCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The picked key data travels back from SshKeyChooserActivity through this callback.
        importLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleImportResult(result)
        }
        saveFileLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleSaveFileUriResult(result)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without the container, so the binding is not attached to a parent here. The
        // fragment framework adds the returned root view itself.
        binding = EditBiometricSshKeyBinding.inflate(inflater)
        return requireBinding.rootView
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is bound to this fragment as lifecycle owner. A system back press therefore
        // goes to presenter.showLoadError() instead of the default pop, which is the same call the
        // action bar back button makes.
        backCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.showLoadError()
        }
        // Keeps the callback intercepting back presses for as long as the fragment stays attached.
        backCallback?.isEnabled = true
    }

    override fun onDetach() {
        // Removing the callback on detach stops a fragment that has left its activity from still
        // capturing back presses there.
        backCallback?.remove()
        super.onDetach()
    }

    override fun onDestroyView() {
        // Drops the view references. From here on, requireBinding throws until a new view is
        // created.
        binding = null
        super.onDestroyView()
    }

    /**
     * Shows the dialog from deleteAttachedKeyDialog(). OK dismisses it and calls
     * presenter.refreshIdentity(), and Cancel only dismisses it.
     */
    override fun showBiometricError() {
        launchInLifecycle(this) {
            DialogFactory(AlertDialogBuilder(requireActivity()))
                .deleteAttachedKeyDialog().apply {
                    setPositiveButton(R.string.ok) { dialog, _ ->
                        dialog.dismiss()
                        presenter.refreshIdentity()
                    }
                    setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                    show()
                }
        }
    }

    /**
     * Works the same way as showBiometricError but builds its dialog with deleteKeyDialog(). OK
     * dismisses and then asks the presenter to refresh.
     */
    override fun showDeleteKeyDialog() {
        launchInLifecycle(this) {
            DialogFactory(AlertDialogBuilder(requireActivity()))
                .deleteKeyDialog().apply {
                    setPositiveButton(R.string.ok) { dialog, _ ->
                        dialog.dismiss()
                        presenter.refreshIdentity()
                    }
                    setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                    show()
                }
        }
    }

    /**
     * Expands or collapses the attached-hosts list and turns the toggle arrow at the same time.
     * For example, enabled = true shows attachedList and sets the toggle's rotation to 180, while
     * false hides the list and sets it back to 0.
     */
    override fun setNotificationEnabled(enabled: Boolean) {
        launchInLifecycle(this) {
            // ChangeTransform is added to the auto transition so the rotation change animates too,
            // not only the bounds and fades. ORDERING_TOGETHER runs every part at once.
            val transition = AutoTransition().apply {
                setOrdering(TransitionSet.ORDERING_TOGETHER)
                setInterpolator(AccelerateDecelerateInterpolator())
                addTransition(ChangeTransform())
            }

            // Places the pivot at the toggle's centre so it spins in place. The halves use integer
            // division, so a 49 px wide view gets pivotX 24.
            requireBinding.attachedToExpandToggle.apply {
                pivotX = (width / 2).toFloat()
                pivotY = (height / 2).toFloat()
            }

            // This must run before the ConstraintSet is applied, because the transition records
            // the starting state here and animates to whatever state is applied next.
            TransitionManager.beginDelayedTransition(requireBinding.nestedLayout, transition)

            // clone copies the panel's current constraints, so only the list visibility and the
            // toggle rotation change when applyTo writes them back.
            ConstraintSet().apply {
                clone(requireBinding.attachedToPanel)
                setVisibility(requireBinding.attachedList.id, if (enabled) View.VISIBLE else View.GONE)
                setRotation(
                    requireBinding.attachedToExpandToggle.id,
                    if (enabled) 180f else 0f
                )
            }.applyTo(requireBinding.attachedToPanel)
        }
    }

    /**
     * Replaces the adapter's whole list with the presenter's items. An empty list clears it, and
     * the full notifyDataSetChanged redraws every row because no diff is computed.
     */
    override fun showKeys(containers: MutableList<ListItem>) {
        launchInLifecycle(this) {
            listAdapter.containers.apply {
                clear()
                addAll(containers)
            }
            listAdapter.notifyDataSetChanged()
        }
    }

    override fun setBiometricEnabled(enabled: Boolean) {
        launchInLifecycle(this) {
            requireBinding.attachedToPanel.visibility = if (enabled) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * Only RESULT_OK is handled. On API 33 and later the typed getParcelableExtra overload is
     * used, and older releases use the untyped one. A missing intent or a missing "sshKeyData"
     * extra sends null to loadCertificateFromData.
     */
    private fun handleImportResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            @Suppress("DEPRECATION")
            val sshKeyData: EditKeyData? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                result.data?.getParcelableExtra("sshKeyData", EditKeyData::class.java)
            } else {
                result.data?.getParcelableExtra("sshKeyData")
            }
            presenter.loadCertificateFromData(sshKeyData)
        }
    }

    /**
     * Forwards the document URI only when the result is OK and carries data. A cancelled picker or
     * a missing URI is ignored.
     */
    private fun handleSaveFileUriResult(result: ActivityResult?) {
        if (result != null && result.resultCode == Activity.RESULT_OK) {
            result.data?.data?.let { uri -> presenter.importCertificateFromUri(uri) }
        }
    }

    /**
     * Wires the action bar: Save goes to saveKey, the now-visible more button goes to
     * showIdentityEmpty, and back goes to showLoadError.
     */
    private fun setupActionBar() {
        requireBinding.actionBar.actionBarTitle.text = getString(R.string.edit_biometric_ssh_key_screen_title)
        requireBinding.actionBar.actionBarSaveButton.setOnClickListener { presenter.saveKey() }
        requireBinding.actionBar.actionBarMoreButton.visibility = View.VISIBLE
        requireBinding.actionBar.actionBarMoreButton.setOnClickListener { presenter.showIdentityEmpty() }
        requireBinding.actionBar.actionBarBackButton.setOnClickListener { presenter.showLoadError() }
    }

    /**
     * This is the single place where the screen's listeners, list and result observers are set up,
     * so it has to run after the view exists. setKeyTitle attaches a new TextWatcher on every
     * call, so repeated calls add one watcher each time.
     */
    override fun showKeyDetails(alias: String, publicKey: String, generatedOn: String, upgrade: Boolean) {
        launchInLifecycle(this) {
            setupActionBar()
            setKeyTitle(alias)
            showGeneratedOn(generatedOn)
            setPublicKey(publicKey)
            setupCertificateButton(upgrade)
            setupList()
            observeCertificateResult()
            observeHostSelectorResult()
        }
    }

    /**
     * Returns the id to the calling activity under "new_ssh_key_id" with RESULT_OK and then
     * finishes that activity. If the fragment has no activity, both calls are skipped.
     */
    override fun showKeyIdDeleted(id: Long) {
        launchInLifecycle(this) {
            val resultIntent = Intent().apply {
                putExtra("new_ssh_key_id", id)
            }
            activity?.setResult(Activity.RESULT_OK, resultIntent)
            activity?.finish()
        }
    }

    /**
     * Switches to the full public key view. Both views already hold the same text from
     * setPublicKey, so only their visibility changes, with an animation.
     */
    override fun showNoBiometricSupport() {
        launchInLifecycle(this) {
            TransitionManager.beginDelayedTransition(
                requireBinding.nestedLayout,
                AutoTransition().apply { setOrdering(TransitionSet.ORDERING_TOGETHER) }
            )
            ConstraintSet().apply {
                clone(requireBinding.publicKeyLayout)
                setVisibility(requireBinding.sshPublicKeyValueLong.id, View.VISIBLE)
                setVisibility(requireBinding.sshPublicKeyValue.id, View.GONE)
            }.applyTo(requireBinding.publicKeyLayout)
        }
    }

    /**
     * The reverse of showNoBiometricSupport: the ellipsized single view is shown and the long
     * selectable view is hidden.
     */
    override fun showShortPublicKey() {
        launchInLifecycle(this) {
            TransitionManager.beginDelayedTransition(
                requireBinding.nestedLayout,
                AutoTransition().apply { setOrdering(TransitionSet.ORDERING_TOGETHER) }
            )
            ConstraintSet().apply {
                clone(requireBinding.publicKeyLayout)
                setVisibility(requireBinding.sshPublicKeyValueLong.id, View.GONE)
                setVisibility(requireBinding.sshPublicKeyValue.id, View.VISIBLE)
            }.applyTo(requireBinding.publicKeyLayout)
        }
    }

    /**
     * The alias is set before the watcher is added, so the initial text does not reach
     * setLabelOrDefault. After that, each edit sends the full current text, and a null Editable is
     * sent as an empty string.
     */
    private fun setKeyTitle(alias: String) {
        requireBinding.keyTitleEdit.setText(alias)
        requireBinding.keyTitleEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                presenter.setLabelOrDefault(s?.toString() ?: "")
            }
        })
    }

    /**
     * Tapping the time text calls setEditEnabled with whether disclaimerGroup is currently
     * visible, and setKeyGenerated controls that visibility.
     */
    private fun showGeneratedOn(generatedOn: String) {
        requireBinding.privateKeyItemLayout.visibility = View.VISIBLE
        requireBinding.privateKeyItemTime.setOnClickListener {
            presenter.setEditEnabled(requireBinding.disclaimerGroup.visibility == View.VISIBLE)
        }
        // generatedOn has to match "yyyy-MM-dd HH:mm:ss". It is parsed and then reformatted as a
        // medium-length English date, so the time of day is dropped. Locale.ENGLISH keeps month
        // names the same on every device locale.
        val timeStamp = DateFormat.getDateInstance(
            DateFormat.MEDIUM,
            Locale.ENGLISH
        ).format(
            SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss",
                Locale.ENGLISH
            )
                .parse(generatedOn) ?: Date()
        )
        requireBinding.privateKeyItemTime.text = getString(R.string.edit_biometric_key_generated_on, timeStamp)
    }

    /**
     * Connects the retained adapter to the new RecyclerView with a vertical linear layout and
     * attaches LoaderHelper to it. The panel and the toggle share one click path, because a panel
     * click simply triggers the toggle's click.
     */
    private fun setupList() {
        requireBinding.attachedList.adapter = listAdapter
        requireBinding.attachedList.layoutManager = LinearLayoutManager(requireContext())
        LoaderHelper().attach(requireActivity(), requireBinding.attachedList)
        requireBinding.attachedToPanel.setOnClickListener {
            requireBinding.attachedToExpandToggle.callOnClick()
        }
        // The toggle decides from the list's current visibility: a visible list calls
        // hideProgress, and a hidden one calls showProgress.
        requireBinding.attachedToExpandToggle.setOnClickListener {
            if (requireBinding.attachedList.visibility == View.VISIBLE) {
                presenter.hideProgress()
            } else {
                presenter.showProgress()
            }
        }
    }

    /**
     * Puts the same key text into both public key views and wires the options button (menu), the
     * whole key block (copy) and the export button (showCertificateInput).
     */
    private fun setPublicKey(publicKey: String) {
        requireBinding.sshPublicKeyValueLong.text = publicKey
        requireBinding.sshPublicKeyValue.text = publicKey
        requireBinding.publicKeyOptions.setOnClickListener {
            presenter.showPublicKeyMenu()
        }
        // Clips the options button to a circle
        requireBinding.publicKeyOptions.outlineProvider = object : ViewOutlineProvider() {
            // The oval is computed from the view's current size each time the outline is
            // requested, so it follows later resizes.
            override fun getOutline(view: View, outline: Outline) {
                outline.setOval(0, 0, view.width, view.height)
            }
        }
        // Without clipToOutline the outline would only shape the shadow and would not clip the
        // button's drawing.
        requireBinding.publicKeyOptions.clipToOutline = true
        ViewOutlines.setRoundedOutline(requireBinding.publicKeyLayout, resources.getDimension(R.dimen.materialButtonCornerRadius))
        requireBinding.publicKeyLayout.setOnClickListener {
            presenter.copyPublicKey()
        }
        requireBinding.exportPublicKeyButton.visibility = View.VISIBLE
        requireBinding.exportPublicKeyButton.setOnClickListener {
            presenter.showCertificateInput()
        }

        val typeface = getMonoTypefaceInstance()
        // The long view can be selected for partial copying. The short view is not selectable and
        // truncates with an ellipsis at the end.
        requireBinding.sshPublicKeyValueLong.setTextIsSelectable(true)
        requireBinding.sshPublicKeyValueLong.typeface = typeface
        requireBinding.sshPublicKeyValue.setTextIsSelectable(false)
        requireBinding.sshPublicKeyValue.ellipsize = TextUtils.TruncateAt.END
        requireBinding.sshPublicKeyValue.typeface = typeface
    }

    /**
     * The add-certificate click passes the upgrade flag to the presenter, and the upgrade badge is
     * visible only when upgrade is true.
     */
    private fun setupCertificateButton(upgrade: Boolean) {
        requireBinding.addCertificateButton.setOnClickListener {
            presenter.onCertificateUpdated(upgrade)
        }
        requireBinding.addCertificateUpgradeIcon.visibility = when (upgrade) {
            true -> View.VISIBLE
            else -> View.GONE
        }
        ViewOutlines.setRoundedOutline(
            requireBinding.addCertificateButton, resources.getDimension(R.dimen.materialButtonCornerRadius)
        )
        // Clicking the certificate options button calls presenter.updateSaveButton().
        ViewOutlines.setCircleOutline(requireBinding.certificateOptions)
        requireBinding.certificateOptions.setOnClickListener {
            presenter.updateSaveButton()
        }
    }

    /**
     * Listens on the current back-stack entry's savedStateHandle for the paste screen's result.
     * The key is removed after handling so the same result is not delivered again when the
     * observer is re-registered. A null stored value throws because of the non-null assertion.
     */
    private fun observeCertificateResult() {
        NavHostFragment.findNavController(this).currentBackStackEntry?.savedStateHandle?.apply {
            getLiveData<CertificatePasteScreen.PasteCertificateResultData>("CERTIFICATE_PASTE_SCREEN_RESULT_KEY")
                .observe(viewLifecycleOwner) { resultData ->
                    presenter.onCertificatePasted(resultData!!)
                    remove<CertificatePasteScreen.PasteCertificateResultData>("CERTIFICATE_PASTE_SCREEN_RESULT_KEY")
                }
        }
    }

    /**
     * Same single-delivery pattern for the host id returned by the host selector. The id is passed
     * to linkIdentity, and a null value throws.
     */
    private fun observeHostSelectorResult() {
        NavHostFragment.findNavController(this).currentBackStackEntry?.savedStateHandle?.apply {
            getLiveData<Long>("SSH_KEY_HOST_SELECTOR_SCREEN_RESULT_HOST_ID").observe(viewLifecycleOwner) {
                presenter.linkIdentity(it!!)
                remove<Long>("SSH_KEY_HOST_SELECTOR_SCREEN_RESULT_HOST_ID")
            }
        }
    }

    /**
     * Ends the host activity with RESULT_CANCELED, so no key id goes back to the caller.
     */
    override fun closeScreen() {
        launchInLifecycle(this) {
            activity?.setResult(Activity.RESULT_CANCELED)
            activity?.finish()
        }
    }

    override fun showAddCertificateOptions() {
        launchInLifecycle(this) {
            // The sheet is shown first and then given a listener that holds both the sheet and
            // this fragment.
            SimpleActionsDialog().apply {
                show(parentFragmentManager, "AddSshCertificateModalActionBottomSheet")
                setCallback(CertificateSheetListener(this, this@BiometricKeyEditorScreen))
            }
        }
    }

    override fun copyCertificate(certificate: String) {
        launchInLifecycle(this) {
            // Puts the certificate on the primary clip under the label "certificate". If the
            // clipboard service is unavailable, nothing is copied.
            val clipboard = requireContext().getSystemService(ClipboardManager::class.java)
            clipboard?.setPrimaryClip(ClipData.newPlainText("certificate", certificate))
        }
    }

    override fun openCertificatePaste(isUpgradeRequired: Boolean, title: String, sshKeyId: Long?) {
        launchInLifecycle(this) {
            // Builds the navigation helper with an empty string and this fragment and invokes it
            // at once.
            NavigateToCertificateScreen("", this@BiometricKeyEditorScreen)()
        }
    }

    override fun showKeyRemoved() {
        launchInLifecycle(this) {
            OnboardingActivity.start(requireActivity(), 124)
        }
    }

    override fun hideRename() {
        launchInLifecycle(this) {
            // Opens SshKeyChooserActivity with ACTION_MAIN and "is_only_certificate" = true.
            // Launching through importLauncher makes its result reach handleImportResult, and a
            // null launcher means nothing is started.
            Intent(requireContext(), SshKeyChooserActivity::class.java)
                .apply {
                    action = Intent.ACTION_MAIN
                    putExtra("is_only_certificate", true)
                    importLauncher?.launch(this)
                }
        }
    }

    override fun selectIdentity(identityId: Long?) {
        launchInLifecycle(this) {
            // Passes the id through to the vault selector, and null is forwarded as is.
            requireBinding.vaultSelector.selectVault(identityId)
        }
    }

    override fun showBiometricPrompt() {
        launchInLifecycle(this) {
            // The popup is anchored to the action bar's more button. delete maps to showEditButton
            // and send_public_key to onSaveClicked, and every click returns true.
            PopupMenu(requireContext(), requireBinding.actionBar.actionBarMoreButton, Gravity.BOTTOM or Gravity.END).apply {
                menuInflater.inflate(R.menu.ssh_key_edit_more_actions, menu)
                setOnMenuItemClickListener { menuItem ->
                    when (menuItem.itemId) {
                        R.id.delete -> presenter.showEditButton()
                        R.id.send_public_key -> presenter.onSaveClicked()
                    }
                    true
                }
                show()
            }
        }
    }

    override fun setEditMode(hideReplace: Boolean) {
        launchInLifecycle(this) {
            // Builds the certificate context menu. Reveal and conceal are mutually exclusive based
            // on whether the certificate text is visible, and replace is hidden when hideReplace
            // is true. For example, visible text with hideReplace = false shows conceal, copy,
            // delete and replace.
            PopupMenu(requireContext(), requireBinding.certificateOptions, Gravity.TOP or Gravity.END).apply {
                menuInflater.inflate(R.menu.keychain_private_key_context_menu, menu)

                val isCertificateShown =
                    requireBinding.certificateMaterial.visibility == View.VISIBLE

                menu.findItem(R.id.reveal).isVisible = !isCertificateShown
                menu.findItem(R.id.conceal).isVisible = isCertificateShown
                menu.findItem(R.id.replace).isVisible = !hideReplace

                setOnMenuItemClickListener { menuItem ->
                    when (menuItem.itemId) {
                        R.id.conceal -> presenter.onConcealCertificateClick()
                        R.id.copy -> presenter.copyCertificateToClipboard()
                        R.id.delete -> presenter.clearCertificate()
                        R.id.replace -> presenter.onReplaceCertificateClick()
                        R.id.reveal -> presenter.onRevealCertificateClick()
                    }
                    true
                }
                show()
            }
        }
    }

    /**
     * Picks one of two background drawables for the certificate icon depending on the flag.
     */
    override fun setLoadingVisible(isUnknown: Boolean) {
        launchInLifecycle(this) {
            when (isUnknown) {
                true -> R.drawable.private_key_editor_unknown_icon_background
                else -> R.drawable.private_key_editor_icon_background
            }.also { icon ->
                requireBinding.certificateIcon.background = ContextCompat.getDrawable(
                    requireContext(),
                    icon
                )
            }
        }
    }

    override fun showGenerateKeyDialog() {
        launchInLifecycle(this) {
            // Navigates to the host selector with a null argument. The chosen host id comes back
            // through observeHostSelectorResult.
            val directions = SshKeyFragmentDirections.actionToSshKeyHostSelector(null)
            NavHostFragment.findNavController(this@BiometricKeyEditorScreen).navigate(directions)
        }
    }

    override fun setCertificate(certificate: String) {
        launchInLifecycle(this) {
            requireBinding.certificateMaterial.text = certificate
        }
    }

    /**
     * Toggles disclaimerGroup, and the time-text click in showGeneratedOn reads that visibility.
     */
    override fun setKeyGenerated(isVisible: Boolean) {
        launchInLifecycle(this) {
            TransitionManager.beginDelayedTransition(
                requireBinding.nestedLayout,
                AutoTransition().apply { setOrdering(TransitionSet.ORDERING_TOGETHER) }
            )
            ConstraintSet().apply {
                clone(requireBinding.privateKeyItemLayout)
                setVisibility(requireBinding.disclaimerGroup.id, if (isVisible) View.VISIBLE else View.GONE)
            }.applyTo(requireBinding.privateKeyItemLayout)
        }
    }

    override fun showKeyPair(title: String, publicKey: String) {
        launchInLifecycle(this) {
            // Asks the system document creator for a new file of any type, suggesting title as its
            // name. The chosen URI comes back to handleSaveFileUriResult.
            val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "*/*"
                putExtra(Intent.EXTRA_TITLE, title)
            }
            saveFileLauncher?.launch(intent)
        }
    }

    override fun showPublicKeyMenu() {
        launchInLifecycle(this) {
            PopupMenu(requireContext(), requireBinding.publicKeyOptions, Gravity.TOP or Gravity.END).apply {
                menuInflater.inflate(R.menu.keychain_public_key_context_menu, menu)

                // The menu follows whichever public key view is showing. With the short view
                // visible only reveal appears, and with the long view visible only conceal
                // appears.
                val isShortKeyShown =
                    requireBinding.sshPublicKeyValue.visibility == View.VISIBLE

                menu.findItem(R.id.reveal).isVisible = isShortKeyShown
                menu.findItem(R.id.conceal).isVisible = !isShortKeyShown

                setOnMenuItemClickListener { menuItem ->
                    when (menuItem.itemId) {
                        R.id.conceal -> presenter.onConcealPublicKeyClick()
                        R.id.reveal -> presenter.copyCertificate()
                    }
                    true
                }
                show()
            }
        }
    }

    /**
     * Sets the error on the title's input layout.
     */
    override fun showTitleRequiredError() {
        launchInLifecycle(this) {
            requireBinding.keyTitleLayout.error =
                getString(R.string.create_biometric_keys_required_field)
        }
    }

    override fun showTitleExistsError() {
        launchInLifecycle(this) {
            requireBinding.keyTitleLayout.error =
                getString(R.string.create_biometric_keys_already_existed)
        }
    }

    /**
     * Hides the certificate text and its divider inside the certificate panel with an animation,
     * leaving the rest of the panel in place.
     */
    override fun showLagView() {
        launchInLifecycle(this) {
            TransitionManager.beginDelayedTransition(
                requireBinding.nestedLayout,
                AutoTransition().apply { setOrdering(TransitionSet.ORDERING_TOGETHER) }
            )
            ConstraintSet().apply {
                clone(requireBinding.sshCertificatePanel)
                setVisibility(requireBinding.certificateMaterial.id, View.GONE)
                setVisibility(requireBinding.certificateDivider.id, View.GONE)
            }.applyTo(requireBinding.sshCertificatePanel)
        }
    }

    /**
     * The reverse of showLagView. The text is also made selectable and set in monospace when it is
     * shown.
     */
    override fun hideEmptyKeys() {
        launchInLifecycle(this) {
            TransitionManager.beginDelayedTransition(
                requireBinding.nestedLayout,
                AutoTransition().apply { setOrdering(TransitionSet.ORDERING_TOGETHER) }
            )
            ConstraintSet().apply {
                clone(requireBinding.sshCertificatePanel)
                setVisibility(requireBinding.certificateMaterial.id, View.VISIBLE)
                setVisibility(requireBinding.certificateDivider.id, View.VISIBLE)
            }.applyTo(requireBinding.sshCertificatePanel)
            requireBinding.certificateMaterial.setTextIsSelectable(true)
            requireBinding.certificateMaterial.typeface = getMonoTypefaceInstance()
        }
    }

    /**
     * Shows or hides the vault selector. Each time it is shown, its selection is reset to null.
     */
    override fun setSaveButtonEnabled(isVisible: Boolean) {
        launchInLifecycle(this) {
            requireBinding.vaultSelector.visibility = if (isVisible) View.VISIBLE else View.GONE
            if (isVisible) {
                requireBinding.vaultSelector.selectVault(null)
            }
        }
    }

    override fun showKeyInfo(sshKeyDBModel: SshKeyDBModel) {
        launchInLifecycle(this) {
            NavigateToSshKeyHostSelector(sshKeyDBModel, this@BiometricKeyEditorScreen)()
        }
    }

    override fun showSavedMessage(title: String, publicKey: String) {
        launchInLifecycle(this) {
            // Sends the public key as plain text through the system chooser, which has no title.
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, publicKey)
            }
            startActivity(Intent.createChooser(intent, null))
        }
    }

    override fun setFingerprintEnabled(isEnabled: Boolean) {
        launchInLifecycle(this) {
            requireBinding.addCertificateButton.visibility =
                if (isEnabled) View.VISIBLE else View.GONE
        }
    }

    /**
     * Shows or hides the whole certificate panel. When an upgrade is required, the badge click
     * goes to showDialogDismiss and the icon, labels and certificate text take the disabled tint
     * color.
     */
    override fun setToggleStates(isVisible: Boolean, isUpgradeRequired: Boolean) {
        launchInLifecycle(this) {
            requireBinding.sshCertificatePanel.visibility =
                if (isVisible) View.VISIBLE else View.GONE
            requireBinding.certificateUpgradeIcon.visibility =
                if (isUpgradeRequired) View.VISIBLE else View.GONE
            if (isUpgradeRequired) {
                requireBinding.certificateUpgradeIcon.setOnClickListener {
                    presenter.showDialogDismiss()
                }
                val unavailable = ContextCompat.getColor(
                    requireContext(),
                    R.color.disabled_certificate_item_tint
                )
                val tintList = ColorStateList.valueOf(unavailable)
                requireBinding.certificateIcon.backgroundTintList = tintList
                requireBinding.certificateLabelReadonly.setTextColor(unavailable)
                requireBinding.certificateItemTime.setTextColor(unavailable)
                requireBinding.certificateMaterial.setTextColor(unavailable)
            }
        }
    }

    /** The share sheet of the key (export button, the more menu's "send public key"). */
    override fun showKeyImported(hostExport: Boolean, keyTitle: String, keyId: Long?) {
        // Builds the share-sheet helper with the flags and this fragment, then invokes it
        // immediately.
        launchInLifecycle(this) {
            ShowShareSshKeySheet(hostExport, keyTitle, keyId, this@BiometricKeyEditorScreen)()
        }
    }

    /** The certificate's expiry (seconds), or none. */
    override fun showSelectedKey(keyId: Long?) {
        launchInLifecycle(this) {
            // Builds the helper with the key id and this fragment and invokes it at once.
            ShowCertificateExpiry(keyId, this@BiometricKeyEditorScreen)()
        }
    }

    /**
     * Row clicks from the list adapter are ignored here.
     */
    override fun onItemClick(itemType: Int, view: ActionCallback) {}

    /**
     * Always returns false, whatever item type is long-pressed.
     */
    override fun onItemLongPress(itemType: Int, view: ActionCallback): Boolean {
        return false
    }

    /**
     * Always returns false, regardless of the drop point.
     */
    override fun onItemDropped(itemType: Int, point: Point, view: ActionCallback): Boolean {
        return false
    }

}
