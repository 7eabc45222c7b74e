package bitmap.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.facebook.common.references.CloseableReference;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapUtils {

    public static final BitmapUtils INSTANCE = new BitmapUtils();

    private BitmapUtils() {}

    /**
     * Returns false without touching the consumer when either argument is null; otherwise hands
     * over the referenced bitmap and returns true.
     */
    public static final boolean deliverBitmap(BitmapConsumer consumer, CloseableReference bitmapReference) {
        if (consumer == null || bitmapReference == null) {
            return false;
        }
        Object obj = bitmapReference.get();
        Intrinsics.checkNotNullExpressionValue(obj, "bitmapReference.get()");
        Bitmap b = (Bitmap) obj;
        // Alpha is only ever switched on here, never cleared, so a bitmap already marked with
        // alpha keeps it.
        if (consumer.hasAlpha()) {
            b.setHasAlpha(true);
        }
        consumer.onBitmap(b);
        return true;
    }

    // core: the home-screen widget draws its host icons into bitmaps

    /**
     * The drawable drawn on a new bitmap at its intrinsic size (1 by 1 when it has none); a bitmap
     * drawable gives its own bitmap.
     */
    public static final Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
