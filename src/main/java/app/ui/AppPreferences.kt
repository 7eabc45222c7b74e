/*
 * Turns SharedPreferences change callbacks into one shared flow of changed keys, which it hands to
 * LiveData objects that each watch a single key. The listener is registered while at least one
 * collector exists and is unregistered after the last collector leaves.
 */
package app.ui

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.shareIn

class AppPreferences(
    val preferences: SharedPreferences,
    externalScope: CoroutineScope
) {
    private val changedKeyFlow = callbackFlow {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            trySendBlocking(key ?: "")
        }

        preferences.registerOnSharedPreferenceChangeListener(listener)

        awaitClose {
            preferences.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }.shareIn(externalScope, SharingStarted.WhileSubscribed())

    fun observeBoolean(key: String, default: Boolean): PreferenceValueLiveData =
        PreferenceValueLiveData(changedKeyFlow, preferences, key, default)

    fun observeString(key: String, defaultValue: String): PreferenceValueLiveData =
        PreferenceValueLiveData(changedKeyFlow, preferences, key, defaultValue)
}
