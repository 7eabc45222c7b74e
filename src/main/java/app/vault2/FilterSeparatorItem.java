/*
 * Separator row of view type 3 whose only state, a mutable visible flag, decides whether
 * SavingMessageViewHolder shows or removes its view; equality and hashing follow that flag.
 */
package app.vault2;

import androidx.annotation.NonNull;

public final class FilterSeparatorItem extends FilterItem {

    private boolean visible;

    public FilterSeparatorItem(boolean visible) {
        super(3, null);
        this.visible = visible;
    }

    public final boolean getVisible() {
        return this.visible;
    }

    public final void setVisible(boolean z) {
        this.visible = z;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FilterSeparatorItem)) {
            return false;
        }
        return visible == ((FilterSeparatorItem)obj).visible;
    }

    /**
     * Returns 1 when visible and 0 otherwise, so equal items hash alike.
     */
    public int hashCode() {
        boolean z = visible;
        if (z) {
            return 1;
        }
        return z ? 1 : 0;
    }

    @NonNull
    public String toString() {
        boolean z = this.visible;
        return "SavingMessageVaultContainer(isVisible=" + z + ")";
    }
}
