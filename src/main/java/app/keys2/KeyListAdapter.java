/*
 * Shows SSH key entries in a RecyclerView, choosing one of two holders per row from whether the
 * entry has a biometric alias. Both holders inflate the same MultikeyItemBinding. The plain holder
 * picks its icon from the key type, while the biometric holder always shows the biometric icon.
 * The adapter's enabled flag is pushed into each holder just before binding, and row ids come from
 * the entries' database ids. Callers fill and change the list returned by getItems themselves and
 * must notify the adapter afterwards.
 */
package app.keys2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;

import java.util.ArrayList;
import java.util.Objects;

import app.ui.binding.MultikeyItemBinding;

import app.groups.ItemInteractListener;

import com.server.auditor.ssh.client.navigation.BaseViewHolder;
import app.hosts.viewholders.SwivelItemViewHolder;

import app.ssh.SshKeyInfo;

import app.keys.KeyType;

public final class KeyListAdapter extends RecyclerView.Adapter {

    public static final Companion Companion = new Companion();
    private final ItemInteractListener listener;
    /**
     * Raw list whose elements must all be SshKeyInfo, because getItemId, getItemViewType and both
     * holders cast each element to it.
     */
    private final ArrayList items;
    private boolean enabled;

    public KeyListAdapter(ItemInteractListener listener) {
        this.listener = listener;
        this.items = new ArrayList();
        this.enabled = true;
        // Stable ids let RecyclerView match rows across data changes; getItemId supplies them from
        // database ids, which therefore have to be unique per row.
        setHasStableIds(true);
    }

    public final ArrayList getItems() {
        return this.items;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MultikeyItemBinding binding = MultikeyItemBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        );
        // View type 0 (no biometric alias) gets KeyViewHolder and any other value gets
        // IdentityViewHolder, matching getItemViewType.
        return viewType == 0 ? new KeyViewHolder(binding, this.listener) : new IdentityViewHolder(binding, this.listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder) holder, position);
    }

    public void bindItem(BaseViewHolder holder, int position) {
        // The enabled state is set before bind because setItemDetails reads it while filling the
        // views; the light flag is always false here.
        if (holder instanceof KeyViewHolder) {
            ((KeyViewHolder) holder).setEnabledState(this.enabled);
        } else if (holder instanceof IdentityViewHolder) {
            ((IdentityViewHolder) holder).setEnabledState(this.enabled);
        }
        
        Object item = this.items.get(position);

        holder.bind(item, false);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        try {
            return ((SshKeyInfo) this.items.get(position)).getIdInDatabase();
        } catch (IndexOutOfBoundsException exception) {
            // Only an out-of-range position is caught and mapped to NO_ID; a non-SshKeyInfo
            // element still throws ClassCastException.
            return RecyclerView.NO_ID;
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object item = this.items.get(position);
        return ((SshKeyInfo) item).getBiometricAlias() == null ? 0 : 1;
    }

    public final void setItemsEnabled(boolean enabled) {
        // Nothing is notified here, so rows that are already bound keep their old state until the
        // caller triggers a rebind.
        this.enabled = enabled;
    }

    public static final class KeyViewHolder extends SwivelItemViewHolder {
        private final MultikeyItemBinding binding;
        private boolean enabledState;

        public KeyViewHolder(MultikeyItemBinding binding, ItemInteractListener interactListener) {
            super(binding.getRoot(), interactListener);
            this.binding = binding;
            this.enabledState = true;
        }

        @Override
        public void bindData(Object item, boolean light) {
            setItemDetails((SshKeyInfo) item, light);
        }

        public final void setEnabledState(boolean enabled) {
            this.enabledState = enabled;
        }

        protected void setItemDetails(SshKeyInfo item, boolean light) {
            String label = item.getLabel();
            binding.title.setText(label);

            // A selected item gets the certificate suffix string as the footer's second format
            // argument; otherwise an empty string is passed.
            String certLabel = item.getSelected() ? binding.getRoot().getContext().getString(R.string.ssh_key_type_certificate_suffix) : "";

            binding.subtitle.setText(binding.getRoot().getContext().getString(R.string.key_footer_with_certificate, item.getKeyType(), certLabel));

            int resource;
            // Security-key and certificate types share the FIDO icon; every other key type,
            // compared by type name, gets the plain key icon.
            if (Objects.equals(item.getKeyType(), KeyType.SecurityKeyType.INSTANCE.getTypeName()) || Objects.equals(item.getKeyType(), KeyType.CertificateKeyType.INSTANCE.getTypeName())) {
                resource = R.drawable.ic_fido_key_oval;
            } else {
                resource = R.drawable.ic_key_oval;
            }

            binding.itemIcon.setImageResource(resource);
            // The root and each child view get the same enabled state, so the whole row reflects
            // it.
            binding.getRoot().setEnabled(enabledState);
            binding.title.setEnabled(enabledState);
            binding.subtitle.setEnabled(enabledState);
            binding.itemIcon.setEnabled(enabledState);
            // A colour state list resolves its colour from the view's state, including the enabled
            // flag set just above.
            binding.title.setTextColor(ContextCompat.getColorStateList(itemView.getContext(), R.color.identity_item_title));
        }
    }

    public static final class IdentityViewHolder extends SwivelItemViewHolder {

        private final MultikeyItemBinding binding;
        private boolean enabledState;

        public IdentityViewHolder(MultikeyItemBinding binding, ItemInteractListener interactListener) {
            super(binding.getRoot(), interactListener);
            this.binding = binding;
            this.enabledState = true;
        }

        @Override
        public void bindData(Object item, boolean light) {
            setItemDetails((SshKeyInfo) item, light);
        }

        public final void setEnabledState(boolean enabled) {
            this.enabledState = enabled;
        }

        protected void setItemDetails(SshKeyInfo item, boolean light) {
            binding.title.setText(item.getLabel());

            String certLabel = item.getSelected() ? binding.getRoot().getContext().getString(R.string.ssh_key_type_certificate_suffix) : "";

            binding.subtitle.setText(binding.getRoot().getContext().getString(R.string.key_footer_with_certificate, item.getKeyType(), certLabel));
            // There is no type check here: every row in this holder shows the biometric icon.
            binding.itemIcon.setImageResource(R.drawable.ic_biometric_key_circle);
            binding.getRoot().setEnabled(enabledState);
            binding.title.setEnabled(enabledState);
            binding.subtitle.setEnabled(enabledState);
            binding.itemIcon.setEnabled(enabledState);
            binding.title.setTextColor(ContextCompat.getColorStateList(itemView.getContext(), R.color.identity_item_title));
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
