/*
 * Fetches a team's bulk data, re-encodes each object list through a mapper chosen by the crypto
 * migration flag, and sends the result in a team deactivation request. The public suspend entry
 * point fetches first, and only a successful fetch reaches deactivateTeam, which builds the
 * request body and passes the server's answer to handleDeactivateResult. Fetch outcomes other than
 * success, and exceptions thrown while mapping or sending, become Idle. On a successful
 * deactivation, local caches are reset, the account and team details from the response are written
 * to storage and preferences, and sharing is started.
 */
package app.soldezo

import android.content.SharedPreferences
import app.analytics.Analytics
import app.crypto.CryptoSession
import app.crypto.KeyedCipher
import app.crypto.VersionedCipher
import app.di.ServiceLocator2
import app.groups.SharingController
import logging.ErrorLogger as Logger
import app.sync2.BulkConverter
import app.sync2.BulkMapper
import app.sync2.EncryptingBulkMapper
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.repositories.team.DeactivateTeamRepository
import com.server.auditor.ssh.client.repositories.team.DeactivateTeamRepository.DeactivateResult
import com.server.auditor.ssh.client.repositories.team.TeamBulkRepository
import com.server.auditor.ssh.client.repositories.team.TeamBulkRepository.BulkResult as FetchResult
import com.server.auditor.ssh.client.synchronization.api.models.bulk.BulkModelFullData
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeactivateTeamRequestBody
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeactivateTeamTerminalObjects
import com.server.auditor.ssh.client.synchronization.api.models.user.BulkAccountResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.UserProfile
import kotlinx.coroutines.coroutineScope

/**
 * teamCryptor and remoteCryptor are each paired with the stored API key to form the two
 * CryptoSession arguments given to whichever mapper deactivateTeam picks.
 */
