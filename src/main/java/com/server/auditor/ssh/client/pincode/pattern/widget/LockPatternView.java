/*
 * Turns touches into an ordered unlock pattern on a 3x3 grid and paints it. onTouchEvent maps each
 * touch point to a cell through cellAt. addCell appends that cell to pattern, first inserting any
 * dot jumped over, then gives haptic feedback and a snapshot to the listener. The pattern list and
 * the drawn matrix are changed together so they always hold the same cells. inProgress marks an
 * active stroke from ACTION_DOWN to UP or CANCEL. onDraw colours the lines and the chosen dots by
 * displayMode, and setPattern fills the same state from code without a touch.
 */
package com.server.auditor.ssh.client.pincode.pattern.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A 3x3 grid of dots on which the user draws an unlock pattern by joining dots with one stroke.
 * The listener hears when a stroke starts, each dot it adds, when it ends (the pattern) and when
 * the pattern is cleared.
 */
public class LockPatternView extends View {

    /**
     * Side of the grid: sizes the Cell table, the loops over all dots, and the pattern's initial
     * capacity of 9.
     */
    public static final int MATRIX_WIDTH = 3;

    /** One dot of the grid. */
    public static final class Cell {
        public final int row;
        public final int column;

        /**
         * Holds all nine cells built once, so each call to Cell.of returns the same instance for a
         * given row and column.
         */
        private static final Cell[][] CELLS = new Cell[MATRIX_WIDTH][MATRIX_WIDTH];

        static {
            for (int i = 0; i < MATRIX_WIDTH; i++) {
                for (int j = 0; j < MATRIX_WIDTH; j++) {
                    CELLS[i][j] = new Cell(i, j);
                }
            }
        }

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        /** The one cell at the row and column, each 0..2. */
        public static Cell of(int row, int column) {
            // Out-of-range input throws. For example, of(3, 0) fails, while of(2, 2) returns the
            // last cell.
            if (row < 0 || row >= MATRIX_WIDTH || column < 0 || column >= MATRIX_WIDTH) {
                throw new IllegalArgumentException("row and column must be in 0.." + (MATRIX_WIDTH - 1));
            }
            return CELLS[row][column];
        }

        @Override
        public String toString() {
            return "(row=" + row + ", column=" + column + ")";
        }
    }

    /** How the drawn pattern is shown: being drawn or shown, accepted, or rejected. */
    public enum DisplayMode {
        Correct,
        Animate,
        Wrong
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    /**
     * Cells in the order they were joined, including any middle dots inserted by addCell.
     */
    private final ArrayList<Cell> pattern = new ArrayList<>(MATRIX_WIDTH * MATRIX_WIDTH);
    /**
     * Mirrors pattern membership by row and column, so addCell can refuse a repeated dot and
     * onDraw can colour a dot without searching the list.
     */
    private final boolean[][] drawn = new boolean[MATRIX_WIDTH][MATRIX_WIDTH];
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private OnPatternListener onPatternListener;
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean tactileFeedbackEnabled = true;
    /**
     * True only while a stroke is active; it gates handling of MOVE, UP and CANCEL and the
     * trailing line in onDraw.
     */
    private boolean inProgress;
    /**
     * Last finger position, read by onDraw only while inProgress is true.
     */
    private float touchX = -1f;
    private float touchY = -1f;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        setClickable(true);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.onPatternListener = listener;
    }

    public boolean isTactileFeedbackEnabled() {
        return tactileFeedbackEnabled;
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        this.tactileFeedbackEnabled = enabled;
    }

    public DisplayMode getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(DisplayMode mode) {
        this.displayMode = mode;
        invalidate();
    }

    /** A copy of the pattern drawn or set. */
    public List<Cell> getPattern() {
        // Returns a fresh list, so callers cannot change the view's own list.
        return new ArrayList<>(pattern);
    }

    /** Shows the pattern in the mode, as if drawn. */
    public void setPattern(DisplayMode mode, List<Cell> cells) {
        // Unlike addCell, this neither checks for repeated cells nor calls the listener; it only
        // fills pattern and drawn and then redraws.
        ArrayList<Cell> copy = new ArrayList<>(cells);
        clearCells();
        for (Cell cell : copy) {
            pattern.add(cell);
            drawn[cell.row][cell.column] = true;
        }
        setDisplayMode(mode);
    }

    public void clearPattern() {
        clearCells();
        // Assigned directly rather than through setDisplayMode, because invalidate follows on the
        // next line.
        displayMode = DisplayMode.Correct;
        invalidate();
        if (onPatternListener != null) {
            onPatternListener.onPatternCleared();
        }
    }

    private void clearCells() {
        pattern.clear();
        for (boolean[] row : drawn) {
            java.util.Arrays.fill(row, false);
        }
        // Ends any active stroke, so further MOVE events are ignored until the next ACTION_DOWN.
        inProgress = false;
    }

    private float cellWidth() {
        // Padded content width split in three. For example, width 330 with 15 padding on each side
        // gives 100 per cell.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) MATRIX_WIDTH;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) MATRIX_WIDTH;
    }

    private float centerX(int column) {
        // With 100-wide cells and 15 left padding, centerX(1) = 15 + 100 + 50 = 165.
        return getPaddingLeft() + column * cellWidth() + cellWidth() / 2f;
    }

