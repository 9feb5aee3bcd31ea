/*
 * Exposes ID capture configuration as Kotlin properties whose getters and setters read and write a
 * native settings object directly, so no value is held on the Kotlin side. Every access goes
 * through _impl(), which the delegate adapter resolves to the native object created or passed in
 * at construction. Image-type flags go through the delegate's proxy functions instead. Arbitrary
 * keyed properties are forwarded by key and type. Equality and hashing are computed from current
 * native values, so their results can change after any setter call.
 */
package com.belritra.datacapture.id.capture

import com.belritra.datacapture.id.data.Duration
import com.belritra.datacapture.id.data.IdAnonymizationMode
import com.belritra.datacapture.id.data.IdFieldType
import com.belritra.datacapture.id.data.IdImageType
import com.belritra.datacapture.id.internal.module.settings.NativeIdCaptureSettings
import com.belritra.datacapture.tools.internal.sdk.NativeImpl
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction

class IdCaptureSettings : IdCaptureSettingsProxy {

    /**
     * Fixed at construction; every property read and write is routed through this adapter to one
     * native object.
     */
    private val delegate: IdCaptureSettingsProxy

    constructor() {
        // The no-arg constructor starts from a freshly created native settings object.
        delegate = IdCaptureSettingsProxyAdapter(NativeIdCaptureSettings.create())
    }

    /**
     * Wraps an existing native object, so any other holder of that same object sees changes made
     * through this instance.
     */
    constructor(impl: NativeIdCaptureSettings) {
        delegate = IdCaptureSettingsProxyAdapter(impl)
    }

    var anonymizationMode: IdAnonymizationMode
        get() = _impl().anonymizationMode
        set(value) {
            _impl().anonymizationMode = value
        }

    var anonymizeDefaultFields: Boolean
        get() = _impl().shouldAnonymizeDefaultFields()
        set(value) {
            _impl().setAnonymizeDefaultFields(value)
        }

    var rejectVoidedIds: Boolean
        get() = _impl().shouldRejectVoidedIds()
        set(value) {
            _impl().setRejectVoidedIds(value)
        }

    var decodeBackOfEuropeanDrivingLicense: Boolean
        get() = _impl().shouldDecodeEuropeanDlBack()
        set(value) {
            _impl().setDecodeEuropeanDlBack(value)
        }

    /**
     * Converted between public and native scanner types on every read and write.
     */
    var scanner: IdCaptureScanner
        get() = _impl().scannerType.toPublicImpl()
        set(value) {
            _impl().scannerType = value.toNativeImpl()
        }

    /**
     * Converted on each access; assigning a list hands the whole converted list to the native
     * setter.
     */
    var acceptedDocuments: List<IdCaptureDocument>
        get() = _impl().acceptedDocuments.toPublicImpl()
        set(value) {
            _impl().setAcceptedDocuments(value.toNativeImpl())
        }

    var rejectedDocuments: List<IdCaptureDocument>
        get() = _impl().rejectedDocuments.toPublicImpl()
        set(value) {
            _impl().setRejectedDocuments(value.toNativeImpl())
        }

    var rejectExpiredIds: Boolean
        get() = _impl().shouldRejectExpiredIds()
        set(value) {
            _impl().setRejectExpiredIds(value)
        }

    var rejectForgedAamvaBarcodes: Boolean
        get() = _impl().shouldRejectForgedAamvaBarcodes()
        set(value) {
            _impl().setRejectForgedAamvaBarcodes(value)
        }

    var rejectNotRealIdCompliant: Boolean
        get() = _impl().shouldRejectNotRealIdCompliant()
        set(value) {
            _impl().setRejectNotRealIdCompliant(value)
        }

    var rejectInconsistentData: Boolean
        get() = _impl().shouldRejectInconsistentData()
        set(value) {
            _impl().setRejectInconsistentData(value)
        }

    /**
     * Nullable; a null assignment is passed to the native setter as is.
     */
    var rejectHolderBelowAge: Int?
        get() = _impl().shouldRejectHolderBelowAge()
        set(value) {
            _impl().setRejectHolderBelowAge(value)
        }

    /**
     * A null native value reads as null, and assigning null passes null instead of a native
     * duration.
     */
    var rejectIdsExpiringIn: Duration?
        get() = _impl().shouldRejectIdsExpiringIn()?.let { Duration.forNativeImpl(it) }
        set(value) {
            _impl().setRejectIdsExpiringIn(value?.nativeImpl)
        }

    var rejectionTimeoutSeconds: Int
        get() = _impl().rejectionTimeoutSeconds()
        set(value) {
            _impl().setRejectionTimeoutSeconds(value)
        }

    /**
     * The document is split into its region and native document form, which the native call takes
     * as separate arguments.
     */
    fun addAnonymizedField(document: IdCaptureDocument, fieldType: IdFieldType) {
        _impl().addAnonymizedField(
            document.region,
            document.toNativeDocument(),
            fieldType
        )
    }

    fun removeAnonymizedField(document: IdCaptureDocument, fieldType: IdFieldType) {
        _impl().removeAnonymizedField(
            document.region,
            document.toNativeDocument(),
            fieldType
        )
    }

    fun clearAnonymizedFields() {
        _impl().clearAnonymizedFields()
    }

    /**
     * For the two license keys, a non-String value throws ClassCastException at the cast before
     * anything is written; a String value is stored both in the dedicated field and as a generic
     * string property.
     */
    fun setProperty(key: String, value: Any) {
        when (key) {
            KEY_LICENSE_KEY -> _impl().licenseKey = value as String
            KEY_LICENSEE -> _impl().licensee = value as String
            else -> Unit
        }

        // The runtime type picks the native setter; values of other types, such as Long or Double,
        // are ignored for ordinary keys.
        when (value) {
            is String -> _impl().setStringProperty(key, value)
            is Int -> _impl().setIntProperty(key, value)
            is Boolean -> _impl().setBoolProperty(key, value)
            else -> Unit
        }
    }

