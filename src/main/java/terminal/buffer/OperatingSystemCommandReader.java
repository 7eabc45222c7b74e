package terminal.buffer;

import app.terminal.Screen;

/**
 * Reads an operating system command (ESC ] Ps ; Pt, ended by BEL or by ESC \) one character at a
 * time for the escape sequence parser. Commands 0 and 2 set the window title; the others are
 * read and dropped.
 */
public final class OperatingSystemCommandReader {
    private static final int MAX_LENGTH = 4096;

    private final StringBuilder command = new StringBuilder();

    /**
     * Takes the next character of the command and returns the parser state to go on in: 3 while
     * the command lasts, 0 after BEL, 1 after ESC (the parser then reads the '\' of ESC \).
     */
    public int readChar(char ch, Screen screen) {
        if (ch == '\u0007' || ch == '\u001b') {
            finish(screen);
            return ch == '\u001b' ? 1 : 0;
        }
        if (command.length() < MAX_LENGTH) {
            command.append(ch);
        }
        return 3;
    }

    private void finish(Screen screen) {
        String text = command.toString();
        command.setLength(0);
        int separator = text.indexOf(';');
        if (separator <= 0) {
            return;
        }
        String code = text.substring(0, separator);
        if (code.equals("0") || code.equals("2")) {
            screen.setWindowTitle(text.substring(separator + 1));
        }
    }
}
