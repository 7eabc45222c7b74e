/*
 * Contract between a notifications screen and the code driving it. The driver exposes
 * notifications as a StateFlow and receives lifecycle and user events. It answers through
 * NotificationsView, using resource ids for titles, messages and button states.
 */
package com.server.auditor.ssh.client.navigation;

import com.server.auditor.ssh.client.widget.ProgressButton;

import kotlinx.coroutines.flow.StateFlow;

import app.ui.common.NotificationBase;

public interface NotificationsContract {
    StateFlow getNotifications();

    /**
     * position is boxed and may therefore be null.
     */
    void onActionButtonClicked(NotificationBase model, Integer position);

    void onResume();

    void onSwipeToRefreshGesture();

    void onViewCreated(NotificationsView view);

    public interface NotificationsView {
        void hideProgress();

        void onDataLoaded();

        void showErrorMessage(int messageRes);

        void showTitle(int titleRes);

        void showSnackbar(int messageRes);

        void showButtonState(int buttonStateRes, ProgressButton.ProgressButtonState progressButtonState);
    }
}
