/*
 * Base Android view that sizes a terminal grid from its own padded, measured size and keeps a
 * terminal session in step with it. Cell width and height come from the TerminalRenderSettings,
 * and dividing the padded size by them gives columns and rows. setTerminalSettings pushes new
 * settings to the session's screen and then calls resizeTerminal, which runs the subclass hook
 * updateTerminalSize before resizing the session. Only the session id is stored, so every session
 * access goes back through SessionManager and yields nothing once the manager no longer holds that
 * id.
 */
package com.valmenex.terminal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.valmenex.termius.libtermius.wrappers.SessionManager;

import terminal.TerminalSession;

import app.terminal2.TerminalRenderSettings;

public abstract class AbsTerminalView extends View {

    /**
     * Last value given to setAttachedView; it is stored even when no session exists to receive it.
     */
    private boolean attachedView;
    private TerminalRenderSettings terminalSettings;
    private Integer terminalSessionId = null;

    /**
     * Runs from every constructor, so an override executes before the subclass's own field
     * initializers have run.
     */
    protected void init() {

    }

    protected boolean resizeTerminal() {
        int mRows = getRows();
        int mColumns = getColumns();
        boolean isResized = false;
        // Zero rows or columns means the view is smaller than one cell or not yet measured, so
        // both the hook and the session resize are skipped and false is returned.
        if (mRows != 0 && mColumns != 0) {
            updateTerminalSize();

            if (hasTerminalSession()) {
                isResized = getCurrentTerminalSession().resize(
                        mRows,
                        mColumns,
                        getTerminalWidth(),
                        getTerminalHeight()
                );
            }
        }
        return isResized;
    }

    protected abstract void updateTerminalSize();

    public boolean hasTerminalSession() {
        return terminalSessionId != null
                && SessionManager.getInstance().getTerminalSession(terminalSessionId) != null;
    }

    public int getColumns() {
        if (getTerminalSettings() == null) {
            return 1;
        }
        int columnWidth = getTerminalSettings().getCellWidth();
        if (columnWidth == 0) {
            return 1;
        }
        // Example: a measured width of 1080 minus 20 px padding on each side leaves 1040, and a 13
        // px cell gives 80 columns; missing settings or a zero cell width give 1.
        return getTerminalWidth() / columnWidth;
    }

    public TerminalSession getCurrentTerminalSession() {
        if (terminalSessionId != null) {
            return SessionManager.getInstance().getTerminalSession(terminalSessionId);
        }
        return null;
    }

    public Integer getTerminalSessionId() {
        return terminalSessionId;
    }

    public int getRows() {
        if (getTerminalSettings() == null) {
            return 1;
        }
        int rowHeight = getTerminalSettings().getCellHeight();
        if (rowHeight == 0) {
            return 1;
        }

        int rows = getTerminalHeight() / rowHeight;
        return rows < 0 ? 0 : rows;
    }

    public int getTerminalHeight() {
        return getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
    }

    public TerminalRenderSettings getTerminalSettings() {
        return terminalSettings;
    }

    public int getTerminalWidth() {
        return getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    public void setAttachedView(boolean attachedView) {
        if (hasTerminalSession()) {
            getCurrentTerminalSession().getScreen().setAttached(attachedView);
        }
        this.attachedView = attachedView;
    }

    public void setTerminalSessionId(Integer terminalSessionId) {
        this.terminalSessionId = terminalSessionId;
    }

    public void setTerminalSettings(TerminalRenderSettings terminalSettings) {
        // Settings are stored before the resize so that getRows and getColumns already use the new
        // cell size.
        this.terminalSettings = terminalSettings;
        TerminalSession currentTerminalSession = getCurrentTerminalSession();
        if (currentTerminalSession != null) {
            currentTerminalSession.getScreen().applySettings(terminalSettings);
        }
        resizeTerminal();
    }

    public AbsTerminalView(Context context) {
        super(context);
        init();
    }

    public AbsTerminalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AbsTerminalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
