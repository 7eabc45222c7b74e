/*
 * Drives the app's SSH and local-shell connection flows end to end under Robolectric against a
 * LocalSshServer made for each test instance, checking what the flow screen asks for, what the
 * terminal session's screen model shows and when screens close. Each test builds the drawer
 * activity, queues a host with TerminalConnectionManager, then follows the intents each screen
 * starts through startNext, which waits for the intent, builds that activity and records its
 * controller in started. Waiting goes through awaitTrue and idle, which run the main looper while
 * the server's and sessions' threads post to it. After each test, started.endAll ends the recorded
 * screens last first and disconnects every terminal session, and only then is the server closed.
 * Stored state in AppStorage, ServiceLocator and SessionManager outlives a test, so tests that
 * depend on it set or reset what they read.
 */
package com.server.auditor.ssh.client.ssh.terminal

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.navigation.NavigationView
import com.server.auditor.ssh.client.AppLauncher
import com.server.auditor.ssh.client.ManageShortcutsActivity
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.models.Identity
import com.server.auditor.ssh.client.models.SnippetItem
import com.server.auditor.ssh.client.models.properties.LocalProperties
import com.server.auditor.ssh.client.models.properties.SshProperties
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.KeyTextView
import com.valmenex.terminal.view.TerminalView
import com.valmenex.termius.libtermius.Keygen
import com.valmenex.termius.libtermius.SshKey
import com.valmenex.termius.libtermius.wrappers.NewConnectionFlowActivity
import com.valmenex.termius.libtermius.wrappers.options.KeygenOptions
import com.valmenex.termius.libtermius.wrappers.TerminalConnectionManager
import com.valmenex.termius.libtermius.wrappers.SessionManager
import app.di.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.annotation.GraphicsMode

