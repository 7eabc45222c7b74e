/*
 * Connects a bucket of S3StandIn as an SFTP pane through SftpManagerProvider and checks uploads,
 * downloads, listing and a failed rename. A connection reports through a listener and each file
 * operation completes a future on ActionAnswers, so the tests wait on those futures while idling
 * the main looper. Uploads and downloads pair that S3 session with a local session over the app's
 * private files folder, which the tests fill or read directly. Bucket contents are checked on the
 * files under the instance's root folder.
 */
package com.server.auditor.ssh.client.sftp

import android.os.Looper
import app.config.ToggleMode
import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.services.s3.model.Bucket
import com.valmenex.termius.libtermius.wrappers.sftp.ActionAnswers
import com.valmenex.termius.libtermius.wrappers.sftp.FileSystemSession
import com.valmenex.termius.libtermius.wrappers.sftp.SftpManager
import com.server.auditor.ssh.client.app.TermiusApplication
import com.valmenex.termius.libtermius.wrappers.PrivateFileSystemSessionTransport
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import s3standin.S3StandIn
import java.io.File
import java.util.concurrent.CompletableFuture

/** A bucket opened as an SFTP pane, as the provider connects it, against a local S3 stand-in. */
@RunWith(RobolectricTestRunner::class)
class S3BucketBrowseTest {

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Polls for up to 10 seconds; getNow(null) then gives null if the future is still pending,
     * which error() turns into a failure, and rethrows a failure the future carries.
     */
    private fun <T> CompletableFuture<T>.awaitOnMain(): T {
        val end = System.currentTimeMillis() + 10_000
        while (!isDone && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return getNow(null) ?: error("no answer")
    }

    private fun FileSystemSession.ls(answers: ActionAnswers, path: String): List<String> {
        // A completed future cannot be completed again, so each listing gets a fresh one before
        // listPath answers into it.
        answers.listing = CompletableFuture()
        listPath(ToggleMode.Abc_show, ArrayList(), path, answers)
        return answers.listing.awaitOnMain().map { it.name }
    }

    private fun connect(activity: android.app.Activity, bucket: String): SftpManager {
        // Completed by the listener: onManagerReady supplies the manager, and onError fails the
        // future with the message, which awaitOnMain then rethrows.
        val manager = CompletableFuture<BaseSftpManager>()
        SftpManagerProvider(activity).connectS3(BasicAWSCredentials("AKIDLOCAL", "secret"), Bucket(bucket), "eu-west-1",
            object : SftpConnectionListener {
                override fun onManagerReady(sftpManager: BaseSftpManager) { manager.complete(sftpManager) }
                override fun onError(message: String) { manager.completeExceptionally(IllegalStateException(message)) }
                override fun onDisconnected() {}
            })
        // The cast fails if the provider hands back another kind of BaseSftpManager.
        return manager.awaitOnMain() as SftpManager
    }

    @Test
    fun localFileIsUploadedIntact() {
        val root = folder.newFolder()
        File(root, "photos").mkdirs()
        // Bytes follow (index * 31) mod 256, e.g. index 9 gives 279, stored as 23, so a shifted or
        // truncated copy does not match.
        val bytes = ByteArray(200_000) { (it * 31).toByte() }
        val privateFolder = File(TermiusApplication.getInstance().filesDir, "private")
        privateFolder.mkdirs()
        File(privateFolder, "beach.jpg").writeBytes(bytes)
        S3StandIn(root, "AKIDLOCAL").install(folder.newFolder()).use {
            val activity = Robolectric.buildActivity(SftpConnectionPickerActivity::class.java).setup().get()
            // The local pane's session over the private folder that holds beach.jpg.
            val local = SftpManager(FileSystemSession(PrivateFileSystemSessionTransport()), 0, SftpManagerProvider.LOCAL_CONNECTION)
            val s3 = connect(activity, "photos")
            val answers = ActionAnswers()

            // local is passed as source and s3 as destination, so the file lands at
            // photos/beach.jpg under root.
            s3.fileSystemSession.transferFile(7, "", "beach.jpg", "/", true, false, local, s3, Progress(), answers)

            answers.transferred.awaitOnMain()
            assertArrayEquals(bytes, File(root, "photos/beach.jpg").readBytes())
        }
    }

    @Test
    fun localFolderIsMadeUnderTheBucketsPath() {
        val root = folder.newFolder()
        File(root, "photos").mkdirs()
        S3StandIn(root, "AKIDLOCAL").install(folder.newFolder()).use {
            val activity = Robolectric.buildActivity(SftpConnectionPickerActivity::class.java).setup().get()
            val local = SftpManager(FileSystemSession(PrivateFileSystemSessionTransport()), 0, SftpManagerProvider.LOCAL_CONNECTION)
            val s3 = connect(activity, "photos")
            val answers = ActionAnswers()

            // Differs from the file upload only in the name and in the sixth argument, true here.
            s3.fileSystemSession.transferFile(7, "", "albums", "/", true, true, local, s3, Progress(), answers)

            answers.transferred.awaitOnMain()
            // the stand-in keeps the folder's "albums/" marker as an entry of that name
            assertTrue(File(root, "photos/albums").exists())
        }
    }

    @Test
    fun objectIsDownloadedIntact() {
        val root = folder.newFolder()
        File(root, "photos").mkdirs()
        val bytes = ByteArray(150_000) { (it * 7).toByte() }
        File(root, "photos/beach.jpg").writeBytes(bytes)
        val privateFolder = File(TermiusApplication.getInstance().filesDir, "private")
        privateFolder.mkdirs()
        // Removes any local copy first, so only the download can make the comparison pass.
        File(privateFolder, "beach.jpg").delete()
        S3StandIn(root, "AKIDLOCAL").install(folder.newFolder()).use {
            val activity = Robolectric.buildActivity(SftpConnectionPickerActivity::class.java).setup().get()
            val local = SftpManager(FileSystemSession(PrivateFileSystemSessionTransport()), 0, SftpManagerProvider.LOCAL_CONNECTION)
            val s3 = connect(activity, "photos")
            val answers = ActionAnswers()

            // Source and destination are swapped: s3 first, local second.
            s3.fileSystemSession.transferFile(4, "", "beach.jpg", "/beach.jpg", true, false, s3, local, Progress(), answers)

            answers.transferred.awaitOnMain()
            assertArrayEquals(bytes, File(privateFolder, "beach.jpg").readBytes())
        }
    }

    @Test
    fun bucketFoldersAreBrowsed() {
        val root = folder.newFolder()
        File(root, "photos/2024").mkdirs()
        File(root, "photos/2024/beach.jpg").writeBytes(ByteArray(300) { it.toByte() })
        File(root, "photos/readme.txt").writeText("photos of the year")
        S3StandIn(root, "AKIDLOCAL").install(folder.newFolder()).use {
            val activity = Robolectric.buildActivity(SftpConnectionPickerActivity::class.java).setup().get()
            val session = connect(activity, "photos").fileSystemSession
            val answers = ActionAnswers()

            // folders first, then objects by name
            assertEquals(listOf("2024", "readme.txt"), session.ls(answers, "/"))
            // changePath answers through answers.path, which completes with the new path.
            session.changePath("/2024", answers)
            assertEquals("/2024", answers.path.awaitOnMain())
            // below the bucket's root, ".." first: the way up
            assertEquals(listOf("..", "beach.jpg"), session.ls(answers, "/2024"))
        }
    }

    @Test
    fun renameThatCannotReachTheServiceIsAnsweredWithAnError() {
        val root = folder.newFolder()
        File(root, "photos").mkdirs()
        File(root, "photos/beach.jpg").writeText("sand")
        val activity = Robolectric.buildActivity(SftpConnectionPickerActivity::class.java).setup().get()
        // the stand-in stops once the bucket is open: the rename's request finds no server
        val session = S3StandIn(root, "AKIDLOCAL").install(folder.newFolder()).use { connect(activity, "photos").fileSystemSession }
        val answers = ActionAnswers()

        session.rename("beach.jpg", "sea.jpg", answers)

        // A failed rename completes answers.renamed with the error text rather than failing the
        // future.
        assertEquals("Error during rename", answers.renamed.awaitOnMain())
    }

    /**
     * Never cancels and ignores every progress report.
     */
    private class Progress : SftpTransferListener {
        override fun onStarted() {}
        override fun onTransferUpdate(type: Int, item: String, localPath: String, allProgress: Long) {}
        override fun isCancelled(initializeSize: Long) = false
        override fun stop() {}
        override fun onFinished(initializeSize: Long) {}
    }
}
