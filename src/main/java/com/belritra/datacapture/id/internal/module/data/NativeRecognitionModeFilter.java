/*
 * Immutable holder of six recognition-mode flags (MRZ ID, MRZ visa, MRZ passport, photo ID,
 * barcode ID, full document): the constructor sets each flag once, and the getters and toString
 * only read them.
 */
package com.belritra.datacapture.id.internal.module.data;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

/**
 * This class represents filtered recognition mode options.
 */
@DjinniGenerated
public final class NativeRecognitionModeFilter {
    
    /*package*/ final boolean enableMrzId;
    
    /*package*/ final boolean enableMrzVisa;
    
    /*package*/ final boolean enableMrzPassport;
    
    /*package*/ final boolean enablePhotoId;
    
    /*package*/ final boolean enableBarcodeId;
    
    /*package*/ final boolean enableFullDocumentRecognition;
    
    /**
     * All six parameters are plain booleans, so the compiler will not catch two swapped arguments;
     * pass them in the same order as the fields.
     */
    public NativeRecognitionModeFilter(boolean enableMrzId, boolean enableMrzVisa, boolean enableMrzPassport, boolean enablePhotoId, boolean enableBarcodeId, boolean enableFullDocumentRecognition) {
        super();
        this.enableMrzId = enableMrzId;
        this.enableMrzVisa = enableMrzVisa;
        this.enableMrzPassport = enableMrzPassport;
        this.enablePhotoId = enablePhotoId;
        this.enableBarcodeId = enableBarcodeId;
        this.enableFullDocumentRecognition = enableFullDocumentRecognition;
    }
    
    /**
     * Each getter returns its final field unchanged.
     */
    public boolean getEnableMrzId() {
        return enableMrzId;
    }
    
    public boolean getEnableMrzVisa() {
        return enableMrzVisa;
    }
    
    public boolean getEnableMrzPassport() {
        return enableMrzPassport;
    }
    
    public boolean getEnablePhotoId() {
        return enablePhotoId;
    }
    
    public boolean getEnableBarcodeId() {
        return enableBarcodeId;
    }
    
    public boolean getEnableFullDocumentRecognition() {
        return enableFullDocumentRecognition;
    }
    
    @Override
    public String toString() {
        // Prints every flag in field order, with commas and no spaces, e.g.
        // "NativeRecognitionModeFilter{enableMrzId=true,enableMrzVisa=false,...}".
        return "NativeRecognitionModeFilter{enableMrzId=" + enableMrzId + ",enableMrzVisa=" + enableMrzVisa
                + ",enableMrzPassport=" + enableMrzPassport + ",enablePhotoId=" + enablePhotoId + ",enableBarcodeId="
                + enableBarcodeId + ",enableFullDocumentRecognition=" + enableFullDocumentRecognition + "}";
    }
}
