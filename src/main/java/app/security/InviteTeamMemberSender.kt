/*
 * Sends team invites through a repository and keeps an in-memory list of invite records so that a
 * callback can show each invite's progress. Each sendInvite call first adds a record with progress
 * type 0 and a "sending" message, and notifies the callback. It then awaits the repository result
 * and updates that same record's type and message. Finally it reports success or failure with the
 * whole list. The list is shared across calls and is only added to, and every callback receives
 * the live ArrayList itself.
 */
package app.security

import invite.InviteRecord
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.repositories.team.TeamInviteRepository
import org.json.JSONException
import org.json.JSONObject
import java.util.UUID

class InviteTeamMemberSender(
    private val inviteTeamMemberApiRepository: TeamInviteRepository,
    private val callback: InviteCallback
) {

    /**
     * Holds the newest invite first, because each new record is inserted at index 0. Earlier
     * records stay in the list after they finish.
     */
    private val invites = ArrayList<InviteRecord>()

    interface InviteCallback {
        fun onInvitesUpdated(invites: List<InviteRecord>)
        fun onInviteSent(invites: List<InviteRecord>)
        fun onInviteSendFailed(invites: List<InviteRecord>)
    }

    /**
     * Parses the error body as JSON and returns the first string in the array stored under the
     * email field name from resources. For example, an array of ["a", "b"] yields "a". It returns
     * an empty string if the body is not valid JSON, the key is missing or the array is empty.
     */
    private fun extractFirstEmail(errorMessage: String): String {
        val emailField = TermiusApplication.getAppContext()
            .getString(R.string.team_trial_via_sharing_json_field_email)

        return try {
            val json = JSONObject(errorMessage)
            if (json.has(emailField)) {
                val emailArray = json.getJSONArray(emailField)
                if (emailArray.length() != 0) {
                    emailArray.getString(0)
                } else {
                    ""
                }
            } else {
                ""
            }
        } catch (_: JSONException) {
            ""
        }
    }

    suspend fun sendInvite(email: String, roleName: String) {
        // The record id is the upper 64 bits of a random UUID, not a sequential number.
        val id = UUID.randomUUID().mostSignificantBits
        val initialMessage = TermiusApplication.getAppContext().getString(
            R.string.role_sending_invite_label,
            roleName
        )
        val invite = InviteRecord(id, 0, email, initialMessage)
        // The record is added and announced before the network call, so the UI shows the sending
        // state while the request is pending.
        invites.add(0, invite)
        callback.onInvitesUpdated(invites)

        when (val result = inviteTeamMemberApiRepository.sendInvite(email, roleName)) {
            is TeamInviteRepository.InviteResult.Success -> {
                // Status 2 marks a sent invite, 1 a failed one
                invite.setProgressType(2)
                invite.setMessage(TermiusApplication.getAppContext().getString(R.string.role_and_invite_sent, roleName))
                callback.onInviteSent(invites)
            }

            is TeamInviteRepository.InviteResult.Failed -> {
                invite.setProgressType(1)
                val backendMessage = extractFirstEmail(result.error)
                // An empty or whitespace-only extract falls back to the generic failure text.
                // Otherwise the extracted backend text is added to the message.
                invite.setMessage(if (backendMessage.isEmpty() || backendMessage.isBlank()) {
                    TermiusApplication.getAppContext().getString(R.string.role_could_not_send_invite, roleName)
                } else {
                    TermiusApplication.getAppContext().getString(
                        R.string.role_backend_could_not_send_invite, roleName, backendMessage
                    )
                })
                callback.onInviteSendFailed(invites)
            }

            // An interrupted send is shown exactly like an error, with progress type 1 and the
            // generic failure message.
            TeamInviteRepository.InviteResult.InviteInterruptedResult -> {
                invite.setProgressType(1)
                invite.setMessage(TermiusApplication.getAppContext().getString(R.string.role_could_not_send_invite, roleName))
                callback.onInviteSendFailed(invites)
            }

            is TeamInviteRepository.InviteResult.Error -> {
                invite.setProgressType(1)
                invite.setMessage(TermiusApplication.getAppContext().getString(R.string.role_could_not_send_invite, roleName))
                callback.onInviteSendFailed(invites)
            }

            else -> {}
        }
    }
}
