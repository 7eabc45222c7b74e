/*
 * Turns touches on the terminal view into either a copy selection with two draggable handles or a
 * paste cursor handle, and turns the selected buffer cells into text. onTouch drives everything:
 * while nothing is selected, a touch starts copy mode if there is text at or right of the touch,
 * and paste mode at the terminal cursor otherwise. While selecting, ACTION_DOWN picks a handle,
 * ACTION_MOVE drags it and may start a timer that scrolls one line per tick, and ACTION_UP
 * finishes or cancels. The HandlePositions object holds both pixel positions and buffer cell
 * positions, and it is shared by touch handling, copying, drawing and the scroll helpers.
 * setSession and setCharMetrics must be called first, since onTouch ignores events until both are
 * set.
 */
package terminal.selection;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import app.terminal.Screen;
import app.terminal2.ColorScheme;
import app.terminal2.TerminalRenderSettings;
import com.valmenex.terminal.view.TerminalView;
import com.server.auditor.ssh.client.R;
import terminal.buffer.Cell;
import terminal.buffer.Cells;
import geometry.Geometry;
import app.navigation.NavigationListener;
import terminal.TerminalSession;

/**
 * Manages touch events and text selection
 */
public class SelectionTouchListener implements View.OnTouchListener {
    /**
     * True while a copy or paste selection is active; onTouch uses it to choose between starting a
     * selection and handling handle drags.
     */
    private boolean selecting;
    /**
     * Set through the HandleDrawer flip callback; ACTION_DOWN uses it to shift the start handle's
     * hit area half a bitmap width to the side where the handle is drawn.
     */
    private boolean startHandleLeft;
    private boolean endHandleLeft;

    private TerminalSession session;
    private TerminalRenderSettings charMetrics;

    private NavigationListener selectionListener;
    private View terminalView;

    /**
     * Holds the handles' screen positions in pixels and their buffer cell positions; it is updated
     * by touch, scroll and select-all code and read when copying and drawing.
     */
    private HandlePositions handles;

    /**
     * Distance from the touch point to the grabbed handle's anchor, captured on ACTION_DOWN, so
     * the handle does not jump to the finger on the first ACTION_MOVE.
     */
    private float dragOffsetX;
    private float dragOffsetY;

    /**
     * Fires every 50 ms while a dragged handle sits in the top row or the bottom three rows; each
     * tick scrolls one line through moveHandleByLine.
     */
    private CountDownTimer autoScrollTimer;
    /**
     * Guards against restarting the timer on every ACTION_MOVE while it is already running.
     */
    private boolean autoScrolling = false;
    /**
     * Direction for the timer ticks; it is read through isAutoScrollUp from the anonymous timer
     * class.
     */
    private boolean autoScrollUp;

    /**
     * copy means two selection handles and paste means a single cursor handle; drawHandles and
     * moveHandles branch on it.
     */
    private SelectionMode actionMode;
    /**
     * Which handle the current gesture grabbed; NONE makes ACTION_MOVE return early.
     */
    private SelectionHandle handleState = SelectionHandle.NONE;
    private Bitmap startHandleBitmap;
    private Bitmap endHandleBitmap;
    private HandleDrawer handleDrawer;
    /**
     * Visible rows taken when the session is set; onTouch reads touched rows from here, while
     * copySelectedText reads screen.getCells() instead.
     */
    private Cell[][] cells;

    // Track touches that started outside the handles
    private boolean suppressMove = false;
    /**
     * A touch that lands on neither handle sets suppressMove and leaves handleState NONE, so moves
     * are ignored and the following ACTION_UP cancels the selection.
     */
    private boolean suppressUp = false;

    /**
     * initialize loads the handle bitmaps and builds the auto-scroll timer and the handle drawer,
     * so handles exists before setSession or setCharMetrics use it.
     */
    public SelectionTouchListener(Context context, ColorScheme colors, NavigationListener navigationListener) {
        initialize(context, colors, navigationListener);
    }

    /**
     * A null argument is ignored, so an earlier callback stays in place.
     */
    public void setCancelCallback(CancelCallback cancelCallback) {
        if (cancelCallback != null) {
            this.cancelCallback = cancelCallback;
        }
    }

