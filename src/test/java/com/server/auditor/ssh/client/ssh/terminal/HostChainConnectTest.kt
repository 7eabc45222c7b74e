/*
 * Drives the app's host list to open a host whose stored chain names a jump host, against two
 * local SSH servers, and checks that the session reaches the inner server. The setup stores a
 * signed-in paid profile, two hosts with their configs and identities, and a chain row keyed by
 * the inner host's config id. Each test taps the inner host, answers every connection-flow screen
 * that is started, and waits for the terminal screen. It then checks that the jump server opened
 * exactly one direct-tcpip channel, to the inner server's port. Every screen built goes into
 * `started` so that teardown can end it before the servers stop.
 */
package com.server.auditor.ssh.client.ssh.terminal

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di.ServiceLocator
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.database.models.ChainHostsDBModel
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.database.models.IdentityDBModel
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.valmenex.terminal.view.TerminalView
import com.valmenex.termius.libtermius.Keygen
import com.valmenex.termius.libtermius.SshKey
import com.valmenex.termius.libtermius.wrappers.options.KeygenOptions
import com.valmenex.termius.libtermius.wrappers.NewConnectionFlowActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** A paid account's host whose stored chain is [jump] is reached through a forwarding on jump. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HostChainConnectTest {
    /**
     * Both servers take the same user and password, so one stored identity shape serves either
     * hop.
     */
    private val jump = LocalSshServer("user", "secret")
    private val inner = LocalSshServer("user", "secret")
    private val started = StartedScreens()

    @Before
    fun payingAccountWithAChainedHost() {
        // The profile flag must be in place before any screen is built, because the chained host
        // is looked up as a paid account's host.
        TermiusStorage.getInstance().insensitiveKeyValueRepository.edit().putString("user_profile", """{"pro_mode":true}""").commit()
        val locator = ServiceLocator.getInstance()
        // Both tables are emptied first, so the host list holds only the two hosts stored here and
        // the single match in openInnerHost can succeed.
        locator.hostsDbAdapter.deleteAllItems()
        locator.chainHostsDbAdapter.deleteAllItems()
        val jumpId = storeHost("jump", jump.port)
        // storeHost returns the host's local id, so the inner host is read back to get the config
        // id that the chain row is keyed by.
        val innerConfig = locator.hostsDbAdapter.getItemByLocalId(storeHost("inner", inner.port)).sshConfigId
        // The chain value is the jump host's id followed by a space, for example "3 " when the
        // jump host's id is 3.
        locator.chainHostsDbAdapter.add(ChainHostsDBModel(innerConfig, "$jumpId "))
    }

    @After
    fun signOut() {
        // Screens are ended first, so no session still holds a connection when the servers below
        // are stopped.
        started.endAll()
        TermiusStorage.getInstance().insensitiveKeyValueRepository.edit().remove("user_profile").commit()
        jump.close()
        inner.close()
    }

    private fun storeHost(title: String, port: Int): Long {
        val locator = ServiceLocator.getInstance()
        val configId = locator.sshConfigDbAdapter.add(SshRemoteConfigDBModel().apply { this.port = port })
        val identityId = locator.identityDbAdapter.add(IdentityDBModel("user", "secret", "user", false))
        locator.sshConfigIdentityDbAdapter.add(SshConfigIdentityDBModel(configId, identityId))
        return locator.hostsDbAdapter.add(HostDBModel(title, "127.0.0.1").apply { sshConfigId = configId })
    }

    /** Starts the main screen and taps the chained host "inner" in its list. */
    private fun openInnerHost(): SshNavigationDrawerActivity {
        // setup() takes the drawer screen through create, start and resume before the list is
        // read.
        val drawer = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().also { started.add(it) }.get()
        idle()
        val list = drawer.findViewById<RecyclerView>(R.id.list)
        // The list is measured and laid out by hand at 1080 by 4000 pixels so that its rows exist
        // as children and can be searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.header_text)?.text?.toString() == "inner" }
            .findViewById<View>(R.id.clickable_layout).performClick()
        // The list row is chosen by its header text, and single throws if no row, or more than one
        // row, reads "inner".
        return drawer
    }

    @Test
    fun theChainedHostsShellAnswersThroughTheJumpHost() {
        // openInnerHost has already tapped the row, so the screens it starts are read back from
        // the drawer below.
        val drawer = openInnerHost()

        // The flow screen opens for each hop, and the terminal once the inner host is connected.
        var next: Intent? = null
        // Counts the flow screens that were answered; with one jump host the expected count is 2,
        // one for jump and one for inner.
        var asked = 0
        awaitTrue {
            // nextStartedActivity hands out each started intent once, so every flow intent is
            // handled only a single time.
            next = shadowOf(drawer).nextStartedActivity
            if (next?.component?.className == NewConnectionFlowActivity::class.java.name) {
                // Each hop's host key is new: its flow screen asks to trust it.
                val flow = Robolectric.buildActivity(NewConnectionFlowActivity::class.java, next).setup().also { started.add(it) }.get()
                // Tapping the trust button lets that hop go on to authenticate with the stored
                // password.
                awaitView(flow, R.id.save_and_continue_button).performClick()
                asked++
                next = null
            }
            // A flow intent is cleared above, so the wait only ends once some other screen is
            // started; the test expects that screen to be the terminal.
            next != null
        }
        // Checked after the wait, because the block only returns true when a screen other than a
        // flow screen was started.
        assertEquals(TerminalActivity::class.java.name, next!!.component!!.className)
        assertEquals(2, asked)
        // The terminal screen is built from the same intent the drawer started, so it picks up
        // that session.
        val terminal = Robolectric.buildActivity(TerminalActivity::class.java, next).setup().also { started.add(it) }.get()
        val view = terminal.findViewById<TerminalView>(R.id.terminalView)
        // Each row of visible cells is joined and stripped at the end; the shell's "$ " prompt is
        // read back as "$".
        val rows = { view.terminalSession!!.screen.visibleCells.map { row -> row.joinToString("").trimEnd() } }
        awaitTrue { rows().contains("$") }
        type(terminal, "echo hello\n")
        // The shell echoes each typed character, then writes a line break, the echoed text and a
        // new prompt, so the rows read "$ echo hello", then "hello".
        awaitTrue { rows().containsAll(listOf("$ echo hello", "hello")) }
        // The inner host was reached by a direct-tcpip channel opened on the jump host.
        assertEquals(listOf(inner.port), jump.directTargets)
        AppLauncher.screenshot(terminal, "terminal-host-chain")
    }

    @Test
    fun jumpHostsEncryptedKeyIsUnlockedWithThePassphraseTyped() {
        // The key is encrypted with the passphrase "right" and carries its public half, so that
        // the server below can be told to accept it.
        val key = Keygen.generateSshKey(KeygenOptions().apply {
            keyType = SshKey.KEY_TYPE_ED25519
            encoding = Keygen.IKeygenOptions.KEY_ENCODING_AES256
            password = "right"
            includePublicKey = true
        })
        // This jump server is local to the test; the `jump` field's server stays unused here, and
        // the finally block closes this one.
        val keyJump = LocalSshServer("user", "secret", authorizedKey = key.publicKey)
        try {
            // The chain's jump host logs in with a stored key whose passphrase is not stored.
            val locator = ServiceLocator.getInstance()
            // The @Before rows are cleared again so that the chain stored here is the only one,
            // with this jump host in front of `inner`.
            locator.hostsDbAdapter.deleteAllItems()
            locator.chainHostsDbAdapter.deleteAllItems()
            val configId = locator.sshConfigDbAdapter.add(SshRemoteConfigDBModel().apply { port = keyJump.port })
            // The key row keeps the encrypted private key, so the session has to ask for its
            // passphrase.
            val keyId = locator.sshKeyDbAdapter.add(SshKeyDBModel("key", "", key.privateKey, key.publicKey))
            val identityId = locator.identityDbAdapter.add(IdentityDBModel("user", "", "user", keyId, null, false))
            locator.sshConfigIdentityDbAdapter.add(SshConfigIdentityDBModel(configId, identityId))
            val jumpId = locator.hostsDbAdapter.add(HostDBModel("jump", "127.0.0.1").apply { sshConfigId = configId })
            val innerConfig = locator.hostsDbAdapter.getItemByLocalId(storeHost("inner", inner.port)).sshConfigId
            locator.chainHostsDbAdapter.add(ChainHostsDBModel(innerConfig, "$jumpId "))

            val drawer = openInnerHost()

            // Each flow screen's host key is trusted and its passphrase prompt answered once.
            val flows = mutableListOf<NewConnectionFlowActivity>()
            // Holds every button and prompt already answered; add returns false on a repeat, so
            // each view is acted on at most once.
            val answered = mutableSetOf<View>()
            var next: Intent? = null
            awaitTrue {
                next = shadowOf(drawer).nextStartedActivity
                if (next?.component?.className == NewConnectionFlowActivity::class.java.name) {
                    // Flow screens are kept in a list, since a prompt may only appear on an
                    // earlier screen after more intents have been started.
                    flows.add(Robolectric.buildActivity(NewConnectionFlowActivity::class.java, next).setup().also { started.add(it) }.get())
                    next = null
                }
                for (flow in flows) {
                    // The trust button is tapped only while it is shown and has not been tapped
                    // before.
                    flow.findViewById<View>(R.id.save_and_continue_button)?.takeIf { it.isShown && answered.add(it) }?.performClick()
                    val request = flow.findViewById<TextView>(R.id.interactive_request)
                    // Only the passphrase prompt gets the text "right"; other prompts on these
                    // screens are left alone.
                    if (request != null && request.isShown && request.text.toString() == "Passphrase:" && answered.add(request)) {
                        flow.findViewById<TextView>(R.id.interactive_input_field).text = "right"
                        flow.findViewById<View>(R.id.continue_button).performClick()
                    }
                }
                next != null
            }
            assertEquals(TerminalActivity::class.java.name, next!!.component!!.className)
            // Exactly one direct-tcpip channel, to the inner server's port, shows that the inner
            // host was reached through the key-authenticated jump host.
            assertEquals(listOf(inner.port), keyJump.directTargets)
        } finally {
            keyJump.close()
        }
    }
}
