/*
 * Guesses whether a layout node uses a box, row or column measure policy by running regexes over
 * its toString text. The public extension returns null for text mentioning createMeasurePolicy.
 * Otherwise it tries the dollar-delimited pattern and falls back to the bare policy-name pattern.
 * Both matchers resolve a row-column policy through the orientation value in the same text.
 */
package com.dynatrace.agent.compose.userinteraction.utils

import androidx.compose.ui.layout.LayoutInfo
import java.util.Locale

public fun LayoutInfo.getTypeFromMeasurePolicy(): MeasurePolicyType? {
    val inputString = toString()
    return if (inputString.contains("createMeasurePolicy")) {
        return null
    } else {
        // The second matcher runs only when the first returns null.
        getMeasurePolicy_1_4(this) ?: getMeasurePolicy_1_6(this)
    }
}

private fun getMeasurePolicy_1_4(input: LayoutInfo): MeasurePolicyType? {
    // Captures the word between "$" and "MeasurePolicy$": "$boxMeasurePolicy$" yields "box", which
    // uppercases to "BOX" and maps to BOX.
    val pattern = Regex("\\$(\\w+)MeasurePolicy\\$")
    val matchResult = pattern.find(input.toString())
    val modifier = matchResult?.groupValues?.get(1)

    if (modifier.isNullOrBlank()) return null

    // A rowColumn policy carries its direction in the text as "orientation = Horizontal" or
    // "orientation = Vertical". Any other value, or no orientation at all, gives null.
    if (modifier == "rowColumn") {
        val orientationPattern = Regex("orientation\\s*=\\s*(\\w+)")
        val orientation=orientationPattern.find(input.toString())?.groupValues?.get(1)

        return when (orientation){
            "Horizontal" -> MeasurePolicyType.ROW
            "Vertical" -> MeasurePolicyType.COLUMN
            else -> null
        }
    }

    val capitalizedModifier = modifier.replaceFirstChar { it.uppercaseChar() }
    val measurePolicyType = when (capitalizedModifier.uppercase(Locale.ROOT)) {
        "BOX" -> MeasurePolicyType.BOX
        "ROW" -> MeasurePolicyType.ROW
        "COLUMN" -> MeasurePolicyType.COLUMN
        else -> null
    }

    if (measurePolicyType != null) return measurePolicyType

    return null
}

private fun getMeasurePolicy_1_6(input: LayoutInfo): MeasurePolicyType? {
    // Matches a name ending in MeasurePolicy at the start or after a non-word character, so
    // "(RowMeasurePolicy" gives "Row" once the suffix is removed. No match leaves modifier null,
    // which falls to the else branch.
    val pattern = Regex("""(?:\W|^)(\w*MeasurePolicy)\b""")
    val matchResult = pattern.find(input.toString())
    // Groups: 0 = entire match, 1 = policy name
    val modifier = matchResult?.groupValues?.get(1)?.removeSuffix("MeasurePolicy")

    if (modifier == "RowColumn") {
        val orientationPattern = Regex("orientation\\s*=\\s*(\\w+)")
        val orientation=orientationPattern.find(input.toString())?.groupValues?.get(1)

        return when (orientation){
            "Horizontal" -> MeasurePolicyType.ROW
            "Vertical" -> MeasurePolicyType.COLUMN
            else -> null
        }
    }
    val measurePolicyType = when (modifier?.uppercase(Locale.ROOT)) {
        "BOX" -> MeasurePolicyType.BOX
        "ROW" -> MeasurePolicyType.ROW
        "COLUMN" -> MeasurePolicyType.COLUMN
        else -> null
    }

    if (measurePolicyType != null) return measurePolicyType

    return null
}
