package app.di

import connectionflow.ConnectionFlowController
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Shared repositories and executors of the app, created on first use.
 */
object ServiceLocator2 {
    // infra
    object Defaults {
        val backgroundDispatcher: CoroutineDispatcher = Dispatchers.IO
    }

    // terminal area: the connection flow dialog's request state, shared by the session helpers
    val configStore: ConnectionFlowController by lazy { ConnectionFlowController() }
}
