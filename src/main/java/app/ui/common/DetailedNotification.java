package app.ui.common;

import android.net.Uri;

import com.server.auditor.ssh.client.widget.ProgressButton;

/**
 * A notification about a team member (the "kex" access request): the member's name as its
 * description, the member's account id and avatar, and the state of its action button, which the
 * list changes while the action runs. The button starts in its default state (Failed, as every
 * screen shows it: {@code setDefaultButtonState}).
 */
public final class DetailedNotification extends NotificationBase {

    private final Uri avatarUri;
    private final int memberId;
    private ProgressButton.ProgressButtonState buttonState = ProgressButton.ProgressButtonState.Failed.INSTANCE;

    public DetailedNotification(int id, String title, String description, String time, boolean showed,
                                String type, String buttonName, Uri avatarUri, int memberId) {
        super(id, title, description, time, showed, type, buttonName);
        this.avatarUri = avatarUri;
        this.memberId = memberId;
    }

    public Uri getAvatarUri() {
        return avatarUri;
    }

    public int getMemberId() {
        return memberId;
    }

    /** The line under the member's name; the message gives none. */
    public String getSubtitle() {
        return null;
    }

    public ProgressButton.ProgressButtonState getButtonState() {
        return buttonState;
    }

    public void setButtonState(ProgressButton.ProgressButtonState buttonState) {
        this.buttonState = buttonState;
    }
}
