package com.server.auditor.ssh.client.fragments.backupandsync

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.di.ServiceLocator
import app.ui.binding.BackUpAndSyncSecureSyncSetupScreenBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.contracts.PurchaseProgressView
import com.server.auditor.ssh.client.fragments.loginregistration.LoginActivity
import com.server.auditor.ssh.client.presenters.backupandsync.BackUpAndSyncSecureSyncSetupScreenPresenter
import login.LoginArgs
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * The sync setup (in no file; written from its presenter, binding and directions): what the sync
 * backs up, with the box that takes keys and passwords along, and the button that turns the sync
 * on. The presenter drives it through PurchaseProgressView, whose calls are read here by when the
 * presenter makes them: the first (close) sets the screen up, the purchase button is the continue
 * button, the survey and loading states mark the credentials rows as left out, restore is the sync
 * going on (with or without credentials), the offer dialog and the failure lead to sign-in or to the
 * plans.
 */
class BackUpAndSyncSecureSyncSetupScreen : MvpAppCompatFragment(), PurchaseProgressView {

    private val presenter by moxyPresenter { BackUpAndSyncSecureSyncSetupScreenPresenter() }
    private var binding: BackUpAndSyncSecureSyncSetupScreenBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BackUpAndSyncSecureSyncSetupScreenBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.rootView
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun close() {
        val binding = binding ?: return
        binding.actionBar.actionBarTitle.setText(R.string.sync_setup_title)
        binding.actionBar.actionBarBackButton.setOnClickListener { presenter.showSyncWarning() }
        val sections = binding.secureSyncSections
        sections.syncDataEntitiesDescription.setText(R.string.sync_setup_data)
        sections.backUpAndSyncHostsTitle.setText(R.string.sync_setup_hosts)
        sections.backUpAndSyncGroupsTitle.setText(R.string.sync_setup_groups)
        sections.backUpAndSyncSnippetsTitle.setText(R.string.sync_setup_snippets)
        sections.backUpAndSyncPortForwardingRulesTitle.setText(R.string.sync_setup_rules)
        sections.syncCredentialsDescription.setText(R.string.sync_setup_credentials)
        sections.credentialsSyncIdentitiesTitle.setText(R.string.sync_setup_identities)
        sections.credentialsSyncSshKeysTitle.setText(R.string.sync_setup_keys)
        sections.credentialsSyncKeysAndPasswordCheckbox.setText(R.string.sync_setup_keys_and_passwords)
        sections.syncBiometricKeysDescription.setText(R.string.sync_setup_biometric)
        sections.biometricKeysSyncTitle.setText(R.string.sync_setup_biometric_keys)
        sections.credentialsSyncKeysAndPasswordCheckbox.isChecked = true
        sections.credentialsSyncKeysAndPasswordCheckbox.setOnCheckedChangeListener { _, checked ->
            presenter.applySyncToggle(checked)
            presenter.onSyncToggled(checked)
        }
        binding.continueButton.setText(R.string.sync_setup_continue)
        binding.continueButton.setOnClickListener { presenter.updateSyncControls() }
    }

    override fun setPurchaseEnabled(enabled: Boolean) {
        binding?.continueButton?.isEnabled = enabled
    }

    /** The keys and passwords box is ticked: their rows show as synced. */
    override fun showPurchaseSuccess() {
        setCredentialsLeftOut(false)
    }

    override fun setSurveyEnabled(enabled: Boolean) {
        setCredentialsLeftOut(enabled)
    }

    override fun setLoadingVisible(visible: Boolean) {
        binding?.secureSyncSections?.syncCredentialsList?.alpha = if (visible) 0.4f else 1f
    }

    private fun setCredentialsLeftOut(leftOut: Boolean) {
        val sections = binding?.secureSyncSections ?: return
        val state = if (leftOut) View.INVISIBLE else View.VISIBLE
        sections.credentialsSyncIdentitiesStatusIcon.visibility = state
        sections.credentialsSyncSshKeysStatusIcon.visibility = state
    }

    /** The sync goes on: identities (keys, passwords) with it or not, as ticked. */
    override fun setRestoreEnabled(enabled: Boolean) {
        val context = requireContext()
        AppStorage.getInstance().preferences.edit()
            .putBoolean(context.getString(R.string.settings_key_sync_identities), enabled).apply()
        TermiusStorage.getInstance().setSyncEnabled(true)
        ServiceLocator.getInstance().syncServiceHelper.startProfileAndBulkSync()
        findNavController().navigate(BackUpAndSyncSecureSyncSetupScreenDirections.toProgressScreen())
    }

    /** Signed out: to sign in; otherwise (the plan ran out) to the plans. */
    override fun showOfferDialog() {
        if (!AppStorage.getInstance().isLoggedIn) {
            val intent = Intent(requireContext(), LoginActivity::class.java).setAction("loginFlowAction")
            intent.putExtras(LoginArgs.Builder(REQUEST_CODE, true, true).build().toBundle())
            startActivity(intent)
        } else {
            showPurchaseFailure()
        }
    }

    /** A free account: the plans, which sync comes with. */
    override fun showPurchaseFailure() {
        findNavController().navigate(BackUpAndSyncSecureSyncSetupScreenDirections.toEndOfTrialFlow(PLAN_SOURCE))
    }

    override fun goBack() {
        findNavController().popBackStack()
    }

    private companion object {
        const val REQUEST_CODE = 122
        val PLAN_SOURCE = app.analytics.AvoEvents.PremiumFeature.SYNCHRONIZATION_SCREEN.name
    }
}
