package app.teammember

import accountserver.AccountServer
import accountserver.InAppMessageRoutes
import accountserver.TeamRoutes
import android.util.Base64
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.google.gson.JsonObject
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.idle
import com.server.auditor.ssh.client.synchronization.clearLocalVault
import com.server.auditor.ssh.client.synchronization.hexPassword
import com.server.auditor.ssh.client.synchronization.signedInAccount
import com.valmenex.termius.libtermius.crypto.Crypto
import com.valmenex.termius.libtermius.crypto.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The team's owner grants a member access from the member's access request (the "kex" in-app
 * message): the team key, sealed for the member's public key from the server, reaches the server
 * and opens with the member's private key.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GrantTeamAccessTest {

    private fun sheet(activity: AppCompatActivity): DialogFragment? =
        activity.supportFragmentManager.findFragmentByTag("GrantAccessBottomSheetDialogFragment") as DialogFragment?

    private fun decode(text: String) = Base64.decode(text, Base64.DEFAULT)

    @Test
    fun theOwnerSealsTheTeamKeyForAMember() {
        clearLocalVault()
        val server = AccountServer.current()
        val teams = TeamRoutes.of(server)
        val messages = InAppMessageRoutes.of(server)
        // The member signed in on its own device: its public key is on the server, no team key yet.
        val member = server.addAccount("dan@example.com", hexPassword("dan password"))
        val memberKeys = Utils.generateKeyPair()
        member.personalKeySet = JsonObject().apply {
            addProperty("public_key", Base64.encodeToString(memberKeys.publicKey, Base64.NO_WRAP))
        }
        val owner = server.addAccount("ann@example.com", hexPassword("ann password"))
        teams.join(teams.createTeam(owner, "Ops"), member, "Member")
        // The owner's sign-in makes the team key, sealed for its own key pair.
        signedInAccount(owner.email, hexPassword("ann password"), owner)
        assertNotNull("the owner has no team key", owner.teamKey)
        val stranger = server.addAccount("eve@example.com", hexPassword("eve password"))
        // Two requests (the newest shows first): the member's, and one about someone outside the team.
        messages.add(owner, "termius-message://kex", "Access request", "eve@example.com asks for access.").apply {
            memberId = stranger.userId
            memberUsername = stranger.email
            forceToDoAction = true
        }
        messages.add(owner, "termius-message://kex", "Access request", "dan@example.com asks for access.").apply {
            memberId = member.userId
            memberUsername = member.email
            forceToDoAction = true
        }

        val main = AppLauncher.start(AppLauncher.awaitMainScreen(AppLauncher.launch())) as AppCompatActivity
        awaitTrue({ "no access request sheet" }) { sheet(main)?.dialog?.isShowing == true }
        val request = sheet(main)!!
        val requestView = request.dialog!!.window!!.decorView
        assertEquals(member.email, requestView.findViewById<TextView>(R.id.member_email).text.toString())
        AppLauncher.screenshot(requestView, "grant_team_access")
        requestView.findViewById<View>(R.id.confirm_button).performClick()
        awaitTrue({ "no team key for the member" }) { idle(); member.teamKey != null }

        // The next request: its user is in no team of the owner, so nothing is sealed and the sheet
        // stays for a retry.
        awaitTrue({ "no second request" }) { idle(); sheet(main)?.let { it !== request && it.dialog?.isShowing == true } == true }
        val strangerView = sheet(main)!!.dialog!!.window!!.decorView
        assertEquals(stranger.email, strangerView.findViewById<TextView>(R.id.member_email).text.toString())
        val confirm = strangerView.findViewById<View>(R.id.confirm_button)
        confirm.performClick()
        awaitTrue({ "confirm stays disabled" }) { idle(); confirm.isEnabled }
        assertNull(stranger.teamKey)
        assertTrue(sheet(main)!!.dialog!!.isShowing)

        // The member opens it with its private key and the owner's public key.
        val sealed = member.teamKey!!
        val sealedWith = sealed.getAsJsonObject("encrypted_with").get("public_key").asString
        assertEquals(owner.personalKeySet!!.get("public_key").asString, sealedWith)
        val memberSystem = Crypto.Systems.ForMember(decode(sealedWith), memberKeys.privateKey, decode(sealed.get("encrypted_key").asString))
        assertEquals(0, memberSystem.lastError)
    }
}
