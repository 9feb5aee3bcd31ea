/*
 * Builds an absolute path to a subdirectory of the app's internal files directory.
 */
package com.microblink.core.utils

import android.content.Context

internal fun Context.localFilesPath(subDir: String) = filesDir.absolutePath + "/$subDir"
