/*
 * Stores and reads the agent version as one string entry in an injected preferences DataStore.
 * Both operations log failures instead of throwing, so a failed read returns null and a failed
 * write just returns.
 */
package com.dynatrace.agent.storage.preference

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.dynatrace.android.agent.util.Utility
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

public class OneAgentConfigurationDiskDataSource(
    private val dataStore: DataStore<Preferences>
) {
    object Keys {
        val AGENT_VERSION: Preferences.Key<String> = stringPreferencesKey("oa_agent_version")
    }

    /**
     * Only the first emitted snapshot is taken, so the call returns once instead of following
     * later changes. A missing key also gives null.
     */
    suspend fun getVersionOrNull(): String? = dataStore.data.catch { exception ->
        // Reading failures fall back to empty preferences, so the version resolves to null
        Utility.devLog("dtxStorage", "reading data: OneAgent version could not be retrieved", exception)
        emit(emptyPreferences())
    }.map { preferences ->
        preferences[Keys.AGENT_VERSION]
    }.first()

    @Suppress("TooGenericExceptionCaught")
    suspend fun setVersion(version: String) {
        try {
            dataStore.edit { preferences ->
                preferences[Keys.AGENT_VERSION] = version
            }

            Utility.devLog("dtxStorage", "oneAgent version is updated: $version")
        } catch (e: Exception) {
            Utility.devLog("dtxStorage", "oneAgent version cannot be updated", e)
        }
    }
}
