package app.terminal;

import android.graphics.Canvas;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

import app.autocomplete.AutoComplete;
import app.terminal2.ColorScheme;
import app.terminal2.TerminalRenderSettings;
import terminal.buffer.Cell;
import terminal.buffer.Cells;
import terminal.buffer.EscapeSequenceParser;
import terminal.buffer.ScreenElementStyle;
import terminal.input.GraphicsCharMap;
import terminal.input.TerminalOutput;

/**
 * The terminal's screen model: a grid of cells with a cursor, the lines scrolled off its top
 * (the history), and the VT100/xterm actions the escape sequence parser calls on it (cursor
 * moves, erasing, inserting and deleting, scroll regions, tab stops, character attributes, modes
 * and the replies to the host's queries). It is drawn by its {@link TerminalRenderer}.
 * The one-letter members are the names the parser calls them by.
 */
public class Screen {
    private static final int DEFAULT_HISTORY_LIMIT = 1000;
    private static final int TAB_WIDTH = 8;

    private final byte[] idResponse;
    private final EscapeSequenceParser parser;
    private final TerminalRenderer renderer;
    private final Modes modes = new Modes();
    private final ScreenElementStyle style = new ScreenElementStyle();
    private final ArrayList<Cell[]> history = new ArrayList<>();
    private int historyLimit = DEFAULT_HISTORY_LIMIT;

    private int columns;
    private int rows;
    private Cell[][] lines;
    /**
     * The main screen's lines while the alternate screen is shown; null otherwise.
     */
    private Cell[][] mainLines;
    private int cursorRow;
    private int cursorColumn;
    /**
     * Set after a character was written in the last column: the next one goes to a new line.
     */
    private boolean wrapPending;
    private int top;
    private int bottom;
    private boolean[] tabStops;
    private int savedRow;
    private int savedColumn;
    private final ScreenElementStyle savedStyle = new ScreenElementStyle();
    private boolean savedOrigin;
    private char lastChar = ' ';
    private int scrollOffset;

    private boolean autoWrap = true;
    private boolean insertMode;
    private boolean newLineMode;
    private boolean appCursorMode;
    private boolean applicationKeypad;
    private boolean inverted;
    private boolean cursorActive = true;
    private boolean attached;
    private int mouseMode = -1;
    private int mouseProtocol;
    private String windowTitle = "";

    private TerminalRenderSettings settings;
    private volatile TerminalListener listener;
    private TerminalOutput output;
    private AutoComplete autoComplete;
    private Point selectionStart;

    public Screen(int columns, int rows, byte[] idResponse) {
        this.idResponse = idResponse;
        this.columns = Math.max(columns, 1);
        this.rows = Math.max(rows, 1);
        lines = blankLines(this.rows, this.columns);
        top = 0;
        bottom = this.rows - 1;
        tabStops = defaultTabStops(this.columns);
        parser = new EscapeSequenceParser(this);
        renderer = new TerminalRenderer(this);
    }

    // ---- input from the host ----

    /**
     * Takes text the host sent: escape sequences act on the screen, the rest is written at the
     * cursor.
     */
    public void write(String text) {
        parser.write(text);
    }

    /**
     * Where replies to the host's queries (device attributes, status and cursor reports) go.
     */
    public void setTerminalOutput(TerminalOutput output) {
        this.output = output;
    }

    private void respond(byte[] data) {
        TerminalOutput out = output;
        if (out != null && data != null) {
            out.write(data);
        }
    }

    /**
     * A character outside an escape sequence: a control character acts, any other is written.
     */
    public synchronized void handleChar(char ch) {
        switch (ch) {
            case '\r':
                cursorColumn = 0;
                wrapPending = false;
                break;
            case '\n':
            case '\u000b':
            case '\u000c':
                lineFeed();
                if (newLineMode) {
                    cursorColumn = 0;
                }
                break;
            case '\b':
                if (cursorColumn > 0) {
                    cursorColumn--;
                }
                wrapPending = false;
                break;
            case '\t':
                tabForward(1);
                break;
            case '\u0007':
                TerminalListener current = listener;
                if (current != null) {
                    current.onBell();
                }
                break;
            default:
                if (ch >= ' ' && ch != '\u007f') {
                    print(ch);
                }
        }
    }

