/*
 * Shows a bucket row's host text in the header of its binding. The base holder's bindData call is
 * forwarded to bindItem after a cast to KeyItem.
 */
package viewholders;

import app.groups.ItemInteractListener;
import app.hosts.viewholders.BaseItemViewHolder;
import app.ui.binding.BucketsRecyclerItemBinding;

import com.server.auditor.ssh.client.models.HostBucketWrapper;

import listitems.KeyItem;

/**
 * A bucket row of ContainerAdapter: the bucket's name in the row's title.
 */
public final class BucketsViewHolder extends BaseItemViewHolder {

    private final BucketsRecyclerItemBinding binding;

    public BucketsViewHolder(BucketsRecyclerItemBinding binding, ItemInteractListener interactListener) {
        super(binding.getRoot(), interactListener);
        this.binding = binding;
    }

    @Override
    protected void bindData(Object item, boolean isGroup) {
        // The item must be a KeyItem or the cast throws; isGroup arrives as isSearchMode, which
        // bindItem does not read.
        bindItem((KeyItem) item, isGroup);
    }

    public void bindItem(KeyItem item, boolean isSearchMode) {
        HostBucketWrapper bucket = item.getBucket();
        // A KeyItem with no bucket sets the header text to null, so a reused row does not keep the
        // previous bucket's host.
        binding.headerText.setText(bucket == null ? null : bucket.getHost());
    }
}
