/*
 * Serializable value of four corner points, ordered clockwise starting from the upper left.
 */
package com.microblink.core.geometry

import kotlinx.serialization.Serializable

@Serializable
public data class Quadrilateral(
    public val upperLeft: Point,
    public val upperRight: Point,
    public val lowerRight: Point,
    public val lowerLeft: Point,
)
