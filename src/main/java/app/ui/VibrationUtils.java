/*
 * Vibrates for the given number of milliseconds. On API 26 (O) and later it uses a one-shot effect
 * at default amplitude, and on older versions the deprecated duration call.
 */
package app.ui;

import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

public abstract class VibrationUtils {

    @SuppressWarnings("deprecation")
    public static final void vibrateCompat(Vibrator vibrator, long millis) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(millis);
        }
    }
}
