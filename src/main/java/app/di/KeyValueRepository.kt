package app.di

import android.content.SharedPreferences

/**
 * A store of settings read and written as shared preferences.
 */
interface KeyValueRepository : SharedPreferences {

    companion object {
        @JvmStatic
        fun of(preferences: SharedPreferences): KeyValueRepository = PreferencesWrapper(preferences)
    }
}

/** Shared preferences as the app's key-value repository. */
class PreferencesWrapper(preferences: SharedPreferences) :
    KeyValueRepository, SharedPreferences by preferences
