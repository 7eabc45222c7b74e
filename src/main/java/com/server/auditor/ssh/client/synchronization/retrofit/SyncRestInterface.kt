package com.server.auditor.ssh.client.synchronization.retrofit

import com.server.auditor.ssh.client.synchronization.api.models.TerminalShellAssistRequest
import com.server.auditor.ssh.client.synchronization.api.models.TerminalShellAssistResponse
import com.server.auditor.ssh.client.synchronization.api.models.VaultsListResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel
import com.server.auditor.ssh.client.synchronization.api.models.user.BulkAccountResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.CustomerSurveyPayload
import okhttp3.ResponseBody
import com.server.auditor.ssh.client.synchronization.api.models.user.UserAuthModel
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.DELETE
import retrofit2.http.PUT
import retrofit2.http.Path
import com.server.auditor.ssh.client.synchronization.api.models.UserActiveDeviceResponse
import com.server.auditor.ssh.client.synchronization.api.models.SASettings
import retrofit2.http.Query
import com.server.auditor.ssh.client.synchronization.api.models.bulk.BulkModel
import com.server.auditor.ssh.client.synchronization.api.models.bulk.BulkModelFullData
import com.server.auditor.ssh.client.synchronization.api.models.history.HistoryBulkRequest
import com.server.auditor.ssh.client.synchronization.api.models.history.HistoryBulkResponse
import com.server.auditor.ssh.client.synchronization.api.models.history.HistoryPageResponse
import com.server.auditor.ssh.client.synchronization.api.models.CheckEmailModel
import com.server.auditor.ssh.client.synchronization.api.models.CheckEmailResponse
import com.server.auditor.ssh.client.synchronization.api.models.PlayIntegrityNonceResponse
import com.server.auditor.ssh.client.synchronization.api.models.ResetPasswordRequest
import com.server.auditor.ssh.client.synchronization.api.models.SsoDomainCheckEmail
import com.server.auditor.ssh.client.synchronization.api.models.user.ChangeEmailRequest
import com.server.auditor.ssh.client.synchronization.api.models.SsoDomainAuthUrlRequest
import com.server.auditor.ssh.client.synchronization.api.models.SsoDomainAuthUrlResponse
import com.server.auditor.ssh.client.synchronization.api.models.SsoDomainTokenRequest
import com.server.auditor.ssh.client.synchronization.api.models.SsoDomainTokenResponse
import com.server.auditor.ssh.client.synchronization.api.models.sso.DetectFirebaseActionModel
import com.server.auditor.ssh.client.synchronization.api.models.sso.DetectFirebaseActionResponse
import com.server.auditor.ssh.client.synchronization.api.models.Auth2faModel
import com.server.auditor.ssh.client.synchronization.api.models.RegisterTOTPResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.CellPhoneModel

/**
 * The sync server's REST API, relative to the base URL RetrofitHelper sets.
 */
interface SyncRestInterface {

    @GET("api/v1/account/bulk/")
    suspend fun requestBulkAccount(): Response<BulkAccountResponse>

    @GET("api/v1/encryption/personal-keyset/")
    fun requestMyEncryptedKeySet(): Call<EncryptedPersonalKeySet>

    @POST("api/v1/encryption/personal-keyset/")
    fun postMyEncryptedKeySet(@Body keySet: EncryptedPersonalKeySet): Call<EncryptedPersonalKeySet>

    @GET("api/v1/encryption/team-key/")
    fun requestMyEncryptedEncryptionKey(): Call<EncryptedEncryptionKey>

    @POST("api/v1/encryption/team-key/")
    fun postNewEncryptedEncryptionKey(@Body encryptionKey: NewEncryptedEncryptionKey): Call<EncryptedEncryptionKey>

    // account

    @POST("api/v1/login/")
    suspend fun login(@Body userAuthModel: UserAuthModel): Response<AuthResponseModel>

    @POST("api/v1/customer-survey/interaction/")
    suspend fun postCustomerSurveyInteractionData(@Body payload: CustomerSurveyPayload): Response<ResponseBody>

    // sync3/PublicKeyRepository: this device's public key for the team's multikey
    @POST("api/v1/multikey/public-keys/")
    suspend fun storePublicKey(@Body body: com.server.auditor.ssh.client.synchronization.api.models.user.StorePublicKeyRequestBody): Response<ResponseBody>

