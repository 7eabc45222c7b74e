/*
 * Shows tags in a RecyclerView, each row with a title and a selection icon. Tapping a row flips
 * the icon and the tag's selected flag, then passes the whole list to the listener. The adapter
 * stores the list reference it is given and setItems refills that same list, so the list must
 * support clear and addAll.
 */
package app.ui.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.tags.TagManagerFragment;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.models.TagDBModel;

import java.util.List;

public class TagListAdapter extends RecyclerView.Adapter {
    private List<TagDBModel> items;
    private TagManagerFragment.TagActionListener listener;

    public class TagViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView titleView;
        private ImageView selectionIcon;

        public TagViewHolder(View view) {
            super(view);
            rootView = view;
            titleView = view.findViewById(R.id.tag_title);
            selectionIcon = view.findViewById(R.id.selection_icon);

        }

        private ImageView getSelectionIcon() {
            return selectionIcon;
        }

        private View getRootView() {
            return rootView;
        }

        private TextView getTitleView() {
            return titleView;
        }

    }

    private void toggleSelection(TagViewHolder holder, TagDBModel item, View view) {
        // The icon's current visibility decides the new state, not item.isSelected(); bindItem
        // keeps the two in step.
        if (holder.getSelectionIcon().getVisibility() == View.VISIBLE) {
            holder.getSelectionIcon().setVisibility(View.INVISIBLE);
            item.setSelected(false);
        } else {
            holder.getSelectionIcon().setVisibility(View.VISIBLE);
            item.setSelected(true);
        }
        // The listener always receives the entire list, not just the tag that changed.
        listener.onSelectionChanged(items);
    }

    public TagDBModel getItem(int position) {
        return items.get(position);
    }

    /**
     * Linear search using equals; it returns the first match when there are duplicates and
     * NO_POSITION (-1) when the tag is absent.
     */
    public int indexOf(TagDBModel item) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(item)) {
                return i;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    public List<TagDBModel> getItems() {
        return items;
    }

    public TagListAdapter(List<TagDBModel> items, TagManagerFragment.TagActionListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.modern_tag_item, viewGroup, false);
        return new TagViewHolder(view);
    }


    public void bindItem(TagViewHolder viewHolder, int position) {
        TagDBModel tag = items.get(position);
        viewHolder.getTitleView().setText(tag.getTitle());

        if (tag.isSelected()) {
            viewHolder.getSelectionIcon().setVisibility(View.VISIBLE);
        } else {
            viewHolder.getSelectionIcon().setVisibility(View.INVISIBLE);
        }

        // The lambda captures this holder and tag. Rebinding a recycled row replaces the click
        // listener, so a tap always toggles the tag currently shown.
        viewHolder.getRootView().setOnClickListener(v -> toggleSelection(viewHolder, tag, v));
    }

    public void setItems(List<TagDBModel> items) {
        this.items.clear();
        this.items.addAll(items);
        // Redraws every row, since no finer change information is kept.
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only creates TagViewHolder instances.
        bindItem((TagViewHolder) viewHolder, i);
    }
}