    public void setSelectionListener(NavigationListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * The session must be non-null, since its screen is read at once; the row and column counts
     * let HandlePositions map pixels to cells.
     */
    public void setSession(TerminalSession session) {
        this.session = session;
        cells = session.getScreen().getVisibleCells();
        handles.setTerminalSize(this.session.getScreen().getRowCount(), this.session.getScreen().getColumnCount());
    }

    /**
     * The cell size is passed to HandlePositions so its pixel-to-cell mapping matches the
     * renderer.
     */
    public void setCharMetrics(TerminalRenderSettings charMetrics) {
        this.charMetrics = charMetrics;
        handles.setCellHeight(charMetrics.getCellHeight());
        handles.setCellWidth(this.charMetrics.getCellWidth());
    }

    /**
     * Unlike cancelSelection, this only notifies the callback and leaves the selecting flag
     * unchanged.
     */
    public void notifyCancel() {
        if (cancelCallback != null) {
            cancelCallback.onCancel();
        }
    }

    /**
     * Appends the selected text to builder, ends the selection and returns how many buffer rows
     * were covered; the cancel callback is not called here.
     */
    public int copySelection(StringBuilder builder) {
        int numLines = copySelectedText(builder);
        setSelecting(false);

        return numLines;
    }

    private void setSelecting(boolean selecting) {
        this.selecting = selecting;
    }

    public void cancelSelection() {
        setSelecting(false);

        if (cancelCallback != null) {
            cancelCallback.onCancel();
        }
    }

    public boolean isSelecting() {
        return selecting;
    }

    /**
     * Moves the selection handles
     * up or down in relation to the text by a given number of lines
     */
    public void moveHandles(int lines, boolean up) {
        // Sanity check
        if (session == null || charMetrics == null) return;

        // Nothing moves when already at the scroll limit in that direction.
        if (!canScroll(up)) return;

        Screen screen = session.getScreen();

        // In paste mode, scrolling ends the cursor selection and reports the cancel, but the
        // handle positions below are still shifted.
        if (actionMode == SelectionMode.paste) {
            setSelecting(false);

            if (cancelCallback != null) {
                cancelCallback.onCancel();
            }
        }

        int deltaY;
        if (up) {
            if (lines > screen.getScrollOffset()) {
                deltaY = charMetrics.getCellHeight() * screen.getScrollOffset();
            } else {
                deltaY = lines * charMetrics.getCellHeight();
            }
        } else {
            int scrollableRows = screen.getMaxScrollOffset() - screen.getScrollOffset();
            if (lines > scrollableRows) {
                deltaY = charMetrics.getCellHeight() * scrollableRows;
            } else {
                deltaY = lines * charMetrics.getCellHeight();
            }
        }

        // Scrolling up moves the text down on screen, so both handles move down by deltaY to stay
        // on their text; scrolling down moves them up.
        if (up) {
            handles.setStartY(handles.getStartPosition().y + deltaY);
            handles.setEndY(handles.getEndPosition().y + deltaY);
        } else {
            handles.setStartY(handles.getStartPosition().y - deltaY);
            handles.setEndY(handles.getEndPosition().y - deltaY);
        }
    }

    /**
     * Checks if we can scroll up or down
     *
     * @return true if there is a line to scroll to
     */
    private boolean canScroll(boolean up) {
        // Offset 0 is the top of the scrollback and getMaxScrollOffset is the bottom, as
        // scrollToBottom shows by scrolling down by max minus current.
        int scrollPos = session.getScreen().getScrollOffset();
        if (up) {
            return scrollPos > 0;
        } else {
            // Scrolling down succeeds only while the offset is below the maximum.
            return scrollPos < session.getScreen().getMaxScrollOffset();
        }
    }

    /**
     * Selects all the text in the buffer
     */
    public void selectAll() {
        // Sanity check
        if (session == null || charMetrics == null) return;

        // The screen is scrolled to the bottom; the start handle is placed at buffer row 0 and the
        // end handle just after the last non-space cell of the visible rows.
        Screen screen = session.getScreen();

        // Scroll to the bottom
        cancelCallback.onScrollRequested(screen.getMaxScrollOffset() - screen.getScrollOffset(), false);

        // With no text at all, lastNonBlankRow gives row 0. The end x is one column past the last
        // non-space cell: a last character at column 9 gives columnToX(10).
        int lastRow = lastNonBlankRow(screen.getVisibleCells());
        int endX = Geometry.columnToX(lastNonBlankColumn(screen.getVisibleCells()[lastRow]) + 1, charMetrics.getCellWidth());
        // One row is added because the end cell row is exclusive in copySelectedText; the end
        // handle position sits below the last text row.
        int endRow = lastRow + 1;

        // Screen positions of the handles
        int endY = Geometry.alignY(Geometry.rowToY(endRow, charMetrics.getCellHeight(), charMetrics.getDescent()),
                terminalView.getHeight(), screen.getRowCount(), charMetrics.getCellHeight(), charMetrics.getDescent());
        // Row -scrollOffset is the top of the buffer drawn above the view; for example, with
        // offset 4 the start handle sits four rows above the first visible row.
        int startY = Geometry.rowToY(-screen.getScrollOffset(), charMetrics.getCellHeight(), charMetrics.getDescent());
        handles.setStartPosition(0, startY);
        handles.setEndPosition(endX, endY);

        // Positions of the handles in buffer rows
        int bufferEndY = Geometry.rowToY(endRow, charMetrics.getCellHeight(), charMetrics.getDescent());
        // The start cell is column 0, row 0 with scroll offset 0, which is the very first buffer
        // cell whatever is currently shown.
        handles.setStartCell(0, 0, 0);
        handles.setEndCell(endX, bufferEndY, screen.getScrollOffset());

        // Reported as a finished selection so the listener can offer its copy actions at once.
        if (selectionListener != null) {
            selectionListener.onSelectionFinished();
        }
    }

    /**
     * Moves the dragged handle by one screen line
     * and scrolls the view
     *
     * @return true if a line is moved
     */
    private boolean moveHandleByLine(boolean up) {
        // Called from the timer; returning false makes the tick cancel the timer.
        if (charMetrics == null) return false;

        if (!canScroll(up)) return false;

        // The view scrolls one line, so the handle that is not being dragged is moved one cell
        // height with its text, while the dragged handle stays under the finger.
        if (handleState == SelectionHandle.START) {
            if (up) {
                handles.setEndY(handles.getEndPosition().y + charMetrics.getCellHeight());
            } else {
                handles.setEndY(handles.getEndPosition().y - charMetrics.getCellHeight());
            }
        } else {
            if (up) {
                handles.setStartY(handles.getStartPosition().y + charMetrics.getCellHeight());
            } else {
                handles.setStartY(handles.getStartPosition().y - charMetrics.getCellHeight());
            }
        }

        // Scrolling up is requested as -1 line and scrolling down as +1 line.
        int deltaScrollLines;
        if (up) {
            deltaScrollLines = -1;
        } else {
            deltaScrollLines = 1;
        }

        cancelCallback.onScrollRequested(deltaScrollLines, up);

        return true;
    }

    /**
     * Handles all touch interaction with the selection and its handles.
     * A touch while nothing is selected starts a selection.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Events from other views are not consumed, so they pass on to other handlers.
        if (!(v instanceof TerminalView))
            return false;

        TerminalView terminalView = (TerminalView)v;

        // Local copies are null-checked once and then used for the rest of this event.
        TerminalSession session = this.session;
        TerminalRenderSettings charMetrics = this.charMetrics;

        if (terminalView == null || session == null || charMetrics == null)
            return false;

        Screen screen = session.getScreen();
        if (screen == null)
            return false;

        // The view is kept so selectAll can read its height later.
        this.terminalView = terminalView;

        // The view size and padding are passed to HandlePositions on every event so its geometry
        // follows layout changes.
        handles.setViewWidth(terminalView.getTerminalWidth());
        handles.setViewHeight(terminalView.getTerminalHeight());
        handles.setPaddingTop(terminalView.getPaddingTop());
        handles.setPaddingBottom(terminalView.getPaddingBottom());
        handles.setPaddingLeft(terminalView.getPaddingLeft());
        handles.setPaddingRight(terminalView.getPaddingRight());

        int terminalWidth = terminalView.getTerminalWidth();
        int terminalHeight = terminalView.getTerminalHeight();
        int paddingTop = terminalView.getPaddingTop();
        int paddingLeft = terminalView.getPaddingLeft();
        // Touch coordinates are measured from the content area inside the padding, the same frame
        // the handle positions use.
        float eY = event.getY() - paddingTop;
        float eX = event.getX() - paddingLeft;

        if (!selecting) {
            // The touch is snapped to the cell grid before being turned into a row and column; the
            // row is then clamped to the cells array.
            int absoluteX = Geometry.alignX((int)eX,terminalWidth, screen.getColumnCount(), charMetrics.getCellWidth());
            int rawY = Geometry.alignY((int)eY,terminalHeight, screen.getRowCount(), charMetrics.getCellHeight(), charMetrics.getDescent());

            int posY = Geometry.yToRow(rawY, screen.getRowCount(), charMetrics.getCellHeight());
            int posX = Geometry.xToColumn(absoluteX, screen.getColumnCount(), charMetrics.getCellWidth());

            if(posY < 0)
                posY = 0;
            else if(posY >= cells.length)
                posY = cells.length - 1;

            Cell[] row = cells[posY];

            // Scans rightward from the touched column; the first cell that is not a space, not
            // null and not EMPTY starts copy mode around the touch. For example, with absoluteX
            // 200 and cell width 20, the start handle goes to x 140 and the end handle to x 260,
            // one cell height lower.
            for(; posX < row.length; posX++ ) {
                if(Cells.charOf(row[posX]) != Cells.SPACE.getChar()) {
                    if(row[posX] != null && !row[posX].equals(Cells.EMPTY)) {
                        // Handles start three cells to either side of the touch
                        handles.setStartPosition(absoluteX - charMetrics.getCellWidth() * 3, rawY);
                        handles.setStartCell(absoluteX - charMetrics.getCellWidth() * 3, rawY, screen.getScrollOffset());

                        handles.setEndPosition(absoluteX + charMetrics.getCellWidth() * 3, rawY + charMetrics.getCellHeight());
                        handles.setEndCell(absoluteX + charMetrics.getCellWidth() * 3, rawY + charMetrics.getCellHeight(), screen.getScrollOffset());

                        setSelecting(true);

                        actionMode = SelectionMode.copy;

                        if (selectionListener != null) {
                            selectionListener.onCopyStarted(terminalView);
                        }

                        return true;
                    }
                }
            }
            // No text at or right of the touch: paste mode places the cursor handle at the left
            // edge of the cursor column and at the bottom of the cursor row, hence y + 1.
            int x = screen.getCursorColumn();
            int y = screen.getCursorRow();
            int converterX = Geometry.columnToX(x, charMetrics.getCellWidth());
            int converterY = Geometry.rowToY(y + 1, charMetrics.getCellHeight(), charMetrics.getDescent());
            setSelecting(true);
            handles.setCursorPosition(converterX, converterY);

            actionMode = SelectionMode.paste;
            final SelectionTouchListener self = this;
            // Posted so the scroll to the bottom runs after this event has been handled.
            terminalView.post(() -> self.scrollToBottom(screen));

            if (selectionListener != null) {
                selectionListener.onPasteStarted(terminalView);
            }

            // Returning false lets the view handle the touch as well.
            return false;
        }

        int action = event.getAction();

        switch (action) {
            // Each new gesture clears the suppression flags left by the previous one.
            case MotionEvent.ACTION_DOWN:
                suppressMove = false;
                suppressUp = false;
                if (actionMode == SelectionMode.copy) {
                    int offset;
                    if (startHandleLeft) {
                        offset = startHandleBitmap.getWidth() / 2;
                    } else {
                        offset = -startHandleBitmap.getWidth() / 2;
                    }

                    // Hit test for the start handle. Horizontally the touch must be within one
                    // bitmap width of the handle's centre. Vertically relY is measured from the
                    // bottom of the start line, and the window is from -h/2 to 3h/2; with a 40 px
                    // bitmap, relY must lie between -20 and 60.
                    if (Math.abs(eX - (handles.getStartPosition().x + offset)) < startHandleBitmap.getWidth()) {
                        int relY = (int) (eY - handles.getStartPosition().y - handles.getLineHeight());
                        if (relY <= 0 && relY > -startHandleBitmap.getHeight() / 2 ||
                                relY >= 0 && relY < (startHandleBitmap.getHeight() * 3) / 2) {
                            dragOffsetX = eX - handles.getStartPosition().x;
                            dragOffsetY = eY - handles.getStartPosition().y - handles.getLineHeight();

                            handleState = SelectionHandle.START;

                            // The listener is told the selection is being changed, with false
                            // while the start handle is grabbed.
                            cancelCallback.onSelectingChanged(false);

                            return false;
                        }
                    }

                    // The end handle's horizontal offset has the opposite sign to the start
                    // handle's; its y is already the bottom of its line, so no line height is
                    // added.
                    if (endHandleLeft) {
                        offset = -endHandleBitmap.getWidth() / 2;
                    } else {
                        offset = endHandleBitmap.getWidth() / 2;
                    }

                    if (Math.abs(eX - (handles.getEndPosition().x + offset)) < endHandleBitmap.getWidth()) {
                        int relY = (int) (eY - handles.getEndPosition().y);
                        if (relY <= 0 && relY > -endHandleBitmap.getHeight() / 2 ||
                          relY >= 0 && relY < (endHandleBitmap.getHeight() * 3) / 2) {
                            dragOffsetX = eX - handles.getEndPosition().x;
                            dragOffsetY = eY - handles.getEndPosition().y;

                            handleState = SelectionHandle.END;

                            cancelCallback.onSelectingChanged(false);

                            return false;
                        }
                    }

                    // A touch on neither handle is consumed and marked with suppressMove, so the
                    // ACTION_UP of this gesture cancels the selection.
                    handleState = SelectionHandle.NONE;
                    suppressMove = true;

                    return true;

                } else { // actionMode == SelectionMode.paste
                    // In paste mode any new touch ends the cursor selection; the break leads to
                    // the final return false.
                    cancelCallback.onCancel();
                    setSelecting(false);

                    break;
                }
            case MotionEvent.ACTION_MOVE:
                if (handleState == SelectionHandle.NONE) {
                    return false; // Not the drag we are looking for
                } else if (suppressMove || suppressUp) {
                    suppressMove = false;
                    suppressUp = true;

                    return false;
                }

                // Removing the drag offset makes the handle anchor, not the finger, follow the
                // snapped grid.
                float moveX = eX - dragOffsetX;
                float moveY = eY - dragOffsetY;
                int absoluteX = Geometry.alignX((int) moveX, terminalView.getWidth(),
                        screen.getColumnCount(), charMetrics.getCellWidth());
                int rawY = Geometry.alignY((int) moveY,terminalView.getHeight(),
                        screen.getRowCount(), charMetrics.getCellHeight(), charMetrics.getDescent());

                // The start handle is kept at least one row above the end handle, and the end
                // handle one row below the start handle.
                if (handleState == SelectionHandle.START) {
                    if (rawY >= handles.getEndPosition().y) {
                        rawY = handles.getEndPosition().y - charMetrics.getCellHeight();
                    }
                } else { // SelectionHandle.END
                    if (rawY <= handles.getStartPosition().y) {
                        rawY = handles.getStartPosition().y + charMetrics.getCellHeight();
                    }
                }

                // posX holds a row index from yToRow. The end handle's y is the bottom edge of its
                // row, so one is subtracted to get the row it marks, and an end handle on row 0 is
                // ignored.
                int posX = Geometry.yToRow(rawY, screen.getRowCount(), charMetrics.getCellHeight());

                if (handleState == SelectionHandle.END) {
                    if (posX == 0) {
                        return false;
                    }

                    posX -= 1;
                }

                // Row 0 starts scrolling up and the last three rows start scrolling down; with 24
                // rows, rows 21 to 23 count. Scrolling is started for the handle that leads in
                // that direction, or for the other handle only while the start and end cell rows
                // are more than two rows apart.
                if (posX == 0) {
                    // Auto scroll up only when there are lines above
                    if (screen.getScrollOffset() != 0) {
                        if (handleState == SelectionHandle.START) {
                            if (!autoScrolling) {
                                autoScrollUp = true;
                                autoScrollTimer.start();
                                autoScrolling = true;
                            }
                        } else {
                            if (handles.getStartCell().y < handles.getEndCell().y - 2) {
                                if (!autoScrolling) {
                                    autoScrollUp = true;
                                    autoScrollTimer.start();
                                    autoScrolling = true;
                                }
                            }
                        }
                    }
                } else if (posX >= screen.getRowCount() - 3) {
                    // Auto scroll down only when there are lines below
                    if (screen.getScrollOffset() != screen.getMaxScrollOffset()) {
                        if (handleState == SelectionHandle.END) {
                            if (!autoScrolling) {
                                autoScrollUp = false;
                                autoScrollTimer.start();
                                autoScrolling = true;
                            }
                        } else {
                            if (handles.getStartCell().y < handles.getEndCell().y - 2) {
                                if (!autoScrolling) {
                                    autoScrollUp = false;
                                    autoScrollTimer.start();
                                    autoScrolling = true;
                                }
                            }
                        }
                    }
                } else {
                    // Leaving the edge zones stops the timer. A timer that cancels itself from a
                    // tick leaves autoScrolling set until this point or until ACTION_UP.
                    if (autoScrolling) {
                        autoScrollTimer.cancel();
                        autoScrolling = false;
                    }
                }

                // startX is the pixel x of the last non-space column in the handle's row; it stays
                // 0 if the row index is outside the cells array.
                int startX = 0;
                try {
                    startX = lastColumnX(cells[posX]);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

                // A move that would put the start handle past the end handle on the row directly
                // above it is consumed without moving anything.
                if (handleState == SelectionHandle.START) {
                    if (rawY + charMetrics.getCellHeight() == handles.getEndPosition().y &&
                            absoluteX + charMetrics.getCellWidth() > handles.getEndPosition().x) {
                        return true;
                    }

                    // X is limited to one cell past the row's last text. With the last character
                    // at column 9 and width 20, startX is 180, so a touch at x 400 snaps to 200. A
                    // blank row, or one whose only text is at column 0, snaps to x 0.
                    if (absoluteX <= startX + charMetrics.getCellWidth()) {
                        handles.setStartPosition(absoluteX, rawY);
                        handles.setStartCell(absoluteX, rawY, screen.getScrollOffset());
                    } else if (startX != 0) {
                        handles.setStartPosition(startX + charMetrics.getCellWidth(), rawY);
                        handles.setStartCell(startX + charMetrics.getCellWidth(), rawY, screen.getScrollOffset());
                    } else {
                        handles.setStartPosition(startX, rawY);
                        handles.setStartCell(startX, rawY, screen.getScrollOffset());
                    }
                } else if (handleState == SelectionHandle.END) {
                    // Same limits as for the start handle, mirrored so the end handle cannot cross
                    // to the left of the start handle on the row directly below it.
                    if (rawY - charMetrics.getCellHeight() == handles.getStartPosition().y &&
                            absoluteX - charMetrics.getCellWidth() < handles.getStartPosition().x) {
                        return true;
                    }

                    if (absoluteX <= startX + charMetrics.getCellWidth()) {
                        handles.setEndPosition(absoluteX, rawY);
                        handles.setEndCell(absoluteX, rawY, screen.getScrollOffset());
                    } else if (startX != 0) {
                        handles.setEndPosition(startX + charMetrics.getCellWidth(), rawY);
                        handles.setEndCell(startX + charMetrics.getCellWidth(), rawY, screen.getScrollOffset());
                    } else {
                        handles.setEndPosition(startX, rawY);
                        handles.setEndCell(startX, rawY, screen.getScrollOffset());
                    }
                }

                if (selectionListener != null) {
                    selectionListener.onSelectionMoved();
                }

                break;

            // Cancel ends the gesture the same way as lifting the finger.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!selecting) {
                    return false; // Not the drag we are looking for
                }

                // Any running auto-scroll stops when the finger lifts.
                if (autoScrolling) {
                    autoScrollTimer.cancel();
                    autoScrolling = false;
                }

                // The gesture started away from both handles, so the selection is dropped;
                // otherwise the drag is reported as finished.
                if (suppressMove) {
                    suppressMove = false;
                    suppressUp = false;

                    cancelCallback.onCancel();
                    setSelecting(false);

                } else {
                    if (selectionListener != null) {
                        selectionListener.onSelectionFinished();
                    }
                }

                break;
        }

        return false;
    }

    /**
     * Copies the selected text into the given builder
     *
     * @param sb StringBuilder for destination
     * @return The number of selected rows
     */
    private int copySelectedText(StringBuilder sb) {
        // Returns 0 and appends nothing when there is no session or screen.
        if (session == null) return 0;
        Screen screen = session.getScreen();
        if (screen == null) return 0;

        int n = 0;
        // Cell rows here are buffer rows, matching the cell y values stored by setStartCell and
        // setEndCell.
        Cell[][] cells = screen.getCells();
        int startY = handles.getStartCell().y;
        int endY = handles.getEndCell().y;
        int startX = handles.getStartCell().x;
        int endX = handles.getEndCell().x;
        boolean keepSpace = screen.keepsSpaces();

        // Reverse selection
        if (startY > endY) {
            int temp = startY;
            startY = endY;
            endY = temp;

            if (startX > endX) {
                int temp2 = startX;
                startX = endX;
                endX = temp2;
            }
        } else if (startY == endY) {
            if (startX > endX) {
                int temp2 = startX;
                startX = endX;
                endX = temp2;
            }
        }

        // The end row is exclusive. With start row 3 and end row 5, rows 3 and 4 are copied and n
        // is 2: row 3 from startX to the end of the row, and row 4 from column 0 up to endX.
        for(int i = startY; i < endY; i++) {
            n++;
            Cell[] row = cells[i];
            // A single-row selection appends every character in the range, with no keepSpace
            // check, and no newline.
            if (i == startY && i == (endY-1)) {
                for (int j = startX; j < endX; j++) {
                    if (j < row.length) {
                        sb.append(Cells.charOf(row[j]));
                    }
                }
            } else if (i == startY) {
                // Blank cells turn into spaces only when the screen keeps spaces. A newline is
                // added only at a line end, so a row whose last cell holds text joins the next row
                // without a break.
                for (int j = startX; j < row.length; j++) {
                    if (row[j] != null && !row[j].equals(Cells.EMPTY)) {
                        sb.append(Cells.charOf(row[j]));
                    }
                    else if (keepSpace)
                        sb.append(Cells.SPACE);

                    if (j == row.length-1 && isLineEnd(keepSpace, row[j]))
                        trimTrailingWhitespace(sb).append('\n');
                }

            } else if (i == endY-1) {
                // The last row never gets a newline.
                for(int j = 0; j < endX && j < row.length; j++ ) {
                    if(row[j] != null && !row[j].equals(Cells.EMPTY)) {
                        sb.append(Cells.charOf(row[j]));
                    }
                    else if (keepSpace)
                        sb.append(Cells.SPACE);
                }
            } else {
                // Middle rows are copied whole and follow the same blank-cell and line-end rules
                // as the start row.
                for (int j = 0; j < row.length; j++) {
                    if (row[j] != null && !row[j].equals(Cells.EMPTY)) {
                        sb.append(Cells.charOf(row[j]));
                    }
                    else if (keepSpace)
                        sb.append(Cells.SPACE);

                    if (j == row.length - 1 && isLineEnd(keepSpace, row[j]))
                        trimTrailingWhitespace(sb).append('\n');
                }
            }
        }

        // A leading newline and any trailing spaces or newlines are removed, so the text starts
        // and ends with selected characters.
        if (!TextUtils.isEmpty(sb) && sb.charAt(0) == '\n') {
            sb.deleteCharAt(0);
        }

        while (sb.length() > 0 && (sb.charAt(sb.length() - 1) == ' ' || sb.charAt(sb.length() -1) == '\n')) {
            sb.delete(sb.length() - 1, sb.length());
        }

        return n;
    }

    /**
     * With keepSpace every full row counts as ending, so each one gets a newline.
     */
    private boolean isLineEnd(boolean keepSpace, Cell cell) {
        return cell == null || cell.equals(Cells.EMPTY) || cell.equals(Cells.SPACE) || keepSpace;
    }

    /**
     * Walks back over trailing whitespace. If the last character is not whitespace, start stays
     * MAX_VALUE and nothing is deleted; "ab  " becomes "ab".
     */
    private StringBuilder trimTrailingWhitespace(StringBuilder sb) {
        int start = Integer.MAX_VALUE;
        int end = sb.length() - 1;
        for (int i = end; i >= 0 && Character.isWhitespace(sb.charAt(i)); i--) {
            start = i;
        }

        if (start <= end)
            sb.delete(start, sb.length());

        return sb;
    }

    /**
     * Rows whose only text is at column 0 count as blank, and a screen with no text gives row 0.
     */
    private int lastNonBlankRow(Cell[][] cells) {
        for (int i = cells.length - 1; i >= 0; i--) {
            if (lastNonBlankColumn(cells[i]) != 0)
                return i;
        }
        return 0;
    }

    /**
     * Returns 0 both when the row is all spaces and when column 0 holds the only text.
     */
    private int lastNonBlankColumn(Cell[] cells) {
        for (int i = cells.length - 1; i >= 0; i--) {
            if (Cells.charOf(cells[i]) != ' ')
                return i;
        }
        return 0;
    }

    /**
     * Pixel x of the row's last non-space column, which limits how far right a dragged handle may
     * go.
     */
    private int lastColumnX(Cell[] row) {
        return Geometry.columnToX(lastNonBlankColumn(row), charMetrics.getCellWidth());
    }

    public int getHandleHeight() {
        return endHandleBitmap.getHeight();
    }

    /**
     * Any mode other than copy, including before the first selection, draws the single cursor
     * handle.
     */
    public void drawHandles(Canvas canvas) {
        if (actionMode == SelectionMode.copy) {
            handleDrawer.drawSelectionHandles(canvas, handles);
        } else {
            handleDrawer.drawCursorHandle(canvas, handles);
        }
    }

    /**
     * With start true the rectangle spans from the start handle to the end handle; otherwise it is
     * a zero-width rectangle one line tall centred on the cursor handle. Both are shifted by the
     * handles' offsets.
     */
    public Rect getHandleRect(boolean start) {
        Rect r = start
                ? new Rect(handles.getStartPosition().x,
                handles.getStartPosition().y,
                handles.getEndPosition().x,
                handles.getEndPosition().y)
                : new Rect(handles.getCursorPosition().x,
                handles.getCursorPosition().y - handles.getLineHeight() / 2,
                handles.getCursorPosition().x,
                handles.getCursorPosition().y + handles.getLineHeight() / 2);

        r.offset(handles.getOffsetX(), handles.getOffsetY());

        return r;
    }

    /**
     * Decodes the three handle bitmaps, builds the auto-scroll timer and connects the handle
     * drawer's flip callbacks.
     */
    private void initialize(Context context, ColorScheme colors, NavigationListener listener) {
        selectionListener = listener;

        selecting = false;
        endHandleLeft = false;
        startHandleLeft = false;

        handles = new HandlePositions();

        startHandleBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.text_select_handle_left_mtrl_alpha);
        endHandleBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.text_select_handle_right_mtrl_alpha);
        Bitmap middleHandleBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.text_select_handle_middle_mtrl_alpha);

        // Runs for at most 100000 ms, ticking every 50 ms, so up to 2000 one-line scrolls; a tick
        // cancels the timer once no further line can be scrolled.
        autoScrollTimer = new CountDownTimer(100000, 50) {
            @Override
            public void onTick(long l) {
                boolean keepScrolling = scrollSelectionFromTimer(SelectionTouchListener.this,
                        isAutoScrollUp(SelectionTouchListener.this));

                if (!keepScrolling) {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                setAutoScrolling(SelectionTouchListener.this, false);
            }
        };


        handleDrawer = new HandleDrawer(startHandleBitmap, endHandleBitmap, middleHandleBitmap, colors);
        // The drawer reports which side each handle is drawn on; an end-handle flip also reports
        // the selecting change as !left.
        handleDrawer.setHandleListener(new HandleListener() {
            @Override
            public void onStartHandleFlip(boolean left) {
                setStartHandleLeft(SelectionTouchListener.this, left);
            }

            @Override
            public void onEndHandleFlip(boolean left) {
                setEndHandleLeft(SelectionTouchListener.this, left);
                getCancelCallback(SelectionTouchListener.this).onSelectingChanged(!left);
            }
        });
    }

    /**
     * Asks for a downward scroll of max offset minus current offset, which lands on the bottom of
     * the buffer.
     */
    private void scrollToBottom(Screen screen) {
        int deltaLines = screen.getMaxScrollOffset() - screen.getScrollOffset();
        cancelCallback.onScrollRequested(deltaLines, false);
    }

    /**
     * Besides cancellation, this callback receives scroll requests and selecting-changed
     * notifications, and its value is read through getCancelCallback.
     */
    private CancelCallback cancelCallback;

    /**
     * These static accessors let the anonymous timer and handle-listener classes read and set this
     * instance's private state.
     */
    static CancelCallback getCancelCallback(SelectionTouchListener selectionTouchListener) {
        return selectionTouchListener.cancelCallback;
    }

    static boolean isAutoScrollUp(SelectionTouchListener selectionTouchListener) {
        return selectionTouchListener.autoScrollUp;
    }

    static void setEndHandleLeft(SelectionTouchListener selectionTouchListener, boolean left) {
        selectionTouchListener.endHandleLeft = left;
    }

    static void setStartHandleLeft(SelectionTouchListener selectionTouchListener, boolean left) {
        selectionTouchListener.startHandleLeft = left;
    }

    static void setAutoScrolling(SelectionTouchListener selectionTouchListener, boolean autoScrolling) {
        selectionTouchListener.autoScrolling = autoScrolling;
    }

    static boolean scrollSelectionFromTimer(SelectionTouchListener selectionTouchListener, boolean autoScrollUp) {
        return selectionTouchListener.moveHandleByLine(autoScrollUp);
    }

    /**
     * NONE means the current gesture did not grab a handle, so drag moves are ignored.
     */
    private enum SelectionHandle {
        NONE,
        START,
        END
    }
}
