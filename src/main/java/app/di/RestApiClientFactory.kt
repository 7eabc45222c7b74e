package app.di

import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.synchronization.retrofit.RetrofitHelper
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestInterface

/**
 * Makes the authorized sync API client from the stored API key.
 */
class RestApiClientFactory {

    /** Null while no API key is stored (no account on this device). */
    fun getSyncRestInterface(): SyncRestInterface? {
        val apiKey = TermiusStorage.getInstance().apiKey ?: return null
        return RetrofitHelper.getAuthSyncRestInterface(apiKey)
    }

    /** The same client whose bodies are read and written by kotlinx.serialization (@Serializable models); null without an API key. */
    fun getSyncRestInterfaceWithKotlinSerializer(): SyncRestInterface? {
        val apiKey = TermiusStorage.getInstance().apiKey ?: return null
        return RetrofitHelper.getAuthSyncRestInterfaceWithKotlinSerializer(apiKey)
    }

    // account

    /** The API client without an API key, for signing in. */
    fun getRegularSyncRestInterface(): SyncRestInterface = RetrofitHelper.getRegularSyncRestInterface()

    /** The authorized client through which sync3/PublicKeyRepository stores this device's public key. */
    fun publicKeySyncRestInterface(): SyncRestInterface? = getSyncRestInterface()

    /** The API client that asks for a sign-up's Play Integrity nonce, before any account exists. */
    fun playIntegritySyncRestInterface(): SyncRestInterface? = getRegularSyncRestInterface()
}
