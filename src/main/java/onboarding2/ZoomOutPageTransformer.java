/*
 * Shrinks, shifts and fades ViewPager2 pages by their distance from the centre. For position p,
 * scale is 1 - scaleFactor·|p| and alpha is 1 - |p| + minAlpha. The page moves by
 * -translationFactor·p and is pulled toward the centre by half the width lost to scaling.
 */
package onboarding2;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ZoomOutPageTransformer implements ViewPager2.PageTransformer {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    private final float minAlpha;
    private final float scaleFactor;
    private final float translationFactor;

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }

    public ZoomOutPageTransformer(float translationFactor, float scaleFactor, float minAlpha) {
        this.translationFactor = translationFactor;
        this.scaleFactor = scaleFactor;
        this.minAlpha = minAlpha;
    }

    @Override
    public void transformPage(View view, float position) {
        Intrinsics.checkNotNullParameter(view, "page");
        float abs = 1.0f - (this.scaleFactor * Math.abs(position));
        view.setScaleY(abs);
        view.setScaleX(abs);
        // Example: with width 1000, scaleFactor 0.1 and p = 1, scale is 0.9, the pull toward the
        // centre is 50 px, and translationX is -translationFactor - 50. At p = 0, signum is 0 and
        // the translation is 0.
        view.setTranslationX(((-this.translationFactor) * position) - (((((float) view.getWidth()) - Math.abs(((float) view.getWidth()) * abs)) / ((float) 2)) * Math.signum(position)));
        view.setAlpha((1.0f - Math.abs(position)) + this.minAlpha);
    }

    public ZoomOutPageTransformer(float translationFactor, float scaleFactor, float minAlpha, int defaultsMask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 of the mask substitutes 0.1 for scaleFactor, and bit 4 substitutes 0.5 for
        // minAlpha; translationFactor is always taken as given.
        this(translationFactor, (defaultsMask & 2) != 0 ? 0.1f : scaleFactor, (defaultsMask & 4) != 0 ? 0.5f : minAlpha);
    }
}
