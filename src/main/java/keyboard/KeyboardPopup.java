/*
 * Base for the key popups: it builds a PopupWindow holding a key grid, shows it above an anchor
 * key, and resets that key when the popup closes. The constructor loads the terminal style and
 * screen metrics; subclasses then call setupPopup before touching keyGrid or popup, since both
 * exist only after it. density, screenWidth and popupYOffset are static, so each new popup
 * overwrites them for all instances. Key events reaching the popup go to the TerminalView given
 * through setTerminalView.
 */
package keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.valmenex.terminal.view.TerminalView;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusStorage;
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.KeyTextView;

import java.util.ArrayList;
import java.util.List;

public abstract class KeyboardPopup {
    protected static float density;
    /**
     * Bottom of the visible window frame minus one 38 dp key row.
     */
    protected static int popupYOffset;
    protected static int screenWidth;
    protected View contentView;
    protected Context context;
    protected GridView keyGrid;
    protected List keys = new ArrayList();
    protected Point position = new Point();
    protected PopupWindow popup;
    protected KeyTextView selectedKey;
    protected String terminalStyle;
    protected TerminalView terminalView;

    /**
     * The context must be an Activity, since initMetrics casts it to read the window frame.
     */
    public KeyboardPopup(Context ctx) {
        this.context = ctx;
        loadTerminalStyle();
        initMetrics();
    }

    private void attachDismissListener() {
        this.popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Set by showKeyPopup; null if the popup was never shown through it.
                if (selectedKey != null) {
                    selectedKey.setDefaultInitial();
                }
            }
        });
    }

    private void initMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) this.context.getSystemService("window")).getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;
        screenWidth = metrics.widthPixels;
        Rect visibleRect = new Rect();
        ((Activity) this.context).getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleRect);
        // E.g. a visible bottom of 1800 px at density 2.0 gives 1800 - 76 = 1724.
        popupYOffset = (int) (((float) visibleRect.bottom) - (38.0f * density));
    }

    private void loadTerminalStyle() {
        this.terminalStyle = TermiusStorage.getInstance().getPreferences().getString("terminal_style_setting", "Material Light");
    }

    public void dismissPopup() {
        if (this.popup.isShowing()) {
            this.popup.dismiss();
        }
    }

    protected void setupPopup(int width, int height, int layoutRes) {
        this.popup = new PopupWindow(this.context);
        this.popup.setWidth(width);
        this.popup.setHeight(height);
        this.popup.setTouchable(true);
        this.popup.setInputMethodMode(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE);
        this.popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
        // Any style other than "Material Light" gets the dark background.
        if (this.terminalStyle.equals("Material Light")) {
            PopupWindow popupWindow = this.popup;
            Resources resources = this.context.getResources();
            int backgroundRes = R.drawable.keyboard_popup_panel_trans_background_light;
            popupWindow.setBackgroundDrawable(resources.getDrawable(backgroundRes));
        } else {
            PopupWindow popupWindow = this.popup;
            Resources resources = this.context.getResources();
            int backgroundRes = R.drawable.keyboard_popup_panel_trans_background_dark;
            popupWindow.setBackgroundDrawable(resources.getDrawable(backgroundRes));
        }
        this.contentView = LayoutInflater.from(this.context).inflate(layoutRes, null);
        this.popup.setContentView(this.contentView);
        // The layout passed in must contain the grid view id, since subclasses use keyGrid right
        // after this call.
        this.keyGrid = (GridView) this.contentView.findViewById(R.id.grid_view_keys);
        attachDismissListener();
        this.popup.getContentView().setFocusableInTouchMode(true);
        // Back closes the popup; every key event is still forwarded to the terminal
        this.popup.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissPopup();
                }
                if (terminalView != null) {
                    terminalView.dispatchKeyEvent(event);
                }
                // Returning true consumes every key event, so nothing else handles it after the
                // terminal.
                return true;
            }
        });
    }

    public boolean isPopupShowing() {
        return this.popup.isShowing();
    }

    public void setTerminalView(TerminalView termView) {
        this.terminalView = termView;
    }

    public void showKeyPopup(View anchor) {
        // Remembered so the dismiss listener can reset this key.
        this.selectedKey = (KeyTextView) anchor;
        int[] loc = new int[2];
        anchor.getLocationOnScreen(loc);
        Rect anchorRect = new Rect(loc[0], loc[1], loc[0] + anchor.getWidth(), loc[1] + anchor.getHeight());
        this.position.x = anchorRect.left;
        // The popup sits directly above the anchor with left edges aligned; e.g. an anchor at (40,
        // 1500) and a popup height of 228 put it at (40, 1272).
        this.position.y = anchorRect.top - this.popup.getHeight();
        this.popup.showAtLocation(anchor, 0, this.position.x, this.position.y);
    }
}
