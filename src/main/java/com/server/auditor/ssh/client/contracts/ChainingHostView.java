/*
 * Contract a presenter uses through Moxy to drive a host-chaining screen: listing hosts or an
 * empty state, reporting host errors, deleting hosts, showing a summary and a chaining host, and
 * opening a dialog for an OS model type.
 */
package com.server.auditor.ssh.client.contracts;

import android.text.SpannableStringBuilder;

import com.server.auditor.ssh.client.models.ChainingHost;

import java.util.ArrayList;

import app.connections.icons.ConnectionIcons;
import moxy.MvpView;

public interface ChainingHostView extends MvpView {
    void showEmptyState();
    void hideProgress();
    void navigateUp();
    void showHosts(ArrayList hosts);
    void showHostError(String errors);
    void deleteHosts(long[] hostsToDelete, long hostsToSkip);
    void showSummary(SpannableStringBuilder summary);
    void showChainingHost(ChainingHost chainingHost);
    void showDialog(ConnectionIcons.OsModelType type);
}
