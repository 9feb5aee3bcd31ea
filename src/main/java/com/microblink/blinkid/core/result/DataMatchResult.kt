package com.microblink.blinkid.core.result

/**
 * A class containing result of data matching.
 *
 * It contains overall state for data matching, as well as partial results
 * for each individual data group.
 *
 * @property overallState Overall data match state.
 * @property statePerField Partial data match state per field type.
 */
class DataMatchResult internal constructor(
    val overallState: DataMatchState,
    val statePerField: Array<DataMatchFieldState>
) {

    /**
     * Returns data match state for given data match field type.
     *
     * @param fieldType field type for which to get state
     * @return null if there is no state at the position of the field type
     */
    fun state(fieldType: DataMatchFieldType): DataMatchState? {
        // Indexing by ordinal assumes statePerField follows DataMatchFieldType order. A shorter
        // array yields null instead of throwing.
        return statePerField.getOrNull(fieldType.ordinal)?.state
    }

    internal companion object {
        private external fun nativeGetDataMatchResult(
            pointer: Long,
            intData: IntArray
        )

        fun fromDataMatchResultPointer(pointer: Long): DataMatchResult? {
            // A zero pointer means there is no data match result, so callers get null.
            if (pointer == 0L) {
                return null
            }
            // overall state first, then a (field type, state) pair per field
            val dataArraySize = DataMatchFieldType.entries.size * 2 + 1
            val dataMatchResultArray = IntArray(dataArraySize)
            nativeGetDataMatchResult(pointer, dataMatchResultArray)
            // Native values are used as enum ordinals, so an out-of-range value throws.
            val overallState = DataMatchState.entries[dataMatchResultArray[0]]
            // Integer division drops the overall-state slot. With 5 field types, the array holds
            // 11 ints and yields 5 pairs, with pair i at indices 2i+1 and 2i+2.
            val statePerField = Array(dataArraySize / 2) {
                DataMatchFieldState(
                    DataMatchFieldType.entries[dataMatchResultArray[it * 2 + 1]],
                    DataMatchState.entries[dataMatchResultArray[it * 2 + 2]]
                )
            }
            return DataMatchResult(
                overallState,
                statePerField
            )
        }
    }
}
