/*
 * Side-panel fragment that pages between a snippets list and a command-history list, with the
 * activity's tab strip bound to the pager and a bottom app bar plus floating button shown only on
 * the snippets page. Its setters must run before onCreate, which builds both child pages from the
 * stored listeners and history; onCreateView then wires the pager, the tabs and the bar in that
 * order. Page scrolls, tab show and hide callbacks, and session-switch events from the event bus
 * all lead into applyCurrentPage or updateTabsForSession, which keep bar visibility and tab
 * enablement in step with the current page and connection type.
 */
package app.assistant;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.ScrollableViewPager;

import java.util.ArrayList;
import java.util.List;

import app.terminal.ai.SettingsHolder;
import app.terminal.panel.PanelSelection;
import app.ui.ServiceHolder;
import pager.CommandsPagerAdapter;
import tabs.CommandTab;
import sidepanel.SnippetClickListener;
import connection.ConnectionType;
import org.greenrobot.eventbus.Subscribe;

public class CommandsPagerFragment extends Fragment implements CommandTab {
    /**
     * Shared by all instances; SnippetPanelPresenter sets it back to true for each new panel, so
     * only the first onResume afterwards posts the settings event.
     */
    static boolean firstResume = true;
    private List historyCommands;
    private ConnectionType sessionType;
    private SnippetClickListener snippetClickListener;
    private SnippetClickListener historyClickListener;
    private ScrollableViewPager commandsPager;
    private BottomAppBar bottomAppBar;
    private FloatingActionButton fab;
    private PagerListener pageListener;
    private TabLayout tabLayout;
    private SnippetPackagesFragment snippetsTab;
    private HistoryCommandsFragment historyTab;
    /**
     * Pages in tab order: index 0 is the snippets page and index 1 the history page, as filled in
     * onCreate.
     */
    private List pages;
    private String osModelName;

    /**
     * On the snippets page this resets its state and shows the bar and button; on the history page
     * it hides both. It returns early before the pager exists or when the current index falls
     * outside pages.
     */
    private void applyCurrentPage() {
        if (commandsPager == null) return;

        int position = commandsPager.getCurrentItem();
        if (position < 0 || position >= pages.size()) return;

        CommandTab currentPage = (CommandTab) pages.get(position);
        if ((currentPage == snippetsTab) && snippetsTab != null) {
            snippetsTab.resetState();
            setBottomBarVisible(true);
            setFabVisible(true);
        } else if (currentPage == historyTab && historyTab != null) {
            setBottomBarVisible(false);
            setFabVisible(false);
        }
    }

    private static void postEvent() {
        ServiceHolder.getService().post(new SettingsHolder());
    }

    private void hideBottomBar() {
        bottomAppBar.setVisibility(View.GONE);
    }

    /**
     * Kept as one instance so that removeCallbacks in setBottomBarVisible can cancel a hide that
     * is still pending.
     */
    private final Runnable hideBottomBarRunnable = this::hideBottomBar;

    private void setBottomBarVisible(boolean visible) {
        if (visible) {
            // Cancels a delayed GONE from an earlier hide; without this, showing the bar within
            // 250 ms of hiding it would still end with the bar gone.
            bottomAppBar.removeCallbacks(hideBottomBarRunnable);
            bottomAppBar.setVisibility(View.VISIBLE);
            bottomAppBar.performShow();
        } else {
            bottomAppBar.performHide();
            // performHide only animates the bar away; the view is set to GONE after the 250 ms
            // delay so that it stops taking space.
            bottomAppBar.postOnAnimationDelayed(
                    hideBottomBarRunnable,
                    250
            );
        }
    }

    private void setFabVisible(boolean visible) {
        if (visible) {
            fab.setVisibility(View.VISIBLE);
        } else {
            fab.setVisibility(View.GONE);
        }
    }

    private void updateTabsForSession() {
        if (sessionType == null) return;

        if (tabLayout.getChildCount() <= 0) return;
        // The TabLayout's first child is the strip holding one view per tab; at least two tabs
        // must exist before the last one is touched.
        final ViewGroup tabs = (ViewGroup) tabLayout.getChildAt(0);
        if (tabs.getChildCount() <= 1) return;
        // The last tab; since pages are added as snippets then history, this is the history tab.
        final View telnetTab = tabs.getChildAt(tabs.getChildCount() - 1);
        if (telnetTab == null) return;
        switch (sessionType) {
            // Telnet disables that tab, locks swiping and jumps to page 0 so the pager cannot rest
            // on it. SSH enables the tab and swiping again, and other types leave both as they
            // are.
            case telnet:
                telnetTab.setEnabled(false);
                commandsPager.lockSwipe();
                commandsPager.setCurrentItem(0, true);
                break;
            case ssh:
                telnetTab.setEnabled(true);
                commandsPager.unlockSwipe();
            default:
                break;
        }
    }

    private void bindBottomBar(View view) {
        bottomAppBar = view.findViewById(R.id.bottom_app_bar);
        this.fab = view.findViewById(R.id.material_fab);
        if (bottomAppBar != null && fab != null) {
            tintFabToBar(bottomAppBar, fab);
        }
    }

