package com.valmenex.termius.libtermius;

/**
 * Terminal settings a shell or telnet channel asks the server for: the terminal type name and the
 * size in columns and rows. The native library reads them through the getters.
 */
public final class PtyOptions {
    private final String terminalType;
    private final int width;
    private final int height;

    public PtyOptions(String terminalType, int width, int height) {
        this.terminalType = terminalType;
        this.width = width;
        this.height = height;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
