package com.valmenex.termius.libtermius.wrappers.sftp.callbacks;

import java.util.List;

import files.FileItem;

/**
 * Result of listing one folder during a recursive scan.
 */
public interface LsCallback {
    void lsFinishedSuccess(List<FileItem> entries);

    void lsFinishedError();
}
