package app.talmelio.ui;

import android.app.Activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;

/**
 * Lays a list out as a grid with as many columns of R.dimen.host_column_width as the screen is
 * wide (at least one), and lets it go again when the list's view is destroyed.
 */
public final class LoaderHelper {

    private RecyclerView recyclerView;

    public void attach(Activity activity, RecyclerView recyclerView) {
        int columnWidth = activity.getResources().getDimensionPixelSize(R.dimen.host_column_width);
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int columns = Math.max(1, screenWidth / columnWidth);
        this.recyclerView = recyclerView;
        recyclerView.setLayoutManager(new GridLayoutManager(activity, columns));
    }

    public void detach() {
        if (recyclerView != null) {
            recyclerView.setLayoutManager(null);
            recyclerView = null;
        }
    }
}
