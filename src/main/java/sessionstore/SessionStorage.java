/*
 * Contract for storing each kind of session by a long id: terminal, port forwarding, exec and SFTP
 * file system. Only terminal sessions carry an extra enabled flag.
 */
package sessionstore;

import com.valmenex.termius.libtermius.wrappers.ExecSession;
import com.valmenex.termius.libtermius.wrappers.PortForwardingSession;
import com.valmenex.termius.libtermius.wrappers.sftp.FileSystemSession;

import terminal.TerminalSession;

public interface SessionStorage {
    void saveTerminalSession(long id, TerminalSession terminalSession, boolean enabled);

    void savePFSession(long id, PortForwardingSession portForwardingSession);

    void saveExecSession(long id, ExecSession execSession);

    void saveLibTermiusSftpSession(long id, FileSystemSession fileSystemSession);
}