class TeamDeactivationSync(
    private val fetchSharedDataRepository: TeamBulkRepository,
    private val deactivateTeamTrialRepository: DeactivateTeamRepository,
    private val termiusStorage: TermiusStorage,
    private val teamCryptor: KeyedCipher,
    private val remoteCryptor: VersionedCipher
) {

    /**
     * Idle covers interrupted, empty, failed and erroring outcomes alike. Failed is produced only
     * from a failed deactivation and carries the server's message. Cancelled comes only from a
     * cancelled deactivation.
     */
    sealed class SyncResult {
        object Idle : SyncResult()
        data class Failed(val errorMessage: String) : SyncResult()
        object Cancelled : SyncResult()
        object Succeeded : SyncResult()
    }

    /**
     * The when expression is the value of the coroutine scope, so each fetch outcome maps to
     * exactly one SyncResult.
     */
    suspend fun fetchAndDeactivateTeam(): SyncResult = coroutineScope {
        return@coroutineScope when (val fetchSharedData = fetchSharedDataRepository.fetchBulkData()) {
            FetchResult.InterruptedResult -> SyncResult.Idle

            is FetchResult.ErrorResult -> {
                // The exception is only logged; callers see Idle, the same as for an empty fetch.
                Logger.d(fetchSharedData.exception)
                SyncResult.Idle
            }

            // A failed fetch yields Idle, unlike a failed deactivation, which becomes Failed with
            // its message.
            FetchResult.EmptyResult -> SyncResult.Idle
            is FetchResult.FailedResult -> SyncResult.Idle
            is FetchResult.SuccessResult -> {
                deactivateTeam(fetchSharedData.bulkData)
            }
        }
    }

    private suspend fun deactivateTeam(data: BulkModelFullData): SyncResult {
        val key = termiusStorage.apiKey
        // When true, BulkConverter is used; otherwise EncryptingBulkMapper. Both receive the same
        // two sessions in the same order.
        val zeroKnowledge = termiusStorage.isNewCryptoMigrated()
        val encryption = CryptoSession(teamCryptor, key)
        val localCryptor = CryptoSession(remoteCryptor, key)
        val mapper =
            if (zeroKnowledge) BulkConverter(encryption, localCryptor)
            else EncryptingBulkMapper(encryption, localCryptor)

        // The try spans both mapping and the network call. If the mapper throws on any single
        // object, deactivateTeam is never called and the result is Idle.
        return try {
            val requestBulkModel = buildRequestBody(data, mapper)
            val deactivateResult =
                deactivateTeamTrialRepository.deactivateTeam(requestBulkModel)
            handleDeactivateResult(deactivateResult)
        } catch (e: Exception) {
            Logger.d(e)
            SyncResult.Idle
        }
    }

    /**
     * Every list is converted one element at a time by the matching mapper method. The arguments
     * are positional, so their order must follow the parameter order of
     * DeactivateTeamTerminalObjects.
     */
    private fun buildRequestBody(
        data: BulkModelFullData,
        mapper: BulkMapper
    ): DeactivateTeamRequestBody {
        // Object types that are not part of the bulk data are sent as empty lists
        val requestTerminalObjects = DeactivateTeamTerminalObjects(
            data.groups.map(mapper::toGroupBulk),
            data.sshConfigs.map(mapper::toSshConfigBulk),
            data.telnetConfigs.map(mapper::toTelnetConfigBulk),
            data.hosts.map(mapper::toHostBulk),
            data.sshIdentities.map(mapper::toIdentityBulk),
            data.pfRules.map(mapper::toRuleBulk),
            data.tags.map(mapper::toTagBulk),
            emptyList(),
            emptyList(),
            data.proxies.map(mapper::toProxyBulk),
            data.packages.map(mapper::toPackageBulk),
            data.snippets.map(mapper::toSnippetBulk),
            data.knownHosts.map(mapper::toKnownHostBulk),
            emptyList(),
            data.sshKeys.map(mapper::toSshKeyBulk),
            data.certificateSet.map(mapper::toCertificateBulk)
        )

        return DeactivateTeamRequestBody(requestTerminalObjects)
    }

    private fun handleDeactivateResult (deactivateResult: DeactivateResult): SyncResult {
        return when (deactivateResult) {
            DeactivateResult.CancelledResult -> SyncResult.Cancelled
            DeactivateResult.EmptyResult -> SyncResult.Idle
            is DeactivateResult.ErrorResult -> {
                Logger.d(deactivateResult.exception)
                SyncResult.Idle
            }
            is DeactivateResult.FailedResult -> SyncResult.Failed(deactivateResult.errorMessage)
            is DeactivateResult.SuccessResult -> {
                // Local state is reset before the new account data is saved, and sharing starts
                // only after both steps.
                clearLocalSyncState()
                saveAccountResponse(deactivateResult.bulkAccount)

                // A new SharingController is created for each successful deactivation.
                val sharingController = SharingController()
                sharingController.share()

                SyncResult.Succeeded
            }
        }
    }

    private fun clearLocalSyncState() {
        ServiceLocator2.interactorBundle.reset()
        ServiceLocator2.avatarCache.clear()
        ServiceLocator2.teamMembersOnlineCache.clear()
    }

    private fun saveAccountResponse(response: BulkAccountResponse) {
        // All preference changes go through this one editor and are committed together by apply at
        // the end. If the response has no account, the run block is skipped, so team data and the
        // user profile stay untouched.
        val editor: SharedPreferences.Editor = termiusStorage.getPreferences().edit()
        response.account?.run {
            termiusStorage.setAccountPlan(planType)
            editor
                .putString("key_account_now", now)
                .putString("key_account_user_type", userType)
                .putBoolean("key_account_has_team", isTeam)
            // Both period keys are written or removed together, so a missing period clears the
            // values from any earlier save.
            if (currentPeriod != null) {
                editor.putString("key_user_account_period_from", currentPeriod.from)
                editor.putString("key_user_account_period_until", currentPeriod.until)
            } else {
                editor
                    .remove("key_user_account_period_from")
                    .remove("key_user_account_period_until")
            }

            // When features are present but eligibleForTrialExtend is null, the previously stored
            // flag is kept. The presence-effect key is removed whenever features are present, and
            // the create-team promo key is removed in every case.
            if (authorizedFeatures != null) {
                if (authorizedFeatures.eligibleForTrialExtend != null) {
                    editor.putBoolean(
                        "is_eligible_for_trial_extend",
                        authorizedFeatures.eligibleForTrialExtend
                    )
                }
                editor.remove("authorized_feature_show_presence_effect")
            } else {
                editor.remove("is_eligible_for_trial_extend")
            }
            editor.remove("authorized_feature_show_create_team_promo")
            if (expiredScreenType != null) {
                editor.putString("expired_screen_type", expiredScreenType)
            } else {
                editor.remove("expired_screen_type")
            }
            // Team data is read from the response itself, not from the account, although it is
            // still handled only when an account is present.
            val team = response.team
            if (team != null) {
                termiusStorage
                    .setTeamName(team.name)
                    .setTeamOwner(team.owner)
                editor
                    .putBoolean("key_is_team_owner", team.isOwner)
                    .putInt("team_slots_count", team.slotsCount)
                    .putString("team_data_encryption_schema", team.encryptionSchema)
                    .putBoolean("key_is_team_require_two_factor_auth", team.isTwoFactorAuth)
                    .putInt("team_id", team.id)
                    .putInt("team_owner_id", team.ownerId)
                // Analytics is given the team id; the else branch clears it, so both stay in step
                // with the stored team_id.
                Analytics.getInstance().setTeamId(team.id)
            } else {
                // Without a team, its name, owner and both team keys are reset. The team
                // preference keys are also removed, including the edit permission, which is never
                // written on the team branch.
                termiusStorage
                    .setTeamName(null)
                    .setTeamOwner(null)
                    .setTeamKey(null)
                    .setTeamEncryptionKey(null)
                editor
                    .remove("key_is_team_owner")
                    .remove("team_slots_count")
                    .remove("team_data_encryption_schema")
                    .remove("has_edit_shared_entities_permission")
                    .remove("key_is_team_require_two_factor_auth")
                    .remove("team_id")
                    .remove("team_owner_id")
                Analytics.getInstance().clearTeamId()
            }
            // The account (this inside run) is serialized to JSON and read back as a UserProfile.
            // Fields are matched by their JSON names, and names that UserProfile lacks are ignored
            // by Gson.
            termiusStorage.userStore.setUser(ServiceLocator2.gson.let { it.fromJson(it.toJson(this), UserProfile::class.java) })
        }
        // apply writes asynchronously. The termiusStorage setters called above do not go through
        // this editor.
        editor.apply()
    }
}