    // sync3/SurveyRepository: the account's customer survey is to start
    @POST("api/v1/customer-survey/initialization/")
    suspend fun postRequestCustomerSurveyInitialization(): Response<ResponseBody>

    // trials: start the account's individual (Pro) trial; the education offer of a verified
    // student (the GitHub account linked to the account); extend a running trial

    @POST("api/v1/subscription/individual-trial/")
    suspend fun requestIndividualTrialSubscription(): Response<Unit>

    @GET("api/v1/subscription/github-student/")
    suspend fun requestGitHubStudentCheck(): Response<com.server.auditor.ssh.client.synchronization.api.models.user.GitHubStudentCheckResponse>

    @POST("api/v1/subscription/individual-trial/extension/")
    suspend fun requestProTrialExtension(): Response<com.server.auditor.ssh.client.synchronization.api.models.ProTrialExtensionResponse>

    @POST("api/v1/subscription/team-trial/extension/")
    suspend fun requestTeamTrialExtension(): Response<com.server.auditor.ssh.client.synchronization.api.models.TeamTrialExtensionResponse>

    // subscriptions: a store purchase handed to the server, which ties it to the account

    @POST("api/v1/subscription/google-play/")
    suspend fun acknowledgeSubscription(@Body info: com.server.auditor.ssh.client.billing.AcknowledgeSubscriptionInfo): Response<Unit>

    // terminal assistant

    @POST("api/v1/terminal/shell-assist/")
    suspend fun requestTerminalShellAssist(@Body request: TerminalShellAssistRequest): Response<TerminalShellAssistResponse>

    // vaults

    @GET("api/v1/vaults/")
    suspend fun requestVaultsList(): Response<VaultsListResponse>

    // multikey: the team's public keys by user and device

    @GET("api/v1/multikey/public-keys/")
    suspend fun requestPublicKeys(): Response<com.server.auditor.ssh.client.synchronization.api.models.user.TeamPublicKeysByDevices>

    // sync: the vault's bulk sync (local changes up, the server's changes since the last sync
    // down) and the connection history

    @POST("api/v1/terminal/bulk/")
    fun postBulk(@Body bulk: BulkModel): Call<BulkModelFullData>

    @GET("api/v1/terminal/history/")
    fun getHistoryPaginated(@Query("limit") limit: Int, @Query("offset") offset: Int): Call<HistoryPageResponse>

    @POST("api/v1/terminal/history/bulk/")
    fun postMultipleHistoryBulk(@Body request: HistoryBulkRequest): Call<HistoryBulkResponse>

    @DELETE("api/v1/terminal/history/")
    fun deleteAllHistory(): Call<ResponseBody>

    // sign-up and sign-in checks of an email, before an account is signed in
    @POST("api/v1/signup/check-email/")
    suspend fun checkEmailAvailability(@Body model: CheckEmailModel): Response<CheckEmailResponse>

    @GET("api/v1/sso/check-email/")
    suspend fun checkEmailHasEnterpriseSso(@Query("email") email: String): Response<SsoDomainCheckEmail>

    @POST("api/v1/account/reset-password/")
    suspend fun requestPasswordReset(@Body request: ResetPasswordRequest): Response<ResponseBody>

    @GET("api/v1/signup/play-integrity-nonce/")
    suspend fun requestPlayIntegrityNonce(): Response<PlayIntegrityNonceResponse>

    // enterprise single sign-on: the identity provider's address for an email, then the token
    // for the code it gave (kotlinx-serialized models: the client without an API key and with the
    // Kotlin serializer)
    @POST("api/v1/sso/auth-url/")
    suspend fun requestSsoDomainAuthUrl(@Body request: SsoDomainAuthUrlRequest): Response<SsoDomainAuthUrlResponse>

    @POST("api/v1/sso/token/")
    suspend fun requestSsoDomainToken(@Body request: SsoDomainTokenRequest): Response<SsoDomainTokenResponse>

