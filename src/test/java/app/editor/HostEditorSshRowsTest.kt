/*
 * Drives the host editor inside the main drawer activity under Robolectric to check the proxy and
 * environment-variable rows of a new host's SSH settings. Before each test the host, SSH-config
 * and proxy tables are emptied and the sync URL property is pointed away, and after each test the
 * stored API key and profile are removed and the property restored, because all of these outlive a
 * single test. A test opens the editor the way a user does, through the floating add button and
 * the add-actions dialog, types a hostname, and moves between the host editor and the proxy or
 * variable editor by saving. It then recreates the activity to check what survives, and reads the
 * saved host back through the service locator's host repository.
 */
package app.editor

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import app.di.ServiceLocator
import com.google.android.material.textfield.TextInputLayout
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.fragments.evariables.CreateVariableFragment
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.onboarding.OnboardingActivity
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import com.server.auditor.ssh.client.synchronization.retrofit.RetrofitHelper
import com.server.auditor.ssh.client.widget.editors.EnvironmentVariablesEditorLayout
import com.server.auditor.ssh.client.widget.editors.HostnameEditorLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.ssh.terminal.idle
import com.server.auditor.ssh.client.ssh.terminal.tap
import com.server.auditor.ssh.client.ssh.terminal.texts
import ui.proxy.ProxyEditFragment

