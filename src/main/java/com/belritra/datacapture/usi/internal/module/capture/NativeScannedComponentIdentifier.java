/*
 * Wraps one string as the identifier of a scanned component. This is the key taken by every lookup
 * on NativeScannedComponentRepository, and equality and hashing depend only on that string.
 */
package com.belritra.datacapture.usi.internal.module.capture;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

/**
 * The identifier for a scanned component.
 */
@DjinniGenerated
public final class NativeScannedComponentIdentifier {
    /*package*/ final String data;

    public NativeScannedComponentIdentifier (
            @NonNull String data) {
        this.data = data;
    }

    @NonNull
    public String getData() {
        return data;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof NativeScannedComponentIdentifier)) {
            return false;
        }
        NativeScannedComponentIdentifier other = (NativeScannedComponentIdentifier) obj;
        // Two identifiers built separately from the same text are equal. A null obj fails the
        // instanceof test and returns false before the cast.
        return this.data.equals(other.data);
    }

    @Override
    public int hashCode() {
        int ret = 17;
        // Example: data "ab" has hashCode 3105, so the result is 527 + 3105 = 3632.
        ret = 31 * ret + data.hashCode();
        return ret;
    }

    @Override
    public String toString() {
        return "NativeScannedComponentIdentifier{" +
            "data=" + data +
        "}";
    }
}
