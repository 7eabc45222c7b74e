/*
 * RecyclerView adapter that lists OneTimeCode entries in MultikeyItemBinding rows and calls a
 * one-argument callback with the code the user taps. An adapter-wide enabled flag is pushed into
 * each holder before binding and is applied to the row root, icon, title and subtitle. The adapter
 * owns the items list, callers fill it through getItems, and item ids are plain positions.
 */
package app.identity.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;

import java.util.ArrayList;

import com.server.auditor.ssh.client.navigation.BaseViewHolder;
import app.keys.OneTimeCode;
import app.ui.binding.MultikeyItemBinding;

import kotlin.jvm.functions.Function1;

public final class OneTimeCodeAdapter extends RecyclerView.Adapter<OneTimeCodeAdapter.OneTimeCodeViewHolder> {
    private final Function1 clickListener;
    private final ArrayList<OneTimeCode> items;
    private boolean enabled;

    public static final class OneTimeCodeViewHolder extends BaseViewHolder {
        /**
         * Passes the item captured at bind time, not a position, to the callback, and ignores the
         * callback's return value.
         */
        private static final void onItemClick(OneTimeCodeViewHolder holder, OneTimeCode item, View view) {
            holder.clickListener.invoke(item);
        }

        @Override
        public void bind(Object item, boolean selected) {
            this.bindOneTimeCode((OneTimeCode) item, selected);
        }

        public final void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        /**
         * With an empty label the value becomes the title and the subtitle is cleared and hidden.
         * Otherwise the label is the title and the value is the subtitle. Both branches set
         * visibility because a recycled holder may arrive with the subtitle still hidden from an
         * earlier item.
         */
        public void bindOneTimeCode(OneTimeCode item, boolean selected) {
            binding.getRoot().setEnabled(enabled);
            binding.itemIcon.setEnabled(enabled);
            binding.title.setEnabled(enabled);
            binding.subtitle.setEnabled(enabled);

            binding.itemIcon.setImageResource(R.drawable.ic_one_time_code_oval);
            binding.title.setTextColor(ContextCompat.getColorStateList(itemView.getContext(), R.color.identity_item_title));

            CharSequence labelSequence = item.getLabel();
            // getLabel must not return null here, since its length is read directly.
            if (labelSequence.length() == 0) {
                binding.title.setText(item.getValue());
                binding.subtitle.setText("");
                View subtitle = binding.subtitle;
                subtitle.setVisibility(View.GONE);
            } else {
                binding.title.setText(item.getLabel());
                binding.subtitle.setText(item.getValue());
                View subtitle = binding.subtitle;
                subtitle.setVisibility(View.VISIBLE);
            }

            // Replaced on every bind, so a recycled holder reports the item it now shows.
            itemView.setOnClickListener(view -> OneTimeCodeViewHolder.onItemClick(OneTimeCodeViewHolder.this, item, view));
        }

        private boolean enabled;
        private final Function1 clickListener;
        private final MultikeyItemBinding binding;

        public OneTimeCodeViewHolder(MultikeyItemBinding binding, Function1 interactListener) {
            super(binding.getRoot());
            this.binding = binding;
            this.clickListener = interactListener;
            this.enabled = true;
        }
    }

    public final ArrayList<OneTimeCode> getItems() {
        return this.items;
    }

    /**
     * The enabled flag is pushed before binding so the row draws with the current value, and
     * selected is always false.
     */
    public void bindItem(OneTimeCodeViewHolder holder, int position) {
        holder.setEnabled(enabled);
        Object obj = this.items.get(position);
        holder.bindOneTimeCode((OneTimeCode) obj, false);
    }

    @Override
    public OneTimeCodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MultikeyItemBinding binding = MultikeyItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new OneTimeCodeViewHolder(binding, clickListener);
    }

    /**
     * Only stored here, so visible rows keep their old state until they are bound again.
     */
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public OneTimeCodeAdapter(Function1 interactListener) {
        this.clickListener = interactListener;
        this.items = new ArrayList<>();
        this.enabled = true;
        // Ids are positions, so an item's id changes whenever items before it are inserted or
        // removed.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(OneTimeCodeViewHolder holder, int position) {
        bindItem(holder, position);
    }
}
