/*
 * Connects an EditText to a KeyboardDismissHandler, acting as the host that exposes text, focus
 * and root insets and as the listener that forwards results to assignable lambdas. Editor actions,
 * pre-IME keys and applied insets go to the handler as they arrive. Attaching installs the action
 * listener and, on API 30 and later, an insets animation callback, and detaching removes them.
 * Handler flags are written directly here on focus gain and on detach.
 */
package com.belritra.datacapture.core.internal.sdk.uikit.utils.views

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.WindowInsets
import android.widget.EditText
import com.belritra.datacapture.core.internal.module.uikit.utils.keyboardDismissHandler.KeyboardDismissHandler
import com.belritra.datacapture.core.internal.module.uikit.utils.keyboardDismissHandler.KeyboardDismissHost
import com.belritra.datacapture.core.internal.module.uikit.utils.keyboardDismissHandler.KeyboardDismissListener
import com.belritra.datacapture.core.internal.module.uikit.utils.views.DismissInsetsAnimationCallback

/**
 * An [EditText] that acts as both host and listener of a [KeyboardDismissHandler],
 * forwarding editor actions, pre-IME key events, window insets and focus changes to it.
 */
class KeyboardAwareEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : EditText(context, attrs), KeyboardDismissHost, KeyboardDismissListener {

    /**
     * The handler reads text, focus and insets from this view and reports back through the three
     * lambda properties below.
     */
    private val dismissHandler = KeyboardDismissHandler(host = this, listener = this)

    var onKeyboardDismissed: () -> Unit = {}

    var requestRefocus: () -> Unit = {}

    /**
     * Guard callback. Return `true` to prevent the keyboard from being dismissed.
     */
    var blockKeyboardDismissRequest: (String) -> Boolean = { false }

    // KeyboardDismissHost
    override val currentText: String
        get() = text?.toString().orEmpty()

    override val isHostFocused: Boolean
        get() = isFocused

    override val hostRootWindowInsets: WindowInsets?
        get() = rootWindowInsets

    // KeyboardDismissListener
    override fun onKeyboardDismissed() {
        this.onKeyboardDismissed.invoke()
    }

    override fun onRequestRefocus() {
        this.requestRefocus.invoke()
    }

    override fun shouldBlockKeyboardDismiss(text: String): Boolean {
        return this.blockKeyboardDismissRequest.invoke(text)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The handler's result is returned from the listener, so it decides whether the editor
        // action counts as consumed.
        setOnEditorActionListener { _, _, event ->
            dismissHandler.handleEditorAction(event)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val handler = dismissHandler
            // The insets animation callback is created lazily and kept by the handler
            val callback = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (handler.insetsAnimationCallback == null) {
                    // The callback is created only once and stored on the handler, so reattaching
                    // the view reuses the same callback instance.
                    handler.insetsAnimationCallback = DismissInsetsAnimationCallback(handler)
                }
                handler.insetsAnimationCallback
            } else {
                null
            }
            setWindowInsetsAnimationCallback(callback)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        setOnEditorActionListener(null)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            setWindowInsetsAnimationCallback(null)
        }
        val handler = dismissHandler
        // Resets all four handler fields so a view detached mid-dismiss starts clean when it is
        // attached again.
        handler.focusActive = false
        handler.dismissRequested = false
        handler.pendingCount = 0
        handler.dismissHandled = false
    }

    override fun onApplyWindowInsets(insets: WindowInsets?): WindowInsets? {
        // The handler sees the insets before the superclass applies them, and the same insets
        // object is then passed to the superclass.
        dismissHandler.updateWindowInsets(insets)

        return super.onApplyWindowInsets(insets)
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        // When the handler consumes the key event, true is returned and the superclass never sees
        // the event.
        if (dismissHandler.handlePreIme(keyCode, event)) {
            return true
        }

        return super.onKeyPreIme(keyCode, event)
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        val handler = dismissHandler
        // Only gaining focus resets state; losing focus leaves the handler's flags untouched, and
        // the superclass runs afterwards in both cases.
        if (focused) {
            handler.focusActive = true
            handler.dismissRequested = false
            handler.dismissHandled = false
        }

        super.onFocusChanged(focused, direction, previouslyFocusedRect)
    }
}
