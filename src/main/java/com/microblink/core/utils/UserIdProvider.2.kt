package com.microblink.core.utils

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The delegate keeps one DataStore per process, and the name sets its backing file.
 */
private val Context.localDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "com.microblink.sdk.userid.preferences"
)
