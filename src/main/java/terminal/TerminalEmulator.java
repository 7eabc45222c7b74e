package terminal;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import app.terminal2.ColorScheme;
import app.terminal2.TerminalRenderSettings;

/**
 * Display side of a terminal session: the colour scheme and render settings the session is shown
 * with, and the text the remote end sent, decoded with the session's charset and kept line by line
 * up to the history limit.
 */
public final class TerminalEmulator {
    private final Charset charset;
    private final Deque<String> lines = new ArrayDeque<>();
    private final ByteArrayOutputStream pendingLine = new ByteArrayOutputStream();
    private int historyLimit;
    private ColorScheme colorScheme;
    private TerminalRenderSettings renderSettings;

    TerminalEmulator(Charset charset, int historyLimit) {
        this.charset = charset;
        this.historyLimit = historyLimit;
    }

    public synchronized void setColorScheme(ColorScheme scheme) {
        colorScheme = scheme;
    }

    public synchronized ColorScheme getColorScheme() {
        return colorScheme;
    }

    public synchronized void applySettings(TerminalRenderSettings settings) {
        renderSettings = settings;
    }

    public synchronized TerminalRenderSettings getRenderSettings() {
        return renderSettings;
    }

    synchronized void setHistoryLimit(int limit) {
        historyLimit = limit;
        trim();
    }

    /**
     * Takes output of the remote end; a line ends at '\n', and '\r' is dropped.
     */
    synchronized void append(byte[] data, int offset, int length) {
        for (int i = offset; i < offset + length; i++) {
            byte b = data[i];
            if (b == '\n') {
                lines.addLast(new String(pendingLine.toByteArray(), charset));
                pendingLine.reset();
                trim();
            } else if (b != '\r') {
                pendingLine.write(b);
            }
        }
    }

    /**
     * The lines received so far, the unfinished last line included.
     */
    public synchronized List<String> getLines() {
        List<String> result = new ArrayList<>(lines);
        if (pendingLine.size() > 0) {
            result.add(new String(pendingLine.toByteArray(), charset));
        }
        return result;
    }

    private void trim() {
        while (historyLimit > 0 && lines.size() > historyLimit) {
            lines.removeFirst();
        }
    }
}
