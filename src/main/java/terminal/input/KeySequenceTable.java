/*
 * Resolves a terminal type name and a slot index to a TerminalKey. Each name maps to one static
 * array, and a slot holds the same logical key in each array. So index 13 gives Key_F5_VT100 for
 * "vt100", Key_F5_XTERM for "xterm" and Key_F5_LINUX for "linux". The tables are registered once
 * when the class loads. getKey returns null when the name is unknown or the index falls outside
 * the table.
 */
package terminal.input;

import java.util.HashMap;

public abstract class KeySequenceTable {

    /**
     * 21 slots. Slots 0 to 8 hold Ctrl, Alt, Return, BackSpace, the four arrows and Esc; 9 to 12
     * hold F1 to F4; 13 to 18 hold F5 to F10. Slots 19 and 20 repeat Key_F10_VT100.
     */
    private static final TerminalKey[] vt100Keys = {

            TerminalKey.Key_Ctrl,
            TerminalKey.Key_Alt,
            TerminalKey.Key_Return,
            TerminalKey.Key_BackSpace,
            TerminalKey.Key_UpArrow,
            TerminalKey.Key_DownArrow,
            TerminalKey.Key_RightArrow,
            TerminalKey.Key_LeftArrow,
            TerminalKey.Key_Esc,
            TerminalKey.Key_F1,
            TerminalKey.Key_F2,
            TerminalKey.Key_F3,
            TerminalKey.Key_F4,
            TerminalKey.Key_F5_VT100,
            TerminalKey.Key_F6_VT100,
            TerminalKey.Key_F7_VT100,
            TerminalKey.Key_F8_VT100,
            TerminalKey.Key_F9_VT100,
            TerminalKey.Key_F10_VT100,
            TerminalKey.Key_F10_VT100,
            TerminalKey.Key_F10_VT100

    };

    /**
     * 29 slots; after the same first thirteen, slots 13 to 28 hold F5 to F20.
     */
    private static final TerminalKey[] xtermKeys = {

            TerminalKey.Key_Ctrl,
            TerminalKey.Key_Alt,
            TerminalKey.Key_Return,
            TerminalKey.Key_BackSpace,
            TerminalKey.Key_UpArrow,
            TerminalKey.Key_DownArrow,
            TerminalKey.Key_RightArrow,
            TerminalKey.Key_LeftArrow,
            TerminalKey.Key_Esc,
            TerminalKey.Key_F1,
            TerminalKey.Key_F2,
            TerminalKey.Key_F3,
            TerminalKey.Key_F4,
            TerminalKey.Key_F5_XTERM,
            TerminalKey.Key_F6_XTERM,
            TerminalKey.Key_F7_XTERM,
            TerminalKey.Key_F8_XTERM,
            TerminalKey.Key_F9_XTERM,
            TerminalKey.Key_F10_XTERM,
            TerminalKey.Key_F11_XTERM,
            TerminalKey.Key_F12_XTERM,
            TerminalKey.Key_F13_XTERM,
            TerminalKey.Key_F14_XTERM,
            TerminalKey.Key_F15_XTERM,
            TerminalKey.Key_F16_XTERM,
            TerminalKey.Key_F17_XTERM,
            TerminalKey.Key_F18_XTERM,
            TerminalKey.Key_F19_XTERM,
            TerminalKey.Key_F20_XTERM


    };

    /**
     * Slots 9 to 13 use the LINUX F1 to F5 keys, while slots 14 onward reuse the xterm keys from
     * F6 to F20.
     */
    private static final TerminalKey[] linuxKeys = {

            TerminalKey.Key_Ctrl,
            TerminalKey.Key_Alt,
            TerminalKey.Key_Return,
            TerminalKey.Key_BackSpace,
            TerminalKey.Key_UpArrow,
            TerminalKey.Key_DownArrow,
            TerminalKey.Key_RightArrow,
            TerminalKey.Key_LeftArrow,
            TerminalKey.Key_Esc,
            TerminalKey.Key_F1_LINUX,
            TerminalKey.Key_F2_LINUX,
            TerminalKey.Key_F3_LINUX,
            TerminalKey.Key_F4_LINUX,
            TerminalKey.Key_F5_LINUX,
            TerminalKey.Key_F6_XTERM,
            TerminalKey.Key_F7_XTERM,
            TerminalKey.Key_F8_XTERM,
            TerminalKey.Key_F9_XTERM,
            TerminalKey.Key_F10_XTERM,
            TerminalKey.Key_F11_XTERM,
            TerminalKey.Key_F12_XTERM,
            TerminalKey.Key_F13_XTERM,
            TerminalKey.Key_F14_XTERM,
            TerminalKey.Key_F15_XTERM,
            TerminalKey.Key_F16_XTERM,
            TerminalKey.Key_F17_XTERM,
            TerminalKey.Key_F18_XTERM,
            TerminalKey.Key_F19_XTERM,
            TerminalKey.Key_F20_XTERM


    };

    /**
     * Raw map from exact, case-sensitive terminal names to key arrays.
     */
    private static final HashMap tablesByName = new HashMap();

    /**
     * Get the {@link TerminalKey} from the key position and control sequence
     * name.
     *
     * @param keyPosition  the position in the table of the key
     * @param sequenceName the name of the control sequence
     * @return the {@link TerminalKey} or null
     */
    public static TerminalKey getKey(int keyPosition, String sequenceName) {

        // A negative index or an unknown name returns null. getKey(25, "vt100") also returns null
        // because that table has 21 slots, while getKey(28, "xterm") returns Key_F20_XTERM.
        if (tablesByName.containsKey(sequenceName) && keyPosition >= 0) {
            TerminalKey[] table = (TerminalKey[]) tablesByName.get(sequenceName);
            if (keyPosition < table.length) {
                return table[keyPosition];
            }
        }

        return null;

    }

    /**
     * Setup global sequence table.
     */
    private static void registerTables() {
        tablesByName.put("vt100", vt100Keys);
        tablesByName.put("xterm", xtermKeys);
        // Shares the xterm array, so both names always resolve to the same keys.
        tablesByName.put("xterm-256color", xtermKeys);
        tablesByName.put("linux", linuxKeys);
    }

    static {

        registerTables();

    }

}
