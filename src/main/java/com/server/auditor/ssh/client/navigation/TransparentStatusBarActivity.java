/*
 * Base activity that applies the theme from the stored theme id before normal creation, then lets
 * content draw behind the system bars. Its companion picks light or dark system bar icons, either
 * from the night mode for dynamic themes or from a color's luminance. It also sets or clears
 * window flag bits.
 */
package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.server.auditor.ssh.client.app.TermiusStorage;

import app.ui.ThemeUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class TransparentStatusBarActivity extends TermiusBasicActivity {

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private final boolean isLightColor(int color) {
            // True when the color's luminance is at most 0.5. Black (0) gives true and white (1)
            // gives false.
            return 1.0f - ColorUtils.calculateLuminance(color) >= 0.5d;
        }

        public final void updateStatusBarAppearance(AppCompatActivity activity, boolean isDynamicTheme, int color) {
            Intrinsics.checkNotNullParameter(activity, "activity");

            WindowInsetsControllerCompat wic = WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView());
            Intrinsics.checkNotNullExpressionValue(wic, "getInsetsController(...)");

            if (isDynamicTheme) {
                // uiMode masked with 48 (UI_MODE_NIGHT_MASK) equals 16 (UI_MODE_NIGHT_NO) when
                // night mode is off. That case gets light-appearance bars, meaning dark icons.
                if ((activity.getResources().getConfiguration().uiMode & 48) == 16) {
                    wic.setAppearanceLightStatusBars(true);
                    wic.setAppearanceLightNavigationBars(true);
                } else {
                    wic.setAppearanceLightStatusBars(false);
                    wic.setAppearanceLightNavigationBars(false);
                }
                // A dynamic theme ignores the color argument entirely.
                return;
            }

            // For white, luminance 1 makes isLightColor false, so isTintDark is true and the bars
            // get the light appearance with dark icons. A dark color gives the opposite.
            boolean isTintDark = !isLightColor(color);
            if (isTintDark) {
                wic.setAppearanceLightStatusBars(true);
                wic.setAppearanceLightNavigationBars(true);
            } else {
                wic.setAppearanceLightStatusBars(false);
                wic.setAppearanceLightNavigationBars(false);
            }
        }

        public final void setWindowFlag(Window win, int bits, boolean on) {
            Intrinsics.checkNotNullParameter(win, "win");

            WindowManager.LayoutParams winParams = win.getAttributes();
            if (on) {
                // ORs the bits in when on, or clears exactly those bits when off, and leaves other
                // flags unchanged. The params are then written back so the window applies them.
                winParams.flags = winParams.flags | bits;
            } else {
                winParams.flags = winParams.flags & ~bits;
            }
            win.setAttributes(winParams);
        }
    }

    public static final Companion Companion;

    /**
     * Subclasses may override this to choose the value passed to the theme.
     */
    protected int getStatusBarColor() {
        return TermiusStorage.getInstance().getThemeId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate, ahead of anything the base class creates.
        ThemeUtils.applyTheme(this, getStatusBarColor());

        super.onCreate(savedInstanceState);

        // Content is laid out behind the status and navigation bars, so layouts must handle the
        // system insets themselves.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
    }

    static {
        Companion = new Companion(null);
    }
}
