/*
 * Holds a mutable set of display attributes: palette colours as nullable Byte, RGB colours as
 * nullable Integer, and flags for bold, underline, inverse, alternate charset, guard and new line.
 * The no-argument constructor and reset produce the same all-null, all-false state. copyFrom and
 * the copy constructor copy all ten fields. equals and hashCode cover all ten fields, so two
 * styles with matching fields compare equal and hash alike; changing a style after it is used as a
 * hash key changes its hash.
 */
package terminal.buffer;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ScreenElementStyle {

    /**
     * Nullable wrappers, compared in equals through Intrinsics.areEqual, so null matches null and
     * otherwise Byte.equals decides.
     */
    private Byte textColor;
    private Byte backColor;
    private boolean boldMode;
    private boolean underlineMode;
    private boolean inverseMode;
    private boolean altCharsetMode;
    private boolean guardMode;
    private boolean newLine;
    /**
     * The RGB fields are independent of textColor and backColor; no setter here clears one when
     * another is set, so both kinds can be present at once.
     */
    private Integer fontRGB;
    private Integer backRGB;

    public ScreenElementStyle() {
        // The mask 1023 is 2^10 - 1, which sets all ten default bits, so every argument is
        // replaced by null or false.
        this(null, null, false, false, false, false, false, false, null, null, 1023, null);
    }

    /**
     * Overwrites every field of this object with the argument's values; a null argument throws
     * NullPointerException. The wrapper objects are shared, and Byte and Integer are immutable.
     */
    public final void copyFrom(ScreenElementStyle screenElementStyle) {
        this.textColor = screenElementStyle.textColor;
        this.backColor = screenElementStyle.backColor;
        this.boldMode = screenElementStyle.boldMode;
        this.underlineMode = screenElementStyle.underlineMode;
        this.inverseMode = screenElementStyle.inverseMode;
        this.altCharsetMode = screenElementStyle.altCharsetMode;
        this.guardMode = screenElementStyle.guardMode;
        this.newLine = screenElementStyle.newLine;
        this.fontRGB = screenElementStyle.fontRGB;
        this.backRGB = screenElementStyle.backRGB;
    }

    public final boolean isAltCharsetMode() {
        return this.altCharsetMode;
    }

    public final Byte getBackColor() {
        return this.backColor;
    }

    public final Integer getBackRGB() {
        return this.backRGB;
    }

    public final boolean isBoldMode() {
        return this.boldMode;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScreenElementStyle)) {
            return false;
        }
        ScreenElementStyle screenElementStyle = (ScreenElementStyle) other;
        if (!Intrinsics.areEqual(this.textColor, screenElementStyle.textColor)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.backColor, screenElementStyle.backColor)) {
            return false;
        }
        if (this.boldMode != screenElementStyle.boldMode) {
            return false;
        }
        if (this.underlineMode != screenElementStyle.underlineMode) {
            return false;
        }
        if (this.inverseMode != screenElementStyle.inverseMode) {
            return false;
        }
        if (this.altCharsetMode != screenElementStyle.altCharsetMode) {
            return false;
        }
        if (this.guardMode != screenElementStyle.guardMode) {
            return false;
        }
        if (this.newLine != screenElementStyle.newLine) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fontRGB, screenElementStyle.fontRGB)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.backRGB, screenElementStyle.backRGB)) {
            return false;
        }
        return true;
    }

    public final Integer getFontRGB() {
        return this.fontRGB;
    }

    public final boolean isGuardMode() {
        return this.guardMode;
    }

    public final boolean isInverseMode() {
        return this.inverseMode;
    }

    @Override
    public int hashCode() {
        int result = ((this.textColor == null ? 0 : this.textColor.hashCode()) * 31) + (this.backColor == null ? 0 : this.backColor.hashCode());
        result = result * 31 + (this.boldMode ? 1 : 0);
        result = result * 31 + (this.underlineMode ? 1 : 0);
        result = result * 31 + (this.inverseMode ? 1 : 0);
        result = result * 31 + (this.altCharsetMode ? 1 : 0);
        result = result * 31 + (this.guardMode ? 1 : 0);
        result = result * 31 + (this.newLine ? 1 : 0);
        result = result * 31 + (this.fontRGB == null ? 0 : this.fontRGB.hashCode());
        return result * 31 + (this.backRGB == null ? 0 : this.backRGB.hashCode());
    }

    public final boolean isNewLine() {
        return this.newLine;
    }

    public final Byte getTextColor() {
        return this.textColor;
    }

    public final boolean isUnderlineMode() {
        return this.underlineMode;
    }

    /**
     * Leaves the same values as the no-argument constructor, so a reset style equals new
     * ScreenElementStyle().
     */
    public final void reset() {
        this.textColor = null;
        this.backColor = null;
        this.boldMode = false;
        this.underlineMode = false;
        this.inverseMode = false;
        this.altCharsetMode = false;
        this.guardMode = false;
        this.newLine = false;
        this.fontRGB = null;
        this.backRGB = null;
    }

    public final void setAltCharsetMode(boolean altCharsetMode) {
        this.altCharsetMode = altCharsetMode;
    }

    public final void setBackColor(Byte backColor) {
        this.backColor = backColor;
    }

    public final void setBackRGB(Integer backRGB) {
        this.backRGB = backRGB;
    }

    public final void setBoldMode(boolean boldMode) {
        this.boldMode = boldMode;
    }

    public final void setFontRGB(Integer fontRGB) {
        this.fontRGB = fontRGB;
    }

    public final void setGuardMode(boolean guardMode) {
        this.guardMode = guardMode;
    }

    public final void setInverseMode(boolean inverseMode) {
        this.inverseMode = inverseMode;
    }

    public final void setNewLine(boolean newLine) {
        this.newLine = newLine;
    }

    @Override
    public String toString() {
        return "ScreenElementStyle(textColor=" + this.textColor + ", backColor=" + this.backColor + ", boldMode=" + this.boldMode + ", underlineMode=" + this.underlineMode + ", inverseMode=" + this.inverseMode + ", altCharsetMode=" + this.altCharsetMode + ", guardMode=" + this.guardMode + ", newLine=" + this.newLine + ", fontRGB=" + this.fontRGB + ", backRGB=" + this.backRGB + ")";
    }

    public final void setTextColor(Byte textColor) {
        this.textColor = textColor;
    }

    public final void setUnderlineMode(boolean underlineMode) {
        this.underlineMode = underlineMode;
    }

    public ScreenElementStyle(Byte textColor, Byte backColor, boolean boldMode, boolean underlineMode, boolean inverseMode, boolean altCharsetMode, boolean guardMode, boolean newLine, Integer fontRGB, Integer backRGB) {
        this.textColor = textColor;
        this.backColor = backColor;
        this.boldMode = boldMode;
        this.underlineMode = underlineMode;
        this.inverseMode = inverseMode;
        this.altCharsetMode = altCharsetMode;
        this.guardMode = guardMode;
        this.newLine = newLine;
        this.fontRGB = fontRGB;
        this.backRGB = backRGB;
    }

    // Each set bit in defaultsMask replaces the matching argument with its default value.
    public ScreenElementStyle(Byte textColor, Byte backColor, boolean boldMode, boolean underlineMode, boolean inverseMode, boolean altCharsetMode, boolean guardMode, boolean newLine, Integer fontRGB, Integer backRGB, int defaultsMask, DefaultConstructorMarker marker) {
        // For example, a mask of 6 (2 | 4) sets backColor to null and boldMode to false and keeps
        // every other argument. The marker parameter is never read; it only gives this constructor
        // its own signature.
        this((defaultsMask & 1) != 0 ? null : textColor, (defaultsMask & 2) != 0 ? null : backColor, (defaultsMask & 4) != 0 ? false : boldMode, (defaultsMask & 8) != 0 ? false : underlineMode, (defaultsMask & 16) != 0 ? false : inverseMode, (defaultsMask & 32) != 0 ? false : altCharsetMode, (defaultsMask & 64) != 0 ? false : guardMode, (defaultsMask & 128) != 0 ? false : newLine, (defaultsMask & 256) != 0 ? null : fontRGB, (defaultsMask & 512) != 0 ? null : backRGB);
    }

    /**
     * Builds a new object with the same ten field values as the argument, the same result as
     * copyFrom applied to a fresh style.
     */
    public ScreenElementStyle(ScreenElementStyle screenElementStyle) {
        this(screenElementStyle.textColor, screenElementStyle.backColor, screenElementStyle.boldMode, screenElementStyle.underlineMode, screenElementStyle.inverseMode, screenElementStyle.altCharsetMode, screenElementStyle.guardMode, screenElementStyle.newLine, screenElementStyle.fontRGB, screenElementStyle.backRGB);
    }
}
