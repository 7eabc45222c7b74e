package layout;

import android.view.View;
import android.view.ViewGroup;

import com.server.auditor.ssh.client.R;

/**
 * Sizes a screen's content inside its background container: phones give the content the full
 * width, tablets keep it to two thirds of the screen width so the background shows at its sides.
 */
public final class QuickConnectLayoutHelper {

    private QuickConnectLayoutHelper() {
    }

    public static void setUp(View parentView, ViewGroup contentView) {
        if (parentView == null || contentView == null) {
            return;
        }
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        if (params == null) {
            return;
        }
        if (parentView.getResources().getBoolean(R.bool.isTablet)) {
            params.width = parentView.getResources().getDisplayMetrics().widthPixels * 2 / 3;
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        contentView.setLayoutParams(params);
    }

    /** As setUp, with the content's top margin the given dimension. */
    public static void setupLayout(View parentView, ViewGroup contentView, int topMarginRes) {
        setUp(parentView, contentView);
        if (contentView != null && contentView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
            params.topMargin = parentView.getResources().getDimensionPixelSize(topMarginRes);
            contentView.setLayoutParams(params);
        }
    }

    /** The view sits without margins in its parent. */
    public static void removeMargins(View view) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            view.setLayoutParams(params);
        }
    }
}
