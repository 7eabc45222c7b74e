/*
 * Captures the default display's density, scaled density and pixel size from an Activity once,
 * when it is constructed, and exposes only the scaled density. The static dp converter ignores
 * those captured values and reads the system-wide display density instead.
 */
package app.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ScreenMetrics {

    private float density;
    private float scaledDensity;
    private int widthPixels;
    private int heightPixels;

    public ScreenMetrics(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getMetrics fills the passed DisplayMetrics in place; the fields below copy from it.
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        density = displayMetrics.density;
        scaledDensity = displayMetrics.scaledDensity;
        widthPixels = displayMetrics.widthPixels;
        heightPixels = displayMetrics.heightPixels;
    }

    public float getScaledDensity() {
        return scaledDensity;
    }

    public static int dpToPx(int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.0, so 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
