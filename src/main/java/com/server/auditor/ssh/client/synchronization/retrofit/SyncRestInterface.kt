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
import retrofit2.http.Path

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

    // P5 terminal assistant

    @POST("api/v1/terminal/shell-assist/")
    suspend fun requestTerminalShellAssist(@Body request: TerminalShellAssistRequest): Response<TerminalShellAssistResponse>

    // P0 vaults

    @GET("api/v1/vaults/")
    suspend fun requestVaultsList(): Response<VaultsListResponse>

    // P2 multikey: the team's public keys by user and device

    @GET("api/v1/multikey/public-keys/")
    suspend fun requestPublicKeys(): Response<com.server.auditor.ssh.client.synchronization.api.models.user.TeamPublicKeysByDevices>

    // P5 in-app messages (NotificationsInteractor, through the Kotlin serializer's client) and the
    // avatars of their senders (ImageRepository)

    @GET("api/v1/in-app-messages/")
    suspend fun requestInAppMessages(): Response<app.settings2.NotificationsCacheData.Cache>

    @POST("api/v1/in-app-messages/{id}/seen/")
    suspend fun markInAppMessageAsSeen(@Path("id") id: Int): Response<ResponseBody>

    @GET("api/v1/avatars/{id}/")
    suspend fun downloadAvatar(@Path("id") id: Int): Response<ResponseBody>
}
