package com.server.auditor.ssh.client.iaas.aws.fragments;

import java.util.List;

/**
 * Contract for submitting AWS credentials and getting bucket results back.
 */
public interface AwsCredentialsContract {
    /**
     * Callbacks for a bucket request: loading, offline or failed request, or the list of buckets.
     */
    public interface BucketsListener {
        void onBucketsResponse(List buckets);

        void onOfflineError();

        void onLoading();
    }

    public void cancel();

    void submitCredentials(String access_key, String secret_key, String bucket_name);
}
