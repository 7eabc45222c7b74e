/*
 * Callbacks raised by a group form when its text fields change, when members are added or removed,
 * or when it closes.
 */
package listeners;

public interface GroupEventListener {

    void onEmailChanged(String newEmailFieldText);

    void onMemberAdded(String newMemberText);

    void onDismiss();

    void onMemberRemoved(String memberUri);

    void onNameChanged(String newNameFieldText);

    void onCancel();
}
