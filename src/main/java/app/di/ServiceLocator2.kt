package app.di

import com.google.gson.Gson
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.app.TermiusStorage
import com.server.auditor.ssh.client.interactors.CentrifugeClientInteractor
import com.server.auditor.ssh.client.interactors.survey.SurveyInteractor
import com.server.auditor.ssh.client.repositories.team.TeamMembersOnlineCacheRepository

import connectionflow.ConnectionFlowController
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import sync3.AvatarCache
import sync3.CustomerSurveyRepository

/**
 * Shared repositories and executors of the app, created on first use.
 */
object ServiceLocator2 {
    // infra
    object Defaults {
        val backgroundDispatcher: CoroutineDispatcher = Dispatchers.IO
    }

    // account
    val gson: Gson by lazy { Gson() }
    val workerExecutor: CoroutineDispatcher = Dispatchers.IO
    val restApiClientFactory: RestApiClientFactory by lazy { RestApiClientFactory() }
    /** The phone registration of two-factor sign-in by SMS (security/Promotions). */
    fun getSecurityApi(): app.sync.auth.SecureTokenRepository =
        app.sync.auth.SecureTokenRepository(restApiClientFactory, workerExecutor)
    val avatarCache: AvatarCache by lazy { AvatarCache() }
    val teamMembersOnlineCache: TeamMembersOnlineCacheRepository by lazy { TeamMembersOnlineCacheRepository() }
    // the team's members and the invitations to it not accepted yet, from the server
    val teamMembersRepository by lazy { com.server.auditor.ssh.client.repositories.team.TeamMembersRepository(restApiClientFactory, workerExecutor) }
    val teamHostsRepository by lazy { com.server.auditor.ssh.client.repositories.team.PendingInvitesRepository(restApiClientFactory, workerExecutor) }
    val surveyInteractor: SurveyInteractor by lazy {
        SurveyInteractor(TermiusApplication.getAppContext(), CustomerSurveyRepository(restApiClientFactory, workerExecutor))
    }

    // the store's billing client, connected on first use
    val googleBillingLifecycle by lazy { com.server.auditor.ssh.client.billing.GoogleBillingLifecycle(TermiusApplication.getAppContext()) }

    // sync: the "data was shared" flag the group merge sets, over the app's current storage
    @get:JvmName("getKeyValueStoreB")
    internal val keyValueStoreB: sync3.SharedFlagStore
        get() = sync3.SharedFlagStore(
            com.server.auditor.ssh.client.app.AppStorage.getInstance().insensitiveKeyValueRepository,
            workerExecutor
        )

    // terminal area: the connection flow dialog's request state, shared by the session helpers
    val configStore: ConnectionFlowController by lazy { ConnectionFlowController() }
    val applicationInteractor: com.server.auditor.ssh.client.interactors.ApplicationInteractor by lazy {
        com.server.auditor.ssh.client.interactors.ApplicationInteractor(
            com.google.android.play.core.appupdate.AppUpdateManagerFactory.create(
                com.server.auditor.ssh.client.app.TermiusApplication.getAppContext()
            )
        )
    }

    // in-app messages: the signed-in account's messages (the bell, the notifications list, the
    // messages each activity routes), kept in the application's storage as TermiusStorage itself
    // (under Robolectric, a new test has a new one); the avatars of their senders; the messages
    // forced once
    private var notificationsInteractorInstance: Pair<TermiusStorage, com.server.auditor.ssh.client.navigation.NotificationsInteractor>? = null
    val notificationsInteractor: com.server.auditor.ssh.client.navigation.NotificationsInteractor
        @Synchronized get() {
            val storage = TermiusStorage.getInstance()
            return notificationsInteractorInstance?.takeIf { it.first === storage }?.second
                ?: com.server.auditor.ssh.client.navigation.NotificationsInteractor(
                    app.settings2.NotificationsCache(storage.keyValueRepository),
                    kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.SupervisorJob() + Dispatchers.Main),
                    workerExecutor
                ).also { notificationsInteractorInstance = storage to it }
        }
    val imageRepository: app.avatar.api.ImageRepository by lazy { app.avatar.api.ImageRepository(restApiClientFactory, workerExecutor) }
    val keyValueInteractor: com.server.auditor.ssh.client.interactors.ForcedActionIdsInteractor
        get() = com.server.auditor.ssh.client.interactors.ForcedActionIdsInteractor(TermiusStorage.getInstance().keyValueRepository, gson)

    // core: state reset at sign-out and team switch
    val navigationHandler: NavigationHandler by lazy { NavigationHandler() }
    val interactorBundle: InteractorBundle by lazy { InteractorBundle() }
    val centrifugeClientInteractor: CentrifugeClientInteractor by lazy { CentrifugeClientInteractor() }

    // the account's preferences (user type, access objects) observed as they change; one per
    // application's storage, as TermiusStorage itself (under Robolectric, a new test has new ones)
    private var syncRepositoryInstance: app.ui.AppPreferences? = null
    val syncRepository: app.ui.AppPreferences
        @Synchronized get() {
            val preferences = com.server.auditor.ssh.client.app.TermiusStorage.getInstance().preferences
            return syncRepositoryInstance?.takeIf { it.preferences === preferences }
                ?: app.ui.AppPreferences(
                    preferences,
                    kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.SupervisorJob() + Dispatchers.Default)
                ).also { syncRepositoryInstance = it }
        }
}
