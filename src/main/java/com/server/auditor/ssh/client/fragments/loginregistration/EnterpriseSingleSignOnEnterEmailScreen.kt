/*
 * Passes the typed email to EnterpriseSingleSignOnEnterEmailPresenter and draws whatever the
 * presenter asks for through the SsoAuthView callbacks. Continue sends the email. The presenter
 * answers with showUrl, and the web activity's outcome comes back through onIdentityProviderResult
 * as a token or null. The binding exists only between onCreateView and onDestroyView, and every
 * callback except openSsoLogin runs its work through whenStarted. The flow ends either on the
 * password screen with the SSO authentication or by finishing the activity, which finishFlow does
 * with RESULT_OK.
 */
package com.server.auditor.ssh.client.fragments.loginregistration

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import app.lifecycle.whenStarted
import app.ui.SnackbarBuilder
import app.ui.binding.EnterEmailBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.account.SsoAuthView
import com.server.auditor.ssh.client.help.HelpArticle
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import com.server.auditor.ssh.client.models.account.EnterpriseSingleSignOnAuthentication
import com.server.auditor.ssh.client.navigation.auth.EnterpriseSsoWebViewActivity
import com.server.auditor.ssh.client.presenters.account.EnterpriseSingleSignOnEnterEmailPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * The enterprise single sign-on email screen, reached from the sign-in chooser's "Continue with
 * enterprise" and from the email screens when the email's account signs in through its domain's
 * identity provider (whose email it shows). Its page opens in [EnterpriseSsoWebViewActivity]; a code
 * from it leads to the password screen with the enterprise token. Written from its binding
 * ([EnterEmailBinding]), [SsoAuthView] and its directions.
 */
class EnterpriseSingleSignOnEnterEmailScreen : MvpAppCompatFragment(), SsoAuthView {

    /**
     * Null outside the view's lifetime; it is cleared in onDestroyView so the fragment does not
     * hold a destroyed view tree.
     */
    private var binding: EnterEmailBinding? = null

    /**
     * Moxy builds the presenter once from three navigation arguments; requireArguments throws if
     * the screen was opened without any.
     */
    private val presenter by moxyPresenter {
        val args = requireArguments()
        EnterpriseSingleSignOnEnterEmailPresenter(
            args.getInt("featureType"), args.getBoolean("needCreateTrialAccount"), args.getBoolean("needSyncKeysAndPasswords")
        )
    }

    /**
     * Activity-result launchers must be registered while the fragment is being created, so this is
     * a field. A result other than RESULT_OK, or RESULT_OK without a one_token extra, reaches the
     * presenter as null.
     */
    private val identityProvider = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        presenter.onIdentityProviderResult(
            if (it.resultCode == Activity.RESULT_OK) it.data?.getStringExtra("one_token") else null
        )
    }

    /**
     * Throws when there is no view, for example if openSsoLogin runs after onDestroyView.
     */
    private val currentBinding: EnterEmailBinding
        get() = binding ?: throw IllegalStateException()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = EnterEmailBinding.inflate(inflater, container, false)
        val model = arguments?.getParcelable<EmailAuthentication>("authenticationModel")
        // Fills in the email only on first creation; after a restore the field keeps its own saved
        // text.
        if (savedInstanceState == null && model != null) currentBinding.emailEditText.setText(model.email)
        currentBinding.actionBar.actionBarBackButton.setOnClickListener { presenter.onBack() }
        currentBinding.continueButton.setOnClickListener {
            // A null text becomes an empty string, so the presenter always gets a non-null email.
            presenter.onContinue(currentBinding.emailEditText.text?.toString().orEmpty())
        }
        return currentBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun showTitleRes(titleRes: Int) = whenStarted { currentBinding.title.setText(titleRes) }

    override fun showHelp(help: HelpArticle?) = whenStarted {
        // A null help hides the error line and clears its text.
        currentBinding.emailError.isVisible = help != null
        currentBinding.emailError.text = help?.getMessage(requireContext())
    }

    override fun showStatus(status: Int) = whenStarted { currentBinding.description.setText(status) }

    override fun hideSsoButton() = whenStarted { currentBinding.continueButton.isVisible = false }

    /**
     * Loading and SSO progress look the same: both disable the button and the email field.
     */
    override fun showLoading() = setBusy(true)

    override fun showSsoProgress() = setBusy(true)

    override fun hideLoading() = setBusy(false)

    /** The identity provider's page was left: the same button tries again. */
    override fun showRetry() = whenStarted {
        currentBinding.continueButton.isEnabled = true
        currentBinding.emailEditText.isEnabled = true
        currentBinding.continueButton.setText(R.string.account_sso_try_again)
    }

    private fun setBusy(busy: Boolean) = whenStarted {
        currentBinding.continueButton.isEnabled = !busy
        currentBinding.emailEditText.isEnabled = !busy
    }

    override fun showUrl(url: String) = whenStarted {
        // The web activity gets the page under auth_url, and its outcome comes back through
        // identityProvider.
        identityProvider.launch(Intent(requireContext(), EnterpriseSsoWebViewActivity::class.java).putExtra("auth_url", url))
    }

    /** Asks again for the identity provider's page of the typed email. */
    override fun openSsoLogin() = presenter.onContinue(currentBinding.emailEditText.text?.toString().orEmpty())

    override fun showSsoAuthentication(
        step: Int, auth: EnterpriseSingleSignOnAuthentication, cancelable: Boolean, retryAvailable: Boolean
    ) = whenStarted {
        findNavController().navigate(
            EnterpriseSingleSignOnEnterEmailDirections.actionToSignInEnterPasswordScreen(step, auth, cancelable, retryAvailable)
        )
    }

    override fun showSsoError(error: String) = snackbar(error)

    override fun showMessage(message: String) = snackbar(message)

    private fun snackbar(message: String) = whenStarted {
        // Shows nothing if the view is already gone.
        view?.let { SnackbarBuilder.makeError(it.context, it, message, 0).show() }
    }

    override fun navigateBack() = whenStarted {
        // When this screen is the only entry on the back stack, popBackStack returns false, so the
        // whole login activity closes instead.
        if (!findNavController().popBackStack()) requireActivity().finish()
    }

    override fun closeFlow() = whenStarted { requireActivity().finish() }

    override fun finishFlow() = whenStarted {
        // RESULT_OK tells the login activity's caller that an account signed in; closeFlow
        // finishes without setting it.
        requireActivity().setResult(Activity.RESULT_OK)
        requireActivity().finish()
    }
}
