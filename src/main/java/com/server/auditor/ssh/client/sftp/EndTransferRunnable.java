/*
 * Runs on the UI thread after a monitored transfer reports its start and finishes an
 * open-after-download request. If the shared SftpFileOperations still awaits confirmation, it
 * opens either the pending Uri or the file at the stored target path.
 */
package com.server.auditor.ssh.client.sftp;

class EndTransferRunnable implements Runnable {
    final TransferProgressMonitor monitor;

    EndTransferRunnable(TransferProgressMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        if (SftpFileOperations.isAwaitingConfirmation(monitor.operations)) {
            // The flag is cleared first, so later start callbacks for the same operations object
            // do nothing unless a new request sets it again.
            SftpFileOperations.setAwaitingConfirmation(monitor.operations, false);
            if (SftpFileOperations.getPendingUri(monitor.operations) != null) {
                SftpFileOperations.openLocalUri(
                    monitor.operations,
                    SftpFileOperations.getFragment(monitor.operations),
                    SftpFileOperations.getTargetPath(monitor.operations),
                    SftpFileOperations.getPendingUri(monitor.operations)
                );
            } else {
                SftpFileOperations.openFile(monitor.operations, SftpFileOperations.getFragment(monitor.operations), null);
            }
        }
    }
}
