package geometry;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * Pixel positions of terminal cells: cell columns and rows to the x coordinate, top and text
 * baseline they are drawn at and back, and the display and window sizes the terminal view fits
 * in.
 */
public final class Geometry {

    private Geometry() {
    }

    public static int columnToX(int column, int cellWidth) {
        return column * cellWidth;
    }

    /**
     * The baseline of a row: the bottom of its cell less the font's descent.
     */
    public static int rowToBaseline(int row, int cellHeight, int descent) {
        return (row + 1) * cellHeight - descent;
    }

    /** The top of a row. */
    public static int rowToY(int row, int cellHeight, int descent) {
        return row * cellHeight;
    }

    /** The column under an x coordinate, kept inside the columns. */
    public static int xToColumn(int x, int columns, int cellWidth) {
        if (cellWidth <= 0) {
            return 0;
        }
        return Math.max(0, Math.min(x / cellWidth, columns - 1));
    }

    /** The row under a y coordinate, kept inside the rows. */
    public static int yToRow(int y, int rows, int cellHeight) {
        if (cellHeight <= 0) {
            return 0;
        }
        return Math.max(0, Math.min(y / cellHeight, rows - 1));
    }

    public static int columnAt(int x, int columns, int cellWidth) {
        return xToColumn(x, columns, cellWidth);
    }

    public static int rowAt(int y, int rows, int cellHeight) {
        return yToRow(y, rows, cellHeight);
    }

    /** An x coordinate moved to the left edge of its cell, inside the view's width. */
    public static int alignX(int x, int width, int columns, int cellWidth) {
        int column = xToColumn(Math.max(0, Math.min(x, width)), columns, cellWidth);
        return columnToX(column, cellWidth);
    }

    /** A y coordinate moved to the top of its row, inside the view's height. */
    public static int alignY(int y, int height, int rows, int cellHeight, int descent) {
        int row = yToRow(Math.max(0, Math.min(y, height)), rows, cellHeight);
        return rowToY(row, cellHeight, descent);
    }

    /** The whole display, in pixels. */
    public static Rect displayBounds(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * The part of the activity's window not covered by system windows (the keyboard among
     * them); null when the context belongs to no activity.
     */
    public static Rect visibleFrame(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity) || ((Activity) context).getWindow() == null) {
            return null;
        }
        Rect frame = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame;
    }
}
