/*
 * Creates the transport for a local shell session from a configured shell path. When the path is
 * null or equals the path_local_sh_hint string, a startup hook writes a cd into the app's private
 * files folder, followed by clear, to the shell's stdin. Any other path skips that step. The
 * transport gets the Local connection type, an argument array holding one empty string, and an
 * empty parameter list.
 */
package app.terminal.transport;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusApplication;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import app.config.ConnectionType;
import app.sessions.factory.TransportFactory;
import com.valmenex.terminal.transport.common.base.TerminalTransport;
import shell.LocalTerminalTransport;
import shell.ShellStartupHook;

public class LocalTransportFactory implements TransportFactory {
    private String path;

    public LocalTransportFactory(String path) {
        this.path = path;
    }

    private boolean isNotLocalHint(String path) {
        // True when a path is set and it is not the hint text
        if (path == null) {
            return false;
        }
        // A path equal to the hint resource is treated like no path, so the startup cd still runs.
        return !path.equals(TermiusApplication.getAppContext().getString(R.string.path_local_sh_hint));
    }

    @Override
    public TerminalTransport create() {
        ArrayList<String> params = new ArrayList<>();

        boolean isNotLocal = isNotLocalHint(path);
        LocalShellStartup sleep = new LocalShellStartup();
        sleep.setSkip(isNotLocal);

        return new LocalTerminalTransport(ConnectionType.Local,
                path,
                new String[]{""},
                params, sleep);
    }

    private static class LocalShellStartup implements ShellStartupHook {
        private boolean skipCd = false;
        @Override
        public void onStartup(FileOutputStream stdin) {

            if (!skipCd) {
                // Writes two shell lines: change into <filesDir>/private, then clear the screen. A
                // write or flush failure is ignored.
                String c = "cd %s\n clear\n";
                String p = String.format(c, TermiusApplication.getAppContext().getFilesDir().getAbsolutePath() + "/private");
                try {
                    stdin.write(p.getBytes());
                    stdin.flush();
                } catch (IOException e) {
                    // ignore
                }
            }
        }

        private void setSkip(boolean skip_cd) {
            skipCd = skip_cd;
        }
    }
}
