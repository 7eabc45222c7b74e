/*
 * A fragment the presenter drives through DesktopPromoView. initView fills the title and image,
 * startProgressAnimation hands timing back to the presenter, and navigateToDesktopPromoScreen
 * moves on through the navigation graph. The binding exists only while the view does, so the
 * setters in initView are null-safe and do nothing after onDestroyView.
 */
package com.server.auditor.ssh.client.fragments.backupandsync

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.ui.binding.PelreToProgressBinding
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.DesktopPromoView
import com.server.auditor.ssh.client.presenters.backupandsync.BackUpAndSyncProgressScreenPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import pelreto.navigation.ProgressToDesktopPromoAction

/**
 * The screen shown while the sync is turned on (in no file; written from its presenter, binding and
 * action): the vault locked, and then on to the desktop promo.
 */
class BackUpAndSyncProgressScreen : MvpAppCompatFragment(), DesktopPromoView {

    private val presenter by moxyPresenter { BackUpAndSyncProgressScreenPresenter() }
    private var binding: PelreToProgressBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = PelreToProgressBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared before the super call, so no reference to the destroyed view remains.
        binding = null
        super.onDestroyView()
    }

    override fun initView() {
        binding?.title?.setText(R.string.back_up_progress_title)
        binding?.lockImage?.setImageResource(R.drawable.devices_image)
    }

    override fun startProgressAnimation() {
        // Nothing is animated here; the call goes back to the presenter, which owns the timing.
        presenter.showProgressAfterDelay()
    }

    override fun navigateToDesktopPromoScreen() {
        findNavController().navigate(ProgressToDesktopPromoAction.getAction())
    }
}
