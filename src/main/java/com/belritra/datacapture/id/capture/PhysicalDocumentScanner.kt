/*
 * Sealed marker for physical-document scanner settings. Implementations must sit in this package
 * and module.
 */
package com.belritra.datacapture.id.capture

sealed interface PhysicalDocumentScanner
