/*
 * Pager adapter over a list of CommandTab pages; each must also be a Fragment, because getItem
 * casts it. Titles are looked up from each tab's title resource id through the application's
 * resources.
 */
package onboarding2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.server.auditor.ssh.client.app.TermiusApplication;

import tabs.CommandTab;

import java.util.ArrayList;
import java.util.List;

public class SlidesPagerAdapter extends FragmentPagerAdapter {
    private List<CommandTab> mFragments;

    public SlidesPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.mFragments = new ArrayList(3);
    }

    @Override
    public int getCount() {
        return this.mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return TermiusApplication.getInstance().getResources().getString(this.mFragments.get(i).getTitleResId());
    }

    @Override
    public Fragment getItem(int i) {
        return (Fragment) this.mFragments.get(i);
    }

    public void setFragments(List<CommandTab> list) {
        // The list is held by reference, not copied.
        this.mFragments = list;
    }
}
