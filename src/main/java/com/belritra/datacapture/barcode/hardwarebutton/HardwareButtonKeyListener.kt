/*
 * Turns the down and up events of one key code into click and long-press callbacks. A down posts a
 * delayed runnable on the handler. If the runnable runs before the up, it reports a long-press
 * start and the up reports its end. Otherwise the up cancels the runnable and reports a click.
 * isKeyDown makes further downs be ignored until an up arrives.
 */
package com.belritra.datacapture.barcode.hardwarebutton

import android.annotation.TargetApi
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.annotation.VisibleForTesting

@TargetApi(Build.VERSION_CODES.P)
@VisibleForTesting
class HardwareButtonKeyListener(
    private val keyCode: Int,
    private val onEvent: (HardwareKeyEvent) -> Unit,
    private val downAction: Int,
    private val upAction: Int,
    private val handler: Handler = Handler(Looper.getMainLooper())
) : View.OnUnhandledKeyEventListener {

    constructor(keyCode: Int, onEvent: (HardwareKeyEvent) -> Unit) :
        this(keyCode, onEvent, KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)

    @VisibleForTesting
    companion object {
        // Read once from the system long-press timeout when the companion is initialized.
        val LONG_PRESS_THRESHOLD_MS: Long = ViewConfiguration.getLongPressTimeout().toLong()
    }

    private var isKeyDown = false
    private var longPressFired = false

    private val longPressRunnable = Runnable {
        longPressFired = true
        onEvent(HardwareKeyEvent.LONG_PRESS_START)
    }

    override fun onUnhandledKeyEvent(v: View, event: KeyEvent): Boolean {
        return when {
            !isKeyDown && event.keyCode == keyCode && event.action == downAction -> {
                isKeyDown = true
                longPressFired = false
                // Clears every pending callback and message on this handler, not only the
                // runnable, before posting a new one.
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed(longPressRunnable, LONG_PRESS_THRESHOLD_MS)
                true
            }

            isKeyDown && event.keyCode == keyCode && event.action == upAction -> {
                if (longPressFired) {
                    onEvent(HardwareKeyEvent.LONG_PRESS_END)
                } else {
                    handler.removeCallbacksAndMessages(null)
                    onEvent(HardwareKeyEvent.CLICK)
                }
                isKeyDown = false
                true
            }

            else -> false
        }
    }
}
