/*
 * Finds the web or ftp addresses on one visible terminal row that pass through a given column. It
 * joins the row's cells into one string, runs a regex over that string, and compares the column
 * with each match's offsets.
 */
package utils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import terminal.TerminalSession;
import terminal.buffer.Cell;
import terminal.buffer.Cells;

/**
 * Finds the links (web addresses) written on the terminal's screen.
 */
public class TextSelectionFinder {
    /**
     * A match runs on until whitespace, an angle bracket or a quote, so trailing punctuation such
     * as a full stop stays part of the link.
     */
    private static final Pattern LINK = Pattern.compile("(?:https?|ftp)://[^\\s<>\"']+|www\\.[^\\s<>\"']+");

    private final TerminalSession session;

    public TextSelectionFinder(TerminalSession session) {
        this.session = session;
    }

    /**
     * The links on a shown row (counted from 1) that cover the column (counted from 0).
     */
    public ArrayList<String> findLinks(int column, int line) {
        ArrayList<String> links = new ArrayList<>();
        Cell[][] rows = session.getScreen().getVisibleCells();
        // A row outside the screen yields an empty list.
        if (line < 1 || line > rows.length) {
            return links;
        }
        Cell[] row = rows[line - 1];
        StringBuilder text = new StringBuilder(row.length);
        for (Cell cell : row) {
            text.append(Cells.charOf(cell));
        }
        Matcher matcher = LINK.matcher(text);
        while (matcher.find()) {
            if (column >= matcher.start() && column < matcher.end()) {
                links.add(matcher.group());
            }
        }
        return links;
    }
}
