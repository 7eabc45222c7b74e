/*
 * Pushes one progress sample to the transfer views on the UI thread, switching each bar from
 * indeterminate to determinate when its first value arrives.
 */
package com.server.auditor.ssh.client.sftp;

class ProgressUpdateRunnable implements Runnable {
    final TransferProgressMonitor monitor;
    final int percent;
    final int additionalPercent;

    ProgressUpdateRunnable(TransferProgressMonitor monitor, int percent, int additionalPercent) {
        this.monitor = monitor;
        this.percent = percent;
        this.additionalPercent = additionalPercent;
    }

    @Override
    public void run() {
        monitor.percentView.setText(percent + "%");
        if (monitor.progressBar.isIndeterminate()) {
            monitor.progressBar.setIndeterminate(false);
        }
        monitor.progressBar.setProgress(percent);
        // A zero overall percentage leaves the second bar and its text untouched.
        // TransferProgressMonitor sends zero while totalSize is still unknown.
        if (additionalPercent != 0) {
            monitor.additionalPercentView.setText(additionalPercent + "%");
            if (monitor.additionalBar.isIndeterminate()) {
                monitor.additionalBar.setIndeterminate(false);
            }
            monitor.additionalBar.setProgress(additionalPercent);
        }
    }
}
