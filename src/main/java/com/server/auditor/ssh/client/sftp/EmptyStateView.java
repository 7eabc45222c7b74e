package com.server.auditor.ssh.client.sftp;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.server.auditor.ssh.client.sftp.fragments.SftpBrowserFragment;

/**
 * The line under a browser pane's host that names the folder it shows ("Root" for "/"); empty
 * while no folder is listed. The pane is the one it belongs to.
 */
public final class EmptyStateView {

    private final Context context;
    private final SftpBrowserFragment pane;
    private TextView messageView;

    public EmptyStateView(Context context, SftpBrowserFragment pane) {
        this.context = context;
        this.pane = pane;
    }

    public void attachTo(ViewGroup parent) {
        messageView = new TextView(context);
        messageView.setSingleLine(true);
        messageView.setEllipsize(TextUtils.TruncateAt.START);
        parent.addView(messageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setMessage(String message) {
        if (messageView != null) {
            messageView.setText(message);
        }
    }
}