    private void print(char ch) {
        if (modes.charset.graphics) {
            ch = GraphicsCharMap.translate(ch);
        }
        int width = Cells.charWidth(ch);
        if (wrapPending && autoWrap) {
            cursorColumn = 0;
            lineFeed();
        }
        wrapPending = false;
        if (width == 2 && cursorColumn == columns - 1 && autoWrap) {
            lines[cursorRow][cursorColumn] = blank();
            cursorColumn = 0;
            lineFeed();
        }
        if (insertMode) {
            insertBlanks(width);
        }
        lines[cursorRow][cursorColumn] = new Cell(ch, style);
        if (width == 2 && cursorColumn + 1 < columns) {
            lines[cursorRow][cursorColumn + 1] = new Cell(' ', style);
        }
        lastChar = ch;
        cursorColumn += width;
        if (cursorColumn >= columns) {
            cursorColumn = columns - 1;
            wrapPending = autoWrap;
        }
    }

    private void lineFeed() {
        wrapPending = false;
        if (cursorRow == bottom) {
            scrollRegionUp(1);
        } else if (cursorRow < rows - 1) {
            cursorRow++;
        }
    }

    private void reverseIndex() {
        wrapPending = false;
        if (cursorRow == top) {
            scrollRegionDown(1);
        } else if (cursorRow > 0) {
            cursorRow--;
        }
    }

    /**
     * Moves the lines of the scroll region up; a line leaving the top of the whole main screen
     * goes to the history.
     */
    private void scrollRegionUp(int count) {
        count = Math.min(count, bottom - top + 1);
        for (int n = 0; n < count; n++) {
            Cell[] leaving = lines[top];
            if (top == 0 && mainLines == null) {
                addToHistory(leaving);
            }
            System.arraycopy(lines, top + 1, lines, top, bottom - top);
            lines[bottom] = blankRow();
        }
    }

    private void scrollRegionDown(int count) {
        count = Math.min(count, bottom - top + 1);
        for (int n = 0; n < count; n++) {
            System.arraycopy(lines, top, lines, top + 1, bottom - top);
            lines[top] = blankRow();
        }
    }

    private void addToHistory(Cell[] line) {
        history.add(line);
        if (scrollOffset > 0) {
            // Someone reading the history keeps seeing the same lines.
            scrollOffset++;
        }
        while (history.size() > historyLimit) {
            history.remove(0);
        }
        scrollOffset = Math.min(scrollOffset, history.size());
    }

    public synchronized void setHistoryLimit(int limit) {
        historyLimit = Math.max(limit, 0);
        while (history.size() > historyLimit) {
            history.remove(0);
        }
        scrollOffset = Math.min(scrollOffset, history.size());
    }

    // ---- escape sequence actions ----

    /** ESC 7: saves the cursor, its attributes and the origin mode. */
    public synchronized void saveCursor() {
        savedRow = cursorRow;
        savedColumn = cursorColumn;
        savedStyle.copyFrom(style);
        savedOrigin = modes.origin;
    }

    /** ESC 8: restores what ESC 7 saved. */
    public synchronized void restoreCursor() {
        cursorRow = Math.min(savedRow, rows - 1);
        cursorColumn = Math.min(savedColumn, columns - 1);
        style.copyFrom(savedStyle);
        modes.origin = savedOrigin;
        wrapPending = false;
    }

    /** ESC D (index) when false, ESC M (reverse index) when true. */
    public synchronized void index(boolean reverse) {
        if (reverse) {
            reverseIndex();
        } else {
            lineFeed();
        }
    }

    /** ESC E: next line. */
    public synchronized void nextLine() {
        cursorColumn = 0;
        lineFeed();
    }

    /** ESC H: sets a tab stop at the cursor column. */
    public synchronized void setTabStop() {
        tabStops[cursorColumn] = true;
    }

    /** ESC V / ESC W: start and end of a guarded area. */
    public synchronized void setGuardedArea(boolean guarded) {
        style.setGuardMode(guarded);
    }

