package com.server.auditor.ssh.client.ssh.terminal

import org.apache.sshd.common.config.keys.PublicKeyEntry
import org.apache.sshd.common.session.ConnectionService
import org.apache.sshd.common.session.Session
import org.apache.sshd.common.util.net.SshdSocketAddress
import org.apache.sshd.common.channel.RequestHandler
import org.apache.sshd.server.SshServer
import org.apache.sshd.server.auth.keyboard.UserAuthKeyboardInteractiveFactory
import org.apache.sshd.server.auth.pubkey.UserAuthPublicKeyFactory
import org.apache.sshd.server.forward.AcceptAllForwardingFilter
import org.apache.sshd.server.forward.ForwardingFilter
import org.apache.sshd.server.forward.TcpForwardingFilter
import org.apache.sshd.server.auth.password.PasswordAuthenticator
import org.apache.sshd.server.auth.pubkey.PublickeyAuthenticator
import org.apache.sshd.server.channel.ChannelSession
import org.apache.sshd.server.command.Command
import org.apache.sshd.server.command.CommandFactory
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider
import org.apache.sshd.server.Environment
import org.apache.sshd.server.ExitCallback
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory
import org.apache.sshd.sftp.server.SftpSubsystemFactory
import java.io.InputStream
import java.nio.file.Path
import java.io.OutputStream

/**
 * An SSH server on 127.0.0.1 (a free port) for the tests: password login, and a shell that echoes
 * what is typed and answers "echo <text>" with the text (exec requests too) and "printf '<text>'"
 * with the text, \a as the bell; "exit" (or a line ending "; exit") ends it.
 */
