/*
 * Provides one shared INSTANCE, created when the class loads. The class declares no other members.
 */
package com.belritra.datacapture.barcode.internal.module.ui.viewpositioner;

public final class ViewPositionerDefaults {
    public static final ViewPositionerDefaults INSTANCE = new ViewPositionerDefaults();
}
