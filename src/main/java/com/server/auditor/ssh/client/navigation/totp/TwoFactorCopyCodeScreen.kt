/*
 * Shows the TOTP secret that the provider step put into the arguments, together with the issuer
 * and email, through a Moxy presenter that also receives the security token. The presenter calls
 * back into the ContractFormView methods. The copy button goes to the presenter, and showMessage
 * puts whatever text it gets on the clipboard. The open button builds an otpauth URI and starts
 * whichever app handles it. Continue passes the same arguments on to code entry, and dismiss ends
 * the flow with false.
 */
package com.server.auditor.ssh.client.navigation.totp

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import app.ui.KeyboardUtils
import app.ui.SnackbarBuilder
import app.ui.binding.TotpCopyCodeBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.ContractFormView
import com.server.auditor.ssh.client.navigation.RequireTwoFactorAuthActivity
import com.server.auditor.ssh.client.presenters.totp.TwoFactorCopyCodePresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * The TOTP secret the server made for the account, to add to an authenticator app (copied, or
 * handed to the app as an otpauth link); then the code it makes.
 */
class TwoFactorCopyCodeScreen : MvpAppCompatFragment(), ContractFormView {

    /**
     * Missing arguments become empty strings before the presenter gets them.
     */
    private val presenter by moxyPresenter {
        val args = requireArguments()
        TwoFactorCopyCodePresenter(
            args.getString(RequireTwoFactorAuthPasswordScreen.TOKEN).orEmpty(),
            args.getString(SECRET).orEmpty(),
            args.getString(ISSUER).orEmpty(),
            args.getString(EMAIL).orEmpty()
        )
    }

    private var binding: TotpCopyCodeBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TotpCopyCodeBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun initView() {
        val binding = binding ?: return
        binding.actionBar.actionBarTitle.setText(R.string.two_factor_title)
        // Back goes to the presenter instead of navigating directly.
        binding.actionBar.actionBarBackButton.setOnClickListener { presenter.showLoadingState() }
        binding.copyButton.setOnClickListener { presenter.onCodeCopied() }
        binding.open2faProviderAppButton.setOnClickListener { openAuthenticator() }
        binding.continueButton.setOnClickListener {
            // The arguments keep the token that the code screen needs and carry no SMS flag, so
            // that screen shows the authenticator-app text.
            findNavController().navigate(R.id.action_twoFactorCopyCodeScreen_to_totpEnterCodeScreen, requireArguments())
        }
    }

    /** The secret, shown for the app. */
    override fun showTitle(title: String) {
        binding?.totp2faCodeField?.text = title
    }

    /** The account the secret is for: the issuer, the email, and the secret. */
    override fun showDialog(title: String, body: String, positiveButtonTitle: String) {
        // The format string gets body first, then title.
        binding?.totp2faCopyCodeDescription?.text = getString(R.string.two_factor_copy_description, body, title)
    }

    /** Copies the secret. */
    override fun showMessage(message: String) {
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip's label is the screen-title string; the clip's text is the message.
        clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.two_factor_title), message))
        Toast.makeText(requireContext(), R.string.two_factor_key_copied, Toast.LENGTH_SHORT).show()
    }

    override fun showSnackbar(message: String) {
        view?.let { SnackbarBuilder.make(it.context, it, message, 0).show() }
    }

    override fun hideKeyboard() {
        activity?.currentFocus?.let { KeyboardUtils.hideKeyboard(it) }
    }

    override fun dismiss() {
        (requireActivity() as RequireTwoFactorAuthActivity).finishFlow(false)
    }

    override fun navigateUp() {
        findNavController().navigateUp()
    }

    private fun openAuthenticator() {
        val args = requireArguments()
        val issuer = args.getString(ISSUER).orEmpty()
        // For example, issuer X and email u@h give the label X:u@h, which appendPath
        // percent-encodes as a single path segment; secret and issuer follow as query parameters.
        val link = Uri.Builder().scheme("otpauth").authority("totp")
            .appendPath("$issuer:${args.getString(EMAIL).orEmpty()}")
            .appendQueryParameter("secret", args.getString(SECRET))
            .appendQueryParameter("issuer", issuer)
            .build()
        // startActivity throws ActivityNotFoundException when no app handles otpauth links; the
        // exception is caught and shown as a snackbar.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, link))
        } catch (e: ActivityNotFoundException) {
            showSnackbar(getString(R.string.two_factor_no_app))
        }
    }

    /**
     * The keys under which ChooseTwoFactorProviderScreen stores the registration result.
     */
    companion object {
        const val SECRET = "secret"
        const val ISSUER = "issuer"
        const val EMAIL = "email"
    }
}
