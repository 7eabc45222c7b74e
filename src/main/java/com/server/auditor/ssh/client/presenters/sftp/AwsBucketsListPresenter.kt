/*
 * Shows a fixed array of bucket wrappers for the user to pick from. On first attach it wraps each
 * bucket as a KeyItem, sends the list to the view and records an analytics event. A pick by index
 * returns the matching wrapper through finishSelection. A view update makes the view navigate up,
 * and both actions run in presenterScope coroutines.
 */
package com.server.auditor.ssh.client.presenters.sftp

import app.analytics.Analytics
import listitems.KeyItem
import com.server.auditor.ssh.client.contracts.HostBucketSelectionView
import com.server.auditor.ssh.client.models.HostBucketWrapper
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class AwsBucketsListPresenter (private val buckets: Array<HostBucketWrapper>): MvpPresenter<HostBucketSelectionView>() {

    private val tracker = Analytics.getInstance()

    private fun wrapBuckets(bucketsToWrap: Array<HostBucketWrapper>): List<KeyItem> {
        // Sized to the bucket count, so three buckets give a three-item list in input order.
        val destinationList = ArrayList<KeyItem>(bucketsToWrap.size)
        return with(destinationList) {
            for (bucketWrapper in bucketsToWrap) {
                add(KeyItem(bucketWrapper))
            }
            // Returns the filled list as the result of the with block.
            this
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showHostBuckets(wrapBuckets(buckets))
        // Report that the bucket list has been shown
        tracker.reportAwsBucketsListShown()
    }

    fun notifyViewUpdated() {
        presenterScope.launch {
            viewState.navigateUp()
        }
    }

    fun showBucket(bucketIndex: Int) {
        presenterScope.launch {
            // An index at or past the array end is ignored, so no selection is reported.
            if (bucketIndex < buckets.size) {
                viewState.finishSelection(buckets[bucketIndex])
            }
        }
    }
}
