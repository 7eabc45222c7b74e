/*
 * Robolectric UI tests for the biometric key editor. Each test stores a key through openEditor,
 * which asserts the biometric edit action. The test then changes or touches the screen's controls
 * and checks the visible state, the activity result, started activities or the stored key. idle
 * advances the main looper's clock so posted work runs. save types a title, clicks save and waits
 * until the activity finishes, so the stored rows can be read afterwards.
 */
package app.identity.dialogs

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di.ServiceLocator
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.models.SshCertificateDBModel
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity
import com.server.auditor.ssh.client.onboarding.OnboardingActivity
import com.server.auditor.ssh.client.ssh.terminal.assertShowsArt
import com.server.auditor.ssh.client.ssh.terminal.awaitTrue
import com.server.auditor.ssh.client.ssh.terminal.tap
import com.server.auditor.ssh.client.ssh.terminal.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * Native graphics makes views draw real pixels for the screenshots and art checks, and the fixed
 * qualifiers give every run the same screen size and density.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class BiometricKeyEditorTest {

    /**
     * Taken from the shared locator, so each test expects exactly one undeleted key after saving.
     */
    private val keys = ServiceLocator.getInstance().sshKeyDbAdapter
    /**
     * The same string is stored and then compared with what the editor displays.
     */
    private val publicKey = "ecdsa-sha2-nistp256 AAAAE2VjZHNhLXNoYTItbmlzdHAyNTYAAAAIbmlzdHAyNTYAAABBBP"

    /**
     * Advances the main looper's clock by millis (default 100), running the tasks posted within
     * that window.
     */
    private fun idle(millis: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** A biometric key as a synced one is stored (key store alias, no private key; stored is told its id); its keychain row opens the editor. */
    private fun openEditor(stored: (Long) -> Unit = {}): FragmentNavigationContainerActivity {
        val editor = openStoredKeyEditor(SshKeyDBModel("phone", null, null, publicKey, "EC", "bio-alias", "2026-12-01 10:00:00"), stored)
        // Fails early if the keychain row opened a different editor action.
        assertEquals(FragmentNavigationContainerActivity.BIOMETRIC_KEY_EDIT_ACTION, editor.intent.action)
        return editor
    }

    private fun save(editor: Activity, title: String) {
        editor.findViewById<TextView>(R.id.key_title_edit).text = title
        // Lets text-change handling run before the save click reads the title.
        idle()
        editor.findViewById<View>(R.id.action_bar_save_button).performClick()
        // Waits for finishing, so the database reads after this call see the saved key.
        awaitTrue { editor.isFinishing }
    }

    @Test
    fun storedBiometricKeyIsShownRenamedAndSaved() {
        val editor = openEditor()
        assertEquals("phone", editor.findViewById<TextView>(R.id.key_title_edit).text.toString())
        assertEquals(publicKey, editor.findViewById<TextView>(R.id.ssh_public_key_value).text.toString())
        AppLauncher.screenshot(editor, "biometric_key_editor")

        save(editor, "phone work")

        assertTrue(editor.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        val saved = keys.itemListWhichNotDeleted.single()
        assertEquals("phone work", saved.label)
        // Renaming must keep the key store alias untouched.
        assertEquals("bio-alias", saved.biometricAlias)
    }

    @Test
    fun theKeysButtonsShowAndThePublicKeyOptionsOpenTheirMenu() {
        val editor = openEditor()
        // Each of these four controls must draw visible art, including the upgrade icon even
        // though it is not shown on an uncertified key.
        for (id in listOf(R.id.certificate_options, R.id.attached_to_expand_toggle, R.id.certificate_upgrade_icon, R.id.public_key_options)) {
            assertShowsArt(editor.findViewById(id))
        }
        editor.findViewById<View>(R.id.public_key_options).performClick()
        idle()
        // The menu is found as the latest popup window shown by the application.
        assertTrue(shadowOf(editor.application).latestPopupWindow.isShowing)
    }

    @Test
    fun emptyTitleIsSavedAsTheDefaultBiometricKeyName() {
        save(openEditor(), "")

        // An empty title is stored as "Biometric Key".
        assertEquals("Biometric Key", keys.itemListWhichNotDeleted.single().label)
    }

    @Test
    fun theBiometricKeyEditorScrollsToEachControlAndItsContainersActOnRealTouches() {
        // The callback receives the stored key's id and attaches the hosts "web" and "db" to it.
        val editor = openEditor { hostsLoggingInWith(it, "web", "db") }
        fun view(id: Int) = editor.findViewById<View>(id)
        // No certificate is stored for this key, so the upgrade icon must stay hidden.
        assertFalse("Upgrade shows on a key without certificate", view(R.id.certificate_upgrade_icon).isShown)

        tap(view(R.id.private_key_item_time)) // "generated on" shows the disclaimer
        awaitTrue { view(R.id.biometric_key_disclaimer).isShown }
        pick(touchMenu(editor, view(R.id.public_key_options)), R.id.reveal)
        awaitTrue { view(R.id.ssh_public_key_value_long).isShown }
        AppLauncher.screenshot(editor, "biometric_key_editor_top")

        // Expand shows the hosts that log in with the key, a second touch hides them
        val attached = editor.findViewById<RecyclerView>(R.id.attached_list)
        tap(view(R.id.attached_to_expand_toggle))
        // Waits until the list is visible and holds both attached host names.
        awaitTrue({ texts(attached).toString() }) { attached.isShown && texts(attached).containsAll(listOf("web", "db")) }
        AppLauncher.screenshot(editor, "biometric_key_editor_scrolled")
        tap(view(R.id.attached_to_expand_toggle))
        awaitTrue { !attached.isShown }

        // With no paid plan, adding a certificate opens OnboardingActivity instead of a
        // certificate flow.
        tap(view(R.id.add_certificate_button)) // not paid: the plans
        assertEquals(OnboardingActivity::class.java.name, shadowOf(editor).nextStartedActivity.component!!.className)
    }

    @Test
    fun aCertifiedBiometricKeysCertificateMenuAndUpgradeActOnRealTouches() {
        val editor = openEditor {
            // The certificate is linked to the stored key through its id, so the editor opens with
            // a certified key.
            ServiceLocator.getInstance().sshCertificateDbAdapter.add(SshCertificateDBModel("ecdsa-sha2-nistp256-cert-v01@openssh.com AAAA", it, false))
        }
        assertCertificateRevealedAndUpgradeOpensThePlans(editor, "biometric_key_editor_certificate")
    }
}
