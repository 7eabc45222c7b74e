package app.editor;

import vaultflow.MoveDialogParams;

/**
 * Implemented by the host editor screen that the SSH and Telnet editors report to. The in-app
 * message router only checks for it being on screen.
 */
public interface ConnectionCallbacks {

    /** The identity editor's credentials were switched on or off; the params open the move dialog. */
    void onEnabledChanged(boolean isEnabled, MoveDialogParams moveParams);

    /** The identity editor asks for more than one key. */
    void onMultikeyAction();
}
