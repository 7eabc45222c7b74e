/*
 * Wraps a PackageItem as a list item of container type 2. Equality, hash code and text form all
 * delegate to the wrapped item, so two containers are equal exactly when their items are equal
 * under PackageItem's own equals.
 */
package app.listitems;

import com.server.auditor.ssh.client.models.PackageItem;

import kotlin.jvm.internal.Intrinsics;

public final class PackageContainer extends ItemContainer {
    private final PackageItem packageItem;

    public PackageContainer(PackageItem packageItem) {
        super(2, null);
        Intrinsics.checkNotNullParameter(packageItem, "packageItem");
        // The item is kept by reference, so later changes to it show through this container and
        // its hash code.
        this.packageItem = packageItem;
    }

    public final PackageItem getPackageItem() {
        return this.packageItem;
    }

    @Override
    public boolean equals(Object other) {
        boolean isEqual = true;
        if (this != other) {
            if (!(other instanceof PackageContainer)) {
                return false;
            }
            // Intrinsics.areEqual treats two nulls as equal and otherwise calls
            // PackageItem.equals.
            if (!Intrinsics.areEqual(this.packageItem, (Object) ((PackageContainer) other).packageItem)) {
                isEqual = false;
            }
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        return this.packageItem.hashCode();
    }

    @Override
    public String toString() {
        return "PackageContainer(packageItem=" + this.packageItem + ")";
    }
}
