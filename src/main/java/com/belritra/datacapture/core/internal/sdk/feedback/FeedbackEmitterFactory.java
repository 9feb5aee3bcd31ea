/*
 * Builds a FeedbackEmitter from a vibration and a sound, either of which may be null, while an
 * Android Context must always be supplied.
 */
package com.belritra.datacapture.core.internal.sdk.feedback;

import android.content.Context;

import com.belritra.datacapture.core.common.feedback.Sound;
import com.belritra.datacapture.core.common.feedback.Vibration;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface FeedbackEmitterFactory {
    @NotNull
    FeedbackEmitter create(@Nullable Vibration vibration, @Nullable Sound sound, @NotNull Context context);
}
