/*
 * Lists the S3 buckets visible to the stored AWS credentials and acts as the view for
 * S3BucketsPresenter. onCreate gets the presenter from a fragment-scoped ViewModelProvider and the
 * credentials ViewModel from an activity-scoped one. onCreateView and onViewCreated then build the
 * bindings, the empty view, the swipe refresh and the recycler. onResume reads the credentials
 * from the LiveData and asks the presenter to load. The presenter answers through showLoading,
 * showBuckets, showEmptyState and showNetworkError, which update the adapter, the empty view and
 * the refresh spinner. A tapped bucket is forwarded to the BucketSelectedListener, and the menu
 * can forget the credentials and swap in the credentials screen.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.talmelio.ui.LoaderHelper;
import app.talmelio.ui.EmptyStateView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.fragments.containers.MultiSwipeRefreshLayout;
import com.server.auditor.ssh.client.models.HostBucketWrapper;
import com.server.auditor.ssh.client.widget.SwipeRefreshColorsKt;

import java.util.List;

import app.ui.binding.KnownHostsRecyclerFragmentBinding;
import app.ui.binding.GridViewBinding;

import app.groups.ActionCallback;
import app.groups.SpacingItemDecoration;
import app.groups.ItemInteractListener;

import host.picker.HostSelectionFragment;

public final class S3BucketsFragment extends Fragment implements S3BucketsPresenter.S3BucketsView, ItemInteractListener {
    public static final S3BucketsFragment.Companion Companion = new S3BucketsFragment.Companion();
    public static final int $stable = 8;

    /**
     * Activity-scoped, so it holds the same instance and values as the other fragments of the same
     * activity.
     */
    private AwsCredentialsViewModel awsCredentialsViewModel;
    private final EmptyStateView emptyViewHelper;
    private final int emptyLayoutId;
    private BucketsAdapter adapter;
    private final LoaderHelper recyclerHelper;
    /**
     * Set only through setInteractListener or newInstance; while it is null, onItemClick ignores
     * taps.
     */
    private HostSelectionFragment.BucketSelectedListener interactListener;
    private GridViewBinding containerBinding;
    private KnownHostsRecyclerFragmentBinding contentBinding;
    private final SwipeRefreshLayout.OnRefreshListener refreshListener;
    private S3BucketsPresenter s3BucketsPresenter;


    public S3BucketsFragment() {
        this.emptyViewHelper = new EmptyStateView();
        this.recyclerHelper = new LoaderHelper();
        // A swipe goes to the presenter's onRefresh, which reloads only after onResume has given
        // it credentials.
        SwipeRefreshLayout.OnRefreshListener refreshListener = () -> S3BucketsFragment.onRefreshRequested(S3BucketsFragment.this);
        this.refreshListener = refreshListener;
        // Nonzero, so onCreateView always inflates the buckets empty layout.
        this.emptyLayoutId = R.layout.buckets_empty_layout;
    }

    /**
     * Needs contentBinding, so it runs from onViewCreated. It also creates the adapter that every
     * show method uses, so those calls depend on this having run first.
     */
    private final void setupRecyclerView() {
        int horizontalMargin = this.getResources().getDimensionPixelSize(R.dimen.horizontal_space_grid);
        int verticalMargin = this.getResources().getDimensionPixelSize(R.dimen.vertical_space_grid);
        this.getContentBinding().recyclerView.addItemDecoration(new SpacingItemDecoration(horizontalMargin, verticalMargin));
        int padding = (int) this.getResources().getDimension(R.dimen.recycler_padding_right_left);
        this.getContentBinding().recyclerView.setPadding(padding, padding, padding, padding);
        this.adapter = new BucketsAdapter(this);
        // Paired with detach in onDestroyView.
        this.recyclerHelper.attach(this.getActivity(), this.getContentBinding().recyclerView);
        this.getContentBinding().recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.getContentBinding().recyclerView.setAdapter(this.adapter);
    }

    public static final void setInteractListener(S3BucketsFragment holder, HostSelectionFragment.BucketSelectedListener listener) {
        holder.interactListener = listener;
    }

    /**
     * Throws IllegalStateException if called before onCreateView has assigned the binding;
     * getContentBinding follows the same rule.
     */
    private GridViewBinding getContainerBinding() {
        GridViewBinding binding = this.containerBinding;
        if (binding == null) {
            throw new IllegalStateException();
        } else {
            return binding;
        }
    }

    private KnownHostsRecyclerFragmentBinding getContentBinding() {
        KnownHostsRecyclerFragmentBinding binding = this.contentBinding;
        if (binding == null) {
            throw new IllegalStateException();
        } else {
            return binding;
        }
    }

    /**
     * Replaces this fragment in R.id.container without adding to the back stack and passes the
     * same bucket listener on to the credentials screen.
     */
    private void openNextScreen() {
        AwsCredentialsFragment nextFragment = AwsCredentialsFragment.Companion.newInstance(this.interactListener);
        this.requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, nextFragment).commit();
    }

    /**
     * Dismisses the dialog, clears the stored and observed credentials, then leaves; this order
     * keeps the credentials screen from reading the old values.
     */
    private static void onForgetCredentialsConfirmed(S3BucketsFragment fragment, DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.awsCredentialsViewModel.clearAwsCredentials();
        fragment.openNextScreen();
    }

    private static void onRefreshRequested(S3BucketsFragment fragment) {
        fragment.s3BucketsPresenter.onRefresh();
    }

    /**
     * The presenter passes the loader's list of HostBucketWrapper. The cast relies on that, and
     * each wrapper becomes one row.
     */
    @Override
    public void showBuckets(List buckets) {
        this.adapter.getItems().clear();

        for (HostBucketWrapper wrapper : (List<HostBucketWrapper>) buckets) {
            this.adapter.getItems().add(new BucketsAdapter.BucketItem(wrapper));
        }

        this.adapter.notifyDataSetChanged();
        // Hides the empty view and stops the spinner that onResume or showLoading started.
        this.emptyViewHelper.updateVisibility(false, null);
        this.getContentBinding().swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showNetworkError() {
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.getContext(), R.string.network_is_unreachable, 0).show();
    }

    @Override
    public boolean onItemLongPress(int position, ActionCallback checkedChangeListener) {
        return false;
    }

    @Override
    public boolean onItemDropped(int position, Point touchPoint, ActionCallback checkedChangeListener) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment-scoped presenter survives configuration changes, so create(this) runs on
        // every onCreate to point it at the current fragment instance.
        S3BucketsPresenter presenter = (S3BucketsPresenter) (new ViewModelProvider(this)).get(S3BucketsPresenterImpl.class);
        this.s3BucketsPresenter = presenter;

        presenter.create(this);
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            // If there is no activity yet, the credentials ViewModel stays unset, and onResume
            // dereferences it.
            this.awsCredentialsViewModel = (new ViewModelProvider(activity)).get(AwsCredentialsViewModel.class);
        }
        // The options menu offers to forget the credentials the buckets were listed with.
        this.setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Supplies the forget-credentials item that onOptionsItemSelected handles.
        inflater.inflate(R.menu.aws_import_menu, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.containerBinding = GridViewBinding.inflate(inflater, container, false);
        RelativeLayout rootView = this.getContainerBinding().getRootView();
        this.contentBinding = KnownHostsRecyclerFragmentBinding.inflate(inflater, this.getContainerBinding().contentFrame);
        FrameLayout emptyViewContainer = this.getContentBinding().emptyViewContainer;
        // Always true for this class, so the empty view and its S3 hint are set up.
        if (this.emptyLayoutId != 0) {
            View emptyView = inflater.inflate(this.emptyLayoutId, emptyViewContainer);
            this.emptyViewHelper.setEmptyView(emptyView);
            this.emptyViewHelper.setHintRes(R.string.empty_hint_s3_buckets);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        this.recyclerHelper.detach();
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item returns false so that other handlers can process it.
        if (item.getItemId() == R.id.forget_aws_credentials) {
            AwsCredentialsHelper.showForgetCredentialsDialog(this.getActivity(),
                    (dialog, which) -> S3BucketsFragment.onForgetCredentialsConfirmed(S3BucketsFragment.this, dialog, which));
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Values can still be null if the credentials ViewModel's posted values have not yet
        // reached the main thread; in that case no load starts. After clearAwsCredentials all
        // three are "" and pass this check.
        String accessKey = this.awsCredentialsViewModel.getAccessKeyLiveData().getValue();
        String secretKey = this.awsCredentialsViewModel.getSecretKeyLiveData().getValue();
        String regionName = this.awsCredentialsViewModel.getRegionLiveData().getValue();
        if (accessKey != null && secretKey != null && regionName != null) {
            this.s3BucketsPresenter.onResume(accessKey, secretKey, regionName);
            // Turns the spinner on at once, before the presenter reports loading.
            this.getContentBinding().swipeRefreshLayout.setRefreshing(true);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MultiSwipeRefreshLayout swipeRefreshLayout = this.getContentBinding().swipeRefreshLayout;
        SwipeRefreshColorsKt.applyRefreshColors(swipeRefreshLayout);
        // Only the recycler view is checked for whether a pull should trigger a refresh.
        this.getContentBinding().swipeRefreshLayout.setSwipeableChildren(new int[]{R.id.recycler_view});
        MultiSwipeRefreshLayout refreshLayout = this.getContentBinding().swipeRefreshLayout;
        SwipeRefreshLayout.OnRefreshListener refreshListener = this.refreshListener;
        refreshLayout.setOnRefreshListener(refreshListener);
        this.setupRecyclerView();
    }

    @Override
    public void onItemClick(int position, ActionCallback checkedChangeListener) {
        HostSelectionFragment.BucketSelectedListener listener = this.interactListener;
        if (listener != null) {
            // Position indexes the adapter's items, and the wrapper is null for header items.
            listener.onBucketSelected(this.adapter.getItems().get(position).getWrapper());
        }

    }

    @Override
    public void showEmptyState() {
        // Drops any previous rows so that stale buckets do not stay behind the empty view.
        this.adapter.getItems().clear();
        this.adapter.notifyDataSetChanged();
        this.emptyViewHelper.updateVisibility(true, null);
        this.getContentBinding().swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showLoading() {
        this.emptyViewHelper.updateVisibility(false, null);
        this.getContentBinding().swipeRefreshLayout.setRefreshing(true);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Builds the fragment with its bucket listener, so the listener lives only in the field
         * and not in the fragment arguments.
         */
        public final S3BucketsFragment newInstance(HostSelectionFragment.BucketSelectedListener listener) {
            S3BucketsFragment fragment = new S3BucketsFragment();
            S3BucketsFragment.setInteractListener(fragment, listener);
            return fragment;
        }

    }
}
