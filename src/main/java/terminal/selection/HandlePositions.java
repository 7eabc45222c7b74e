package terminal.selection;

import android.graphics.Point;

/**
 * Where the selection's handles are: their positions in the view (pixels, from the text area's
 * top left), the buffer cells they stand on (column, and row counted from the top of the
 * history), the paste cursor, and the view and cell sizes they are measured with.
 */
public class HandlePositions {
    private final Point startPosition = new Point();
    private final Point endPosition = new Point();
    private final Point startCell = new Point();
    private final Point endCell = new Point();
    private final Point cursorPosition = new Point();
    private int rows;
    private int columns;
    private int cellWidth = 1;
    private int cellHeight = 1;
    private int viewWidth;
    private int viewHeight;
    private int paddingTop;
    private int paddingBottom;
    private int paddingLeft;
    private int paddingRight;

    public void setTerminalSize(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
    }

    public void setCellWidth(int cellWidth) {
        this.cellWidth = Math.max(cellWidth, 1);
    }

    public void setCellHeight(int cellHeight) {
        this.cellHeight = Math.max(cellHeight, 1);
    }

    public int getLineHeight() {
        return cellHeight;
    }

    public Point getStartPosition() {
        return startPosition;
    }

    public Point getEndPosition() {
        return endPosition;
    }

    public void setStartPosition(int x, int y) {
        startPosition.set(x, y);
    }

    public void setEndPosition(int x, int y) {
        endPosition.set(x, y);
    }

    public void setStartY(int y) {
        startPosition.y = y;
    }

    public void setEndY(int y) {
        endPosition.y = y;
    }

    public Point getStartCell() {
        return startCell;
    }

    public Point getEndCell() {
        return endCell;
    }

    /**
     * The cell under a pixel position, the rows scrolled off above the view added.
     */
    public void setStartCell(int x, int y, int scrollOffset) {
        toCell(startCell, x, y, scrollOffset);
    }

    public void setEndCell(int x, int y, int scrollOffset) {
        toCell(endCell, x, y, scrollOffset);
    }

    private void toCell(Point cell, int x, int y, int scrollOffset) {
        int column = Math.max(0, Math.min(x / cellWidth, columns));
        cell.set(column, Math.max(0, y / cellHeight + scrollOffset));
    }

    public Point getCursorPosition() {
        return cursorPosition;
    }

    public void setCursorPosition(int x, int y) {
        cursorPosition.set(x, y);
    }

    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    /** Where the text area starts in the view, across. */
    public int getOffsetX() {
        return paddingLeft;
    }

    /** Where the text area starts in the view, down. */
    public int getOffsetY() {
        return paddingTop;
    }
}
