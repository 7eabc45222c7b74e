/*
 * Marks a stretch of Android text with an Annotation whose key is empty and whose value is
 * "rounded", and carries a single drawable, left, middle and right drawables and an optional
 * background color for it. Every field may be null and can be replaced through its setter after
 * construction. The five-argument constructor stores its values as given, while the mask-taking
 * and no-argument constructors let any argument fall back to null.
 */
package com.server.auditor.ssh.client.widget.textview;

import android.graphics.drawable.Drawable;
import android.text.Annotation;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TextRoundedBgAnnotation extends Annotation {
    public static final int $stable = 8;
    private Integer backgroundColor;
    private Drawable drawable;
    private Drawable drawableLeft;
    private Drawable drawableMid;
    private Drawable drawableRight;

    public TextRoundedBgAnnotation(Drawable drawable, Drawable drawableLeft, Drawable drawableMid, Drawable drawableRight, Integer backgroundColor, int defaultsMask, DefaultConstructorMarker defaultConstructorMarker) {
        // Each mask bit replaces one argument with null: 1 the drawable, 2 the left, 4 the middle,
        // 8 the right drawable and 16 the color, so a mask of 6 nulls only the left and middle
        // drawables.
        this((defaultsMask & 1) != 0 ? null : drawable, (defaultsMask & 2) != 0 ? null : drawableLeft, (defaultsMask & 4) != 0 ? null : drawableMid, (defaultsMask & 8) != 0 ? null : drawableRight, (defaultsMask & 16) != 0 ? null : backgroundColor);
    }

    public final Integer getBackgroundColor() {
        return this.backgroundColor;
    }

    public final Drawable getDrawable() {
        return this.drawable;
    }

    public final Drawable getDrawableLeft() {
        return this.drawableLeft;
    }

    public final Drawable getDrawableMid() {
        return this.drawableMid;
    }

    public final Drawable getDrawableRight() {
        return this.drawableRight;
    }

    public final void setBackgroundColor(Integer backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public final void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public final void setDrawableLeft(Drawable drawableLeft) {
        this.drawableLeft = drawableLeft;
    }

    public final void setDrawableMid(Drawable drawableMid) {
        this.drawableMid = drawableMid;
    }

    public final void setDrawableRight(Drawable drawableRight) {
        this.drawableRight = drawableRight;
    }

    public TextRoundedBgAnnotation(Drawable drawable, Drawable drawableLeft, Drawable drawableMid, Drawable drawableRight, Integer backgroundColor) {
        // The fixed key "" and value "rounded" are what every instance shares, so text code can
        // tell these annotations apart from others by that value.
        super("", "rounded");
        this.drawable = drawable;
        this.drawableLeft = drawableLeft;
        this.drawableMid = drawableMid;
        this.drawableRight = drawableRight;
        this.backgroundColor = backgroundColor;
    }

    public TextRoundedBgAnnotation() {
        // A mask of 31 sets all five bits (1+2+4+8+16), so every field starts out null.
        this(null, null, null, null, null, 31, null);
    }
}
