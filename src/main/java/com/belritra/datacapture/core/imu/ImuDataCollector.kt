/*
 * Registers one listener for the accelerometer, gyroscope, gravity and game rotation vector
 * sensors, and turns each event into an ImuMeasurement or ImuRotationMeasurement for the Listener.
 * setEnabled(true) registers every available sensor with the system SensorManager, and
 * setEnabled(false) unregisters them. Between those two calls, SensorListener forwards each event
 * to onSensorEvent, which picks the conversion by sensor type. Accelerometer and gravity readings
 * are divided by -9.81, gyroscope readings pass through unchanged, and rotation vectors are
 * reordered so that w comes first.
 */
package com.belritra.datacapture.core.imu

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorManager
import com.belritra.datacapture.core.internal.sdk.AppAndroidEnvironment
import com.belritra.datacapture.core.internal.sdk.capture.NativeInertialMeasurementType

/**
 * Collects inertial measurement and rotation data from the device's sensors
 */
class ImuDataCollector(private val listener: Listener) {

    interface Listener {
        fun onMeasurement(measurement: ImuMeasurement)

        fun onRotationMeasurement(rotationMeasurement: ImuRotationMeasurement)
    }

    private val sensorManager =
        AppAndroidEnvironment.applicationContext.getSystemService(SensorManager::class.java)

    /**
     * Holds only the sensors the device reports for these types; without a SensorManager the list
     * is empty and setEnabled does nothing.
     */
    private val sensors = sensorManager?.let { manager ->
        listOf(
            Sensor.TYPE_ACCELEROMETER,
            Sensor.TYPE_GYROSCOPE,
            Sensor.TYPE_GRAVITY,
            Sensor.TYPE_GAME_ROTATION_VECTOR
        ).mapNotNull { manager.getDefaultSensor(it) }
    }.orEmpty()

    private val sensorListener = SensorListener()

    fun setEnabled(enabled: Boolean) {
        if (enabled) {
            for (sensor in sensors) {
                // Requests a 10,000 microsecond sampling period and a maximum report latency of 0,
                // so events are not batched.
                sensorManager?.registerListener(sensorListener, sensor, 10_000, 0)
            }
        } else {
            for (sensor in sensors) {
                sensorManager?.unregisterListener(sensorListener, sensor)
            }
        }
    }

    private fun onSensorEvent(event: SensorEvent) {
        val timestamp = event.timestamp
        // The when has no else branch, so events from any other sensor type are dropped.
        when (event.sensor.type) {
            Sensor.TYPE_ACCELEROMETER -> {
                // Copies the first three values into a new array, so the measurement does not
                // share event.values.
                val acceleration = FloatArray(3) { event.values[it] }
                val gravity = -9.81f
                // Converts m/s² into multiples of gravity with the sign flipped; for example, a z
                // reading of 9.81 becomes -1.0.
                val dividedValue = acceleration.map { it / gravity }.toFloatArray()
                listener.onMeasurement(
                    ImuMeasurement(
                        NativeInertialMeasurementType.ACCELEROMETER,
                        dividedValue,
                        timestamp
                    )
                )
            }

            Sensor.TYPE_GYROSCOPE -> {
                listener.onMeasurement(
                    ImuMeasurement(
                        NativeInertialMeasurementType.GYROSCOPE,
                        FloatArray(3) { event.values[it] },
                        timestamp
                    )
                )
            }

            Sensor.TYPE_GRAVITY -> {
                val acceleration = FloatArray(3) { event.values[it] }
                val gravity = -9.81f
                val dividedValue = acceleration.map { it / gravity }.toFloatArray()
                listener.onMeasurement(
                    ImuMeasurement(
                        NativeInertialMeasurementType.GRAVITY,
                        dividedValue,
                        timestamp
                    )
                )
            }

            Sensor.TYPE_GAME_ROTATION_VECTOR -> {
                // Reorder event.values from Android's [x, y, z, w] to [w, x, y, z]
                val eventValue = event.values
                listener.onRotationMeasurement(
                    ImuRotationMeasurement(
                        floatArrayOf(eventValue[3], eventValue[0], eventValue[1], eventValue[2]),
                        timestamp
                    )
                )
            }
        }
    }

    private inner class SensorListener : android.hardware.SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            onSensorEvent(event)
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
            // Accuracy changes are not used.
        }
    }
}
