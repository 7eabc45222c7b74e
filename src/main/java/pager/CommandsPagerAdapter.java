package pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.server.auditor.ssh.client.app.TermiusApplication;

import tabs.CommandTab;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the terminal's commands panel (snippets, history); each page is a fragment that is
 * also a {@link CommandTab}, titled by its title resource.
 */
public class CommandsPagerAdapter extends FragmentPagerAdapter {
    private List mFragments = new ArrayList(2);

    public CommandsPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TermiusApplication.getInstance().getResources().getString(((CommandTab) mFragments.get(position)).getTitleResId());
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) mFragments.get(position);
    }

    /** Holds the caller's list itself, not a copy. */
    public void setFragments(List list) {
        mFragments = list;
    }
}
