package app.editor;

/**
 * Implemented by the host editor screen that the SSH and Telnet editors report to. The in-app
 * message router only checks for it being on screen; the editors' calls come with the hosts part.
 */
public interface ConnectionCallbacks {
}
