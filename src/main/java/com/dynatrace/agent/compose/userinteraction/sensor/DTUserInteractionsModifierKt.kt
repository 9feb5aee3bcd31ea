/*
 * Public Modifier extensions that append a DTUserInteractionsModifier with only a custom id or
 * only a custom name set.
 */
@file:JvmName("DTUserInteractionsModifierKt")

package com.dynatrace.agent.compose.userinteraction.sensor

import androidx.compose.ui.Modifier

fun Modifier.dynatraceUserInteractionsId(customId: String) =
    then(DTUserInteractionsModifier().apply { this.customId = customId })

fun Modifier.dynatraceUserInteractionsName(customName: String) =
    then(DTUserInteractionsModifier().apply { this.customName = customName })
