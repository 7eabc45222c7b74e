package app.di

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
}
