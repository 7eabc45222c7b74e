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
}
