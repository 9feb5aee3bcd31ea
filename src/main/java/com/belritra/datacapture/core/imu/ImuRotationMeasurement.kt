/*
 * Holds a rotation quaternion ordered w, x, y, z with its timestamp; toNativeRotationMeasurement
 * passes all four components on in that same order.
 */
package com.belritra.datacapture.core.imu

import com.belritra.datacapture.core.internal.sdk.capture.NativeImuDataRotationVectorAndroid

class ImuRotationMeasurement(
    val value: FloatArray,
    val timestamp: Long,
) {
    fun toNativeRotationMeasurement(): NativeImuDataRotationVectorAndroid {
        return NativeImuDataRotationVectorAndroid(
            value[0],
            value[1],
            value[2],
            value[3],
            timestamp
        )
    }
}
