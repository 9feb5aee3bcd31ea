package com.belritra.datacapture.tools.internal.sdk

/**
 * Marks a proxy member whose result is kept in the proxy cache.
 */
annotation class ProxyCacheResult
