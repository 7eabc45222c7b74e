/*
 * Lets a row's drag handle ask its owner to start dragging it.
 */
package shortcuts;

import androidx.recyclerview.widget.RecyclerView;

interface DragStartCallback {
    void onDragStart(RecyclerView.ViewHolder viewHolder);
}
