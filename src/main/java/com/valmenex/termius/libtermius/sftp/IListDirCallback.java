/*
 * Result of an SFTP directory listing: its entries, or an error code.
 */
package com.valmenex.termius.libtermius.sftp;

public interface IListDirCallback {
    void onSuccess(DirEntry[] entries);

    void onError(int errorCode);
}
