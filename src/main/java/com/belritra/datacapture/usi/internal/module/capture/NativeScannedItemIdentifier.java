/*
 * Wraps one string as the identifier of a scanned item. It is the key for getScannedItemById, and
 * equality and hashing come from that string alone.
 */
package com.belritra.datacapture.usi.internal.module.capture;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

/**
 * The identifier for a scanned item.
 */
@DjinniGenerated
public final class NativeScannedItemIdentifier {
    /*package*/ final String data;

    public NativeScannedItemIdentifier (
            @NonNull String data) {
        this.data = data;
    }

    @NonNull
    public String getData() {
        return data;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof NativeScannedItemIdentifier)) {
            return false;
        }
        NativeScannedItemIdentifier other = (NativeScannedItemIdentifier) obj;
        // An identifier of another type holding the same text, such as NativeScanItemIdentifier,
        // is not equal, because the instanceof test fails first.
        return this.data.equals(other.data);
    }

    @Override
    public int hashCode() {
        int ret = 17;
        // Gives 527 plus the string's hash; for example, data "a" gives 624.
        ret = 31 * ret + data.hashCode();
        return ret;
    }

    @Override
    public String toString() {
        return "NativeScannedItemIdentifier{" +
            "data=" + data +
        "}";
    }
}
