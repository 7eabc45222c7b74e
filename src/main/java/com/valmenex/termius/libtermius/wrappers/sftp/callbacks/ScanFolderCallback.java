package com.valmenex.termius.libtermius.wrappers.sftp.callbacks;

/**
 * Called once a recursive folder scan has listed every level.
 */
public interface ScanFolderCallback {
    void scanFinished();
}
