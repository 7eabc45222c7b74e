/*
 * Shows a hosts page and a terminals page in a ViewPager tied to the activity's tab bar, and owns
 * the shared bottom panel beneath them. onCreateView inflates the layout and two bottom panels,
 * wires both child fragments to those panels and to the caller's Listener, then builds the pager
 * and tabs. Page changes swap which panel shows and which child owns the run button. The dismiss
 * listener adds or removes the terminals panel when the children report a sheet shown or
 * dismissed.
 */
package app.pathview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.SnippetItem;

import java.util.ArrayList;
import java.util.List;

import app.snippets.SnippetTargetsFragment;
import app.talmelio.ui.MenuController;
import app.ui.binding.ButtonSnippetExecutorBinding;
import app.ui.binding.SwitchExecutorBinding;
import app.ui.binding.ViewPagerFragmentBinding;
import app.view.common.ItemTypeProvider;

public final class SnippetTabsFragment extends Fragment implements ItemTypeProvider {

    private ViewPagerFragmentBinding binding;

    private ButtonSnippetExecutorBinding terminalsBinding;
    private SwitchExecutorBinding hostsBinding;

    private TabLayout tabLayout;

    private final PageChangeListener pageChangeListener = new PageChangeListener();
    private final DismissListener dismissListener = new DismissListener();
    /**
     * Read once during setup and handed to both children, so setListener must run before
     * onCreateView for them to receive it.
     */
    private Listener listener;


    private final SnippetTargetsFragment terminalsFragment = new SnippetTargetsFragment();
    private final SyncHelper hostsFragment = new SyncHelper();

    /**
     * Callbacks for target selection and sheet changes; this fragment only passes the instance on
     * to its children.
     */
    public interface Listener {

        void onSelectionChanged(ArrayList targets);

        void onSheetChanged(boolean created, ArrayList targets);
    }

    public SnippetTabsFragment() {
    }

    private void setupViews() {
        // Both panels are inflated against the bottom container for layout params but not
        // attached; only the hosts panel is added now, since the pager opens on the hosts page.
        hostsBinding = SwitchExecutorBinding.inflate(
                getLayoutInflater(), binding.containerBottomPanel, false
        );
        terminalsBinding = ButtonSnippetExecutorBinding.inflate(
                getLayoutInflater(), binding.containerBottomPanel, false
        );
        binding.containerBottomPanel.addView(hostsBinding.getRootView());
        setupTerminalsFragment();
        setupHostsFragment();
        initController();
        // The pager must have its adapter before setupTabs, which links the tab bar to it for tab
        // titles.
        setupPager();
        setupTabs();
    }

    private void initController() {
        // A new controller is created, attached and shown on every view creation, and no reference
        // to it is kept.
        MenuController controller = new MenuController();
        controller.attachActivity(requireActivity());
        controller.show();
    }

    private void setupHostsFragment() {
        hostsFragment.setPresenter(dismissListener);
        hostsFragment.setCloseAfterRunSwitch(hostsBinding.executionSwitcher);

        hostsFragment.setButtons(
                terminalsBinding.runSnippetButton,
                terminalsBinding.restorePreviousSelectionButton
        );
        hostsFragment.setResultListener(listener);
    }

    private void setupTabs() {
        // The tab bar belongs to the activity layout, not this fragment, so onStart and onStop
        // toggle its visibility.
        tabLayout = requireActivity().findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(binding.viewPager);
    }

    private void setupTerminalsFragment() {
        terminalsFragment.setDismissListener(dismissListener);
        terminalsFragment.setRunButton(terminalsBinding.runSnippetButton);
        terminalsFragment.setTargetListener(listener);
    }

    private void setupPager() {
        SnippetPagerAdapter adapter = new SnippetPagerAdapter(getChildFragmentManager());
        List<Fragment> fragments = new ArrayList<>();
        // Order fixes page positions, hosts at 0 and terminals at 1, matching the adapter's
        // titles.
        fragments.add(hostsFragment);
        fragments.add(terminalsFragment);
        adapter.setFragments(fragments);

        binding.viewPager.setAdapter(adapter);
    }

    public void onSnippetChanged(SnippetItem snippetItem) {
        terminalsFragment.setSnippet(snippetItem);
        hostsFragment.setSnippet(snippetItem);
    }

    @Override
    public int getItemViewType() {
        return R.string.choose_target;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = ViewPagerFragmentBinding.inflate(inflater, container, false);
        setupViews();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the bindings lets DismissListener detect a destroyed view and return early.
        binding = null;
        hostsBinding = null;
        terminalsBinding = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        tabLayout.setVisibility(View.VISIBLE);
        // Added on start and removed on stop so page callbacks never arrive while the fragment is
        // stopped; added before the return to Hosts so that page's panel comes back with it.
        binding.viewPager.addOnPageChangeListener(pageChangeListener);

        binding.viewPager.setCurrentItem(0);
    }

    @Override
    public void onStop() {
        super.onStop();
        tabLayout.setVisibility(View.GONE);
        binding.viewPager.removeOnPageChangeListener(pageChangeListener);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }


    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // do nothing
        }

        @Override
        public void onPageSelected(int position) {
            // Leaving page 0 removes every panel, so on return the hosts panel is normally
            // detached and goes back at index 0, ahead of any terminals panel added later.
            if (position == 0) {
                // A view rebuilt on another page still holds the hosts panel it was built with.
                if (hostsBinding.getRootView().getParent() == null) {
                    binding.containerBottomPanel.addView(hostsBinding.getRootView(), 0);
                }
                binding.containerBottomPanel.setVisibility(View.VISIBLE);

                // Selections do not carry across tabs: the page being left has its selection
                // cleared.
                terminalsFragment.clearSelection();

                hostsFragment.setButtons(
                        terminalsBinding.runSnippetButton,
                        terminalsBinding.restorePreviousSelectionButton
                );
            } else {
                // On any page other than 0, search collapses and the whole panel, hosts panel and
                // any terminals panel alike, is removed and hidden; the run button then goes to
                // the terminals child.
                hostsFragment.collapseSearch();

                binding.containerBottomPanel.removeAllViews();
                binding.containerBottomPanel.setVisibility(View.GONE);

                hostsFragment.clearSelection();
                terminalsFragment.setRunButton(terminalsBinding.runSnippetButton);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // do nothing
        }
    }

    private class DismissListener implements BottomSheetListener {

        @Override
        public void onShown() {
            // A null binding means the view is destroyed, so the call is ignored.
            if (binding == null) {
                return;
            }

            // Adding is skipped whenever a bottom_snippet_container view is already in the panel;
            // otherwise the terminals panel goes after any hosts panel.
            if (binding.containerBottomPanel.findViewById(R.id.bottom_snippet_container)
                == null) {
                binding.containerBottomPanel.setVisibility(View.VISIBLE);
                binding.containerBottomPanel.addView(terminalsBinding.getRoot());
            }
        }

        @Override
        public void onDismiss() {
            if (binding == null) {
                return;
            }

            // On the hosts page the panel keeps its hosts child and stays visible; on other pages
            // removing the terminals panel empties it, and the check below hides it.
            if (binding.containerBottomPanel.getChildCount() > 0) {
                binding.containerBottomPanel.removeView(terminalsBinding.getRoot());
            }

            if (binding.containerBottomPanel.getChildCount() == 0) {
                binding.containerBottomPanel.setVisibility(View.GONE);
            }
        }
    }
}
