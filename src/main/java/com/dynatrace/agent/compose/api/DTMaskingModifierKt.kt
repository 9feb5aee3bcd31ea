@file:JvmName("DTMaskingModifierKt")

package com.dynatrace.agent.compose.api

import androidx.compose.ui.Modifier

/**
 * Masks the contents of the modified item.
 */
fun Modifier.dtMask(): Modifier = this then DTMaskingModifier()
