/*
 * RecyclerView adapter that shows KeyItem entries either as identity rows or as multikey rows,
 * both inflated from the same MultikeyItemBinding layout. getItemViewType returns 0 for items
 * without a multikey and 1 otherwise, and onCreateViewHolder picks the matching holder. An
 * adapter-wide enabled flag is pushed into each holder just before binding, and the holder applies
 * it to the row root, icon, title and subtitle. The adapter owns the items list, callers fill it
 * through getItems, and item ids are plain positions.
 */
package app.identity.dialogs;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.Identity;

import java.util.ArrayList;
import java.util.Locale;

import app.groups.ItemInteractListener;
import com.server.auditor.ssh.client.navigation.BaseViewHolder;
import app.hosts.viewholders.SwivelItemViewHolder;
import app.ssh.SshMultiKeyItem;
import app.ui.binding.MultikeyItemBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ItemsAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final ArrayList<KeyListAdapter.KeyItem> items;
    private final ItemInteractListener listener;
    private boolean enabled;

    /**
     * Passes the listener to the SwivelItemViewHolder base; this class only fills in the row's
     * content.
     */
    public static final class IdentityViewHolder extends SwivelItemViewHolder {

        public IdentityViewHolder(MultikeyItemBinding binding, ItemInteractListener interactListener) {
            super(binding.getRoot(), interactListener);
            this.binding = binding;
            this.enabled = true;
        }

        @Override
        public void bindData(Object obj, boolean selected) {
            this.bindIdentity((KeyListAdapter.KeyItem) obj, selected);
        }

        public final void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        /**
         * The title falls back to the username when the identity's title is null or empty. The
         * subtitle is the identity_footer string filled with the username and the lowercased type
         * name. Locale.ENGLISH keeps that lowercasing the same on devices using locales such as
         * Turkish.
         */
        protected void bindIdentity(KeyListAdapter.KeyItem item, boolean selected) {
            Identity identity = item.identity;
            // When the item carries no identity, none of the row's views are touched.
            if (identity != null) {
                binding.getRoot().setEnabled(enabled);
                String title = identity.getTitle();
                String username = identity.getUsername();

                binding.itemIcon.setImageResource(R.drawable.ic_identity_circle);
                binding.title.setTextColor(ContextCompat.getColorStateList(itemView.getContext(), R.color.identity_item_title));
                binding.itemIcon.setEnabled(enabled);
                binding.title.setEnabled(enabled);
                binding.subtitle.setEnabled(enabled);

                binding.title.setText(TextUtils.isEmpty(title) ? username: title);
                binding.subtitle.setText(
                        itemView.getContext().getString(
                                R.string.identity_footer,
                                new Object[]{
                                        username, identity.getType().toString().toLowerCase(Locale.ENGLISH)
                                }
                        )
                );
            }
        }

        private boolean enabled;
        private final MultikeyItemBinding binding;
    }

    public static final class MultikeyViewHolder extends BaseViewHolder {
        /**
         * Reads the adapter position at click time rather than at bind time, so it follows moves.
         * It is -1 (NO_POSITION) if the holder has been removed from the adapter.
         */
        private static final void onItemClick(MultikeyViewHolder holder, View view) {
            int position = holder.getAdapterPosition();
            holder.listener.onItemClick(position, (select, itemId) -> onInteract(select, itemId));
        }

        private static final void onInteract(boolean select, long itemId) {
        }

        @Override
        public void bind(Object obj, boolean selected) {
            this.bindMultikey((KeyListAdapter.KeyItem) obj, selected);
        }

        public final void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        /**
         * Applies the enabled flag the same way the identity row does. The title is the multikey
         * footer format filled with the multikey's name, and the subtitle is its type.
         */
        public void bindMultikey(KeyListAdapter.KeyItem item, boolean selected) {
            SshMultiKeyItem multikey = item.multikey;
            if (multikey != null) {
                binding.getRoot().setEnabled(enabled);
                binding.itemIcon.setEnabled(enabled);
                binding.title.setEnabled(enabled);
                binding.subtitle.setEnabled(enabled);
                binding.itemIcon.setImageResource(R.drawable.ic_multikey_oval);
                binding.title.setTextColor(ContextCompat.getColorStateList(itemView.getContext(), R.color.identity_item_title));

                String message = itemView.getContext().getString(R.string.ssh_multikey_footer);
                binding.title.setText(String.format(message, new Object[]{multikey.getName()}));
                binding.subtitle.setText(multikey.getType());
            }

            // Set even when the item has no multikey, and replaced on every bind, so a recycled
            // holder reports its new position.
            itemView.setOnClickListener(view -> ItemsAdapter.MultikeyViewHolder.onItemClick(ItemsAdapter.MultikeyViewHolder.this, view));
        }

        private boolean enabled;
        private final ItemInteractListener listener;
        private final MultikeyItemBinding binding;

        public MultikeyViewHolder(MultikeyItemBinding binding, ItemInteractListener interactListener) {
            super(binding.getRoot());
            this.binding = binding;
            this.listener = interactListener;
            this.enabled = true;
        }
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public final ArrayList<KeyListAdapter.KeyItem> getItems() {
        return this.items;
    }

    /**
     * The enabled flag is pushed before bind so the holder draws with the current value, and
     * selected is always passed as false. Holders of any other class are skipped.
     */
    public void bindItem(BaseViewHolder holder, int position) {
        if (holder instanceof IdentityViewHolder) {
            ((IdentityViewHolder) holder).setEnabled(enabled);
            holder.bind(this.items.get(position), false);
        } else if (holder instanceof MultikeyViewHolder) {
            ((MultikeyViewHolder) holder).setEnabled(enabled);
            holder.bind(this.items.get(position), false);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MultikeyItemBinding binding = MultikeyItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // Only type 0 gets an identity row; every other type falls through to a multikey row.
        if (viewType == 0) {
            return new IdentityViewHolder(binding, listener);
        }
        return new MultikeyViewHolder(binding, listener);
    }

    /**
     * Only stored here, so rows already on screen keep their old state until they are bound again,
     * for example after a notify call.
     */
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    static {
        Companion = new Companion(null);
        LIST_SIZE_LIMIT = 8;
    }

    public ItemsAdapter(ItemInteractListener listener) {
        this.listener = listener;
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
    public int getItemViewType(int position) {
        // An item without a multikey gets type 0 even if it also has no identity; its row then
        // shows no content.
        return items.get(position).multikey == null ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public static final Companion Companion;
    public static final int LIST_SIZE_LIMIT;
}
