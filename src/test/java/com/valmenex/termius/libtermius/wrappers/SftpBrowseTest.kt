/*
 * Runs a local SFTP server on a temporary folder and a client session to it, both from the MINA
 * SSHD library. Each test hands that authenticated session to SftpStandIn, together with the SFTP
 * options of a LibTermiusSshClient. readyClient waits for the client's ready callback. general and
 * list turn the client's callbacks into blocking results, so each assertion reads a plain value.
 * The server and session are built and closed around every test.
 */
package com.valmenex.termius.libtermius.wrappers

import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.models.Identity
import com.server.auditor.ssh.client.models.properties.SshProperties
import com.valmenex.termius.libtermius.sftp.DirEntry
import com.valmenex.termius.libtermius.sftp.FileAttributes
import com.valmenex.termius.libtermius.sftp.IGeneralCallback
import com.valmenex.termius.libtermius.sftp.IListDirCallback
import com.valmenex.termius.libtermius.sftp.IReadLinkCallback
import com.valmenex.termius.libtermius.sftp.Sftp
import com.valmenex.termius.libtermius.sftp.SftpStandIn
import com.valmenex.termius.libtermius.wrappers.options.SshOptions
import com.valmenex.termius.libtermius.wrappers.sftp.OnSftpStateChanged
import org.apache.sshd.client.SshClient
import org.apache.sshd.client.session.ClientSession
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory
import org.apache.sshd.server.SshServer
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider
import org.apache.sshd.sftp.server.SftpSubsystemFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/** The SFTP side of a host session against a local MINA SFTP server. */
// the test opens the MINA session itself and hands it to the SFTP stand-in, not through the app's connect
@Config(instrumentedPackages = ["com.valmenex.termius.libtermius"])
@RunWith(RobolectricTestRunner::class)
class SftpBrowseTest {

    /**
     * JUnit makes and deletes this temporary folder around each test; both the server's files and
     * its host key live in it.
     */
    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var server: SshServer
    private lateinit var sshClient: SshClient
    private lateinit var session: ClientSession
    private lateinit var root: File

    @Before
    fun startServer() {
        root = folder.newFolder("remote")
        server = SshServer.setUpDefaultServer().apply {
            host = "127.0.0.1"
            // Port 0 lets the system pick a free port; server.port gives the real one once start()
            // has run.
            port = 0
            keyPairProvider = SimpleGeneratorHostKeyProvider(folder.root.toPath().resolve("hostkey"))
            // Only user "u" with password "p" is accepted.
            setPasswordAuthenticator { user, password, _ -> user == "u" && password == "p" }
            subsystemFactories = listOf(SftpSubsystemFactory())
            // The virtual file system makes the temporary "remote" folder the SFTP root, so paths
            // seen by the client start at "/".
            fileSystemFactory = VirtualFileSystemFactory(root.toPath())
            start()
        }
        sshClient = SshClient.setUpDefaultClient().apply { start() }
        // verify waits up to ten seconds for the connection and throws if it is not made.
        session = sshClient.connect("u", "127.0.0.1", server.port).verify(10, TimeUnit.SECONDS).session
        session.addPasswordIdentity("p")
        // The password identity must be added before auth(), which then sends it.
        session.auth().verify(10, TimeUnit.SECONDS)
    }

    @After
    fun stopServer() {
        // The session closes immediately, then the client, then the server, so no connection
        // outlives its server.
        session.close(true)
        sshClient.stop()
        server.stop(true)
    }

    /** The app's SSH client wrapper with its SFTP options handed to the opened SFTP channel. */
    private fun readyClient(): LibTermiusSshClient {
        // The host's port and identity match the server set up above.
        val host = Host("127.0.0.1", "local", SshProperties(port = server.port, identity = Identity("u", "p")))
        val client = LibTermiusSshClient(SshOptions(host, null, 0, false))
        // Must run before sftpOptions is read below.
        client.initSftpOptions()
        val ready = CompletableFuture<Unit>()
        // The listener is set before the channel opens, so the ready callback is not missed.
        client.setOnSftpStateChanged(object : OnSftpStateChanged {
            override fun onReady() { ready.complete(Unit) }
            override fun onFailed() { ready.completeExceptionally(IllegalStateException("sftp failed")) }
        })
        SftpStandIn.open(session, client.sftpOptions)
        // A failure makes get throw ExecutionException around "sftp failed"; a missing callback
        // makes it time out.
        ready.get(10, TimeUnit.SECONDS)
        return client
    }

    /**
     * Success becomes Sftp.ERROR_OK, so a caller compares one int whatever the outcome.
     */
    private fun general(call: (IGeneralCallback) -> Unit): Int {
        val done = CompletableFuture<Int>()
        call(object : IGeneralCallback {
            override fun onSuccess() { done.complete(Sftp.ERROR_OK) }
            override fun onError(errorCode: Int) { done.complete(errorCode) }
        })
        return done.get(10, TimeUnit.SECONDS)
    }

    private fun list(client: LibTermiusSshClient, path: String): Map<String, DirEntry> {
        val done = CompletableFuture<Array<DirEntry>>()
        client.listPath(path, object : IListDirCallback {
            override fun onSuccess(entries: Array<DirEntry>) { done.complete(entries) }
            override fun onError(errorCode: Int) { done.completeExceptionally(IllegalStateException("ls $errorCode")) }
        })
        // Entries are keyed by name; if two entries had the same name, the last one would win.
        return done.get(10, TimeUnit.SECONDS).associateBy { it.name }
    }

    @Test
    fun homeResolvesAndFoldersAreEnteredAndMade() {
        File(root, "docs").mkdir()
        File(root, "docs/notes.txt").writeText("twelve bytes")
        val client = readyClient()

        val home = CompletableFuture<String>()
        client.requestRealPath(".", object : IReadLinkCallback {
            override fun onSuccess(path: String) { home.complete(path) }
            override fun onError(errorCode: Int) { home.completeExceptionally(IllegalStateException("$errorCode")) }
        })
        // The real path of "." is "/" because the session's root is the virtual file system's
        // root.
        assertEquals("/", home.get(10, TimeUnit.SECONDS))

        assertEquals(FileAttributes.FILE_TYPE_DIRECTORY, list(client, "/")["docs"]!!.attributes.type)
        val notes = list(client, "/docs")["notes.txt"]!!.attributes
        assertEquals(FileAttributes.FILE_TYPE_FILE, notes.type)
        // "twelve bytes" is twelve ASCII characters, so the file's size is 12.
        assertEquals(12L, notes.size)

        assertEquals(Sftp.ERROR_OK, general { client.makeSftpDirectory("/docs/new", it) })
        assertTrue(File(root, "docs/new").isDirectory)
        // a folder that holds files is not removed
        assertTrue(general { client.removeFileOrDirectory(true, "/docs", it) } != Sftp.ERROR_OK)
    }
}
