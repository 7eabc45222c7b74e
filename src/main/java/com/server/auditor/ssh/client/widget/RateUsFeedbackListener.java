package com.server.auditor.ssh.client.widget;

/**
 * Callback interface with two no-argument notifications, onFeedback and onDismiss.
 */
public interface RateUsFeedbackListener {
    void onFeedback();

    void onDismiss();
}
