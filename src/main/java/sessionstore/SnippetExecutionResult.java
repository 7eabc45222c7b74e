package sessionstore;

public class SnippetExecutionResult {
    /**
     * Both positions stay -1 until a setter is called.
     */
    private int lastPosition = -1;
    private int position = -1;
    /**
     * Exit code of the shell the snippet ran in; -1 (still running) until the shell channel closes.
     */
    private int exitCode = -1;
    /**
     * The terminal session the snippet runs in.
     */
    private int sessionId;

    public int getPosition() {
        return this.position;
    }

    public void setPosition(int i) {
        this.position = i;
    }

    public void setLastPosition(int i) {
        this.lastPosition = i;
    }

    public int getExitCode() {
        return this.exitCode;
    }

    public void setExitCode(int exitCode) {
        this.exitCode = exitCode;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }
}
