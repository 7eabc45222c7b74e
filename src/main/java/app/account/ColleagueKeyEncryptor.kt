package app.account

import app.di.ServiceLocator2
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.interactors.TeamInviteInteractor
import com.server.auditor.ssh.client.synchronization.api.models.user.AccountResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.CreateATeamResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.UserProfile
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Stores what the server answers a new team's creation with (TeamInvitationsUseCase's save steps):
 * the account as its profile and user type, no team key yet (the inviting screen makes one next),
 * the new team, and the account's pro mode.
 */
class ColleagueKeyEncryptor(
    private val dispatcher: CoroutineDispatcher,
    private val storage: TermiusStorage
) {

    suspend fun saveAccount(account: AccountResponse) = withContext(dispatcher) {
        val gson = ServiceLocator2.gson
        storage.userStore.setUser(gson.fromJson(gson.toJson(account), UserProfile::class.java))
        storage.preferences.edit()
            .putString("key_account_user_type", account.userType)
            .putBoolean("key_account_has_team", account.isTeam)
            .apply()
    }

    suspend fun saveKeys(account: AccountResponse) = withContext(dispatcher) {
        storage.preferences.edit().putBoolean("key_account_has_team_key", false).apply()
    }

    suspend fun saveTrial(response: CreateATeamResponse) = withContext(dispatcher) {
        if (response.team != null) TeamInviteInteractor.storeTeam(storage, storage.preferences, response.team)
    }

    suspend fun saveProMode(proMode: Boolean) = withContext(dispatcher) {
        val gson = ServiceLocator2.gson
        val profile = storage.userStore.user ?: return@withContext
        val json = gson.toJsonTree(profile).asJsonObject.apply { addProperty("pro_mode", proMode) }
        storage.userStore.setUser(gson.fromJson(json, UserProfile::class.java))
    }
}
