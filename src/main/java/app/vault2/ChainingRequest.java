/*
 * Immutable list row for choosing a vault: a display name, the vault entity, selected and enabled
 * flags and an optional promotion type, handed to the adapter under view type 2. The Kotlin-style
 * copy, equality, hashing and toString each cover all five fields, so two rows built from equal
 * values compare equal.
 */
package app.vault2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.server.auditor.ssh.client.room.VaultEntity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChainingRequest extends FilterItem {
    private final String displayName;
    private final VaultEntity vault;
    private final FilterSelection promotionType;
    private final boolean isSelected;
    private final boolean isEnabled;

    public ChainingRequest(String displayName, VaultEntity vault, boolean isSelected, boolean isEnabled, FilterSelection promotionType) {
        // View type 2 is the value VaultAdapter maps to a VaultSelectorViewHolder; the null marker
        // only selects FilterItem's public constructor.
        super(2, (DefaultConstructorMarker)null);
        Intrinsics.checkNotNullParameter(displayName, "displayName");
        Intrinsics.checkNotNullParameter(vault, "vault");
        this.displayName = displayName;
        this.vault = vault;
        this.isSelected = isSelected;
        this.isEnabled = isEnabled;
        this.promotionType = promotionType;
    }

    // Default-argument constructor: bit 16 of mask leaves the promotion type unset.
    public ChainingRequest(String displayName, VaultEntity vault, boolean isSelected, boolean isEnabled, FilterSelection promotionType, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Only bit 16 is read, so a mask of 31 still keeps every other passed value and sets just
        // the promotion type to null.
        this(displayName, vault, isSelected, isEnabled, (mask & 16) != 0 ? null : promotionType);
    }

    @NonNull
    public static ChainingRequest copy$default(ChainingRequest chainingRequest, String displayName, VaultEntity vault, boolean isSelected, boolean isEnabled, FilterSelection promotionType, int flags, Object obj) {
        if ((flags & 1) != 0) {
            displayName = chainingRequest.displayName;
        }
        if ((flags & 2) != 0) {
            vault = chainingRequest.vault;
        }
        if ((flags & 4) != 0) {
            isSelected = chainingRequest.isSelected;
        }
        if ((flags & 8) != 0) {
            isEnabled = chainingRequest.isEnabled;
        }
        if ((flags & 16) != 0) {
            promotionType = chainingRequest.promotionType;
        }
        return chainingRequest.copy(displayName, vault, isSelected, isEnabled, promotionType);
    }

    @NonNull
    public final ChainingRequest copy(@NonNull String displayName, @NonNull VaultEntity vault, boolean isSelected, boolean isEnabled, @Nullable FilterSelection promotionType) {
        Intrinsics.checkNotNullParameter(displayName, "displayName");
        Intrinsics.checkNotNullParameter(vault, "vault");
        // Returns a new instance and never changes the source, as every field is final.
        return new ChainingRequest(displayName, vault, isSelected, isEnabled, promotionType);
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final FilterSelection getPromotionType() {
        return promotionType;
    }

    public final VaultEntity getVault() {
        return vault;
    }

    public final boolean isEnabled() {
        return isEnabled;
    }

    public final boolean isSelected() {
        return isSelected;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChainingRequest)) {
            return false;
        }
        return Intrinsics.areEqual(displayName, ((ChainingRequest)obj).displayName) && Intrinsics.areEqual(vault, ((ChainingRequest)obj).vault) && isSelected == ((ChainingRequest)obj).isSelected && isEnabled == ((ChainingRequest)obj).isEnabled && Intrinsics.areEqual(promotionType, ((ChainingRequest)obj).promotionType);
    }

    public int hashCode() {
        // Folds the fields in constructor order with multiplier 31, and a null promotion type
        // counts as 0. With name hash 1, vault hash 2, selected true, enabled false and no
        // promotion type: 1*31+2=33, 33*31+1=1024, 1024*31+0=31744, 31744*31+0=984064.
        int result = displayName.hashCode() * 31 + vault.hashCode();
        result = ((result * 31 + (isSelected ? 1 : 0)) * 31 + (isEnabled ? 1 : 0)) * 31 + (promotionType == null ? 0 : promotionType.hashCode());
        return result;
    }

    @NonNull
    public String toString() {
        return "VaultSelectorContainer(displayName=" + displayName + ", vault=" + vault + ", isSelected=" + isSelected + ", isEnabled=" + isEnabled + ", promotionType=" + promotionType + ")";
    }
}
