package com.server.auditor.ssh.client.interactors

/**
 * FIDO2 (security key) support; OpenSSH servers accept sk-* keys from version 8.2 on.
 */
class Fido2Interactor {
    companion object {
        private const val MIN_OPEN_SSH_VERSION = 8.2

        @JvmStatic
        fun isOpenSshVersionSupported(version: Double): Boolean = version >= MIN_OPEN_SSH_VERSION
    }
}
