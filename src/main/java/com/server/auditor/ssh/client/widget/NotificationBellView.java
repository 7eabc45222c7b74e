/*
 * A bell icon whose drawable reflects a notification level string. "medium" and "critical" each
 * select a bell drawable with a dot. Any other value, including null, selects the plain bell. Each
 * branch also makes this view visible, so calling setBellType undoes an earlier hide.
 */
package com.server.auditor.ssh.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.NotificationBellBinding;

import com.server.auditor.ssh.client.R;

public final class NotificationBellView extends ConstraintLayout {

    private NotificationBellBinding binding;

    public NotificationBellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the bell layout and attaches it to this view. getBinding relies on every
        // constructor setting it.
        binding = NotificationBellBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public NotificationBellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private final NotificationBellBinding getBinding() {
        NotificationBellBinding notificationBellBinding = this.binding;
        if (notificationBellBinding != null) {
            return notificationBellBinding;
        }
        throw new IllegalStateException();
    }

    public final void setBellType(String bellType) {
        // The literal is compared on the left, so a null bellType reaches the else branch instead
        // of throwing.
        if ("medium".equals(bellType)) {
            getBinding().notificationBell.setImageResource(R.drawable.ic_notification_bell_medium_dot);
            setVisibility(View.VISIBLE);
        } else if ("critical".equals(bellType)) {
            getBinding().notificationBell.setImageResource(R.drawable.ic_notification_bell_critical_dot);
            setVisibility(View.VISIBLE);
        } else {
            getBinding().notificationBell.setImageResource(R.drawable.ic_notification_bell);
            setVisibility(View.VISIBLE);
        }
    }

    public NotificationBellView(Context context) {
        this(context, null);
    }
}
