package terminal;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.util.List;

import app.terminal.ResponseFactory;
import app.terminal.Screen;
import app.terminal2.ColorScheme;
import app.terminal2.TerminalRenderSettings;

/**
 * Display side of a terminal session: decodes what the remote end sent with the session's
 * charset and hands it to the session's screen, which keeps the lines, the cursor and the
 * history up to the history limit, and is shown with the colour scheme and render settings.
 */
public final class TerminalEmulator {
    private final CharsetDecoder decoder;
    /**
     * Bytes of a character whose end has not come yet.
     */
    private ByteBuffer pending = ByteBuffer.allocate(0);
    private final Screen screen;

    TerminalEmulator(Charset charset, int rows, int columns, int historyLimit) {
        decoder = charset.newDecoder()
                .onMalformedInput(CodingErrorAction.REPLACE)
                .onUnmappableCharacter(CodingErrorAction.REPLACE);
        screen = ResponseFactory.create("xterm", columns, rows);
        screen.setHistoryLimit(historyLimit);
    }

    public Screen getScreen() {
        return screen;
    }

    public void setColorScheme(ColorScheme scheme) {
        screen.setColorScheme(scheme);
    }

    public ColorScheme getColorScheme() {
        return screen.getColorScheme();
    }

    public void applySettings(TerminalRenderSettings settings) {
        screen.applySettings(settings);
    }

    public TerminalRenderSettings getRenderSettings() {
        return screen.getRenderSettings();
    }

    void setHistoryLimit(int limit) {
        screen.setHistoryLimit(limit);
    }

    /**
     * Takes output of the remote end; a character split between two calls is decoded once its
     * last byte has come.
     */
    synchronized void append(byte[] data, int offset, int length) {
        ByteBuffer input = ByteBuffer.allocate(pending.remaining() + length);
        input.put(pending).put(data, offset, length).flip();
        CharBuffer output = CharBuffer.allocate(input.remaining() + 1);
        decoder.decode(input, output, false);
        pending = input.slice();
        output.flip();
        if (output.hasRemaining()) {
            screen.write(output.toString());
        }
    }

    /**
     * The text of the history and the screen, a string a line.
     */
    public List<String> getLines() {
        return screen.getLines();
    }
}
