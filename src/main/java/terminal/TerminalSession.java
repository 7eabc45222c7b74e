package terminal;

import com.valmenex.terminal.sessions.common.base.BaseSession;
import com.valmenex.terminal.transport.common.base.TerminalTransport;

import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.List;

import app.config.ConnectionType;
import app.terminal.Screen;
import app.config.OsType;
import app.config.TerminalType;
import app.terminal.TerminalListener;
import listener.TransportStateChangedListener;
import sessions.SessionType;
import terminal.input.KeyEncoder;
import terminal.input.TerminalKey;
import terminal.input.TerminalOutput;

/**
 * An interactive terminal over a terminal transport (SSH shell, Telnet, Mosh, local shell or
 * serial port). The transport's output goes to the session's terminal, typed input goes to the
 * transport, and the transport's events reach the session listener.
 */
public class TerminalSession extends BaseSession {

    private static final int DEFAULT_HISTORY_LIMIT = 1000;

    private final TerminalEmulator mTerminal;
    private final String mLabel;
    private volatile boolean mIsPaused;
    private volatile boolean mIsMetadataProcessed;
    private volatile boolean mIsAutocompleteEnabled;
    private volatile int mFontSize;
    // The command typed on the current line, for autocomplete.
    private final StringBuilder mTypedCommand = new StringBuilder();

    private final TransportStateChangedListener mOnTransportStateChanged = new TransportStateChangedListener() {
        @Override
        public void onConnected() {
            notifyOnConnect();
        }

        @Override
        public void onFail(int category, int code, String message) {
            notifyFailed(category, code, message);
        }

        @Override
        public void onDisconnected() {
            notifyOnDisconnect();
        }

        @Override
        public void onPause() {
            notifyOnPause();
        }

        @Override
        public void onResume() {
            notifyOnResume();
        }

        @Override
        public void onMetadata() {
            notifyOnMetadataUpdate();
        }
    };

    /**
     * The label names the charset the remote output is decoded with; an unknown or empty one
     * falls back to UTF-8. The size (rows, columns and pixels) is the one the factory was given;
     * the remote side gets it through the transport's PTY options.
     */
    public TerminalSession(int rows, int columns, int heightPx, int widthPx, TerminalTransport transport, String label) {
        super(SessionType.Terminal, transport);
        mLabel = label;
        mTerminal = new TerminalEmulator(charsetFor(label), rows, columns, DEFAULT_HISTORY_LIMIT);
        transport.setOnTransportStateChangedListener(mOnTransportStateChanged);
        mTerminal.getScreen().setTerminalOutput(new TerminalOutput() {
            @Override
            public void write(byte[] data) {
                transport.write(data);
            }

            @Override
            public void resize(int width, int height) {
                transport.resize(width, height, transport.getWidth(), transport.getHeight());
            }
        });
        transport.setOutputStream(new OutputStream() {
            @Override
            public void write(int b) {
                mTerminal.append(new byte[]{(byte) b}, 0, 1);
                mTerminal.getScreen().refresh();
            }

            @Override
            public void write(byte[] b, int off, int len) {
                mTerminal.append(b, off, len);
                mTerminal.getScreen().refresh();
            }
        });
    }

    private static Charset charsetFor(String label) {
        try {
            return label == null || label.isEmpty() ? Charset.forName("UTF-8") : Charset.forName(label);
        } catch (RuntimeException e) {
            return Charset.forName("UTF-8");
        }
    }

    public TerminalTransport getTransport() {
        return (TerminalTransport) mTransport;
    }

    public TerminalEmulator getTerminal() {
        return mTerminal;
    }

    /**
     * The screen the session's output is shown on.
     */
    public Screen getScreen() {
        return mTerminal.getScreen();
    }

    public void setHistoryLimit(int historyLimit) {
        mTerminal.setHistoryLimit(historyLimit);
    }

    /**
     * Sends typed input to the remote end.
     */
    public void write(byte[] data) {
        getTransport().write(data);
    }

    public void sendText(String text) {
        write(text.getBytes(charsetFor(mLabel)));
    }

    /**
     * A typed character; with Ctrl it goes as its control character, with Alt after an ESC.
     */
    public void sendCharWithModifiers(char ch, boolean ctrl, boolean alt) {
        char key = ctrl ? KeyEncoder.toControlChar(ch) : ch;
        trackTyped(ctrl || alt ? '\u0000' : key);
        sendText(alt ? "\u001b" + key : String.valueOf(key));
    }

    public void sendChar(char ch) {
        trackTyped(ch);
        sendText(String.valueOf(ch));
    }

    /**
     * A special key: the escape sequence the terminal sends for it; a key without one sends
     * nothing.
     */
    public void sendKey(TerminalKey key) {
        if (key == TerminalKey.Key_BackSpace && mTypedCommand.length() > 0) {
            mTypedCommand.deleteCharAt(mTypedCommand.length() - 1);
        } else {
            clearTypedCommand();
        }
        char[] sequence = KeyEncoder.getSequence(key);
        if (sequence != null) {
            sendText(new String(sequence));
        }
    }

    /**
     * The view that shows this session: it hears of every change of the screen.
     */
    public void attach(TerminalListener listener) {
        mTerminal.getScreen().setListener(listener);
    }

    /**
     * A new size in cells (and pixels): the screen takes it, and the remote side is told when it
     * changed. Returns whether it changed.
     */
    public boolean resize(int rows, int columns, int widthPx, int heightPx) {
        boolean changed = mTerminal.getScreen().resize(rows, columns);
        if (changed) {
            getTransport().resize(columns, rows, widthPx, heightPx);
        }
        return changed;
    }

    public TerminalType getTerminalType() {
        return getTransport().getTerminalSessionType();
    }

    /**
     * The font size (sp) the session is shown with.
     */
    public int getFontSize() {
        return mFontSize;
    }

    public void setFontSize(int fontSize) {
        mFontSize = fontSize;
    }

    public OsType getOSType() {
        return getTransport().getOSType();
    }

    public ConnectionType getTransportType() {
        return getTransport().getTransportType();
    }

    /**
     * The host's shell history, as the transport fetched it; empty when it fetched none.
     */
    @SuppressWarnings("unchecked")
    public List<String> getHistoryCommands() {
        return (List<String>) getTransport().getHistoryCommands();
    }

    /**
     * Set once the metadata of this session (OS type, history) was taken over by the session's
     * owner.
     */
    public void onMetadataProcessed() {
        mIsMetadataProcessed = true;
    }

    /**
     * Whether command autocomplete is offered while typing in this session.
     */
    public void setAutocompleteEnabled(boolean enabled) {
        mIsAutocompleteEnabled = enabled;
    }

    public boolean isAutocompleteEnabled() {
        return mIsAutocompleteEnabled;
    }

    /**
     * A printed character adds to the command being typed; a control character (Enter, Ctrl or
     * Alt keys) ends it.
     */
    private synchronized void trackTyped(char ch) {
        if (ch < ' ' || ch == 127) {
            clearTypedCommand();
            return;
        }
        mTypedCommand.append(ch);
    }

    /** The command typed on the current line so far; empty when none. */
    public synchronized String getTypedCommand() {
        return mTypedCommand.toString();
    }

    public synchronized void clearTypedCommand() {
        mTypedCommand.setLength(0);
    }

    public void setPaused(boolean paused) {
        mIsPaused = paused;
    }

    @Override
    protected void onConnectProcessingFailed(int errorType, int errorCode, String errorMessage) {
        notifyFailed(errorType, errorCode, errorMessage);
    }

    @Override
    protected void onDisconnectProcessingSuccessful() {
    }
}
