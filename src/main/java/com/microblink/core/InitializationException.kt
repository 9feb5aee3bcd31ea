/*
 * Sealed base of the initialization failures, carrying an optional message and cause.
 */
package com.microblink.core

sealed class InitializationException(
    message: String?,
    cause: Throwable? = null,
) : RuntimeException(message, cause)
