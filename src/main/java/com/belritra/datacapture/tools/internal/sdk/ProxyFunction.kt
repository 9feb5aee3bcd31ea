package com.belritra.datacapture.tools.internal.sdk

/**
 * Marks a proxy member forwarded to the native function [nativeName], or to the accessors of
 * [property].
 */
annotation class ProxyFunction(val nativeName: String = "", val property: String = "")
