package com.microblink.blinkid.core.settings

import android.os.Parcel
import android.os.Parcelable

/**
 * Specifies various settings for controlling the document scan procedure.
 */
data class ScanningSettings(

    /**
     * Detection level used when checking input images for blur.
     *
     * @default [DetectionLevel.Mid]
     */
    val blurDetectionLevel: DetectionLevel = DetectionLevel.Mid,

    /**
     * Whether images detected as blurry are skipped.
     *
     * @default `true`
     */
    val skipImagesWithBlur: Boolean = true,

    /**
     * Detection level used when checking input images for glare.
     *
     * @default [DetectionLevel.Mid]
     */
    val glareDetectionLevel: DetectionLevel = DetectionLevel.Mid,

    /**
     * Whether images detected as having glare are skipped.
     *
     * @default `true`
     */
    val skipImagesWithGlare: Boolean = true,

    /**
     * Detection level used when checking the document for tilt.
     *
     * @default [DetectionLevel.Mid]
     */
    val tiltDetectionLevel: DetectionLevel = DetectionLevel.Mid,

    /**
     * Whether images with inadequate lighting conditions are skipped.
     *
     * @default `true`
     */
    val skipImagesWithInadequateLightingConditions: Boolean = true,

    /**
     * Whether images where a hand is occluding the document are skipped.
     *
     * @default `true`
     */
    val skipImagesOccludedByHand: Boolean = true,

    /**
     * Specifies whether to combine results from multiple input images.
     *
     * @default `true`
     */
    val combineResultsFromMultipleInputImages: Boolean = true,

    /**
     * Whether only the barcode is scanned.
     *
     * @default `false`
     */
    val enableBarcodeScanOnly: Boolean = false,

    /**
     * Defines a list of [DocumentRules] instances that define any additional rules for documents.
     *
     * @default empty list
     */
    val customDocumentRules: List<DocumentRules> = emptyList(),

    /**
     * Defines the mode for anonymizing document data.
     *
     * @default [AnonymizationMode.FullResult]
     */
    val anonymizationMode: AnonymizationMode = AnonymizationMode.FullResult,

    /**
     * Specific settings for performing anonymization of the document data.
     *
     * @default empty list
     */
    val customDocumentAnonymizationSettings: List<DocumentAnonymizationSettings> = emptyList(),

    /**
     * Whether the input images used for scanning are returned.
     *
     * @default `false`
     */
    val returnInputImages: Boolean = false,

    /**
     * Whether the cropped document image is scanned.
     *
     * @default `false`
     */
    val scanCroppedDocumentImage: Boolean = false,

    /**
     * Specifies recognition modes of the scanning session.
     *
     * @default `RecognitionModeFilter()`
     */
    val recognitionModeFilter: RecognitionModeFilter = RecognitionModeFilter(),

    /**
     * Whether character-level validation is done in text fields.
     *
     * @default `true`
     */
    val enableCharacterValidation: Boolean = true,

    /**
     * Specifies the margin around the input image.
     *
     * @default `0.02f`
     */
    val inputImageMargin: Float = 0.02f,

    /**
     * Whether the back side of an unsupported document is scanned.
     *
     * @default `false`
     */
    val scanUnsupportedBack: Boolean = false,

    /**
     * Whether an uncertain front side of a document is scanned.
     *
     * @default `false`
     */
    val allowUncertainFrontSideScan: Boolean = false,

    /**
     * Sets the maximal number of allowed mismatches per field.
     *
     * @default `0u`
     */
    val maxAllowedMismatchesPerField: UInt = 0u,

    /**
     * Whether only the passport data page is scanned.
     *
     * @default `true`
     */
    val scanPassportDataPageOnly: Boolean = true,

    /**
     * Sets the settings for cropped image returning
     *
     * @default `CroppedImageSettings()`
     */
    val croppedImageSettings: CroppedImageSettings = CroppedImageSettings(),
    ) : Parcelable {
    /**
     * 0 declares that no file descriptors are written into the parcel.
     */
    override fun describeContents() = 0

    /**
     * Fields are written in a fixed order with no tags or version marker. createFromParcel must
     * read them back in exactly this order and with the same types. A field added, removed or
     * moved in only one of the two methods shifts every later read.
     */
    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // Enums are written by constant name, not ordinal. Renaming a constant breaks reading
        // parcels written under the old name, while reordering constants does not.
        dest.writeString(blurDetectionLevel.name)
        // Booleans go in as 1 or 0 and are read back as true for any non-zero value.
        dest.writeInt(if (skipImagesWithBlur) 1 else 0)

        dest.writeString(glareDetectionLevel.name)
        dest.writeInt(if (skipImagesWithGlare) 1 else 0)

        dest.writeString(tiltDetectionLevel.name)
        dest.writeInt(if (skipImagesWithInadequateLightingConditions) 1 else 0)

        dest.writeInt(if (skipImagesOccludedByHand) 1 else 0)
        dest.writeInt(if (combineResultsFromMultipleInputImages) 1 else 0)
        dest.writeInt(if (enableBarcodeScanOnly) 1 else 0)

        // Each list is written as its size followed by that many elements. An empty list writes
        // only 0, so the reader loops zero times.
        dest.writeInt(customDocumentRules.size)
        for (documentRules in customDocumentRules) {
            documentRules.writeToParcel(dest, flags)
        }
        dest.writeString(anonymizationMode.name)
        dest.writeInt(customDocumentAnonymizationSettings.size)
        for (customDocumentAnonymizationSetting in customDocumentAnonymizationSettings) {
            customDocumentAnonymizationSetting.writeToParcel(dest, flags)
        }
        dest.writeInt(if (returnInputImages) 1 else 0)
        dest.writeInt(if (scanCroppedDocumentImage) 1 else 0)
        // Nested settings write their own fields inline. The matching CREATOR read must sit at
        // this same position.
        recognitionModeFilter.writeToParcel(dest, flags)
        dest.writeInt(if (enableCharacterValidation) 1 else 0)
        dest.writeFloat(inputImageMargin)

        dest.writeInt(if (scanUnsupportedBack) 1 else 0)
        dest.writeInt(if (allowUncertainFrontSideScan) 1 else 0)

        // UInt is written as its raw 32 bits. For example, 3_000_000_000u is stored as
        // -1_294_967_296, and toUInt on the read side restores 3_000_000_000u.
        dest.writeInt(maxAllowedMismatchesPerField.toInt())
        dest.writeInt(if (scanPassportDataPageOnly) 1 else 0)
        croppedImageSettings.writeToParcel(dest, flags)
    }

    class Creator : Parcelable.Creator<ScanningSettings> {
        override fun createFromParcel(parcel: Parcel): ScanningSettings {
            // A null string fails at the non-null assertion. A name with no matching constant
            // makes valueOf throw IllegalArgumentException.
            val blurDetectionLevel = DetectionLevel.valueOf(parcel.readString()!!)
            val skipImagesWithBlur = parcel.readInt() != 0

            val glareDetectionLevel = DetectionLevel.valueOf(parcel.readString()!!)
            val skipImagesWithGlare = parcel.readInt() != 0

            val tiltDetectionLevel = DetectionLevel.valueOf(parcel.readString()!!)
            val skipImagesWithInadequateLightingConditions = parcel.readInt() != 0

            val skipImagesOccludedByHand = parcel.readInt() != 0
            val combineResultsFromMultipleInputImages = parcel.readInt() != 0
            val enableBarcodeScanOnly = parcel.readInt() != 0

            val numberOfDocumentRules = parcel.readInt()
            // The size read from the parcel is used as the initial capacity. A negative value
            // makes the ArrayList constructor throw IllegalArgumentException.
            val customDocumentRules: MutableList<DocumentRules> = ArrayList(numberOfDocumentRules)
            for (i in 0 until numberOfDocumentRules) {
                customDocumentRules.add(DocumentRules.CREATOR.createFromParcel(parcel))
            }
            val anonymizationMode = AnonymizationMode.valueOf(parcel.readString()!!)
            val numberOfAnonymizationSettings = parcel.readInt()
            val customDocumentAnonymizationSettings: MutableList<DocumentAnonymizationSettings> =
                ArrayList(numberOfAnonymizationSettings)
            for (i in 0 until numberOfAnonymizationSettings) {
                customDocumentAnonymizationSettings.add(DocumentAnonymizationSettings.CREATOR.createFromParcel(parcel))
            }
            val returnInputImages = parcel.readInt() != 0
            val scanCroppedDocumentImage = parcel.readInt() != 0
            val recognitionModeHelper =
                RecognitionModeFilter.CREATOR.createFromParcel(parcel)
            val enableCharacterValidation = parcel.readInt() != 0

            val inputImageMargin = parcel.readFloat()

            val scanUnsupportedBack = parcel.readInt() != 0
            // This value is written from allowUncertainFrontSideScan and reaches that parameter
            // only by its position in the constructor call below.
            val allowPartialFrontsideScan = parcel.readInt() != 0

            // Read as Int and converted with toUInt below, which keeps the exact bits written by
            // toInt.
            val maxAllowedMismatchesPerField = parcel.readInt()
            val scanPassportDataPageOnly = parcel.readInt() != 0

            val croppedImageSettings = CroppedImageSettings.CREATOR.createFromParcel(parcel)

            // Arguments are passed by position, so their order must match the constructor's
            // parameter order.
            return ScanningSettings(
                blurDetectionLevel,
                skipImagesWithBlur,
                glareDetectionLevel,
                skipImagesWithGlare,
                tiltDetectionLevel,
                skipImagesWithInadequateLightingConditions,
                skipImagesOccludedByHand,
                combineResultsFromMultipleInputImages,
                enableBarcodeScanOnly,
                customDocumentRules,
                anonymizationMode,
                customDocumentAnonymizationSettings,
                returnInputImages,
                scanCroppedDocumentImage,
                recognitionModeHelper,
                enableCharacterValidation,
                inputImageMargin,
                scanUnsupportedBack,
                allowPartialFrontsideScan,
                maxAllowedMismatchesPerField.toUInt(),
                scanPassportDataPageOnly,
                croppedImageSettings
            )
        }

        /**
         * The elements start as null and are filled in by the caller.
         */
        override fun newArray(size: Int): Array<ScanningSettings?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScanningSettings> = Creator()
    }
}