    @POST("api/v1/sso/firebase/detect-action/")
    suspend fun detectFirebaseAction(@Body model: DetectFirebaseActionModel): Response<DetectFirebaseActionResponse>
    @GET("api/v1/account/settings/")
    fun getSettings(): Call<SASettings>

    @PUT("api/v1/account/settings/")
    fun putSettings(@Body settings: SASettings): Call<SASettings>

    // synced devices: the account's signed-in devices, signing one out, the desktop app's
    // download link by email

    @GET("api/v1/account/devices/")
    suspend fun obtainUserActiveDevices(): Response<List<UserActiveDeviceResponse>>

    @DELETE("api/v1/account/devices/{id}/")
    suspend fun logoutSpecificDevice(@Path("id") deviceId: Int): Response<ResponseBody>

    @POST("api/v1/account/desktop-promo-email/")
    suspend fun sendBackUpAndSyncPromoEmail(): Response<ResponseBody>

    // quick import: the desktop app's link by email, where the import runs
    @POST("api/v1/account/quick-import-promo-email/")
    suspend fun sendQuickImportPromoEmail(): Response<ResponseBody>
    // in-app messages (NotificationsInteractor, through the Kotlin serializer's client) and the
    // avatars of their senders (ImageRepository)

    @GET("api/v1/in-app-messages/")
    suspend fun requestInAppMessages(): Response<app.settings2.NotificationsCacheData.Cache>

    @POST("api/v1/in-app-messages/{id}/seen/")
    suspend fun markInAppMessageAsSeen(@Path("id") id: Int): Response<ResponseBody>

    @GET("api/v1/avatars/{id}/")
    suspend fun downloadAvatar(@Path("id") id: Int): Response<ResponseBody>

    // account screen: the change of the account's email (a security token, and the two-factor
    // code where sign-in asks one)
    @POST("api/v1/account/change-email/")
    suspend fun postUserEmail(@Body request: ChangeEmailRequest): Response<ResponseBody>

    // account screen: logging this device out (the server forgets it and its API key)
    @POST("api/v1/account/logout/")
    fun logout(): Call<ResponseBody>

    // teams and business vaults

    /** A teammate asks the team's owner to upgrade the team to Business. */
    @POST("api/v1/subscription/upgrade-request/")
    suspend fun requestSubscriptionUpgrade(): Response<ResponseBody>

    /** The team's members, a page at a time. */
    @GET("api/v1/teams/members/")
    suspend fun listTeamMembers(@Query("offset") offset: Int, @Query("limit") limit: Int): Response<com.server.auditor.ssh.client.synchronization.api.models.teams.ListTeamMembersResponse>

    /** The invitations to the team not accepted yet, a page at a time. */
    @GET("api/v1/teams/invitations/")
    suspend fun listPendingTeamInvitations(@Query("limit") limit: Int, @Query("offset") offset: Int): Response<com.server.auditor.ssh.client.synchronization.api.models.teams.ListPendingInvitesResponse>

    /** The team's owner invites a colleague by email, with a role. */
    @POST("api/v1/teams/invitations/")
    suspend fun sendInvite(@Body request: invite.InviteRequest): Response<com.server.auditor.ssh.client.synchronization.api.models.teams.InviteResult>

    /** A team member's public keys, for the owner to seal the team key for them. */
    @GET("api/v1/teams/members/{id}/public-keys/")
    fun requestTeamMemberPublicKeyCollection(@Path("id") id: Int): Call<TeamMemberPublicKeyCollection>

    /** The team's shared items (the team vault), for its owner to keep when the team is deactivated. */
    @GET("api/v1/teams/shared-data/")
    suspend fun requestUserSharedDataForDeactivate(): Response<BulkModelFullData>

    /** Deactivates the owner's team: its shared items become the owner's, the members leave it; the answer holds the owner's bulk account. */
    @POST("api/v1/teams/deactivate/")
    suspend fun postDeactivateTeamTrial(@Body body: com.server.auditor.ssh.client.synchronization.api.models.bulk.DeactivateTeamRequestBody): Response<com.server.auditor.ssh.client.synchronization.api.models.user.DowngradeBulkAccountResponse>

    /** A team, owned by the account, made with the colleagues it invites. */
    @POST("api/v1/teams/")
    suspend fun postCreateTeamForTrial(@Body request: CreateTeamTrialRequest): Response<com.server.auditor.ssh.client.synchronization.api.models.user.CreateATeamResponse>

