package app.ui;

import android.content.Context;
import android.content.pm.PackageManager;

public abstract class PlayStoreUtils {

    /**
     * Builds a Play Store deep link. If the package lookup fails, the id is left empty.
     */
    public static String getMarketUrl(Context context) {
        String packageName = "";
        try {
            packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "market://details?" + ("id=" + packageName);
    }

}
