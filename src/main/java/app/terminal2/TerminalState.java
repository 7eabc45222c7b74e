/*
 * Wraps a single ScreenElementStyle and exposes the cursor position, the scroll offset and limit,
 * and the wrapping, insert, origin and auto-repeat flags as plain getters and setters. Each
 * accessor forwards to a static Cells helper with that one object, so no values are kept here.
 * toString, equals and hashCode all delegate to the wrapped object as well.
 */
package app.terminal2;

import terminal.buffer.Cells;
import terminal.buffer.ScreenElementStyle;

public final class TerminalState
{
    private final ScreenElementStyle state;

    public TerminalState()
    {
        state = new ScreenElementStyle();

        // Resets right after construction, so a new state starts from whatever
        // ScreenElementStyle.reset sets.
        reset();
    }

    public int getCursorRow()
    {
        return Cells.getCursorRow(state);
    }

    public Integer getCursorColumn()
    {
        return Cells.getCursorColumn(state);
    }

    /**
     * Returns the wrapped object itself, so changes made through it show up in this state's
     * getters and in equals.
     */
    public ScreenElementStyle getSettings() {
        return state;
    }

    public int getScrollOffset() {
        return Cells.getScrollOffset(state);
    }

    public Integer getScrollLimit() {
        return Cells.getScrollLimit(state);
    }

    public boolean isWrapping() {
        return Cells.isWrapping(state);
    }

    public boolean isInsertMode() {
        return Cells.isInsertMode(state);
    }

    public boolean isOriginMode() {
        return Cells.isOriginMode(state);
    }

    public boolean isAutoRepeat() {
        return Cells.isAutoRepeat(state);
    }

    public void reset()
    {
        state.reset();
    }

    public void setCursorRow(int cursorRow)
    {
        Cells.setCursorRow(state, cursorRow);
    }

    public void setCursorColumn(Integer cursorColumn) {
        Cells.setCursorColumn(state, cursorColumn);
    }

    public void setWrapping(boolean wrapping) {
        Cells.setWrapping(state, wrapping);
    }

    public void setScrollOffset(int scrollOffset) {
        Cells.setScrollOffset(state, scrollOffset);
    }

    public void setScrollLimit(Integer scrollTop) {
        Cells.setScrollLimit(state, scrollTop);
    }

    public void setInsertMode(boolean insertMode) {
        Cells.setInsertMode(state, insertMode);
    }

    public void setOriginMode(boolean originMode) {
        Cells.setOriginMode(state, originMode);
    }

    public void setAutoRepeat(boolean autoRepeat) {
        Cells.setAutoRepeat(state, autoRepeat);
    }

    @Override
    public String toString()
    {
        return state.toString();
    }

    @Override
    public boolean equals(Object obj)
    {
        // instanceof is false for null, so equals(null) returns false without a separate null
        // check.
        if(obj instanceof TerminalState == false)
            return false;

        TerminalState other = (TerminalState) obj;
        return this.state.equals(other.state);
    }

    @Override
    public int hashCode()
    {
        return state.hashCode();
    }
}
