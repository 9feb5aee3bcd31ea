/*
 * Unlocks a license key in the native library and keeps it usable by getting server permission
 * through BaltazarService when the license needs it. setAndVerifyLicense must run first, because
 * it creates the native license and sets licenseToken, which every other method reads. Server
 * responses are cached in BaltazarStorage with a response time and a submit time, both in epoch
 * seconds, so a cached response can be submitted to native code before a new network call is made.
 * licenseToken is replaced after each submit, and backgroundJobResult holds the latest background
 * refresh so that a later scan start can wait for it.
 */
package com.microblink.core.license

import android.content.Context
import android.util.Log
import android.webkit.URLUtil
import com.microblink.core.InvalidLicenseKeyException
import com.microblink.core.NativeLibraryLoader
import com.microblink.core.RemoteLicenseCheckException
import com.microblink.core.license.baltazar.BaltazarService
import com.microblink.core.license.baltazar.BaltazarStorage
import com.microblink.core.ping.PingManager
import java.net.URL
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * Links native license calls, the response cache and network refreshes; every native call here
 * runs on processingQueue, the dispatcher also used for initialization.
 */
internal class LicenseManager(
    private val applicationContext: Context,
    private val processingQueue: ExecutorCoroutineDispatcher,
) {
    // for concurrency safety, licence token is accessed via @Synchronized getter/setter
    @get:Synchronized
    @set:Synchronized
    lateinit var licenseToken: LicenseToken
    /**
     * Stores the last server response and the time it was received and submitted; these feed
     * haveNewerResponseThanLastSubmit.
     */
    private val baltazarStorage = BaltazarStorage(applicationContext)
    /**
     * Holds the newest background refresh; it is replaced on each launch and read by
     * onScanningStarted to await a running request.
     */
    private var backgroundJobResult: Deferred<Result<BaltazarService.Companion.BaltazarResponse?>>? = null

    init {
        // The external functions below need the native library, so it is loaded before any of them
        // can be called.
        NativeLibraryLoader.ensureNativeLibraryLoaded()
    }

    suspend fun refreshBaltazarToken() {
        // the request runs on the IO dispatcher
        withContext(Dispatchers.IO) {
            // Passing true allows exactly one retry before RemoteLicenseCheckException or
            // InvalidLicenseKeyException is thrown.
            doBaltazarRequestAndCheckResponse(checkIfFailed = true)
        }
    }

    suspend fun setAndVerifyLicense(
        context: Context,
        licenseKey: String,
        licensee: String?,
        microblinkProxyUrl: String?
    ) {
        withContext(processingQueue) {
            // Both native initializers return a pointer from which LicenseToken is read.
            var licenseTokenPtr = if (licensee != null) {
                // if licensee was provided by the client, use it
                nativeInitializeWithLicenseeReturnTokenPointer(
                    applicationContext,
                    licenseKey,
                    licensee
                )
            } else {
                // default licensee
                nativeInitializeReturnTokenPointer(
                    applicationContext,
                    licenseKey
                )
            }
            licenseToken = LicenseToken.fromNativeLicenseTokenPointer(licenseTokenPtr)

            if (microblinkProxyUrl != null) {
                // Throws if the license grants neither proxy right, or if it has no ping and is
                // offline; e.g. allowBaltazarProxy=false, allowPingProxy=true, hasPing=false,
                // isOnline=false still fails through the second clause.
                if ((!licenseToken.licenseRights.allowBaltazarProxy && !licenseToken.licenseRights.allowPingProxy) ||
                    (!licenseToken.licenseRights.hasPing && !licenseToken.isOnline)
                ) {
                    handleLicenseError("Microblink proxy URL is set but your license doesn't permit proxy usage. Check your license.")
                }

                try {
                    // The URL constructor throws on malformed input, and that is turned into an
                    // IllegalArgumentException with the expected format.
                    URL(microblinkProxyUrl)
                } catch (e: Exception) {
                    throw IllegalArgumentException("Failed to create URL instance for provided Microblink proxy URL \"$microblinkProxyUrl\". " +
                    "Expected format: https://your-proxy.com or https://your-proxy.com/")
                }

                // A well-formed http URL gets past the check above, so the scheme is checked
                // separately.
                if (!URLUtil.isHttpsUrl(microblinkProxyUrl)) {
                    throw IllegalArgumentException("Proxy URL validation failed for \"$microblinkProxyUrl\": " +
                    "HTTPS protocol must be used. Expected format: https://your-proxy.com or https://your-proxy.com/")
                }

                // Each proxy is set only when its own right is granted, so one URL may go to one
                // service, to both, or to neither.
                if (licenseToken.licenseRights.allowBaltazarProxy) {
                    BaltazarService.setBaltazarProxyUrl(microblinkProxyUrl)
                }

                if (licenseToken.licenseRights.allowPingProxy) {
                    PingManager.getInstance(context).setPingProxyUrl(microblinkProxyUrl)
                }
            }
        }
        // Runs after leaving processingQueue, on the caller's context, and may make network calls
        // or throw.
        verifyLicenseToken()
    }

    suspend fun verifyLicenseToken() {
        // Covers a call made before setAndVerifyLicense; handleLicenseError always throws, so the
        // property is never read uninitialized here.
        if (!::licenseToken.isInitialized) {
            handleLicenseError("License unlock failed")
        }
        when (licenseToken.status.licenseState) {
            LicenseState.Valid -> {
                // A valid online license that is not near expiry needs no action.
                if (!licenseToken.isOnline) {
                    // offline license, nothing to refresh
                } else if (isLicenseExpirySoon()) {
                    // license has online presence and is expiring soon
                    // calling baltazar in the background
                    doBaltazarRequestInBackgroundAndStoreResponse()
                }
            }
            LicenseState.Invalid -> {
                handleLicenseError(licenseToken.status.error)
            }
            LicenseState.RequiresServerPermission -> {
                // A cached response is tried first so that no network call is needed when native
                // code accepts it.
                val baltazarResponse = baltazarStorage.getLastServerResponse()
                if (baltazarResponse != null) {
                    // submit the cached response to the native library
                    unlockLicenseToken(baltazarResponse)
                }
                // An issue set by unlockLicenseToken means native code rejected the cached
                // response.
                if (baltazarResponse == null ||
                    licenseToken.permissionInfo.issue != null
                ) {
                    // if there was no previous response or submit failed, we have to do a new call
                    withContext(Dispatchers.IO) {
                        // checkIfFailed = false gives a single attempt, so a network failure
                        // throws at once.
                        doBaltazarRequestAndCheckResponse(checkIfFailed = false)
                    }
                } else {
                    // Baltazar response exists and is submitted, proceed with client code
                    // but start background update if lease time is almost exhausted
                    if (isLicenseExpirySoon()) {
                        doBaltazarRequestInBackgroundAndStoreResponse()
                    }
                }
            }
        }
    }

    suspend fun onScanningStarted() {
        // The state is read from native code, not from the cached licenseToken.status.
        when (getLicenseTokenState()) {
            LicenseState.Valid -> {
                if (!licenseToken.isOnline) {
                    // offline license, nothing to refresh
                } else if (!isLicenseExpirySoon()) {
                    // lease time is still long enough
                    return
                } else {
                    // license has online presence and is expiring soon
                    Log.i(TAG, "License expiry soon")

                    // Copied into a local so the null and isActive checks see the same job.
                    val previousBackgroundJob = backgroundJobResult
                    if (previousBackgroundJob != null && previousBackgroundJob.isActive) {
                        // there is a background call going on, do nothing
                    } else {
                        val previousBaltazarResponse = baltazarStorage.getLastServerResponse()
                        val haveNewerResponse: Boolean =
                            haveNewerResponseThanLastSubmit()
                        // A response received after the last submit has not been tried yet, so it
                        // is submitted before any network call.
                        if (haveNewerResponse && previousBaltazarResponse != null) {
                            unlockLicenseToken(previousBaltazarResponse)

                            // The status is read from the new token set by unlockLicenseToken.
                            if (licenseToken.status.licenseState == LicenseState.Valid) {
                                // success, proceed
                                if (isLicenseExpirySoon()) {
                                    // need to renew server response in background
                                    doBaltazarRequestInBackgroundAndStoreResponse()
                                }
                            } else {
                                // submit failed, do a call with checking
                                withContext(Dispatchers.IO) {
                                    doBaltazarRequestAndCheckResponse(checkIfFailed = false)
                                }
                            }
                        } else {
                            // With no new response cached, the refresh runs in the background and
                            // scanning is not blocked.
                            doBaltazarRequestInBackgroundAndStoreResponse()
                        }
                    }
                }
            }
            LicenseState.Invalid -> handleLicenseError(licenseToken.status.error)
            LicenseState.RequiresServerPermission -> {
                val previousBackgroundJob = backgroundJobResult
                if (previousBackgroundJob != null && previousBackgroundJob.isActive) {
                    // wait for the running background call to settle before proceeding
                    val result = backgroundJobResult!!.await()
                    if (result.isSuccess) {
                        val response = result.getOrNull()!!
                        // A response that came back but was not successful is treated as a failed
                        // remote check.
                        if (!response.isSuccess()) {
                            throw RemoteLicenseCheckException("Unable to do remote licence check.")
                        }
                        unlockLicenseToken(response.jsonString!!)
                        val issue = licenseToken.permissionInfo.issue
                        // A non-null issue after submit means native code refused the permission.
                        if (issue != null) {
                            // unlock failed
                            throw RemoteLicenseCheckException(issue.name)
                        }
                    }
                    // On success exceptionOrNull is null, so this throws only for a failed
                    // request.
                    val error = result.exceptionOrNull()
                    if (error != null) {
                        throw RemoteLicenseCheckException(error.message!!)
                    }
                    // call succeeded, license unlocked, do nothing
                } else {
                    // no running background call, use the cached response if there is one
                    val previousBaltazarResponse: String? = baltazarStorage.getLastServerResponse()

                    if (previousBaltazarResponse != null) {
                        val haveNewerResponse = haveNewerResponseThanLastSubmit()
                        // The cached response was already submitted, so submitting it again cannot
                        // help, and the call fails.
                        if (!haveNewerResponse) {
                            throw RemoteLicenseCheckException("Unable to do remote licence check.")
                        }
                        // there is a newer response than the last submit, submitting and checking
                        unlockLicenseToken(previousBaltazarResponse)
                        if (licenseToken.status.licenseState == LicenseState.Valid) {
                            // success, proceed

                            if (isLicenseExpirySoon()) {
                                // need to renew server response in the background
                                doBaltazarRequestInBackgroundAndStoreResponse()
                            }
                        } else {
                            // submit failed

                            withContext(Dispatchers.IO) {
                                doBaltazarRequestAndCheckResponse(checkIfFailed = false)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts a refresh that does not block the caller; any exception is captured in the returned
     * Result instead of being thrown.
     */
    private fun doBaltazarRequestInBackgroundAndStoreResponse() {
        // keeps the latest background request so that a later scan start can await it
        backgroundJobResult = CoroutineScope(Dispatchers.IO).async {
            val res = runCatching {
                doBaltazarRequest(retryOnFail = true)
            }
            // Only a non-null response is cached, and storeBaltazarResponseToCache drops it again
            // unless it is successful.
            res.getOrNull()?.let { storeBaltazarResponseToCache(it) }
            if (res.isFailure) {
                Log.e(TAG, "Baltazar background request fail")
            }
            res
        }
    }

    /**
     * Fetches permission, caches it and submits it; with checkIfFailed = true each failure is
     * retried once with false, so recursion is at most two calls deep.
     */
    private suspend fun doBaltazarRequestAndCheckResponse(checkIfFailed: Boolean) {
        val result = runCatching {
            BaltazarService.baltazarCheckStatus(
                BaltazarService.Companion.BaltazarRequest(
                    licenseType = licenseToken.product.name,
                    shortAppVersion = licenseToken.buildVersion,
                    licenseId = licenseToken.licenseId,
                    licensee = licenseToken.licensee,
                    bundleIds = licenseToken.applicationIds,
                    customerBundleId = applicationContext.packageName
                )
            )
        }
        if (result.isFailure) {
            Log.e(TAG, "Baltazar request failed")
            if (checkIfFailed) {
                doBaltazarRequestAndCheckResponse(checkIfFailed = false)
            } else {
                throw  RemoteLicenseCheckException("Network error.")
            }
        } else {
            val response = result.getOrThrow()
            if (!response.isSuccess()) {
                if (checkIfFailed) {
                    // for first try, retry
                    doBaltazarRequestAndCheckResponse(checkIfFailed = false)
                } else {
                    // for last try, notify user
                    throw  RemoteLicenseCheckException("Unable to do remote licence check.")
                }
            } else {
                // The response is cached before submit, so it stays in storage even if native code
                // rejects it.
                storeBaltazarResponseToCache(response)

                unlockLicenseToken(response.jsonString!!)
                // Only issues that hasRecoverableIssue accepts lead to a retry or an error; other
                // outcomes return normally.
                if (licenseToken.hasRecoverableIssue()) {
                    if (checkIfFailed) {
                        // for first try, retry
                        doBaltazarRequestAndCheckResponse(checkIfFailed = false)
                    } else {
                        val issue = licenseToken.permissionInfo.issue!!
                        handleLicenseError(issue.name)
                    }
                }
            }
        }
    }

    /**
     * Same request as above, but it returns the response unchecked and leaves caching and
     * submitting to the caller.
     */
    private suspend fun doBaltazarRequest(retryOnFail: Boolean): BaltazarService.Companion.BaltazarResponse? {
        val result = runCatching {
            BaltazarService.baltazarCheckStatus(
                BaltazarService.Companion.BaltazarRequest(
                    licenseType = licenseToken.product.name,
                    shortAppVersion = licenseToken.buildVersion,
                    licenseId = licenseToken.licenseId,
                    licensee = licenseToken.licensee,
                    bundleIds = licenseToken.applicationIds,
                    customerBundleId = applicationContext.packageName
                )
            )
        }
        return if (result.isFailure) {
            if (retryOnFail) {
                doBaltazarRequest(retryOnFail = false)
            } else {
                // Rethrows the exception from the second attempt, which the background job then
                // catches into its Result.
                throw result.exceptionOrNull()!!
            }
        } else {
            result.getOrNull()
        }
    }

    private suspend fun haveNewerResponseThanLastSubmit(): Boolean {
        val timeOfLastResponse: Long = baltazarStorage.getLastServerResponseTime()
        val timeOfLastSubmit: Long = baltazarStorage.getLastServerSubmitTime()
        // Strictly greater: a response stored in the same second as the last submit, e.g. both at
        // 1000, does not count as newer.
        return timeOfLastResponse > timeOfLastSubmit
    }

    private suspend fun storeBaltazarResponseToCache(baltazarResponse: BaltazarService.Companion.BaltazarResponse) {
        // Failed responses are never cached, so getLastServerResponse only returns successful
        // payloads.
        if (!baltazarResponse.isSuccess()) {
            return
        }
        // Stored in whole seconds to match the submit time written in unlockLicenseToken.
        val timeNow: Long = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        baltazarStorage.storeBaltazarServerResponseTime(timeNow)
        baltazarStorage.storeBaltazarResponse(baltazarResponse.jsonString!!)
    }

    private fun handleLicenseError(error: String?) {
        throw InvalidLicenseKeyException(error ?: "Invalid license key exception")
    }

    /**
     * Example: 100 seconds left is under the 180-second threshold, so this returns true; an
     * already expired lease gives a negative value and also true.
     */
    private fun isLicenseExpirySoon(): Boolean {
        val timeLeftSeconds: Long =
            leaseTimeLeftSeconds()
        return timeLeftSeconds < LEASE_EXPIRES_SOON_THRESHOLD_SEC
    }

    private fun leaseTimeLeftSeconds(): Long {
        val millis = System.currentTimeMillis()
        // leaseTimeLeft is used here as an absolute time in epoch seconds, since the current epoch
        // seconds are subtracted from it.
        return licenseToken.permissionInfo.leaseTimeLeft - TimeUnit.MILLISECONDS.toSeconds(millis)
    }

    private suspend fun unlockLicenseToken(serverPermission: String) {
        return withContext(processingQueue) {
            // Called on processingQueue so that it does not run at the same time as initialization
            // or token reads there.
            val status = nativeSubmitServerPermission(serverPermission)

            val timeNow = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
            // The submit time is recorded whatever the outcome, so a rejected response no longer
            // counts as newer until another one is cached.
            baltazarStorage.storeBaltazarServerSubmitTime(timeNow)

            // status -1 means the permission was accepted without an issue
            val issue: LicenseToken.Issue? =
                if (status != -1) LicenseToken.Issue.fromStatus(status) else null
            val licenseTokenPtr = nativeGetLicenseTokenPointer()
            // The token is rebuilt after every submit and carries the issue, which callers read as
            // permissionInfo.issue.
            licenseToken = LicenseToken.fromNativeLicenseTokenPointer(licenseTokenPtr, issue)
        }
    }

    private fun getLicenseTokenState(): LicenseState {
        val state = nativeGetLicenseTokenState()
        // The native int is used as an index into LicenseState entries, so a value out of range
        // throws IndexOutOfBoundsException.
        return LicenseState.entries[state]
    }

    private external fun nativeInitializeReturnTokenPointer(
        context: Context,
        licenseKey: String
    ): Long

    private external fun nativeInitializeWithLicenseeReturnTokenPointer(
        context: Context,
        licenseKey: String,
        licensee: String
    ): Long

    private external fun nativeSubmitServerPermission(serverPermission: String?): Int

    private external fun nativeGetLicenseTokenPointer(): Long

    private external fun nativeGetLicenseTokenState(): Int

    companion object {
        private const val TAG = "LicenseManager"
        /**
         * Compared in seconds by isLicenseExpirySoon, so a lease with under 180 seconds left
         * triggers a refresh.
         */
        const val LEASE_EXPIRES_SOON_THRESHOLD_SEC: Int = 3 * 60 // 3 minutes
    }
}
