/*
 * Wraps one string as the identifier of a scan item definition. Equality and hashing use only that
 * string, so two instances holding the same text are interchangeable.
 */
package com.belritra.datacapture.usi.internal.module.capture;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

/**
 * The identifier for a scan item.
 */
@DjinniGenerated
public final class NativeScanItemIdentifier {
    /*package*/ final String data;

    public NativeScanItemIdentifier (
            @NonNull String data) {
        this.data = data;
    }

    @NonNull
    public String getData() {
        return data;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof NativeScanItemIdentifier)) {
            return false;
        }
        NativeScanItemIdentifier other = (NativeScanItemIdentifier) obj;
        // Relies on data being non-null, as the constructor annotation requires; a null here would
        // throw when equals is called.
        return this.data.equals(other.data);
    }

    @Override
    public int hashCode() {
        int ret = 17;
        // Example: data "a" has hashCode 97, so the result is 31 * 17 + 97 = 624.
        ret = 31 * ret + data.hashCode();
        return ret;
    }

    @Override
    public String toString() {
        return "NativeScanItemIdentifier{" +
            "data=" + data +
        "}";
    }
}
