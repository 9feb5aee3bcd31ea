/*
 * A three-way clone detection result: SUCCEEDED, FAILED or UNKNOWN.
 */
package com.belritra.datacapture.id.data

enum class CloneDetectionStatus {
    SUCCEEDED,
    FAILED,
    UNKNOWN
}
