/*
 * Lists the S3 buckets that an access key and secret key can see, and reports the outcome to a
 * listener. submitCredentials first checks connectivity, then signals loading. It runs the S3
 * listing on one background thread and delivers the result on the main dispatcher, either as a
 * list of wrapped bucket connections or through the offline-error callback. Every coroutine is a
 * child of one supervisor job, so cancel stops all pending work at once.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments

import android.text.TextUtils
import app.ui.NetworkUtils
import com.amazonaws.AmazonClientException
import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client
import com.server.auditor.ssh.client.models.HostBucketWrapper
import com.server.auditor.ssh.client.sftp.fragments.SftpFragment
import java.util.concurrent.Executors
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AwsBucketsLoader(
    val callback: AwsCredentialsContract.BucketsListener
) : AwsCredentialsContract {

    /**
     * With a supervisor job, a failure in one submission's coroutine does not cancel the others.
     */
    private val job: CompletableJob = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + job)
    /**
     * A single thread makes listings from repeated submissions run one at a time, in submission
     * order.
     */
    private val executorDispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()

    override fun submitCredentials(
        accessKey: String,
        secretKey: String,
        regionName: String
    ) {
        NetworkUtils.checkConnectivity { isOnline ->
            if (isOnline) {
                callback.onLoading()

                scope.launch {
                    // Null when the listing failed, so the failure is not shown as an empty list.
                    val list = withContext(executorDispatcher) {
                        val hostKeys = ArrayList<HostBucketWrapper>()

                        val s3Credentials = BasicAWSCredentials(accessKey, secretKey)

                        try {
                            // An empty or unrecognised region name falls back to the default
                            // region. For example, "" resolves to Regions.DEFAULT_REGION, while a
                            // known name such as "eu-west-1" resolves to that region.
                            val region = if (!TextUtils.isEmpty(regionName) &&
                                null != Region.getRegion(regionName)
                            ) {
                                Region.getRegion(regionName)
                            } else {
                                Region.getRegion(Regions.DEFAULT_REGION)
                            }

                            val s3Client = AmazonS3Client(s3Credentials, region)
                            for (bucket in s3Client.listBuckets()) {
                                // Each bucket becomes one connection that carries the keys and the
                                // region name exactly as given, not the resolved region.
                                val connection = SftpFragment.S3Connection(
                                    accessKey,
                                    secretKey,
                                    bucket,
                                    regionName
                                )
                                val hostBucketWrapper = HostBucketWrapper(connection)
                                hostKeys.add(hostBucketWrapper)
                            }
                        } catch (ignored: IllegalArgumentException) {
                            // A bad argument or any client or service error discards the buckets
                            // collected so far.
                            return@withContext null
                        } catch (ignored: AmazonClientException) {
                            return@withContext null
                        }

                        hostKeys
                    }

                    // This runs back on the main dispatcher, so listener callbacks happen on the
                    // UI thread.
                    if (list != null) {
                        callback.onBucketsResponse(list)
                    } else {
                        callback.onOfflineError()
                    }
                }
            } else {
                callback.onOfflineError()
            }
        }
    }

    override fun cancel() {
        // The scope stays cancelled afterwards: later submissions still call onLoading, but their
        // coroutines never run, and the executor thread is shut down.
        job.cancel()
        executorDispatcher.close()
    }
}
