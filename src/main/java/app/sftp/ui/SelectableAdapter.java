/*
 * Adds multi-select to a RecyclerView adapter. The selected ids live in a SparseBooleanArray, and
 * subclasses supply findPosition for the id-to-position lookup. getSelectedPositions drops any id
 * that is not currently listed. toggleSelection adds or removes one id and keeps selectionMode on
 * while anything is selected.
 */
package app.sftp.ui;

import android.util.SparseBooleanArray;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Keeps the selection by item id and maps it back to positions on demand.
 */
public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Keys are item ids narrowed to int. Only true values are stored, so size() equals the
     * selected count.
     */
    private final SparseBooleanArray selectedKeys = new SparseBooleanArray();
    private boolean selectionMode;

    public static final Companion companion = new Companion(null);
    public static final int selectionLimit = 8;

    // Returns the current position of the item with the given id, or null if it is not listed.
    protected abstract Integer findPosition(long key);

    public final void reapplySelection() {
        // Positions are read before the clear, because afterward none could be found. The method
        // redraws only the rows that were selected, or the whole list when none were.
        List<Integer> selectedPositions = this.getSelectedPositions();
        this.selectedKeys.clear();
        this.selectionMode = false;
        if (selectedPositions.isEmpty()) {
            this.notifyDataSetChanged();
        } else {
            for (Number number : selectedPositions) {
                this.notifyItemChanged(number.intValue());
            }
        }
    }

    public final int getSelectedCount() {
        return this.selectedKeys.size();
    }

    public List getSelectedPositions() {
        List positions = new ArrayList(this.selectedKeys.size());
        int i = 0;
        for (int count = this.selectedKeys.size(); i < count; ++i) {
            Integer position = this.findPosition(this.selectedKeys.keyAt(i));
            if (position != null) {
                positions.add(position);
            }
        }
        return positions;
    }

    public final boolean isSelectionMode() {
        return this.selectionMode;
    }

    public final boolean isSelected(int position) {
        // Rebuilds the full position list, so each call costs one findPosition per selected id.
        return this.getSelectedPositions().contains(position);
    }

    public final void enterSelectionMode() {
        selectionMode = true;
    }

    public final boolean toggleSelection(int position) {
        // The id is narrowed to int for the sparse key. A -1 from getItemId means there is no item
        // at that position, and the method returns false.
        int key = (int) getItemId(position);
        if (key == -1L) {
            return false;
        }
        if (selectedKeys.get(key, false)) {
            selectedKeys.delete(key);
        } else {
            selectedKeys.put(key, true);
            selectionMode = true;
        }
        // Removing the last id ends selection mode.
        if (selectedKeys.size() == 0) {
            selectionMode = false;
        }
        return true;
    }


    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
