/*
 * Browses the app's private files folder through PrivateFileSystemSessionTransport, where "/" maps
 * to filesDir/private. Each request reports back through an ActionAnswers listener, and the tests
 * wait on its futures. Because a CompletableFuture completes only once, a test installs a new
 * future before each repeated request. Reads go through getFileReader threads whose failures must
 * come back as error codes, not uncaught exceptions.
 */
package com.valmenex.termius.libtermius.wrappers

import app.config.ToggleMode
import com.server.auditor.ssh.client.app.TermiusApplication
import com.valmenex.termius.libtermius.sftp.FilePart
import com.valmenex.termius.libtermius.sftp.IReadFileCallback
import com.valmenex.termius.libtermius.wrappers.sftp.ActionAnswers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.nio.file.Files
import java.nio.file.Paths
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/** The local storage pane: the app's private folder browsed through its session transport. */
@RunWith(RobolectricTestRunner::class)
class LocalStoragePaneTest {

    /**
     * Waits up to ten seconds, then throws TimeoutException instead of hanging the test.
     */
    private fun <T> CompletableFuture<T>.await(): T = get(10, TimeUnit.SECONDS)

    /**
     * Lists path and returns the entry names in the order the transport gave them. A new listing
     * future is installed first, so the result of an earlier listing is not read again.
     */
    private fun PrivateFileSystemSessionTransport.ls(answers: ActionAnswers, path: String): List<String> {
        answers.listing = CompletableFuture()
        // ArrayList() is an empty list for the call's second parameter.
        listPath(ToggleMode.Abc_show, ArrayList(), path, answers)
        return answers.listing.await().map { it.name }
    }

    @Test
    fun privateFolderIsBrowsedDownAndUp() {
        // The transport's "/" is this folder; files written here are what the listings show.
        val root = File(TermiusApplication.getInstance().filesDir, "private")
        File(root, "docs").mkdirs()
        File(root, "docs/a.txt").writeText("local bytes")
        File(root, "b.txt").writeText("b")
        val transport = PrivateFileSystemSessionTransport()
        val answers = ActionAnswers()

        transport.requestHomePath(answers)
        // The home path is the root of the private folder.
        assertEquals("/", answers.path.await())
        // folders first, then files by name
        assertEquals(listOf("docs", "b.txt"), transport.ls(answers, "/"))

        // A new future is needed: complete() on an already-completed future is ignored, so await
        // would return "/" again.
        answers.path = CompletableFuture()
        transport.changePath("/docs", answers)
        assertEquals("/docs", answers.path.await())
        // The path argument to ls must match the folder just entered.
        val listed = transport.ls(answers, "/docs")
        // below the root, ".." first: the way up
        assertEquals(listOf("..", "a.txt"), listed)

        transport.makeDirectory("/docs/new", answers)
        // An empty message means success.
        assertEquals("", answers.mkdir.await())
        assertTrue(File(root, "docs/new").isDirectory)

        answers.path = CompletableFuture()
        // ".." as a whole segment climbs one level, from "/docs" to "/".
        transport.changePath("/docs/..", answers)
        assertEquals("/", answers.path.await())
    }

    @Test
    fun folderWithTwoDotsInItsNameIsOpened() {
        val root = File(TermiusApplication.getInstance().filesDir, "private")
        // The name contains "..", but not as a whole segment, so it must not be taken as the
        // parent folder.
        File(root, "v1..v2").mkdirs()
        File(root, "v1..v2/c.txt").writeText("c")
        val transport = PrivateFileSystemSessionTransport()
        val answers = ActionAnswers()

        transport.changePath("/v1..v2", answers)
        assertEquals("/v1..v2", answers.path.await())
        assertEquals(listOf("..", "c.txt"), transport.ls(answers, "/v1..v2"))
    }

    @Test
    fun aFileThatCannotBeReadIsReportedAsAnError() {
        val root = File(TermiusApplication.getInstance().filesDir, "private")
        root.mkdirs()
        // opens, but every read of it fails with an I/O error
        val link = Files.createSymbolicLink(File(root, "unreadable").toPath(), Paths.get("/proc/self/mem"))
        val error = CompletableFuture<Int>()
        try {
            // The reader runs on its own thread after start(); the test waits only on the error
            // callback.
            reader("/unreadable", error).start()
            // The reader must report the failed read through onError with code 2.
            assertEquals(2, error.await())
        } finally {
            Files.delete(link)
        }
    }

    @Test
    fun aFileGoneBeforeItIsReadIsReportedWithoutAFailingThread() {
        File(TermiusApplication.getInstance().filesDir, "private").mkdirs()
        // Collects anything thrown on any thread; a copy-on-write list is safe for the reader
        // thread to add to.
        val failures = CopyOnWriteArrayList<Throwable>()
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        // Installed before the reader starts, so an exception thrown by that thread is caught.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> failures.add(e) }
        try {
            val error = CompletableFuture<Int>()
            reader("/gone.txt", error).start()
            assertEquals(2, error.await())
            // Gives the reader thread time to end after it reports, so a late exception would
            // reach failures.
            Thread.sleep(500)
            assertEquals(emptyList<Throwable>(), failures)
        } finally {
            // The previous handler is restored even when an assertion fails.
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
    }

    /** A reader of the private folder's file at path, whose error code goes to error. */
    private fun reader(path: String, error: CompletableFuture<Int>) =
        PrivateFileSystemSessionTransport().getFileReader(path, object : IReadFileCallback {
            override fun onFilePart(part: FilePart) {}
            override fun onSuccess() {}
            override fun onError(errorCode: Int) { error.complete(errorCode) }
            override fun onClose() {}
        })
}
