/*
 * Initialization failure for remote license checks, built with or without an underlying cause.
 */
package com.microblink.core

class RemoteLicenseCheckException : InitializationException {
    constructor(message: String, cause: Throwable?) : super(message, cause)

    constructor(message: String) : super(message)
}
