/*
 * Hosts the AWS bucket flow as a container fragment: once its view exists it puts an
 * AwsCredentialsFragment into R.id.container and hands on the bucket listener it was given.
 * Instances come from Companion.newInstance, which stores the listener before the fragment is
 * attached. The listener must be set before onViewCreated runs, or the child fragment receives
 * null. onCreate fetches an activity-scoped AwsCredentialsViewModel, so fragments of the same
 * activity share one instance. A supervisor job lives as long as the fragment and is cancelled in
 * onDestroy.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.server.auditor.ssh.client.R;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

import host.picker.HostSelectionFragment;

import timber.log.Timber;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AwsBucketsListFragment extends Fragment {


    public static final class AwsBucketsListFragmentFactory {
        public AwsBucketsListFragmentFactory(DefaultConstructorMarker marker) {
            this();
        }

        private AwsBucketsListFragmentFactory() {

        }
        /**
         * Throws if the listener is null, because the check runs before the fragment is
         * constructed; the listener is then stored through the static setter.
         */
        public final AwsBucketsListFragment newInstance(HostSelectionFragment.BucketSelectedListener onBucketChosenListener) {
            Intrinsics.checkNotNullParameter(onBucketChosenListener, "onBucketChosenListener");
            AwsBucketsListFragment fragment = new AwsBucketsListFragment();
            setOnBucketChosenListener(fragment, onBucketChosenListener);
            return fragment;
        }


    }
    /**
     * Supervisor job with no parent, so a failing child job does not cancel its sibling jobs.
     */
    private final CompletableJob scope = SupervisorKt.SupervisorJob((Job) null);

    private HostSelectionFragment.BucketSelectedListener onBucketChosenListener;
    private AwsCredentialsViewModel viewModel;

    public static final void setOnBucketChosenListener(AwsBucketsListFragment $this, HostSelectionFragment.BucketSelectedListener listener) {
        $this.onBucketChosenListener = listener;
    }


    public static final int MAX_CACHE_SIZE = 8;
    public static final AwsBucketsListFragment.AwsBucketsListFragmentFactory Companion = new AwsBucketsListFragment.AwsBucketsListFragmentFactory((DefaultConstructorMarker)null);

    private final void loadBucketsFragment() {
        try {
            // Uses the child fragment manager so the credentials screen is nested inside this
            // fragment; an exception from the transaction is only logged, and the container then
            // stays empty.
            getChildFragmentManager().beginTransaction().replace(R.id.container, AwsCredentialsFragment.Companion.newInstance(this.onBucketChosenListener)).commit();

        } catch (Exception e) {
            Timber.e((Throwable) e);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        // getActivity() returns null when the fragment is not attached, and the view model then
        // stays null.
        if(activity != null) {
            viewModel = new ViewModelProvider(activity).get(AwsCredentialsViewModel.class);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(com.server.auditor.ssh.client.R.layout.s3_buckets_fragment, container, false);

    }

    @Override
    public void onDestroy() {
        // Cancels before super.onDestroy so that jobs started under this scope stop together with
        // the fragment.
        this.scope.cancel((java.util.concurrent.CancellationException)null);
        super.onDestroy();

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Done here rather than in onCreate so that the inflated layout exists when the child
        // fragment is placed.
        loadBucketsFragment();

    }

}
