/*
 * Creates, holds and tears down one shared BlinkID SDK instance whose native work runs on a
 * single-thread dispatcher. initializeSdk takes a mutex, builds an instance, checks or downloads
 * resources, verifies the license, loads the native session and only then publishes the instance.
 * After that it registers a background observer, a crash hook and pinglet sends. close takes the
 * same mutex, terminates the native side, sends final pinglets, releases the network callback and
 * dispatcher, and clears the published instance. Scanning sessions reuse the instance's dispatcher
 * and resource path, so their work is serialized with the SDK's own.
 */
package com.microblink.blinkid.core

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.microblink.blinkid.core.session.BlinkIdScanningSession
import com.microblink.blinkid.core.session.BlinkIdSessionSettings
import com.microblink.blinkid.core.utils.ping.retrySendPingletsIfAllowed
import com.microblink.blinkid.core.utils.ping.sendPingletsIfAllowed
import com.microblink.blinkid.core.utils.ping.sendPingletsIfAllowedAsync
import com.microblink.core.CorruptedAssetsException
import com.microblink.core.InitErrorBuilder
import com.microblink.core.NativeLibraryLoader
import com.microblink.core.ResourceDownloadException
import com.microblink.core.SdkInitializationException
import com.microblink.core.license.LicenseManager
import com.microblink.core.license.LicenseToken
import com.microblink.core.network.NetworkCallbackHandle
import com.microblink.core.network.NetworkConnectivityChecker
import com.microblink.core.ping.PingManager
import com.microblink.core.ping.config.PingRetrySendTriggerPoint
import com.microblink.core.ping.config.PingSendTriggerPoint
import com.microblink.core.ping.pinglets.SdkInitStart
import com.microblink.core.ping.util.PingletTracker
import com.microblink.core.ping.util.exceptions.PingGlobalExceptionHandler
import com.microblink.core.resources.ResourceChecker
import com.microblink.core.resources.ResourceDownloader
import com.microblink.core.utils.UserIdProvider
import com.microblink.core.utils.localFilesPath
import java.io.File
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * The constructor is private, so instances are built only by initializeSdk, which stores a fully
 * initialized one in sdkInstance.
 */
