/*
 * Checks AWS credential fields locally, probes a single bucket or lists all buckets through the
 * AWS S3 SDK, and persists, restores or clears saved credentials via AwsCredentialsStorage.
 * Network work is launched in a main-dispatcher scope and runs inside withContext on a one-thread
 * executor, so S3 requests from one presenter run one at a time in the order they reach that
 * thread. Each result or failure is reported only through Callback. cancel must be the last call,
 * because it cancels the scope and closes the executor.
 */
package sftp.s3bucket

import android.text.TextUtils
import aws.AwsCredentials
import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.model.Bucket
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.models.HostBucketWrapper
import com.server.auditor.ssh.client.sftp.fragments.SftpFragment
import sync3.AwsCredentialsStorage
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.NetworkUtils

/**
 * Validates AWS credentials and S3 buckets off the main thread and reports every outcome through
 * Callback; callbacks run on the main-thread scope.
 */
class S3BucketPresenter(private val callback: Callback) {

    interface Callback {
        fun showAccessKeyRequired(message: String)
        fun showSecretKeyRequired(message: String)
        fun showInvalidRegion(message: String)
        fun onCredentialsValidated(awsCredentials: AwsCredentials)
        fun onOfflineError()
        fun onBucketValidated(bucket: HostBucketWrapper)
        fun onBucketValidationError()
        fun onLoading()
        fun onBucketsResponse(buckets: List<HostBucketWrapper>)
        fun onCredentialsRestored(awsCredentials: AwsCredentials)
        fun onCredentialsCleared()
        fun onSavedCredentialsChecked(hasCredentials: Boolean)
        fun onBucketsLoadError()
    }

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope for later requests; only
     * cancel() ends them all.
     */
    private val job: Job = SupervisorJob()
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + job)
    private val dispatcher: ExecutorCoroutineDispatcher =
        Executors.newFixedThreadPool(1).asCoroutineDispatcher()
    private val credentialsRepository = AwsCredentialsStorage(TermiusStorage.getInstance().getKeyValueStorage())

    /**
     * Every field is checked, so all blank fields are reported at once; a blank access key plus a
     * blank region produce two errors and no onCredentialsValidated.
     */
    fun validateCredentials(awsCredentials: AwsCredentials, persist: Boolean) {
        var isValid = true
        if (awsCredentials.accessKey.isBlank()) {
            isValid = false
            callback.showAccessKeyRequired("Required field")
        }
        if (awsCredentials.secretKey.isBlank()) {
            isValid = false
            callback.showSecretKeyRequired("Required field")
        }
        // Success sits in the else-if of the region check, so it is reached only when the region
        // is non-blank and no earlier check failed; credentials are saved only then, and only if
        // persist is true.
        if (awsCredentials.region.isBlank()) {
            isValid = false
            callback.showInvalidRegion("Incorrect region")
        } else if (isValid) {
            if (persist) {
                credentialsRepository.saveCredentials(awsCredentials)
            }
            callback.onCredentialsValidated(awsCredentials)
        }
    }

    fun validateBucket(awsCredentials: AwsCredentials) {
        NetworkUtils.checkConnectivity { isConnected ->
            if (isConnected) {
                callback.onLoading()
                scope.launch {
                    withContext(dispatcher) {
                        val cred = BasicAWSCredentials(
                            awsCredentials.accessKey,
                            awsCredentials.secretKey
                        )

                        // Blank or unrecognized region names, for which Region.getRegion returns
                        // null, fall back to Regions.DEFAULT_REGION rather than failing.
                        val region = if (TextUtils.isEmpty(awsCredentials.region)
                            || Region.getRegion(awsCredentials.region) == null
                        ) {
                            Region.getRegion(Regions.DEFAULT_REGION)
                        } else {
                            Region.getRegion(awsCredentials.region)
                        }

                        val s3Client = AmazonS3Client(cred, region)
                        try {
                            // The listing serves only as an access probe and its result is
                            // discarded; any RuntimeException, which covers the SDK's client and
                            // service exceptions, counts as a failed validation. The success
                            // wrapper records the resolved region's name, so a fallback region is
                            // what it carries.
                            s3Client.listObjects(awsCredentials.bucket)
                            // Switched back to the main thread before reporting the result.
                            withContext(Dispatchers.Main) { callback.onBucketValidated(
                                HostBucketWrapper(
                                    SftpFragment.S3Connection(
                                        awsCredentials.accessKey,
                                        awsCredentials.secretKey,
                                        Bucket(awsCredentials.bucket),
                                        region.name
                                    )
                                )
                            ) }
                        } catch (e: RuntimeException) {
                            withContext(Dispatchers.Main) { callback.onBucketValidationError() }
                        }
                    }
                }
            }
        }
    }

    /**
     * Passes whatever the storage loads straight to the callback, synchronously on the calling
     * thread.
     */
    fun restoreCredentials() { callback.onCredentialsRestored(credentialsRepository.loadCredentials()) }

    fun clearCredentials() {
        credentialsRepository.clearCredentials()
        callback.onCredentialsCleared()
    }

    fun loadBuckets(awsCredentials: AwsCredentials) {
        NetworkUtils.checkConnectivity { isConnected ->
            if (isConnected) {
                callback.onLoading()
                scope.launch {
                    // Set inside the catch so that after a failure only onBucketsLoadError fires
                    // and onBucketsResponse is skipped.
                    var canContinue = true
                    val buckets = withContext(dispatcher) {
                        val buckets: MutableList<HostBucketWrapper> = ArrayList()
                        val cred = BasicAWSCredentials(awsCredentials.accessKey, awsCredentials.secretKey)
                        val region = if (TextUtils.isEmpty(awsCredentials.region) || Region.getRegion(awsCredentials.region) == null) {
                            Region.getRegion(Regions.DEFAULT_REGION)
                        } else {
                            Region.getRegion(awsCredentials.region)
                        }
                        val s3Client = AmazonS3Client(cred, region)
                        try {
                            // Each bucket is wrapped with the raw region string from the input,
                            // not the resolved region; an account with no buckets yields an empty
                            // list that is still reported as a response.
                            for (bucket in s3Client.listBuckets()) {
                                buckets.add(
                                    HostBucketWrapper(
                                        SftpFragment.S3Connection(awsCredentials.accessKey,
                                            awsCredentials.secretKey,
                                            bucket,
                                            awsCredentials.region)
                                    )
                                )
                            }
                        } catch (e: RuntimeException) {
                            canContinue = false
                            // Runs on the main thread, like onBucketsResponse.
                            withContext(Dispatchers.Main) { callback.onBucketsLoadError() }
                        }
                        // On failure this returns whatever buckets were gathered before the
                        // exception, which canContinue then discards.
                        buckets
                    }
                    if (canContinue) {
                        // Runs on the main thread because the surrounding launch uses the
                        // main-dispatcher scope.
                        callback.onBucketsResponse(buckets)
                    }
                }
            } else {
                callback.onOfflineError()
            }
        }
    }

    fun checkSavedCredentials() {
        callback.onSavedCredentialsChecked(credentialsRepository.hasCredentials())
    }

    /**
     * Cancels pending work and shuts the worker thread down; no request runs after this.
     */
    fun cancel() {
        job.cancel()
        dispatcher.close()
    }
}
