/*
 * Callbacks through which file-system session requests report their results, with one method for
 * each kind of request and separate paths for error codes, error messages, size progress,
 * transferred Uris and prepared transfer lists.
 */
package com.valmenex.termius.libtermius.wrappers.sftp;

import android.net.Uri;
import android.view.View;

import java.util.List;

import files.FileItem;

public interface OnLibTermiusSftpSessionActionListener {

    /**
     * This receives a numeric error code instead of a message; showErrorMessage carries text.
     */
    void onError(int error);
    void onChangeModeRequestFinished(String message);
    void onMkDirRequestFinished(String message);
    void onRenameRequestFinished(String message);
    void onRmDirRequestFinished(String message, String path, View.OnClickListener onClickListener);
    void onLsRequestFinished(List<FileItem> fileItemList, String message);
    void onRmRequestFinished(String path, String message);
    void onGetPathRequestFinished(String currentPath);
    void onGetHomePathRequestFinished(String currentPath);
    void onFileTransferred(int id, boolean isDownloading);
    void showErrorMessage(String message);
    void onTransferredUriReady(Uri transferredFileUri);
    /**
     * Called as sizes are computed; isFinish marks the final report, which carries the total size.
     */
    void onRequestSizeExecuted(int size, boolean isFinish, String sizeStr, long totalSize);
    void onFilesListPrepared(int id, boolean isUpload, boolean isDir, String destinationDir, List<FileItem> fileItems);
}
