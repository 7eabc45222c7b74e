/*
 * Runs the first screen of a port forwarding wizard: the user picks a local, remote or dynamic
 * rule and a vault, then moves on to that rule type's next screen. A Moxy presenter drives the
 * screen through the view methods here, and the tab listeners and buttons send the user's choices
 * back to it. The view binding exists only between onCreateView and onDestroyView. The field
 * encryptedWithId holds the chosen vault; vault selection updates it, and the navigation methods
 * and the confirm callback read it. The three tab positions 0, 1 and 2 map to local, remote and
 * dynamic, and typeIndex and the step numbers use the same order.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController
import app.lifecycle.whenCreated
import app.ui.SpanApplier
import app.ui.binding.PortForwardingTypeSelectorBinding
import app.vault2.VaultKeys
import com.google.android.material.tabs.TabLayout
import com.server.auditor.ssh.client.room.VaultEntity
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingWizardView
import com.server.auditor.ssh.client.navigation.NavigationPopUpWhenLargeActivity
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingTypeSelectorPresenter
import com.server.auditor.ssh.client.widget.RateUsActionListener
import com.server.auditor.ssh.client.widget.VaultSelectorItem
import com.server.auditor.ssh.client.widget.vaultselector.VaultSelectorView
import conflicts.ConflictDisplayMapper
import vaultflow.MoveDialogParams
import alerts.AlertDialogBuilder
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class PortForwardingTypeSelector : MvpAppCompatFragment(), PortForwardingWizardView, VaultSelectorView.SelectionListener, RateUsActionListener {

    companion object {
        // Maps a rule type label to its tab index; unknown labels fall back to the local tab.
        fun typeIndex(typeAsString: String): Int {
            // The indices follow the order of the tabs added in showEmptyState. For example,
            // "Dynamic Rule" gives 2, the third tab, and any other text, including an empty label,
            // gives 0.
            return when (typeAsString) {
                "Local Rule" -> 0
                "Remote Rule" -> 1
                "Dynamic Rule" -> 2
                else -> 0
            }
        }
    }

    /**
     * Throws when read before onCreateView or after onDestroyView, because binding is null at
     * those times.
     */
    private val bindingOrThrow
        get() = binding ?: throw IllegalStateException()
    /**
     * Cleared in onDestroyView so the fragment keeps no reference to a destroyed view hierarchy.
     */
    private var binding: PortForwardingTypeSelectorBinding? = null
    /**
     * Holds the bottom sheet opened in showRuleDetails so that removeRule can dismiss it later.
     */
    private var vaultSelectorSheet: VaultSelectorItem? = null
    /**
     * The id of the selected vault. It starts from VaultKeys.getFirstNonMemberId() and changes in
     * onMessageShown. The vault selector reselects it, onConfirm sends it to the presenter, and
     * every navigation passes it as both the initial and target vault.
     */
    private var encryptedWithId: Long? = VaultKeys.getFirstNonMemberId()

    private val presenter: PortForwardingTypeSelectorPresenter by moxyPresenter {
        PortForwardingTypeSelectorPresenter()
    }

    private lateinit var onBackPressedCallback: OnBackPressedCallback
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as lifecycle owner. While enabled, it replaces the default
        // back behaviour, so back sends presenter.resetViewState instead of popping the screen.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(
            this
        ) {
            presenter.resetViewState()
        }
        onBackPressedCallback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = PortForwardingTypeSelectorBinding.inflate(inflater, container, false)
        return bindingOrThrow.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // Pairs with the registration in onAttach, so attaching again leaves only one callback in
        // the dispatcher.
        onBackPressedCallback.remove()
    }

    private fun showDescription(description: SpannableStringBuilder) {
        whenCreated {
            // Makes the highlight string in the description bold and clickable; a tap on it calls
            // presenter.showEmptyState.
            SpanApplier.applySpans(
                description,
                requireContext().getString(R.string.group_sharing_identity_not_shares_learn_more_highlight),
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        presenter.showEmptyState()
                    }
                },
                StyleSpan(Typeface.BOLD)
            )
            bindingOrThrow.ruleTypeDescription.setText(description)
            // ClickableSpan gets no taps without LinkMovementMethod, and the transparent highlight
            // hides the coloured box Android draws behind a pressed link.
            bindingOrThrow.ruleTypeDescription.movementMethod = LinkMovementMethod.getInstance()
            bindingOrThrow.ruleTypeDescription.highlightColor = Color.TRANSPARENT
        }
    }

    override fun showHosts(vaults: List<*>) {
        whenCreated {
            // Items that are not VaultEntity are dropped before they reach the selector, and this
            // fragment receives its selection events. After the list is set, editRule reselects
            // the stored vault id.
            bindingOrThrow.vaultSelector.setVaults(vaults.filterIsInstance<VaultEntity>(), this@PortForwardingTypeSelector)
            editRule(encryptedWithId)
        }
    }

    override fun clearForm() {
        whenCreated {
            val path = getString(R.string.port_forwarding_help_link)
            val context = requireContext()
            // Opens the help link in another app. The resolveActivity check avoids the exception
            // thrown when no app handles the link; in that case a dialog shows the link text
            // instead.
            with(Intent(Intent.ACTION_VIEW, Uri.parse(path))) {
                if (resolveActivity(context.packageManager) != null) {
                    context.startActivity(this)
                } else {
                    AlertDialogBuilder(context)
                        .setTitle(R.string.message_could_not_open_browser)
                        .setMessage(path)
                        .setPositiveButton(android.R.string.ok, null)
                        .show()
                }
            }
        }
    }

    override fun onMessageShown(vaultFlowData: MoveDialogParams) {
        whenCreated {
            // Stored before the presenter call, so later navigation and onConfirm use the newly
            // chosen vault.
            encryptedWithId = vaultFlowData.selectedVaultId
            presenter.showVaultFlowData(vaultFlowData)
        }
    }

    override fun showRuleDetails(ruleId: Long?) {
        whenCreated {
            // Builds the request for the vault selector sheet from ruleId and the "Move" label.
            // The sheet is shown on the activity's fragment manager under a fixed tag and reports
            // back to this fragment.
            val data = ConflictDisplayMapper.factory.createSharingRequest(
                ruleId,
                "Move"
            )
            vaultSelectorSheet = VaultSelectorItem(data, listener = this@PortForwardingTypeSelector)
            vaultSelectorSheet?.show(
                requireActivity().supportFragmentManager,
                "EditorVaultSelectorBottomSheetDialogTag"
            )
        }
    }

    override fun onRateUs() {
        whenCreated {

        }
    }

    override fun onConfirm() {
        whenCreated {
            // Sends the currently stored vault id, which may still be the initial value if nothing
            // was picked.
            presenter.showRuleId(encryptedWithId)
        }
    }

    override fun onCancel() {
    }

    override fun onDismiss() {
       whenCreated {
           presenter.openNewRuleEditor()
       }
    }

    override fun goToStep(step: Int) {
        whenCreated {
            // Unlike the other navigation methods, this one passes the step it receives and sets
            // ruleCreatedByWizard to false. Both vault fields get the same id.
            val direction = TypeSelectionScreenDirections.actionToCreateRule(PortForwardingWizardData(
                step,
                initialEncryptedWith = encryptedWithId,
                targetEncryptedWith = encryptedWithId,
                ruleCreatedByWizard = false
            ))
            findNavController().navigate(direction)
        }
    }

    override fun removeRule(ruleId: Long?) {
        whenCreated {
            vaultSelectorSheet?.dismiss()
        }
    }

    override fun editRule(ruleId: Long?) {
        whenCreated {
            bindingOrThrow.vaultSelector.selectVault(ruleId)
        }
    }

    override fun closeWizard() {
        whenCreated {
            // Shows the local rule visuals. The other two animations become INVISIBLE, not GONE,
            // so they keep their layout space and the screen does not shift between tabs.
            bindingOrThrow.localRuleAnimation.visibility = View.VISIBLE
            bindingOrThrow.remoteRuleAnimation.visibility = View.INVISIBLE
            bindingOrThrow.dynamicRuleAnimation.visibility = View.INVISIBLE
            bindingOrThrow.localRuleAnimation.playAnimation()
            val description = SpannableStringBuilder(getString(R.string.local_port_forwarding_description))
            showDescription(description)
            scrollToTop()
        }
    }

    override fun showError() {
        whenCreated {
            // Finishes the whole host activity, not only this fragment.
            requireActivity().finish()
        }
    }

    override fun showHostSuggestions(typedEntityToShareIdentifiers: List<*>, analyticsFunnelId: String) {
        whenCreated {
            // Starts a separate activity flow at its onboarding destination and passes along the
            // given entities and funnel id.
            NavigationPopUpWhenLargeActivity.open(
                activity = requireActivity(),
                destination = NavigationPopUpWhenLargeActivity.NavigationDestination.SetupTalmeLioFlow(
                    startDestination = NavigationPopUpWhenLargeActivity.SetupTalmeLioFlowStartDestination.Onboarding(
                        entities = typedEntityToShareIdentifiers,
                        analyticsFunnelId = analyticsFunnelId
                    )
                )
            )
        }
    }

    override fun finishWizard() {
        whenCreated {
            // Opens the local rule address screen with step 0, the local tab index.
            val direction = TypeSelectionScreenDirections.actionToPortAndAddressForLocalRule(PortForwardingWizardData(
                0,
                initialEncryptedWith = encryptedWithId,
                targetEncryptedWith = encryptedWithId
            ))
            findNavController().navigate(direction)
        }
    }

    override fun showEmptyState() {
        whenCreated {
            bindingOrThrow.actionBar.actionBarTitle.text = getString(R.string.port_forwarding_title)
            // The toolbar back button does the same as the system back callback from onAttach.
            bindingOrThrow.actionBar.actionBarBackButton.setOnClickListener {
                presenter.resetViewState()
            }
            // Tabs are added in the order local, remote, dynamic, which gives them positions 0, 1
            // and 2 to match typeIndex.
            bindingOrThrow.typeTabLayout.addTab(bindingOrThrow.typeTabLayout.newTab().setText(R.string.port_forwarding_tab_local))
            bindingOrThrow.typeTabLayout.addTab(bindingOrThrow.typeTabLayout.newTab().setText(R.string.port_forwarding_tab_remote))
            bindingOrThrow.typeTabLayout.addTab(bindingOrThrow.typeTabLayout.newTab().setText(R.string.port_forwarding_tab_dynamic))
            // Continue and skip both send the selected tab position, but to different presenter
            // methods.
            bindingOrThrow.continueButton.setOnClickListener {
                presenter.handleStepAction(bindingOrThrow.typeTabLayout.selectedTabPosition)
            }
            bindingOrThrow.skipButton.setOnClickListener {
                presenter.selectStep(bindingOrThrow.typeTabLayout.selectedTabPosition)
            }
            // The listener is attached after the tabs exist. Adding the first tab to an empty
            // TabLayout selects it automatically, and that selection does not reach navigateStep.
            bindingOrThrow.typeTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    presenter.navigateStep(tab.position)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {

                }

                override fun onTabReselected(tab: TabLayout.Tab) {

                }

            })
            // Asks for rule data only after the tabs and listeners are in place.
            presenter.loadRules()
        }
    }

    override fun hideKeyboard() {
        whenCreated {
            // Opens the dynamic rule screen with step 2, the dynamic tab index.
            val direction = TypeSelectionScreenDirections.actionToLocalPortForDynamicRule(PortForwardingWizardData(
                2,
            initialEncryptedWith = encryptedWithId,
            targetEncryptedWith = encryptedWithId
            ))
            findNavController().navigate(direction)
        }
    }

    override fun showSaveSuccess() {
        whenCreated {
            // Opens the remote rule host screen with step 1, the remote tab index.
            val direction = TypeSelectionScreenDirections.actionToRemoteHostForRemoteRule(PortForwardingWizardData(
                1,
                initialEncryptedWith = encryptedWithId,
                targetEncryptedWith = encryptedWithId
            ))
            findNavController().navigate(direction)
        }
    }

    override fun showProgress() {
        whenCreated {
            // Shows the remote rule visuals, following the same pattern as closeWizard.
            bindingOrThrow.localRuleAnimation.visibility = View.INVISIBLE
            bindingOrThrow.remoteRuleAnimation.visibility = View.VISIBLE
            bindingOrThrow.dynamicRuleAnimation.visibility = View.INVISIBLE
            bindingOrThrow.remoteRuleAnimation.playAnimation()
            val description = SpannableStringBuilder(getString(R.string.remote_port_forwarding_description))
            showDescription(description)
            scrollToTop()
        }
    }

    override fun hideProgress() {
        whenCreated {
            // Shows the dynamic rule visuals and description.
            bindingOrThrow.localRuleAnimation.visibility = View.INVISIBLE
            bindingOrThrow.remoteRuleAnimation.visibility = View.INVISIBLE
            bindingOrThrow.dynamicRuleAnimation.visibility = View.VISIBLE
            bindingOrThrow.dynamicRuleAnimation.playAnimation()
            val description = SpannableStringBuilder(getString(R.string.dynamic_port_forwarding_description))
            showDescription(description)
            scrollToTop()
        }
    }

    private fun scrollToTop() {
        // Brings the newly shown animation and description into view from the top of the scroll
        // area.
        bindingOrThrow.scrollableContent.smoothScrollTo(0,0)
    }
}
