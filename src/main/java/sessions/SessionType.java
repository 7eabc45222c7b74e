package sessions;

/**
 * Kind of a session: an interactive terminal, a file system (SFTP) browser, a one-shot exec
 * channel, or a background port forwarding.
 */
public enum SessionType {
    Terminal,
    FileSystem,
    Exec,
    Background
}
