/*
 * Supplies a lambda that builds a CryptoSession from a KeyedCipher, made with a new
 * EncryptionKeyManager and the stored salt, plus the stored API key.
 */
package com.server.auditor.ssh.client.presenters.teamtrial

import com.server.auditor.ssh.client.app.AppStorage
import com.server.auditor.ssh.client.app.TermiusStorage
import app.crypto.CryptoSession
import app.crypto.EncryptionKeyManager
import app.crypto.KeyedCipher

internal val SettingsInteractorProvider = {
    val cryptoCipher = KeyedCipher(EncryptionKeyManager(), TermiusStorage.getInstance().getSalt())
    CryptoSession(cryptoCipher, AppStorage.getInstance().apiKey)
}
