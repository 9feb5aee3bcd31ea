package com.microblink.blinkid.core.result

import kotlinx.serialization.Serializable

/**
 * Represents a rectangle.
 *
 * @property x The x coordinate of a rectangle.
 * @property y The y coordinate of a rectangle.
 * @property width The width of a rectangle.
 * @property height The height of a rectangle.
 */
@Serializable
data class Rectangle(
    val x: Float,
    val y: Float,
    val width: Float,
    val height: Float
)
