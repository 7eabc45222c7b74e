/*
 * Contract for a Moxy screen that lists host bucket items, hands back the chosen bucket wrapped,
 * or navigates back.
 */
package com.server.auditor.ssh.client.contracts;

import com.server.auditor.ssh.client.models.HostBucketWrapper;

import java.util.List;

import app.groups.ListItem;
import moxy.MvpView;

public interface HostBucketSelectionView extends MvpView {
    void showHostBuckets(List<? extends ListItem> buckets);
    void navigateUp();
    void finishSelection(HostBucketWrapper bucket);
}
