/*
 * A singleton callback that ignores its Boolean argument; ShutterButtonHolder uses it as its
 * default tap handler.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui.viewholders

internal object NoOpBooleanAction : (Boolean) -> Unit {
    override fun invoke(value: Boolean): Unit = Unit
}
