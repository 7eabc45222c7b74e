/*
 * Immutable list row for filtering by a vault, carrying its display name, the vault entity and an
 * optional promotion type under view type 1. VaultFilterViewHolder renders it and reports clicks
 * with it, and equality and hashing use all three fields.
 */
package app.vault2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.server.auditor.ssh.client.room.VaultEntity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FilterContainer extends FilterItem {
    private final VaultEntity vault;
    private final String displayName;
    private final FilterSelection promotionType;

    public FilterContainer(@NonNull String displayName, @NonNull VaultEntity vault, @Nullable FilterSelection promotionType) {
        super(1, (DefaultConstructorMarker)null);
        Intrinsics.checkNotNullParameter(displayName, "displayName");
        Intrinsics.checkNotNullParameter(vault, "vault");
        this.displayName = displayName;
        this.vault = vault;
        this.promotionType = promotionType;
    }

    // Default-argument constructor: bit 4 of flags leaves the promotion type unset.
    public FilterContainer(String name, VaultEntity vault, FilterSelection selection, int flags, DefaultConstructorMarker defMarker) {
        // Only bit 4 is read, so any other bits keep the passed selection.
        this(name, vault, (flags & 4) != 0 ? null : selection);
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public final FilterSelection getPromotionType() {
        return this.promotionType;
    }

    public final VaultEntity getVault() {
        return this.vault;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FilterContainer)) {
            return false;
        }
        // Null promotion types on both sides compare equal through Intrinsics.areEqual.
        return Intrinsics.areEqual(this.displayName, ((FilterContainer)obj).displayName) && Intrinsics.areEqual(this.vault, ((FilterContainer)obj).vault) && Intrinsics.areEqual(this.promotionType, ((FilterContainer)obj).promotionType);
    }

    public int hashCode() {
        // With name hash 1, vault hash 2 and no promotion type: (1*31+2)*31+0 = 1023.
        return (displayName.hashCode() * 31 + vault.hashCode()) * 31 + (promotionType == null ? 0 : promotionType.hashCode());
    }

    @NonNull
    public String toString() {
        return "VaultFilterContainer(displayName=" + displayName + ", vault=" + vault + ", promotionType=" + promotionType + ")";
    }
}
