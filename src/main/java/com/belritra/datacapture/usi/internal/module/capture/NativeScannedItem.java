/*
 * Groups the scanned components found for one item as an immutable value: the item's own
 * identifier, the identifier of the scan item definition it matched, and the list of
 * NativeScannedComponent. definitionIdentifier is nullable, so an item may exist without a
 * matching definition. equals and hashCode cover all three fields with the same null rule.
 */
package com.belritra.datacapture.usi.internal.module.capture;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

import java.util.ArrayList;

/**
 * A scanned item provides the collection of scanned components belonging to this item.
 */
@DjinniGenerated
public final class NativeScannedItem {
    /*package*/ final NativeScannedItemIdentifier identifier;
    /*package*/ final NativeScanItemIdentifier definitionIdentifier;
    /*package*/ final ArrayList<NativeScannedComponent> components;

    /**
     * Keeps the given list object itself, so later changes to that list show up in getComponents,
     * equals and hashCode.
     */
    public NativeScannedItem (
            @NonNull NativeScannedItemIdentifier identifier,
            @Nullable NativeScanItemIdentifier definitionIdentifier,
            @NonNull ArrayList<NativeScannedComponent> components) {
        this.identifier = identifier;
        this.definitionIdentifier = definitionIdentifier;
        this.components = components;
    }

    @NonNull
    public NativeScannedItemIdentifier getIdentifier() {
        return identifier;
    }

    @Nullable
    public NativeScanItemIdentifier getDefinitionIdentifier() {
        return definitionIdentifier;
    }

    @NonNull
    public ArrayList<NativeScannedComponent> getComponents() {
        return components;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof NativeScannedItem)) {
            return false;
        }
        NativeScannedItem other = (NativeScannedItem) obj;
        // The component list is compared with List.equals, so items holding the same components in
        // a different order are not equal.
        return this.identifier.equals(other.identifier)
            && ((this.definitionIdentifier == null && other.definitionIdentifier == null)
                || (this.definitionIdentifier != null && this.definitionIdentifier.equals(other.definitionIdentifier)))
            && this.components.equals(other.components);
    }

    @Override
    public int hashCode() {
        int ret = 17;
        ret = 31 * ret + identifier.hashCode();
        ret = 31 * ret + (definitionIdentifier == null ? 0 : definitionIdentifier.hashCode());
        // Hashes the list in order, in line with the order-sensitive equals above.
        ret = 31 * ret + components.hashCode();
        return ret;
    }

    @Override
    public String toString() {
        return "NativeScannedItem{" +
            "identifier=" + identifier +
            "," + "definitionIdentifier=" + definitionIdentifier +
            "," + "components=" + components +
        "}";
    }
}
