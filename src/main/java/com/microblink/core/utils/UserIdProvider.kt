package com.microblink.core.utils

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import java.util.UUID
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal object UserIdProvider {
    private val KEY_USER_ID = stringPreferencesKey("user_id")

    /**
     * Returns the stored id; on first call it creates a random UUID and saves it, so later calls
     * return the same id.
     */
    suspend fun getUserId(context: Context): String {
        val existingId = context.getLocalDataStore().data.map { it[KEY_USER_ID] }.first()
        if (existingId != null) return existingId

        val newId = UUID.randomUUID().toString()
        context.getLocalDataStore().edit { it[KEY_USER_ID] = newId }
        return newId
    }
}
