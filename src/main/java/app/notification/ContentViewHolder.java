package app.notification;

import android.view.View;
import android.widget.TextView;

import app.ui.binding.NewCryptoNotificationBinding;

import kotlin.jvm.internal.Intrinsics;

import app.ui.common.NotificationModel;

/**
 * Fills a notification row from a model with the title, Markdown description, time, button label
 * and unread dot. It sets no click handlers and exposes its binding to callers.
 */
public final class ContentViewHolder extends NotificationViewHolder {
    private final NewCryptoNotificationBinding binding;

    public ContentViewHolder(NewCryptoNotificationBinding binding) {
        super(binding.getRootView());
        this.binding = binding;
    }

    public final NewCryptoNotificationBinding getBinding() {
        return this.binding;
    }

    public final void bind(NotificationModel notification) {
        Intrinsics.checkNotNullParameter(notification, "notification");
        this.binding.notificationTitle.setText(notification.getTitle());
        this.getImageLoader().setMarkdown(this.binding.notificationDescription, notification.getDescription());
        this.binding.notificationTime.setText(notification.getTime());
        TextView textView = this.binding.enableNewCryptoButton;
        String buttonName = notification.getButtonName();
        // A null button name clears the label, so a reused row does not show earlier text.
        textView.setText(buttonName != null ? buttonName : "");
        this.binding.notificationNewIndicator.setVisibility(notification.isShowed() ? View.GONE : View.VISIBLE);
    }
}
