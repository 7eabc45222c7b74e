/*
 * Theme helpers. resolveThemeColor reads a color attribute from the current theme, and the menu
 * tint helpers use it to pick enabled or inactive colors. Other methods read the night bits of the
 * configuration, map the app's numeric theme setting to an AppCompat night mode or a name, and
 * pick a light or dark style.
 */
package app.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatDelegate;

import com.server.auditor.ssh.client.R;

public abstract class ThemeUtils {
    public static void tintMenuItem(Context context, MenuItem item) {
        if (item.getIcon() != null) {
            int enabledColor= resolveThemeColor(context, R.attr.toolbarElementColor);
            int disabledColor=resolveThemeColor(context, R.attr.colorInactive);
            // The icon's own drawable is tinted with SRC_ATOP, using the toolbar color when
            // enabled and the inactive color when disabled.
            item.getIcon().setColorFilter(item.isEnabled() ? enabledColor : disabledColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * A null context yields 0. Otherwise the attribute is resolved with reference following, and
     * its data field holds the color value.
     */
    public static int resolveThemeColor(Context context, int attr) {
        if (context != null) {
            TypedValue a = new TypedValue();
            context.getTheme().resolveAttribute(attr, a, true);
            return a.data;
        } else {
            return 0;
        }
    }

    public static int getUiMode(Context context) {
        // Masking keeps only the night bits, giving UI_MODE_NIGHT_YES, UI_MODE_NIGHT_NO or
        // UI_MODE_NIGHT_UNDEFINED.
        return context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    }

    /**
     * Uses the same numbering as setNightMode: 1 is Dark, 0 is Light, and any other value gives
     * Unknown.
     */
    public static String getNightModeName(int mode) {
        String nightModeName;
        switch (mode) {
            case 1:
                nightModeName = "Dark";
                break;
            case 0:
                nightModeName = "Light";
                break;
            default:
                nightModeName = "Unknown";
        }
        return nightModeName;
    }

    public static boolean isDarkTheme(Context context) {
        return getUiMode(context) == Configuration.UI_MODE_NIGHT_YES;
    }

    // Maps the app's theme setting (0 light, 1 dark, 2 system) to an AppCompat night mode
    public static void setNightMode(int mode) {
        int newMode;
        switch (mode) {
            case 1:
                newMode = AppCompatDelegate.MODE_NIGHT_YES;
                break;
            case 0:
                newMode = AppCompatDelegate.MODE_NIGHT_NO;
                break;
            case 2:
                newMode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
                break;
            default:
                // Any value other than 0, 1 or 2 falls back to light.
                newMode = AppCompatDelegate.MODE_NIGHT_NO;
        }
        AppCompatDelegate.setDefaultNightMode(newMode);
    }

    public static void applyTheme(Context context, int mode) {
        // Only 0 selects the light style; 1 and every other value select the dark style.
        if (mode == 0) {
            context.setTheme(R.style.TermiusLight);
        } else if (mode == 1) {
            context.setTheme(R.style.TermiusDark);
        } else {
            context.setTheme(R.style.TermiusDark);
        }
    }

    public static void tintMenuItemTitle(Context context, MenuItem menuItem) {
        int normalTextColor = resolveThemeColor(context, android.R.attr.textColor);
        int disabledColor = resolveThemeColor(context, R.attr.colorInactive);
        tintMenuItem(context, menuItem);
        // The whole title is wrapped in a span with the normal or inactive text color, after the
        // icon has been tinted.
        SpannableString s = new SpannableString(menuItem.getTitle());
        s.setSpan(new ForegroundColorSpan(menuItem.isEnabled() ? normalTextColor : disabledColor), 0, s.length(), 0);
        menuItem.setTitle(s);
    }
}
