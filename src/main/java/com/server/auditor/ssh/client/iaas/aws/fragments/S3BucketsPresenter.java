/*
 * Contract for the bucket screen. The view registers through create, onResume supplies credentials
 * and starts a load, onRefresh reloads, and the presenter answers through S3BucketsView.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import java.util.List;

public interface S3BucketsPresenter {

    void create(S3BucketsPresenter.S3BucketsView view);

    void onResume(String accessKey, String secretKey, String regionName);

    void onRefresh();

    public interface S3BucketsView {

        void showNetworkError();

        void showEmptyState();

        void showLoading();

        void showBuckets(List buckets);
    }
}
