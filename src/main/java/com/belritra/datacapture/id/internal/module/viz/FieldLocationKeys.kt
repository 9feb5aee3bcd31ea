/*
 * Holds one string key per document field, written in lowercase words separated by spaces. They
 * are plain constants, so any code that looks up by key must use exactly these spellings.
 */
package com.belritra.datacapture.id.internal.module.viz

internal object FieldLocationKeys {

    const val FULL_NAME = "full name"

    const val FIRST_NAME = "first name"

    const val LAST_NAME = "last name"

    const val DATE_OF_BIRTH = "date of birth"

    const val DATE_OF_EXPIRY = "date of expiry"

    const val DATE_OF_ISSUE = "date of issue"

    const val DOCUMENT_NUMBER = "document number"

    const val DOCUMENT_ADDITIONAL_NUMBER = "document additional number"

    const val ADDRESS = "address"

    const val NATIONALITY = "nationality"

    const val SEX = "sex"

    const val ADDITIONAL_NAME_INFORMATION = "additional name information"

    const val ADDITIONAL_ADDRESS_INFORMATION = "additional address information"

    const val ISSUING_AUTHORITY = "issuing authority"

    const val PERSONAL_ID_NUMBER = "personal id number"

    const val PLACE_OF_BIRTH = "place of birth"

    const val MARITAL_STATUS = "marital status"

    const val RESIDENTIAL_STATUS = "residential status"

    const val RACE = "race"

    const val RELIGION = "religion"

    /**
     * Written without an apostrophe, like MOTHERS_NAME; a key spelled "father's name" would not
     * match.
     */
    const val FATHERS_NAME = "fathers name"

    const val MOTHERS_NAME = "mothers name"

    const val PROFESSION = "profession"

    const val BLOOD_TYPE = "blood type"

    const val EMPLOYER = "employer"

    const val SPONSOR = "sponsor"

    const val VEHICLE_OWNER = "vehicle owner"
}