    /** CSI n @: inserts n blanks at the cursor, moving the rest of the line right. */
    public synchronized void insertBlanks(int count) {
        Cell[] line = lines[cursorRow];
        count = Math.min(count, columns - cursorColumn);
        System.arraycopy(line, cursorColumn, line, cursorColumn + count, columns - cursorColumn - count);
        for (int i = 0; i < count; i++) {
            line[cursorColumn + i] = blank();
        }
    }

    /**
     * Moves the cursor. Mode 0 places it anywhere on the screen, mode 2 inside the scroll region
     * (origin mode), mode 1 is a relative move, which stays inside the scroll region when it
     * starts there.
     */
    public synchronized void moveCursor(int column, int row, int mode) {
        wrapPending = false;
        cursorColumn = clamp(column, 0, columns - 1);
        if (mode == 2 || (mode == 1 && cursorRow >= top && cursorRow <= bottom)) {
            cursorRow = clamp(row, top, bottom);
        } else {
            cursorRow = clamp(row, 0, rows - 1);
        }
    }

    /** The screen's modes. */
    public Modes getModes() {
        return modes;
    }

    /** The top row of the scroll region. */
    public synchronized int getScrollTop() {
        return top;
    }

    /** CSI n I: forward n tab stops. */
    public synchronized void tabForward(int count) {
        for (int n = 0; n < count && cursorColumn < columns - 1; n++) {
            do {
                cursorColumn++;
            } while (cursorColumn < columns - 1 && !tabStops[cursorColumn]);
        }
        wrapPending = false;
    }

    /** CSI n Z: back n tab stops. */
    public synchronized void tabBackward(int count) {
        for (int n = 0; n < count && cursorColumn > 0; n++) {
            do {
                cursorColumn--;
            } while (cursorColumn > 0 && !tabStops[cursorColumn]);
        }
        wrapPending = false;
    }

    /** CSI n J: erases below the cursor (0), above it (1), the screen (2) or with the history (3). */
    public synchronized void eraseInDisplay(int mode) {
        switch (mode) {
            case 0:
                eraseInLine(0);
                for (int row = cursorRow + 1; row < rows; row++) {
                    lines[row] = blankRow();
                }
                break;
            case 1:
                eraseInLine(1);
                for (int row = 0; row < cursorRow; row++) {
                    lines[row] = blankRow();
                }
                break;
            case 2:
            case 3:
                for (int row = 0; row < rows; row++) {
                    lines[row] = blankRow();
                }
                if (mode == 3) {
                    history.clear();
                    scrollOffset = 0;
                }
                break;
            default:
                break;
        }
    }

    /** CSI n K: erases to the line's end (0), from its start (1) or the whole line (2). */
    public synchronized void eraseInLine(int mode) {
        int from;
        int to;
        switch (mode) {
            case 0:
                from = cursorColumn;
                to = columns;
                break;
            case 1:
                from = 0;
                to = cursorColumn + 1;
                break;
            case 2:
                from = 0;
                to = columns;
                break;
            default:
                return;
        }
        Cell[] line = lines[cursorRow];
        for (int column = from; column < to; column++) {
            line[column] = blank();
        }
    }

    /** CSI n L: inserts n lines at the cursor row, inside the scroll region. */
    public synchronized void insertLines(int count) {
        if (cursorRow < top || cursorRow > bottom) {
            return;
        }
        int savedTop = top;
        top = cursorRow;
        scrollRegionDown(count);
        top = savedTop;
        cursorColumn = 0;
    }

    /** CSI n M: deletes n lines at the cursor row, inside the scroll region. */
    public synchronized void deleteLines(int count) {
        if (cursorRow < top || cursorRow > bottom) {
            return;
        }
        int savedTop = top;
        top = cursorRow;
        count = Math.min(count, bottom - top + 1);
        for (int n = 0; n < count; n++) {
            System.arraycopy(lines, top + 1, lines, top, bottom - top);
            lines[bottom] = blankRow();
        }
        top = savedTop;
        cursorColumn = 0;
    }

    /** CSI n P: deletes n characters at the cursor, moving the rest of the line left. */
    public synchronized void deleteCharacters(int count) {
        Cell[] line = lines[cursorRow];
        count = Math.min(count, columns - cursorColumn);
        System.arraycopy(line, cursorColumn + count, line, cursorColumn, columns - cursorColumn - count);
        for (int column = columns - count; column < columns; column++) {
            line[column] = blank();
        }
        wrapPending = false;
    }

