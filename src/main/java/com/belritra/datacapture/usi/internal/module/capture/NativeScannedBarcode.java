/*
 * Holds one decoded barcode as an immutable value: its symbology, the payload as text and as raw
 * bytes, optional add-on and composite payloads, encoding ranges, and flags and counts for GS1,
 * colour inversion, symbol count, frame and structured append. The constructor stores references
 * as given, and each getter returns its stored field, so this class shares the arrays and the list
 * with callers instead of copying them. equals and hashCode cover all thirteen fields with
 * matching null rules, so equal barcodes always hash alike.
 */
package com.belritra.datacapture.usi.internal.module.capture;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belritra.datacapture.barcode.data.CompositeFlag;
import com.belritra.datacapture.barcode.data.Symbology;
import com.belritra.datacapture.core.common.buffer.EncodingRange;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

import java.util.ArrayList;
import java.util.Arrays;

@DjinniGenerated
public final class NativeScannedBarcode {
    /*package*/ final Symbology symbology;
    /*package*/ final String payloadString;
    /*package*/ final byte[] payloadData;
    /*package*/ final String addOnPayloadString;
    /*package*/ final String compositePayloadString;
    /*package*/ final byte[] compositePayloadData;
    /*package*/ final ArrayList<EncodingRange> encodingRanges;
    /*package*/ final boolean isGs1DataCarrier;
    /*package*/ final CompositeFlag compositeFlag;
    /*package*/ final boolean isColorInverted;
    /*package*/ final int symbolCount;
    /*package*/ final long frameId;
    /*package*/ final boolean isStructuredAppend;

    /**
     * Stores each argument without null checks or copies. By the annotations, only payloadString,
     * addOnPayloadString, compositePayloadString and compositePayloadData may be null. payloadData
     * is always expected, even when payloadString is null.
     */
    public NativeScannedBarcode (
            @NonNull Symbology symbology,
            @Nullable String payloadString,
            @NonNull byte[] payloadData,
            @Nullable String addOnPayloadString,
            @Nullable String compositePayloadString,
            @Nullable byte[] compositePayloadData,
            @NonNull ArrayList<EncodingRange> encodingRanges,
            boolean isGs1DataCarrier,
            @NonNull CompositeFlag compositeFlag,
            boolean isColorInverted,
            int symbolCount,
            long frameId,
            boolean isStructuredAppend) {
        this.symbology = symbology;
        this.payloadString = payloadString;
        this.payloadData = payloadData;
        this.addOnPayloadString = addOnPayloadString;
        this.compositePayloadString = compositePayloadString;
        this.compositePayloadData = compositePayloadData;
        this.encodingRanges = encodingRanges;
        this.isGs1DataCarrier = isGs1DataCarrier;
        this.compositeFlag = compositeFlag;
        this.isColorInverted = isColorInverted;
        this.symbolCount = symbolCount;
        this.frameId = frameId;
        this.isStructuredAppend = isStructuredAppend;
    }

    @NonNull
    public Symbology getSymbology() {
        return symbology;
    }

    @Nullable
    public String getPayloadString() {
        return payloadString;
    }

    /**
     * Returns the stored array itself, so writing into it changes this barcode, including its
     * equals and hashCode results.
     */
    @NonNull
    public byte[] getPayloadData() {
        return payloadData;
    }

    @Nullable
    public String getAddOnPayloadString() {
        return addOnPayloadString;
    }

    @Nullable
    public String getCompositePayloadString() {
        return compositePayloadString;
    }

    /**
     * May be null; Arrays.equals and Arrays.hashCode below accept a null array, so a barcode
     * without composite data still compares and hashes without throwing.
     */
    @Nullable
    public byte[] getCompositePayloadData() {
        return compositePayloadData;
    }

    /**
     * Returns the stored list itself. Changing it changes this barcode, and because the list is
     * compared with List.equals, element order matters for equality.
     */
    @NonNull
    public ArrayList<EncodingRange> getEncodingRanges() {
        return encodingRanges;
    }

    public boolean getIsGs1DataCarrier() {
        return isGs1DataCarrier;
    }

