/*
 * View contract that adds closing the screen and showing a text message to NavigableView.
 */
package com.server.auditor.ssh.client.contracts;

public interface SimpleMessageView extends NavigableView {
    void finishView();
    void showMessage(String text);
}
