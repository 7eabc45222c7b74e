package bitmap.util;

import android.graphics.Bitmap;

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
}
