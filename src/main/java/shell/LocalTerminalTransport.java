/*
 * Runs a shell as a child process and bridges it to a terminal. After connect starts the process,
 * one daemon thread copies its merged output to the stream given to setOutputStream, and another
 * waits for the process to exit and then reports the disconnect. Typed data and the startup hook
 * both go through a wrapper on the process's input that turns carriage returns into newlines.
 * disconnect kills the process, which leads to that same exit report, while dispose closes the
 * input.
 */
package shell;

import com.valmenex.terminal.transport.common.base.TerminalTransport;
import com.valmenex.termius.libtermius.Logging;
import com.valmenex.termius.libtermius.wrappers.ConnectionLogger;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.config.ConnectionType;
import app.config.OsType;
import app.config.TerminalType;
import logging.ErrorLogger;

/**
 * Terminal transport of a shell on the device: the shell runs as a child process with its output
 * (stdout and stderr) going to the terminal. The startup hook and the typed input write to the
 * process's own input stream. There is no pseudo-terminal, so the size can't be set.
 */
public class LocalTerminalTransport extends TerminalTransport {

    private static final String DEFAULT_SHELL = "/system/bin/sh";

    private final String shellPath;
    private final String[] argv;
    private final List<String> environment;
    private final ShellStartupHook startupHook;
    /**
     * Can be replaced through setLogger; a failed start is written to whichever logger is set when
     * connect runs.
     */
    private ConnectionLogger logger = new ConnectionLogger();

    private Process process;
    private FileOutputStream stdin;
    /**
     * Volatile because the output thread reads it while setOutputStream may change it from another
     * thread.
     */
    private volatile OutputStream outputStream;
    private volatile boolean isConnected;

    /**
     * Empty arguments are left out; environment entries are "NAME=value".
     */
    public LocalTerminalTransport(ConnectionType transportType, String shellPath, String[] argv,
                                  List<String> environment, ShellStartupHook startupHook) {
        super(transportType);
        this.shellPath = shellPath == null || shellPath.isEmpty() ? DEFAULT_SHELL : shellPath;
        this.argv = argv;
        this.environment = environment;
        this.startupHook = startupHook;
    }

    @Override
    public void connect() throws IOException {
        List<String> command = new ArrayList<>();
        command.add(shellPath);
        // argv must not be null; null and empty entries are skipped, so {"-l", "", null} runs as
        // [shell, -l].
        for (String arg : argv) {
            if (arg != null && !arg.isEmpty()) {
                command.add(arg);
            }
        }
        // Merging stderr into stdout lets the single output thread carry both to the screen.
        ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true);
        for (String entry : environment) {
            int eq = entry.indexOf('=');
            // Entries with no '=' or a leading one are skipped, and the split is at the first '=',
            // so "A=b=c" sets A to "b=c". The builder's map starts as a copy of this app's
            // environment, so these entries add to it or override it.
            if (eq > 0) {
                builder.environment().put(entry.substring(0, eq), entry.substring(eq + 1));
            }
        }
        try {
            process = builder.start();
        } catch (IOException e) {
            // The session's failure shows the connection log: the shell that can't start is its entry.
            logger.log(Logging.SEVERITY_ERROR, Logging.VISIBILITY_USER, e.getMessage());
            throw e;
        }
        final Process started = process;
        stdin = inputOf(started.getOutputStream());
        startThread("local-shell-output", () -> {
            byte[] buffer = new byte[4096];
            try {
                InputStream shellOut = started.getInputStream();
                int read;
                while ((read = shellOut.read(buffer)) != -1) {
                    OutputStream stream = outputStream;
                    // Bytes read before an output stream is set are dropped. ISO-8859-1 maps each
                    // byte to one char and back, so every byte comes through unchanged apart from
                    // each \n becoming \r\n, even a UTF-8 character split across two reads.
                    if (stream != null) {
                        // No terminal turns the shell's line ends into new lines on the screen.
                        stream.write(new String(buffer, 0, read, StandardCharsets.ISO_8859_1).replace("\n", "\r\n")
                                .getBytes(StandardCharsets.ISO_8859_1));
                        stream.flush();
                    }
                }
            } catch (IOException e) {
                // A read failure ends this thread; the exit thread still reports the disconnect
                // once the process ends.
                ErrorLogger.INSTANCE.logException(e);
            }
        });
        startThread("local-shell-exit", () -> {
            try {
                // Returns whether the shell exits by itself or is killed by disconnect, so both
                // cases mark the session disconnected and notify.
                started.waitFor();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            isConnected = false;
            notifyOnDisconnected();
        });

        // The session is marked connected only after the process and both threads are running, and
        // the hook runs before listeners hear of the connection.
        isConnected = true;
        if (startupHook != null) {
            startupHook.onStartup(stdin);
        }
        notifyOnConnected();
    }

    private static void startThread(String name, Runnable body) {
        Thread thread = new Thread(body, name);
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * The shell's input as the startup hook takes it: a FileOutputStream whose writes go to the
     * process's own input stream. With no terminal between them, Enter's carriage return goes as
     * the newline the shell ends a line with.
     */
    private static FileOutputStream inputOf(OutputStream to) {
        // The bare FileDescriptor only satisfies the constructor; each write, flush and close
        // below goes to the process stream instead.
        return new FileOutputStream(new FileDescriptor()) {
            @Override
            public void write(int b) throws IOException {
                // For example, typing ls and then Enter sends "ls\r", which the shell receives as
                // "ls\n".
                to.write(b == '\r' ? '\n' : b);
            }

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                for (int i = off; i < off + len; i++) {
                    write(b[i]);
                }
            }

            @Override
            public void write(byte[] b) throws IOException {
                write(b, 0, b.length);
            }

            @Override
            public void flush() throws IOException {
                to.flush();
            }

            @Override
            public void close() throws IOException {
                to.close();
            }
        };
    }

    @Override
    public boolean isConnected() {
        return isConnected;
    }

    @Override
    public void disconnect() {
        if (process != null) {
            // Kills the shell; stdin stays open until dispose.
            process.destroy();
        }
    }

    @Override
    public void dispose() {
        // Once stdin is nulled, later writes drop their data without an error.
        if (stdin != null) {
            try {
                stdin.close();
            } catch (IOException e) {
                ErrorLogger.INSTANCE.logException(e);
            }
            stdin = null;
        }
    }

    @Override
    public ConnectionLogger getLogger() {
        return logger;
    }

    @Override
    public void setLogger(ConnectionLogger logger) {
        this.logger = logger;
    }

    @Override
    protected void onTerminalSessionTypeUpdate(TerminalType terminalSessionType) {
    }

    @Override
    public String getShellType() {
        return SHELL_TYPE_SH;
    }

    @Override
    protected boolean resizeImpl(int width, int height, int pixw, int pixh) {
        return false;
    }

    @Override
    public void write(byte[] data) {
        // Before connect or after dispose, stdin is null and the data is dropped; a write failure
        // is only logged.
        FileOutputStream input = stdin;
        if (input != null) {
            try {
                input.write(data);
                input.flush();
            } catch (IOException e) {
                ErrorLogger.INSTANCE.logException(e);
            }
        }
    }

    @Override
    public void setOutputStream(OutputStream outputStream) {
        this.outputStream = outputStream;
    }

    @Override
    public List getHistoryCommands() {
        return new ArrayList<String>();
    }

    @Override
    public OsType getOSType() {
        return OsType.Android;
    }
}
