package com.server.auditor.ssh.client.navigation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.PlayStoreUtils
import app.ui.binding.UpdateInfoFragmentBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.contracts.LoadingStateView
import com.server.auditor.ssh.client.presenters.UpdateInfoPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * The update screen of UpdateInfoActivity: it asks whether the store has a newer version; with one
 * its button opens the app's store page, without one it asks again.
 */
class UpdateTheAppFragment : MvpAppCompatFragment(), LoadingStateView {

    private var binding: UpdateInfoFragmentBinding? = null
    private val presenter by moxyPresenter { UpdateInfoPresenter() }
    // Signed out, the app is served again (the server refuses no signed-out app): the screen closes.
    private val logoutLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (!AppStorage.getInstance().isLoggedIn) requireActivity().finish()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        UpdateInfoFragmentBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.updateLogo?.setImageResource(R.drawable.ic_warning_grey600_36dp)
        // A signed-in user may sign out from here (the account's log-out flow).
        binding?.logoutButton?.visibility = if (AppStorage.getInstance().isLoggedIn) View.VISIBLE else View.GONE
        binding?.logoutButton?.setOnClickListener {
            NavigationPopUpWhenLargeActivity.navigate(logoutLauncher, requireActivity(),
                NavigationPopUpWhenLargeActivity.NavigationDestination.AccountLogoutFlow)
        }
        if (savedInstanceState == null) presenter.checkForUpdates()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun showLoading() {
        binding?.apply {
            updateTitle.setText(R.string.update_the_app_title)
            updateDescriptionText.setText(R.string.update_the_app_checking)
            installUpdateButton.isEnabled = false
        }
    }

    override fun hideLoading() {
        binding?.installUpdateButton?.isEnabled = true
    }

    override fun showMessage(message: String) {
        binding?.updateDescriptionText?.text = message
    }

    /** The store has a newer version: the button installs it. */
    override fun onSaved() {
        binding?.apply {
            updateDescriptionText.setText(R.string.update_the_app_available)
            installUpdateButton.setText(R.string.update_the_app_install)
            installUpdateButton.setOnClickListener { presenter.requestUpdate() }
        }
        hideLoading()
    }

    /** No newer version yet: the button asks again. */
    override fun onRetry() {
        binding?.apply {
            updateDescriptionText.setText(R.string.update_the_app_none)
            installUpdateButton.setText(R.string.update_the_app_check_again)
            installUpdateButton.setOnClickListener {
                showLoading()
                presenter.checkForUpdates()
            }
        }
        hideLoading()
    }

    /** The update is installed from the app's store page; coming back from it ends the wait. */
    override fun onCancel() {
        binding?.installUpdateButton?.isEnabled = false
        val page = Uri.parse(PlayStoreUtils.getMarketUrl(requireContext().applicationContext))
        @Suppress("DEPRECATION")
        startActivityForResult(Intent(Intent.ACTION_VIEW, page), STORE_PAGE_REQUEST)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        presenter.handleUpdateCode(requestCode)
    }

    private companion object {
        const val STORE_PAGE_REQUEST = 1001
    }
}
