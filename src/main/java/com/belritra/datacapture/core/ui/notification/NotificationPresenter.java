/*
 * Shows or hides a notification described by a NotificationConfiguration, which neither method
 * accepts as null.
 */
package com.belritra.datacapture.core.ui.notification;

import org.jetbrains.annotations.NotNull;

public interface NotificationPresenter {
    void hideNotification(@NotNull NotificationConfiguration configuration);

    void showNotification(@NotNull NotificationConfiguration configuration);
}
