/*
 * Pairs one barcode element key with its decoded string value.
 */
package com.microblink.blinkid.core.result.barcode

data class BarcodeElement(
    val key: BarcodeElementKey,
    val value: String,
)
