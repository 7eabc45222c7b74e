/*
 * Converts Android key input into what a terminal expects. charFromEvent reads a character for a
 * key event from the device's key map after removing modifiers. toControlChar folds a character
 * into its Ctrl code. getSequence returns the escape sequence registered for a TerminalKey when
 * the class loads.
 */
package terminal.input;

import android.view.KeyCharacterMap;
import android.view.KeyEvent;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * Provide translation of key styles from Android to common terminals.
 *
 */
public abstract class KeyEncoder {

    /**
     * Translate the given char to a Control Code (Ctrl + Key combination).
     *
     * @param key the key
     * @return the encoded key
     */
    public static char toControlChar (final char key) {

        char uc = Character.toUpperCase(key);

        // Covers '@' (64) to '_' (95). For 'c', 'C' is 67 and 67 - 64 = 3; '[' (91) gives 27, the
        // Escape code.
        if (uc >= 64 && uc <= 95) {
            return (char) (uc - 64);
        }

        // Keys outside that range are matched as typed: space and '2' give NUL, '7' and '?' give
        // DEL (127), and '~' and '`' give 30.
        switch (key) {
            case ' ':
            case '2':
                return 0;
            case '7':
            case '?':
                return 127;
            case '~':
            case '`':
                return 30;
        }

        // No control code for this key, pass it through unchanged
        return key;

    }

    /**
     * Get the char value for the given event
     *
     * @param keyCode the key code
     * @param event   the key event
     * @return the char
     */
    public static char charFromEvent (final int keyCode, final KeyEvent event) {

        char key;

        // The map is loaded for the event's own device on each call, so each keyboard's layout is
        // used.
        KeyCharacterMap map = KeyCharacterMap.load (event.getDeviceId ());

        int metaState = event.getMetaState ();

        // When left Alt is held, every Alt bit is removed so the map returns the plain character.
        // Right Alt on its own keeps its bits and is passed to the map, which may return an
        // alternate character.
        if ((metaState & KeyEvent.META_ALT_LEFT_ON) != 0) {
            // Left Alt clears all Alt modifiers
            metaState &= (~ (KeyEvent.META_ALT_ON | KeyEvent.META_ALT_LEFT_ON | KeyEvent.META_ALT_RIGHT_ON));
        }
        // clear Ctrl and Meta modifiers
        metaState &= (~ (KeyEvent.META_CTRL_MASK | KeyEvent.META_META_MASK));

        // The full mapped value is tested, so only a key with no mapped char takes the
        // fallback path.
        if (map.get (keyCode, metaState) != 0) {
            // The map is queried a second time with the same arguments, and the int is narrowed to
            // a char that keeps only its low 16 bits.
            key = (char) map.get (keyCode, metaState);
        } else {
            // Fallback for events that carry text instead of a mapped key; a null from
            // getCharacters is treated as an empty string.
            String characters = event.getCharacters ();
            // The bytes are decoded as US-ASCII, so any byte above 127 becomes the replacement
            // character U+FFFD instead of being dropped.
            String keyString = characters == null ? "" : new String (characters.getBytes (), StandardCharsets.US_ASCII);
            if (keyString.length () > 0) {
                // Only the first character is used; any further characters in the text are
                // ignored.
                key = keyString.toCharArray ()[0];
            } else {
                key = 0;
            }

        }

        return key;

    }

    /**
     * Raw map from TerminalKey to char array, created and filled by the static block below, so
     * every entry is fixed once the class has loaded.
     */
    private static HashMap sequences;

    /**
     * Get the sequence of ascii bytes from the TerminalKey
     *
     * @param key the {@link TerminalKey}
     * @return the sequence
     */
    public static char[] getSequence (final TerminalKey key) {
        // Returns the stored array itself, so changing it changes later results. Returns null for
        // keys that were never registered; among the enum's keys these are Key_Return, Key_Ctrl
        // and Key_Alt.
        return (char[]) sequences.get (key);
    }