/**
 * The host editor's paid SSH rows: for a free account a tap opens the upgrade screen; for a paid
 * account (signed in, pro mode) the proxy row opens the proxy editor, whose host is required, and
 * the variables row opens the variable editor; what they return is saved with the host.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HostEditorSshRowsTest {

    /**
     * A getter, so the main looper's shadow is looked up on each use rather than held in a field.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())
    /**
     * The sync URL property as it was before the test, so signOut can put it back; null means it
     * was unset.
     */
    private var previousUrl: String? = null

    /**
     * The tables live in the service locator and are shared by every test, so each test starts
     * with no hosts, SSH configs or proxies. System.setProperty returns the earlier value, which
     * is kept for the teardown.
     */
    @Before
    fun emptyTheLists() {
        val locator = ServiceLocator.getInstance()
        locator.hostsDbAdapter.deleteAllItems()
        locator.sshConfigDbAdapter.deleteAllItems()
        locator.proxyDbAdapter.deleteAllItems()
        // Nothing here may reach a server: a signed-in account's sync goes to a closed local port.
        previousUrl = System.setProperty(RetrofitHelper.SYNC_API_URL_PROPERTY, "http://localhost:1/")
    }

    /**
     * Undoes payingAccount, so a later test in the same process sees a free account again.
     */
    @After
    fun signOut() {
        TermiusStorage.getInstance().setApiKey(null)
        TermiusStorage.getInstance().insensitiveKeyValueRepository.edit().remove("user_profile").commit()
        // setProperty cannot take a null value, so an unset property is cleared rather than set
        // back.
        if (previousUrl == null) System.clearProperty(RetrofitHelper.SYNC_API_URL_PROPERTY)
        else System.setProperty(RetrofitHelper.SYNC_API_URL_PROPERTY, previousUrl!!)
    }

    /**
     * Marks the account as signed in, through a stored API key, and as paid, through a stored
     * profile whose pro_mode is true. The paid tests call it before the editor is opened.
     */
    private fun payingAccount() {
        TermiusStorage.getInstance().setApiKey(ApiKey("ann@example.org", "token", "salt", "hmac"))
        TermiusStorage.getInstance().insensitiveKeyValueRepository.edit().putString("user_profile", """{"pro_mode":true}""").commit()
    }

    /**
     * Drains the main looper before the save item fires, so pending fragment work and the menu are
     * in place. It drains again afterwards, so the save's outcome (a closed screen or a field
     * error) is visible to the asserts that follow.
     */
    private fun save(activity: SshNavigationDrawerActivity) {
        looper.idle()
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.save, 0)
        looper.idle()
    }

    /**
     * setup takes the activity through create, start and resume. Each tap is followed by a looper
     * drain, so the dialog and then the editor fragment exist before the next lookup. A hostname
     * is filled in so the host editor's own required-host check passes. The controller is returned
     * so tests can recreate the activity.
     */
    private fun openNewHostEditor(): ActivityController<SshNavigationDrawerActivity> {
        val controller = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup()
        val activity = controller.get()
        activity.findViewById<View>(R.id.material_fab).performClick()
        looper.idle()
        // The cast fails the test if the add-actions dialog was not shown under this tag.
        val dialog = activity.supportFragmentManager.findFragmentByTag("add_actions") as DialogFragment
        dialog.requireDialog().findViewById<View>(R.id.add_remote_host_action).performClick()
        looper.idle()
        activity.findViewById<HostnameEditorLayout>(R.id.hostname_editor_layout)
            .findViewById<EditText>(R.id.host_edit_text).setText("app.example.internal")
        return controller
    }

    /** The drawer rebuilt (as a rotation rebuilds it) over the editor's picker: the picker closes, the editor shown with its host. */
    private fun rebuilt(controller: ActivityController<SshNavigationDrawerActivity>, png: String): SshNavigationDrawerActivity {
        // recreate destroys the activity and builds a new one from its saved state, so get returns
        // the new instance. The editor and its typed host must come back from that state.
        val activity = controller.recreate().get()
        idle()
        AppLauncher.screenshot(activity, png)
        // Fragment class and host text are compared as one list, so a failure shows both; the safe
        // calls make a missing editor fail this assert instead of throwing.
        assertEquals(listOf(HostEditorFragment::class.java, "app.example.internal"),
            listOf(shown(activity)?.javaClass, activity.findViewById<EditText?>(R.id.host_edit_text)?.text?.toString()))
        return activity
    }

    /**
     * The fragment now in the main content frame, or null; the tests use it to tell which screen
     * is in front.
     */
    private fun shown(activity: SshNavigationDrawerActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.content_frame)

    /**
     * With no API key stored the account is free, so each paid row starts the onboarding activity
     * for a result instead of opening its editor.
     */
    @Test
    fun aFreeAccountsTapOnTheProxyOrVariablesRowOpensTheUpgradeScreen() {
        val activity = openNewHostEditor().get()
        activity.findViewById<View>(R.id.ssh_attach_proxy_button).performClick()
        val proxyUpgrade = shadowOf(activity).nextStartedActivityForResult
        assertEquals(OnboardingActivity::class.java.name, proxyUpgrade.intent.component!!.className)
        // The proxy row and the variables row start it with different request codes, 103 and 107,
        // and the test pins both.
        assertEquals(103, proxyUpgrade.requestCode)

        activity.findViewById<View>(R.id.ssh_environment_variables).performClick()
        assertEquals(107, shadowOf(activity).nextStartedActivityForResult.requestCode)
        // After queued work runs, the host editor is still in the content frame: the upgrade
        // screen is a separate activity, not a fragment over the editor.
        looper.idle()
        assertTrue(shown(activity) is HostEditorFragment)
    }

    @Test
    fun aPaidAccountsProxyIsRefusedWithoutAHostThenSavedWithTheHostAlsoAfterARebuild() {
        payingAccount()
        val controller = openNewHostEditor()
        var activity = controller.get()
        activity.findViewById<View>(R.id.ssh_attach_proxy_button).performClick()
        looper.idle()
        assertTrue(shown(activity) is ProxyEditFragment)
        // Saving the proxy editor with no proxy host shows the required-field error on its
        // hostname layout and leaves the proxy editor open.
        save(activity)
        assertEquals(activity.getString(R.string.required_field),
            activity.findViewById<TextInputLayout>(R.id.hostname_layout).error.toString())
        assertTrue(shown(activity) is ProxyEditFragment)
        // The rebuild closes the proxy editor back to the host editor, so the proxy row has to be
        // tapped again.
        activity = rebuilt(controller, "rebuilt-proxy-editor")
        tap(activity.findViewById(R.id.ssh_attach_proxy_button))
        assertTrue(shown(activity) is ProxyEditFragment)

        activity.findViewById<EditText>(R.id.editForHostOfProxy).setText("proxy.example.internal")
        activity.findViewById<EditText>(R.id.editForPortOfProxy).setText("8080")
        // Saving a valid proxy returns to the host editor, whose row shows the proxy as host:port,
        // for example proxy.example.internal:8080; the second save then stores the host itself.
        save(activity)
        assertTrue(shown(activity) is HostEditorFragment)
        assertEquals("proxy.example.internal:8080", activity.findViewById<TextView>(R.id.ssh_proxy_text_view).text.toString())
        save(activity)

        // single requires exactly one undeleted host, so the two saves stored one host, not two.
        val host = ServiceLocator.getInstance().hostDBRepository
            .loadHost(ServiceLocator.getInstance().hostsDbAdapter.itemListWhichNotDeleted.single().idInDatabase)!!
        val proxy = host.sshProperties!!.proxy!!
        assertEquals("proxy.example.internal", proxy.host)
        assertEquals(8080, proxy.port)
    }

    /**
     * Eleven digits exceed the largest Int (2147483647), so the port cannot be read as a number.
     * The expected result is the incorrect-port error on the port layout, with the proxy editor
     * still shown.
     */
    @Test
    fun aPaidAccountsProxyPortLongerThanANumberIsRefusedWithAPortError() {
        payingAccount()
        val activity = openNewHostEditor().get()
        tap(activity.findViewById(R.id.ssh_attach_proxy_button))
        activity.findViewById<EditText>(R.id.editForHostOfProxy).setText("proxy.example.internal")
        activity.findViewById<EditText>(R.id.editForPortOfProxy).setText("80808080808")
        save(activity)
        assertEquals(activity.getString(R.string.error_incorrect_port),
            activity.findViewById<TextInputLayout>(R.id.ssh_port_layout).error.toString())
        assertTrue(shown(activity) is ProxyEditFragment)
    }

    /** The variable editor opened over the host editor, given a name and value, saved. */
    private fun addVariable(activity: SshNavigationDrawerActivity, name: String, value: String) {
        tap(activity.findViewById(R.id.add_new_env_variable))
        assertTrue(shown(activity) is CreateVariableFragment)
        activity.findViewById<EditText>(R.id.variable_name).setText(name)
        activity.findViewById<EditText>(R.id.variable_value).setText(value)
        save(activity)
        assertTrue(shown(activity) is HostEditorFragment)
    }

    /**
     * Runs once per screen size. In each round the host table is emptied again, because each round
     * expects exactly one saved host.
     */
    @Test
    fun aPaidAccountsProxyAndVariablesAreKeptThroughRebuildsOverTheVariableEditorAndTheHostEditorAndSavedOnBothScreens() {
        payingAccount()
        // A small mdpi screen and a tall xxhdpi one; the qualifiers are set before the activity of
        // that round is built.
        for (screen in listOf("w320dp-h470dp-mdpi", "w411dp-h891dp-xxhdpi")) {
            RuntimeEnvironment.setQualifiers(screen)
            ServiceLocator.getInstance().hostsDbAdapter.deleteAllItems()
            val controller = openNewHostEditor()
            tap(controller.get().findViewById(R.id.ssh_attach_proxy_button))
            controller.get().findViewById<EditText>(R.id.editForHostOfProxy).setText("proxy2.test")
            controller.get().findViewById<EditText>(R.id.editForPortOfProxy).setText("3132")
            save(controller.get())
            addVariable(controller.get(), "VAR2", "two")
            // A rebuild over the variable editor (it closes), then one over the host editor: what was chosen stays.
            tap(controller.get().findViewById(R.id.add_new_env_variable))
            // The first pass recreates while the variable editor is open; the second recreates the
            // host editor that the first pass left in front.
            for (over in listOf("variable-editor", "host-editor")) {
                val activity = rebuilt(controller, "rebuilt-$over-$screen")
                // Scrolls the variables row into view so the screenshot shows it.
                activity.findViewById<View>(R.id.ssh_environment_variables).let { it.requestRectangleOnScreen(Rect(0, 0, it.width, it.height), true) }
                idle()
                AppLauncher.screenshot(activity, "rebuilt-$over-proxy-and-variable-$screen")
                // The proxy text followed by the texts of the variables list must equal exactly
                // these two items, so a lost or duplicated variable fails the assert.
                assertEquals("over the $over on the $screen screen", listOf("proxy2.test:3132", "VAR2 = two"), listOf(
                    activity.findViewById<TextView>(R.id.ssh_proxy_text_view).text.toString()) + texts(activity.findViewById(R.id.variables_list)))
            }
            // A second variable is added after the rebuilds; its name is typed in lower case.
            addVariable(controller.get(), "lang", "C.UTF-8")
            save(controller.get())

            val host = ServiceLocator.getInstance().hostDBRepository
                .loadHost(ServiceLocator.getInstance().hostsDbAdapter.itemListWhichNotDeleted.single().idInDatabase)!!
            // The test expects the name typed as lang to be stored as LANG. parseVariables turns
            // the stored string back into pairs, and associate turns them into a map, so the order
            // of the variables is not compared.
            assertEquals(listOf("proxy2.test", 3132, mapOf("LANG" to "C.UTF-8", "VAR2" to "two")), listOf(host.sshProperties!!.proxy!!.host,
                host.sshProperties!!.proxy!!.port, EnvironmentVariablesEditorLayout.parseVariables(host.sshProperties!!.environmentVariables).associate { it.first to it.second }))
        }
    }
}
