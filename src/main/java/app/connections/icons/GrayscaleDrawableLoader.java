package app.connections.icons;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class GrayscaleDrawableLoader {
    /**
     * Color matrix as used by ColorMatrix: each of R, G and B becomes r+g+b-511, so only pixels
     * whose channel sum exceeds 511 stay non-black, and alpha is scaled to 30%.
     */
    public static final float[] GRAYSCALE_MATRIX = new float[]{
            1, 1, 1, 0, -511,
            1, 1, 1, 0, -511,
            1, 1, 1, 0, -511,
            0, 0, 0, 0.3f, 0
    };

    private int filterMode = 0;
    private int resId;

    public GrayscaleDrawableLoader(int resId) {
        this.resId = resId;
    }

    public GrayscaleDrawableLoader(int resId, int filterMode) {
        this.resId = resId;
        this.filterMode = filterMode;
    }

    public Drawable loadDrawable(Context context) {
        // The filter is cleared after mutate(), so only this drawable loses it.
        Drawable drawable = context.getResources().getDrawable(resId, context.getTheme()).mutate();
        drawable.clearColorFilter();
        return drawable;
    }

    public Drawable loadDrawableWithFilter(Context context) {
        // filterMode 0 means apply the matrix; any other value is treated as the resource id of a
        // replacement drawable.
        switch (filterMode) {
            case 0: {
                // No alternative resource given: recolor the base drawable with the matrix
                Drawable drawable = context.getResources().getDrawable(resId, context.getTheme());
                ColorMatrix colorMatrix = new ColorMatrix(
                        GRAYSCALE_MATRIX
                );
                // The filter is set after mutate(), so it stays on this drawable and does not
                // reach other users of the same resource.
                drawable = drawable.mutate();
                drawable.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                return drawable;
            }
            default: {
                return ContextCompat.getDrawable(context, filterMode);
            }
        }
    }
}
