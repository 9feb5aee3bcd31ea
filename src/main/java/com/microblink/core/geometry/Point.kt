/*
 * Integer x/y coordinate pair that kotlinx.serialization can encode and that compares by value.
 */
package com.microblink.core.geometry

import kotlinx.serialization.Serializable

@Serializable
data class Point(val x: Int, val y: Int)
