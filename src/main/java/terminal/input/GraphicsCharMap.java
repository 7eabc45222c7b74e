package terminal.input;

public abstract class GraphicsCharMap {

    /**
     * Covers only 7-bit codes; the table index is the incoming char.
     */
    private static final char[] GRAPHIC = new char[128];

    static {

        // Initialise an identity mapping
        for (char i = 0; i < GRAPHIC.length; i++) {
            // Every char not overridden below maps to itself.
            GRAPHIC[i] = i;
        }

        // DEC special graphics character set
        GRAPHIC['_'] = ' ';
        GRAPHIC['b'] = '\u2409';  // HT
        GRAPHIC['c'] = '\u240c';  // FF
        GRAPHIC['d'] = '\u240d';   // CR
        GRAPHIC['e'] = '\u240a';   // LF
        // This entry is replaced further down, so 'h' finally maps to '#'.
        GRAPHIC['h'] = '\u2424';   // NL
        GRAPHIC['i'] = '\u240b';   // VT
        GRAPHIC['}'] = '\u00a3';  // UK pound sign
        GRAPHIC['f'] = '\u00b0';  // Degree symbol
        GRAPHIC['`'] = '\u2b25';  // Diamond
        GRAPHIC['~'] = '\u2022';  // Bullet point
        GRAPHIC['y'] = '\u2264';  // Less than or equal
        GRAPHIC['|'] = '\u2260';  // Not equal
        GRAPHIC['z'] = '\u2265';  // Greater than or equal
        GRAPHIC['g'] = '\u00b1';  // Plus / minus
        GRAPHIC['{'] = '\u03c0';  // Greek lower-case pi
        GRAPHIC['.'] = '\u25bc';  // Downward triangle
        GRAPHIC[','] = '\u25c0';  // Left triangle
        GRAPHIC['+'] = '\u25b6';  // Right triangle
        GRAPHIC['-'] = '\u25b2';  // Upward triangle
        GRAPHIC['h'] = '\u0023';  // Board of squares (use # instead)
        GRAPHIC['a'] = '\u2592';  // Checker board
        GRAPHIC['0'] = '\u2588';  // Solid block
        GRAPHIC['q'] = '\u2500';  // Horizontal line
        GRAPHIC['x'] = '\u2502';   // Vertical line
        GRAPHIC['m'] = '\u2514';  // Lower-left corner
        GRAPHIC['j'] = '\u2518';   // Lower-right corner
        GRAPHIC['l'] = '\u250c';   // Upper-left corner
        GRAPHIC['k'] = '\u2510';  // Upper-right corner
        GRAPHIC['w'] = '\u252c';  // Top tick
        GRAPHIC['u'] = '\u2524';   // Right tick
        GRAPHIC['t'] = '\u251c';   // Left tick
        GRAPHIC['v'] = '\u2534';  // Bottom tick
        GRAPHIC['n'] = '\u253c';   // Large plus or cross-over
        GRAPHIC['o'] = '\u23ba';   // Scan line 1
        GRAPHIC['p'] = '\u23bb';   // Scan line 3
        GRAPHIC['r'] = '\u23bc';   // Scan line 7
        GRAPHIC['s'] = '\u23bd';   // Scan line 9

    }

    /**
     * Get the Unicode graphics equivalent for the given key.
     *
     * @param key the key
     * @return the graphics key
     */
    public static char translate(char key) {

        // Chars of 128 and above come back as a space, never unchanged.
        if (key < 128) {
            return GRAPHIC[key];
        }

        return ' ';

    }

}