    /** CSI n S: scrolls the region up n lines. */
    public synchronized void scrollUpInRegion(int count) {
        scrollRegionUp(count);
    }

    /** CSI n T: scrolls the region down n lines. */
    public synchronized void scrollDownInRegion(int count) {
        scrollRegionDown(count);
    }

    /** CSI n X: erases n characters from the cursor on. */
    public synchronized void eraseCharacters(int count) {
        Cell[] line = lines[cursorRow];
        int end = Math.min(cursorColumn + count, columns);
        for (int column = cursorColumn; column < end; column++) {
            line[column] = blank();
        }
    }

    /** CSI n `: moves to column n (counted from 0). */
    public synchronized void moveToColumn(int column) {
        moveCursor(column, cursorRow, 0);
    }

    /** CSI n b: writes the last written character n more times. */
    public synchronized void repeatLastChar(int count) {
        for (int n = 0; n < Math.max(count, 1); n++) {
            print(lastChar);
        }
    }

    /** CSI c: replies with the terminal's identity. */
    public void sendDeviceAttributes(byte[] response) {
        respond(response);
    }

    /** The identity this terminal replies to a device attributes query. */
    public byte[] getIdResponse() {
        return idResponse;
    }

    /** CSI n d: moves to row n (counted from 1; 0 means 1). */
    public synchronized void moveToRow(int row) {
        moveCursor(cursorColumn, Math.max(row, 1) - 1, 0);
    }

    /** CSI n e: moves n rows down. */
    public synchronized void moveRowsDown(int count) {
        moveCursor(cursorColumn, cursorRow + Math.max(count, 1), 0);
    }

    /** CSI n g: clears the tab stop at the cursor (0) or all of them (3). */
    public synchronized void clearTabStop(int mode) {
        if (mode == 0) {
            tabStops[cursorColumn] = false;
        } else if (mode == 3) {
            tabStops = new boolean[columns];
        }
    }

    /** CSI n h / CSI n l: insert mode (4) and new line mode (20). */
    public synchronized void setMode(int mode, boolean on) {
        if (mode == 4) {
            insertMode = on;
        } else if (mode == 20) {
            newLineMode = on;
        }
    }

    /**
     * CSI ... m: the attributes of the characters written from now on. params[0..lastIndex] are
     * the given parameters.
     */
    public synchronized void setCharacterAttributes(int[] params, int lastIndex) {
        for (int index = 0; index <= lastIndex && index < params.length; index++) {
            int code = params[index];
            if (code == 0) {
                style.reset();
            } else if (code == 1) {
                style.setBoldMode(true);
            } else if (code == 4) {
                style.setUnderlineMode(true);
            } else if (code == 7) {
                style.setInverseMode(true);
            } else if (code == 22) {
                style.setBoldMode(false);
            } else if (code == 24) {
                style.setUnderlineMode(false);
            } else if (code == 27) {
                style.setInverseMode(false);
            } else if (code >= 30 && code <= 37) {
                setForeground(code - 30);
            } else if (code == 39) {
                style.setTextColor(null);
                style.setFontRGB(null);
            } else if (code >= 40 && code <= 47) {
                setBackground(code - 40);
            } else if (code == 49) {
                style.setBackColor(null);
                style.setBackRGB(null);
            } else if (code >= 90 && code <= 97) {
                setForeground(code - 90 + 8);
            } else if (code >= 100 && code <= 107) {
                setBackground(code - 100 + 8);
            } else if ((code == 38 || code == 48) && index + 1 <= lastIndex) {
                int kind = params[index + 1];
                if (kind == 5 && index + 2 <= lastIndex) {
                    if (code == 38) {
                        setForeground(params[index + 2] & 0xff);
                    } else {
                        setBackground(params[index + 2] & 0xff);
                    }
                    index += 2;
                } else if (kind == 2 && index + 4 <= lastIndex) {
                    int rgb = 0xff000000 | (params[index + 2] & 0xff) << 16
                            | (params[index + 3] & 0xff) << 8 | (params[index + 4] & 0xff);
                    if (code == 38) {
                        style.setFontRGB(rgb);
                    } else {
                        style.setBackRGB(rgb);
                    }
                    index += 4;
                }
            }
        }
    }

