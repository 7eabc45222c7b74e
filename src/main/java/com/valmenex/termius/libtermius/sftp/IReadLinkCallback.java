package com.valmenex.termius.libtermius.sftp;

/**
 * Receives a resolved path, from readLink or realPath.
 */
public interface IReadLinkCallback {
    void onSuccess(String path);

    void onError(int errorCode);
}
