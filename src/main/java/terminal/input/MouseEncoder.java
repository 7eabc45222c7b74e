/*
 * Formats mouse reports for a button number and coordinates; encode returns an X10-style string
 * followed by an SGR-style string.
 */
package terminal.input;

import java.util.Arrays;
import java.util.Locale;

public final class MouseEncoder {

    /**
     * The only instance, since the constructor is private.
     */
    public  static final MouseEncoder INSTANCE = new MouseEncoder();

    private MouseEncoder() {
    }

    private String encodeX10(int button, int x, int y) {
        int code = 0;
        int xOffset = x;
        int yOffset = y;
        // %c prints its int argument as a character. For button 0 at x=1, y=1, code 32 and the
        // shifted 33s give ESC [ M, a space and two '!'. Button 2 prints decimals. Buttons outside
        // 0 to 3 keep code 0 and the unshifted coordinates.
        String value = "\u001B[M%c%c%c";

        switch (button) {
            case 0:
            case 1:
                code = 32;
                xOffset += 32;
                yOffset += 32;
                break;
            case 2:
                code = 32;
                value = "\u001B[%d;%d;%dM";
                break;
            case 3:
                code = 0;
                value = "\u001B[<%d;%d;%dM";
        }
        return String.format(Locale.ENGLISH, value,
                Arrays.copyOf(new Object[]{
                        code,
                        xOffset, yOffset
                }, 3));
    }


    private String encodeSgr(int button, int x, int y) {
        int code = 3;
        int xOffset = x;
        int yOffset = y;
        String value = "\u001B[M%c%c%c";

        switch (button) {
            case 0:
            case 1:
                code = 35;
                xOffset += 32;
                yOffset += 32;
                break;
            case 2:
                code = 35;
                value = "\u001B[%d;%d;%dM";
                break;
            case 3:
                code = 0;
                // Unlike encodeX10, button 3 here ends with a lowercase m.
                value = "\u001B[<%d;%d;%dm";
        }
        return String.format(Locale.ENGLISH,
                value, Arrays.copyOf(new Object[]{code, xOffset, yOffset}, 3));
    }


    public String encode(int button, int x, int y) {
        // For button 3 at 5,7 the result is ESC [ < 0 ; 5 ; 7 M followed by ESC [ < 0 ; 5 ; 7 m.
        return this.encodeX10(button, x, y) + encodeSgr(button, x, y);
    }

}
