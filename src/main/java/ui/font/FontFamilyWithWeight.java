/*
 * Immutable pair of a Compose FontFamily and a FontWeight, with value equality, hashing and a
 * readable toString over both fields. The second constructor lets callers omit the weight by
 * flagging it in a bit mask, in which case the normal weight is used.
 */
package ui.font;

import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FontFamilyWithWeight {
    private final FontFamily fontFamily;
    private final FontWeight weight;

    /**
     * Both arguments must be non-null; a null makes checkNotNullParameter throw before any field
     * is set.
     */
    public FontFamilyWithWeight(FontFamily fontFamily, FontWeight weight) {
        Intrinsics.checkNotNullParameter(fontFamily, "fontFamily");
        Intrinsics.checkNotNullParameter(weight, "weight");
        this.fontFamily = fontFamily;
        this.weight = weight;
    }

    // Default-arguments constructor: bit 2 of the mask selects the default weight.
    public FontFamilyWithWeight(FontFamily fontFamily, FontWeight weight, int mask, DefaultConstructorMarker marker) {
        // Mask 2 (or 3) replaces the given weight with the normal weight even when one was passed;
        // mask 0 keeps it, and then it must be non-null.
        this(fontFamily, (mask & 2) != 0 ? FontWeight.Companion.getNormal() : weight);
    }

    public final FontFamily getFontFamily() {
        return this.fontFamily;
    }

    public final FontWeight getWeight() {
        return this.weight;
    }

    /**
     * Compares both fields with null-safe equality, so two instances built from an equal family
     * and an equal weight are equal.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FontFamilyWithWeight)) {
            return false;
        }
        FontFamilyWithWeight fontFamilyWithWeight = (FontFamilyWithWeight) other;
        if (!Intrinsics.areEqual(this.fontFamily, fontFamilyWithWeight.fontFamily)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.weight, fontFamilyWithWeight.weight)) {
            return false;
        }
        return true;
    }

    /**
     * Combines the field hashes as family * 31 + weight, which stays consistent with equals; both
     * fields are checked non-null at construction, so no null guard is needed here.
     */
    public int hashCode() {
        return (this.fontFamily.hashCode() * 31) + this.weight.hashCode();
    }

    public String toString() {
        return "FontFamilyWithWeight(fontFamily=" + this.fontFamily + ", weight=" + this.weight + ")";
    }
}
