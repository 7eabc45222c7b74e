package app.terminal2;

/**
 * A terminal colour scheme: background, selection, cursor, the 16 ANSI colours (0-7 normal, 8-15
 * bright, given in normal/bright pairs) and the default foreground and bold foreground, all as
 * ARGB ints.
 */
public final class ColorScheme {
    private final String name;
    private final int backgroundColor;
    private final int selectionColor;
    private final int cursorColor;
    private final int[] palette = new int[16];
    private final int foregroundColor;
    private final int boldForegroundColor;

    public ColorScheme(String name, int backgroundColor, int selectionColor, int cursorColor,
                       int black, int brightBlack, int red, int brightRed, int green, int brightGreen,
                       int yellow, int brightYellow, int blue, int brightBlue, int magenta,
                       int brightMagenta, int cyan, int brightCyan, int white, int brightWhite,
                       int foregroundColor, int boldForegroundColor) {
        this.name = name;
        this.backgroundColor = backgroundColor;
        this.selectionColor = selectionColor;
        this.cursorColor = cursorColor;
        int[] pairs = {black, brightBlack, red, brightRed, green, brightGreen, yellow, brightYellow,
                blue, brightBlue, magenta, brightMagenta, cyan, brightCyan, white, brightWhite};
        for (int i = 0; i < 8; i++) {
            palette[i] = pairs[i * 2];
            palette[i + 8] = pairs[i * 2 + 1];
        }
        this.foregroundColor = foregroundColor;
        this.boldForegroundColor = boldForegroundColor;
    }

    public String getName() {
        return name;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getSelectionColor() {
        return selectionColor;
    }

    public int getCursorColor() {
        return cursorColor;
    }

    public int getForegroundColor() {
        return foregroundColor;
    }

    public int getBoldForegroundColor() {
        return boldForegroundColor;
    }

    /**
     * ANSI colour 0-15.
     */
    public int getPaletteColor(int index) {
        return palette[index];
    }

    /**
     * The colour of a palette code as text: -1 is the default foreground, 0-15 the ANSI colours
     * (0-7 drawn bright when bold), 16-231 the 6x6x6 colour cube and 232-255 the grey ramp.
     */
    public int getForegroundColor(int code, boolean bold) {
        if (code < 0) {
            return getDefaultForeground(bold);
        }
        return paletteColor(bold && code < 8 ? code + 8 : code);
    }

    /**
     * The colour of a palette code as background: -1 is the scheme's background.
     */
    public int getBackgroundColor(int code) {
        if (code < 0) {
            return getDefaultBackground();
        }
        return paletteColor(code);
    }

    public int getDefaultForeground(boolean bold) {
        return bold ? boldForegroundColor : foregroundColor;
    }

    public int getDefaultBackground() {
        return backgroundColor;
    }

    private int paletteColor(int code) {
        if (code < 16) {
            return palette[code];
        }
        if (code < 232) {
            int index = code - 16;
            int[] levels = {0, 95, 135, 175, 215, 255};
            return 0xff000000 | levels[index / 36] << 16 | levels[index / 6 % 6] << 8 | levels[index % 6];
        }
        int grey = 8 + (code - 232) * 10;
        return 0xff000000 | grey << 16 | grey << 8 | grey;
    }
}
