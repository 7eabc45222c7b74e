/*
 * Gives every RecyclerView item the same inset on each side: the horizontal spacing on the left
 * and right and the vertical spacing on the top and bottom. Neighbouring items therefore end up
 * twice each value apart.
 */
package app.groups;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;

/**
 * Adds the same horizontal and vertical spacing around every item.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int horizontalSpacing;
    private int verticalSpacing;


    public SpacingItemDecoration(int horizontalSpacing, int verticalSpacing) {

        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;



    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        final int itemWidth = parent.getContext().getResources()
                .getDimensionPixelSize(R.dimen.host_column_width);
        final int screenWidth = parent.getContext().getResources()
                .getDisplayMetrics().widthPixels;
        final int columnCount = (screenWidth / itemWidth );

        outRect.left = horizontalSpacing;
        outRect.right = horizontalSpacing;

        outRect.top = verticalSpacing;
        outRect.bottom = verticalSpacing;

    }

    /**
     * The new value applies only when RecyclerView next recomputes item offsets, for example after
     * invalidateItemDecorations or a fresh layout.
     */
    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }
}
