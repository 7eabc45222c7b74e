package app.notification;

import android.view.View;

import app.ui.binding.RootedNotificationBinding;

import kotlin.jvm.internal.Intrinsics;

import app.ui.common.NotificationModel;

/**
 * Binds a short notification row that shows only the time and an unread indicator; it does not use
 * the model's title or description.
 */
public final class SimpleViewHolder extends NotificationViewHolder {
    private final RootedNotificationBinding binding;

    public SimpleViewHolder(RootedNotificationBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public final void bind(NotificationModel notification) {
        Intrinsics.checkNotNullParameter(notification, "notification");
        this.binding.rootedNotificationTime.setText(notification.getTime());
        // The indicator is visible only while the notification has not been shown.
        this.binding.rootedIndicator.setVisibility(notification.isShowed() ? View.GONE : View.VISIBLE);
    }
}
