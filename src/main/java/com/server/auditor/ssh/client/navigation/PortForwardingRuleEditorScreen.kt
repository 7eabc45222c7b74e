/*
 * Serves as the screen side of a port forwarding rule editor. It turns taps, text edits, tab
 * changes and system back into calls on a PortForwardingCreateRulePresenter, which is built from
 * the wizard data in the navigation arguments. The presenter then drives the screen through the
 * PortForwardingRuleView callbacks, and most of those callbacks run their UI work inside
 * whenCreated or whenStarted blocks. The view binding exists only between onCreateView and
 * onDestroyView. Listeners are attached only when the presenter calls showDefaultState. Results
 * from other screens come back through two activity result launchers: one for credential flow
 * result codes, and one for conflict resolution that may start a full sync.
 */
package com.server.auditor.ssh.client.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.lifecycle.whenCreated
import app.lifecycle.whenStarted
import com.google.android.material.tabs.TabLayout
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingRuleView
import com.server.auditor.ssh.client.database.models.RuleDBModel
import com.server.auditor.ssh.client.help.HelpArticle
import com.server.auditor.ssh.client.models.TypedEntityIdentifier
import com.server.auditor.ssh.client.navigation.portforwardingwizard.PortForwardingWizardData
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingCreateRulePresenter
import com.server.auditor.ssh.client.vaults.conflicts.ConflictsArgData
import com.server.auditor.ssh.client.vaults.conflicts.SourceEntitiesArgData
import com.server.auditor.ssh.client.widget.VaultPickerSheet
import com.server.auditor.ssh.client.widget.MessageSelectionListener
import com.server.auditor.ssh.client.widget.RateUsActionListener
import com.server.auditor.ssh.client.widget.VaultSelectorItem
import com.server.auditor.ssh.client.widget.vaultselector.VaultSelectorView
import app.vault2.VaultSelectorHelper
import com.server.auditor.ssh.client.room.VaultEntity
import vaultflow.MoveDialogParams
import app.di.ServiceLocator
import app.ui.binding.PortForwardingRuleBinding
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * Besides the view contract, the fragment passes itself as the listener to the vault selector and
 * the picker sheet; onConfirm, onCancel and onRateUs have empty bodies.
 */
