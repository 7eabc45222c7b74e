/*
 * Declares what a presenter can ask the bucket settings screen to do: fill the region, bucket,
 * access key and secret token fields, show field or offline errors, toggle the clear menu and
 * loading layout, open pickers and menus, and navigate or connect to buckets.
 */
package com.server.auditor.ssh.client.contracts;

import com.server.auditor.ssh.client.models.HostBucketWrapper;

import java.util.List;

import moxy.MvpView;

public interface BucketSettingsView extends MvpView {
    void setRegionValue(String region);

    void setSpecificBucketValue(String bucketName);

    void showRegionPickerDialog();

    void openClearPopupMenu();

    void showOfflineError();

    void showAccessKeyFieldError(String keyFieldError);

    void showSecretTokenFieldError(String keyFieldError);

    void showRegionFieldError(String regionFieldError);

    void navigateToBucketsList(List<? extends HostBucketWrapper> list);

    void connectToBucket(HostBucketWrapper bucket);

    void navigateUp();

    void setAccessKeyValue(String value);

    void setSecretTokenValue(String value);

    void setClearMenuVisibility(boolean visible);

    void setLoadingLayoutVisibility(boolean visible);

    void initView();
}
