package com.belritra.datacapture.tools.internal.sdk

import kotlin.reflect.KClass

/**
 * Marks a class that adapts the native class [value] to its public proxy interface.
 */
annotation class ProxyAdapter(val value: KClass<*>)
