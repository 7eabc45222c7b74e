/*
 * Shows a fixed list of two-factor methods in a RecyclerView. A tap either asks the server to
 * register a TOTP secret or moves to the phone-number step. The fragment's arguments, which hold
 * the security token added by the password step, go on to every next screen, so the later steps
 * can read it. A successful registration adds the secret, issuer and email under
 * TwoFactorCopyCodeScreen's keys. Registration runs in the view's lifecycle scope, and each kind
 * of failure shows a snackbar instead of navigating.
 */
package com.server.auditor.ssh.client.navigation.totp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.ServiceLocator2
import app.totp.TotpRegistrationRepository
import app.ui.SnackbarBuilder
import app.ui.binding.Choose2faProviderBinding
import app.ui.binding.TwoFactorProviderHolderBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.BindingViewHolder
import kotlinx.coroutines.launch

/**
 * The second step to turn on: an authenticator app (the server makes a TOTP secret for it, shown
 * next) or codes by SMS (the phone number next).
 */
class ChooseTwoFactorProviderScreen : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment keeps no reference to a
     * destroyed view.
     */
    private var binding: Choose2faProviderBinding? = null

    /**
     * String, string and drawable resource ids for one row.
     */
    private class Provider(val name: Int, val description: Int, val icon: Int)

    /**
     * Order matters: the row click treats position 0 as the authenticator app and any other
     * position as SMS, so reordering this list swaps what the rows do.
     */
    private val providers = listOf(
        Provider(R.string.two_factor_app_name, R.string.two_factor_app_description, R.drawable.ic_two_factor_app),
        Provider(R.string.two_factor_sms_name, R.string.two_factor_sms_description, R.drawable.ic_two_factor_sms)
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = Choose2faProviderBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.toolbar.actionBarBackButton.setOnClickListener { findNavController().navigateUp() }
        binding.toolbar.actionBarTitle.setText(R.string.two_factor_title)
        binding.recyclerTwoFactorProviders.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerTwoFactorProviders.adapter = object : RecyclerView.Adapter<BindingViewHolder>() {
            override fun getItemCount() = providers.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                BindingViewHolder(TwoFactorProviderHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
                val provider = providers[position]
                with(holder.binding) {
                    twoFactorProviderName.setText(provider.name)
                    twoFactorProviderDescription.setText(provider.description)
                    twoFactorProviderIcon.setImageResource(provider.icon)
                    root.setOnClickListener { if (position == 0) registerTotp() else choosePhone() }
                }
            }
        }
        return binding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun registerTotp() {
        // The coroutine belongs to the view's lifecycle, so it is cancelled when the view is
        // destroyed and its result never navigates from a view that is gone.
        viewLifecycleOwner.lifecycleScope.launch {
            val repository = TotpRegistrationRepository(ServiceLocator2.restApiClientFactory, ServiceLocator2.workerExecutor)
            when (val result = repository.registerTotp()) {
                is TotpRegistrationRepository.RegisterResult.Success -> findNavController().navigate(
                    R.id.action_chooseTwoFactorProviderScreen_to_twoFactorCopyCodeScreen,
                    Bundle(requireArguments()).apply {
                        putString(TwoFactorCopyCodeScreen.SECRET, result.secureToken)
                        putString(TwoFactorCopyCodeScreen.ISSUER, result.issuer)
                        putString(TwoFactorCopyCodeScreen.EMAIL, result.email)
                    }
                )
                is TotpRegistrationRepository.RegisterResult.BadRequestError -> showMessage(result.error)
                is TotpRegistrationRepository.RegisterResult.UnauthenticatedError -> showMessage(result.error)
                // NetworkError and NoData are single objects matched by identity, and they carry
                // no server message, so local strings are shown.
                TotpRegistrationRepository.RegisterResult.NetworkError -> showMessage(getString(R.string.toast_internet_available))
                TotpRegistrationRepository.RegisterResult.NoData -> showMessage(getString(R.string.login_registration_unexpected_error))
            }
        }
    }

    private fun choosePhone() {
        // Passes its own arguments unchanged, so the phone step finds the token under
        // RequireTwoFactorAuthPasswordScreen.TOKEN.
        findNavController().navigate(R.id.action_chooseTwoFactorProviderScreen_to_enterPhoneNumberTwoFactorAuthScreen, requireArguments())
    }

    private fun showMessage(message: String) {
        // Does nothing once the view is gone, so a late result shows nothing.
        view?.let { SnackbarBuilder.make(it.context, it, message, 0).show() }
    }
}
