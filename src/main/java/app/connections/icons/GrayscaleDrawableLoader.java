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
        // The filter is cleared before mutate(), so it acts on the shared drawable state and can
        // remove a filter set by loadDrawableWithFilter on the same resource.
        Drawable drawable = context.getResources().getDrawable(resId, context.getTheme());
        drawable.clearColorFilter();
        return drawable.mutate();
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
                // The filter is set before mutate(), so it reaches the constant state shared with
                // other users of the same resource.
                drawable.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                return drawable.mutate();
            }
            default: {
                return ContextCompat.getDrawable(context, filterMode);
            }
        }
    }
}
