/*
 * Handles touch for the shortcut group list, which supports dragging only. Rows move up or down
 * and never swipe, and a drag starts only when other code calls startDrag. While a row is dragged
 * it is raised above the others. Each step of the drag goes to the move listener. When the drag
 * ends, the row is lowered and its final position goes to the sort-order helper to be saved.
 */
package shortcuts;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;

public class ItemTouchCallback extends ItemTouchHelper.Callback {
    private ShortcutsTrainFragment.SortOrderHelper sortOrderHelper;

    final private ItemMoveListener moveListener;

    ItemTouchCallback(@NonNull ItemMoveListener moveListener,
                      @NonNull ShortcutsTrainFragment.SortOrderHelper sortOrderHelper) {
        this.moveListener = moveListener;
        this.sortOrderHelper = sortOrderHelper;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            // becomes dragged
            View viewItem = viewHolder.itemView;
            // The row is lifted only when a drag begins. Other state changes leave the elevation
            // alone until clearView resets it to zero.
            ViewCompat.setElevation(viewItem, viewItem.getResources().getDimension(R.dimen.drag_elevation));
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // drag is finished
        View viewItem = viewHolder.itemView;
        ViewCompat.setElevation(viewItem, 0.0f);
        // The position can be NO_POSITION if the row left the adapter during the gesture. In that
        // case nothing is saved.
        int position = viewHolder.getBindingAdapterPosition();

        if (sortOrderHelper != null && position != RecyclerView.NO_POSITION) {
            sortOrderHelper.onDragFinished(position);
        }

    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Long press does nothing. Drags begin only when the row's anchor calls startDrag through
        // DragStartCallback.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Only up and down drags are allowed and the swipe flags are zero, so onSwiped is not
        // reached.
        return ItemTouchHelper.Callback.makeMovementFlags(
                ItemTouchHelper.DOWN | ItemTouchHelper.UP, 0);
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // Ignore
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getBindingAdapterPosition();
        int toPosition = target.getBindingAdapterPosition();

        // Either holder may have no adapter position while layout is pending. Returning false then
        // tells ItemTouchHelper the move did not happen. The listener's own boolean result is not
        // used.
        if (fromPosition != RecyclerView.NO_POSITION &&
                toPosition != RecyclerView.NO_POSITION) {
            moveListener.onItemMove(fromPosition, toPosition);
            return true;
        }

        return false;
    }
}
