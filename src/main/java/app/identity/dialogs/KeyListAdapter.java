/*
 * Turns a list of KeyItem rows, each wrapping an identity, an SSH key, a multikey or a header
 * title, into RecyclerView rows. KeyItem.getType picks the view type, and onCreateViewHolder picks
 * the matching holder for it. onBindViewHolder passes the item and its selection state from
 * SelectableAdapter to that holder. getItemId derives an id from the row kind and the entity's id,
 * and findPosition maps such an id back to a position. The adapter keeps the caller's list by
 * reference, so changes made to it show up here without copying.
 */
package app.identity.dialogs;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.Identity;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.groups.ItemInteractListener;
import app.hosts.viewholders.BaseHeaderViewHolder;
import com.server.auditor.ssh.client.navigation.BaseViewHolder;
import app.hosts.viewholders.SwivelItemViewHolder;
import app.keys.KeyType;
import app.sftp.ui.SelectableAdapter;
import app.ssh.SshKeyInfo;
import app.ssh.SshMultiKeyItem;

public class KeyListAdapter extends SelectableAdapter {
    /**
     * Raw list whose elements are cast to KeyItem on every access; any other element type fails
     * with ClassCastException.
     */
    private final List items;
    private final ItemInteractListener listener;
    /**
     * Starts at 300; this class only reads and writes it through getDuration and setDuration.
     */
    private long duration = 300;