class PortForwardingRuleEditorScreen : MvpAppCompatFragment(),
    PortForwardingRuleView,
    VaultSelectorView.SelectionListener,
    RateUsActionListener,
    MessageSelectionListener {

    private val navArgs by navArgs<PortForwardingRuleEditorScreenArgs>()
    /**
     * The factory reads navArgs, so the fragment arguments must hold wizardData by the time the
     * presenter is first requested.
     */
    private val presenter by moxyPresenter {
        PortForwardingCreateRulePresenter(navArgs.wizardData)
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment keeps no view references
     * while its view is gone.
     */
    private var binding: PortForwardingRuleBinding? = null
    /**
     * Every UI update goes through this getter, so any callback that runs after onDestroyView or
     * before onCreateView throws IllegalStateException instead of touching stale views.
     */
    private val safeBinding: PortForwardingRuleBinding
        get() = binding ?: throw IllegalStateException()

    private var credentialsBottomSheet: VaultSelectorItem? = null
    /**
     * Created by showCredentialsKindBottomSheet and kept so that showRuleRenamed can dismiss it
     * and showRuleRemoved can refresh it.
     */
    private var kindBottomSheet: VaultPickerSheet? = null

    /**
     * Assigned in onAttach and removed in onDetach; reading it before onAttach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    /**
     * Stays null until onCreate registers it; both conflict launches use a null-safe call, so they
     * do nothing while it is null.
     */
    private var conflictsLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Registered as a property initializer, so registration happens before the fragment is
     * created, as the activity result API requires; only the result code reaches the presenter.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { onCredentialsResult(it) }

    /**
     * Called only from showDefaultState; the title is always the create-rule string until
     * showPortError overwrites it.
     */
    private fun setupButtons() {
        safeBinding.actionBar.actionBarTitle.text = getString(R.string.create_rule_title)
        safeBinding.actionBar.actionBarBackButton.setOnClickListener(::onBackClicked)
        safeBinding.saveButton.setOnClickListener(::onNextClicked)
        safeBinding.infoButton.setOnClickListener(::onDescriptionToggleClicked)
    }

    private fun onBackClicked(view: View) {
        presenter.onBackClicked()
    }

    private fun onNextClicked(view: View) {
        presenter.onNextClicked()
    }

    /**
     * Sends the current visibility of the description images and the selected tab index, so the
     * presenter decides the toggle; setCheckboxChecked is the method here that changes that
     * visibility.
     */
    private fun onDescriptionToggleClicked(view: View) {
        presenter.onDescriptionToggled(
            safeBinding.descriptionImages.visibility == View.VISIBLE,
            safeBinding.typeTabLayout.selectedTabPosition
        )
    }

    /**
     * Each watcher acts only in afterTextChanged and turns a null Editable into "". Because
     * setText also fires TextWatchers, the show methods below that fill these fields also echo
     * their values back to the presenter.
     */
    private fun setupTextWatchers() {
        // The intermediate host field works like a button: a tap goes to the presenter, and it has
        // no text watcher.
        safeBinding.intermediateHostEditText.setOnClickListener {
            onAddRuleClicked(it)
        }

        safeBinding.labelEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                presenter.onLabelChanged(s?.toString().orEmpty())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        safeBinding.localPortEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                presenter.onLocalPortChanged(s?.toString().orEmpty())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        safeBinding.bindAddressEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                presenter.onBindAddressChanged(s?.toString().orEmpty())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        safeBinding.destinationAddressEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                presenter.onDestinationAddressChanged(s?.toString().orEmpty())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        safeBinding.destinationPortEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                presenter.onDestinationPortChanged(s?.toString().orEmpty())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    private fun onAddRuleClicked(view: View) {
        presenter.onAddRuleClicked()
    }

    /**
     * Tab positions are fixed by insertion order: 0 local, 1 remote, 2 dynamic. Adding the first
     * tab selects it before the listener is attached, so position 0 produces no initial
     * onTabSelected. Each call adds three more tabs, so this must run once per view.
     */
    private fun setupTabs() {
        safeBinding.typeTabLayout.addTab(
            safeBinding.typeTabLayout.newTab()
                .setText(R.string.port_forwarding_tab_local)
        )
        safeBinding.typeTabLayout.addTab(
            safeBinding.typeTabLayout.newTab()
                .setText(R.string.port_forwarding_tab_remote)
        )
        safeBinding.typeTabLayout.addTab(
            safeBinding.typeTabLayout.newTab()
                .setText(R.string.port_forwarding_tab_dynamic)
        )
        safeBinding.typeTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {}

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            // Reselecting the current tab does nothing; only a change of tab reaches the
            // presenter.
            override fun onTabSelected(tab: TabLayout.Tab) {
                presenter.onTabSelected(tab.position)
            }
        })
    }

    /**
     * The returned Intent data is dropped; the presenter sees only the code.
     */
    private fun onCredentialsResult(result: ActivityResult) {
        presenter.onCredentialsResult(result.resultCode)
    }

    private fun onSyncResult(result: ActivityResult) {
        // 1001 is reported back when the vault request succeeded; a full sync follows.
        val isSyncRequestSucceded = result.resultCode == 1001
        if (isSyncRequestSucceded) {
            presenter.onSyncSucceeded()
            // The presenter is told about success before the full sync is requested.
            ServiceLocator.getInstance().syncServiceHelper.startFullSync()
        } else {
            presenter.onSyncFailed()
        }
    }

    /**
     * Used after each of the three layout switches so the newly shown form starts at the top.
     */
    private fun scrollToTop() {
        safeBinding.scrollableContent.smoothScrollTo(0, 0)
    }

    override fun showLoading(show: Boolean) {
        whenCreated {
            // The enabled state follows the flag as given: true enables the save button, false
            // disables it.
            safeBinding.saveButton.isEnabled = show
        }
    }

    override fun updateRuleState(ready: Boolean, teamId: Long?) {
        whenCreated {
            // The fragment passes itself as the selection listener, so vault choices come back
            // through the VaultSelectorView.SelectionListener callbacks.
            VaultSelectorHelper.bindVaultSelector(
                safeBinding.vaultSelector,
                teamId,
                ready,
                this@PortForwardingRuleEditorScreen
            )
        }
    }

    override fun showHostName(bindAddress: String) {
        whenCreated {
            safeBinding.bindAddressEditText.setText(bindAddress)
        }
    }

    override fun showPortSelection(selectedPort: Int) {
        whenStarted {
            // The value is a tab index: 1 selects the remote tab. An index outside 0..2 gives
            // null, so nothing changes. A real change fires onTabSelected and echoes the index
            // back to the presenter.
            safeBinding.typeTabLayout.getTabAt(selectedPort)?.select()
        }
    }

    override fun showPortError(stringPairId: Int) {
        whenCreated {
            // Overwrites the action bar title with the given string resource, replacing the title
            // set in setupButtons.
            safeBinding.actionBar.actionBarTitle.text = getString(stringPairId)
        }
    }

    override fun showRuleForm(error: HelpArticle?) {
        whenStarted {
            // The same pattern is used by all the HelpArticle setters: a null article clears the
            // field error, and a non-null one shows its message resolved against the current
            // context.
            safeBinding.destinationPortLayout.error = error?.getMessage(requireContext())
        }
    }

    override fun showRuleLoaded(ruleId: Long?) {
        whenCreated {
            safeBinding.vaultSelector.selectVault(ruleId)
        }
    }

    override fun showRuleEditor(error: HelpArticle?) {
        whenStarted {
            safeBinding.destinationAddressLayout.error = error?.getMessage(requireContext())
        }
    }

    override fun showDefaultState() {
        whenCreated {
            // Wiring happens here and not in onCreateView, so no input reaches the presenter
            // before it asks for the default state; a second call would add duplicate watchers and
            // tabs.
            setupButtons()
            setupTextWatchers()
            setupTabs()
        }
    }

    override fun showRuleDetails(portForwardingRule: RuleDBModel, analyticsFunnelId: String) {
        whenStarted {
            // Launches through resultLauncher with a single identifier built from the rule's
            // database id and its runtime class, so the outcome arrives in onCredentialsResult.
            NavigationPopUpWhenLargeActivity.startForResult(
                resultLauncher,
                requireActivity(),
                NavigationPopUpWhenLargeActivity.NavigationDestination.SetupTalmeLioFlow(
                    NavigationPopUpWhenLargeActivity.SetupTalmeLioFlowStartDestination.Onboarding(
                        listOf(
                            TypedEntityIdentifier(
                                portForwardingRule.idInDatabase,
                                portForwardingRule.javaClass
                            )
                        ),
                        analyticsFunnelId
                    )
                )
            )
        }
    }

    override fun navigateToRule(ruleDatabaseId: Long?) {
        whenCreated {
            // Only dismisses the credentials sheet, if one is held.
            credentialsBottomSheet?.dismiss()
        }
    }

    override fun showEntityList(vaults: List<*>) {
        whenCreated {
            // The cast is unchecked, so the elements are not verified here; the caller must supply
            // VaultEntity items.
            @Suppress("UNCHECKED_CAST")
            safeBinding.vaultSelector.setVaults(vaults as List<VaultEntity>, this@PortForwardingRuleEditorScreen)
        }
    }

    override fun showError() {
        whenCreated {
            // popBackStack returns false when nothing can be popped, for example when this is the
            // graph's start destination; the whole activity is then finished.
            val isPopped = findNavController().popBackStack()
            if (!isPopped) {
                requireActivity().finish()
            }
        }
    }

    override fun showTitle(destinationAddress: String) {
        whenCreated {
            safeBinding.destinationAddressEditText.setText(destinationAddress)
        }
    }

    override fun showWizardData(wizardData: PortForwardingWizardData) {
        whenCreated {
            // The listener is registered before navigating, so it already exists when the selector
            // sets its result under this key.
            setFragmentResultListener("selectedHostRequestKey") { _, bundle ->
                presenter.onIntermediateHostSelected(bundle)
            }
            val action = PortForwardingRuleEditorDirections
                .actionCreateRuleToIntermediateHostSelector(wizardData)
            findNavController().navigate(action)
        }
    }

    /**
     * Switches the form to the local layout: only the local animation is visible and playing, the
     * hints use the local and intermediate host strings, and both destination fields are shown.
     */
    override fun showSaveProgress() {
        whenCreated {
            safeBinding.localRuleAnimation.visibility = View.VISIBLE
            safeBinding.remoteRuleAnimation.visibility = View.INVISIBLE
            safeBinding.dynamicRuleAnimation.visibility = View.INVISIBLE
            safeBinding.localRuleAnimation.playAnimation()
            safeBinding.localPortLayout.hint =
                getString(R.string.rule_creation_local_port_hint)
            safeBinding.intermediateHostEditText.hint =
                getString(R.string.rule_creation_intermediate_host_hint)
            safeBinding.hostHint.text =
                getString(R.string.rule_creation_intermediate_host_hint)
            safeBinding.destinationAddressLayout.visibility = View.VISIBLE
            safeBinding.destinationPortLayout.visibility = View.VISIBLE
            scrollToTop()
        }
    }

    /**
     * Switches the form to the dynamic layout. Only the dynamic animation plays, and both
     * destination fields are GONE, so they take no space.
     */
    override fun hideKeyboard() {
        whenCreated {
            safeBinding.localRuleAnimation.visibility = View.INVISIBLE
            safeBinding.remoteRuleAnimation.visibility = View.INVISIBLE
            safeBinding.dynamicRuleAnimation.visibility = View.VISIBLE
            safeBinding.dynamicRuleAnimation.playAnimation()
            safeBinding.localPortLayout.hint =
                getString(R.string.rule_creation_local_port_hint)
            safeBinding.intermediateHostEditText.hint =
                getString(R.string.rule_creation_intermediate_host_hint)
            safeBinding.hostHint.text =
                getString(R.string.rule_creation_intermediate_host_hint)
            safeBinding.destinationAddressLayout.visibility = View.GONE
            safeBinding.destinationPortLayout.visibility = View.GONE
            scrollToTop()
        }
    }

    override fun showIntermediateHostData(intermediateHostData: String) {
        whenCreated {
            safeBinding.intermediateHostEditText.setText(
                intermediateHostData
            )
        }
    }

    override fun showHostError(destinationPortValue: String) {
        whenCreated {
            // Writes the value into the destination port field, which its watcher then reports to
            // the presenter.
            safeBinding.destinationPortEditText.setText(destinationPortValue)
        }
    }

    override fun showLocalPort(portValue: String) {
        whenCreated {
            safeBinding.localPortEditText.setText(portValue)
        }
    }

    override fun showEmptyState() {
        whenCreated {
            // Clearing this field fires no watcher, because it has none; the presenter is notified
            // explicitly just after.
            safeBinding.intermediateHostEditText.setText("")
            presenter.onEmptyState()
        }
    }

    override fun setCheckboxChecked(loading: Boolean) {
        whenCreated {
            // true shows the description images and false removes them; onDescriptionToggleClicked
            // reads this same visibility.
            safeBinding.descriptionImages.visibility = if (loading) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    override fun setHostHintVisible(visible: Boolean) {
        whenCreated {
            safeBinding.hostHint.visibility = if (visible) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    override fun onConfirm() {}

    override fun setDeleteEnabled(visible: Boolean) {
        whenCreated {
            // Shows or removes the whole tab row.
            safeBinding.typeTabLayout.visibility = if (visible) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    override fun onCancel() {}

    override fun onRateUs() {}

    override fun showLabelError(label: String) {
        whenCreated {
            safeBinding.labelEditText.setText(label)
        }
    }

    override fun showEmptyForm() {
        whenCreated {
            val activity = requireActivity()
            // Finishes the whole activity with RESULT_OK instead of popping the back stack, so the
            // launching screen receives the success result.
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }

    override fun showHostDialog(error: HelpArticle?) {
        whenStarted {
            safeBinding.labelEditLayout.error =
                error?.getMessage(requireContext())
        }
    }

    override fun showRuleRemoved(ruleId: Long?) {
        whenCreated {
            // Both sheets are refreshed before the selector selects the given id; a null sheet is
            // skipped.
            credentialsBottomSheet?.refreshVaults()
            kindBottomSheet?.refreshVaults()
            safeBinding.vaultSelector.selectVault(ruleId)
        }
    }

    override fun onPresenterRefresh() {
        whenStarted {
            // Runs only inside whenStarted, so the presenter refresh is tied to that lifecycle
            // block.
            presenter.onRefresh()
        }
    }

    /**
     * Switches the form to the remote layout. The remote animation plays, the port and host hints
     * use the remote strings, and both destination fields are shown.
     */
    override fun closeScreen() {
        whenCreated {
            safeBinding.localRuleAnimation.visibility = View.INVISIBLE
            safeBinding.remoteRuleAnimation.visibility = View.VISIBLE
            safeBinding.dynamicRuleAnimation.visibility = View.INVISIBLE
            safeBinding.remoteRuleAnimation.playAnimation()
            safeBinding.localPortLayout.hint =
                getString(R.string.rule_creation_remote_port_number)
            safeBinding.intermediateHostEditText.hint =
                getString(R.string.rule_creation_remote_host)
            safeBinding.hostHint.text =
                getString(R.string.rule_creation_remote_host)
            safeBinding.destinationAddressLayout.visibility = View.VISIBLE
            safeBinding.destinationPortLayout.visibility = View.VISIBLE
            scrollToTop()
        }
    }

    override fun showRuleInfo(error: HelpArticle?) {
        whenStarted {
            safeBinding.intermediateHostEditText.error = error?.getMessage(requireContext())
        }
    }

    override fun showRuleSummary(error: HelpArticle?) {
        whenStarted {
            safeBinding.localPortLayout.error = error?.getMessage(requireContext())
        }
    }

    override fun showConfirmDialog() {
        whenStarted {
            // Started without a result launcher, so nothing about this flow comes back to the
            // screen.
            NavigationPopUpWhenLargeActivity.start(
                requireActivity(),
                NavigationPopUpWhenLargeActivity.NavigationDestination.MultikeyPromotionFlow
            )
        }
    }

    override fun onDismiss() {
        whenCreated {
            // This and the next two callbacks forward sheet and message events to the presenter
            // unchanged.
            presenter.onDismissed()
        }
    }

    override fun onMessageShown(vaultFlowData: MoveDialogParams) {
        whenCreated {
            presenter.onMessageShown(vaultFlowData)
        }
    }

    override fun onMessageSelected(vaultFlowData: MoveDialogParams) {
        whenCreated {
            presenter.onVaultFlowContinued(vaultFlowData)
        }
    }

    override fun showCredentialsKindBottomSheet(vaultFlowData: MoveDialogParams) {
        whenCreated {
            // Any credentials sheet is dismissed first. A new picker is then built on every call
            // and replaces the stored reference, so only the latest one can be dismissed or
            // refreshed later.
            credentialsBottomSheet?.dismiss()
            kindBottomSheet = VaultPickerSheet(
                this@PortForwardingRuleEditorScreen,
                vaultFlowData,
                true
            )
            kindBottomSheet?.show(
                requireActivity().supportFragmentManager,
                "CredentialsKindBottomSheetDialog"
            )
        }
    }

    override fun showRuleRenamed(ruleDatabaseId: Long?) {
        whenCreated {
            // Only dismisses the picker sheet from showCredentialsKindBottomSheet, if one is held.
            kindBottomSheet?.dismiss()
        }
    }

    override fun setPortEnabled(selectedTab: Boolean) {
        whenStarted {
            // Enables or disables only the local rule animation view.
            safeBinding.localRuleAnimation.isEnabled = selectedTab
        }
    }

    override fun setRuleSelected(ruleId: Long?, selectedTab: Boolean) {
        whenCreated {
            // Passes the rule id and flag straight back to the presenter.
            presenter.onRuleSelected(ruleId, selectedTab)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Passing this ties the callback to the fragment's lifecycle. While it is enabled, system
        // back goes to the presenter, the same as the action bar back button, instead of the
        // default pop.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onBackClicked()
        }.apply { isEnabled = true }
    }

    override fun onDetach() {
        super.onDetach()
        // Removes the callback explicitly when the fragment detaches, so the activity's dispatcher
        // no longer holds it.
        onBackPressedCallback.remove()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate is still early enough for activity result registration; every conflict screen
        // launched below reports to onSyncResult.
        conflictsLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { onSyncResult(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = PortForwardingRuleBinding.inflate(inflater, container, false)
        return safeBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super, so safeBinding throws for any later UI callback.
        binding = null
    }

    override fun showConflicts(
        targetEncryptedWithTeamId: Long,
        credentialsMode: String,
        conflictsArgData: Array<ConflictsArgData>,
        sourceEntitiesArgData: Array<SourceEntitiesArgData>,
        vaultWizardId: String
    ) {
        whenStarted {
            // Builds an explicit intent to NavigationRouterActivity, where the action string picks
            // the ordinary conflicts screen. The extras carry the source and conflict data, the
            // target id, the credentials mode and the wizard id, and -1L is passed as the
            // drag-and-drop target.
            val nextIntent = Intent(requireActivity(), NavigationRouterActivity::class.java)

            nextIntent.action = "showOrdinaryConflictsScreen"
            nextIntent.putExtra("sourceData", sourceEntitiesArgData)
            nextIntent.putExtra("conflictsData", conflictsArgData)
            nextIntent.putExtra("targetEncryptedWith", targetEncryptedWithTeamId)
            nextIntent.putExtra("credentialsMode", credentialsMode)
            nextIntent.putExtra("targetDragAndDropIdArg", -1L)
            nextIntent.putExtra("wizardId", vaultWizardId)
            nextIntent.putExtra("wayToMove", "editor_screen")

            conflictsLauncher?.launch(nextIntent)
        }
    }

    override fun showConflictsDialog(
        targetEncryptedWithTeamId: Long,
        credentialsMode: String,
        conflictsArgData: Array<ConflictsArgData>,
        sourceEntitiesArgData: Array<SourceEntitiesArgData>,
        vaultWizardId: String
    ) {
        whenStarted {
            // Builds the same request as showConflicts, but with a different action and an added
            // resolve-method extra; its result also goes to onSyncResult.
            val nextIntent = Intent(requireActivity(), NavigationRouterActivity::class.java)

            nextIntent.action = "showPFConflictsScreen"
            nextIntent.putExtra("ordinaryConflictsResolveMethod", "No conflicts")
            nextIntent.putExtra("sourceData", sourceEntitiesArgData)
            nextIntent.putExtra("conflictsData", conflictsArgData)
            nextIntent.putExtra("targetEncryptedWith", targetEncryptedWithTeamId)
            nextIntent.putExtra("credentialsMode", credentialsMode)
            nextIntent.putExtra("targetDragAndDropIdArg", -1L)
            nextIntent.putExtra("wizardId", vaultWizardId)
            nextIntent.putExtra("wayToMove", "editor_screen")

            conflictsLauncher?.launch(nextIntent)
        }
    }

}
