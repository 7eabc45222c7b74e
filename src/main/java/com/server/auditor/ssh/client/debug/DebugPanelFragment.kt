/*
 * Shows a debug panel whose checkboxes, buttons and theme radio group are wired to a Moxy
 * presenter. User input travels one way, from listeners registered in onViewCreated to presenter
 * calls. State comes back the other way, through the KeyOptionsView callbacks, which set
 * checkboxes, pick a theme button, or show snackbars and dialogs. The view binding exists only
 * between onCreateView and onDestroyView. Every callback that touches views is wrapped in
 * whenStarted or whenCreated.
 */
package com.server.auditor.ssh.client.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.view.common.ItemTypeProvider
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.NavigationPopUpWhenLargeActivity
import app.ui.binding.DebugPanelFragmentBinding
import app.dialogs.ProgressDialog
import app.lifecycle.whenCreated
import app.lifecycle.whenStarted
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import java.util.UUID
import app.ui.SnackbarBuilder

class DebugPanelFragment : MvpAppCompatFragment(), KeyOptionsView, ItemTypeProvider {

    /**
     * Moxy's delegate builds the presenter with this lambda. Every listener below and the theme
     * group forward to this instance.
     */
    val presenter by moxyPresenter {
        DebugPanelPresenter()
    }

    /**
     * Null before onCreateView and after onDestroyView, so bindingInstance throws an
     * IllegalStateException with no message if views are reached outside that window.
     */
    private var binding: DebugPanelFragmentBinding? = null
    private val bindingInstance
        get() = binding ?: throw IllegalStateException()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        whenStarted {
            // Android's CompoundButton fires this listener on programmatic isChecked changes too.
            // So setErrorVisible below also reaches saveDataShared whenever it flips the box.
            bindingInstance.wasGroupsShared.setOnCheckedChangeListener { _, isChecked ->
                presenter.saveDataShared(isChecked)
            }
            bindingInstance.showInfoSnackbar.setOnClickListener { presenter.showDetails() }
            bindingInstance.unshareEverything.setOnClickListener { presenter.loadKeyDetails() }
            bindingInstance.deleteAllCreatedData.setOnClickListener { presenter.clearData() }
            bindingInstance.isLoggedWithEnterpriseSso.setOnCheckedChangeListener { _, isChecked ->
                presenter.updateCheckbox(isChecked)
            }
            bindingInstance.reloadAllDataButton.setOnClickListener { presenter.reloadAllDataForced() }
            bindingInstance.introductoryOfferFlowNeedToShow.setOnCheckedChangeListener { _, isChecked ->
                presenter.setIntroductoryOfferNeeded(isChecked)
            }
            bindingInstance.reloadAllDataKeepIdentitiesButton.setOnClickListener { presenter.reloadAllData() }
            bindingInstance.trialPromoShowedCheckBox.setOnCheckedChangeListener { _, isChecked ->
                presenter.setTrialPromoShowed(isChecked)
            }
            bindingInstance.trialOnboardingFinished.setOnCheckedChangeListener { _, isChecked ->
                presenter.saveIdentityEnabled(isChecked)
            }
            bindingInstance.hasDesktopDeviceBypass.setOnCheckedChangeListener { _, isChecked ->
                presenter.applySaveEnabled(isChecked)
            }
            // These buttons only forward to presenter methods; any snackbar or dialog that follows
            // arrives through one of the view callbacks further down.
            bindingInstance.showErrorSnackbar.setOnClickListener { presenter.notifySuccess() }
            bindingInstance.showSuccessSnackbar.setOnClickListener { presenter.showEmpty() }
            bindingInstance.showProgressDialog.setOnClickListener { presenter.closePanel() }
            bindingInstance.startConnectionFlowProgressPrototype.setOnClickListener { presenter.showNoKeysState() }
            bindingInstance.createInitialDataForSharing.setOnClickListener { presenter.shareData() }
            bindingInstance.launchTalmeLioSetupButton.setOnClickListener {
                // Opens the team vault setup at onboarding with an empty list and a fresh funnel id,
                // bypassing the presenter.
                NavigationPopUpWhenLargeActivity.start(
                    requireActivity(),
                    NavigationPopUpWhenLargeActivity.NavigationDestination.SetupTalmeLioFlow(
                        NavigationPopUpWhenLargeActivity.SetupTalmeLioFlowStartDestination.Onboarding(
                            listOf<Any>(),
                            UUID.randomUUID().toString()
                        )
                    )
                )
            }
            bindingInstance.removeWasSharedFlagButton.setOnClickListener { presenter.clearDataSharedFlag() }
            bindingInstance.setRooted.setOnClickListener { presenter.restartApplication() }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Uses the fragment's own layoutInflater rather than the inflater parameter, and passes
        // attachToRoot false because the fragment manager attaches the returned root itself.
        binding = DebugPanelFragmentBinding.inflate(layoutInflater, container, false)
        return bindingInstance.rootView
    }

