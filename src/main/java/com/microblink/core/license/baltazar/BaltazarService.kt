/*
 * Sends a license status check to a remote server as a JSON POST, then wraps the HTTP status and
 * body for the caller. All members live in a companion object, so the target URL and one OkHttp
 * client are shared process-wide. A caller builds a BaltazarRequest, passes it to
 * baltazarCheckStatus and tests isSuccess on the result. setBaltazarProxyUrl replaces the URL used
 * by every later call.
 */
package com.microblink.core.license.baltazar

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class BaltazarService {

    companion object {
        private const val BALTAZAR_SERVER_URL_ENDPOINT = "api/v2/status/check"
        /**
         * Mutable, and read each time a request is built, so a proxy set later affects only calls
         * made after it.
         */
        private var baltazarServerUrl: String = "https://license-status.example/${BALTAZAR_SERVER_URL_ENDPOINT}"

        private val MEDIA_TYPE_JSON = "application/json; charset=utf-8".toMediaType()

        /**
         * One client is reused across all calls, with 10 s to connect and 5 s for each read or
         * write.
         */
        val baltazarOkHttpClient: OkHttpClient =
            OkHttpClient.Builder()
                .connectTimeout(10_000, TimeUnit.MILLISECONDS)
                .readTimeout(5_000, TimeUnit.MILLISECONDS)
                .writeTimeout(5_000, TimeUnit.MILLISECONDS)
                .build()

        @Serializable
        data class BaltazarRequest(
            val sdkName: String,
            val sdkVersion: String,
            val licenseId: String,
            val licensee: String,
            val applicationIds: Array<String>,
            val packageName: String
        ){
            // Serialized as an optional field; not part of equals, hashCode or copy.
            val platform: String = "ANDROID"

            override fun hashCode(): Int {
                var result = sdkName.hashCode()
                result = 31 * result + sdkVersion.hashCode()
                result = 31 * result + licenseId.hashCode()
                result = 31 * result + licensee.hashCode()
                // Hashes the array's contents, so two requests with equal id lists in different
                // array instances hash alike.
                result = 31 * result + applicationIds.contentHashCode()
                result = 31 * result + packageName.hashCode()
                return result
            }

            override fun toString(): String {
                return "Request{sdkVersion='${sdkVersion}', " +
                        "sdkName='${sdkName}', " +
                        "licenceId='${licenseId}'" +
                        ", licensee='${licensee}', " +
                        "applicationIds='${applicationIds.joinToString(prefix = "[", postfix = "]")}', " +
                        "packageName='${packageName}', " +
                        "platform='${platform}'}"
            }
        }

        @Serializable
        data class BaltazarResponse(
            val httpStatus: Int,
            val jsonString: String?
        ) {
            fun isSuccess(): Boolean {
                // A 200 with no body counts as failure, and so does a 404 with a body.
                return httpStatus == 200 && jsonString != null
            }
        }

        suspend fun baltazarCheckStatus(request: BaltazarRequest): BaltazarResponse? {
            // The request is serialized on the caller's thread; only the blocking network call
            // runs on the IO dispatcher.
            val httpRequest: Request = Request.Builder()
                    .url(baltazarServerUrl)
                    .post(Json.encodeToString(BaltazarRequest.serializer(), request).toRequestBody(MEDIA_TYPE_JSON))
                    .build()

            return withContext(Dispatchers.IO) {
                // execute blocks and throws on network failure or timeout. use closes the
                // response, so the body must be read inside this block.
                baltazarOkHttpClient.newCall(httpRequest).execute().use { response ->
                    BaltazarResponse(response.code, response.body?.string())
                }
            }
        }

        // Points the status check at a proxy, appending the endpoint path to the given base URL.
        fun setBaltazarProxyUrl(proxyUrl: String) {
            baltazarServerUrl = if (proxyUrl.endsWith("/"))
                proxyUrl + BALTAZAR_SERVER_URL_ENDPOINT
            else
                proxyUrl + "/" + BALTAZAR_SERVER_URL_ENDPOINT
        }
    }
}
