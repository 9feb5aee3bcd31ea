/*
 * Converts scanner settings both ways between the public IdCaptureScanner and the native scanner
 * type. toNativeImpl maps each physical scanner subtype to a native factory and picks the mobile
 * factory by whether any elements to retain were given. toPublicImpl reads the native flags back
 * into new public objects.
 */
@file:JvmName("IdCaptureScannerKt")

package com.belritra.datacapture.id.capture

import com.belritra.datacapture.id.internal.module.data.NativeIdCaptureScannerType
import com.belritra.datacapture.id.internal.module.data.NativeMobileDocumentScanner
import com.belritra.datacapture.id.internal.module.data.NativePhysicalDocumentScanner

internal fun IdCaptureScanner.toNativeImpl(): NativeIdCaptureScannerType {
    val physicalDocument = when (this.physicalDocument) {
        is FullDocumentScanner -> NativePhysicalDocumentScanner.full()
        is SingleSideScanner -> NativePhysicalDocumentScanner.singleSide(
            this.physicalDocument.barcode,
            this.physicalDocument.machineReadableZone,
            this.physicalDocument.visualInspectionZone,
        )
        // A null physical setting stays null, so the native type is created without a physical
        // scanner.
        null -> null
    }

    val mobileDocument = this.mobileDocument?.let {
        val hasElementsToRetain = it.elementsToRetain.isNotEmpty()
        // An empty retain set goes to the plain create factory instead of passing an empty set.
        if (hasElementsToRetain) {
            NativeMobileDocumentScanner.createWithElementsToRetain(
                it.iso180135,
                it.ocr,
                it.elementsToRetain.toHashSet(),
            )
        } else {
            NativeMobileDocumentScanner.create(
                it.iso180135,
                it.ocr,
            )
        }
    }

    return NativeIdCaptureScannerType.create(physicalDocument, mobileDocument)
}

internal fun NativeIdCaptureScannerType.toPublicImpl(): IdCaptureScanner {

    val physicalDocument = this.physicalDocument?.let {
        when {
            // A full native scanner becomes FullDocumentScanner without reading the zone flags;
            // otherwise the barcode and the two zone flags fill a SingleSideScanner.
            it.isFull -> FullDocumentScanner()
            else -> SingleSideScanner(
                it.isBarcodeEnabled,
                it.isMrzEnabled,
                it.isVizEnabled,
            )
        }
    }

    val mobileDocument = this.mobileDocument?.let {
        MobileDocumentScanner(
            iso180135 = it.isIso180135Enabled,
            ocr = it.isOcrEnabled,
            elementsToRetain = it.elementsToRetain
        )
    }

    return IdCaptureScanner(
        physicalDocument = physicalDocument,
        mobileDocument = mobileDocument
    )
}
