package com.belritra.datacapture.tools.internal.sdk

import kotlin.reflect.KClass

/**
 * Marks a class that adapts a public listener to the native listener class [value]; [owner] is
 * the class the listener is set on.
 */
annotation class ProxyReversedAdapter(val value: KClass<*> = Any::class, val owner: KClass<*> = Any::class)
