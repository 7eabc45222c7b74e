package app.notification;

import com.server.auditor.ssh.client.widget.ProgressButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.ui.common.DetailedNotification;

/**
 * Zero-argument Kotlin function that, when invoked, sets the bound notification's button state to
 * Failed and returns Unit.
 */
final class ActionRetryCallback extends Lambda implements Function0 {
    final DetailedNotification notification;

    ActionRetryCallback(DetailedNotification notification) {
        super(0);
        this.notification = notification;
    }

    @Override
    public Object invoke() {
        onRetry();
        return Unit.INSTANCE;
    }

    /**
     * Only the stored model changes here; ActionViewHolder shows Failed as the default button
     * state the next time it binds the notification.
     */
    public final void onRetry() {
        notification.setButtonState(ProgressButton.ProgressButtonState.Failed.INSTANCE);
    }
}
