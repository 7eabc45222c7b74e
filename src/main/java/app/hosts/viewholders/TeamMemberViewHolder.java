/*
 * Base for team-member rows. It derives the display values: the invitation text, the selection
 * color, the avatar resource and the status text color. Three theme colors are wrapped in Kotlin
 * lazy values built from provider functions. Each color is resolved from the view's context on
 * first use and then cached for the holder's lifetime.
 */
package app.hosts.viewholders;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.TeamMemberInvitationStatus;
import com.server.auditor.ssh.client.widget.TeamOnlineWidget;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

public abstract class TeamMemberViewHolder extends RecyclerView.ViewHolder {
    private final Lazy primaryColor;
    private final Lazy textColor;
    private final Lazy secondaryTextColor;

    public TeamMemberViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");

        // Building the providers resolves nothing; the first getValue call does.
        primaryColor = LazyKt.lazy(new PrimaryColorProvider(itemView));
        textColor = LazyKt.lazy(new TextColorProvider(itemView));
        secondaryTextColor = LazyKt.lazy(new SecondaryTextColorProvider(itemView));
    }

    private final int getPrimaryColor() {
        // Unboxes the Integer returned by the provider.
        return (Integer) primaryColor.getValue();
    }

    private final int getSecondaryTextColor() {
        return (Integer) secondaryTextColor.getValue();
    }

    private final int getTextColor() {
        return (Integer) textColor.getValue();
    }

    public final String getInvitationText(TeamMemberInvitationStatus invitationStatus) {
        Intrinsics.checkNotNullParameter(invitationStatus, "invitationStatus");

        Context context = itemView.getContext();
        // Only PENDING is handled. Any other status throws NoWhenBranchMatchedException.
        switch (invitationStatus) {
            case PENDING:
                String string = context.getString(R.string.team_member_invitation_stus_pending);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                return string;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public final int getSelectedColor(boolean isGroup) {
        // Returns 0 when the row is not a group.
        return isGroup ? getPrimaryColor() : 0;
    }

    public final int getAvatarColor(long teamKey, String username) {
        Intrinsics.checkNotNullParameter(username, "username");

        // A non-zero teamKey picks the index; otherwise the username length does. The remainder is
        // taken before abs, so negatives stay in range. With 5 entries, teamKey -7 gives -7 % 5 =
        // -2, so index 2. With teamKey 0, "alice" gives 5 % 5 = 0.
        int key = teamKey != 0L ? (int) Math.abs(teamKey % TeamOnlineWidget.Companion.getAvatarResIds().size()) : Math.abs(username.length() % TeamOnlineWidget.Companion.getAvatarResIds().size());
        return (Integer) TeamOnlineWidget.Companion.getAvatarResIds().get(key);
    }

    public final int getStatusTextColor(TeamMemberInvitationStatus status) {
        // A null status uses the normal text color, and any non-null status uses the secondary
        // one.
        return status == null ? getTextColor() : getSecondaryTextColor();
    }
}
