/*
 * Gives a test one future per kind of file-session answer. A test sets a field's future before a
 * request and waits on it. Callbacks the tests do not use are left empty.
 */
package com.valmenex.termius.libtermius.wrappers.sftp

import android.net.Uri
import android.view.View
import files.FileItem
import java.util.concurrent.CompletableFuture

/** A file session's answers to a test's requests: the path, listing, folder-making and rename results. */
class ActionAnswers : OnLibTermiusSftpSessionActionListener {
    /**
     * Completed by both the current-path and the home-path callbacks. A second path request needs
     * a new future, because a completed one ignores later answers.
     */
    var path = CompletableFuture<String>()
    /**
     * Completed with the listed items, or failed when showErrorMessage is called.
     */
    var listing = CompletableFuture<List<FileItem>>()
    var mkdir = CompletableFuture<String>()
    var transferred = CompletableFuture<Boolean>()
    var renamed = CompletableFuture<String>()
    override fun onGetPathRequestFinished(currentPath: String) { path.complete(currentPath) }
    override fun onGetHomePathRequestFinished(currentPath: String) { path.complete(currentPath) }
    /**
     * The message argument is dropped; only the items are kept.
     */
    override fun onLsRequestFinished(fileItemList: List<FileItem>, message: String) { listing.complete(fileItemList) }
    override fun onMkDirRequestFinished(message: String) { mkdir.complete(message) }
    /**
     * Error codes are ignored, so a request that fails only through here leaves its future pending
     * until the caller's timeout.
     */
    override fun onError(error: Int) {}
    override fun onChangeModeRequestFinished(message: String) {}
    override fun onRenameRequestFinished(message: String) { renamed.complete(message) }
    override fun onRmDirRequestFinished(message: String, path: String, onClickListener: View.OnClickListener) {}
    override fun onRmRequestFinished(path: String, message: String) {}
    /**
     * Keeps only the direction flag; the transfer id is dropped.
     */
    override fun onFileTransferred(id: Int, isDownloading: Boolean) { transferred.complete(isDownloading) }
    /**
     * A shown error fails the listing future, so awaiting a listing throws ExecutionException with
     * that message.
     */
    override fun showErrorMessage(message: String?) { listing.completeExceptionally(IllegalStateException(message)) }
    override fun onTransferredUriReady(transferredFileUri: Uri) {}
    override fun onRequestSizeExecuted(size: Int, isFinish: Boolean, sizeStr: String, totalSize: Long) {}
    override fun onFilesListPrepared(id: Int, isUpload: Boolean, isDir: Boolean, destinationDir: String, fileItems: List<FileItem>) {}
}
