package theme;

import android.content.Context;
import android.util.TypedValue;

/**
 * Reads attributes of the context's theme.
 */
public final class ThemeAttributes {

    private ThemeAttributes() {
    }

    /**
     * The resource a theme attribute points at (a colour or drawable resource id), or 0 when the
     * theme does not set the attribute to a resource.
     */
    public static int resolveResourceId(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.resourceId;
    }
}
