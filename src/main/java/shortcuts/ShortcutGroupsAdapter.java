/*
 * Supplies the shortcut group list with rows of four styled key labels and applies drag reorders
 * to its own copy of the groups. Each row's drag anchor and delete button report through the
 * callbacks passed to the constructor. Once a drag is running, the touch helper calls onItemMove
 * here. A move gives the dragged group a new fractional order between its new neighbours and then
 * shifts it into place. That way only this one group needs saving, without renumbering the rest.
 */
package shortcuts;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusStorage;
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.KeyStyler;
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.KeyTextView;

import app.shortcuts.model.ShortcutsTrain;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class ShortcutGroupsAdapter extends RecyclerView.Adapter implements ItemMoveListener {
    /**
     * Caches the anchor, the delete button and exactly four key views. bindKeys depends on that
     * count of four.
     */
    static class KeysViewHolder extends RecyclerView.ViewHolder {
        View dragAnchorView;
        View deleteButton;
        KeyTextView[] keyViews;

        KeysViewHolder(View itemView) {
            super(itemView);
            dragAnchorView = itemView.findViewById(R.id.drag_anchor_view);
            deleteButton = itemView.findViewById(R.id.delete_group);
            keyViews = new KeyTextView[4];
            keyViews[0] = (KeyTextView) itemView.findViewById(R.id.key1);
            keyViews[1] = (KeyTextView) itemView.findViewById(R.id.key2);
            keyViews[2] = (KeyTextView) itemView.findViewById(R.id.key3);
            keyViews[3] = (KeyTextView) itemView.findViewById(R.id.key4);
        }
    }

    private DragStartCallback dragCallback;
    private DeleteCallback deleteCallback;
    /**
     * The adapter owns this list, and setItems copies references into it. Drags therefore reorder
     * only this list, but the ShortcutsTrain objects, and the order values set on them, are shared
     * with the caller.
     */
    private List<ShortcutsTrain> items = new ArrayList<>();

    ShortcutGroupsAdapter(DragStartCallback dragCallback, DeleteCallback deleteCallback) {
        super();
        this.dragCallback = dragCallback;
        this.deleteCallback = deleteCallback;
        // Row ids come from getItemId, which returns each group's id.
        setHasStableIds(true);
    }

    private void attachListeners(final KeysViewHolder holder) {
        holder.dragAnchorView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The drag starts on the first touch down, without waiting for a long press, which
                // ItemTouchCallback disables. Returning false leaves the touch event unconsumed.
                if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN && dragCallback != null) {
                    dragCallback.onDragStart(holder);
                }
                return false;
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteCallback != null) {
                    // The position is read when the click happens, not at bind time, because rows
                    // can move after binding. NO_POSITION means the row is no longer placed, so
                    // the click is dropped.
                    int position = holder.getBindingAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        deleteCallback.onDeleteRequested(position);
                    }
                }

            }
        });
    }

    public Object getItem(int pos) {
        return items.get(pos);
    }

    /**
     * Returns the live list, not a copy, so SortOrderHelper reads and edits the adapter's current
     * order.
     */
    public List getItems() {
        return items;
    }

    public void bindKeys(KeysViewHolder holder, int position) {
        ShortcutsTrain shortcutsTrain = items.get(position);

        for (int i = 0; i < holder.keyViews.length; i++) {
            // Each group's shortcuts array must hold at least four entries, one for each key view.
            String value = shortcutsTrain.getShortcuts()[i];
            // The state is reset first because a recycled holder may still carry the previous
            // row's key state.
            holder.keyViews[i].setState(KeyTextView.State.Initial);

            // Theme id 0 selects the light non-terminal style. Any other id uses the terminal
            // style setting.
            if (TermiusStorage.getInstance().getThemeId() == 0) {
                KeyStyler.applyKeyStyle("Non Terminal Light", holder.keyViews[i], value, 0);
            } else {
                KeyStyler.applyKeyStyle("terminal_style_setting", holder.keyViews[i], value, 0);
            }

            // Drop the key background
            holder.keyViews[i].setBackgroundResource(0);
        }
    }

    @Override
    public KeysViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.shortcuts_group, parent, false);
        KeysViewHolder holder = new KeysViewHolder(v);
        // Listeners are attached once per holder, not on every bind. They look up the position
        // only when they fire.
        attachListeners(holder);
        return holder;
    }

    public void setItems(List newItems) {
        // Clears and then copies the list. The caller is responsible for notifying the adapter
        // afterwards.
        items.clear();
        items.addAll(newItems);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {

        // Dropping at either end places the group 100 beyond the current end. With orders [0, 100,
        // 200, 300], moving 3 to 0 sets -100 and moving 0 to 3 sets 400.
        if (toPosition == 0) {
            items.get(fromPosition).setOrder(items.get(0).getOrder() - 100);
        } else if (toPosition == items.size() - 1) {
            items.get(fromPosition).setOrder(items.get(toPosition).getOrder() + 100);
        } else if (fromPosition < toPosition) {
            double prevOrder = items.get(toPosition).getOrder();
            double nextOrder = items.get(toPosition + 1).getOrder();
            double newOrder = prevOrder + (nextOrder - prevOrder) / 2;
            items.get(fromPosition).setOrder(newOrder);
        } else if (toPosition < fromPosition) {
            double prevOrder = items.get(toPosition - 1).getOrder();
            double nextOrder = items.get(toPosition).getOrder();
            double newOrder = prevOrder + (nextOrder - prevOrder) / 2;
            items.get(fromPosition).setOrder(newOrder);
        }

        // Adjacent swaps carry the mover one slot at a time, which keeps the rows in between in
        // their relative order. Moving 0 to 2 turns [A,B,C,D] into [B,C,A,D].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(items, i, i - 1);
            }
        }

        // A single move notification lets RecyclerView animate just this row.
        notifyItemMoved(fromPosition, toPosition);

        return true;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        try {
            return items.get(position).getId();
        } catch (IndexOutOfBoundsException e) {
            return RecyclerView.NO_POSITION;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates KeysViewHolder, so this cast holds.
        bindKeys((KeysViewHolder) holder, position);
    }
}
