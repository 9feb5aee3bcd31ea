/*
 * Represents one recognised piece of scan data as an immutable value. It holds its own identifier,
 * the identifier of the definition it matched, its location as a Quadrilateral and its
 * ScannedComponentType. The barcode, text and owning item identifier are each nullable, so a
 * component need not belong to a scanned item. NativeScannedItem keeps lists of these,
 * NativeScannedComponentRepository returns them by identifier, and equals and hashCode combine all
 * seven fields.
 */
package com.belritra.datacapture.usi.internal.module.capture;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belritra.datacapture.core.common.geometry.Quadrilateral;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.datacapture.usi.data.ScannedComponentType;
import com.belritra.datacapture.usi.internal.module.data.ScanComponentIdentifier;

/**
 * A scanned component identifies a scanned piece of data, such as a barcode or a text.
 */
@DjinniGenerated
public final class NativeScannedComponent {
    /*package*/ final NativeScannedComponentIdentifier identifier;
    /*package*/ final ScanComponentIdentifier definitionIdentifier;
    /*package*/ final Quadrilateral location;
    /*package*/ final ScannedComponentType type;
    /*package*/ final NativeScannedBarcode barcode;
    /*package*/ final NativeScannedText text;
    /*package*/ final NativeScannedItemIdentifier itemId;

    /**
     * Stores the arguments as given. Nothing here ties type to which of barcode or text is set, so
     * readers should use the field that matches type and still allow for null.
     */
    public NativeScannedComponent (
            @NonNull NativeScannedComponentIdentifier identifier,
            @NonNull ScanComponentIdentifier definitionIdentifier,
            @NonNull Quadrilateral location,
            @NonNull ScannedComponentType type,
            @Nullable NativeScannedBarcode barcode,
            @Nullable NativeScannedText text,
            @Nullable NativeScannedItemIdentifier itemId) {
        this.identifier = identifier;
        this.definitionIdentifier = definitionIdentifier;
        this.location = location;
        this.type = type;
        this.barcode = barcode;
        this.text = text;
        this.itemId = itemId;
    }

    @NonNull
    public NativeScannedComponentIdentifier getIdentifier() {
        return identifier;
    }

    @NonNull
    public ScanComponentIdentifier getDefinitionIdentifier() {
        return definitionIdentifier;
    }

    @NonNull
    public Quadrilateral getLocation() {
        return location;
    }

    @NonNull
    public ScannedComponentType getType() {
        return type;
    }

    /**
     * May be null per the annotation, so test it before reading any barcode data.
     */
    @Nullable
    public NativeScannedBarcode getBarcode() {
        return barcode;
    }

    /**
     * May also be null; a component can carry neither a barcode nor a text.
     */
    @Nullable
    public NativeScannedText getText() {
        return text;
    }

    /**
     * May be null, so code that groups components by item must allow for components with no item
     * identifier.
     */
    @Nullable
    public NativeScannedItemIdentifier getItemId() {
        return itemId;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof NativeScannedComponent)) {
            return false;
        }
        NativeScannedComponent other = (NativeScannedComponent) obj;
        // The four non-null fields are compared directly. The three optional fields use the rule
        // "both null, or equal", so a component that has a barcode never equals one whose barcode
        // is null.
        return this.identifier.equals(other.identifier)
            && this.definitionIdentifier.equals(other.definitionIdentifier)
            && this.location.equals(other.location)
            && this.type == other.type
            && ((this.barcode == null && other.barcode == null)
                || (this.barcode != null && this.barcode.equals(other.barcode)))
            && ((this.text == null && other.text == null)
                || (this.text != null && this.text.equals(other.text)))
            && ((this.itemId == null && other.itemId == null)
                || (this.itemId != null && this.itemId.equals(other.itemId)));
    }

    @Override
    public int hashCode() {
        // Uses the same field order as equals, with 0 for each null optional field, so equal
        // components always produce equal hashes.
        int ret = 17;
        ret = 31 * ret + identifier.hashCode();
        ret = 31 * ret + definitionIdentifier.hashCode();
        ret = 31 * ret + location.hashCode();
        ret = 31 * ret + type.hashCode();
        ret = 31 * ret + (barcode == null ? 0 : barcode.hashCode());
        ret = 31 * ret + (text == null ? 0 : text.hashCode());
        ret = 31 * ret + (itemId == null ? 0 : itemId.hashCode());
        return ret;
    }

    @Override
    public String toString() {
        return "NativeScannedComponent{" +
            "identifier=" + identifier +
            "," + "definitionIdentifier=" + definitionIdentifier +
            "," + "location=" + location +
            "," + "type=" + type +
            "," + "barcode=" + barcode +
            "," + "text=" + text +
            "," + "itemId=" + itemId +
        "}";
    }
}
