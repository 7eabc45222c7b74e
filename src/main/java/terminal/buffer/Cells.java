package terminal.buffer;

/**
 * Reads the character and attributes of a screen cell as the renderer needs them. Colour codes
 * are palette indexes 0-255, or -1 for the scheme's default colour.
 */
public final class Cells {

    /** A cell nothing was written to. */
    public static final Cell EMPTY = new Cell();
    /** A blank with the default attributes. */
    public static final Cell SPACE = new Cell(' ', new ScreenElementStyle());

    private Cells() {
    }

    /** The cell's character; a missing cell reads as a blank. */
    public static char charOf(Cell cell) {
        return cell == null ? ' ' : cell.character;
    }

    public static char getChar(Cell cell) {
        return cell.character;
    }

    public static boolean isBold(Cell cell) {
        return cell.style.isBoldMode();
    }

    public static boolean isInverse(Cell cell) {
        return cell.style.isInverseMode();
    }

    public static boolean isUnderline(Cell cell) {
        return cell.style.isUnderlineMode();
    }

    public static int getForegroundCode(Cell cell) {
        Byte color = cell.style.getTextColor();
        return color == null ? -1 : color & 0xff;
    }

    public static int getBackgroundCode(Cell cell) {
        Byte color = cell.style.getBackColor();
        return color == null ? -1 : color & 0xff;
    }

    /**
     * A direct RGB colour (SGR 38;2), or null when the cell uses a palette or default colour.
     */
    public static Integer getCustomForeground(Cell cell) {
        return cell.style.getFontRGB();
    }

    public static Integer getCustomBackground(Cell cell) {
        return cell.style.getBackRGB();
    }

    /**
     * Columns the character takes: 2 for East Asian wide and full-width characters, 1 otherwise.
     */
    public static int charWidth(char c) {
        if ((c >= 0x1100 && c <= 0x115f) || (c >= 0x2e80 && c <= 0xa4cf && c != 0x303f)
                || (c >= 0xac00 && c <= 0xd7a3) || (c >= 0xf900 && c <= 0xfaff)
                || (c >= 0xfe30 && c <= 0xfe4f) || (c >= 0xff00 && c <= 0xff60)
                || (c >= 0xffe0 && c <= 0xffe6)) {
            return 2;
        }
        return 1;
    }
}
