/*
 * Holds a package name as a list item of container type 1. Equality, hash code and text form all
 * depend only on that name, so two instances holding the same string are equal and hash alike.
 */
package app.listitems;

import kotlin.jvm.internal.Intrinsics;

public final class CreatePackageContainer extends ItemContainer {
    private final String packageName;

    public CreatePackageContainer(String packageName) {
        // Container type 1 is fixed for every instance; the null second argument only selects the
        // public base constructor.
        super(1, null);
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        this.packageName = packageName;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    @Override
    public boolean equals(Object other) {
        boolean isEqual = true;
        if (this != other) {
            if (!(other instanceof CreatePackageContainer)) {
                return false;
            }
            // Separate instances with equal names count as equal; the same-reference check above
            // settles identical objects first.
            if (!Intrinsics.areEqual(this.packageName, (Object) ((CreatePackageContainer) other).packageName)) {
                isEqual = false;
            }
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        return this.packageName.hashCode();
    }

    @Override
    public String toString() {
        return "CreatePackageContainer(packageName=" + this.packageName + ")";
    }
}
