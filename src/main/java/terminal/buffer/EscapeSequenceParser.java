/*
 * Turns a stream of characters into calls on Screen, using a state machine that reads one
 * character at a time. write locks the Screen and passes each character to processChar. In
 * plain-text state, processChar hands characters to Screen.handleChar. After ESC it moves through
 * the states listed on the state field, collects decimal parameters into params, and calls one
 * Screen method when a final character arrives. OSC text goes to OperatingSystemCommandReader,
 * which picks the next state. state, params and paramIndex persist between write calls, so a
 * sequence split across two calls continues where it stopped.
 */
package terminal.buffer;

import app.terminal.Screen;

/**
 * Parse state lives in instance fields, so characters from one stream must pass through the same
 * instance, in order, for a sequence to be recognised.
 */
public class EscapeSequenceParser {
    private final Screen screen;
    /**
     * One reader is kept for the parser's whole life, so whatever it tracks carries over from one
     * OSC character to the next.
     */
    private final OperatingSystemCommandReader operatingSystemCommandReader;
    // 0 = plain text, 1 = after ESC, 2 = after ESC [, 3 = after ESC ], 4/5 = after ESC ( or ESC ), 6 = after ESC #, 7 = after ESC [ ?
    private int state;
    /**
     * Index of the parameter slot now receiving digits; the ';' branches clamp it so it never goes
     * past params.length - 1.
     */
    private int paramIndex;
    /**
     * Parameter slots for the sequence being parsed. An omitted parameter reads as 0, so handlers
     * treat 0 as "use the default". Slots above paramIndex stay 0, which resetState relies on.
     */
    private int[] params;

    /**
     * Starts in plain-text state with all 30 parameter slots at 0.
     */
    public EscapeSequenceParser(Screen screen) {
        this.screen = screen;
        this.state = 0;
        this.paramIndex = 0;
        this.params = new int[30];
        this.operatingSystemCommandReader = new OperatingSystemCommandReader();
    }

