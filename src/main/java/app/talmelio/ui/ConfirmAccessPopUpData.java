/*
 * Immutable value holder for a confirm-access pop-up: a notification id, a team member's user id
 * and username, and an optional avatar Uri. Equality, hashing and the string form each use all
 * four fields. Two instances with the same values therefore compare equal and hash alike.
 */
package app.talmelio.ui;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmAccessPopUpData {
  private final Uri avatarUri;
  private final int notificationId;
  private final int teamMemberUserId;
  private final String teamMemberUsername;

  public ConfirmAccessPopUpData(
      int notificationId,
      int teamMemberUserId,
      String teamMemberUsername,
      Uri avatarUri) {
    // Only the username is null-checked. avatarUri may be null, and neither int has a range check.
    Intrinsics.checkNotNullParameter(teamMemberUsername, "teamMemberUsername");
    this.notificationId = notificationId;
    this.teamMemberUserId = teamMemberUserId;
    this.teamMemberUsername = teamMemberUsername;
    this.avatarUri = avatarUri;
  }

  public final Uri getAvatarUri() {
    return this.avatarUri;
  }

  public final int getNotificationId() {
    return this.notificationId;
  }

  public final int getTeamMemberUserId() {
    return this.teamMemberUserId;
  }

  public final String getTeamMemberUsername() {
    return this.teamMemberUsername;
  }

  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof ConfirmAccessPopUpData)) {
      return false;
    }
    ConfirmAccessPopUpData confirmAccessPopUpData = (ConfirmAccessPopUpData) obj;
    if (this.notificationId != confirmAccessPopUpData.notificationId) {
      return false;
    }
    if (this.teamMemberUserId != confirmAccessPopUpData.teamMemberUserId) {
      return false;
    }
    if (!Intrinsics.areEqual(this.teamMemberUsername, confirmAccessPopUpData.teamMemberUsername)) {
      return false;
    }
    return Intrinsics.areEqual(this.avatarUri, confirmAccessPopUpData.avatarUri);
  }

  public int hashCode() {
    // Uses the 31-multiplier chain in field order, with int overflow wrapping silently. For
    // notificationId 1, userId 2 and username hash h, this gives ((1*31+2)*31+h)*31 = (1023+h)*31,
    // and a null avatar then adds 0.
    int hash = ((((Integer.hashCode(this.notificationId) * 31) + Integer.hashCode(this.teamMemberUserId)) * 31) + this.teamMemberUsername.hashCode()) * 31;
    Uri uri = this.avatarUri;
    return hash + (uri == null ? 0 : uri.hashCode());
  }

  public String toString() {
    return "ConfirmAccessPopUpData(notificationId=" + this.notificationId + ", teamMemberUserId=" + this.teamMemberUserId + ", teamMemberUsername=" + this.teamMemberUsername + ", avatarURI=" + this.avatarUri + ")";
  }
}