    private void setForeground(int code) {
        style.setTextColor((byte) code);
        style.setFontRGB(null);
    }

    private void setBackground(int code) {
        style.setBackColor((byte) code);
        style.setBackRGB(null);
    }

    /** CSI n n: status report (5) or cursor position report (6). */
    public void reportDeviceStatus(int request, boolean privateMode) {
        if (request == 5) {
            respond(ResponseCodes.DEVICE_STATUS_OK);
        } else if (request == 6) {
            int row;
            int column;
            synchronized (this) {
                row = cursorRow - (modes.origin ? top : 0) + 1;
                column = cursorColumn + 1;
            }
            respond(("\u001b[" + row + ";" + column + "R").getBytes());
        }
    }

    /**
     * CSI t;b r: the scroll region, rows counted from 0; a missing bound (below 0) is the
     * screen's edge. The cursor goes home.
     */
    public synchronized void setScrollRegion(int regionTop, int regionBottom) {
        int newTop = Math.max(regionTop, 0);
        int newBottom = regionBottom < 0 || regionBottom >= rows ? rows - 1 : regionBottom;
        if (newTop >= newBottom) {
            return;
        }
        top = newTop;
        bottom = newBottom;
        moveCursor(0, modes.origin ? top : 0, modes.origin ? 2 : 0);
    }

    /** A character inside a sequence that has no meaning there: it is left out. */
    public void ignoreChar(char ch) {
    }

    /** CSI ? n h / CSI ? n l: the DEC private modes. */
    public synchronized void setPrivateMode(int mode, boolean on) {
        switch (mode) {
            case 1:
                appCursorMode = on;
                break;
            case 5:
                inverted = on;
                break;
            case 6:
                modes.origin = on;
                moveCursor(0, on ? top : 0, on ? 2 : 0);
                break;
            case 7:
                autoWrap = on;
                break;
            case 25:
                cursorActive = on;
                break;
            case 9:
                mouseMode = on ? 1 : -1;
                break;
            case 1000:
                mouseMode = on ? 0 : -1;
                break;
            case 1002:
                mouseMode = on ? 2 : -1;
                break;
            case 1003:
                mouseMode = on ? 3 : -1;
                break;
            case 1005:
                mouseProtocol = on ? 1 : 0;
                break;
            case 1015:
                mouseProtocol = on ? 2 : 0;
                break;
            case 1006:
                mouseProtocol = on ? 3 : 0;
                break;
            case 1048:
                if (on) {
                    saveCursor();
                } else {
                    restoreCursor();
                }
                break;
            case 47:
            case 1047:
            case 1049:
                if (on && mode == 1049) {
                    saveCursor();
                }
                setAlternateScreen(on);
                if (!on && mode == 1049) {
                    restoreCursor();
                }
                break;
            default:
                break;
        }
    }

    private void setAlternateScreen(boolean on) {
        if (on == (mainLines != null)) {
            return;
        }
        if (on) {
            mainLines = lines;
            lines = blankLines(rows, columns);
        } else {
            lines = mainLines;
            mainLines = null;
        }
        scrollOffset = 0;
    }

