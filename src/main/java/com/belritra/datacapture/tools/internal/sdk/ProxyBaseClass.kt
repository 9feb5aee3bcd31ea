package com.belritra.datacapture.tools.internal.sdk

import kotlin.reflect.KClass

/**
 * Marks a class whose proxy members come from the base class [value].
 */
annotation class ProxyBaseClass(val value: KClass<*>)
