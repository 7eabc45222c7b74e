/*
 * Keeps a list's sort order in the shared key-value store under a caller-chosen key and mirrors it
 * in an options menu. A menu selection saves the enum name, then notifies the listener.
 * updateMenuChecks reads the name back, falling back to ByName, and checks the matching item.
 */
package app.util;

import android.view.Menu;
import android.view.MenuItem;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusStorage;
import app.di.KeyValueRepository;

public class SortOrderPreference {
    public final static SortOrder DEFAULT_SORT_ORDER = SortOrder.ByName;

    private final String preferenceKey;
    /**
     * Fetched from the storage singleton when the object is constructed.
     */
    private final KeyValueRepository preferences = TermiusStorage.getInstance().getKeyValueRepository();
    private final OnSortChangedListener listener;

    public SortOrderPreference(String preferenceKey, OnSortChangedListener listener) {
        this.preferenceKey = preferenceKey;
        this.listener = listener;
    }

    private void saveSortOrder(SortOrder newOrder) {
        preferences.edit()
                .putString(preferenceKey, newOrder.name())
                .apply();
        // The listener runs after the edit is applied, so a re-sort triggered here follows the
        // save.
        listener.onSortChanged();
    }

    public void onMenuItemSelected(int id) {
        // Any other menu id is ignored: nothing is saved and the listener is not called.
        switch (id) {
            case R.id.sort_type_by_name:
                saveSortOrder(SortOrder.ByName);
                break;
            case R.id.sort_type_by_date:
                saveSortOrder(SortOrder.ByDate);
                break;
        }
    }

    public void updateMenuChecks(Menu menu) {
        if (menu == null)
            return;

        String type = preferences.getString(preferenceKey, DEFAULT_SORT_ORDER.name());
        // valueOf throws IllegalArgumentException if the stored string is not exactly ByName or
        // ByDate.
        switch (SortOrder.valueOf(type)) {
            case ByName:
                MenuItem item = menu.findItem(R.id.sort_type_by_name);
                if (item != null) item.setChecked(true);
                break;
            case ByDate:
                MenuItem item2 = menu.findItem(R.id.sort_type_by_date);
                if (item2 != null) item2.setChecked(true);
                break;
        }
    }

    public interface OnSortChangedListener {
        void onSortChanged();
    }

}