    private static void registerSequences () {

        // Register all the built in key sequences

        putSequence (TerminalKey.Key_Esc, (char) 27);
        // The plain arrows use ESC [ while the _APP variants below use ESC O, the forms for a
        // terminal's normal and application cursor modes.
        putSequence (TerminalKey.Key_UpArrow, (char) 27, '[', 'A');
        putSequence (TerminalKey.Key_DownArrow, (char) 27, '[', 'B');

        putSequence (TerminalKey.Key_RightArrow, (char) 27, '[', 'C');
        putSequence (TerminalKey.Key_LeftArrow, (char) 27, '[', 'D');
        putSequence (TerminalKey.Key_UpArrow_APP, (char) 27, 'O', 'A');
        putSequence (TerminalKey.Key_DownArrow_APP, (char) 27, 'O', 'B');

        putSequence (TerminalKey.Key_RightArrow_APP, (char) 27, 'O', 'C');
        putSequence (TerminalKey.Key_LeftArrow_APP, (char) 27, 'O', 'D');

        // In the ESC [ 1 ; n form, n carries the modifiers: 5 for Ctrl here, 3 for Alt and 9 for
        // the Mac variants.
        putSequence (TerminalKey.Key_CtrlRightArrow, (char) 27, '[', '1', ';', '5', 'C');
        putSequence (TerminalKey.Key_CtrlLeftArrow, (char) 27, '[', '1', ';', '5', 'D');
        putSequence (TerminalKey.Key_CtrlUpArrow, (char) 27, '[', '1', ';', '5', 'A');
        putSequence (TerminalKey.Key_CtrlDownArrow, (char) 27, '[', '1', ';', '5', 'B');

        putSequence (TerminalKey.Key_CtrlRightArrowMac, (char) 27, '[', '1', ';', '9', 'C');
        putSequence (TerminalKey.Key_CtrlLeftArrowMac, (char) 27, '[', '1', ';', '9', 'D');
        putSequence (TerminalKey.Key_CtrlUpArrowMac, (char) 27, '[', '1', ';', '9', 'A');
        putSequence (TerminalKey.Key_CtrlDownArrowMac, (char) 27, '[', '1', ';', '9', 'B');

        // Alt with left and right sends ESC b and ESC f rather than the ESC [ 1 ; 3 form used for
        // up and down.
        putSequence (TerminalKey.Key_AltRightArrow, (char) 27, 'f');
        putSequence (TerminalKey.Key_AltLeftArrow, (char) 27, 'b');
        putSequence (TerminalKey.Key_AltUpArrow, (char) 27, '[', '1', ';', '3', 'A');
        putSequence (TerminalKey.Key_AltDownArrow, (char) 27, '[', '1', ';', '3', 'B');

        putSequence (TerminalKey.Key_F1, (char) 27, 'O', 'P');
        putSequence (TerminalKey.Key_F2, (char) 27, 'O', 'Q');
        putSequence (TerminalKey.Key_F3, (char) 27, 'O', 'R');
        putSequence (TerminalKey.Key_F4, (char) 27, 'O', 'S');
        // The xterm function-key numbers skip some values, so F5 is 15 but F6 is 17, and F11 is 23
        // rather than 22.
        putSequence (TerminalKey.Key_F5_XTERM, (char) 27, '[', '1', '5', '~');
        putSequence (TerminalKey.Key_F6_XTERM, (char) 27, '[', '1', '7', '~');
        putSequence (TerminalKey.Key_F7_XTERM, (char) 27, '[', '1', '8', '~');
        putSequence (TerminalKey.Key_F8_XTERM, (char) 27, '[', '1', '9', '~');
        putSequence (TerminalKey.Key_F9_XTERM, (char) 27, '[', '2', '0', '~');
        putSequence (TerminalKey.Key_F10_XTERM, (char) 27, '[', '2', '1', '~');
        putSequence (TerminalKey.Key_F11_XTERM, (char) 27, '[', '2', '3', '~');
        putSequence (TerminalKey.Key_F12_XTERM, (char) 27, '[', '2', '4', '~');
        putSequence (TerminalKey.Key_F13_XTERM, (char) 27, '[', '2', '5', '~');
        putSequence (TerminalKey.Key_F14_XTERM, (char) 27, '[', '2', '6', '~');
        putSequence (TerminalKey.Key_F15_XTERM, (char) 27, '[', '2', '8', '~');
        putSequence (TerminalKey.Key_F16_XTERM, (char) 27, '[', '2', '9', '~');
        putSequence (TerminalKey.Key_F17_XTERM, (char) 27, '[', '3', '1', '~');
        putSequence (TerminalKey.Key_F18_XTERM, (char) 27, '[', '3', '2', '~');
        putSequence (TerminalKey.Key_F19_XTERM, (char) 27, '[', '3', '3', '~');
        putSequence (TerminalKey.Key_F20_XTERM, (char) 27, '[', '3', '4', '~');

        putSequence (TerminalKey.Key_F5_VT100, (char) 27, 'O', 't');
        putSequence (TerminalKey.Key_F6_VT100, (char) 27, 'O', 'u');
        putSequence (TerminalKey.Key_F7_VT100, (char) 27, 'O', 'v');
        putSequence (TerminalKey.Key_F8_VT100, (char) 27, 'O', 'l');
        putSequence (TerminalKey.Key_F9_VT100, (char) 27, 'O', 'w');
        putSequence (TerminalKey.Key_F10_VT100, (char) 27, 'O', 'x');


        putSequence (TerminalKey.Key_Page_Up, (char) 27, '[', '5', '~');
        putSequence (TerminalKey.Key_Page_Down, (char) 27, '[', '6', '~');

        putSequence (TerminalKey.Key_Home, (char) 27, '[', 'H');
        putSequence (TerminalKey.Key_End, (char) 27, '[', 'F');

        putSequence (TerminalKey.Key_Home_APP, (char) 27, 'O', 'H');
        putSequence (TerminalKey.Key_End_APP, (char) 27, 'O', 'F');

        putSequence (TerminalKey.Key_Insert, (char) 27, '[', '2', '~');
        putSequence (TerminalKey.Key_Delete, (char) 27, '[', '3', '~');

        // LINUX
        putSequence (TerminalKey.Key_F1_LINUX, (char) 27, '[', '[', 'A');
        putSequence (TerminalKey.Key_F2_LINUX, (char) 27, '[', '[', 'B');
        putSequence (TerminalKey.Key_F3_LINUX, (char) 27, '[', '[', 'C');
        putSequence (TerminalKey.Key_F4_LINUX, (char) 27, '[', '[', 'D');
        putSequence (TerminalKey.Key_F5_LINUX, (char) 27, '[', '[', 'E');

        // Backspace sends DEL (127) rather than 8.
        putSequence (TerminalKey.Key_BackSpace, (char) 127);

    }


    /**
     * Copies the varargs into a new array before storing it; if a key is registered twice, only
     * the later sequence is kept.
     */
    private static void putSequence (TerminalKey key, char... seq) {
        char[] cs = new char[seq.length];
        int pos = 0;
        for (char c : seq) {
            cs[pos++] = c;
        }
        sequences.put (key, cs);
    }


    static {

        // The map must exist before registerSequences runs, because putSequence writes into it.
        sequences = new HashMap ();

        registerSequences ();

    }

}