    @NonNull
    public CompositeFlag getCompositeFlag() {
        return compositeFlag;
    }

    public boolean getIsColorInverted() {
        return isColorInverted;
    }

    public int getSymbolCount() {
        return symbolCount;
    }

    public long getFrameId() {
        return frameId;
    }

    public boolean getIsStructuredAppend() {
        return isStructuredAppend;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof NativeScannedBarcode)) {
            return false;
        }
        NativeScannedBarcode other = (NativeScannedBarcode) obj;
        // Compares symbology and compositeFlag by reference and nullable strings by the rule "both
        // null, or equal". Byte arrays are compared by content through Arrays.equals, so two
        // barcodes whose payload bytes match in different array objects are still equal.
        return this.symbology == other.symbology
            && ((this.payloadString == null && other.payloadString == null)
                || (this.payloadString != null && this.payloadString.equals(other.payloadString)))
            && java.util.Arrays.equals(this.payloadData, other.payloadData)
            && ((this.addOnPayloadString == null && other.addOnPayloadString == null)
                || (this.addOnPayloadString != null && this.addOnPayloadString.equals(other.addOnPayloadString)))
            && ((this.compositePayloadString == null && other.compositePayloadString == null)
                || (this.compositePayloadString != null && this.compositePayloadString.equals(other.compositePayloadString)))
            && java.util.Arrays.equals(this.compositePayloadData, other.compositePayloadData)
            && this.encodingRanges.equals(other.encodingRanges)
            && this.isGs1DataCarrier == other.isGs1DataCarrier
            && this.compositeFlag == other.compositeFlag
            && this.isColorInverted == other.isColorInverted
            && this.symbolCount == other.symbolCount
            && this.frameId == other.frameId
            && this.isStructuredAppend == other.isStructuredAppend;
    }

    @Override
    public int hashCode() {
        // Follows the same field order as equals. Each null string contributes 0, and
        // Arrays.hashCode is used for the arrays, so objects that are equal under equals always
        // get equal hashes.
        int ret = 17;
        ret = 31 * ret + symbology.hashCode();
        ret = 31 * ret + (payloadString == null ? 0 : payloadString.hashCode());
        ret = 31 * ret + java.util.Arrays.hashCode(payloadData);
        ret = 31 * ret + (addOnPayloadString == null ? 0 : addOnPayloadString.hashCode());
        ret = 31 * ret + (compositePayloadString == null ? 0 : compositePayloadString.hashCode());
        ret = 31 * ret + java.util.Arrays.hashCode(compositePayloadData);
        ret = 31 * ret + encodingRanges.hashCode();
        // Each boolean contributes 1 when true and 0 when false.
        ret = 31 * ret + (isGs1DataCarrier ? 1 : 0);
        ret = 31 * ret + compositeFlag.hashCode();
        ret = 31 * ret + (isColorInverted ? 1 : 0);
        ret = 31 * ret + symbolCount;
        // Folds the 64-bit frameId into 32 bits by XOR-ing the high half into the low half. For
        // frameId = 2^32 + 5 the high half is 1, so the result is 5 ^ 1 = 4.
        ret = 31 * ret + (int) (frameId ^ (frameId >>> 32));
        ret = 31 * ret + (isStructuredAppend ? 1 : 0);
        return ret;
    }

    @Override
    public String toString() {
        return "NativeScannedBarcode{" +
            "symbology=" + symbology +
            "," + "payloadString=" + payloadString +
            "," + "payloadData=" + payloadData +
            "," + "addOnPayloadString=" + addOnPayloadString +
            "," + "compositePayloadString=" + compositePayloadString +
            "," + "compositePayloadData=" + compositePayloadData +
            "," + "encodingRanges=" + encodingRanges +
            "," + "isGs1DataCarrier=" + isGs1DataCarrier +
            "," + "compositeFlag=" + compositeFlag +
            "," + "isColorInverted=" + isColorInverted +
            "," + "symbolCount=" + symbolCount +
            "," + "frameId=" + frameId +
            "," + "isStructuredAppend=" + isStructuredAppend +
        "}";
    }
}
