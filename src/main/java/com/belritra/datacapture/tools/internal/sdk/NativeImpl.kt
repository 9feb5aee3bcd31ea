package com.belritra.datacapture.tools.internal.sdk

/**
 * Marks the member that returns the native object behind a proxy.
 */
annotation class NativeImpl
