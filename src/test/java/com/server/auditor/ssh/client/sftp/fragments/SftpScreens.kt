package com.server.auditor.ssh.client.sftp.fragments

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView
import androidx.appcompat.view.ActionMode
import androidx.recyclerview.widget.RecyclerView
import app.di.ServiceLocator
import app.hosts.viewholders.HostItemViewHolder
import app.ui.KnownHostsHelper
import com.google.android.material.navigation.NavigationView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.database.models.IdentityDBModel
import com.server.auditor.ssh.client.database.models.KnownHostsDBModel
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.room.AppDatabase
import com.server.auditor.ssh.client.ssh.terminal.LocalSshServer
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.idle
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

// What the SFTP screen tests do on the panes and lists: save the host they connect, read and tap rows.

/** Saves the one host "srv" (127.0.0.1 at the port, user "user", password "secret"), in no vault. */
fun saveHost(port: Int) {
    val locator = ServiceLocator.getInstance()
    locator.hostsDbAdapter.deleteAllItems()
    locator.groupDbAdapter.deleteAllItems()
    // the host belongs to no vault: vaults other tests checked would hide it
    val vaults = AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).vaultDao()
    runBlocking { vaults.getCheckedVaults().forEach { vaults.deleteVaultById(it.id) } }
    val configId = locator.sshConfigDbAdapter.add(SshRemoteConfigDBModel().apply { this.port = port })
    val identityId = locator.identityDbAdapter.add(IdentityDBModel("user", "secret", "user", false))
    locator.sshConfigIdentityDbAdapter.add(SshConfigIdentityDBModel(configId, identityId))
    locator.hostsDbAdapter.add(HostDBModel("srv", "127.0.0.1").apply { sshConfigId = configId })
}

/** The drawer's SFTP section, its panes on their host list, with the server known and saved as "srv". */
fun openSftpSection(server: LocalSshServer): SftpFragment {
    val activity = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
    idle()
    KnownHostsHelper.addKnownHost(KnownHostsDBModel("[127.0.0.1]:${server.port}", server.hostKey))
    saveHost(server.port)
    activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.section_sftp, 0)
    idle()
    return activity.supportFragmentManager.findFragmentById(R.id.content_frame) as SftpFragment
}

/** Taps the saved host in the pane's host list; the pane connects and lists the files. */
fun connectPane(pane: SftpBrowserFragment) {
    val hosts = pane.requireView().findViewById<RecyclerView>(R.id.hosts_list)
    tapRow(hosts) { hosts.getChildViewHolder(it) is HostItemViewHolder }
    awaitTrue { names(pane).isNotEmpty() }
}

fun files(pane: SftpBrowserFragment): RecyclerView =
    pane.requireView().findViewById(R.id.sftp_recyclerView)

/** The names the pane lists, ".." included. */
fun names(pane: SftpBrowserFragment): List<String> {
    val adapter = files(pane).adapter as app.sftp.ui.FileListAdapter
    return (0 until adapter.itemCount).map { adapter.getItem(it).name }
}

/** Lays the list out and taps (or long-presses) the clickable area of the first row that matches. */
fun tapRow(list: RecyclerView, long: Boolean = false, match: (View) -> Boolean) {
    val row = rowOf(list, match)
    val target = row.findViewById<View?>(R.id.clickable_layout) ?: row
    if (long) target.performLongClick() else target.performClick()
    idle()
}

/** As tapRow, by a finger: a down and an up at the row's middle, held past the long-press timeout for a long press. */
fun touchRow(list: RecyclerView, long: Boolean = false, match: (View) -> Boolean) {
    val row = rowOf(list, match)
    val x = (row.left + row.width / 2).toFloat()
    val y = (row.top + row.height / 2).toFloat()
    list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
    if (long) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100L))
    list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0))
    idle()
}

private fun rowOf(list: RecyclerView, match: (View) -> Boolean): View {
    awaitTrue({ "rows: " + (0 until list.childCount).map { title(list.getChildAt(it)) } }) {
        layOut(list)
        (0 until list.childCount).map { list.getChildAt(it) }.any(match)
    }
    return (0 until list.childCount).map { list.getChildAt(it) }.first(match)
}

/** Long-presses the row of the name and picks the item of the selection's menu. */
fun selectionAction(pane: SftpBrowserFragment, name: String, itemId: Int) {
    touchRow(files(pane), long = true) { title(it) == name }
    val field = SftpBrowserFragment::class.java.getDeclaredField("actionMode").apply { isAccessible = true }
    val mode = field.get(pane) as ActionMode
    pane.onActionItemClicked(mode, mode.menu.findItem(itemId))
    idle()
}

fun layOut(list: RecyclerView) {
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 4000)
}

fun title(row: View): String? = row.findViewById<TextView?>(R.id.header_text)?.text?.toString()
