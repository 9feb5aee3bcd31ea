/*
 * Wraps one non-null String as a value type: two instances are equal exactly when their data
 * strings are equal, and hashCode derives from the same string, so equal identifiers hash alike.
 */
package com.belritra.datacapture.usi.internal.module.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

@DjinniGenerated()
public final class ScanComponentIdentifier {
    @NonNull
    final String data;

    public ScanComponentIdentifier(@NonNull String data) {
        this.data = data;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // A null argument or any other type fails this instanceof test and yields false.
        if (!(obj instanceof ScanComponentIdentifier)) {
            return false;
        }
        ScanComponentIdentifier other = (ScanComponentIdentifier) obj;
        return this.data.equals(other.data);
    }

    @NonNull
    public String getData() {
        return this.data;
    }

    @Override
    public int hashCode() {
        int ret = 17;
        ret = 31 * ret + this.data.hashCode();
        return ret;
    }

    @Override
    @NonNull
    public String toString() {
        return "ScanComponentIdentifier{"
            + "data=" + this.data
        + "}";
    }
}