/**
 * Native graphics mode gives views real measuring and drawing instead of no-op shadows, which the
 * screenshots and the tap geometry run under.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SshConnectFlowTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server, built with the
     * username and password the tests log in with; host() puts its port into the hosts it makes.
     */
    private val server = LocalSshServer("user", "secret")
    /**
     * Every controller a test builds is added here, in start order, so that endAll can pause, stop
     * and destroy each of them, last started first.
     */
    private val started = StartedScreens()

    /** The screens shown end as the user would leave them: the flow's state is the app's, not the test's. */
    @After
    fun stopServer() {
        // Screens end first and every terminal session is disconnected before the server closes.
        started.endAll()
        server.close()
    }

    @Test
    fun firstConnectionAsksToTrustTheHostKeyAndOpensTheShell() {
        // The drawer is built and recorded; idle lets its startup posts run before a session is
        // queued for it to pick up.
        val drawer = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().also { started.add(it) }.get()
        idle()
        // The queued host makes the drawer start the connection flow activity, whose intent
        // startNext waits for.
        TerminalConnectionManager.enqueueStartTerminalSession(host("secret"))

        val flow = startNext(drawer, NewConnectionFlowActivity::class.java)
        // The trust button only shows once the server's unknown host key is offered.
        val accept = awaitView(flow, R.id.save_and_continue_button)
        AppLauncher.screenshot(flow, "connection-flow-host-key")
        accept.performClick()

        val terminal = startNext(flow, TerminalActivity::class.java)
        // Typed into the terminal view; the session's screen model holds what the shell sent back.
        val view = terminal.findViewById<TerminalView>(R.id.terminalView)
        // Reads the session's screen anew on each call: each row's cells are joined and trailing
        // blanks trimmed, so a prompt row "$ " reads as "$".
        val rows = { view.terminalSession!!.screen.visibleCells.map { row -> row.joinToString("").trimEnd() } }
        awaitTrue { rows().contains("$") }
        type(terminal, "echo hello\n")
        awaitTrue { rows().containsAll(listOf("$ echo hello", "hello")) }
        AppLauncher.screenshot(terminal, "terminal")
        assertTrue(ServiceLocator.getInstance().knownHostsLines.any { it.startsWith("[127.0.0.1]:${server.port} ") })
    }

    @Test
    fun extraKeyTapReachesTheShellAsItsKey() {
        val (terminal, rows) = openShell()
        // Typed with no newline, so the shell's echo leaves the row at "$ ab" with the cursor
        // after "b".
        type(terminal, "ab")
        awaitTrue { rows().contains("$ ab") }
        // The row's left arrow goes out as ESC [ D; the shell echoes it, which moves the cursor
        // back onto the "b" that the next character overwrites.
        tapKey(terminal, "←")
        type(terminal, "c")
        // Only if the arrow moved the cursor back does "c" replace "b", giving "$ ac" rather than
        // "$ abc".
        awaitTrue { rows().contains("$ ac") }
        AppLauncher.screenshot(terminal, "terminal-extra-keys")
    }

    @Test
    fun ctrlKeyHoldsForTheNextKeyOnly() {
        val (terminal, rows) = openShell()
        val ctrl = tapKey(terminal, "Ctrl")
        // Pressed means the modifier is held for the key that follows.
        assertEquals(KeyTextView.State.Pressed, ctrl.state)
        // "c" goes as Ctrl+C (echoed, shows nothing); "d" goes as itself.
        type(terminal, "cd")
        // The row reads "$ d" only if "c" went out as Ctrl+C and "d" went out plain.
        awaitTrue { rows().contains("$ d") }
        // One key used the modifier, so it is back to Initial.
        assertEquals(KeyTextView.State.Initial, ctrl.state)
    }

    @Test
    fun shortcutGroupMadeFromTheManageKeyIsListedAndShownInTheExtraKeys() {
        val (terminal, _) = openShell()
        // openShell's startNext recorded the terminal's controller last, so this is the terminal
        // screen's.
        val terminalController = started.last()
        terminal.findViewById<View>(R.id.manage_key).performClick()
        // The terminal is paused and stopped by hand, as when another activity covers it, since
        // the test drives lifecycles itself.
        terminalController.pause().stop()
        val manage = startNext(terminal, ManageShortcutsActivity::class.java)
        idle()
        manage.findViewById<View>(R.id.material_fab).performClick()
        idle()
        val grid = awaitView(manage, R.id.grid_view_keys)
        // Each of F1 to F4 is clicked once, in that order; first throws if a label is not in the
        // grid.
        listOf("F1", "F2", "F3", "F4").forEach { label -> keyViews(grid).first { it.text.toString() == label }.performClick() }
        AppLauncher.screenshot(manage, "shortcut-create")
        manage.findViewById<View>(R.id.save).performClick()
        idle()
        val list = manage.findViewById<ViewGroup>(R.id.shortcuts_recycler)
        // keyViews walks the list depth first in child order, so its first four keys are the saved
        // group's keys, in the order they were picked.
        awaitTrue { keyViews(list).take(4).map { it.text.toString() } == listOf("F1", "F2", "F3", "F4") }
        AppLauncher.screenshot(manage, "shortcuts-list")

        // The manage screen's controller leaves started as it is destroyed, so endAll does not end
        // it again.
        started.removeAt(started.lastIndex).pause().stop().destroy()
        // The terminal comes back as after returning from another screen; the test expects the
        // extra keys it then shows to start with the new group.
        terminalController.restart().resume()
        idle()
        val firstRow = keyViews(terminal.findViewById(R.id.additional_keyboard_container)).take(4)
        assertEquals(listOf("F1", "F2", "F3", "F4"), firstRow.map { it.text.toString() })
        AppLauncher.screenshot(terminal, "terminal-shortcut-row")
    }

    @Test
    fun serverGoneClosesTheTerminalScreen() {
        val (terminal, _) = openShell()
        // The stand-in hands the session's end to the main thread, where it is told before the session is dropped.
        server.close()
        // Closing the server ends the session, and the terminal screen must finish on its own.
        awaitTrue { terminal.isFinishing }
    }

    @Test
    fun exitTypedWhileTheAppsExecRunsClosesTheTerminalScreen() {
        // The app's first exec request (OS detection) gets its answer only after the shell has ended.
        val release = java.util.concurrent.CountDownLatch(1)
        // The server holds its answers to exec requests until this latch is counted down.
        server.holdExecs = release
        val (terminal, rows) = openShell()
        // The app's exec has reached the server, so "exit" is typed while that request has no
        // answer.
        awaitTrue { server.execCommands.isNotEmpty() }
        type(terminal, "exit\n")
        // Both the echo on screen and the server's record of the shell command are awaited, so the
        // shell has really run "exit".
        awaitTrue { rows().contains("$ exit") && server.shellCommands.contains("exit") }
        // Ten idle steps give the close of the shell's channel time to be handled before the held
        // exec is answered.
        repeat(10) { idle() } // the shell's channel closes
        AppLauncher.screenshot(terminal, "terminal-exit-while-exec")
        release.countDown()
        // On timeout the message reports how many terminal connections SessionManager still has.
        awaitTrue({ "the terminal stays; sessions: ${SessionManager.getInstance().activeTerminalConnection.size}" }) { terminal.isFinishing }
        // Closing the screen also dropped the session from SessionManager.
        assertEquals(0, SessionManager.getInstance().activeTerminalConnection.size)
    }

    /** Connects through the app, trusting the host key; the terminal screen and its rows once the prompt shows. */
    private fun openShell(): Pair<TerminalActivity, () -> List<String>> {
        val drawer = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().also { started.add(it) }.get()
        idle()
        TerminalConnectionManager.enqueueStartTerminalSession(host("secret"))
        val flow = startNext(drawer, NewConnectionFlowActivity::class.java)
        awaitView(flow, R.id.save_and_continue_button).performClick()
        val terminal = startNext(flow, TerminalActivity::class.java)
        val view = terminal.findViewById<TerminalView>(R.id.terminalView)
        val rows = { view.terminalSession!!.screen.visibleCells.map { row -> row.joinToString("").trimEnd() } }
        // The prompt row is awaited so callers type only once the shell is ready.
        awaitTrue { rows().contains("$") }
        return terminal to rows
    }

    /**
     * Finds the first KeyTextView with the label anywhere in the window and sends a down and an
     * up, both at (0, 0), straight to it rather than through the window, so the key needs no hit
     * test; it is returned so its state can be read.
     */
    private fun tapKey(activity: Activity, label: String): KeyTextView {
        val key = keyViews(activity.window.decorView).first { it.text.toString() == label }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            key.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0f, 0f, 0))
        }
        idle()
        return key
    }

    @Test
    fun wrongSavedPasswordIsRefusedAndAskedFor() {
        val drawer = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().also { started.add(it) }.get()
        idle()
        // The saved password is refused by the server, which makes the flow ask for one.
        TerminalConnectionManager.enqueueStartTerminalSession(host("wrong"))

        val flow = startNext(drawer, NewConnectionFlowActivity::class.java)
        awaitView(flow, R.id.save_and_continue_button).performClick()
        val field = awaitView(flow, R.id.interactive_input_field) as TextView
        field.text = "secret"
        flow.findViewById<View>(R.id.continue_button).performClick()

        // The terminal starting shows the typed password logged in.
        awaitStarted(flow, TerminalActivity::class.java)
    }

    @Test
    fun keyboardInteractivePromptIsAnsweredOnTheFlowScreen() {
        // A server of its own that offers only keyboard-interactive login; it is closed in finally
        // because stopServer closes only server.
        val kiServer = LocalSshServer("user", "secret", keyboardInteractiveOnly = true)
        try {
            val drawer = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().also { started.add(it) }.get()
            idle()
            TerminalConnectionManager.enqueueStartTerminalSession(
                Host("127.0.0.1", "ki", SshProperties(port = kiServer.port, identity = Identity(username = "user", password = "wrong")))
            )

            val flow = startNext(drawer, NewConnectionFlowActivity::class.java)
            awaitView(flow, R.id.save_and_continue_button).performClick()
            // The saved password answers the first prompt; the server's next prompt is the user's.
            val field = awaitView(flow, R.id.interactive_input_field) as TextView
            // The prompt text comes from the server as it is, trailing space included.
            assertEquals("Password: ", (flow.findViewById<TextView>(R.id.interactive_request)).text.toString())
            field.text = "secret"
            flow.findViewById<View>(R.id.continue_button).performClick()

            awaitStarted(flow, TerminalActivity::class.java)
        } finally {
            kiServer.close()
        }
    }

    @Test
    fun startupSnippetWithVariablesEndsTheFlowOnAFreePlan() {
        // A free account (no stored profile); the stored state outlives a test that set a paid one.
        AppStorage.getInstance().insensitiveKeyValueRepository.edit().remove("user_profile").commit()
        val drawer = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().also { started.add(it) }.get()
        idle()
        // The structure marks "name" as a variable; the flow is expected to refuse the snippet on
        // a free plan and name it, "greet", in its message.
        val snippet = SnippetItem("greet", "echo {{name}}", structure = """[{"type":"TEXT","content":"echo "},{"type":"VARIABLE","content":"name"}]""")
        // A local shell: its check reads the plan as stored now (the SSH branch's reader is made
        // once per process, so it keeps the state of whichever test made it).
        TerminalConnectionManager.enqueueStartTerminalSession(Host("localhost", "shell", LocalProperties(startupSnippetItem = snippet)))

        val flow = startNext(drawer, NewConnectionFlowActivity::class.java)
        val message = awaitView(flow, R.id.snippet_variable_error_message) as TextView
        assertTrue(message.text.toString(), message.text.contains("greet"))
        AppLauncher.screenshot(flow, "connection-flow-snippet-variables")
        flow.findViewById<View>(R.id.continue_button).performClick()
        idle()
        // Continue ends the flow: it finishes and starts no terminal.
        assertTrue(flow.isFinishing)
        assertEquals(null, Shadows.shadowOf(flow).nextStartedActivity)
    }

    @Test
    fun localShellShowsWhatATypedCommandPrintsAndOneThatCantStartFails() {
        val drawer = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().also { started.add(it) }.get()
        idle()
        TerminalConnectionManager.enqueueStartTerminalSession(Host("localhost", "shell", LocalProperties(localShellPath = "/bin/sh")))
        // A local shell goes straight to the terminal screen, with no flow screen between.
        val terminal = startNext(drawer, TerminalActivity::class.java)
        val view = terminal.findViewById<TerminalView>(R.id.terminalView)
        // "\$" keeps Kotlin from reading a template; the shell works out 6*7, and the echoed
        // command row differs from the output row "local-42", which is matched exactly.
        type(terminal, "echo local-\$((6*7))\n")
        awaitTrue { view.terminalSession!!.screen.visibleCells.any { row -> row.joinToString("").trimEnd() == "local-42" } }
        AppLauncher.screenshot(terminal, "terminal-local")

        // This host has no /system/bin/sh, the default shell.
        TerminalConnectionManager.enqueueStartTerminalSession(Host("localhost", "default shell", LocalProperties()))
        // The failed session opens a flow screen from the terminal, whose log names the missing
        // shell.
        val flow = startNext(terminal, NewConnectionFlowActivity::class.java)
        val logs = awaitView(flow, R.id.connection_logs_output) as TextView
        awaitTrue { logs.text.contains("/system/bin/sh") }
        AppLauncher.screenshot(flow, "connection-flow-local-failed")
    }

    @Test
    fun quickConnectWithoutAUserAsksTheUsernameThenThePassword() {
        val drawer = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().also { started.add(it) }.get()
        idle()
        // Opens the terminals section through the drawer's menu, as a user picking it would.
        drawer.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.section_terminals, 0)
        idle()
        awaitView(drawer, R.id.quick_connect_layout).performClick()
        idle()
        (awaitView(drawer, R.id.quick_connect_edit_text) as EditText).setText("ssh 127.0.0.1 -p ${server.port}")
        drawer.findViewById<View>(R.id.buttonConnect).performClick()

        val flow = startNext(drawer, NewConnectionFlowActivity::class.java)
        val field = awaitView(flow, R.id.interactive_input_field) as TextView
        assertEquals("Username for 127.0.0.1:", flow.findViewById<TextView>(R.id.interactive_request).text.toString())
        AppLauncher.screenshot(flow, "connection-flow-username")
        field.text = "user"
        flow.findViewById<View>(R.id.continue_button).performClick()
        // After the username, the host key's trust step comes before the password prompt.
        awaitView(flow, R.id.save_and_continue_button).performClick()
        // A missing view gives "null" through ?.text.toString(), so the wait goes on while the
        // flow swaps its content.
        awaitTrue { flow.findViewById<TextView>(R.id.interactive_request)?.text.toString() == "Password: " }
        (flow.findViewById<TextView>(R.id.interactive_input_field)).text = "secret"
        flow.findViewById<View>(R.id.continue_button).performClick()

        val terminal = startNext(flow, TerminalActivity::class.java)
        val view = terminal.findViewById<TerminalView>(R.id.terminalView)
        val rows = { view.terminalSession!!.screen.visibleCells.map { row -> row.joinToString("").trimEnd() } }
        awaitTrue { rows().contains("$") }
        type(terminal, "echo hello\n")
        awaitTrue { rows().contains("hello") }
    }

    @Test
    fun encryptedKeyWithoutAStoredPassphraseAsksForIt() {
        // The private key is encrypted with AES-256 under "right", and the public key is included
        // so the server can be told to accept it.
        val key = Keygen.generateSshKey(KeygenOptions().apply {
            keyType = SshKey.KEY_TYPE_ED25519
            encoding = Keygen.IKeygenOptions.KEY_ENCODING_AES256
            password = "right"
            includePublicKey = true
        })
        // This server accepts the generated key and also the password "secret".
        val keyServer = LocalSshServer("user", "secret", authorizedKey = key.publicKey)
        try {
            val drawer = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().also { started.add(it) }.get()
            idle()

            val keyed = Host("127.0.0.1", "keyed", SshProperties(port = keyServer.port,
                identity = Identity(username = "user", sshKey = SshKeyDBModel("key", "", key.privateKey, key.publicKey))))
            TerminalConnectionManager.enqueueStartTerminalSession(keyed)
            val flow = startNext(drawer, NewConnectionFlowActivity::class.java)
            val field = awaitView(flow, R.id.interactive_input_field) as TextView
            assertEquals("Passphrase:", flow.findViewById<TextView>(R.id.interactive_request).text.toString())
            AppLauncher.screenshot(flow, "connection-flow-passphrase")
            // A wrong passphrase, given before the host key is trusted.
            field.text = "wrong"
            flow.findViewById<View>(R.id.continue_button).performClick()
            awaitView(flow, R.id.save_and_continue_button).performClick()
            // The key can't be read with it: the passphrase is not asked again, the server's
            // other methods are offered.
            awaitTrue { flow.findViewById<TextView>(R.id.interactive_request)?.text.toString() == "Password: " }
            flow.findViewById<TextView>(R.id.interactive_input_field).text = "secret"
            flow.findViewById<View>(R.id.continue_button).performClick()
            awaitStarted(flow, TerminalActivity::class.java)

            // The host still has no passphrase (nor password): the next connection asks again,
            // and the key logs in with the right one.
            TerminalConnectionManager.enqueueStartTerminalSession(keyed)
            // The drawer's earlier intent was already taken by awaitStarted, so this waits for the
            // new one.
            val again = startNext(drawer, NewConnectionFlowActivity::class.java)
            (awaitView(again, R.id.interactive_input_field) as TextView).text = "right"
            again.findViewById<View>(R.id.continue_button).performClick()
            awaitStarted(again, TerminalActivity::class.java)
        } finally {
            keyServer.close()
        }
    }

    @Test
    fun keyOnlyServerIsLoggedIntoWithAKeyPickedFromTheKeychain() {
        val key = Keygen.generateSshKey(KeygenOptions().apply {
            keyType = SshKey.KEY_TYPE_ED25519
            includePublicKey = true
        })
        // The key is saved in the keychain as "laptop", with no host or identity naming it.
        ServiceLocator.getInstance().sshKeyDbAdapter.add(SshKeyDBModel("laptop", "", key.privateKey, key.publicKey))
        // This server accepts only public key login, with the generated key.
        val keyServer = LocalSshServer("user", "secret", authorizedKey = key.publicKey, publicKeyOnly = true)
        try {
            val drawer = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().also { started.add(it) }.get()
            idle()
            // The identity has a username but no key or password, so the flow offers the keychain.
            TerminalConnectionManager.enqueueStartTerminalSession(Host("127.0.0.1", "keys", SshProperties(port = keyServer.port, identity = Identity(username = "user"))))

            val flow = startNext(drawer, NewConnectionFlowActivity::class.java)
            awaitView(flow, R.id.save_and_continue_button).performClick()
            val keys = awaitView(flow, R.id.ssh_key_list) as ViewGroup
            // Exactly one entry is expected: the key saved above.
            awaitTrue { keys.childCount == 1 }
            AppLauncher.screenshot(flow, "connection-flow-key")
            assertEquals("laptop", (keys.getChildAt(0) as TextView).text.toString())
            keys.getChildAt(0).performClick()
            awaitStarted(flow, TerminalActivity::class.java)
        } finally {
            keyServer.close()
        }
    }

    @Test
    fun refusedConnectionShowsItsLogAndStartsOver() {
        val drawer = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().also { started.add(it) }.get()
        idle()
        // The host takes the server's port while it is open; the server is then closed, so the
        // connection to that port is refused.
        val host = host("secret")
        server.close()
        TerminalConnectionManager.enqueueStartTerminalSession(host)

        val flow = startNext(drawer, NewConnectionFlowActivity::class.java)
        val logs = awaitView(flow, R.id.connection_logs_output) as TextView
        awaitTrue { logs.text.contains("Connection failed") }
        AppLauncher.screenshot(flow, "connection-flow-failed")

        // Start over makes the connection again on the same screen: it fails the same way.
        flow.findViewById<View>(R.id.start_over_button).performClick()
        // Start over removes the log view at once, so the failure awaited next comes from the new
        // attempt.
        assertEquals(null, flow.findViewById<View>(R.id.connection_logs_output))
        awaitTrue { flow.findViewById<TextView>(R.id.connection_logs_output)?.text?.contains("Connection failed") == true }
        // Failing again leaves the same flow screen open.
        assertEquals(false, flow.isFinishing)
    }

    @Test
    fun moshHostWhoseServerAnswersEndsTheFlowSayingTheSessionCantBeMade() {
        val drawer = Robolectric.buildActivity(SshNavigationDrawerActivity::class.java).setup().also { started.add(it) }.get()
        idle()
        // The server's "mosh-server" (the host's command) answers with the port and key to use.
        val mosh = Host("127.0.0.1", "mosh", SshProperties(port = server.port, identity = Identity(username = "user", password = "secret"),
            isUseMosh = true, moshServerCommand = "echo MOSH CONNECT 60001 abcdefghijklmnopqrstuv"))
        TerminalConnectionManager.enqueueStartTerminalSession(mosh)

        val flow = startNext(drawer, NewConnectionFlowActivity::class.java)
        awaitView(flow, R.id.save_and_continue_button).performClick()
        // On timeout the message lists every text the flow window shows.
        awaitTrue({ texts(flow.window.decorView).toString() }) {
            texts(flow.window.decorView).any { it.contains(flow.getString(R.string.failed_on_create_terminal_session)) }
        }
        // The host's command is the only exec the server received.
        assertEquals(listOf("echo MOSH CONNECT 60001 abcdefghijklmnopqrstuv"), server.execCommands)
        AppLauncher.screenshot(flow, "connection-flow-mosh")
    }

    /**
     * Depth first, in child order, so the keys come in layout order.
     */
    private fun keyViews(view: View): List<KeyTextView> = when (view) {
        is KeyTextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { keyViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * An SSH host at this test's server, user "user", with the given saved password.
     */
    private fun host(password: String) = Host(
        "127.0.0.1", "local",
        SshProperties(port = server.port, identity = Identity(username = "user", password = password)),
    )

    /**
     * Waits for the intent from from naming type, builds that activity with it through setup, and
     * records its controller so endAll ends it.
     */
    private fun <T : Activity> startNext(from: Activity, type: Class<T>): T =
        Robolectric.buildActivity(type, awaitStarted(from, type)).setup().also { started.add(it) }.get()
}