    // two-factor sign-in of the account (app/totp/TotpRegistrationRepository, app/sync/auth)

    /** A new TOTP secret for the account, waiting for a code made from it. */
    @POST("api/v1/account/2fa/totp/register/")
    suspend fun register2faByTOTP(): Response<RegisterTOTPResponse>

    /** The phone that receives the sign-in codes by SMS (Authy). */
    @POST("api/v1/account/2fa/authy/register/")
    suspend fun register2faByAuthy(@Body model: CellPhoneModel): Response<ResponseBody>

    @POST("api/v1/account/2fa/otp/enable/")
    suspend fun enable2faOtp(@Body model: Auth2faModel): Response<ResponseBody>

    @POST("api/v1/account/2fa/otp/disable/")
    suspend fun disable2faOtp(@Body model: Auth2faModel): Response<ResponseBody>

    // change of the account's password (app/signout/PasswordChangeHandler through the sync service)

    /** New key-derivation salts for the account's next password (salt, hmac_salt). */
    @POST("api/v1/account/crypto-spec/regenerate/")
    fun regenerateCryptoSpec(): Call<com.server.auditor.ssh.client.synchronization.api.models.ApiKey>

    /**
     * The change: the passwords, the new salts, the personal key set and the vault's items encrypted
     * again (ChangePasswordModel's JSON); the answer is the device's API key with the new salts.
     */
    @POST("api/v1/account/change-password/")
    fun changePassword(@Body model: com.google.gson.JsonObject): Call<com.server.auditor.ssh.client.synchronization.api.models.ApiKey>

    // move to the new encryption (newcrypto screens: app/security/EncryptionMigrator and MigrationPresenter)

    /** The personal key set, as requestMyEncryptedKeySet, for coroutines. */
    @GET("api/v1/encryption/personal-keyset/")
    suspend fun fetchMyEncryptedKeySet(): Response<EncryptedPersonalKeySet>

    /** The account's devices still on the old encryption, most recent first by the caller. */
    @GET("api/v1/encryption/stale-devices/")
    suspend fun requestNotUpdatedDevices(@Query("offset") offset: Int, @Query("limit") limit: Int):
            Response<com.server.auditor.ssh.client.synchronization.api.models.newcrypto.StaleDeviceItemWithMeta>

    /** The team members' devices still on the old encryption (the team owner's check). */
    @GET("api/v1/encryption/stale-members/")
    suspend fun requestNotUpdatedMembers(@Query("offset") offset: Int, @Query("limit") limit: Int):
            Response<com.server.auditor.ssh.client.synchronization.api.models.newcrypto.StaleMemberItemWithMeta>

    /** Clears the account's connection history on the server, as deleteAllHistory, for coroutines. */
    @DELETE("api/v1/terminal/history/")
    suspend fun clearRemoteHistory(): Response<Unit>

    @GET("api/v1/account/srp/salt/")
    suspend fun requestSrpSalt(): Response<com.server.auditor.ssh.client.synchronization.api.models.srp.SrpSaltResponse>

    /** A security token for the account's password hash ({"password": hash}; the answer {"token": ...}). */
    @POST("api/v1/account/security-token/")
    suspend fun requestSecurityToken(@Body body: Map<String, String>): Response<Map<String, String>>

    @POST("api/v1/account/srp/migrate/")
    suspend fun migrateToNewCrypto(@Body request: com.server.auditor.ssh.client.synchronization.api.models.srp.SrpMigrationOldPasswordRequest): Response<Unit>

    /** Emails the account a code for a new password; the answer says when another may be asked for. */
    @POST("api/v1/account/device-password/code/")
    suspend fun requestNewCryptoCode(): Response<com.server.auditor.ssh.client.app.repo.NewCryptoCodeRepo.CodeTiming>

    @POST("api/v1/account/device-password/recover/")
    suspend fun recoverDevicePassword(@Body request: com.server.auditor.ssh.client.synchronization.api.models.password.DevicePasswordRecoveryRequest):
            Response<com.server.auditor.ssh.client.synchronization.api.models.password.DevicePasswordRecoveryResponse>
}
