package app.ui.common;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipe handling for a list: a row swiped right is handed on to be edited and put back in place,
 * a row swiped left is handed on to be deleted. While a row moves, {@link #onDraw(Canvas)} paints
 * the uncovered strip in the colour of the action.
 */
public class SwipeActionCallback extends ItemTouchHelper.SimpleCallback {

    private static final int EDIT_COLOR = Color.parseColor("#1E88E5");
    private static final int DELETE_COLOR = Color.parseColor("#E53935");

    private final SwipeActionListener listener;
    private final Paint paint = new Paint();
    private View swipedView;
    private float swipedDx;

    public SwipeActionCallback(SwipeActionListener listener) {
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.listener = listener;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getBindingAdapterPosition();
        swipedView = null;
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (direction == ItemTouchHelper.RIGHT) {
            RecyclerView.Adapter<?> adapter = viewHolder.getBindingAdapter();
            if (adapter != null) {
                adapter.notifyItemChanged(position);
            }
            listener.onEdit(position);
        } else {
            listener.onDelete(position);
        }
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView,
                            @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY,
                            int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            swipedView = dX == 0 ? null : viewHolder.itemView;
            swipedDx = dX;
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        swipedView = null;
    }

    /** Paints the strip a moving row uncovers: the edit colour on its left, delete on its right. */
    public void onDraw(Canvas c) {
        View view = swipedView;
        if (view == null) {
            return;
        }
        if (swipedDx > 0) {
            paint.setColor(EDIT_COLOR);
            c.drawRect(view.getLeft(), view.getTop(), view.getLeft() + swipedDx, view.getBottom(), paint);
        } else {
            paint.setColor(DELETE_COLOR);
            c.drawRect(view.getRight() + swipedDx, view.getTop(), view.getRight(), view.getBottom(), paint);
        }
    }
}
