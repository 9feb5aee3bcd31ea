/*
 * Immutable holder of one non-null String with value equality: equals and hashCode both depend
 * only on that text, and toString wraps it as NativeScannedText{text=...}.
 */
package com.belritra.datacapture.usi.internal.module.capture;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

@DjinniGenerated()
public final class NativeScannedText {
    @NonNull
    final String text;

    public NativeScannedText(@NonNull String text) {
        this.text = text;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof NativeScannedText)) {
            return false;
        }
        NativeScannedText other = (NativeScannedText) obj;
        return this.text.equals(other.text);
    }

    @NonNull
    public String getText() {
        return this.text;
    }

    @Override
    public int hashCode() {
        // Seed 17 times 31 is 527, so the result is 527 plus text.hashCode(), wrapping on int
        // overflow.
        int ret = 17;
        ret = 31 * ret + this.text.hashCode();
        return ret;
    }

    @Override
    @NonNull
    public String toString() {
        return "NativeScannedText{"
            + "text=" + this.text
        + "}";
    }
}
