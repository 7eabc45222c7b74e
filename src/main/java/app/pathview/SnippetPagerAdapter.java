/*
 * Supplies the pager's pages from a replaceable fragment list, titling page 0 "Hosts" and every
 * other position "Terminals".
 */
package app.pathview;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class SnippetPagerAdapter extends FragmentPagerAdapter {

    private final List fragments = new ArrayList(2);

    SnippetPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Replaces the pages in order; list position becomes page position, so the first fragment gets
     * the Hosts title.
     */
    void setFragments(Collection fragments) {
        this.fragments.clear();
        this.fragments.addAll(fragments);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int pos) {
        return pos == 0 ? "Hosts" : "Terminals";
    }

    @NonNull
    @Override
    public Fragment getItem(int pos) {
        // Casts because the list is raw; a non-Fragment element fails here.
        return (Fragment) fragments.get(pos);
    }
}
