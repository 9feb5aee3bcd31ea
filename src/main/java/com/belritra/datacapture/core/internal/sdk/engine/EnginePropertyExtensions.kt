/*
 * Wraps a native property in the EngineProperty subclass that matches its reported type, which
 * gives typed access to its defaults and limits.
 */
@file:JvmName("EnginePropertyKt")

package com.belritra.datacapture.core.internal.sdk.engine

fun NativeProperty.toEngineProperty(): EngineProperty? =
    when (type) {
        NativePropertyType.STRING -> EngineProperty.DataString(this)
        NativePropertyType.BOOL -> EngineProperty.DataBool(this)
        NativePropertyType.INT -> EngineProperty.DataInt(this)
        NativePropertyType.FLOAT -> EngineProperty.DataFloat(this)
        // Types that have no wrapper, and a null type, give null.
        NativePropertyType.FOCUS_STRATEGY,
        NativePropertyType.REGION_STRATEGY,
        NativePropertyType.UNKNOWN,
        null -> null
    }
