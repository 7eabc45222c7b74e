/*
 * Callback pair with one method for confirming and one for cancelling.
 */
package app.view.common;

public interface ConfirmCancelListener {

    void onConfirm();
    void onCancel();

}
