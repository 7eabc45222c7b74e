/*
 * Runs the AWS credentials presenter against S3StandIn, which serves folders from a temporary
 * directory as buckets and accepts one access key. The presenter calls S3 on worker threads and
 * posts results to the main thread, so each test idles the main looper until the form records
 * buckets or an error. Form captures only what the assertions read: field errors by label, the
 * bucket field and the listed bucket names. The last test checks that onDestroy lets the
 * presenter's pool threads end.
 */
package com.server.auditor.ssh.client.presenters.sftp

import android.os.Looper
import aws.AwsCredentials
import com.server.auditor.ssh.client.contracts.BucketSettingsView
import com.server.auditor.ssh.client.models.HostBucketWrapper
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import s3standin.S3StandIn
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AwsCredentialsPresenterTest {

    @get:Rule
    val folder = TemporaryFolder()

    /** Runs the main looper until the condition holds (the S3 calls run on other threads). */
    private fun awaitOnMain(condition: () -> Boolean) {
        // Gives up after 10 seconds without failing; the assertion that follows reports the
        // timeout.
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            // Idling delivers results that worker threads have posted to the main thread; the
            // short sleep lets those threads run between rounds.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Lists the account's buckets (or opens the one named) from a local S3 stand-in with the given key pair. */
    private fun listBuckets(accessKey: String, bucket: String = ""): Form {
        // Each subfolder of root becomes a bucket, so the account has exactly "backups" and
        // "photos".
        val root = folder.newFolder()
        File(root, "backups").mkdir()
        File(root, "photos").mkdir()
        // install takes a second fresh folder; use closes the running instance when the block
        // ends, including through the return below, which runs after close.
        S3StandIn(root, "AKIDLOCAL").install(folder.newFolder()).use {
            val form = Form()
            val presenter = AwsCredentialsPresenter()
            presenter.attachView(form)
            // An empty bucket name asks for the account's list; a name asks for that bucket alone.
            presenter.saveCredentials(AwsCredentials(accessKey, "secret", "eu-west-1", bucket), false)
            // Stops on the first outcome: a bucket list or any field error.
            awaitOnMain { form.buckets != null || form.errors.isNotEmpty() }
            return form
        }
    }

    @Test
    fun bucketsOfTheAccountAreListed() {
        // Sorted, so the check does not depend on the order in which S3StandIn lists the buckets.
        assertEquals(listOf("backups", "photos"), listBuckets("AKIDLOCAL").buckets?.sorted())
    }

    @Test
    fun anotherAccountsKeyIsRefused() {
        // The key differs from "AKIDLOCAL", the only one the instance accepts, so no list arrives
        // and the access-key field gets the error.
        val form = listBuckets("AKIDOTHER")
        assertEquals(null, form.buckets)
        assertEquals("The access key is invalid", form.errors["access key"])
    }

    @Test
    fun aRefusedBucketNameStaysInItsField() {
        // No "missing" folder exists under root; the refusal arrives through showRegionFieldError,
        // so it is stored under "region".
        val form = listBuckets("AKIDLOCAL", "missing")
        assertEquals("The specific bucket name is invalid", form.errors["region"])
        // orEmpty treats a field the presenter never set (null) the same as one set to "".
        assertEquals("", form.bucket.orEmpty())
    }

    @Test
    fun aDestroyedFormLeavesNoWorkerThreadBehind() {
        // A snapshot of the threads alive before the presenter exists, so only threads started
        // afterwards are counted.
        val before = Thread.getAllStackTraces().keys
        val root = folder.newFolder()
        File(root, "photos").mkdir()
        S3StandIn(root, "AKIDLOCAL").install(folder.newFolder()).use {
            val form = Form()
            val presenter = AwsCredentialsPresenter()
            presenter.attachView(form)
            presenter.saveCredentials(AwsCredentials("AKIDLOCAL", "secret", "eu-west-1", ""), false)
            awaitOnMain { form.buckets != null }
            presenter.onDestroy()
        }
        // Threads from Executors' default factory are named "pool-N-thread-M"; filtering on the
        // prefix and on the snapshot leaves the ones this presenter's work created.
        val left = { Thread.getAllStackTraces().keys.filter { it !in before && it.name.startsWith("pool-") } }
        // Threads may still be shutting down after onDestroy, so this waits up to 10 seconds
        // before the final check.
        awaitOnMain { left().isEmpty() }
        assertEquals(emptyList<Thread>(), left())
    }

    /** The credentials form as the presenter sees it: the field errors it was given. */
    private class Form : BucketSettingsView {
        /**
         * Keys are labels chosen here ("access key", "secret key", "region"), one per error
         * callback; a later error on the same field replaces the earlier one.
         */
        val errors = mutableMapOf<String, String>()
        override fun showAccessKeyFieldError(keyFieldError: String) { errors["access key"] = keyFieldError }
        override fun showSecretTokenFieldError(keyFieldError: String) { errors["secret key"] = keyFieldError }
        override fun showRegionFieldError(regionFieldError: String) { errors["region"] = regionFieldError }
        override fun setRegionValue(region: String) {}
        var bucket: String? = null
        override fun setSpecificBucketValue(bucketName: String) { bucket = bucketName }
        override fun showRegionPickerDialog() {}
        override fun openClearPopupMenu() {}
        override fun showOfflineError() {}
        var buckets: List<String>? = null
        /**
         * Keeps only each bucket's name, reached through the wrapper's S3 connection.
         */
        override fun navigateToBucketsList(list: List<HostBucketWrapper>) { buckets = list.map { it.s3Connection.bucket.name } }
        override fun connectToBucket(bucket: HostBucketWrapper) {}
        override fun navigateUp() {}
        override fun setAccessKeyValue(value: String) {}
        override fun setSecretTokenValue(value: String) {}
        override fun setClearMenuVisibility(visible: Boolean) {}
        override fun setLoadingLayoutVisibility(visible: Boolean) {}
        override fun initView() {}
    }
}
