/*
 * Result of an SFTP request for a file's attributes, or an error code.
 */
package com.valmenex.termius.libtermius.sftp;

public interface IStatCallback {
    void onSuccess(FileAttributes attributes);

    void onError(int errorCode);
}
