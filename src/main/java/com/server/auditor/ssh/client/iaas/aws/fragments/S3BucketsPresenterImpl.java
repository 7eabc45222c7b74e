/*
 * Presenter held as a ViewModel that owns an AwsBucketsLoader and receives its callbacks as
 * BucketsListener. onResume stores the credentials and submits them, and onRefresh resubmits the
 * stored ones. The loader's responses become view calls, and onCleared cancels the loader.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import androidx.lifecycle.ViewModel;

import com.server.auditor.ssh.client.models.HostBucketWrapper;

import java.util.List;

public final class S3BucketsPresenterImpl extends ViewModel implements S3BucketsPresenter, AwsCredentialsContract.BucketsListener {
    public static final int $stable = 8;

    private final AwsCredentialsContract s3BucketsInteractor;
    private String accessKey;
    private String secretKey;
    private String regionName;
    /**
     * Set by create and dereferenced by every loader callback, so create must be called before any
     * credentials are submitted.
     */
    private S3BucketsView view;

    public S3BucketsPresenterImpl() {
        AwsCredentialsContract s3BucketsInteractor = new AwsBucketsLoader(this);
        this.s3BucketsInteractor = s3BucketsInteractor;
    }

    private void refreshing(String accessKey, String secretKey, String regionName) {
        s3BucketsInteractor.submitCredentials(accessKey, secretKey, regionName);
    }

    @Override
    public void onBucketsResponse(List buckets) {
        // An empty result shows the empty state instead of an empty list; for example, zero
        // buckets leads to showEmptyState.
        if (buckets.isEmpty()) {
            this.view.showEmptyState();
        } else {
            this.view.showBuckets(buckets);
        }

    }

    @Override
    protected void onCleared() {
        this.s3BucketsInteractor.cancel();
        super.onCleared();
    }

    @Override
    public void onLoading() {
        this.view.showLoading();
    }

    /**
     * Shows the network toast and then the empty state, so no stale rows stay on screen.
     */
    @Override
    public void onOfflineError() {
        this.view.showNetworkError();
        this.view.showEmptyState();
    }

    @Override
    public void onRefresh() {
        // These stay null until the first onResume, so a refresh before then does nothing.
        String accessKey = this.accessKey;
        String secretKey = this.secretKey;
        String regionName = this.regionName;
        if (accessKey != null && secretKey != null && regionName != null) {
            this.refreshing(accessKey, secretKey, regionName);
        }
    }

    @Override
    public void onResume(String accessKey, String secretKey, String regionName) {
        this.accessKey = accessKey;
        this.secretKey = secretKey;
        this.regionName = regionName;
        this.refreshing(accessKey, secretKey, regionName);
    }

    @Override
    public void create(S3BucketsView view) {
        this.view = view;
    }

}
