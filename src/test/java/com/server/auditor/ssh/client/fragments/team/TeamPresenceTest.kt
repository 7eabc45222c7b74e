/*
 * Tests the team presence screen that opens when the team's name in the drawer header is tapped.
 * The owner sees the members and an invite row, sends an invitation, and then sees it pending. An
 * invalid email produces no invitation, and a plain member gets no invite row at all. teamOf seeds
 * a team on the account server and runs a profile and bulk sync, so the local vault holds the team
 * before the drawer opens. Screens are built through StartedScreens, so @After ends all of them,
 * and the second test ends and clears them midway before it signs in another account.
 */
package com.server.auditor.ssh.client.fragments.team

import accountserver.AccountServer
import accountserver.TeamRoutes
import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.di.ServiceLocator
import com.google.android.material.navigation.NavigationView
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity
import com.server.auditor.ssh.client.ssh.terminal.StartedScreens
import com.server.auditor.ssh.client.ssh.terminal.awaitStarted
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.awaitView
import com.server.auditor.ssh.client.ssh.terminal.idle
import com.server.auditor.ssh.client.ssh.terminal.texts
import com.server.auditor.ssh.client.synchronization.clearLocalVault
import com.server.auditor.ssh.client.synchronization.hexPassword
import com.server.auditor.ssh.client.synchronization.runStartedServices
import com.server.auditor.ssh.client.synchronization.signedInAccount
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The team's members and inviting colleagues, from the team's name in the drawer's header. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class TeamPresenceTest {

    /**
     * Tracks each activity started through it, so endAll can close every one of them.
     */
    private val screens = StartedScreens()
    private val server = AccountServer.current()
    private val teams = TeamRoutes.of(server)

    @Before
    fun emptyVault() = clearLocalVault()

    @After
    fun end() = screens.endAll()

    /** The team of the signed-in account, with an editor; the account refreshed as the app does. */
    private fun teamOf(email: String, role: String): TeamRoutes.Team {
        val account = signedInAccount(email)
        TermiusStorage.getInstance().setSyncEnabled(true)
        // For Admin, the signed-in account creates the team itself. For any other role, a separate
        // owner account creates the team and the signed-in account joins it with that role.
        val owner = if (role == "Admin") account else server.addAccount("owner@example.com", hexPassword("owner password"))
        val team = teams.createTeam(owner, "Ops")
        if (role != "Admin") teams.join(team, account, role)
        // Adding an Editor gives every team three members. An owner therefore sees owner, invite
        // row and editor, while a member sees owner, member and editor.
        teams.join(team, server.addAccount("bob@example.com", hexPassword("bob password")), "Editor")
        // Starts the profile and bulk sync, and runStartedServices then runs the work it queued.
        // This way the team is stored before the drawer reads it.
        ServiceLocator.getInstance().syncServiceHelper.startProfileAndBulkSync()
        runStartedServices()
        return team
    }

    /** The team presence screen, opened from the team's name in the drawer's header. */
    private fun openTeam(): Activity {
        val drawer = screens.startDrawer()
        val header = drawer.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0)
        // first throws if no header text equals the team's name, so the test fails here, before
        // the click, when the sync did not reach the header.
        assertEquals("Ops", texts(header).first { it == "Ops" })
        header.findViewById<View>(R.id.team_name).performClick()
        // The activity started by the header click is built through screens, so it is ended along
        // with the others.
        return screens.start(awaitStarted(drawer, FragmentNavigationContainerActivity::class.java)).get()
    }

    /** Lays the window out again, as the next frame would. */
    private fun relayout(screen: Activity) {
        val decor = screen.window.decorView
        // Measures the decor view exactly at its current size and lays it out from the origin, so
        // the RecyclerView binds rows whose data changed since the last pass.
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(decor.height, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, decor.width, decor.height)
    }

    private fun rows(screen: Activity, count: Int): List<String> {
        val list = awaitView(screen, R.id.team_members_presence) as RecyclerView
        // The first lambda supplies the texts to show on timeout. Each poll lays the window out
        // again, because adapter changes add no child views until a layout pass runs.
        awaitTrue({ texts(list).toString() }) {
            relayout(screen)
            list.childCount == count
        }
        // Joins each row's non-empty texts with spaces; for example, an owner row holding a
        // letter, an email and "Owner", plus empty views, becomes one string of those three.
        return (0 until list.childCount).map { texts(list.getChildAt(it)).filter(String::isNotEmpty).joinToString(" ") }
    }

    @Test
    fun theOwnerSeesTheTeamAndInvitesAColleague() {
        val team = teamOf("ann@example.com", "Admin")
        val screen = openTeam()
        // The order is owner, then the invite row, then the other members; each member row starts
        // with a letter before its email.
        assertEquals(listOf("A ann@example.com Owner", "Invite colleagues", "B bob@example.com Editor"), rows(screen, 3))
        AppLauncher.screenshot(screen, "team_presence")

        (awaitView(screen, R.id.team_members_presence) as RecyclerView).getChildAt(1).performClick()
        val email = awaitView(screen, R.id.team_member_email_input_field) as EditText
        email.setText("carol@example.com")
        idle()
        (screen.findViewById<android.widget.Spinner>(R.id.team_member_role)).setSelection(1)
        idle()
        AppLauncher.screenshot(screen, "team_invite_colleagues")
        awaitView(screen, R.id.send_invites_button).performClick()
        // The screen waits for the sync it starts, as the system would run it.
        awaitTrue { runStartedServices().isNotEmpty() }

        val done = awaitView(screen, R.id.done_button)
        AppLauncher.screenshot(screen, "team_invites_sent")
        // The server holds exactly one invitation, with the entered email and the chosen role.
        assertEquals(listOf("carol@example.com" to "Member"), team.invitations.map { it.email to it.role })
        done.performClick()
        // After done, the pending invitation appears as a fourth row after the existing members.
        assertEquals(
            listOf("A ann@example.com Owner", "Invite colleagues", "B bob@example.com Editor", "C carol@example.com Member Pending"),
            rows(screen, 4)
        )
    }

    @Test
    fun anInvalidEmailIsRefusedAndAMemberInvitesNoOne() {
        val team = teamOf("ann@example.com", "Admin")
        val screen = openTeam()
        rows(screen, 3)[1].let { assertEquals("Invite colleagues", it) }
        (awaitView(screen, R.id.team_members_presence) as RecyclerView).getChildAt(1).performClick()
        (awaitView(screen, R.id.team_member_email_input_field) as EditText).setText("carol at example")
        idle()
        awaitView(screen, R.id.send_invites_button).performClick()
        // Waits for the sync that send starts, even though the malformed email must not produce an
        // invitation.
        awaitTrue { runStartedServices().isNotEmpty() }
        awaitView(screen, R.id.done_button).performClick()
        assertTrue(team.invitations.isEmpty())
        // The list still has three rows, with nothing added for the refused email.
        assertEquals(3, rows(screen, 3).size)
        // Ending and clearing the screens lets a second account start a fresh drawer within the
        // same test.
        screens.endAll()
        screens.clear()

        // A member of another team sees its members, and no row to invite anyone.
        teamOf("dan@example.com", "Member")
        val memberScreen = openTeam()
        val memberRows = rows(memberScreen, 3)
        assertFalse(memberRows.contains("Invite colleagues"))
        // The owner account's row comes first, so a member sees the owner before any other member.
        assertEquals("O owner@example.com Owner", memberRows[0])
    }
}
