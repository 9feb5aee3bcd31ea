/*
 * Returns a random user id that persists in a preferences DataStore: a stored id is read first,
 * and otherwise a new UUID is written only if none is stored yet.
 */
package com.microblink.core.utils

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import java.util.UUID
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

private val Context.localDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "com.microblink.sdk.userid.preferences"
)

internal object UserIdProvider {
    private val KEY_USER_ID = stringPreferencesKey("user_id")

    suspend fun getUserId(context: Context): String {
        val existingId = context.localDataStore.data.map { it[KEY_USER_ID] }.first()
        if (existingId != null) return existingId

        val newId = UUID.randomUUID().toString()
        // The null check inside edit means that if another caller stored an id first, that id is
        // kept, and both callers return the stored id.
        val stored = context.localDataStore.edit { if (it[KEY_USER_ID] == null) it[KEY_USER_ID] = newId }
        return stored[KEY_USER_ID] ?: newId
    }
}
