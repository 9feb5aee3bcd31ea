/*
 * Callback for a user request to hide either a guidance hint or a toast hint.
 */
package com.belritra.datacapture.core.internal.sdk.ui.hint;

import org.jetbrains.annotations.NotNull;

public interface HideHintListener {
    void userWantsToHideGuidance(@NotNull GuidanceHint hint);

    void userWantsToHideToast(@NotNull ToastHint toastHint);
}
