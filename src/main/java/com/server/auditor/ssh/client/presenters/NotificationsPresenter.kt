package com.server.auditor.ssh.client.presenters

import app.di.ServiceLocator2
import app.ui.common.NotificationBase
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.NotificationsContract
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import sync3.NotificationsRepository

/**
 * The notifications list's presenter: the account's in-app messages as list rows
 * ([NotificationsRepository]), loaded again each time the list shows and on the swipe; a row's
 * action button marks its message read.
 */
class NotificationsPresenter(private val scope: CoroutineScope) : NotificationsContract {

    private val repository = NotificationsRepository(ServiceLocator2.notificationsInteractor, scope)
    private var view: NotificationsContract.NotificationsView? = null

    override fun getNotifications(): StateFlow<NotificationsRepository.Result> = repository.notificationsState

    override fun onViewCreated(view: NotificationsContract.NotificationsView) {
        this.view = view
        view.showTitle(R.string.notifications_title)
        scope.launch {
            // Empty stands for a load under way; each list that arrives is shown.
            repository.notificationsState.collect { result ->
                if (result is NotificationsRepository.Result.Success) {
                    view.hideProgress()
                    view.onDataLoaded()
                }
            }
        }
    }

    override fun onResume() {
        repository.refresh()
    }

    override fun onSwipeToRefreshGesture() {
        repository.refresh()
    }

    override fun onActionButtonClicked(model: NotificationBase, position: Int?) {
        repository.markAsRead(model.id)
    }
}
