/*
 * Puts a new SearchView into a menu item's action view and wraps expand, collapse, listener, query
 * and tint calls on that item and view. The constructor collapses the item if it is already
 * expanded, so the helper starts collapsed. applyDefaultTint recolors every image and text child
 * of the search view found through ViewFinder with the searchTextColor resource.
 */
package app.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;

import com.server.auditor.ssh.client.R;

public class SearchMenuHelper {

    private final MenuItemImpl menuItem;
    private final SearchView searchView;

    public SearchMenuHelper(Context context, MenuItemImpl menuItem) {
        this.searchView = new SearchView(context);
        this.menuItem = menuItem;
        menuItem.setActionView(searchView);
        searchView.setQueryHint("Search...");
        if (menuItem.isActionViewExpanded()) {
            menuItem.collapseActionView();
        }
    }

    public void collapse() {
        menuItem.collapseActionView();
    }

    public void expand() {
        menuItem.expandActionView();
    }

    public void applyDefaultTint() {
        applyTint(ContextCompat.getColor(searchView.getContext(), R.color.searchTextColor));
    }

    private void applyTint(int color) {
        // Image children get the color as an SRC_ATOP filter, which keeps each icon's shape but
        // replaces its color.
        for (ImageView imageView : ViewFinder.findChildViews(searchView, ImageView.class)) {
            imageView.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }

        for (TextView textView : ViewFinder.findChildViews(searchView, TextView.class)) {
            textView.setTextColor(color);
        }
    }

    public boolean isExpanded() {
        return menuItem.isActionViewExpanded();
    }

    public void setExpandListener(MenuItem.OnActionExpandListener listener) {
        menuItem.setOnActionExpandListener(listener);
    }

    public void setQueryListener(SearchView.OnQueryTextListener listener) {
        searchView.setOnQueryTextListener(listener);
    }

    public void setQuery(CharSequence query) {
        // Passing false only sets the text; it does not submit the query to the query listener.
        searchView.setQuery(query, false);
    }
}
