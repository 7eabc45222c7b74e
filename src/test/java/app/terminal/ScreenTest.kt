/*
 * Feeds escape sequences to a 10-column, 3-row Screen and reads the result back from its buffer.
 * rows() turns each display row into text with trailing blanks dropped, so the tests compare plain
 * strings. The colour test reads the cell codes directly.
 */
package app.terminal

import org.junit.Assert.assertEquals
import org.junit.Test
import terminal.buffer.Cells

/** The VT rules the terminal screen rests on, as the parser drives them from the host's output. */
class ScreenTest {
    /**
     * Ten columns by three rows is small enough that wrapping and scrolling happen after a few
     * characters.
     */
    private val screen = Screen(10, 3, ResponseCodes.VT100_ID_RESPONSE)

    private fun rows(): List<String> =
        screen.screenBuffer.displayData.map { row -> String(CharArray(row.size) { Cells.getChar(row[it]) }).trimEnd() }

    @Test
    fun cursorMovesAndErasing() {
        // Trace: ESC[1;3H goes to row 0, column 2, where X replaces c and ESC[K erases the rest,
        // giving "abX". ESC[2;2H then ESC[1P deletes the i of "line2". On row 2, z goes to column
        // 3; ESC[2D moves back to column 2 and ESC[1@ inserts a blank, shifting z to column 4.
        screen.write("abcdef\r\nline2\u001b[1;3HX\u001b[K\u001b[2;2H\u001b[1P\u001b[3;4Hz\u001b[2D\u001b[1@")
        assertEquals(listOf("abX", "lne2", "    z"), rows())
        screen.write("\u001b[2J")
        assertEquals(listOf("", "", ""), rows())
    }

    @Test
    fun linesLeavingTheTopGoToHistoryAndTheScrollRegionKeepsTheRest() {
        screen.write("1\r\n2\r\n3\r\n4")
        assertEquals(listOf("2", "3", "4"), rows())
        assertEquals(listOf("1", "2", "3", "4"), screen.lines)
        // The scroll region becomes rows 2–3. The line feed on row 3 scrolls only those rows: "3"
        // leaves the view, "2" stays on row 1, and x lands on the new bottom row.
        screen.write("\u001b[2;3r\u001b[3;1H\nx")
        assertEquals(listOf("2", "4", "x"), rows())
        // History still holds one line, so the scroll inside the region did not add "3" to it.
        assertEquals(1, screen.lines.size - 3)
        // Scrolling the view up one line shows history line "1" on top and pushes the bottom row
        // out of view.
        screen.scrollUp(1)
        assertEquals(listOf("1", "2", "4"), rows())
    }

    @Test
    fun longLineWrapsAtTheLastColumn() {
        screen.write("0123456789")
        assertEquals(0, screen.cursorRow)
        screen.write("a")
        assertEquals(listOf("0123456789", "a", ""), rows())
    }

    @Test
    fun sgrColoursAndReset() {
        // Expected cells: R is bold red, code 1. P has 256-colour foreground 200 and true-colour
        // background 1,2,3, stored as opaque ARGB 0xff010203. N follows the reset, with default
        // foreground -1 and no custom background. B is bright blue (94), which maps to code 12.
        screen.write("\u001b[1;31mR\u001b[38;5;200;48;2;1;2;3mP\u001b[0mN\u001b[94mB")
        val row = screen.screenBuffer.displayData[0]
        assertEquals(1, Cells.getForegroundCode(row[0]))
        assertEquals(true, Cells.isBold(row[0]))
        assertEquals(200, Cells.getForegroundCode(row[1]))
        assertEquals(0xff010203.toInt(), Cells.getCustomBackground(row[1]))
        assertEquals(-1, Cells.getForegroundCode(row[2]))
        assertEquals(null, Cells.getCustomBackground(row[2]))
        assertEquals(12, Cells.getForegroundCode(row[3]))
    }
}
