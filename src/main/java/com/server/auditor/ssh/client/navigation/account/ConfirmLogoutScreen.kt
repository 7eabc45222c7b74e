/*
 * A Moxy fragment that acts as a passive view. The presenter from moxyPresenter drives it through
 * the AccountFlowView callbacks, and the three buttons only forward taps to that presenter. Each
 * callback hands its body to whenStarted and reads the binding, which exists only between
 * onCreateView and onDestroyView. The progress dialog is built on first use and then reused for
 * the fragment's life.
 */
package com.server.auditor.ssh.client.navigation.account

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import app.dialogs.ProgressDialog
import app.lifecycle.whenStarted
import app.ui.binding.ConfirmLogoutScreenBinding
import biometrics.BiometricNavigation
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.account.AccountFlowView
import com.server.auditor.ssh.client.presenters.account.ConfirmLogoutPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * The account screen's "Log out" (NavigationPopUpWhenLargeActivity's account logout flow,
 * res/xml/account_logout_flow.xml): log out, or stay logged in. With SSH keys in the device's
 * biometric store it leads on to the choice of keeping them; the flow ends with RESULT_OK once the
 * account is logged out. Written from its binding and [AccountFlowView].
 */
class ConfirmLogoutScreen : MvpAppCompatFragment(), AccountFlowView {

    /**
     * Made through moxyPresenter, so the presenter is held in Moxy's store rather than by this
     * fragment instance.
     */
    private val presenter by moxyPresenter { ConfirmLogoutPresenter() }

    private var binding: ConfirmLogoutScreenBinding? = null

    /**
     * Lazy, so the dialog is built with requireContext() on first access. onDestroyView's
     * isShowing check also creates it if it was never shown.
     */
    private val progressDialog: AlertDialog by lazy {
        ProgressDialog(requireContext()).setMessage(R.string.account_logging_out).create()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ConfirmLogoutScreenBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onDestroyView() {
        // Closed before the view goes away, so the dialog window does not outlive its screen.
        if (progressDialog.isShowing) progressDialog.dismiss()
        super.onDestroyView()
        binding = null
    }

    override fun initView() = whenStarted {
        // If the view is already gone, no listeners are set.
        val screen = binding ?: return@whenStarted
        screen.actionBar.actionBarBackButton.setOnClickListener { presenter.onDismiss() }
        screen.stayLoggedInButton.setOnClickListener { presenter.onCancel() }
        screen.logoutButton.setOnClickListener { presenter.logout() }
    }

    override fun navigateBack() = whenStarted {
        // popBackStack returns false when this screen is the graph's only entry, and then the
        // whole activity closes instead.
        if (!findNavController().popBackStack()) requireActivity().finish()
    }

    override fun showProgressDialog() = whenStarted {
        // Disabling the button stops a second tap from starting another logout. hideProgressDialog
        // only closes the dialog and does not enable the button again.
        binding?.logoutButton?.isEnabled = false
        // The isShowing check means repeated calls show a single dialog.
        if (!progressDialog.isShowing) progressDialog.show()
    }

    override fun hideProgressDialog() = whenStarted {
        if (progressDialog.isShowing) progressDialog.dismiss()
    }

    override fun finishFlowWithLoggedOutResult() = whenStarted {
        // The result is set before finish so that whoever launched the logout flow receives
        // RESULT_OK.
        requireActivity().setResult(Activity.RESULT_OK)
        requireActivity().finish()
    }

    override fun navigateToRequestKeepBiometricKeysScreen() = whenStarted {
        findNavController().navigate(BiometricNavigation.logoutToKeepBiometricKeys())
    }
}
