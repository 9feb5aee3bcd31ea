package com.microblink.blinkid.core.result

/**
 * A class containing data match result for a single data group.
 *
 * @property fieldType Type of group to which this result relates.
 * @property state Data match state for this data group.
 */
data class DataMatchFieldState(
    val fieldType: DataMatchFieldType,
    val state: DataMatchState
)
