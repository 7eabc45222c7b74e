package com.server.auditor.ssh.client.ssh.terminal

import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket

/**
 * A Telnet server on 127.0.0.1 (a free port) for the tests: asks for a login and a password,
 * then answers "echo <text>" with the text. Option negotiation from the client is read and
 * ignored (the server offers no options).
 */
class LocalTelnetServer(private val user: String, private val password: String) : AutoCloseable {
    private val socket = ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))
    val port: Int get() = socket.localPort

    init {
        Thread({ accept() }, "telnet-server").apply { isDaemon = true }.start()
    }

    private fun accept() {
        while (!socket.isClosed) {
            val client = try { socket.accept() } catch (e: Exception) { return }
            Thread({ serve(client) }, "telnet-session").apply { isDaemon = true }.start()
        }
    }

    private fun serve(client: Socket) = client.use {
        val input = it.getInputStream()
        val output = it.getOutputStream()
        output.say("login: ")
        val login = input.readLine()
        output.say("Password: ")
        val pass = input.readLine()
        if (login != user || pass != password) {
            output.say("Login incorrect\r\n")
            return
        }
        output.say("\$ ")
        while (true) {
            val line = input.readLine() ?: return
            if (line.startsWith("echo ")) output.say(line.removePrefix("echo ") + "\r\n")
            output.say("\$ ")
        }
    }

    /** A line of text, with the client's Telnet commands (IAC ...) taken out. */
    private fun InputStream.readLine(): String? {
        val line = StringBuilder()
        while (true) {
            when (val b = read()) {
                -1 -> return if (line.isEmpty()) null else line.toString()
                255 -> skipCommand()
                '\r'.code, '\n'.code, 0 -> if (line.isNotEmpty()) return line.toString()
                else -> line.append(b.toChar())
            }
        }
    }

    private fun InputStream.skipCommand() {
        when (read()) {
            in 251..254 -> read()
            250 -> { while (true) { if (read() == 255 && read() == 240) break } }
        }
    }

    private fun OutputStream.say(text: String) {
        write(text.toByteArray())
        flush()
    }

    override fun close() {
        socket.close()
    }
}