    /**
     * Each branch does one of three things with ch: consumes it and keeps the state, moves to
     * another state, or completes a sequence and usually calls resetState.
     */
    private void processChar(char ch) {
        switch (this.state) {
            case 0:
                if (ch == '\u001b') {
                    this.state = 1;
                } else {
                    this.screen.handleChar(ch);
                }
                break;
            case 1:
                // A second ESC right after ESC keeps state 1, so the sequence starts over from the
                // newer ESC.
                if (ch != '\u001b') {
                    switch (ch) {
                        case '#':
                            this.state = 6;
                            return;
                        case '(':
                            this.state = 4;
                            return;
                        case ')':
                            this.state = 5;
                            return;
                        case '6':
                            // ESC 6 does nothing on screen; it only drops back to text and clears
                            // parameters.
                            this.state = 0;
                            this.resetState();
                            return;
                        case '7':
                            this.screen.saveCursor();
                            this.state = 0;
                            return;
                        case '8':
                            this.screen.restoreCursor();
                            this.state = 0;
                            return;
                        case ':':
                        case ';':
                        case '<':
                        case '=':
                        case '>':
                        case '@':
                        case 'A':
                        case 'B':
                        case 'C':
                        case 'F':
                        case 'G':
                        case 'I':
                        case 'J':
                        case 'K':
                        case 'L':
                        case 'N':
                        case 'O':
                        case 'P':
                        case 'Q':
                        case 'R':
                        case 'S':
                        case 'T':
                        case 'U':
                        case 'X':
                        case 'Y':
                        case 'Z':
                        case 'a':
                        case 'b':
                        case 'c':
                        case 'd':
                        case 'e':
                        case 'f':
                        case 'g':
                        case 'h':
                        case 'i':
                        case 'j':
                        case 'k':
                        case 'l':
                        case 'm':
                        case 'n':
                        case 'o':
                        case 'p':
                        case 'q':
                        case 'r':
                        case 's':
                        case 't':
                        case 'u':
                        case 'v':
                        case 'w':
                        case 'x':
                        case 'y':
                        case 'z':
                        case '{':
                        case '|':
                        case '}':
                        case '~':
                            // These two-character sequences end here with no screen action;
                            // parameters are not cleared, but none are collected after a bare ESC.
                            this.state = 0;
                            break;
                        // ESC ? jumps straight to the private-parameter state, the same state as
                        // ESC [ ?.
                        case '?':
                            this.state = 7;
                            break;
                        case 'D':
                            // ESC D calls index(false) and ESC M calls index(true); the flag is
                            // the only difference between the two.
                            this.screen.index(false);
                            this.state = 0;
                            this.resetState();
                            break;
                        case 'E':
                            this.screen.nextLine();
                            this.state = 0;
                            this.resetState();
                            break;
                        case 'H':
                            this.screen.setTabStop();
                            this.state = 0;
                            break;
                        case 'M':
                            this.screen.index(true);
                            this.state = 0;
                            this.resetState();
                            break;
                        case 'V':
                            // ESC V turns the guarded area on and ESC W turns it off.
                            this.screen.setGuardedArea(true);
                            this.state = 0;
                            break;
                        case 'W':
                            this.screen.setGuardedArea(false);
                            this.state = 0;
                            break;
                        case '[':
                            this.state = 2;
                            break;
                        case '\\':
                            this.state = 0;
                            this.resetState();
                            break;
                        case ']':
                            this.state = 3;
                            break;
                        // Any character not listed also returns to plain text and is dropped
                        // rather than drawn.
                        default:
                            this.state = 0;
                    }
                } else {
                    this.state = 1;
                }
                break;
            // CSI state: digits build the current parameter, ';' starts the next one, and a final
            // character runs its action and resets.
            case 2:
                switch (ch) {
                    case ' ':
                        // A space intermediate with a parameter above 6 abandons the sequence.
                        // Otherwise parsing continues. For example, ESC [ 2 SP q keeps 2, and 'q'
                        // then ends the sequence through the reset-only list.
                        if (this.params[this.paramIndex] > 6) {
                            this.resetState();
                        }
                        return;
                    case ';':
                        // For ESC [ 5 ; 10 H, slot 0 gets 5, then ';' moves to slot 1 and zeroes
                        // it, and the digits give slot 1 the value 10.
                        ++this.paramIndex;
                        if (this.paramIndex < this.params.length) {
                            this.params[this.paramIndex] = 0;
                        } else {
                            // Past the last slot the index stays at 29, so digits of any further
                            // parameters keep appending to that slot's value.
                            this.paramIndex = this.params.length - 1;
                        }
                        return;
                    case '?':
                        this.state = 7;
                        return;
                    case '@':
                        // A count of 0 or an omitted count means 1; the same rule is used by the
                        // other count-taking finals below.
                        this.screen.insertBlanks(this.params[0] != 0 ? this.params[0] : 1);
                        this.resetState();
                        return;
                    case 'A':
                        int upCount = this.params[0] == 0 ? 1 : this.params[0];
                        // For cursor row 10 and ESC [ 3 A, moveCursor gets row 7 with the column
                        // unchanged; the third argument is 1 for all the relative moves here.
                        this.screen.moveCursor(this.screen.getCursorColumn(), this.screen.getCursorRow() - upCount, 1);
                        this.resetState();
                        return;
                    case 'B':
                        int downCount = this.params[0] == 0 ? 1 : this.params[0];
                        this.screen.moveCursor(this.screen.getCursorColumn(), this.screen.getCursorRow() + downCount, 1);
                        this.resetState();
                        return;
                    case 'C':
                        int forwardCount = this.params[0] == 0 ? 1 : this.params[0];
                        this.screen.moveCursor(this.screen.getCursorColumn() + forwardCount, this.screen.getCursorRow(), 1);
                        this.resetState();
                        return;
                    case 'D':
                        int backCount = this.params[0] == 0 ? 1 : this.params[0];
                        this.screen.moveCursor(this.screen.getCursorColumn() - backCount, this.screen.getCursorRow(), 1);
                        this.resetState();
                        return;
                    case 'E':
                        int nextLineCount = this.params[0] == 0 ? 1 : this.params[0];
                        // E and F also move the column to 0, so ESC [ 2 E from row 4 gives column
                        // 0, row 6.
                        this.screen.moveCursor(0, this.screen.getCursorRow() + nextLineCount, 1);
                        this.resetState();
                        return;
                    case 'F':
                        int previousLineCount = this.params[0] == 0 ? 1 : this.params[0];
                        this.screen.moveCursor(0, this.screen.getCursorRow() - previousLineCount, 1);
                        this.resetState();
                        return;
                    case 'G':
                        // The column is 1-based in the sequence: ESC [ 5 G gives column 4, and an
                        // omitted value gives column 0.
                        this.screen.moveCursor((this.params[0] == 0 ? 1 : this.params[0]) - 1, this.screen.getCursorRow(), 1);
                        this.resetState();
                        return;
                    case 'H':
                        // Row and column count from 1. When isOriginMode() is true, the row is offset by
                        // getScrollTop() and mode 2 is passed instead of 0. An omitted parameter stays
                        // 0, so it becomes -1 here.
                        this.screen.moveCursor(this.params[1] - 1, (this.screen.getModes().isOriginMode() ? this.screen.getScrollTop() : 0) + this.params[0] - 1, this.screen.getModes().isOriginMode() ? 2 : 0);
                        this.resetState();
                        return;
                    case 'I':
                        this.screen.tabForward(this.params[0] != 0 ? this.params[0] : 1);
                        this.resetState();
                        return;
                    case 'J':
                        // J and K pass the raw parameter, 0 when omitted, and Screen decides the
                        // extent of the erase from it.
                        this.screen.eraseInDisplay(this.params[0]);
                        this.resetState();
                        return;
                    case 'K':
                        this.screen.eraseInLine(this.params[0]);
                        this.resetState();
                        return;
                    case 'L':
                        this.screen.insertLines(this.params[0] != 0 ? this.params[0] : 1);
                        this.resetState();
                        return;
                    case 'M':
                        this.screen.deleteLines(this.params[0] != 0 ? this.params[0] : 1);
                        this.resetState();
                        return;
                    case 'P':
                        this.screen.deleteCharacters(this.params[0] != 0 ? this.params[0] : 1);
                        this.resetState();
                        return;
                    case 'S':
                        this.screen.scrollUpInRegion(this.params[0] != 0 ? this.params[0] : 1);
                        this.resetState();
                        return;
                    case 'T':
                        this.screen.scrollDownInRegion(this.params[0] != 0 ? this.params[0] : 1);
                        this.resetState();
                        return;
                    case 'X':
                        this.screen.eraseCharacters(this.params[0] != 0 ? this.params[0] : 1);
                        this.resetState();
                        return;
                    case 'Z':
                        this.screen.tabBackward(this.params[0] != 0 ? this.params[0] : 1);
                        this.resetState();
                        return;
                    case '`':
                        // Same 1-based conversion as G: ESC [ ` gives column 0 and ESC [ 8 ` gives
                        // column 7.
                        this.screen.moveToColumn((this.params[0] == 0 ? 1 : this.params[0]) - 1);
                        this.resetState();
                        return;
                    case 'a':
                    case 'i':
                        this.resetState();
                        return;
                    case 'b':
                        // Unlike @ or L, the count is passed unchanged, so an omitted count
                        // arrives as 0.
                        this.screen.repeatLastChar(this.params[0]);
                        this.resetState();
                        return;
                    case 'c':
                        this.screen.sendDeviceAttributes(this.screen.getIdResponse());
                        this.resetState();
                        return;
                    case 'd':
                        // d and e pass the parameter unchanged, 0 when omitted.
                        this.screen.moveToRow(this.params[0]);
                        this.resetState();
                        return;
                    case 'e':
                        this.screen.moveRowsDown(this.params[0]);
                        this.resetState();
                        return;
                    case 'f':
                        // Same computation as H, including the origin-mode offset.
                        this.screen.moveCursor(this.params[1] - 1, (this.screen.getModes().isOriginMode() ? this.screen.getScrollTop() : 0) + this.params[0] - 1, this.screen.getModes().isOriginMode() ? 2 : 0);
                        this.resetState();
                        return;
                    case 'g':
                        this.screen.clearTabStop(this.params[0]);
                        this.resetState();
                        return;
                    case 'h':
                        this.screen.setMode(this.params[0], true);
                        this.resetState();
                        return;
                    case 'l':
                        this.screen.setMode(this.params[0], false);
                        this.resetState();
                        return;
                    case 'm':
                        // Passes the whole array plus the index of the last filled slot. ESC [ 1 ;
                        // 31 m gives paramIndex 1, so slots 0 and 1 are meaningful; ESC [ m gives
                        // paramIndex 0 with slot 0 holding 0.
                        this.screen.setCharacterAttributes(this.params, this.paramIndex);
                        this.resetState();
                        return;
                    case 'n':
                        this.screen.reportDeviceStatus(this.params[0], false);
                        this.resetState();
                        return;
                    case 'r':
                        // Top and bottom are converted from 1-based: ESC [ 5 ; 20 r gives 4 and
                        // 19, and omitted values give -1.
                        this.screen.setScrollRegion(this.params[0] - 1, this.params[1] - 1);
                        this.resetState();
                        return;
                    default:
                        // These finals end the sequence with no screen action.
                        switch (ch) {
                            case 'p':
                            case 'q':
                            case 's':
                            case 't':
                            case 'u':
                            case 'v':
                            case 'w':
                            case 'x':
                            case 'y':
                            case 'z':
                            case '{':
                            case '|':
                            case '}':
                            case '~':
                                this.resetState();
                                return;
                            default:
                                if (ch >= '0' && ch <= '9') {
                                    // Subtracting 48 gives the digit's value, so "12" makes the
                                    // slot 1 and then 12. A very long digit run wraps around in
                                    // int arithmetic.
                                    this.params[this.paramIndex] = this.params[this.paramIndex] * 10 + ch - 48;
                                    return;
                                } else {
                                    // Any other byte goes to ignoreChar and does not reset the state, so
                                    // parsing of the sequence continues after it.
                                    this.screen.ignoreChar(ch);
                                    return;
                                }
                        }
                }
            // In OSC mode the command reader consumes each character and returns the parser
            // state to use next.
            case 3:
                int nextState = this.operatingSystemCommandReader.readChar(ch, this.screen);
                this.state = nextState;
                return;
            // Both G0 and G1 designations go to the same setGraphics switch. '0' turns it on; 'A' and
            // 'B' turn it off.
            case 4:
            case 5:
                switch (ch) {
                    case '0':
                        this.screen.getModes().getCharset().setGraphics(true);
                        this.state = 0;
                        return;
                    case 'A':
                    case 'B':
                        this.screen.getModes().getCharset().setGraphics(false);
                        this.state = 0;
                        return;
                    default:
                        // Any other designator is passed to ignoreChar and parsing returns to
                        // text.
                        this.screen.ignoreChar(ch);
                        this.state = 0;
                        return;
                }
            // ESC #: only '8' acts, running the alignment test. '3' to '6' return to text
            // silently, while '1' and any other character also go to ignoreChar.
            case 6:
                switch (ch) {
                    case '1':
                    default:
                        this.screen.ignoreChar(ch);
                        this.state = 0;
                        break;
                    case '3':
                        this.state = 0;
                        break;
                    case '4':
                        this.state = 0;
                        break;
                    case '5':
                        this.state = 0;
                        break;
                    case '6':
                        this.state = 0;
                        break;
                    case '8':
                        this.screen.screenAlignmentTest();
                        this.state = 0;
                }
                break;
            // Private CSI state, entered from ESC [ ? or ESC ?. Parameters are collected the same
            // way as in state 2.
            case 7:
                switch (ch) {
                    case ';':
                        ++this.paramIndex;
                        if (this.paramIndex < this.params.length) {
                            this.params[this.paramIndex] = 0;
                        } else {
                            this.paramIndex = this.params.length - 1;
                        }
                        return;
                    case 'J':
                        // J, K, i, r and s end a private sequence without any screen action.
                        this.resetState();
                        return;
                    case 'K':
                        this.resetState();
                        return;
                    case 'h':
                        // Loops over all 30 slots, not just up to paramIndex. Unused slots hold 0,
                        // so setPrivateMode is also called with mode 0 for each of them.
                        int[] enabledModes = this.params;
                        int enabledCount = enabledModes.length;
                        int enabledIndex = 0;

                        while (enabledIndex < enabledCount) {
                            int enabledMode = enabledModes[enabledIndex];
                            this.screen.setPrivateMode(enabledMode, true);
                            ++enabledIndex;
                        }

                        this.resetState();
                        return;
                    case 'i':
                        this.resetState();
                        return;
                    case 'l':
                        // Same full-array pass as 'h', with false, so each of the 30 slots, zero
                        // slots included, reaches setPrivateMode.
                        int[] disabledModes = this.params;
                        int disabledCount = disabledModes.length;

                        for(int disabledIndex = 0; disabledIndex < disabledCount; ++disabledIndex) {
                            int disabledMode = disabledModes[disabledIndex];
                            this.screen.setPrivateMode(disabledMode, false);
                        }

                        this.resetState();
                        return;
                    case 'n':
                        // Private 'n' makes the same report call, with the same false flag, as
                        // plain CSI n.
                        this.screen.reportDeviceStatus(this.params[0], false);
                        this.resetState();
                        return;
                    case 'r':
                        this.resetState();
                        return;
                    case 's':
                        this.resetState();
                        return;
                    default:
                        // Digits accumulate exactly as in state 2; anything unlisted goes to
                        // ignoreChar and the sequence stays open.
                        if (ch >= '0' && ch <= '9') {
                            this.params[this.paramIndex] = this.params[this.paramIndex] * 10 + ch - 48;
                            return;
                        } else {
                            this.screen.ignoreChar(ch);
                            return;
                        }
                }
        }

    }

    /**
     * Clears only slots 0 through paramIndex, because the slots above it are already 0. After ESC
     * [ 1 ; 2 m, slots 0 and 1 are zeroed and the index goes back to 0.
     */
    private void resetState() {
        this.state = 0;

        for(int index = 0; index <= this.paramIndex; ++index) {
            this.params[index] = 0;
        }

        this.paramIndex = 0;
    }

    /**
     * The lock on screen keeps one chunk's parsing and screen updates from interleaving with other
     * code that locks the same Screen. A null data throws NullPointerException from toCharArray.
     */
    public void write(String data) {
        synchronized (this.screen) {
            char[] charArray = data.toCharArray();
            // data.length() equals the array length, so every character is fed once, in order.
            for (int i = 0; i < data.length(); ++i) {
                processChar(charArray[i]);
            }
        }

    }
}
