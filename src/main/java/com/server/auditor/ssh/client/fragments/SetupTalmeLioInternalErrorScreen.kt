package com.server.auditor.ssh.client.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.ui.binding.SetupTalmeLioErrorBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.SecureSyncNavigationView
import com.server.auditor.ssh.client.presenters.SetupTalmeLioInternalErrorPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * A team request the server refused or that failed here (in no file; written from its binding and the
 * presenter): Retry goes back to the step that failed, to send it again; Back goes back to where
 * the flow began.
 */
class SetupTalmeLioInternalErrorScreen : MvpAppCompatFragment(), SecureSyncNavigationView {

    private val presenter by moxyPresenter { SetupTalmeLioInternalErrorPresenter() }

    private var binding: SetupTalmeLioErrorBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = SetupTalmeLioErrorBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun initView() {
        val binding = binding ?: return
        binding.title.setText(R.string.team_internal_error_title)
        binding.description.setText(R.string.team_internal_error_description)
        binding.retryButton.setOnClickListener { presenter.onSetupSecureSyncRequested() }
        binding.backButton.setOnClickListener { presenter.onBackPressed() }
    }

    override fun navigateBack() {
        val navController = findNavController()
        navController.popBackStack(navController.graph.startDestinationId, false)
    }

    override fun navigateToSecureSyncSetupScreen() {
        findNavController().popBackStack()
    }
}