    KeyListAdapter(List items, ItemInteractListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public int getItemViewType(int position) {
        // Type codes come from KeyItem.getType: 0 identity, 1 plain key, 2 multikey, 3 biometric
        // key, and -1 for a title-only header.
        return ((KeyItem) items.get(position)).getType();
    }

    public void bindItem(BaseViewHolder baseViewHolder, int position) {
        // The selection flag comes from SelectableAdapter's state for this position, so a row
        // redraws as activated when selected.
        baseViewHolder.bind((KeyItem) items.get(position), isSelected(position));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater li = LayoutInflater.from(parent.getContext());
        // Types 0, 1 and 3 share this row layout. Only multikeys use their own layout, and the
        // header layout covers every other type.
        ConstraintLayout view = (ConstraintLayout) li.inflate(R.layout.new_hosts_recycler_item, parent, false);
        View header = li.inflate(R.layout.header, parent, false);
        View multikeyView = li.inflate(R.layout.multikey_recycler_item, parent, false);
        switch (viewType) {
            case 0:
                return new IdentityViewHolder(view, listener);
            case 1:
                return new KeyViewHolder(view, listener);
            case 2:
                return new MultikeyViewHolder(multikeyView, listener);
            case 3:
                return new BiometricKeyViewHolder(view, listener);
            // Covers the -1 header type and any code not listed above.
            default:
                return new HeaderViewHolder(header);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        try {
            // The id from the superclass is kept when the entry is null.
            long id = super.getItemId(position);
            KeyItem item = (KeyItem) items.get(position);
            if (item != null) {
                // Stable id built from the item kind and the id of the entity it shows
                switch (getItemViewType(position)) {
                    case 0:
                        // The prefix keeps kinds apart: an identity with id 5 hashes "identity5",
                        // while a key with database id 5 hashes "sshKey5".
                        id = ("identity" + item.identity.getId()).hashCode();
                        break;
                    case 1:
                        id = ("sshKey" + item.sshKey.getIdInDatabase()).hashCode();
                        break;
                    case 2:
                        id = ("multikey" + item.multikey.getId()).hashCode();
                        break;
                    case 3:
                        // The same key gets a different id depending on its biometric alias,
                        // because the prefix follows the view type.
                        id = ("biometricKey" + item.sshKey.getIdInDatabase()).hashCode();
                        break;
                    default:
                        // Header rows have no entity, so their id comes from the title text.
                        id = item.title.hashCode();
                        break;
                }
            }
            return id;
        } catch (IndexOutOfBoundsException e) {
            return RecyclerView.NO_ID;
        }
    }

    @Override
    protected Integer findPosition(long id) {
        Integer position = null;
        for (int i = 0; i < items.size(); i++) {
            if (getItemId(i) == id) {
                position = i;
                break;
            }
        }
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder) holder, position);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Each constructor fills one field and leaves the others null. getType relies on this to
     * classify the item.
     */
    public static class KeyItem {
        public Identity identity;
        public SshKeyInfo sshKey;
        public SshMultiKeyItem multikey;
        String title;

        public KeyItem(Identity i) {
            identity = i;
        }

        KeyItem(SshKeyInfo s) {
            sshKey = s;
        }

        public KeyItem(SshMultiKeyItem multikey) {
            this.multikey = multikey;
        }

        KeyItem(String title) {
            this.title = title;
        }

        /**
         * Checks run in order: identity first, then SSH keys split by whether a biometric alias is
         * set, then multikey. An item with only a title returns -1.
         */
        public int getType() {
            if (identity != null) return 0;
            if (sshKey != null && sshKey.getBiometricAlias() == null) return 1;
            if (sshKey != null && sshKey.getBiometricAlias() != null) return 3;
            if (multikey != null) return 2;
            return -1;
        }

        /**
         * Equality compares all four fields, and hashCode combines the same fields, so equal items
         * hash alike.
         */
        @Override
        public boolean equals(Object object) {
            if (this == object) return true;
            if (object == null || getClass() != object.getClass()) return false;
            KeyItem that = (KeyItem) object;
            return Objects.equals(title, that.title) &&
                    Objects.equals(identity, that.identity) &&
                    Objects.equals(sshKey, that.sshKey) &&
                    Objects.equals(multikey, that.multikey);
        }

        @Override
        public int hashCode() {
            // Standard 31-multiplier combination, where each null field adds 0.
            int result = identity != null ? identity.hashCode() : 0;
            result = 31 * result + (sshKey != null ? sshKey.hashCode() : 0);
            result = 31 * result + (multikey != null ? multikey.hashCode() : 0);
            result = 31 * result + (title != null ? title.hashCode() : 0);
            return result;
        }
    }

    private static class HeaderViewHolder extends BaseHeaderViewHolder {
        HeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(Object object, boolean isActivated) {
            // A header shows only its title; the activation flag is not used.
            bindTitle((KeyItem) object, isActivated);
        }

        public void bindTitle(KeyItem item, boolean isActivated) {
            getTitleView().setText(item.title);
        }
    }

    private static class IdentityViewHolder extends SwivelItemViewHolder {
        ImageView icon;
        TextView headerText;
        TextView footerText;
        String identityFooter;
        String keyFooter;
        Context context;

        IdentityViewHolder(View view, ItemInteractListener listener) {
            super(view, listener);
            context = view.getContext();
            icon = view.findViewById(R.id.imageView);
            headerText = view.findViewById(R.id.header_text);
            footerText = view.findViewById(R.id.footer_text);
            identityFooter = context.getString(R.string.identity_footer);
            keyFooter = context.getString(R.string.key_footer);
        }

        @Override
        protected void bindData(Object dataBean, boolean isActivated) {
            bindIdentity((KeyItem) dataBean, isActivated);
        }

        protected void bindIdentity(KeyItem data, boolean isActivated) {
            Identity identity = data.identity;
            String title = identity.getTitle();
            String userName = identity.getUsername();
            icon.setImageResource(R.drawable.ic_identity_circle);
            // TextUtils.isEmpty treats null and "" alike, so an untitled identity is shown by its
            // username.
            String name = TextUtils.isEmpty(title) ? userName : title;
            boolean isShared = identity.isShared();

            headerText.setText(name);
            // The format receives the username and the lowercased identity type. Locale.ENGLISH
            // keeps the lowercasing the same whatever the device language.
            footerText.setText(String.format(identityFooter, userName, identity.getType().toString().toLowerCase(Locale.ENGLISH)));
        }
    }

    private static class KeyViewHolder extends SwivelItemViewHolder {
        ImageView icon;
        TextView headerText;
        TextView footerText;
        String identityFooter;
        String keyFooter;
        Context context;

        KeyViewHolder(View view, ItemInteractListener listener) {
            super(view, listener);
            context = view.getContext();
            icon = view.findViewById(R.id.imageView);
            headerText = view.findViewById(R.id.header_text);
            footerText = view.findViewById(R.id.footer_text);
            identityFooter = context.getString(R.string.identity_footer);
            // Key rows use the certificate-aware footer, which takes the key type and a suffix.
            keyFooter = context.getString(R.string.key_footer_with_certificate);
        }

        @Override
        protected void bindData(Object dataBean, boolean isActivated) {
            bindKey((KeyItem) dataBean, isActivated);
        }

        protected void bindKey(KeyItem data, boolean isActivated) {
            SshKeyInfo sshKeyInfo = data.sshKey;
            String type = sshKeyInfo.getKeyType();
            String title = sshKeyInfo.getLabel();
            boolean isShared = sshKeyInfo.isShared();

            headerText.setText(title);
            // The suffix is filled only when getSelected is true. Otherwise an empty string still
            // fills the second format argument.
            String certificateText = sshKeyInfo.getSelected() ? headerText.getContext().getString(R.string.ssh_key_type_certificate_suffix) : "";
            footerText.setText(String.format(keyFooter, type, certificateText));

            int iconResourceId = R.drawable.ic_key_oval;
            // Security-key and certificate types get the FIDO icon; every other type keeps the
            // plain key icon.
            if (Objects.equals(type, KeyType.SecurityKeyType.INSTANCE.getTypeName()) || Objects.equals(type, KeyType.CertificateKeyType.INSTANCE.getTypeName())) {
                iconResourceId = R.drawable.ic_fido_key_oval;
            }

            icon.setImageResource(iconResourceId);
        }
    }

    private static class BiometricKeyViewHolder extends SwivelItemViewHolder {
        ImageView icon;
        TextView headerText;
        TextView footerText;
        String identityFooter;
        String keyFooterWithCertificate;
        Context context;

        BiometricKeyViewHolder(View view, ItemInteractListener listener) {
            super(view, listener);
            context = view.getContext();
            identityFooter = context.getString(R.string.identity_footer);
            keyFooterWithCertificate = context.getString(R.string.key_footer_with_certificate);
            icon = view.findViewById(R.id.imageView);
            headerText = view.findViewById(R.id.header_text);
            footerText = view.findViewById(R.id.footer_text);
        }

        @Override
        protected void bindData(Object dataBean, boolean isActivated) {
            bindBiometricKey((KeyItem) dataBean, isActivated);
        }

        protected void bindBiometricKey(KeyItem data, boolean isActivated) {
            SshKeyInfo sshKeyInfo = data.sshKey;
            String title = sshKeyInfo.getLabel();

            headerText.setText(title);
            String certificateText = sshKeyInfo.getSelected() ? headerText.getContext().getString(R.string.ssh_key_type_certificate_suffix) : "";
            // Same two-argument footer as KeyViewHolder: the key type, then the optional
            // certificate suffix.
            footerText.setText(String.format(keyFooterWithCertificate, sshKeyInfo.getKeyType(), certificateText));
            // Biometric rows always use one icon, whatever the key type.
            icon.setImageResource(R.drawable.ic_biometric_key_circle);
        }
    }

    private static class MultikeyViewHolder extends BaseViewHolder {
        private final AppCompatTextView titleView;
        private final AppCompatTextView subtitleView;
        private final String footerFormat;

        MultikeyViewHolder(View itemView, final ItemInteractListener listener) {
            super(itemView);
            footerFormat = itemView.getContext().getString(R.string.ssh_multikey_footer);
            titleView = itemView.findViewById(com.amazonaws.services.s3.R.id.title);
            subtitleView = itemView.findViewById(R.id.subtitle);
            // The listener is attached once when the holder is created. The position is looked up
            // at click time, so a recycled or moved row reports where it is now.
            itemView.setOnClickListener(v -> onItemClick(listener, v));
        }

        private void onItemClick(ItemInteractListener listener, View view) {
            // Forwards the click with the bound position and an empty callback, so the selection result is
            // ignored.
            listener.onItemClick(getBindingAdapterPosition(), (select, itemId) -> {
            });
        }


        @Override
        public void bindData(Object dataBean, boolean isActivated) {
            bindMultikey((KeyItem) dataBean, isActivated);
        }

        public void bindMultikey(KeyItem item, boolean isActivated) {
            // The title line puts the multikey name into the ssh_multikey_footer format, and the
            // subtitle shows its username.
            titleView.setText(String.format(footerFormat, item.multikey.getName()));
            subtitleView.setText(item.multikey.getUsername());
        }
    }
}
