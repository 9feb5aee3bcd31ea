/*
 * Holds the values read from an identity document's chip as one immutable value. Every field is
 * optional and defaults to null, so a partial read can be built with named arguments.
 */
package com.belritra.datacapture.id.data

import android.graphics.Bitmap

data class NfcResult(
    val firstName: String? = null,
    val lastName: String? = null,
    val fullName: String? = null,
    val documentNumber: String? = null,
    val documentAdditionalNumber: String? = null,
    val issuingCountryIso: String? = null,
    val issuingCountry: String? = null,
    val issuingAuthority: String? = null,
    val dateOfIssue: DateResult? = null,
    val dateOfExpiry: DateResult? = null,
    val dateOfBirth: DateResult? = null,
    val faceImage: Bitmap? = null,
    val signatureImage: Bitmap? = null,
    val chipVerificationStatus: ChipVerificationStatus = ChipVerificationStatus.UNKNOWN,
    val cloneDetectionStatus: CloneDetectionStatus = CloneDetectionStatus.UNKNOWN
)
