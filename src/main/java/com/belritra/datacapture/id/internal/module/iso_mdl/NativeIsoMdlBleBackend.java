/*
 * Declares the operations a Bluetooth LE transport must provide: report Bluetooth support, check
 * requirements, connect with a NativeIsoMdlBleSettings, write raw bytes and disconnect. A
 * NativeIsoMdlBleListener is attached through setListener, which accepts null.
 */
package com.belritra.datacapture.id.internal.module.iso_mdl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

@DjinniGenerated
public abstract class NativeIsoMdlBleBackend {
    public abstract boolean isBluetoothSupported();
    public abstract void connect(@NonNull
                                 NativeIsoMdlBleSettings settings);
    public abstract void disconnect();
    public abstract void checkRequirements();
    public abstract void write(@NonNull
                               byte[] data);
    public abstract void setListener(@Nullable
                                     NativeIsoMdlBleListener listener);
}
