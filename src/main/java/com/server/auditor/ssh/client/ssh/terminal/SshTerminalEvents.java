package com.server.auditor.ssh.client.ssh.terminal;

/**
 * Events of the terminal screen posted on the app's event bus.
 */
public final class SshTerminalEvents {
    private SshTerminalEvents() {
    }

    /**
     * The terminal's output was scrolled; carries the window title of its session.
     */
    public static final class TerminalOutputEvent {
        private final String windowTitle;

        public TerminalOutputEvent(String windowTitle) {
            this.windowTitle = windowTitle;
        }

        public String getWindowTitle() {
            return windowTitle;
        }
    }
}
