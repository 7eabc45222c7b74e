/*
 * Pages a RecyclerView laid out by a GridLayoutManager. On each scroll it compares the layout
 * manager's item count and last visible position with a remembered total. When the user nears the
 * end it asks the subclass for more, passing the size of the last-connection cache list as the
 * offset. A loading flag blocks repeat requests until the item count grows or stopLoading is
 * called.
 */
package app.connection;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.di.ServiceLocator;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private GridLayoutManager layoutManager;
    private int visibleThreshold = 5;
    private int previousTotal = 0;
    private volatile boolean loading = true;

    public EndlessScrollListener(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        // A shrunk list resets the baseline, and an empty list re-arms loading so that the next
        // growth counts as a finished load.
        if (totalItemCount < previousTotal) {
            previousTotal = totalItemCount;
            if (totalItemCount == 0) {
                loading = true;
            }
        }

        if (loading && (totalItemCount > previousTotal)) {
            loading = false;
            previousTotal = totalItemCount;
        }

        // Example: with 40 items and a threshold of 5, a request fires once the last visible
        // position reaches 36.
        if (!loading && (lastVisibleItem + visibleThreshold) > totalItemCount) {
            loading = true;
            int offset = ServiceLocator
                    .getInstance()
                    .getLastConnectionCacheDbAdapter()
                    .getItemList(null)
                    .size();
            onLoadMore(offset);
            previousTotal = layoutManager.getItemCount();
        }
    }

    public void stopLoading() {
        loading = false;
    }


    public abstract boolean onLoadMore(int offset);
}
