package com.server.auditor.ssh.client.sftp

import android.os.Looper
import app.config.ToggleMode
import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.services.s3.model.Bucket
import com.valmenex.termius.libtermius.wrappers.sftp.ActionAnswers
import com.valmenex.termius.libtermius.wrappers.sftp.FileSystemSession
import com.valmenex.termius.libtermius.wrappers.sftp.SftpManager
import org.junit.Assert.assertEquals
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

    private fun <T> CompletableFuture<T>.awaitOnMain(): T {
        val end = System.currentTimeMillis() + 10_000
        while (!isDone && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return getNow(null) ?: error("no answer")
    }

    private fun FileSystemSession.ls(answers: ActionAnswers, path: String): List<String> {
        answers.listing = CompletableFuture()
        listPath(ToggleMode.Abc_show, ArrayList(), path, answers)
        return answers.listing.awaitOnMain().map { it.name }
    }

    @Test
    fun bucketFoldersAreBrowsed() {
        val root = folder.newFolder()
        File(root, "photos/2024").mkdirs()
        File(root, "photos/2024/beach.jpg").writeBytes(ByteArray(300) { it.toByte() })
        File(root, "photos/readme.txt").writeText("photos of the year")
        S3StandIn(root, "AKIDLOCAL").install(folder.newFolder()).use {
            val activity = Robolectric.buildActivity(SftpConnectionPickerActivity::class.java).setup().get()
            val manager = CompletableFuture<BaseSftpManager>()
            SftpManagerProvider(activity).connectS3(BasicAWSCredentials("AKIDLOCAL", "secret"), Bucket("photos"), "eu-west-1",
                object : SftpConnectionListener {
                    override fun onManagerReady(sftpManager: BaseSftpManager) { manager.complete(sftpManager) }
                    override fun onError(message: String) { manager.completeExceptionally(IllegalStateException(message)) }
                    override fun onDisconnected() {}
                })
            val session = (manager.awaitOnMain() as SftpManager).fileSystemSession
            val answers = ActionAnswers()

            // folders first, then objects by name
            assertEquals(listOf("2024", "readme.txt"), session.ls(answers, "/"))
            session.changePath("/2024", answers)
            assertEquals("/2024", answers.path.awaitOnMain())
            assertEquals(listOf("beach.jpg"), session.ls(answers, "/2024"))
        }
    }
}