    /**
     * License keys come from their dedicated fields and the two flag keys are read only as
     * booleans. Other keys try string, then int, then bool, and the first non-null result wins, so
     * a key with no stored value yields null.
     */
    fun getProperty(key: String): Any? {
        return when (key) {
            KEY_LICENSE_KEY -> _impl().licenseKey
            KEY_LICENSEE -> _impl().licensee
            KEY_LEGACY_VIEWFINDER -> _impl().getBoolProperty(key)
            KEY_OVERLAY_ANIMATIONS -> _impl().getBoolProperty(key)

            else -> _impl().run {
                getStringProperty(key) ?: getIntProperty(key) ?: getBoolProperty(key)
            }
        }
    }

    /**
     * Compares every public property, the four keyed properties and each image-type flag, all read
     * live from the native object.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IdCaptureSettings) return false

        return acceptedDocuments == other.acceptedDocuments &&
            rejectedDocuments == other.rejectedDocuments &&
            scanner == other.scanner &&
            anonymizationMode == other.anonymizationMode &&
            anonymizeDefaultFields == other.anonymizeDefaultFields &&
            rejectVoidedIds == other.rejectVoidedIds &&
            decodeBackOfEuropeanDrivingLicense == other.decodeBackOfEuropeanDrivingLicense &&
            rejectExpiredIds == other.rejectExpiredIds &&
            rejectNotRealIdCompliant == other.rejectNotRealIdCompliant &&
            rejectForgedAamvaBarcodes == other.rejectForgedAamvaBarcodes &&
            rejectInconsistentData == other.rejectInconsistentData &&
            rejectHolderBelowAge == other.rejectHolderBelowAge &&
            rejectIdsExpiringIn == other.rejectIdsExpiringIn &&
            rejectionTimeoutSeconds == other.rejectionTimeoutSeconds &&
            getProperty(KEY_LICENSE_KEY) == other.getProperty(KEY_LICENSE_KEY) &&
            getProperty(KEY_LICENSEE) == other.getProperty(KEY_LICENSEE) &&
            getProperty(KEY_LEGACY_VIEWFINDER) == other.getProperty(KEY_LEGACY_VIEWFINDER) &&
            getProperty(KEY_OVERLAY_ANIMATIONS) == other.getProperty(KEY_OVERLAY_ANIMATIONS) &&
            IdImageType.values().none {
                // Equality requires all image types to agree; one differing flag makes none return
                // false.
                getShouldPassImageTypeToResult(it) != other.getShouldPassImageTypeToResult(it)
            }
    }

    /**
     * Hashes the same values as equals with the 17/31 scheme, using 0 for nulls. Because values
     * are read live, a changed setting changes the hash, so an instance must not be mutated while
     * it is a key in a hashed collection.
     */
    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + acceptedDocuments.hashCode()
        result = 31 * result + rejectedDocuments.hashCode()
        result = 31 * result + scanner.hashCode()
        result = 31 * result + anonymizationMode.hashCode()
        result = 31 * result + anonymizeDefaultFields.hashCode()
        result = 31 * result + rejectVoidedIds.hashCode()
        result = 31 * result + decodeBackOfEuropeanDrivingLicense.hashCode()
        result = 31 * result + rejectExpiredIds.hashCode()
        result = 31 * result + rejectNotRealIdCompliant.hashCode()
        result = 31 * result + rejectForgedAamvaBarcodes.hashCode()
        result = 31 * result + rejectInconsistentData.hashCode()
        result = 31 * result + (rejectHolderBelowAge?.hashCode() ?: 0)
        result = 31 * result + (rejectIdsExpiringIn?.hashCode() ?: 0)
        result = 31 * result + rejectionTimeoutSeconds.hashCode()
        result = 31 * result + (getProperty(KEY_LICENSE_KEY)?.hashCode() ?: 0)
        result = 31 * result + (getProperty(KEY_LICENSEE)?.hashCode() ?: 0)
        result = 31 * result + (getProperty(KEY_LEGACY_VIEWFINDER)?.hashCode() ?: 0)
        result = 31 * result + ((getProperty(KEY_OVERLAY_ANIMATIONS)?.hashCode()) ?: 0)
        // Iterates image types in declaration order so equal settings always fold flags
        // identically.
        IdImageType.values().forEach {
            result = 31 * result + getShouldPassImageTypeToResult(it).hashCode()
        }
        return result
    }

    @NativeImpl
    override fun _impl(): NativeIdCaptureSettings = delegate._impl()

    @ProxyFunction
    override fun getShouldPassImageTypeToResult(type: IdImageType): Boolean =
        delegate.getShouldPassImageTypeToResult(type)

    @ProxyFunction
    override fun setShouldPassImageTypeToResult(
        type: IdImageType,
        enabled: Boolean,
    ) {
        delegate.setShouldPassImageTypeToResult(type, enabled)
    }

    /**
     * These keys are shared by setProperty, getProperty, equals and hashCode.
     */
    companion object {
        private const val KEY_LICENSE_KEY = "licenseKey"
        private const val KEY_LICENSEE = "licensee"
        private const val KEY_LEGACY_VIEWFINDER = "legacyIDCaptureViewfinderStyle"
        private const val KEY_OVERLAY_ANIMATIONS = "overlayAnimationsEnabled"
    }
}
