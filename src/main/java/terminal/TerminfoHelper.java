package terminal;

import com.server.auditor.ssh.client.app.TermiusApplication;

import java.io.File;

/**
 * Where the terminfo database the local mosh client reads (TERMINFO) is kept: the "terminfo"
 * folder of the app's files.
 */
public final class TerminfoHelper {

    private TerminfoHelper() {
    }

    public static String getTerminfoPath() {
        return new File(TermiusApplication.getAppContext().getFilesDir(), "terminfo").getAbsolutePath();
    }
}
