/*
 * A popup that lays a grid of key groups across the bottom of the screen, sized from the display
 * frame and window insets. The constructor inflates the grid with the given adapter and column
 * width and sizes itself once; addLayoutListener re-runs the sizing on every layout pass of the
 * anchor, and showAtBottom shows the popup at the bottom and then sizes it again.
 */
package keyboard;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.server.auditor.ssh.client.R;

import display.Geometry;

public class KeyboardCoverPopup extends PopupWindow {
    private View anchorView;
    private Context context;

    public KeyboardCoverPopup(View anchor, Context ctx, KeyGroupAdapter adapter, int columnWidth) {
        super(ctx);
        this.anchorView = anchor;
        this.context = ctx;
        View rootView = ((LayoutInflater) ctx.getSystemService("layout_inflater")).inflate(R.layout.keyboard_cover_grid, null);
        GridView grid = (GridView) rootView;
        grid.setAdapter(adapter);
        grid.setColumnWidth(columnWidth);
        setContentView(rootView);
        setSoftInputMode(5);
        adjustToInsets();
    }

    private int getScreenHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) this.context.getSystemService("window");
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    private void adjustToInsets() {
        WindowInsets insets;
        Rect displayFrame = Geometry.getDisplayFrame(this.context);
        // The height falls back to the full screen height when no display frame is available.
        int anchorBottom = getScreenHeight();
        if (displayFrame != null) {
            anchorBottom = displayFrame.height();
        }
        Rect safeAreaRect = Geometry.getSafeAreaRect(this.context);
        // Only a non-empty safe area leads to a resize; otherwise the popup keeps its current
        // size.
        if (safeAreaRect != null && safeAreaRect.height() != 0) {
            insets = this.anchorView.getRootWindowInsets();
            int safeAreaBottom = safeAreaRect.bottom;
            // With insets available, the height becomes the system window bottom inset minus the
            // stable bottom inset; e.g. 900 minus 120 gives 780 px.
            if (insets != null) {
                safeAreaBottom = insets.getStableInsetBottom();
                anchorBottom = insets.getSystemWindowInsetBottom();
            }
            // Width -1 makes the popup fill its parent's width.
            setSize(-1, anchorBottom - safeAreaBottom);
        }
    }

    public void setSize(int width, int height) {
        setWidth(width);
        setHeight(height);
        // A shown popup takes a new size only through update; -1 there leaves a side as it is.
        if (isShowing()) {
            update(width, height);
        }
    }

    public void addLayoutListener() {
        // The listener is added on each call and never removed here, so this should be called once
        // per anchor.
        this.anchorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                KeyboardCoverPopup.this.adjustToInsets();
            }
        });
    }

    public void showAtBottom() {
        // Sized again after showing, because setSize calls update only once the popup is shown.
        showAtLocation(this.anchorView, 80, 0, 0);
        adjustToInsets();
    }
}
