/*
 * Exposes one preference key as LiveData. When it becomes active, it reads the current value, then
 * follows the shared key flow and re-reads the value each time that key changes, until it goes
 * inactive.
 */
package app.ui

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class PreferenceValueLiveData(
    private val changedKeyFlow: SharedFlow<String>,
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: Any?
) : LiveData<Any?>() {

    private var collectJob: Job? = null

    override fun onActive() {
        super.onActive()

        // Set synchronously so observers get a value at once; a missing key yields defaultValue.
        value = preferences.all[key] ?: defaultValue

        collectJob = CoroutineScope(Dispatchers.Default).launch {
            changedKeyFlow.collect { changedKey ->
                if (changedKey == key) {
                    // Collected off the main thread, so the value is posted.
                    postValue(preferences.all[changedKey] ?: defaultValue)
                }
            }
        }
    }

    override fun onInactive() {
        super.onInactive()

        // The next onActive reads the value again and starts a new job.
        collectJob?.cancel()
    }
}
