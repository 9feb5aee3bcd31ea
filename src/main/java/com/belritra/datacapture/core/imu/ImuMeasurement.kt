/*
 * Holds one three-axis IMU reading with its type and sensor timestamp; toNativeMeasurement passes
 * value[0..2] and the timestamp on, so value needs at least three entries.
 */
package com.belritra.datacapture.core.imu

import com.belritra.datacapture.core.internal.sdk.capture.NativeInertialMeasurementAndroid
import com.belritra.datacapture.core.internal.sdk.capture.NativeInertialMeasurementType

class ImuMeasurement(
    val type: NativeInertialMeasurementType,
    val value: FloatArray,
    val timestamp: Long,
) {
    fun toNativeMeasurement(): NativeInertialMeasurementAndroid {
        return NativeInertialMeasurementAndroid(
            value[0],
            value[1],
            value[2],
            timestamp
        )
    }
}
