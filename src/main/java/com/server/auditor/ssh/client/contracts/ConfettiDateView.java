/*
 * Moxy view contract: show a date, play a confetti animation and close the flow.
 */
package com.server.auditor.ssh.client.contracts;

import java.util.Calendar;

import moxy.MvpView;

public interface ConfettiDateView extends MvpView {
    void initView(Calendar date);
    void closeFlow();
    void playConfettiAnimation();
}
