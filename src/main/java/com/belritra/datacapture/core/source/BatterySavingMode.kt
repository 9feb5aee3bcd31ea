package com.belritra.datacapture.core.source

/**
 * Whether the camera saves battery: always, never, or as the engine decides.
 */
enum class BatterySavingMode {
    ON,
    OFF,
    AUTO,
}
