package shell;

import java.io.FileOutputStream;

/**
 * Runs once a local shell has started, with the shell's input, before the user types anything.
 */
public interface ShellStartupHook {
    void onStartup(FileOutputStream stdin);
}
