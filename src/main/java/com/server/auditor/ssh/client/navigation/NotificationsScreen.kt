/*
 * Shows the account's notifications in a list and passes user actions to a NotificationsPresenter,
 * which calls back through the view methods here. onViewCreated creates the presenter on the
 * view's lifecycle scope, wires up the list and pull-to-refresh, shows the refresh spinner and
 * then hands this view to the presenter. onDataLoaded reads the presenter's current notifications
 * and fills the adapter. The binding exists only between onCreateView and onDestroyView, so each
 * callback that touches it does nothing once the view is gone.
 */
package com.server.auditor.ssh.client.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.notification.NotificationsAdapter
import app.ui.common.DetailedNotification
import app.ui.binding.NotificationsFragmentLayoutBinding
import com.google.android.material.snackbar.Snackbar
import com.server.auditor.ssh.client.presenters.NotificationsPresenter
import com.server.auditor.ssh.client.widget.ProgressButton
import sync3.NotificationsRepository

/**
 * The notifications list the drawer header's bell opens: the account's in-app messages, newest as
 * the server orders them, pulled down to load again.
 */
class NotificationsScreen : Fragment(), NotificationsContract.NotificationsView {

    private var binding: NotificationsFragmentLayoutBinding? = null
    /**
     * Assigned in onViewCreated. onResume and the adapter's click handler use it, so they rely on
     * the view having been created first.
     */
    private lateinit var presenter: NotificationsPresenter
    /** A notice's button (the new encryption's "Turn on") also opens what its message's action names. */
    private val adapter = NotificationsAdapter { model, position ->
        presenter.onActionButtonClicked(model, position)
        // A DetailedNotification is handled by the presenter alone. Any other kind is also routed
        // by its id, but only when the hosting activity is an InAppMessageRouterActivity;
        // otherwise the routing is skipped.
        if (model !is DetailedNotification) (activity as? InAppMessageRouterActivity)?.routeInAppMessage(model.id)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = NotificationsFragmentLayoutBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        presenter = NotificationsPresenter(viewLifecycleOwner.lifecycleScope)
        binding.notificationsList.layoutManager = LinearLayoutManager(requireContext())
        binding.notificationsList.adapter = adapter
        binding.swipeRefreshLayout.setOnRefreshListener { presenter.onSwipeToRefreshGesture() }
        // The spinner stays visible until the presenter calls hideProgress.
        binding.swipeRefreshLayout.isRefreshing = true
        presenter.onViewCreated(this)
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onDestroyView() {
        // Cleared so that presenter callbacks arriving after the view is destroyed find null and
        // return.
        binding = null
        super.onDestroyView()
    }

    override fun hideProgress() {
        binding?.swipeRefreshLayout?.isRefreshing = false
    }

    override fun onDataLoaded() {
        val binding = binding ?: return
        // Any result other than Success, including no value yet, gives an empty list, and an empty
        // list shows both empty-state texts.
        val notifications = (presenter.notifications.value as? NotificationsRepository.Result.Success)?.notifications.orEmpty()
        adapter.setItems(notifications)
        binding.youUpToDateText.isVisible = notifications.isEmpty()
        binding.checkBackLaterText.isVisible = notifications.isEmpty()
    }

    override fun showErrorMessage(messageRes: Int) {
        binding?.checkBackLaterText?.apply {
            // The error reuses the empty-state text view and makes it visible, whatever the list
            // holds.
            setText(messageRes)
            isVisible = true
        }
    }

    override fun showTitle(titleRes: Int) {
        (activity as? AppCompatActivity)?.supportActionBar?.setTitle(titleRes)
    }

    override fun showSnackbar(messageRes: Int) {
        view?.let { Snackbar.make(it, messageRes, Snackbar.LENGTH_SHORT).show() }
    }

    /** The state of the action button in the row at the position. */
    override fun showButtonState(buttonStateRes: Int, progressButtonState: ProgressButton.ProgressButtonState) {
        // The adapter, not this screen, decides which row shows the new state.
        adapter.setButtonState(buttonStateRes, progressButtonState)
    }
}