    override fun onDestroyView() {
        // Dropping the binding before super releases the inflated views, so later callbacks hit
        // the bindingInstance exception instead of stale views.
        binding = null
        super.onDestroyView()
    }

    override fun showDefaultState() {
        whenStarted {
            // No theme chosen (the layout's boxes start off); the stored values are set over it.
            bindingInstance.appearanceGroup.clearCheck()
        }
    }

    override fun setErrorVisible(isVisible: Boolean) {
        whenStarted {
            // Because the listener on wasGroupsShared is already set, changing its state here
            // calls presenter.saveDataShared with the same value.
            bindingInstance.wasGroupsShared.isChecked = isVisible
        }
    }

    override fun showNoKeys() {
        whenCreated {
            // Shown on the activity's fragment manager, tagged with the dialog's class name.
            NoKeysDialog().show(requireActivity().supportFragmentManager, NoKeysDialog::class.java.name)
        }
    }

    override fun setSaveEnabled(isEnabled: Boolean) {
        whenStarted {
            // As with the other checkboxes, a state change here echoes back through the listener,
            // to applySaveEnabled in this case.
            bindingInstance.hasDesktopDeviceBypass.isChecked = isEnabled
        }
    }

    override fun setLoadingVisible(isVisible: Boolean) {
        whenStarted {
            bindingInstance.introductoryOfferFlowNeedToShow.isChecked = isVisible
        }
    }

    override fun setCheckboxChecked(isChecked: Boolean) {
        // The SSO checkbox is updated under whenCreated, unlike the other checkbox setters; a
        // state change still fires updateCheckbox.
        whenCreated {
            bindingInstance.isLoggedWithEnterpriseSso.isChecked = isChecked
        }
    }

    override fun setDialogVisible(isVisible: Boolean) {
        whenStarted {
            bindingInstance.trialPromoShowedCheckBox.isChecked = isVisible
        }
    }

    override fun showKeyDetails() {
        whenCreated {
            // The OK action has an empty body, so tapping it only dismisses the snackbar.
            SnackbarBuilder.makeInfo(requireContext(), requireView(), "Info Snackbar", 0)
                .setAction(android.R.string.ok) {
                    // Do nothing.
                }
                .show()
        }
    }

    override fun showSuccessMessage() {
        whenStarted {
            // Shows the error-style snackbar despite the method's name.
            SnackbarBuilder.makeError(requireContext(), requireView(), "Error Snackbar", 0)
                .setAction(android.R.string.ok) {
                    // Do nothing.
                }
                .show()
        }
    }

    override fun showEmptyState() {
        whenStarted {
            // Shows the success-style snackbar.
            SnackbarBuilder.makeSuccess(requireContext(), requireView(), "Success Snackbar", 0)
                .setAction(android.R.string.ok) {
                    // Do nothing.
                }
                .show()
        }
    }

    override fun setIdentityEnabled(isEnabled: Boolean) {
        whenStarted {
            bindingInstance.trialOnboardingFinished.isChecked = isEnabled
        }
    }

    override fun setStepIndex(index: Int) {
        whenStarted {
            // Check the radio button of the current step, then report the user's choice.
            when (index) {
                // An index outside 0 to 2 matches no branch and leaves the current check as it
                // was; for example, 5 changes nothing.
                0 -> bindingInstance.lightThemeButton.isChecked = true
                1 -> bindingInstance.darkThemeButton.isChecked = true
                2 -> bindingInstance.systemThemeButton.isChecked = true
            }
            // Attached after the check above, so on the first call the programmatic selection is
            // not reported. On later calls the listener from the previous call is still in place
            // and will report it. Each call replaces the listener. The clearCheck in
            // showDefaultState delivers checkedId -1, which matches no branch.
            bindingInstance.appearanceGroup.setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    bindingInstance.lightThemeButton.id -> {
                        presenter.selectModeZero()
                    }

                    bindingInstance.darkThemeButton.id -> {
                        presenter.selectModeOne()
                    }

                    bindingInstance.systemThemeButton.id -> {
                        presenter.selectModeTwo()
                    }
                }
            }
        }
    }

    override fun close() {
        whenCreated {
            // Builds and shows the dialog with the changing-password title and message; nothing in
            // this method dismisses it.
            ProgressDialog(requireContext(), true)
                .setTitle(R.string.dialog_changing_password_title)
                .setMessage(R.string.dialog_changing_password_message)
                .create()
                .show()
        }
    }

    /**
     * Returns a string resource id as the view type.
     */
    override fun getItemViewType(): Int {
        return R.string.debug_screen_label
    }

}
