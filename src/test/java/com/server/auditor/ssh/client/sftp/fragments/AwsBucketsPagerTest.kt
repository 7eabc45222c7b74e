/*
 * Drives the host picker's S3 page under Robolectric against an S3StandIn that serves the
 * top-level folders of a temporary root as buckets and refuses an access key other than the one it
 * was given. signIn puts an account in TermiusStorage before each test and signOut clears it
 * afterwards, because the S3 page is only offered to a signed-in account. Most tests follow one
 * path: openS3Page builds the picker and selects its third tab, keys are typed,
 * view_buckets_button is clicked, and awaitList waits for the two buckets. The first test then
 * hands the picker's result back to the drawer and checks that the pane lists the bucket that was
 * picked.
 */
package com.server.auditor.ssh.client.sftp.fragments

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.iaas.aws.fragments.AwsBucketsLoader
import com.server.auditor.ssh.client.iaas.aws.fragments.AwsCredentialsContract
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.sftp.adapters.SftpHostPickerActivity
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.idle
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import s3standin.S3StandIn
import java.io.File

/** The host picker's S3 page: the older credentials form, its bucket list, a bucket browsed in the pane. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AwsBucketsPagerTest {

    /**
     * Fresh for each test. It holds both the root whose folders become buckets and the separate
     * directory passed to install.
     */
    @get:Rule
    val folder = TemporaryFolder()

    @Before
    fun signIn() {
        // the S3 page is offered to a signed-in account
        TermiusStorage.getInstance().setApiKey(ApiKey("ann@example.org", "token", "salt", "hmac"))
    }

    @After
    fun signOut() {
        // Undoes signIn. SftpHostPickerTest expects a picker without an S3 tab, which it only gets
        // when no account is signed in.
        TermiusStorage.getInstance().setApiKey(null)
    }

    @Test
    fun keysEnteredOnTheS3PageListTheBucketsAndThePickedOneIsBrowsedInThePane() {
        // The folders logs and photos become the two buckets. Inside photos there is a subfolder
        // holding a file, plus a file at the top, so after the pick the pane must list exactly
        // 2024 and readme.txt and not the nested beach.jpg.
        val root = folder.newFolder()
        File(root, "logs").mkdirs()
        File(root, "photos/2024").mkdirs()
        File(root, "photos/2024/beach.jpg").writeBytes(ByteArray(300))
        File(root, "photos/readme.txt").writeText("photos of the year")
        // use closes the installed S3StandIn when the block ends, even after a failed assertion.
        S3StandIn(root, "AKIDLOCAL").install(folder.newFolder()).use {
            val drawer = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().get()
            // Opens the drawer's SFTP section as a menu tap would, so content_frame holds the
            // SftpFragment read next.
            drawer.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.section_sftp, 0)
            idle()
            val pane = (drawer.supportFragmentManager.findFragmentById(R.id.content_frame) as SftpFragment).firstPanel
            // Started from the pane, the request goes through the drawer activity, and the
            // drawer's shadow records it. Robolectric does not launch the picker itself, so
            // openS3Page builds it from the recorded intent.
            pane.startActivityForResult(Intent(drawer, SftpHostPickerActivity::class.java), 9583)
            val request = shadowOf(drawer).nextStartedActivityForResult
            val picker = openS3Page(request.intent)

            picker.findViewById<EditText>(R.id.editForAccessKey).setText("AKIDLOCAL")
            picker.findViewById<EditText>(R.id.editForSecretKey).setText("secret")
            idle()
            picker.findViewById<View>(R.id.view_buckets_button).performClick()

            // Returns once the list has its two rows, logs and photos.
            val buckets = awaitList(picker)
            AppLauncher.screenshot(picker, "sftp-host-picker-s3-buckets")
            // Picking photos finishes the picker with result code 9583, the same number the pane
            // used as its request code.
            touchRow(buckets) { title(it) == "photos" }
            assertTrue(picker.isFinishing)
            assertEquals(9583, shadowOf(picker).resultCode)

            // Delivers the picker's code and intent to the drawer as the answer to the recorded
            // request. The pane opens the bucket asynchronously, so the listing is awaited, with
            // the way up left out of the comparison.
            shadowOf(drawer).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
            awaitTrue({ names(pane).toString() }) { names(pane).filter { it != ".." } == listOf("2024", "readme.txt") }
        }
    }

    @Test
    fun emptyKeysAreRefused() {
        // No S3StandIn is installed here: the empty fields alone must stop the click.
        val picker = openS3Page(Intent())
        AppLauncher.screenshot(picker, "sftp-host-picker-s3-credentials")
        picker.findViewById<View>(R.id.view_buckets_button).performClick()
        idle()

        val required = picker.getString(R.string.required_field)
        assertEquals(required, picker.findViewById<TextInputLayout>(R.id.access_key_layout).error)
        assertEquals(required, picker.findViewById<TextInputLayout>(R.id.secret_key_layout).error)
        // A missing recycler_view shows that the page never moved on to a bucket list.
        assertEquals(null, picker.findViewById<View?>(R.id.recycler_view))
    }

    @Test
    fun theBucketListOffersToForgetTheKeys() {
        val root = folder.newFolder()
        File(root, "logs").mkdirs()
        File(root, "photos").mkdirs()
        S3StandIn(root, "AKIDLOCAL").install(folder.newFolder()).use {
            val picker = openS3Page(Intent())
            picker.findViewById<EditText>(R.id.editForAccessKey).setText("AKIDLOCAL")
            picker.findViewById<EditText>(R.id.editForSecretKey).setText("secret")
            idle()
            picker.findViewById<View>(R.id.view_buckets_button).performClick()
            awaitList(picker)

            // performIdentifierAction returns true only when an item with that id took the call.
            // Here the forget item sits on the toolbar while the bucket list is shown.
            assertTrue(picker.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.forget_aws_credentials, 0))
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idle()
            // Finding the access key field again, and finding it empty, shows the page went back
            // to a cleared credentials form. If the form were not shown, findViewById would give
            // null and the text read would fail.
            assertEquals("", picker.findViewById<EditText>(R.id.editForAccessKey).text.toString())
        }
    }

    @Test
    fun afterTheScreenIsTurnedAPickedBucketIsStillReturned() {
        val root = folder.newFolder()
        File(root, "logs").mkdirs()
        File(root, "photos").mkdirs()
        S3StandIn(root, "AKIDLOCAL").install(folder.newFolder()).use {
            // Built from a plain intent rather than a request, so the result code checked below is
            // the one the picker sets on its own.
            val controller = Robolectric.buildActivity(SftpHostPickerActivity::class.java,
                Intent(org.robolectric.RuntimeEnvironment.getApplication(), SftpHostPickerActivity::class.java)).setup()
            idle()
            // recreate destroys the activity and builds it again from its saved state, as turning
            // the screen does. The tab choice, the keys and the pick all happen on the new
            // instance.
            val picker = controller.recreate().get()
            idle()
            picker.findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)!!.select()
            idle()
            picker.findViewById<EditText>(R.id.editForAccessKey).setText("AKIDLOCAL")
            picker.findViewById<EditText>(R.id.editForSecretKey).setText("secret")
            idle()
            picker.findViewById<View>(R.id.view_buckets_button).performClick()
            touchRow(awaitList(picker)) { title(it) == "photos" }
            assertTrue(picker.isFinishing)
            assertEquals(9583, shadowOf(picker).resultCode)
        }
    }

    @Test
    fun keysTheServiceRefusesAreReportedAsAnErrorNotAsNoBuckets() {
        S3StandIn(folder.newFolder(), "AKIDLOCAL").install(folder.newFolder()).use {
            val answers = mutableListOf<String>()
            // Calls the loader directly with AKIDOTHER, a key the S3StandIn does not accept.
            // onLoading is ignored so that only the outcome reaches answers.
            AwsBucketsLoader(object : AwsCredentialsContract.BucketsListener {
                override fun onBucketsResponse(buckets: MutableList<Any?>) { answers.add("buckets $buckets") }
                override fun onOfflineError() { answers.add("error") }
                override fun onLoading() {}
            }).submitCredentials("AKIDOTHER", "secret", "eu-west-1")
            awaitTrue { answers.isNotEmpty() }
            // Exactly one answer, error: a refused key must not arrive through onBucketsResponse
            // as an empty bucket list.
            assertEquals(listOf("error"), answers)
        }
    }

    /**
     * setClass changes the given intent, so a recorded request keeps its extras while being
     * pointed at SftpHostPickerActivity. The tab assertion holds only when signed in, and index 2
     * is the S3 Buckets tab it names.
     */
    private fun openS3Page(intent: Intent): SftpHostPickerActivity {
        val picker = Robolectric.buildActivity(SftpHostPickerActivity::class.java,
            intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), SftpHostPickerActivity::class.java)).setup().get()
        idle()
        val tabs = picker.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("Local", "Hosts", "S3 Buckets"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        tabs.getTabAt(2)!!.select()
        idle()
        return picker
    }

    /**
     * Two rows matches the two folders, logs and photos, that each caller puts in its root. The
     * view is looked up again after the wait because it only appears once the buckets have loaded.
     */
    private fun awaitList(picker: SftpHostPickerActivity): RecyclerView {
        awaitTrue { picker.findViewById<RecyclerView?>(R.id.recycler_view)?.adapter?.itemCount == 2 }
        return picker.findViewById(R.id.recycler_view)
    }
}
