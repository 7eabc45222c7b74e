/*
 * A Moxy view: the presenter, built from the action in the arguments, drives the screen through
 * ConfirmationView callbacks such as initView, progress and close. initView picks the note and the
 * button text by whether the flow turns two-factor sign-in off. The main button passes the same
 * arguments on to the password step. The second button ends the activity's flow with false.
 */
package com.server.auditor.ssh.client.navigation.totp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.ui.SnackbarBuilder
import app.ui.binding.ConfigureTwoFactorAuthLayoutBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.ConfirmationView
import com.server.auditor.ssh.client.navigation.RequireTwoFactorAuthActivity
import com.server.auditor.ssh.client.navigation.TwoFactorAuthArgs
import com.server.auditor.ssh.client.presenters.ConfigureTwoFactorAuthPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * First screen of the two-factor setup: what turning two-factor sign-in on (or off, by the
 * account screen's action) means; it goes on to the password step or ends the setup.
 */
class ConfigureTwoFactorAuthScreen : MvpAppCompatFragment(), ConfirmationView {

    /**
     * Parsed once on first use and shared by the presenter factory and initView.
     */
    private val args by lazy { TwoFactorAuthArgs.fromBundle(requireArguments()) }

    private val presenter by moxyPresenter { ConfigureTwoFactorAuthPresenter(args.action) }

    private var binding: ConfigureTwoFactorAuthLayoutBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ConfigureTwoFactorAuthLayoutBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * Called by the presenter; it returns quietly if the view has already been destroyed, because
     * binding is null then.
     */
    override fun initView() {
        val binding = binding ?: return
        binding.titleText.setText(R.string.two_factor_title)
        binding.twoAuthInfoNote.setText(if (args.isDisable) R.string.two_factor_disable_note else R.string.two_factor_enable_note)
        binding.configureButton.setText(if (args.isDisable) R.string.two_factor_turn_off else R.string.two_factor_configure)
        // The password step reads isDisable from these same arguments to choose its own next
        // screen.
        binding.configureButton.setOnClickListener {
            findNavController().navigate(R.id.action_configureTwoFactorAuthScreen_to_requireTwoFactorAuthPasswordScreen, args.toBundle())
        }
        binding.logoutButton.setOnClickListener { closeScreen() }
    }

    override fun navigateUp() {
        findNavController().navigateUp()
    }

    override fun closeScreen() {
        (requireActivity() as RequireTwoFactorAuthActivity).finishFlow(false)
    }

    /**
     * Only the main button is disabled; the second button stays usable during progress.
     */
    override fun showProgress() {
        binding?.configureButton?.isEnabled = false
    }

    override fun hideProgress() {
        binding?.configureButton?.isEnabled = true
    }

    override fun showErrorMessage(message: String) {
        view?.let { SnackbarBuilder.make(it.context, it, message, 0).show() }
    }
}
