/*
 * Shows the display name of one vault chosen from a list and remembers that vault's id as the
 * current selection. setVaults supplies the list and a listener, and selectVault matches an id
 * against that list, updating both the label and the stored id. Before bind, a click on the root
 * view fires the listener's onCancel and then onConfirm. bind selects a vault, then replaces that
 * click handler with one that does nothing, hides the triangle and disables the icon and name.
 */
package com.server.auditor.ssh.client.widget.vaultselector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.server.auditor.ssh.client.room.VaultEntity;

import app.ui.binding.VaultSelectorViewBinding;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.vault.VaultRepository;

public final class VaultSelectorView extends ConstraintLayout {
    private VaultSelectorViewBinding binding;
    private SelectionListener listener;
    /**
     * Id of the selected vault. It stays null until selectVault finds a match, and
     * getCurrentEncryptedWith returns it.
     */
    private Long encryptedWith;
    /**
     * setVaults appends to this list and nothing shown removes from it, so calling setVaults twice
     * leaves repeated entries.
     */
    private final ArrayList<VaultEntity> vaults = new ArrayList<>();

    public interface SelectionListener {
        void onCancel();

        void onConfirm();
    }

    /**
     * The four-argument constructor sets the binding before any other call, so this throws only if
     * it is reached before inflation.
     */
    private final VaultSelectorViewBinding getBinding() {
        VaultSelectorViewBinding vaultSelectorViewBinding = this.binding;
        if (vaultSelectorViewBinding != null) {
            return vaultSelectorViewBinding;
        }
        throw new IllegalStateException();
    }

    /**
     * Both callbacks run on a single click, onCancel first, and each is skipped when no listener
     * has been set.
     */
    private static final void onActionClick$lambda$2(VaultSelectorView this$0, View view) {
        SelectionListener selectionListener = this$0.listener;
        if (selectionListener != null) {
            selectionListener.onCancel();
        }
        SelectionListener selectionListener2 = this$0.listener;
        if (selectionListener2 != null) {
            selectionListener2.onConfirm();
        }
    }

    private static final void onDisabledClick$lambda$3(View view) {
    }

    public final Long getCurrentEncryptedWith() {
        return this.encryptedWith;
    }

    /**
     * On a miss, the label and encryptedWith keep their earlier values and that earlier id is
     * returned. For example, with vaults of ids 3 and 5, selectVault(5) shows vault 5's name and
     * returns 5, and a later selectVault(7) still returns 5.
     */
    public final Long selectVault(Long vaultId) {
        VaultEntity candidate;
        // The value -2048 does not match by id. Instead it takes the first vault whose isDefault
        // is true, and if none is flagged, nothing changes.
        if (vaultId != null && vaultId.longValue() == -2048) {
            ArrayList<VaultEntity> arrayList = this.vaults;
            Iterator<VaultEntity> it = arrayList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    candidate = null;
                    break;
                }
                candidate = it.next();
                VaultEntity vaultEntity = candidate;
                if (vaultEntity.isDefault()) {
                    break;
                }
            }
            VaultEntity selected = candidate;
            if (selected != null) {
                getBinding().vaultName.setText(VaultRepository.Companion.getVaultDisplayName(selected));
                this.encryptedWith = selected.getId();
            }
        } else {
            Iterator<VaultEntity> vaultIterator = this.vaults.iterator();
            while (vaultIterator.hasNext()) {
                VaultEntity vault = vaultIterator.next();
                // Objects.equals lets a null vaultId match a vault whose id is null. The loop does
                // not stop at a match, so if ids repeat, the last matching vault's name is shown.
                if (Objects.equals(vault.getId(), vaultId)) {
                    TextView textView = getBinding().vaultName;
                    VaultRepository.Companion vaultRepositoryCompanion = VaultRepository.Companion;
                    textView.setText(vaultRepositoryCompanion.getVaultDisplayName(vault));
                    this.encryptedWith = vaultId;
                }
            }
        }
        return this.encryptedWith;
    }

    public static Long selectVault$default(VaultSelectorView vaultSelectorView, Long vaultId, int defaultsMask, Object obj) {
        // Mask bit 1 replaces vaultId with null.
        if ((defaultsMask & 1) != 0) {
            vaultId = null;
        }
        return vaultSelectorView.selectVault(vaultId);
    }

    /**
     * This does not refresh the label, so selectVault or bind must follow for a vault from this
     * list to be shown.
     */
    public final void setVaults(List<VaultEntity> vaults, SelectionListener listener) {
        this.listener = listener;
        this.vaults.addAll(vaults);
    }

    /**
     * Nothing shown re-enables the view or restores the first click handler after this.
     */
    public final void bind(Long vaultId) {
        selectVault(vaultId);
        getBinding().getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                VaultSelectorView.onDisabledClick$lambda$3(view);
            }
        });
        View vaultTriangle = getBinding().vaultTriangle;
        vaultTriangle.setVisibility(View.GONE);
        getBinding().icon.setEnabled(false);
        getBinding().vaultName.setEnabled(false);
    }

    public VaultSelectorView(Context context) {
        this(context, null, 0, 0, 14, null);
    }

    public VaultSelectorView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 0, 12, null);
    }

    public VaultSelectorView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        this(context, attributeSet, defStyleAttr, 0, 8, null);
    }

    public VaultSelectorView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes, int defaultsMask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bits 2, 4 and 8 reset the attribute set to null and each style value to 0. The
        // one-argument constructor passes 14, so all three are reset.
        this(context, (defaultsMask & 2) != 0 ? null : attributeSet, (defaultsMask & 4) != 0 ? 0 : defStyleAttr, (defaultsMask & 8) != 0 ? 0 : defStyleRes);
    }

    public VaultSelectorView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        // Inflates the layout into this view and attaches it. This must run before the getBinding
        // calls below.
        this.binding = VaultSelectorViewBinding.inflate(LayoutInflater.from(context), this, true);
        // The vault list is still empty here, so no vault matches and encryptedWith stays null.
        selectVault$default(this, null, 1, null);
        getBinding().getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                VaultSelectorView.onActionClick$lambda$2(VaultSelectorView.this, view);
            }
        });
    }
}
