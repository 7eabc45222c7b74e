package decryptors

import app.crypto.CryptoSession
import com.server.auditor.ssh.client.synchronization.api.models.host.HostFullData

/** A team's shared host as the server sent it, its encrypted fields decrypted with the given session. */
class HostFullDataDecryptor(private val cryptoSession: CryptoSession) {

    fun decrypt(data: HostFullData): HostFullData =
        cryptoSession.decrypt(data, HostFullData::class.java) as HostFullData
}
