/*
 * Checks every entry in ResourceManifest, a file name mapped to its expected hash, against either
 * the app's assets or a local cache folder, and returns only the entries whose SHA-256 hex digest
 * does not match. Both check methods start one coroutine per entry, hash the file through
 * checkFile, await all results and drop matches. checkCachedResources first makes sure the cache
 * path is a directory.
 */
package com.microblink.core.resources

import android.content.Context
import com.microblink.core.utils.localFilesPath
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.security.DigestInputStream
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

object ResourceChecker {

    /**
     * Returns list of failing assets, or empty list if all assets are correct
     */
    suspend fun checkAssets(context: Context, resFolder: String): List<ResourceCheckResult> {
        val assetManager = context.assets
        return ResourceManifest.resources.map { entry ->
            CoroutineScope(Dispatchers.Default).async {
                try {
                    val stream = assetManager.open("$resFolder/${entry.key}")
                    ResourceCheckResult(entry.key, entry.value, checkFile(stream))
                } catch (e: IOException) {
                    // An IOException from opening or reading the file records the text "file
                    // missing" as the actual hash, so the entry fails the check.
                    ResourceCheckResult(entry.key, entry.value, "file missing")
                }
            }
        }.awaitAll().filter { !it.ok }
    }

    /**
     * Returns list of failing cached resources, or empty list if all cached resources are correct
     */
    suspend fun checkCachedResources(context: Context, folder: String): List<ResourceCheckResult> {
        // make sure the folder exists
        val cacheFolderPath = context.localFilesPath(folder)
        var tdir = File(cacheFolderPath)
        // A plain file at the folder path is deleted so that mkdirs can create the directory
        // there. If the delete fails, an IOException is thrown before any hashing starts.
        if (tdir.exists() && !tdir.isDirectory && !tdir.delete()) {
            throw IOException("Unable to delete file $cacheFolderPath which is expected to be folder!")
        }
        if (!tdir.exists() && !tdir.mkdirs()) {
            throw IOException("Unable to create folder $cacheFolderPath for caching runtime resources!")
        }

        return ResourceManifest.resources.map { entry ->
            CoroutineScope(Dispatchers.Default).async {
                try {
                    val stream = FileInputStream("$cacheFolderPath/${entry.key}")
                    ResourceCheckResult(entry.key, entry.value, checkFile(stream))
                } catch (e: IOException) {
                    ResourceCheckResult(entry.key, entry.value, "file missing")
                }
            }
        }.awaitAll().filter { !it.ok }
    }

    /**
     * Returns the lowercase hex SHA-256 hash of the given stream's content and closes the stream.
     */
    @OptIn(ExperimentalStdlibApi::class)
    @Suppress("MemberVisibilityCanBePrivate")
    internal fun checkFile(file: InputStream): String {
        file.use { stream ->
            val digest = MessageDigest.getInstance("SHA-256")
            DigestInputStream(stream, digest).use { dis ->
                val buf = ByteArray(4 * 1024 * 1024)
                // The loop body is empty because each read through DigestInputStream feeds its
                // chunk of up to 4 MiB into the digest, until read returns -1.
                while (dis.read(buf) != -1) {
                }
            }
            return digest.digest().toHexString()
        }
    }
}
