/*
 * Feeds bytes to a UTF-8 TerminalEmulator and checks the lines it keeps and the replies its screen
 * writes to a TerminalOutput.
 */
package terminal

import org.junit.Assert.assertEquals
import org.junit.Test
import terminal.input.TerminalOutput
import java.nio.charset.StandardCharsets

/** How the host's bytes reach the screen, and the screen's replies back to the host. */
class TerminalEmulatorTest {
    private val emulator = TerminalEmulator(StandardCharsets.UTF_8, 3, 20, 100)

    @Test
    fun characterSplitBetweenTwoReadsIsDecodedWhole() {
        val bytes = "caf\u00e9 \u2500".toByteArray(StandardCharsets.UTF_8)
        // The first four bytes end with half of é's two UTF-8 bytes, held until the next append.
        emulator.append(bytes, 0, 4)
        emulator.append(bytes, 4, bytes.size - 4)
        assertEquals(listOf("caf\u00e9 \u2500"), emulator.lines)
    }

    @Test
    fun statusAndCursorQueriesAreAnswered() {
        val replies = StringBuilder()
        emulator.screen.setTerminalOutput(object : TerminalOutput {
            override fun write(data: ByteArray) { replies.append(String(data)) }
            override fun resize(width: Int, height: Int) {}
        })
        val query = "ab\r\nc\u001b[5n\u001b[6n\u001b[c".toByteArray()
        emulator.append(query, 0, query.size)
        // The cursor is at row 2, column 2 after "ab", a new line and "c".
        assertEquals("\u001b[0n\u001b[2;2R\u001b[?1;2c", replies.toString())
    }
}