class LocalSshServer(
    private val user: String,
    private val password: String,
    keyboardInteractiveOnly: Boolean = false,
    /** When given, the server also serves SFTP, with this folder as its root. */
    sftpRoot: Path? = null,
    /** When given ("type base64 ..."), the server also lets the user in with this public key. */
    authorizedKey: String? = null,
    /** The server then offers the public key login only. */
    publicKeyOnly: Boolean = false,
) : AutoCloseable {
    private val server: SshServer = SshServer.setUpDefaultServer().apply {
        // The password is then asked for in keyboard-interactive prompts only.
        if (keyboardInteractiveOnly) userAuthFactories = listOf(UserAuthKeyboardInteractiveFactory.INSTANCE)
        if (publicKeyOnly) userAuthFactories = listOf(UserAuthPublicKeyFactory.INSTANCE)
        host = "127.0.0.1"
        port = 0
        keyPairProvider = SimpleGeneratorHostKeyProvider()
        passwordAuthenticator = PasswordAuthenticator { u, p, _ -> u == user && p == password }
        if (authorizedKey != null) {
            publickeyAuthenticator = PublickeyAuthenticator { u, k, _ -> u == user && authorizedKey.startsWith(PublicKeyEntry.toString(k)) }
        }
        setShellFactory { _ -> EchoShell(shellCommands) }
        commandFactory = CommandFactory { _, command -> execCommands.add(command); EchoCommand(command, holdExecs) }
        // All forwardings are let through; the targets of direct-tcpip channels are noted.
        forwardingFilter = ForwardingFilter.asForwardingFilter(AcceptAllForwardingFilter.INSTANCE, AcceptAllForwardingFilter.INSTANCE,
            object : TcpForwardingFilter {
                override fun canListen(address: SshdSocketAddress, session: Session) = true
                override fun canConnect(type: TcpForwardingFilter.Type, address: SshdSocketAddress, session: Session): Boolean {
                    if (type == TcpForwardingFilter.Type.Direct) directTargets.add(address.port)
                    return true
                }
            })
        // Keep-alives are counted; unless they are to go unanswered, the default handlers answer them.
        globalRequestHandlers = listOf(RequestHandler<ConnectionService> { _, request, _, _ ->
            if (request.startsWith("keepalive@")) keepAlives.incrementAndGet()
            // Unsupported hands the request on to the default handlers; Replied leaves it unanswered.
            if (!request.startsWith("keepalive@") || answerKeepAlives) RequestHandler.Result.Unsupported
            else RequestHandler.Result.Replied
        }) + globalRequestHandlers
        if (sftpRoot != null) {
            subsystemFactories = listOf(SftpSubsystemFactory())
            fileSystemFactory = VirtualFileSystemFactory(sftpRoot)
        }
        start()
    }

    /** The keep-alive requests the server got. */
    val keepAlives = java.util.concurrent.atomic.AtomicInteger()

    /** Whether keep-alives are answered (the default handlers do). */
    @Volatile
    var answerKeepAlives = true

    /** The target ports of the direct-tcpip channels the server opened, in order. */
    val directTargets: MutableList<Int> = java.util.concurrent.CopyOnWriteArrayList()

    /** The lines the shells got, in order. */
    val shellCommands: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

    /** While set, an exec request is answered only once this is counted down. */
    @Volatile
    var holdExecs: java.util.concurrent.CountDownLatch? = null

    /** The exec requests the server got, in order. */
    val execCommands: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

    val port: Int get() = server.port

    /** The server's public key as a known-hosts line holds it ("type base64"). */
    val hostKey: String get() = PublicKeyEntry.toString(server.keyPairProvider.loadKeys(null).first().public)

    override fun close() {
        server.stop(true)
    }

    /** An exec request: "echo <text>" prints the text and exits 0, anything else exits 127. */
    private class EchoCommand(private val command: String, private val hold: java.util.concurrent.CountDownLatch?) : Command {
        private lateinit var output: OutputStream
        private var exit: ExitCallback? = null

        override fun setInputStream(stream: InputStream) {}
        override fun setOutputStream(stream: OutputStream) { output = stream }
        override fun setErrorStream(stream: OutputStream) {}
        override fun setExitCallback(callback: ExitCallback) { exit = callback }
        override fun destroy(channel: ChannelSession) {}

        override fun start(channel: ChannelSession, env: Environment) {
            if (hold != null) Thread({ hold.await(); answer() }, "held-exec").apply { isDaemon = true }.start() else answer()
        }

        private fun answer() {
            if (command.startsWith("echo ")) {
                output.write((command.removePrefix("echo ") + "\n").toByteArray())
                output.flush()
                exit?.onExit(0)
            } else {
                exit?.onExit(127)
            }
        }
    }

    /** Ends after "exit", or after a line's last command "; exit". */
    private class EchoShell(private val lines: MutableList<String>) : Command {
        private lateinit var input: InputStream
        private lateinit var output: OutputStream
        private var exit: ExitCallback? = null

        override fun setInputStream(stream: InputStream) { input = stream }
        override fun setOutputStream(stream: OutputStream) { output = stream }
        override fun setErrorStream(stream: OutputStream) {}
        override fun setExitCallback(callback: ExitCallback) { exit = callback }
        override fun destroy(channel: ChannelSession) {}

        override fun start(channel: ChannelSession, env: Environment) {
            Thread({ run() }, "echo-shell").apply { isDaemon = true }.start()
        }

        private fun run() {
            val line = StringBuilder()
            write("$ ")
            while (true) {
                val b = input.read()
                if (b < 0) break
                if (b == '\r'.code || b == '\n'.code) {
                    val typed = line.toString()
                    lines.add(typed)
                    val command = typed.removeSuffix("; exit").trim()
                    line.setLength(0)
                    write("\r\n")
                    if (command == "exit") break
                    if (command.startsWith("echo ")) write(command.removePrefix("echo ") + "\r\n")
                    if (command.startsWith("printf ")) write(command.removePrefix("printf ").trim('\'').replace("\\a", "\u0007"))
                    if (typed.endsWith("; exit")) break
                    write("$ ")
                } else {
                    line.append(b.toChar())
                    output.write(b)
                    output.flush()
                }
            }
            exit?.onExit(0)
        }

        private fun write(text: String) {
            output.write(text.toByteArray())
            output.flush()
        }
    }
}
