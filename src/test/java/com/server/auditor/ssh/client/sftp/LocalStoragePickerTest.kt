/*
 * Opens the SFTP connection picker in its local mode, picks the app's private folder and reads the
 * result handed back. The activity must finish with result code 1000 and a Host whose host matches
 * LOCAL_URI.
 */
package com.server.auditor.ssh.client.sftp

import android.content.Intent
import android.os.Looper
import android.view.View
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.models.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocalStoragePickerTest {

    @Test
    fun appFolderIsHandedBackAsTheLocalHost() {
        // The "localFromMainScreen" action opens the picker on the local storage choices.
        val intent = Intent(RuntimeEnvironment.getApplication(), SftpConnectionPickerActivity::class.java)
            .setAction("localFromMainScreen")
        val activity = Robolectric.buildActivity(SftpConnectionPickerActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // no folder picked yet: the recent ones stay hidden
        assertEquals(View.GONE, activity.findViewById<View>(R.id.open_last_picked_tree).visibility)
        activity.findViewById<View>(R.id.open_private_directory).performClick()
        // Idles so the work posted by the click has run before the result is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        assertEquals(1000, shadowOf(activity).resultCode)
        // The Host comes back as a parcelable extra; only its host field is compared with
        // LOCAL_URI's host.
        val host = shadowOf(activity).resultIntent.getParcelableExtra<Host>("selected_local_host")!!
        assertEquals(SftpManagerProvider.LOCAL_URI.host, host.host)
    }
}
