/*
 * Prepares the transfer progress view for a new item on the UI thread. It fills in the source,
 * destination and SI-formatted size, resets the percentage, and stores the size as the monitor's
 * bytesTotal, which later percentages are measured against.
 */
package com.server.auditor.ssh.client.sftp;

import android.view.View;

class InitProgressRunnable implements Runnable {
    final TransferProgressMonitor monitor;
    final String fromPath;
    final String toPath;
    final long size;

    InitProgressRunnable(TransferProgressMonitor monitor, String fromPath, String toPath, long size) {
        this.monitor = monitor;
        this.fromPath = fromPath;
        this.toPath = toPath;
        this.size = size;
    }

    @Override
    public void run() {
        monitor.titleView.setVisibility(View.GONE);
        ((View) monitor.additionalBar.getParent()).setVisibility(View.VISIBLE);
        monitor.fromView.setText(fromPath);
        monitor.toView.setText(toPath);
        monitor.totalSizeView.setVisibility(View.VISIBLE);
        monitor.totalSizeView.setText(SftpFileOperations.formatFileSize(size, true));
        // Until this runs, bytesTotal holds the 1.0 that onTransferUpdate placed there.
        TransferProgressMonitor.setBytesTotal(monitor, size);
        monitor.percentView.setVisibility(View.VISIBLE);
        // Starts as a bare "0"; ProgressUpdateRunnable writes later values with a percent sign.
        monitor.percentView.setText(String.valueOf(0));
        monitor.progressBar.setMax(100);
        // totalSize stays 0 until onFinished reports a total, so any nonzero size shows the second
        // bar. For example, size 4096 with totalSize 0 shows it with a total text of "0 B".
        if (TransferProgressMonitor.getTotalSize(monitor) == TransferProgressMonitor.getBytesTotal(monitor)) {
            monitor.additionalBar.setVisibility(View.GONE);
            monitor.additionalPercentView.setVisibility(View.GONE);
        } else {
            monitor.additionalBar.setVisibility(View.VISIBLE);
            monitor.additionalBar.setMax(100);
            monitor.additionalTotalView.setText(
                SftpFileOperations.formatFileSize(TransferProgressMonitor.getTotalSize(monitor), true)
            );
        }
    }
}
