/*
 * Parcels a team invitation, an email with a member role, so it can pass between Android
 * components; writeToParcel writes the email and then the role name, and the creator reads them
 * back in that order.
 */
package com.server.auditor.ssh.client.models.teams

import android.os.Parcel
import android.os.Parcelable
import com.server.auditor.ssh.client.synchronization.api.models.teams.TeamMemberRole

data class TeamMemberInvitation constructor(
    var email: String = "",
    var role: TeamMemberRole = TeamMemberRole.EDITOR
) : Parcelable {
    class TeamMemberInvitationCreator : Parcelable.Creator<TeamMemberInvitation> {
        override fun createFromParcel(parcel: Parcel): TeamMemberInvitation {
            // A role name missing from TeamMemberRole makes valueOf throw, and a null string fails
            // the non-null assertion.
            return TeamMemberInvitation(parcel.readString()!!, TeamMemberRole.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<TeamMemberInvitation?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.email)
        out.writeString(this.role.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TeamMemberInvitation> = TeamMemberInvitationCreator()
    }
}
