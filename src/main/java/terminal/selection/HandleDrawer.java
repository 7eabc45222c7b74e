/*
 * Draws a selection's shading and handles from the pixel positions in a HandlePositions, measured
 * from the text area and shifted by the padding offsets. The selection's start is the top of its
 * first row and its end is the bottom of its last row, so each handle sits just below its row. The
 * last flip direction of each handle is kept between draws, so the HandleListener hears only of
 * changes.
 */
package terminal.selection;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import app.terminal2.ColorScheme;

/**
 * Draws a text selection: the selected cells shaded in the scheme's selection colour, the start
 * handle below the start and the end handle below the end (flipped to stay inside the view), or
 * the paste cursor's handle.
 */
public class HandleDrawer {
    private final Bitmap startHandle;
    private final Bitmap endHandle;
    private final Bitmap middleHandle;
    private final Paint selectionPaint = new Paint();
    private final Paint handlePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private HandleListener handleListener;
    /**
     * Both start false, so the first draw that flips a handle reports it, and a draw that keeps
     * the same direction reports nothing.
     */
    private boolean startFlipped;
    private boolean endFlipped;

    public HandleDrawer(Bitmap startHandle, Bitmap endHandle, Bitmap middleHandle, ColorScheme colors) {
        this.startHandle = startHandle;
        this.endHandle = endHandle;
        this.middleHandle = middleHandle;
        int color = colors != null ? colors.getSelectionColor() : Color.YELLOW;
        selectionPaint.setColor(color);
        // The alpha is set after the colour because setColor replaces the alpha as well.
        selectionPaint.setAlpha(96);
        selectionPaint.setStyle(Paint.Style.FILL);
    }

    public void setHandleListener(HandleListener handleListener) {
        this.handleListener = handleListener;
    }

    public void drawSelectionHandles(Canvas canvas, HandlePositions handles) {
        Point start = handles.getStartPosition();
        Point end = handles.getEndPosition();
        int lineHeight = handles.getLineHeight();
        int left = handles.getOffsetX();
        int top = handles.getOffsetY();
        int right = left + handles.getViewWidth();
        canvas.save();
        // The canvas shifts only y. Each rectangle adds the left offset to x itself, and the
        // restore leaves the handle drawing unshifted, since it adds top on its own.
        canvas.translate(0, top);
        // Within one line height the selection is a single rectangle. With a 20 px line, start.y
        // 40 and end.y 100, it is instead the rest of row 40-60, the full row 60-80, and row
        // 80-100 up to end.x.
        if (end.y - start.y <= lineHeight) {
            canvas.drawRect(left + start.x, start.y, left + end.x, end.y, selectionPaint);
        } else {
            canvas.drawRect(left + start.x, start.y, right, start.y + lineHeight, selectionPaint);
            canvas.drawRect(left, start.y + lineHeight, right, end.y - lineHeight, selectionPaint);
            canvas.drawRect(left, end.y - lineHeight, left + end.x, end.y, selectionPaint);
        }
        canvas.restore();

        // The start handle points left of its anchor unless that would leave the view.
        boolean startLeft = start.x - startHandle.getWidth() >= 0;
        if (startLeft != startFlipped) {
            startFlipped = startLeft;
            if (handleListener != null) {
                handleListener.onStartHandleFlip(startLeft);
            }
        }
        int startX = left + (startLeft ? start.x - startHandle.getWidth() : start.x);
        canvas.drawBitmap(startLeft ? startHandle : endHandle, startX, top + start.y + lineHeight, handlePaint);

        // The end handle points right of its anchor unless that would leave the view.
        boolean endLeft = left + end.x + endHandle.getWidth() > right;
        if (endLeft != endFlipped) {
            endFlipped = endLeft;
            if (handleListener != null) {
                handleListener.onEndHandleFlip(endLeft);
            }
        }
        int endX = left + (endLeft ? end.x - startHandle.getWidth() : end.x);
        canvas.drawBitmap(endLeft ? startHandle : endHandle, endX, top + end.y, handlePaint);
    }

    public void drawCursorHandle(Canvas canvas, HandlePositions handles) {
        Point cursor = handles.getCursorPosition();
        // The cursor handle is centred across on the cursor and hangs from its y.
        canvas.drawBitmap(middleHandle, handles.getOffsetX() + cursor.x - middleHandle.getWidth() / 2f,
                handles.getOffsetY() + cursor.y, handlePaint);
    }
}
