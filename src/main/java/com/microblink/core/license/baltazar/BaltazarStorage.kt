/*
 * Keeps the last server response text and two timestamps in the app's preferences DataStore, using
 * suspend functions to read and write them. Each getter returns a one-time snapshot, and the two
 * time getters return 0 when nothing is stored. Every write goes through storeValue.
 */
package com.microblink.core.license.baltazar

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class BaltazarStorage(applicationContext: Context) {

    /**
     * Holds the application context instead of the given one, so this object keeps no
     * shorter-lived context alive.
     */
    private val context = applicationContext.applicationContext

    internal val KEY_LAST_SERVER_RESPONSE = stringPreferencesKey("baltazar_last_server_response")
    internal val KEY_LAST_SERVER_SUMBIT_TIME = longPreferencesKey("baltazar_last_server_submit_time")
    internal val KEY_LAST_SERVER_RESPONSE_TIME = longPreferencesKey("baltazar_last_server_response_time")

    /**
     * Each call runs as one DataStore edit transaction, so a single key is written or removed
     * atomically.
     */
    private suspend fun <T> storeValue(key: Preferences.Key<T>, value: T?) {
        context.dataStore.edit { settings ->
            // a null value clears the stored entry
            if (value == null) {
                settings.remove(key)
            } else {
                settings[key] = value
            }
        }
    }

    suspend fun getLastServerResponse(): String? {
        // first() takes the current snapshot and stops collecting, so the call returns once
        // instead of following later changes; it returns null when nothing was stored.
        return context.dataStore.data.map { settings ->
            settings[KEY_LAST_SERVER_RESPONSE]
        }.first()
    }

    suspend fun getLastServerResponseTime(): Long {
        // A missing entry gives 0, so callers cannot tell "never stored" from a stored 0.
        return context.dataStore.data.map { settings ->
            settings[KEY_LAST_SERVER_RESPONSE_TIME] ?: 0L
        }.first()
    }

    suspend fun getLastServerSubmitTime(): Long {
        return context.dataStore.data.map { settings ->
            settings[KEY_LAST_SERVER_SUMBIT_TIME] ?: 0L
        }.first()
    }

    /**
     * Passing null removes the stored response instead of storing an empty value.
     */
    suspend fun storeBaltazarResponse(response: String?) {
        storeValue(KEY_LAST_SERVER_RESPONSE, response)
    }

    suspend fun storeBaltazarServerResponseTime(time: Long) {
        storeValue(KEY_LAST_SERVER_RESPONSE_TIME, time)
    }

    /**
     * The time is never null, so these setters always write and never remove the entry.
     */
    suspend fun storeBaltazarServerSubmitTime(time: Long) {
        storeValue(KEY_LAST_SERVER_SUMBIT_TIME, time)
    }
}
