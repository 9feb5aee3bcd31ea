/*
 * A value holder for Bluetooth LE connection options: two flags for the supported roles, an
 * optional UUID string for each role, and an optional byte array. The constructor stores every
 * argument unchanged, and each getter returns its field with no validation or conversion.
 */
package com.belritra.datacapture.id.internal.module.iso_mdl;

import androidx.annotation.Nullable;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

@DjinniGenerated
public final class NativeIsoMdlBleSettings {
    /**
     * The fields are package-private, so code in the same package can read them directly without
     * the getters.
     */
    final boolean isPeripheralServerModeSupported;
    final boolean isClientCentralModeSupported;
    final String peripheralServerModeUuid;
    final String clientCentralModeUuid;
    /**
     * The array is stored and returned by reference, so changing the caller's array after
     * construction changes what getIdentValue returns.
     */
    final byte[] identValue;

    /**
     * Nothing links a flag to its UUID: a role can be flagged as supported while its UUID is null.
     */
    public NativeIsoMdlBleSettings(boolean isPeripheralServerModeSupported,
                                    boolean isClientCentralModeSupported,
                                    @Nullable String peripheralServerModeUuid,
                                    @Nullable String clientCentralModeUuid,
                                    @Nullable byte[] identValue) {
        this.isPeripheralServerModeSupported = isPeripheralServerModeSupported;
        this.isClientCentralModeSupported = isClientCentralModeSupported;
        this.peripheralServerModeUuid = peripheralServerModeUuid;
        this.clientCentralModeUuid = clientCentralModeUuid;
        this.identValue = identValue;
    }

    public boolean getIsPeripheralServerModeSupported() {
        return this.isPeripheralServerModeSupported;
    }

    public boolean getIsClientCentralModeSupported() {
        return this.isClientCentralModeSupported;
    }

    @Nullable public String getPeripheralServerModeUuid() {
        return this.peripheralServerModeUuid;
    }

    @Nullable public String getClientCentralModeUuid() {
        return this.clientCentralModeUuid;
    }

    @Nullable public byte[] getIdentValue() {
        return this.identValue;
    }

    @Override
    public String toString() {
        // Null fields print as "null". identValue is appended through the array's default
        // toString, so the text shows a type tag and identity hash, not the bytes.
        return "NativeIsoMdlBleSettings{" +
                "isPeripheralServerModeSupported=" + isPeripheralServerModeSupported + "," +
                "isClientCentralModeSupported=" + isClientCentralModeSupported + "," +
                "peripheralServerModeUuid=" + peripheralServerModeUuid + "," +
                "clientCentralModeUuid=" + clientCentralModeUuid + "," +
                "identValue=" + identValue +
                "}";
    }
    
}
