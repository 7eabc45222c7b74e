/*
 * Test host's stand-in for the native library's Telnet client (com.valmenex.termius.libtermius.
 * TelnetClient, whose native part can't be had): Apache Commons Net's TelnetClient does the
 * protocol (terminal type, window size and echo options). Output goes to onData on the main
 * looper; a "login:" or "password:" prompt is answered once with the options' username or
 * password; typed input is echoed locally when the server does not echo and the options ask for
 * it.
 */
package com.valmenex.termius.libtermius;

import org.apache.commons.net.telnet.EchoOptionHandler;
import org.apache.commons.net.telnet.SuppressGAOptionHandler;
import org.apache.commons.net.telnet.TelnetOption;
import org.apache.commons.net.telnet.TerminalTypeOptionHandler;
import org.apache.commons.net.telnet.WindowSizeOptionHandler;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

@Implements(TelnetClient.class)
public class ShadowTelnetClient {
    private static final int CONNECT_TIMEOUT_MS = 30_000;

    private volatile org.apache.commons.net.telnet.TelnetClient telnet;
    private volatile TelnetClient.ITelnetOptions options;
    private final AtomicBoolean ended = new AtomicBoolean();
    private volatile boolean closedByApp;
    private boolean usernameSent;
    private boolean passwordSent;
    private final StringBuilder recent = new StringBuilder();

    @Implementation
    protected void init() {
    }

    @Implementation
    protected void connect(TelnetClient.ITelnetOptions telnetOptions) {
        options = telnetOptions;
        Thread thread = new Thread(() -> run(telnetOptions), "telnet-stand-in-" + telnetOptions.getHost());
        thread.setDaemon(true);
        thread.start();
    }

    private void run(TelnetClient.ITelnetOptions o) {
        PtyOptions pty = o.getPtyOptions();
        String terminalType = pty != null ? pty.getTerminalType() : "vt100";
        org.apache.commons.net.telnet.TelnetClient client = new org.apache.commons.net.telnet.TelnetClient(terminalType);
        try {
            client.addOptionHandler(new TerminalTypeOptionHandler(terminalType, false, false, true, false));
            if (pty != null) {
                client.addOptionHandler(new WindowSizeOptionHandler(pty.getWidth(), pty.getHeight(), true, false, true, false));
            }
            client.addOptionHandler(new EchoOptionHandler(false, false, false, true));
            client.addOptionHandler(new SuppressGAOptionHandler(true, true, true, true));
            client.setConnectTimeout(CONNECT_TIMEOUT_MS);
            log(o, Logging.SEVERITY_INFO, "Connecting to " + o.getHost() + " port " + o.getPort());
            client.connect(o.getHost(), o.getPort());
        } catch (Exception e) {
            fail(o, "Connection failed: " + e.getMessage());
            return;
        }
        telnet = client;
        StandInCallbacks.post(o::onConnect);
        InputStream in = client.getInputStream();
        byte[] buffer = new byte[4096];
        try {
            int read;
            while ((read = in.read(buffer)) >= 0) {
                byte[] data = Arrays.copyOf(buffer, read);
                StandInCallbacks.post(() -> o.onData(data));
                answerLogin(o, new String(data, StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            if (!closedByApp) {
                log(o, Logging.SEVERITY_ERROR, "Connection lost: " + e.getMessage());
            }
        }
        if (ended.compareAndSet(false, true)) {
            log(o, Logging.SEVERITY_INFO, "Disconnected");
            StandInCallbacks.post(o::onDisconnect);
        }
    }

    /** The login prompts a server sends are answered once each with the options' credentials. */
    private void answerLogin(TelnetClient.ITelnetOptions o, String text) {
        recent.append(text.toLowerCase(Locale.ROOT));
        if (recent.length() > 256) {
            recent.delete(0, recent.length() - 256);
        }
        String tail = recent.toString().trim();
        if (!usernameSent && o.getUsername() != null && tail.endsWith("login:")) {
            usernameSent = true;
            recent.setLength(0);
            write(o.getUsername() + "\r\n");
        } else if (!passwordSent && o.getPassword() != null && tail.endsWith("password:")) {
            passwordSent = true;
            recent.setLength(0);
            write(o.getPassword() + "\r\n");
        }
    }

    private void write(String text) {
        writeBytes(text.getBytes(StandardCharsets.UTF_8));
    }

    private boolean writeBytes(byte[] data) {
        org.apache.commons.net.telnet.TelnetClient client = telnet;
        if (client == null) {
            return false;
        }
        try {
            OutputStream out = client.getOutputStream();
            out.write(data);
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Implementation
    protected void send(byte[] data) {
        org.apache.commons.net.telnet.TelnetClient client = telnet;
        if (writeBytes(data) && options.getLocalEcho() && !client.getRemoteOptionState(TelnetOption.ECHO)) {
            byte[] echo = data.clone();
            StandInCallbacks.post(() -> options.onData(echo));
        }
    }

    /** The new size in columns and rows, sent when the server took the window-size option. */
    @Implementation
    protected void resize(int width, int height) {
        org.apache.commons.net.telnet.TelnetClient client = telnet;
        if (client == null || !client.getLocalOptionState(TelnetOption.WINDOW_SIZE)) {
            return;
        }
        try {
            client.sendSubnegotiation(new int[]{TelnetOption.WINDOW_SIZE,
                    (width >> 8) & 0xff, width & 0xff, (height >> 8) & 0xff, height & 0xff});
        } catch (IOException | RuntimeException e) {
            // The connection is gone; the reader reports the disconnect.
        }
    }

    @Implementation
    protected void close() {
        closedByApp = true;
        org.apache.commons.net.telnet.TelnetClient client = telnet;
        if (client != null) {
            try {
                client.disconnect();
            } catch (IOException e) {
                // Already closed.
            }
        }
    }

    @Implementation
    protected void dispose() {
        close();
    }

    private void fail(TelnetClient.ITelnetOptions o, String message) {
        if (ended.compareAndSet(false, true)) {
            log(o, Logging.SEVERITY_ERROR, message);
            StandInCallbacks.post(() -> o.onError(1, 0, message));
        }
    }

    private static void log(TelnetClient.ITelnetOptions o, int severity, String message) {
        if (o.enableLogging()) {
            StandInCallbacks.post(() -> o.onLogMessage(severity, Logging.VISIBILITY_USER, message));
        }
    }
}
