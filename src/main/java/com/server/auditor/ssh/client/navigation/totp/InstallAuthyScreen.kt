package com.server.auditor.ssh.client.navigation.totp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.ui.binding.ConfigureTwoFactorAuthLayoutBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.SimpleMessageView
import com.server.auditor.ssh.client.presenters.InstallAuthyPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * After the phone is registered: Authy delivers the codes; on to the code sent by SMS, or back to
 * change the number.
 */
class InstallAuthyScreen : MvpAppCompatFragment(), SimpleMessageView {

    private val presenter by moxyPresenter {
        InstallAuthyPresenter(requireArguments().getString(RequireTwoFactorAuthPasswordScreen.TOKEN).orEmpty())
    }

    private var binding: ConfigureTwoFactorAuthLayoutBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ConfigureTwoFactorAuthLayoutBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun initView() {
        val binding = binding ?: return
        binding.titleText.setText(R.string.two_factor_install_authy_title)
        binding.twoAuthInfoNote.setText(R.string.two_factor_install_authy_note)
        binding.configureButton.setText(R.string.two_factor_continue)
        binding.configureButton.setOnClickListener { presenter.showNextStep() }
        binding.logoutButton.setText(R.string.two_factor_change_number)
        binding.logoutButton.setOnClickListener { presenter.showRetry() }
    }

    /** The next step: the code sent by SMS. */
    override fun navigateUp() {
        findNavController().navigate(
            R.id.action_installAuthyScreen_to_totpEnterCodeScreen,
            Bundle(requireArguments()).apply { putBoolean(TotpEnterCodeScreen.SMS, true) }
        )
    }

    /** Back to the phone number. */
    override fun finishView() {
        findNavController().popBackStack()
    }

    /** The presenter's security token: nothing of it is shown. */
    override fun showMessage(text: String) {
    }
}
