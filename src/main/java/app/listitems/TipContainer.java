/*
 * Holds the text of a tip row as a list item of container type 0, compared and hashed only by that
 * text. A second constructor can stand in a built-in prompt for the title.
 */
package app.listitems;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TipContainer extends ItemContainer {
    private final String tipTitle;

    public TipContainer(String tipTitle, int defaultsMask, DefaultConstructorMarker marker) {
        // If bit 0 of defaultsMask is set, tipTitle is ignored and the built-in prompt is used.
        // For example, mask 1 with a null title gives the prompt, while mask 0 keeps the passed
        // title, which must then be non-null.
        this((defaultsMask & 1) != 0 ? "Create a new package by typing the name" : tipTitle);
    }

    public final String getTipTitle() {
        return this.tipTitle;
    }

    @Override
    public boolean equals(Object other) {
        boolean isEqual = true;
        if (this != other) {
            if (!(other instanceof TipContainer)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.tipTitle, (Object) ((TipContainer) other).tipTitle)) {
                isEqual = false;
            }
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        return this.tipTitle.hashCode();
    }

    @Override
    public String toString() {
        return "TipContainer(tipTitle=" + this.tipTitle + ")";
    }

    public TipContainer(String tipTitle) {
        // The primary constructor; the other one delegates here, so this null check also covers a
        // title passed with the mask bit clear.
        super(0, null);
        Intrinsics.checkNotNullParameter(tipTitle, "tipTitle");
        this.tipTitle = tipTitle;
    }
}
