package app.talmelio.ui;

import android.app.Activity;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;

/**
 * Lays a list out as a grid with as many columns of the given width as the screen holds (at least
 * one). Rows of a negative view type (headers, the loading row) span the whole width.
 */
public class LoaderHelper {

    /** Told the grid's layout manager once it is set on the list. */
    public interface OnGridReadyListener {
        void onGridReady(GridLayoutManager layoutManager);
    }

    private GridLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private OnGridReadyListener onGridReadyListener;

    public void setOnGridReadyListener(OnGridReadyListener listener) {
        onGridReadyListener = listener;
    }

    public GridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void attach(Activity activity, RecyclerView recyclerView) {
        attach(activity, recyclerView, activity.getResources().getDimensionPixelSize(R.dimen.host_column_width));
    }

    public void attach(Activity activity, RecyclerView recyclerView, int columnWidth) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int spanCount = Math.max(1, metrics.widthPixels / Math.max(1, columnWidth));
        GridLayoutManager manager = new GridLayoutManager(activity, spanCount);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter != null && position < adapter.getItemCount() && adapter.getItemViewType(position) < 0) {
                    return manager.getSpanCount();
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(manager);
        this.recyclerView = recyclerView;
        this.layoutManager = manager;
        if (onGridReadyListener != null) {
            onGridReadyListener.onGridReady(manager);
        }
    }

    public void detach() {
        if (recyclerView != null) {
            recyclerView.setLayoutManager(null);
        }
        recyclerView = null;
        layoutManager = null;
    }
}
