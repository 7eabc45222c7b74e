/*
 * Holds a tag title as a list item of container type 3. Equality, hash code and text form rest
 * only on the title string.
 */
package app.listitems;

import kotlin.jvm.internal.Intrinsics;

public final class TagContainer extends ItemContainer {
    private final String tagTitle;

    public TagContainer(String tagTitle) {
        super(3, null);
        Intrinsics.checkNotNullParameter(tagTitle, "tagTitle");
        // The null check runs after the super call, so the base type is set even if this throws.
        this.tagTitle = tagTitle;
    }

    public final String getTagTitle() {
        return this.tagTitle;
    }

    @Override
    public boolean equals(Object other) {
        boolean isEqual = true;
        if (this != other) {
            if (!(other instanceof TagContainer)) {
                return false;
            }
            // Two distinct containers with the same title are equal, which matches hashCode using
            // the same string.
            if (!Intrinsics.areEqual(this.tagTitle, (Object) ((TagContainer) other).tagTitle)) {
                isEqual = false;
            }
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        return this.tagTitle.hashCode();
    }

    @Override
    public String toString() {
        return "TagContainer(tagTitle=" + this.tagTitle + ")";
    }
}
