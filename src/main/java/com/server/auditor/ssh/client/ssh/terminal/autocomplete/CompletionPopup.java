/*
 * Shows a popup of completion rows anchored to the terminal cursor. show() computes the popup's x
 * from the cursor column and its height from the row count, stores the terminal view and calls
 * updatePosition(). updatePosition() either moves the visible popup or shows it, focuses the table
 * and registers a global layout listener. That listener repositions the popup on each layout pass
 * while it is showing. hide() acts only while the popup is showing, which requires an earlier
 * show() that set terminalView; it removes the listener and dismisses the window.
 */
package com.server.auditor.ssh.client.ssh.terminal.autocomplete;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TableLayout;

import com.valmenex.terminal.view.TerminalView;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusStorage;

import app.terminal.Screen;

import app.terminal2.TerminalRenderSettings;

import terminal.TerminalSession;

import geometry.Geometry;

public class CompletionPopup {

    private Activity activity;

    private int popupHeight;

    private int popupX;

    private int popupY;

    private TerminalView terminalView;

    private CompletionRowsView rows;

    private float density;

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = null;

    private PopupWindow popupWindow;

    public CompletionPopup(Activity activity, CompletionRowsView rows) {
        this.activity = activity;
        this.rows = rows;
        this.rows.setThemeName(TermiusStorage.getInstance().getPreferences().getString("terminal_style_setting", "Material Light"));
        // The inflated layout is nested inside a plain wrapper created here, and the popup window
        // holds the wrapper rather than the inflated view.
        LinearLayout popupView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.completion_popup_layout,
                null);

        LinearLayout container = (LinearLayout) popupView.findViewById(R.id.completion_window_root);
        LinearLayout wrapper = new LinearLayout(activity);
        wrapper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Created one pixel wide and then switched to WRAP_CONTENT; the transparent ColorDrawable
        // background leaves only the inflated layout visible.
        popupWindow = new PopupWindow(wrapper, 1,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        computeDensity(activity);

        wrapper.addView(popupView);

        TableLayout table = (TableLayout) container.findViewById(R.id.completion_table);
        this.rows.bindTable(table);
    }

    /**
     * Density scales the per-row spacing in show() and the bottom reserve in updatePosition().
     */
    private void computeDensity(Activity activity) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displaymetrics);
        density = displaymetrics.density;
    }

    public void hide() {
        if (popupWindow != null && popupWindow.isShowing()) {
            terminalView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    private void onLayoutChanged() {
        if (popupWindow != null && popupWindow.isShowing()) {
            updatePosition();
        }
    }

    /**
     * Removing the existing listener before adding it again keeps a single registration, so one
     * layout pass does not reposition the popup twice.
     */
    private void addLayoutListener() {
        if (layoutListener == null) {
            layoutListener = () -> onLayoutChanged();
        } else {
            terminalView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }

        terminalView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Places the popup just below the cursor row in screen coordinates, or above it when it would
     * come within 38 density-scaled pixels of the terminal's visible bottom. Example: a visible
     * top of 100, no padding, a row offset of 300 and a row height of 30 give rowTop 400 and cy
     * 430. With the bottom at 560 and density 2, the limit is 484; 430 + 126 exceeds it, so cy
     * becomes 400 - 126 = 274.
     */
    private void updatePosition() {
        Rect tvRect = new Rect();
        terminalView.getGlobalVisibleRect(tvRect);

        int top = tvRect.top;

        top += terminalView.getPaddingTop();

        int rowHeight = terminalView.getTerminalSession().getScreen().getRowHeight();
        int rowTop = top + terminalView.getTerminalSession().getScreen().getRowOffset();
        int cy = rowHeight + rowTop;

        if (cy + popupHeight > tvRect.bottom - 38 * density) {
            // Not enough room below the cursor row, place the popup above it
            cy = rowTop - popupHeight;
        }

        int margin = (int) activity.getResources().getDimension(R.dimen.popup_table_layout_margin);
        // Moves an already visible popup; otherwise it shows it anew, takes focus and starts
        // following layout changes.
        if (popupWindow.isShowing()) {
            // Passing -1 for width and height keeps the window's current size and only moves it.
            popupWindow.update(popupX - margin, cy, -1, -1);
        } else {
            popupWindow.showAtLocation(terminalView, Gravity.NO_GRAVITY, popupX - margin, cy);
            rows.requestTableFocus();
            addLayoutListener();
        }
        popupY = cy;
    }

    /**
     * Hides instead of showing when there is no session or no cursor position.
     */
    public void show(int rowsCount, TerminalView terminalView) {
        TerminalSession terminalSession = terminalView.getTerminalSession();
        if (terminalSession == null) {
            hide();
            return;
        }
        Screen screen = terminalSession.getScreen();
        TerminalRenderSettings settings = screen.getRenderSettings();
        Point cursorPos = screen.getCursorPosition();

        if (cursorPos == null) {
            hide();
            return;
        }

        popupX = Geometry.columnToX(cursorPos.x, settings.getCellWidth())
                + terminalView.getPaddingLeft();

        int itemHeight = (int) activity.getResources().getDimension(R.dimen.completion_list_item_height);
        // Adds one density-scaled pixel per row to the item height; for example, an itemHeight of
        // 40 with three rows at density 2 gives 40*3 + 3*2 = 126.
        popupHeight = (int) (itemHeight * rowsCount + rowsCount * density);
        this.terminalView = terminalView;
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        updatePosition();
    }

}
