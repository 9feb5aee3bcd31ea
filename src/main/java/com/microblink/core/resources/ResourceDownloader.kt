package com.microblink.core.resources

import android.content.Context
import com.microblink.core.network.RequestTimeout
import com.microblink.core.utils.localFilesPath
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.io.copyTo
import kotlin.io.use
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * One OkHttp client per downloader, so every request shares the connect, read and write timeouts
 * from requestTimeout.
 */
class ResourceDownloader(val requestTimeout: RequestTimeout = RequestTimeout.DEFAULT) {

    private val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(requestTimeout.connectionTimeoutMillis, TimeUnit.MILLISECONDS)
        .readTimeout(requestTimeout.readTimeoutMillis, TimeUnit.MILLISECONDS)
        .writeTimeout(requestTimeout.writeTimeoutMillis, TimeUnit.MILLISECONDS)
        .build()

    /**
     * Downloads the file specified by the [ResourceCheckResult].
     *
     * Note that a new [ResourceCheckResult] is being generated for downloaded (or not downloaded)
     * file. Its actualHash is the downloaded file's hash, or the error message if there was an
     * error.
     *
     * @param resources The list of resources to download
     * @param context Application context
     * @param cacheSubDir local cache folder where the downloaded resources will be stored
     * @param downloadUrl the url where the resources are located
     * @returns Updated data about the files whose downloading failed
     */
    suspend fun downloadResources(
        resources: List<ResourceCheckResult>,
        context: Context,
        cacheSubDir: String,
        downloadUrl: String
    ): List<ResourceCheckResult> {
        // Downloaded files land at filesDir/cacheSubDir/fileName.
        val cacheFolderPath = context.localFilesPath(cacheSubDir)

        // Each resource gets its own coroutine on the IO dispatcher, so downloads run in parallel;
        // awaitAll below returns results in input order.
        val results = resources.map { resource ->
            CoroutineScope(Dispatchers.IO).async {
                // execute() blocks the calling thread, which is why this runs on Dispatchers.IO.
                // Each file is fetched by its expected hash, e.g. downloadUrl + "/abc123".
                val response = try {
                    okHttpClient
                        .newCall(Request.Builder().url("$downloadUrl/${resource.expectedHash}").build())
                        .execute()
                } catch (e: IOException) {
                    return@async buildResourceCheckResult(
                        result = resource,
                        error = "Download request failed: ${e.message}"
                    )
                }
                // isSuccessful covers only HTTP status codes 200 to 299.
                if (response.isSuccessful && response.body != null) {
                    val body = response.body
                    if (body != null) {
                        // The value of the use block becomes the coroutine's result, and the
                        // response stream is closed when it ends.
                        return@async body.byteStream().use { inputStream ->
                            val filePath = "$cacheFolderPath/${resource.fileName}"
                            try {
                                FileOutputStream(filePath).use { outputStream ->
                                    inputStream.copyTo(outputStream)
                                    outputStream.flush()
                                }
                                // The written file is reopened and checked; the hash
                                // ResourceChecker.checkFile returns becomes its actualHash.
                                FileInputStream(filePath).use { fileStream ->
                                    buildResourceCheckResult(
                                        result = resource,
                                        error = ResourceChecker.checkFile(fileStream)
                                    )
                                }
                            } catch (e: IOException) {
                                // Any IOException from creating, copying, flushing or reopening
                                // the file ends up here.
                                buildResourceCheckResult(
                                    result = resource,
                                    error = "Failed to open $filePath for writing!"
                                )
                            }
                        }
                    }
                    // Only reached when the body turns out null.
                    return@async buildResourceCheckResult(
                        result = resource,
                        error = "Empty response body"
                    )
                } else {
                    // Non-2xx responses carry the HTTP reason phrase in the error.
                    response.body?.close()
                    return@async buildResourceCheckResult(
                        result = resource,
                        error = "Download request failed: ${response.message}"
                    )
                }
            }
        }

        // Wait for all downloads to complete and filter out the successful ones
        return results.awaitAll().filter { !it.ok }
    }

    /**
     * Keeps only fileName and expectedHash; the given error (or hash) becomes actualHash.
     */
    private fun buildResourceCheckResult(result: ResourceCheckResult, error: String) =
        ResourceCheckResult(
            fileName = result.fileName,
            expectedHash = result.expectedHash,
            actualHash = error
        )
}