    /** ESC # 8: fills the screen with 'E' (screen alignment test). */
    public synchronized void screenAlignmentTest() {
        ScreenElementStyle plain = new ScreenElementStyle();
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                lines[row][column] = new Cell('E', plain);
            }
        }
        cursorRow = 0;
        cursorColumn = 0;
    }

    public synchronized void setWindowTitle(String title) {
        windowTitle = title;
    }

    // ---- size ----

    /**
     * A new size (returns whether it changed): the lines keep their text from the left; when rows go, lines above the cursor
     * go to the history first so that the cursor's line stays on the screen.
     */
    public synchronized boolean resize(int newRows, int newColumns) {
        newRows = Math.max(newRows, 1);
        newColumns = Math.max(newColumns, 1);
        if (newRows == rows && newColumns == columns) {
            return false;
        }
        int shift = Math.max(0, cursorRow - newRows + 1);
        if (mainLines == null) {
            for (int row = 0; row < shift; row++) {
                addToHistory(lines[row]);
            }
        }
        lines = resized(lines, shift, newRows, newColumns);
        if (mainLines != null) {
            mainLines = resized(mainLines, 0, newRows, newColumns);
        }
        rows = newRows;
        columns = newColumns;
        cursorRow = clamp(cursorRow - shift, 0, rows - 1);
        cursorColumn = clamp(cursorColumn, 0, columns - 1);
        wrapPending = false;
        top = 0;
        bottom = rows - 1;
        tabStops = defaultTabStops(columns);
        return true;
    }

    private Cell[][] resized(Cell[][] source, int firstRow, int newRows, int newColumns) {
        Cell[][] result = blankLines(newRows, newColumns);
        for (int row = 0; row < newRows && firstRow + row < source.length; row++) {
            Cell[] line = source[firstRow + row];
            System.arraycopy(line, 0, result[row], 0, Math.min(line.length, newColumns));
        }
        return result;
    }

    public synchronized int getRowCount() {
        return rows;
    }

    public synchronized int getColumnCount() {
        return columns;
    }

    // ---- what the renderer and the view read ----

    /**
     * The rows shown now: the screen's, or history lines when scrolled back by the row offset.
     */
    public synchronized ScreenBuffer getScreenBuffer() {
        Cell[][] shown = new Cell[rows][];
        int first = history.size() - scrollOffset;
        for (int row = 0; row < rows; row++) {
            int index = first + row;
            Cell[] line = index < history.size() ? history.get(index) : lines[index - history.size()];
            shown[row] = line.clone();
        }
        return new ScreenBuffer(cursorColumn, cursorRow, shown);
    }

    /**
     * The rows shown now.
     */
    public Cell[][] getVisibleCells() {
        return getScreenBuffer().getDisplayData();
    }

    /**
     * Every row: the history's, oldest first, then the screen's.
     */
    public synchronized Cell[][] getCells() {
        Cell[][] all = new Cell[history.size() + rows][];
        for (int index = 0; index < history.size(); index++) {
            all[index] = history.get(index).clone();
        }
        for (int row = 0; row < rows; row++) {
            all[history.size() + row] = lines[row].clone();
        }
        return all;
    }

    /**
     * The first row shown, counted from the top of the history.
     */
    public synchronized int getScrollOffset() {
        return history.size() - scrollOffset;
    }

    /**
     * The scroll offset when the screen's own rows are shown.
     */
    public synchronized int getMaxScrollOffset() {
        return history.size();
    }

    /**
     * Whether copied text keeps the blanks of the cells; lines are copied without their
     * trailing blanks.
     */
    public boolean keepsSpaces() {
        return false;
    }

    /**
     * The text of the history and the screen, one string a line without trailing blanks (the
     * cursor's line up to the cursor), down to the last line written or the cursor.
     */
    public synchronized List<String> getLines() {
        List<String> result = new ArrayList<>();
        for (Cell[] line : history) {
            result.add(text(line));
        }
        int last = cursorRow;
        for (int row = rows - 1; row > last; row--) {
            if (!text(lines[row]).isEmpty()) {
                last = row;
                break;
            }
        }
        for (int row = 0; row <= last; row++) {
            result.add(text(lines[row], row == cursorRow ? cursorColumn : 0));
        }
        return result;
    }

    private static String text(Cell[] line) {
        return text(line, 0);
    }

    /**
     * The line's text without trailing blanks, but at least its first minLength characters (the
     * blanks typed before the cursor stay).
     */
    private static String text(Cell[] line, int minLength) {
        StringBuilder builder = new StringBuilder(line.length);
        for (Cell cell : line) {
            builder.append(Cells.getChar(cell));
        }
        int end = builder.length();
        while (end > minLength && builder.charAt(end - 1) == ' ') {
            end--;
        }
        return builder.substring(0, end);
    }

    public void draw(Canvas canvas, int paddingTop, int paddingLeft) {
        TerminalRenderSettings current = settings;
        if (current == null || renderer.getColorScheme() == null) {
            return;
        }
        renderer.drawAll(canvas, current, paddingTop, paddingLeft);
    }

    /**
     * The view showing this screen.
     */
    public void setListener(TerminalListener listener) {
        this.listener = listener;
    }

    /**
     * Tells the view that the screen changed.
     */
    public void refresh() {
        TerminalListener current = listener;
        if (current != null) {
            current.onBufferChanged();
        }
    }

    public void applySettings(TerminalRenderSettings settings) {
        this.settings = settings;
    }

    public TerminalRenderSettings getRenderSettings() {
        return settings;
    }

    public void setColorScheme(ColorScheme scheme) {
        renderer.setColorScheme(scheme);
    }

    public ColorScheme getColorScheme() {
        return renderer.getColorScheme();
    }

    public synchronized int getCursorRow() {
        return cursorRow;
    }

    public synchronized int getCursorColumn() {
        return cursorColumn;
    }

    /** Rows scrolled back into the history. */
    public synchronized int getRowOffset() {
        return scrollOffset;
    }

    public synchronized boolean isAtBottom() {
        return scrollOffset == 0;
    }

    public synchronized void scrollToBottom() {
        scrollOffset = 0;
    }

    /** Scrolls back into the history. */
    public synchronized void scrollUp(int count) {
        scrollOffset = clamp(scrollOffset + count, 0, history.size());
    }

    public synchronized void scrollDown(int count) {
        scrollOffset = clamp(scrollOffset - count, 0, history.size());
    }

    public synchronized boolean isCursorActive() {
        return cursorActive;
    }

    public synchronized boolean isInverted() {
        return inverted;
    }

    public synchronized boolean isNewLineMode() {
        return newLineMode;
    }

    public synchronized boolean isAppCursorMode() {
        return appCursorMode;
    }

    public synchronized void setApplicationKeypad(boolean applicationKeypad) {
        this.applicationKeypad = applicationKeypad;
    }

    /** -1 when the host asked for no mouse reports. */
    public synchronized int getMouseMode() {
        return mouseMode;
    }

    public synchronized int getMouseProtocol() {
        return mouseProtocol;
    }

    public synchronized String getWindowTitle() {
        return windowTitle;
    }

    public boolean getAttached() {
        return attached;
    }

    public void setAttached(boolean attached) {
        this.attached = attached;
    }

    public boolean isInlineAutoCompleteEnabled() {
        return autoComplete != null;
    }

    public AutoComplete getAutoComplete() {
        return autoComplete;
    }

    /** The command completion drawn after the cursor; null for none. */
    public void setAutoComplete(AutoComplete autoComplete) {
        this.autoComplete = autoComplete;
    }

    /** The cursor's cell: x the column, y the row. */
    public synchronized Point getCursorPosition() {
        return new Point(cursorColumn, cursorRow);
    }

    /** The height of a row in pixels, by the render settings; 0 before there are any. */
    public int getRowHeight() {
        return settings != null ? settings.getCellHeight() : 0;
    }

    public Point getSelectionStart() {
        return selectionStart;
    }

    // ---- helpers ----

    private Cell blank() {
        ScreenElementStyle erased = new ScreenElementStyle();
        erased.setBackColor(style.getBackColor());
        erased.setBackRGB(style.getBackRGB());
        return new Cell(' ', erased);
    }

    private Cell[] blankRow() {
        Cell[] line = new Cell[columns];
        for (int column = 0; column < columns; column++) {
            line[column] = blank();
        }
        return line;
    }

    private static Cell[][] blankLines(int rows, int columns) {
        Cell[][] result = new Cell[rows][columns];
        for (Cell[] line : result) {
            for (int column = 0; column < columns; column++) {
                line[column] = new Cell();
            }
        }
        return result;
    }

    private static boolean[] defaultTabStops(int columns) {
        boolean[] stops = new boolean[columns];
        for (int column = TAB_WIDTH; column < columns; column += TAB_WIDTH) {
            stops[column] = true;
        }
        return stops;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * The modes the parser reads: origin mode ({@link #isOriginMode()}) and the character set ({@link #getCharset()}).
     */
    public static final class Modes {
        private boolean origin;
        private final CharacterSet charset = new CharacterSet();

        public boolean isOriginMode() {
            return origin;
        }

        public CharacterSet getCharset() {
            return charset;
        }
    }

    /**
     * The character set in use: ASCII, or the DEC line-drawing set (ESC ( 0).
     */
    public static final class CharacterSet {
        private boolean graphics;

        public void setGraphics(boolean graphics) {
            this.graphics = graphics;
        }
    }
}
