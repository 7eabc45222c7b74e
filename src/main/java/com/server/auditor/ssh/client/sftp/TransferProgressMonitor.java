/*
 * Receives transfer callbacks and turns them into UI updates by posting runnables with
 * runOnUiThread; updates are skipped while the fragment has no activity. onTransferUpdate starts a
 * new item and posts InitProgressRunnable. isCancelled turns byte deltas into a per-item and an
 * overall percentage for ProgressUpdateRunnable. onFinished records the overall total, and
 * onStarted posts EndTransferRunnable. stop() makes the next isCancelled return false and also
 * cancels the session's transfer.
 */
package com.server.auditor.ssh.client.sftp;

import android.app.Activity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valmenex.termius.libtermius.wrappers.sftp.SftpManager;
import com.server.auditor.ssh.client.sftp.fragments.SftpBrowserFragment;

import timber.log.Timber;

class TransferProgressMonitor implements SftpTransferListener {
    final SftpFileOperations operations;
    final SftpBrowserFragment fragment;
    final TextView titleView;
    private long totalSize;
    /**
     * bytesDone and bytesTotal describe the current item. transferredSum accumulates across all
     * items and is not reset by onTransferUpdate.
     */
    private float bytesDone, bytesTotal;
    private float transferredSum;
    private boolean keepRunning;

    final TextView fromView;
    final TextView toView;
    final TextView totalSizeView;
    final TextView percentView;
    final ProgressBar progressBar;
    final ProgressBar additionalBar;
    final TextView additionalPercentView;
    final TextView additionalTotalView;

    /**
     * Arguments bind by position, and createProgressMonitor passes the view with id
     * additionalProgressBar as additionalBar and progressBarSubscript as progressBar.
     */
    TransferProgressMonitor(
        SftpFileOperations operations,
        SftpBrowserFragment fragment,
        TextView titleView,
        ProgressBar additionalBar,
        TextView fromView, TextView toView,
        TextView totalSizeView, TextView percentView,
        ProgressBar progressBar, TextView additionalPercentView,
        TextView additionalTotalView
    ) {
        this.operations = operations;
        this.fragment = fragment;
        this.titleView = titleView;
        this.additionalBar = additionalBar;
        this.fromView = fromView;
        this.toView = toView;
        this.totalSizeView = totalSizeView;
        this.percentView = percentView;
        this.progressBar = progressBar;
        this.additionalPercentView = additionalPercentView;
        this.additionalTotalView = additionalTotalView;
        totalSize = 0;
        transferredSum = 0;
        keepRunning = true;
    }

    static float getBytesTotal(TransferProgressMonitor monitor) {
        return monitor.bytesTotal;
    }

    static long getTotalSize(TransferProgressMonitor monitor) {
        return monitor.totalSize;
    }

    static void setBytesTotal(TransferProgressMonitor monitor, float value) {
        monitor.bytesTotal = value;
    }

    @Override
    public void onStarted() {
        Timber.d("--- SftpTransferProgressMonitor: end()");
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new EndTransferRunnable(this));
        }
    }

    @Override
    public void onTransferUpdate(int totalFiles, String srcPath, String dstPath, long totalBytes) {
        Timber.d("--- SftpTransferProgressMonitor: Init from %s to %s, size of data: %s", srcPath, dstPath, totalBytes);
        bytesDone = 0f;
        // The value 1.0 avoids a division by zero in isCancelled until InitProgressRunnable sets
        // the real size on the UI thread. Until then, any nonzero delta gives a percentage capped
        // at 100.
        bytesTotal = 1.0f;
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new InitProgressRunnable(this, srcPath, dstPath, totalBytes));
        }
    }

    @Override
    public boolean isCancelled(long delta) {
        bytesDone += delta;
        // For example, bytesDone 500 of bytesTotal 2000 gives round(25.0) = 25.
        int currentPercent = Math.round(bytesDone / bytesTotal * 100);
        if (currentPercent > 100) {
            currentPercent = 100;
        }
        transferredSum += delta;
        int finalPercent = 0;
        // The overall percentage stays 0 until onFinished sets totalSize, and
        // ProgressUpdateRunnable leaves the second bar alone for 0.
        if (totalSize != 0) {
            finalPercent = Math.round(transferredSum / totalSize * 100);
            if (finalPercent > 100) {
                finalPercent = 100;
            }
        }
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new ProgressUpdateRunnable(this, currentPercent, finalPercent));
        }
        // True while the transfer may continue; stop() makes it false.
        return keepRunning;
    }

    @Override
    public void onFinished(long totalBytes) {
        Timber.d("--- SftpTransferProgressMonitor: Total size = %s", totalBytes);
        totalSize = totalBytes;
    }

    @Override
    public void stop() {
        Timber.d("--- SftpTransferProgressMonitor: stop()");
        // Also cancels the current pane's SftpManager session directly, in case no further
        // progress callback arrives.
        keepRunning = false;
        BaseSftpManager session = fragment.getSftpSession();
        if (session instanceof SftpManager) {
            ((SftpManager) session).cancelTransferring();
        }
    }
}
