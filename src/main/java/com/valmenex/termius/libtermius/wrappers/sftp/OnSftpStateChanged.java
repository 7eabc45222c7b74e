package com.valmenex.termius.libtermius.wrappers.sftp;

/**
 * State of the SFTP channel of a client: ready for requests, or failed to open.
 */
public interface OnSftpStateChanged {
    void onReady();

    void onFailed();
}
