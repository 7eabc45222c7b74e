package app.groups;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.SearchView;

import com.server.auditor.ssh.client.R;

import app.ui.SearchMenuHelper;
import app.util.SortOrderPreference;
import groups.GroupsListFragment;

/**
 * The hosts and groups list of the drawer, its first section, with a search field and the sort
 * order of the host lists. The in-app message router shows surveys only while it is the visible
 * screen.
 */
public class GroupsFragment extends GroupsListFragment {

    private final SortOrderPreference sortPreference = new SortOrderPreference("hosts_sort_type", this::updateContent);

    @Override
    public int getMenuResId() {
        return R.menu.groups_menu;
    }

    @Override
    protected void setupOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.setupOptionsMenu(menu, menuInflater);
        sortPreference.updateMenuChecks(menu);
        SearchMenuHelper searchMenuHelper = new SearchMenuHelper(requireContext(), (MenuItemImpl) menu.findItem(R.id.search));
        searchMenuHelper.setQueryListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searchText = newText;
                updateContent();
                return true;
            }
        });
    }

    @Override
    protected boolean onOptionsMenuItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.sort_type_by_name || item.getItemId() == R.id.sort_type_by_date) {
            item.setChecked(true);
            sortPreference.onMenuItemSelected(item.getItemId());
            return true;
        }
        return false;
    }
}
