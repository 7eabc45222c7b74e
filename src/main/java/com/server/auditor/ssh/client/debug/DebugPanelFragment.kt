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
import lifecycle.whenCreated
import lifecycle.whenStarted
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import app.account.AcceptInviteDeepLinkData
import app.ui.SnackbarBuilder

/**
 * Debug screen whose view callbacks mirror presenter state onto switches and buttons; user actions
 * go straight back to the presenter.
 */
class DebugPanelFragment : MvpAppCompatFragment(), KeyOptionsView, ItemTypeProvider {

    val presenter by moxyPresenter {
        DebugPanelPresenter()
    }

    private var binding: DebugPanelFragmentBinding? = null
    /**
     * Throws outside the window between onCreateView and onDestroyView, so every access is wrapped
     * in a lifecycle-gated block.
     */
    private val bindingInstance
        get() = binding ?: throw IllegalStateException()

    override fun onViewReady() {
        whenStarted {
            // Checked-change listeners also fire when the presenter sets isChecked through the
            // setters below, so each such update is reported back to the presenter.
            bindingInstance.synchronizationErrorSwitch.setOnCheckedChangeListener { _, isChecked ->
                presenter.onSynchronizationErrorSwitch(isChecked)
            }
            bindingInstance.accountDetailsBtn.setOnClickListener { presenter.onAccountDetailsButton() }
            bindingInstance.setTeamUpToDateBtn.setOnClickListener { presenter.onSetTeamUpToDate() }
            bindingInstance.noHostsBtn.setOnClickListener { presenter.onNoHostsButton() }
            bindingInstance.checkboxSwitch.setOnCheckedChangeListener { _, isChecked ->
                presenter.onCheckboxSwitch(isChecked)
            }
            bindingInstance.noGroupsBtn.setOnClickListener { presenter.onNoGroupsButton() }
            bindingInstance.loadingSwitch.setOnCheckedChangeListener { _, isChecked ->
                presenter.onLoadingSwitch(isChecked)
            }
            bindingInstance.noSnippetsBtn.setOnClickListener { presenter.onNoSnippetsButton() }
            bindingInstance.dialogSwitch.setOnCheckedChangeListener { _, isChecked ->
                presenter.onDialogSwitch(isChecked)
            }
            bindingInstance.signInSwitch.setOnCheckedChangeListener { _, isChecked ->
                presenter.onSignInSwitch(isChecked)
            }
            bindingInstance.saveSwitch.setOnCheckedChangeListener { _, isChecked ->
                presenter.onSaveSwitch(isChecked)
            }
            bindingInstance.alertBtn.setOnClickListener { presenter.onAlertButton() }
            bindingInstance.confsheetBtn.setOnClickListener { presenter.onConfsheetButton() }
            bindingInstance.progressDialogBtn.setOnClickListener { presenter.onProgressDialogButton() }
            bindingInstance.signInBtn.setOnClickListener { presenter.onSignInButton() }
            bindingInstance.testBtn.setOnClickListener { presenter.onTestButton() }
            bindingInstance.setupTalmeLioLibButton.setOnClickListener {
                // Opens the team vault setup at onboarding with an empty list and freshly created
                // invite data, bypassing the presenter.
                NavigationPopUpWhenLargeActivity.start(
                    requireActivity(),
                    NavigationPopUpWhenLargeActivity.NavigationDestination.SetupTalmeLioFlow(
                        NavigationPopUpWhenLargeActivity.SetupTalmeLioFlowStartDestination.Onboarding(
                            listOf(),
                            AcceptInviteDeepLinkData.create()
                        )
                    )
                )
            }
            bindingInstance.resetBtn.setOnClickListener { presenter.onResetButton() }
            bindingInstance.migrationBtn.setOnClickListener { presenter.onMigrationButton() }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DebugPanelFragmentBinding.inflate(layoutInflater, container, false)
        return bindingInstance.root
    }

    override fun onDestroyView() {
        // Cleared before super so the inflated views are not held after the view is gone.
        binding = null
        super.onDestroyView()
    }

    override fun setErrorVisible(isVisible: Boolean) {
        whenStarted {
            bindingInstance.synchronizationErrorSwitch.isChecked = isVisible
        }
    }

    override fun showNoKeys() {
        whenCreated {
            // The class name serves as the fragment tag, so the dialog can be found in the
            // activity's fragment manager.
            NoKeysDialog().show(requireActivity().supportFragmentManager, NoKeysDialog::class.java.name)
        }
    }

    override fun setSaveEnabled(isEnabled: Boolean) {
        whenStarted {
            bindingInstance.saveSwitch.isChecked = isEnabled
        }
    }

    override fun setLoadingVisible(isVisible: Boolean) {
        whenStarted {
            bindingInstance.loadingSwitch.isChecked = isVisible
        }
    }

    override fun setCheckboxChecked(isChecked: Boolean) {
        // Runs once the fragment is created rather than started, so it may reach bindingInstance
        // before the view exists and throw.
        whenCreated {
            bindingInstance.checkboxSwitch.isChecked = isChecked
        }
    }

    override fun setDialogVisible(isVisible: Boolean) {
        whenStarted {
            bindingInstance.dialogSwitch.isChecked = isVisible
        }
    }

    override fun showKeyDetails() {
        whenCreated {
            // The final argument 0 is passed to SnackbarBuilder as given; its meaning is defined
            // there.
            SnackbarBuilder.makeInfo(requireContext(), requireView(), "Info Snackbar", 0)
                .setAction(android.R.string.ok) {
                    // Do nothing.
                }
                .show()
        }
    }

    override fun showSuccessMessage() {
        whenStarted {
            SnackbarBuilder.makeError(requireContext(), requireView(), "Error Snackbar", 0)
                .setAction(android.R.string.ok) {
                    // Do nothing.
                }
                .show()
        }
    }

    override fun showEmptyState() {
        whenStarted {
            SnackbarBuilder.makeSuccess(requireContext(), requireView(), "Success Snackbar", 0)
                .setAction(android.R.string.ok) {
                    // Do nothing.
                }
                .show()
        }
    }

    override fun setIdentityEnabled(isEnabled: Boolean) {
        whenStarted {
            bindingInstance.signInSwitch.isChecked = isEnabled
        }
    }

    override fun setStepIndex(index: Int) {
        whenStarted {
            // Check the radio button of the current step, then report the user's choice.
            when (index) {
                // Indices outside 0..2 leave the radio group unchanged.
                0 -> bindingInstance.firstStepRb.isChecked = true
                1 -> bindingInstance.secondStepRb.isChecked = true
                2 -> bindingInstance.thirdStepRb.isChecked = true
            }
            // The listener is attached only after the initial check above, so restoring the
            // presenter's index does not report a step change back to it. Registering it again on
            // each call replaces the previous listener.
            bindingInstance.stepRadiogroup.setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    bindingInstance.firstStepRb.id -> {
                        presenter.onFirstStepRadioButton()
                    }

                    bindingInstance.secondStepRb.id -> {
                        presenter.onSecondStepRadioButton()
                    }

                    bindingInstance.thirdStepRb.id -> {
                        presenter.onThirdStepRadioButton()
                    }
                }
            }
        }
    }

    override fun close() {
        whenCreated {
            // The second argument true is passed to ProgressDialog as given; the password-change
            // text is reused for the debug display.
            ProgressDialog(requireContext(), true)
                .setTitle(R.string.dialog_changing_password_title)
                .setMessage(R.string.dialog_changing_password_message)
                .create()
                .show()
        }
    }

    override fun getItemViewType(): Int {
        // A string resource id doubles as the item type value, so it stays unique across providers
        // without a separate constant.
        return R.string.debug_screen_label
    }

}
