package decryptors

import app.crypto.CryptoSession
import com.server.auditor.ssh.client.synchronization.api.models.group.GroupFullData

/** A team's shared group as the server sent it, its encrypted fields decrypted with the given session. */
class GroupFullDataDecryptor(private val cryptoSession: CryptoSession) {

    fun decrypt(data: GroupFullData): GroupFullData =
        cryptoSession.decrypt(data, GroupFullData::class.java) as GroupFullData
}