    private void tintFabToBar(
            BottomAppBar bottomAppBar,
            FloatingActionButton fab
    ) {
        // The button gets the tint overlay composited over the bar's default color; for example, a
        // 50% white overlay over opaque black gives a mid grey. Nothing changes when the bar has
        // no tint.
        ColorStateList barTint = bottomAppBar.getBackgroundTint();
        if (barTint == null) return;
        int overlayColor = ContextCompat.getColor(requireContext(), R.color.fab_container_tint);
        int opaqueBarColor = barTint.getDefaultColor();
        int fabColor = ColorUtils.compositeColors(overlayColor, opaqueBarColor);
        fab.setBackgroundTintList(ColorStateList.valueOf(fabColor));
    }

    private void setupCommandsPager(View root) {
        CommandsPagerAdapter pagerAdapter = new CommandsPagerAdapter(getChildFragmentManager());
        pagerAdapter.setFragments(pages);
        commandsPager = root.findViewById(R.id.commands_pager);
        commandsPager.setAdapter(pagerAdapter);
    }

    private void setupTabLayout() {
        // The tab strip lives in the hosting activity rather than in this fragment's layout, so
        // the activity must already hold a view with this id.
        tabLayout = requireActivity().findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(commandsPager);
    }

    /**
     * Order matters here: the tab layout needs the pager, and updateTabsForSession needs both.
     */
    private void initViews(View view) {
        setupCommandsPager(view);
        setupTabLayout();
        updateTabsForSession();
        bindBottomBar(view);
    }

    public void setHistoryCommands(List list) {
        historyCommands = list;
    }

    public void setSessionType(ConnectionType sessionType) {
        this.sessionType = sessionType;
    }

    public void setHistoryClickListener(SnippetClickListener l) {
        historyClickListener = l;
    }

    public void setSnippetClickListener(SnippetClickListener l) {
        snippetClickListener = l;
    }

    public void setOsModelName(String osModelName) {
        this.osModelName = osModelName;
    }

    // Not a CommandTab member: the side panel asks no panel whether its pager scrolls.
    public boolean canScrollPager(int dir) {
        return commandsPager != null
                ? commandsPager.canScrollHorizontally(dir)
                : false;
    }

    /**
     * Re-applies bar visibility for the current page and lets each child page reload if it needs
     * to.
     */
    @Override
    public void onTabShown() {
        applyCurrentPage();
        if (snippetsTab != null) snippetsTab.reloadIfNeeded();
        if (historyTab != null) historyTab.reloadIfNeeded();
    }

    @Override
    public int getTitleResId() {
        return R.string.snippets_title;
    }

    /**
     * The child pages are created here, so setHistoryCommands and the listener setters only take
     * effect when they are called before this fragment is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        snippetsTab = new SnippetPackagesFragment();
        snippetsTab.setListener(snippetClickListener);

        historyTab = new HistoryCommandsFragment();
        historyTab.setListener(historyClickListener);
        historyTab.setCommands(historyCommands);

        pages = new ArrayList<>(2);
        pages.add(snippetsTab);
        pages.add(historyTab);
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Registers for bus events such as onSessionSwitched; onDestroyView unregisters, so events
        // arrive only while a view exists.
        ServiceHolder.getService().register(this);
        View source = inflater.inflate(R.layout.commands_fragment, container, false);
        initViews(source);

        return source;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ServiceHolder.getService().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (firstResume) {
            firstResume = false;
            // Posted to the pager's message queue, so the settings event is sent after onResume
            // has returned.
            commandsPager.post(CommandsPagerFragment::postEvent);
        }
    }

    @Subscribe
    public void onSessionSwitched(PanelSelection session) {
        setSessionType(session.getConnection().getType());
        updateTabsForSession();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (commandsPager != null) {
            // A new listener is made on each start and removed in onStop, so scroll callbacks only
            // arrive between start and stop.
            pageListener = new PagerListener();
            commandsPager.addOnPageChangeListener(pageListener);
        }

        Activity parent = getActivity();
        if (parent != null) {
            // Shows the activity's tab strip while this fragment is started; onStop hides it
            // again.
            View strip = parent.findViewById(R.id.tabLayout);
            strip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        if (this.commandsPager != null && pageListener != null) {
            commandsPager.removeOnPageChangeListener(pageListener);
        }

        Activity parent = getActivity();
        if (parent != null) {
            View strip = parent.findViewById(R.id.tabLayout);
            strip.setVisibility(View.GONE);
        }

        super.onStop();
    }

    @Override
    public void onTabHidden() {
        // Clears the snippet page's state and the history selection when the panel tab is hidden.
        if (snippetsTab != null) snippetsTab.resetState();
        if (historyTab != null) historyTab.clearSelection();
    }

    /**
     * Hides the bar and button while a page drag or settle is in progress and re-applies the
     * current page's settings once scrolling is idle; every page change also drops the history
     * selection.
     */
    private class PagerListener extends ViewPager.SimpleOnPageChangeListener {
        @Override public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                applyCurrentPage();
            } else {
                setBottomBarVisible(false);
                setFabVisible(false);
            }
        }

        @Override public void onPageSelected(int position) {
            if (historyTab != null) historyTab.clearSelection();
        }
    }
}
