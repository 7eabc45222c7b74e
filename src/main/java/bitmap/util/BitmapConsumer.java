package bitmap.util;

import android.graphics.Bitmap;

/**
 * Takes the bitmaps {@link BitmapUtils#deliverBitmap} hands over; {@link #hasAlpha()} says whether
 * they must be marked as having transparency first.
 */
public interface BitmapConsumer {
    boolean hasAlpha();

    void onBitmap(Bitmap bitmap);
}