@Suppress("KotlinJniMissingFunction")
class BlinkIdSdk private constructor(context: Context, private val resourcesPath: String) :
    AutoCloseable {

    /**
     * Single thread dispatcher used for all processing of the SDK and its components.
     */
    private val processingQueue = newSingleThreadContext("ProcessingQueue")

    private val applicationContext = context.applicationContext

    /**
     * The license manager receives the same single-thread dispatcher, so its work runs on the
     * SDK's processing thread.
     */
    internal val licenseManager = LicenseManager(context.applicationContext, processingQueue)

    /**
     * Used by close to remove the lifecycle observer on the main thread, where lifecycle observers
     * must be added and removed.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Registered at construction, so every instance needs this handle unregistered, either in
     * close or in the failure path of initializeSdk.
     */
    private val networkCallbackHandle: NetworkCallbackHandle =
        NetworkConnectivityChecker.registerNetworkAvailableCallback(context) {
            Companion.retrySendPingletsIfAllowed(PingRetrySendTriggerPoint.NetworkBecomesAvailable)
        }

    /**
     * Runs after the property initializers, and must finish before nativeLoadSession or
     * nativeTerminate can be called.
     */
    init {
        // Ensures the native library is loaded
        NativeLibraryLoader.ensureNativeLibraryLoaded()
    }

    /**
     * Observer removal is only posted, not awaited. The teardown holds initMutex, so it cannot
     * interleave with an initialization in progress. A CancellationException from running on the
     * processing queue is rethrown as IllegalStateException, which finalize relies on to ignore
     * repeated closes.
     */
    override fun close() {
        mainHandler.post {
            ProcessLifecycleOwner.get().lifecycle.removeObserver(processLifecycleObserver)
        }

        try {
            runBlocking(processingQueue) {
                initMutex.withLock {
                    nativeTerminate()
                    PingGlobalExceptionHandler.unregister()
                    Companion.sendPingletsIfAllowed(PingSendTriggerPoint.SdkTermination)
                    Companion.retrySendPingletsIfAllowed(
                        PingRetrySendTriggerPoint.SdkTermination
                    ) { PingManager.registerSdkTerminate() }

                    networkCallbackHandle.unregister()

                    processingQueue.close()

                    // Clearing the singleton lets a later initializeSdk build a fresh instance.
                    sdkInstance = null
                }
            }
        } catch (e: CancellationException) {
            throw IllegalStateException("Sdk is already closed!")
        }
    }

    /**
     * Deletes whatever resourcesPath names. When downloadResources is false, that is
     * settings.resourceLocalFolder exactly as it was passed in.
     */
    fun closeAndDeleteCachedAssets() {
        close()

        File(resourcesPath).deleteRecursively()
    }

    /**
     * Runs on the processing queue. The session receives that same dispatcher and resource path,
     * so it can only work while this SDK is open.
     */
    suspend fun createScanningSession(
        sessionSettings: BlinkIdSessionSettings = BlinkIdSessionSettings()
    ): BlinkIdScanningSession = withContext(processingQueue) {
        val licenseOwnerId = UserIdProvider.getUserId(applicationContext)

        return@withContext BlinkIdScanningSession.create(
            sessionSettings,
            processingQueue,
            resourcesPath,
            licenseOwnerId,
        )
    }

    /**
     * Called on garbage collection. The IllegalStateException from close is swallowed so that an
     * SDK closed earlier does not fail here.
     */
    @Suppress("Deprecation")
    fun finalize() {
        try {
            close()
        } catch (e: IllegalStateException) {
            // already closed, ignore
        }
    }

    /**
     * Delegates to the license manager on every read.
     */
    val licenseToken: LicenseToken
        get() = licenseManager.licenseToken

    /**
     * Resources are checked before the license, so a missing file fails fast without contacting
     * the license service. Only the resources reported missing are downloaded. For example, if
     * three are missing and one fails, ResourceDownloadException carries just that one.
     */
    @Throws(IOException::class)
    internal suspend fun internalInitialize(
        context: Context,
        settings: BlinkIdSdkSettings
    ) {
        if (!settings.downloadResources) {
            // check if assets exist locally
            val missingAssets = ResourceChecker.checkAssets(context, settings.resourceLocalFolder)
            if (missingAssets.isNotEmpty()) {
                throw CorruptedAssetsException(missingAssets)
            }
        } else {
            // check if resources are downloaded and up to date
            val missingResources =
                ResourceChecker.checkCachedResources(context, settings.resourceLocalFolder)

            if (missingResources.isNotEmpty()) {
                // download whatever is missing
                val resourceDownloader = ResourceDownloader(settings.resourceRequestTimeout)
                val failedResources = resourceDownloader.downloadResources(
                    resourceList = missingResources,
                    context = context,
                    resourcesFolder = settings.resourceLocalFolder,
                    resourcesUrl = settings.resourceDownloadUrl,
                )

                if (failedResources.isNotEmpty()) {
                    // at least some resources failed to download
                    throw ResourceDownloadException(failedResources)
                }
            }
        }

        // set and verify license
        licenseManager.setAndVerifyLicense(
            context = context,
            licenseKey = settings.licenseKey,
            licensee = settings.licensee,
            microblinkProxyUrl = settings.microblinkProxyUrl,
        )
    }

    /**
     * Delegates to refreshBaltazarToken on the license manager.
     */
    suspend fun refreshLicenseLease() {
        licenseManager.refreshBaltazarToken()
    }

    /**
     * Must follow internalInitialize, because the native load expects resources at resourcesPath.
     * Any nonzero code becomes an SdkInitializationException built from that code.
     */
    private suspend fun loadSession() = withContext(processingQueue) {
        val licenseOwnerId = UserIdProvider.getUserId(applicationContext)

        val errorCode = nativeLoadSession(resourcesPath, licenseOwnerId)
        if (errorCode != 0L) {
            throw SdkInitializationException(InitErrorBuilder.fromNativeLoadError(errorCode))
        }
    }

    companion object {
        /**
         * Shared by initializeSdk and close, so creating and destroying an instance never overlap.
         */
        private val initMutex = Mutex()

        var sdkInstance: BlinkIdSdk? = null
            private set

        /**
         * Sends pinglets whenever the whole app process stops, meaning it has moved to the
         * background.
         */
        private val processLifecycleObserver = object : DefaultLifecycleObserver {
            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
                this@Companion.sendPingletsIfAllowed(
                    PingSendTriggerPoint.AppMovesToBackground
                )
            }
        }

        /**
         * The first check skips locking when an instance already exists, and the check is repeated
         * inside the mutex for callers that waited. Errors are returned as Result.failure instead
         * of being thrown.
         */
        suspend fun initializeSdk(
            context: Context,
            settings: BlinkIdSdkSettings
        ): Result<BlinkIdSdk> {
            // check if sdk is already initialized
            sdkInstance?.let {
                return Result.success(it)
            }

            // These capture the partially built instance's dispatcher and callback so that the
            // failure path can release them. They stay null if the failure comes before
            // construction.
            var processingQueueForInstance: ExecutorCoroutineDispatcher? = null
            var networkCallbackHandleForInstance: NetworkCallbackHandle? = null

            // we got to here because some thread calls initialization
            // first block execution queue
            val sdkInstanceResult = runCatching {
                initMutex.withLock {
                    // then re-check if not initialized in meantime
                    sdkInstance?.let {
                        return@withLock it
                    }

                    PingManager.registerSdkInitAndInitialize(context)
                    val userId = UserIdProvider.getUserId(context)
                    PingletTracker.SdkInit.trackSdkInitStart(
                        context = context,
                        product = SdkInitStart.Product.BLINKID,
                        userId = userId
                    )

                    // Downloaded resources live under the app's local files directory. Otherwise
                    // the folder is used as given.
                    val path = if (settings.downloadResources) {
                        localFilesPath(context, settings.resourceLocalFolder)
                    } else {
                        settings.resourceLocalFolder
                    }

                    val newSdkInstance = BlinkIdSdk(context.applicationContext, path)
                    processingQueueForInstance = newSdkInstance.processingQueue
                    networkCallbackHandleForInstance = newSdkInstance.networkCallbackHandle

                    // do init
                    newSdkInstance.internalInitialize(context, settings)
                    newSdkInstance.loadSession()

                    // Published only after resources, license and native session have all
                    // succeeded.
                    sdkInstance = newSdkInstance
                    return@withLock newSdkInstance
                }
            }

            // On failure, sdkInstance is never set, so a later call retries from scratch. The SDK
            // dispatcher, the network callback and the ping session are released first.
            val sdkInstance = sdkInstanceResult.getOrElse {
                PingletTracker.Error.trackNonFatal(context, it, 0)

                processingQueueForInstance?.let {
                    it.close()
                }
                networkCallbackHandleForInstance?.unregister()
                PingManager.registerSdkTerminate()
                return Result.failure(it)
            }

            // These steps run outside the mutex, after the instance is already visible to other
            // callers.
            sendPingletsIfAllowed(
                PingSendTriggerPoint.SdkInitFinish
            )

            // Adding the observer has to happen on the main thread, hence the switch to
            // Dispatchers.Main.
            withContext(Dispatchers.Main) {
                ProcessLifecycleOwner.get().lifecycle.addObserver(processLifecycleObserver)
            }

            // On an unrecoverable crash, pinglets are sent asynchronously.
            PingGlobalExceptionHandler.register {
                sendPingletsIfAllowedAsync(PingSendTriggerPoint.UnrecoverableCrash)
            }

            retrySendPingletsIfAllowed(
                PingRetrySendTriggerPoint.SdkInitialization
            )

            return Result.success(sdkInstance)
        }
    }

    /**
     * Loads the native session.
     * @param path location for resources which must be initialized at this point.
     * @return load error code, 0 on success
     */
    private external fun nativeLoadSession(path: String, licenseOwnerId: String): Long

    /**
     * Called only from close, under initMutex on the processing queue.
     */
    private external fun nativeTerminate()
}
