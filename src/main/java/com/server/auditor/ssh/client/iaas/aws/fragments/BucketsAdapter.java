/*
 * Feeds S3 buckets into a RecyclerView. Each row is a BucketItem wrapping a HostBucketWrapper.
 * getItemViewType returns -1 for an item with no wrapper and 1 otherwise, and onCreateViewHolder
 * uses that value to build either a header holder or a bucket holder. onBindViewHolder passes the
 * item at that position to the holder's bind method, which casts it back to BucketItem. Callers
 * fill the list through getItems and must then call notifyDataSetChanged themselves.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.services.s3.model.Bucket;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.HostBucketWrapper;
import com.server.auditor.ssh.client.sftp.fragments.SftpFragment;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.BucketsRecyclerItemBinding;

import app.groups.ItemInteractListener;

import app.hosts.viewholders.BaseHeaderViewHolder;
import app.hosts.viewholders.BaseItemViewHolder;
import com.server.auditor.ssh.client.navigation.BaseViewHolder;

public final class BucketsAdapter extends RecyclerView.Adapter {
    public static final BucketsAdapter.Companion Companion = new BucketsAdapter.Companion();
    public static final int $stable = 8;

    /**
     * Passed to every bucket row holder so that clicks on a row reach the owning screen.
     */
    private final ItemInteractListener listener;
    /**
     * Mutable and handed out by getItems, so the list is changed by callers rather than by the
     * adapter.
     */
    private final List<BucketItem> items;

    public BucketsAdapter(ItemInteractListener mOnItemInteractListener) {

        this.listener = mOnItemInteractListener;
        this.items = new ArrayList<BucketsAdapter.BucketItem>();
    }

    public final List<BucketItem> getItems() {
        return this.items;
    }

    /**
     * Always binds with the search flag false.
     */
    public void bindItem(BaseViewHolder holder, int position) {
        holder.bind(this.items.get(position), false);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        // Only -1 gives the header layout; any other view type, including 1, gets a bucket row.
        if (viewType == -1) {
            viewHolder = new BucketsAdapter.HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.header, parent, false));
        } else {
            BucketsRecyclerItemBinding binding = BucketsRecyclerItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            viewHolder = new BucketsAdapter.BucketViewHolder(binding, this.listener);
        }

        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return this.items.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindItem((BaseViewHolder) holder, position);
    }

    public static final class Companion {
        private Companion() {
        }
    }

    public static final class BucketItem {

        private String title;
        private HostBucketWrapper wrapper;

        public BucketItem(HostBucketWrapper wrapper) {
            this.wrapper = wrapper;
        }

        public final String getTitle() {
            return this.title;
        }

        public final HostBucketWrapper getWrapper() {
            return this.wrapper;
        }

        // Items without a bucket are shown as header rows (-1).
        public final int getViewType() {
            return this.wrapper != null ? 1 : -1;
        }
    }

    public static final class BucketViewHolder extends BaseItemViewHolder {

        private final BucketsRecyclerItemBinding binding;

        public BucketViewHolder(BucketsRecyclerItemBinding binding, ItemInteractListener interactListener) {
            super(binding.getRoot(), interactListener);
            this.binding = binding;
        }

        @Override
        public void bindData(Object t, boolean isSearchMode) {
            this.bindBucket((BucketsAdapter.BucketItem) t, isSearchMode);
        }

        /**
         * Resolves the name along wrapper, then S3 connection, then bucket. A null at any step
         * leaves name null, and TextView shows null as empty text. For example, a wrapper with no
         * S3 connection produces a blank row instead of an exception.
         */
        protected void bindBucket(BucketsAdapter.BucketItem bucketItem, boolean isFilterApplied) {
            TextView headerText = this.binding.headerText;
            HostBucketWrapper wrapper;
            SftpFragment.S3Connection s3Connection;
            Bucket bucket;
            String name;
            if (bucketItem != null && (wrapper = bucketItem.getWrapper()) != null
                    && (s3Connection = wrapper.getS3Connection()) != null
                    && (bucket = s3Connection.getBucket()) != null) {
                name = bucket.getName();
            } else {
                name = null;
            }
            headerText.setText(name);
        }
    }

    public static final class HeaderViewHolder extends BaseHeaderViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindData(Object t, boolean isSearchMode) {
            this.bindHeader((BucketsAdapter.BucketItem) t, isSearchMode);
        }

        public void bindHeader(BucketsAdapter.BucketItem bucketItem, boolean isFilterApplied) {
            // A null item sets null, which shows as empty text.
            this.getTitleView().setText(bucketItem != null ? bucketItem.getTitle() : null);
        }
    }
}
