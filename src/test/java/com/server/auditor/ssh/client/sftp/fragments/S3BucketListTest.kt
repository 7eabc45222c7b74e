/*
 * Follows the SFTP pane's cloud entry through SftpConnectionPickerActivity. The account is signed
 * in, a hosts_list row is tapped to start the picker, keys and a region are set, and the bucket
 * titles are read before one bucket is picked. The picker's result is handed back to the drawer by
 * hand, since Robolectric only records the start, and the pane must then list the bucket's top
 * level. awaitView and titles are the waits and reads this needs on the picker's list.
 */
package com.server.auditor.ssh.client.sftp.fragments

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.hosts.viewholders.SimpleItemViewHolder
import com.google.android.material.navigation.NavigationView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.sftp.SftpConnectionPickerActivity
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.idle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import s3standin.S3StandIn
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import java.io.File

/** The SFTP pane's cloud entry: AWS keys entered, the buckets listed, one opened in the pane. */
@RunWith(RobolectricTestRunner::class)
class S3BucketListTest {

    @get:Rule
    val folder = TemporaryFolder()

    @After
    fun logOut() {
        // Runs even when the test fails, so the account signed in inside the test is always
        // cleared.
        TermiusStorage.getInstance().setApiKey(null)
    }

    @Test
    fun bucketsAreListedAndThePickedOneIsBrowsedInThePane() {
        // Buckets logs and photos. Picking photos must show 2024 and readme.txt at its top, not
        // the nested beach.jpg.
        val root = folder.newFolder()
        File(root, "logs").mkdirs()
        File(root, "photos/2024").mkdirs()
        File(root, "photos/2024/beach.jpg").writeBytes(ByteArray(300))
        File(root, "photos/readme.txt").writeText("photos of the year")
        // the cloud entry is offered to a signed-in account
        TermiusStorage.getInstance().setApiKey(ApiKey("ann@example.org", "token", "salt", "hmac"))
        S3StandIn(root, "AKIDLOCAL").install(folder.newFolder()).use {
            val drawer = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
            drawer.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.section_sftp, 0)
            idle()
            val pane = (drawer.supportFragmentManager.findFragmentById(R.id.content_frame) as SftpFragment).firstPanel
            val hosts = pane.requireView().findViewById<RecyclerView>(R.id.hosts_list)
            // The row whose view holder is a SimpleItemViewHolder is the cloud entry. Tapping it
            // starts the picker for a result through the drawer.
            tapRow(hosts) { hosts.getChildViewHolder(it) is SimpleItemViewHolder }

            val started = shadowOf(drawer).nextStartedActivityForResult
            val picker = Robolectric.buildActivity(SftpConnectionPickerActivity::class.java, started.intent).setup().get()
            idle()
            picker.findViewById<EditText>(R.id.editForAccessKey).setText("AKIDLOCAL")
            picker.findViewById<EditText>(R.id.editForSecretKey).setText("secret")
            picker.findViewById<View>(R.id.region_layout).performClick()
            idle()
            // The region is chosen by finding the list position whose item equals eu-west-1, not
            // by a fixed index.
            val regions = (ShadowDialog.getLatestDialog() as AlertDialog).listView
            regions.performItemClick(null, (0 until regions.count).first { regions.getItemAtPosition(it) == "eu-west-1" }, 0)
            picker.findViewById<View>(R.id.view_buckets_button).performClick()

            // awaitView only waits for the list view to exist. The titles wait follows because the
            // rows can fill in later.
            val buckets = awaitView<RecyclerView>(picker, R.id.buckets_recycler_view)
            awaitTrue { titles(buckets) == listOf("logs", "photos") }
            touchRow(buckets) { title(it) == "photos" }
            assertTrue(picker.isFinishing)

            shadowOf(drawer).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
            awaitTrue({ names(pane).toString() }) { names(pane).filter { it != ".." } == listOf("2024", "readme.txt") }
            // The code the picker set, checked after the pane has already acted on it.
            assertEquals(1002, shadowOf(picker).resultCode)
        }
    }

    /**
     * Polls until the activity has a view with that id, then returns it cast to the caller's type.
     */
    private fun <T : View> awaitView(activity: Activity, id: Int): T {
        awaitTrue { activity.findViewById<View?>(id) != null }
        return activity.findViewById(id)
    }

    /**
     * childCount only counts rows attached after layout, so this reads what is on screen. layOut
     * first makes sure the two bucket rows exist as children.
     */
    private fun titles(list: RecyclerView): List<String?> {
        layOut(list)
        return (0 until list.childCount).map { title(list.getChildAt(it)) }
    }
}
