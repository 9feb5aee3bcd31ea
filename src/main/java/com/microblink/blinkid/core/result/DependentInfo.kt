/*
 * Builds a dependent's record from a native object. The factory asks native getters for one
 * pointer per field and hands each pointer to the DateResult or StringResult factory. The date of
 * birth can be null because DateResult.fromDateResultPointer returns null for a zero pointer.
 */
package com.microblink.blinkid.core.result

data class DependentInfo (
    /**
     * Date of birth.
     */
    val dateOfBirth: DateResult<StringResult>?,
    /**
     * Sex.
     */
    val sex: StringResult?,
    /**
     * Document's number.
     */
    val documentNumber: StringResult?,
    /**
     * Full name.
     */
    val fullName: StringResult?
) {
    companion object {

        /**
         * The pointer must refer to a live native dependent object. It is passed unchecked to all
         * four native getters, and the result is never null.
         */
        internal fun fromDependentInfoPointer(pointer: Long): DependentInfo {
            return DependentInfo(
                dateOfBirth = DateResult.fromDateResultPointer(nativeGetDateOfBirth(pointer)),
                sex = StringResult.fromStringResultPointer(nativeGetSex(pointer)),
                documentNumber = StringResult.fromStringResultPointer(nativeGetDocumentNumber(pointer)),
                fullName = StringResult.fromStringResultPointer(nativeGetFullName(pointer)),
            )
        }

        private external fun nativeGetDateOfBirth(dependentInfoPointer: Long): Long

        private external fun nativeGetSex(dependentInfoPointer: Long): Long

        private external fun nativeGetDocumentNumber(dependentInfoPointer: Long): Long

        private external fun nativeGetFullName(dependentInfoPointer: Long): Long
    }
}
