package com.belritra.datacapture.id.data

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.belritra.datacapture.core.internal.sdk.annotations.Mockable
import com.belritra.datacapture.id.internal.module.toDateResult
import com.belritra.datacapture.id.internal.module.data.NativeMobileDocumentResult

/**
 * Contains the data read from a mobile document.
 */
@Mockable
class MobileDocumentResult private constructor(private val nativeImpl: NativeMobileDocumentResult) {
    /**
     * Portrait image from the document. `null` when the document contains an empty portrait.
     */
    val portrait: Bitmap? by lazy {
        // Decoded once on first read and cached by lazy, so later reads return the same Bitmap
        // instance. A null array from the native side throws NullPointerException here. An empty
        // array gives a null portrait without calling the decoder.
        nativeImpl.getPortrait()!!.takeIf { it.isNotEmpty() }?.let { it.toBitmap() }
    }

    /**
     * Authority that issued the document.
     */
    val issuingAuthority: String
        get() = nativeImpl.getIssuingAuthority()

    /**
     * Administrative number of the document.
     */
    val administrativeNumber: String?
        get() = nativeImpl.getAdministrativeNumber()

    /**
     * Document bearer's height.
     */
    val height: Int?
        get() = nativeImpl.getHeight()

    /**
     * Document bearer's weight.
     */
    val weight: Int?
        get() = nativeImpl.getWeight()

    /**
     * Document bearer's eye color.
     */
    val eyeColor: String?
        get() = nativeImpl.getEyeColor()

    /**
     * Document bearer's hair color.
     */
    val hairColor: String?
        get() = nativeImpl.getHairColor()

    /**
     * Document bearer's place of birth.
     */
    val birthPlace: String?
        get() = nativeImpl.getBirthPlace()

    /**
     * Document bearer's driving license categories.
     */
    val drivingLicenseCategories: List<DrivingLicenseCategory>
        get() = nativeImpl.getDrivingLicenseCategories().map(DrivingLicenseCategory.Companion::forNativeImpl)

    /**
     * Document bearer's resident city.
     */
    val residentCity: String?
        get() = nativeImpl.getResidentCity()

    /**
     * Document bearer's resident country.
     */
    val residentCountry: String?
        get() = nativeImpl.getResidentCountry()

    /**
     * First name of the document bearer.
     */
    val firstName: String?
        get() = nativeImpl.getFirstName()

    /**
     * Last name of the document bearer.
     */
    val lastName: String?
        get() = nativeImpl.getLastName()

    /**
     * Full name of the document bearer.
     */
    val fullName: String?
        get() = nativeImpl.getFullName()

    /**
     * Sex of the document bearer.
     */
    val sex: String?
        get() = nativeImpl.getSex()

    /**
     * Document bearer's date of birth.
     */
    val dateOfBirth: DateResult?
        get() = nativeImpl.getDateOfBirth()?.toDateResult()

    /**
     * Age of the document bearer.
     */
    val age: Int?
        get() = nativeImpl.getAge()

    /**
     * Nationality of the document bearer.
     */
    val nationality: String?
        get() = nativeImpl.getNationality()

    /**
     * Address of the document bearer.
     */
    val address: String?
        get() = nativeImpl.getAddress()

    /**
     * ISO country code of the country that issued the document.
     */
    val issuingCountryIso: String?
        get() = nativeImpl.getIssuingCountryIso()

    /**
     * ISO code of the jurisdiction that issued the document.
     */
    val issuingJurisdictionIso: String?
        get() = nativeImpl.getIssuingJurisdictionIso()

    /**
     * Document number of the document.
     */
    val documentNumber: String?
        get() = nativeImpl.getDocumentNumber()

    /**
     * Expiration date of the document.
     */
    val dateOfExpiry: DateResult?
        get() = nativeImpl.getDateOfExpiry()?.toDateResult()

    /**
     * Issue date of the document.
     */
    val dateOfIssue: DateResult?
        get() = nativeImpl.getDateOfIssue()?.toDateResult()

    /**
     * Decodes the whole array, from offset 0 to its size.
     */
    private fun ByteArray.toBitmap(): Bitmap = BitmapFactory.decodeByteArray(this, 0, this.size)

    /**
     * Two results are equal when every public property matches, not when they share a native
     * object. Each getter except portrait calls the native object again, so one comparison makes a
     * native call per property on both sides.
     */
    override fun equals(other: Any?): Boolean {
        // For the same instance this returns before any native read or portrait decoding.
        if (this === other) return true
        if (other !is MobileDocumentResult) {
            return false
        }

        // Must cover the same properties as hashCode. Hashing a property that is not compared here
        // would let equal results get different hashes. Reading portrait on either side decodes it
        // if that has not happened yet.
        return portrait == other.portrait &&
            issuingAuthority == other.issuingAuthority &&
            administrativeNumber == other.administrativeNumber &&
            height == other.height &&
            weight == other.weight &&
            eyeColor == other.eyeColor &&
            hairColor == other.hairColor &&
            birthPlace == other.birthPlace &&
            drivingLicenseCategories == other.drivingLicenseCategories &&
            residentCity == other.residentCity &&
            residentCountry == other.residentCountry &&
            firstName == other.firstName &&
            lastName == other.lastName &&
            fullName == other.fullName &&
            sex == other.sex &&
            dateOfBirth == other.dateOfBirth &&
            age == other.age &&
            nationality == other.nationality &&
            address == other.address &&
            issuingCountryIso == other.issuingCountryIso &&
            issuingJurisdictionIso == other.issuingJurisdictionIso &&
            documentNumber == other.documentNumber &&
            dateOfExpiry == other.dateOfExpiry &&
            dateOfIssue == other.dateOfIssue
    }

    /**
     * Uses a 17/31 fold over the same properties as equals. Null properties contribute 0 through
     * Kotlin's nullable hashCode. For example, after the first step the result is 31 * 17 + p =
     * 527 + p, where p is the portrait hash. Int overflow wraps around, which is harmless for a
     * hash.
     */
    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + portrait.hashCode()
        result = 31 * result + issuingAuthority.hashCode()
        result = 31 * result + administrativeNumber.hashCode()
        result = 31 * result + height.hashCode()
        result = 31 * result + weight.hashCode()
        result = 31 * result + eyeColor.hashCode()
        result = 31 * result + hairColor.hashCode()
        result = 31 * result + birthPlace.hashCode()
        result = 31 * result + drivingLicenseCategories.hashCode()
        result = 31 * result + residentCity.hashCode()
        result = 31 * result + residentCountry.hashCode()
        result = 31 * result + firstName.hashCode()
        result = 31 * result + lastName.hashCode()
        result = 31 * result + fullName.hashCode()
        result = 31 * result + sex.hashCode()
        result = 31 * result + dateOfBirth.hashCode()
        result = 31 * result + age.hashCode()
        result = 31 * result + nationality.hashCode()
        result = 31 * result + address.hashCode()
        result = 31 * result + issuingCountryIso.hashCode()
        result = 31 * result + issuingJurisdictionIso.hashCode()
        result = 31 * result + documentNumber.hashCode()
        result = 31 * result + dateOfExpiry.hashCode()
        result = 31 * result + dateOfIssue.hashCode()
        return result
    }

    companion object {
        /**
         * This is the only way to build an instance, because the constructor is private. Being
         * internal, it keeps the wrapping of native results inside the module.
         */
        internal fun forNativeImpl(nativeImpl: NativeMobileDocumentResult): MobileDocumentResult {
            return MobileDocumentResult(nativeImpl)
        }
    }
}
