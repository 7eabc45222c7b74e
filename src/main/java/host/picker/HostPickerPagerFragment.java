/*
 * Shows a tabbed picker whose pages let the user choose a local storage location, a saved host or,
 * when cloud storage is available, an S3 bucket. The three listeners come from newInstance or,
 * failing that, from the host activity in onAttach. Each listener is passed to the page that
 * reports that kind of choice. onCreateView rebuilds the page list and titles, hands them to a
 * pager adapter and links the activity's tab layout. onResume and onPause add and remove a
 * page-change listener that reports the last tab to analytics and keeps only the visible page's
 * options menu active.
 */
package host.picker;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppStorage;
import com.server.auditor.ssh.client.iaas.aws.fragments.AwsBucketsListFragment;
import com.server.auditor.ssh.client.iaas.aws.fragments.LocalStoragePickerFragment;

import java.util.ArrayList;
import java.util.List;

import app.analytics.Analytics;
import app.view.common.ItemTypeProvider;

public class HostPickerPagerFragment extends Fragment implements ItemTypeProvider {
        
        private HostSelectionFragment.BucketSelectedListener bucketListener;
        private HostSelectionFragment.HostSelectedListener hostListener;
        private HostSelectionFragment.HostClickListener selectionListener;

        private ViewPager viewPager;

        private ViewPager.OnPageChangeListener pageChangeListener;

        private PickerPagerAdapter pagerAdapter;

        /**
         * These are parallel lists: the page at index i has its tab title at index i in titles,
         * and onCreateView rebuilds both together.
         */
        private final List pageFragments = new ArrayList();
        private final ArrayList titles = new ArrayList();

        /**
         * Returns the choose-host string resource id as this screen's item type.
         */
        @Override
        public int getItemViewType() {
                return R.string.choose_host;
        }

        /**
         * The listeners are held in fields, not in the Bundle; if the system re-creates this
         * fragment, onAttach takes them from the host activity again.
         */
        public static HostPickerPagerFragment newInstance(HostSelectionFragment.HostClickListener chooseSelectionListener, HostSelectionFragment.HostSelectedListener hostSelectionListener, HostSelectionFragment.BucketSelectedListener bucketListener) {

                        Bundle args = new Bundle();
                        HostPickerPagerFragment fragment = new HostPickerPagerFragment();
                        fragment.setArguments(args);
                        fragment.hostListener = hostSelectionListener;
                        fragment.bucketListener = bucketListener;
                        fragment.selectionListener = chooseSelectionListener;
                        return fragment;

        }

        /**
         * Serves pages from the list passed to it, which is the fragment's own pageFragments list.
         */
        private static class PickerPagerAdapter extends FragmentPagerAdapter {
                private final List fragments;
                private final String[] pageTitles;

                public PickerPagerAdapter(FragmentManager fm, List fragments, String[] titles) {
                        super(fm);
                        this.fragments = fragments;
                        pageTitles = titles;
                }

                @Override
                public int getCount() {
                        return fragments.size();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                        // A position past the end of the title array gets an empty title instead
                        // of an ArrayIndexOutOfBoundsException.
                        return pageTitles.length > position ? pageTitles[position] : "";
                }

                @Override
                public Fragment getItem(int position) {
                        return (Fragment) fragments.get(position);
                }
        }

        @Override
        public void onAttach(Context context) {
                super.onAttach(context);
                // Each check fills only a listener that is still null after newInstance, so
                // listeners passed explicitly take precedence over the activity. A context that
                // implements none of the interfaces leaves them all null.
                if (bucketListener == null && context instanceof HostSelectionFragment.BucketSelectedListener) {
                        bucketListener = (HostSelectionFragment.BucketSelectedListener) context;
                }
                if (hostListener == null && context instanceof HostSelectionFragment.HostSelectedListener) {
                        hostListener = (HostSelectionFragment.HostSelectedListener) context;
                }
                if (selectionListener == null && context instanceof HostSelectionFragment.HostClickListener) {
                        selectionListener = (HostSelectionFragment.HostClickListener) context;
                }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                View root = inflater.inflate(R.layout.view_pager_host_picker_fragment, container, false);

                viewPager = (ViewPager) root.findViewById(R.id.view_pager);

                // The lists are cleared first because onCreateView runs again each time the view
                // is re-created; otherwise the pages and titles would be appended a second time.
                pageFragments.clear();
                titles.clear();
                pageFragments.add(LocalStoragePickerFragment.newInstance(selectionListener));
                pageFragments.add(HostSelectionFragment.newInstance(hostListener));
                titles.add("Local");
                titles.add("Hosts");

                // The S3 Buckets page is added only when cloud is available, which changes both
                // the page count and which tab counts as the last one.
                if (AppStorage.getInstance().isCloudAvailable()) {
                        pageFragments.add(AwsBucketsListFragment.Companion.newInstance(bucketListener));
                        titles.add("S3 Buckets");
                }

                // getChildFragmentManager ties the pages to this fragment rather than to the
                // activity.
                pagerAdapter = new PickerPagerAdapter(getChildFragmentManager(), pageFragments, (String[]) titles.toArray(new String[0]));
                viewPager.setAdapter(pagerAdapter);

                // The tab layout lives in the activity's layout, not in root. The activity must
                // provide R.id.tabLayout, or setupWithViewPager throws a NullPointerException.
                TabLayout tabLayout = (TabLayout) requireActivity().findViewById(R.id.tabLayout);
                tabLayout.setupWithViewPager(viewPager);
                this.setHasOptionsMenu(true);
                return root;
        }

        @Override
        public void onPause() {
                super.onPause();
                // Removes the listener created in the matching onResume, so repeated resume cycles
                // do not stack duplicate listeners.
                viewPager.removeOnPageChangeListener(pageChangeListener);
        }

        @Override
        public void onResume() {
                super.onResume();
                View tabLayout = this.requireActivity().findViewById(R.id.tabLayout);
                tabLayout.setVisibility(View.VISIBLE);

                pageChangeListener = new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                // do nothing
                        }

                        @Override
                        public void onPageSelected(int position) {
                                // The last tab is index titles.size() - 1. With cloud available
                                // that is 2, the S3 Buckets tab; without it, that is 1, the Hosts
                                // tab.
                                if (position == titles.size() - 1) {
                                        Analytics.getInstance().reportLastTabSelected();
                                }
                                applyMenuVisibility(position);
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                                // do nothing
                        }
                };

                viewPager.addOnPageChangeListener(pageChangeListener);
        }

        private void applyMenuVisibility(int position) {
                // Only the selected page keeps an options menu. For example, with position 1 among
                // three pages, pages 0 and 2 lose theirs.
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                        Fragment page = pagerAdapter.getItem(i);
                        page.setHasOptionsMenu(i == position);
                }
                Activity activity = getActivity();
                if (activity != null) {
                        // invalidateOptionsMenu makes the activity rebuild its menu from the new
                        // flags. The call is skipped when getActivity returns null.
                        activity.invalidateOptionsMenu();
                }
        }
}
