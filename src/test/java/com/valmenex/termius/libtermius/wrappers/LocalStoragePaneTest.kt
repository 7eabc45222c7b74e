package com.valmenex.termius.libtermius.wrappers

import android.net.Uri
import android.view.View
import app.config.ToggleMode
import com.server.auditor.ssh.client.app.TermiusApplication
import com.valmenex.termius.libtermius.wrappers.sftp.OnLibTermiusSftpSessionActionListener
import files.FileItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/** The local storage pane: the app's private folder browsed through its session transport. */
@RunWith(RobolectricTestRunner::class)
class LocalStoragePaneTest {

    private class Answers : OnLibTermiusSftpSessionActionListener {
        var path = CompletableFuture<String>()
        var listing = CompletableFuture<List<FileItem>>()
        var mkdir = CompletableFuture<String>()
        override fun onGetPathRequestFinished(currentPath: String) { path.complete(currentPath) }
        override fun onGetHomePathRequestFinished(currentPath: String) { path.complete(currentPath) }
        override fun onLsRequestFinished(fileItemList: List<FileItem>, message: String) { listing.complete(fileItemList) }
        override fun onMkDirRequestFinished(message: String) { mkdir.complete(message) }
        override fun onError(error: Int) {}
        override fun onChangeModeRequestFinished(message: String) {}
        override fun onRenameRequestFinished(message: String) {}
        override fun onRmDirRequestFinished(message: String, path: String, onClickListener: View.OnClickListener) {}
        override fun onRmRequestFinished(path: String, message: String) {}
        override fun onFileTransferred(id: Int, isDownloading: Boolean) {}
        override fun showErrorMessage(message: String) {}
        override fun onTransferredUriReady(transferredFileUri: Uri) {}
        override fun onRequestSizeExecuted(size: Int, isFinish: Boolean, sizeStr: String, totalSize: Long) {}
        override fun onFilesListPrepared(id: Int, isUpload: Boolean, isDir: Boolean, destinationDir: String, fileItems: List<FileItem>) {}
    }

    private fun <T> CompletableFuture<T>.await(): T = get(10, TimeUnit.SECONDS)

    private fun PrivateFileSystemSessionTransport.ls(answers: Answers, path: String): List<String> {
        answers.listing = CompletableFuture()
        listPath(ToggleMode.Abc_show, ArrayList(), path, answers)
        return answers.listing.await().map { it.name }
    }

    @Test
    fun privateFolderIsBrowsedDownAndUp() {
        val root = File(TermiusApplication.getInstance().filesDir, "private")
        File(root, "docs").mkdirs()
        File(root, "docs/a.txt").writeText("local bytes")
        File(root, "b.txt").writeText("b")
        val transport = PrivateFileSystemSessionTransport()
        val answers = Answers()

        transport.requestHomePath(answers)
        assertEquals("/", answers.path.await())
        // folders first, then files by name
        assertEquals(listOf("docs", "b.txt"), transport.ls(answers, "/"))

        answers.path = CompletableFuture()
        transport.changePath("/docs", answers)
        assertEquals("/docs", answers.path.await())
        val listed = transport.ls(answers, "/docs")
        assertEquals(listOf("a.txt"), listed)

        transport.makeDirectory("/docs/new", answers)
        assertEquals("", answers.mkdir.await())
        assertTrue(File(root, "docs/new").isDirectory)

        answers.path = CompletableFuture()
        transport.changePath("/docs/..", answers)
        assertEquals("/", answers.path.await())
    }
}
