package com.valmenex.termius.libtermius.sftp;

/**
 * Result of an SFTP request that returns no data; errorCode is one of the Sftp.ERROR_ values.
 */
public interface IGeneralCallback {
    void onSuccess();

    void onError(int errorCode);
}
