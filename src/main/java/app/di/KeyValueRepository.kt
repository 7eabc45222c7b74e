package app.di

import android.content.SharedPreferences

/**
 * A store of settings read and written as shared preferences.
 */
interface KeyValueRepository : SharedPreferences {

    companion object {
        @JvmStatic
        fun of(preferences: SharedPreferences): KeyValueRepository = SharedPreferencesRepository(preferences)
    }
}

private class SharedPreferencesRepository(preferences: SharedPreferences) :
    KeyValueRepository, SharedPreferences by preferences