    private float centerY(int row) {
        return getPaddingTop() + row * cellHeight() + cellHeight() / 2f;
    }

    /** The cell whose hit circle (a third of the cell) holds the point, or null. */
    private Cell cellAt(float x, float y) {
        // With 100x100 cells the radius is about 33.3. This is below half a cell, so the circles
        // never overlap, and a point between them hits no cell.
        float hitRadius = Math.min(cellWidth(), cellHeight()) / 3f;
        for (int row = 0; row < MATRIX_WIDTH; row++) {
            for (int column = 0; column < MATRIX_WIDTH; column++) {
                float dx = x - centerX(column);
                float dy = y - centerY(row);
                if (dx * dx + dy * dy <= hitRadius * hitRadius) {
                    return Cell.of(row, column);
                }
            }
        }
        return null;
    }

    /** Adds the cell, and first any cell lying straight between it and the last one. */
    private void addCell(Cell cell) {
        // A stroke that passes back over a chosen dot adds nothing.
        if (drawn[cell.row][cell.column]) {
            return;
        }
        if (!pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            int rowDelta = cell.row - last.row;
            int columnDelta = cell.column - last.column;
            // A middle dot exists only when each delta is 0 or ±2. For example, (0,0)→(2,2)
            // inserts (1,1), and (0,0)→(0,2) inserts (0,1), while (0,0)→(1,2) inserts nothing.
            if ((Math.abs(rowDelta) == 2 || rowDelta == 0) && (Math.abs(columnDelta) == 2 || columnDelta == 0)) {
                Cell middle = Cell.of(last.row + rowDelta / 2, last.column + columnDelta / 2);
                // An already chosen middle dot is jumped over without being repeated.
                if (!drawn[middle.row][middle.column]) {
                    drawn[middle.row][middle.column] = true;
                    pattern.add(middle);
                }
            }
        }
        drawn[cell.row][cell.column] = true;
        pattern.add(cell);
        if (tactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        if (onPatternListener != null) {
            // The listener gets an unmodifiable copy, so it cannot alter the view's list and later
            // additions do not show in it.
            onPatternListener.onPatternCellAdded(Collections.unmodifiableList(new ArrayList<>(pattern)));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view does not consume the touch.
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new stroke discards the previous pattern and any Wrong or Animate colouring.
                clearCells();
                displayMode = DisplayMode.Correct;
                inProgress = true;
                if (onPatternListener != null) {
                    onPatternListener.onPatternStart();
                }
                // The press may land between dots; the stroke still starts, and its first cell is
                // added on a later MOVE.
                Cell first = cellAt(x, y);
                if (first != null) {
                    addCell(first);
                }
                touchX = x;
                touchY = y;
                invalidate();
                // Consuming ACTION_DOWN is what makes Android deliver the following MOVE and UP
                // events to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (inProgress) {
                    Cell cell = cellAt(x, y);
                    if (cell != null) {
                        addCell(cell);
                    }
                    touchX = x;
                    touchY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (inProgress) {
                    inProgress = false;
                    // A stroke that touched no dot reports nothing here, though onPatternStart has
                    // already fired.
                    if (!pattern.isEmpty() && onPatternListener != null) {
                        onPatternListener.onPatternDetected(Collections.unmodifiableList(new ArrayList<>(pattern)));
                    }
                    // Redraws without the line to the finger, since inProgress is now false.
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (inProgress) {
                    // Discards the stroke and reports it as cleared; displayMode is left
                    // unchanged.
                    clearCells();
                    invalidate();
                    if (onPatternListener != null) {
                        onPatternListener.onPatternCleared();
                    }
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // Measures square on the smaller side. If one side is 0, the larger side is used so the
        // view does not collapse.
        int side = Math.min(width, height);
        if (side == 0) {
            side = Math.max(width, height);
        }
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int color;
        switch (displayMode) {
            case Wrong:
                color = Color.rgb(0xE5, 0x39, 0x35);
                break;
            case Animate:
                color = Color.rgb(0x1F, 0x6F, 0xB2);
                break;
            default:
                color = Color.rgb(0x2E, 0x9E, 0x5B);
        }
        // Dots and lines are a tenth of the smaller cell side: 10 px for 100 px cells.
        float dotRadius = Math.min(cellWidth(), cellHeight()) / 10f;
        pathPaint.setStrokeWidth(dotRadius);
        pathPaint.setColor(color);
        // Joins each pair of consecutive cells, so inserted middle dots appear as straight runs.
        for (int i = 1; i < pattern.size(); i++) {
            Cell from = pattern.get(i - 1);
            Cell to = pattern.get(i);
            canvas.drawLine(centerX(from.column), centerY(from.row), centerX(to.column), centerY(to.row), pathPaint);
        }
        if (inProgress && !pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            // Trailing line from the last chosen dot to the finger.
            canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, pathPaint);
        }
        // Dots are painted after the lines so they sit on top; dots not yet chosen are grey.
        for (int row = 0; row < MATRIX_WIDTH; row++) {
            for (int column = 0; column < MATRIX_WIDTH; column++) {
                dotPaint.setColor(drawn[row][column] ? color : Color.GRAY);
                canvas.drawCircle(centerX(column), centerY(row), dotRadius, dotPaint);
            }
        }
    }
}
