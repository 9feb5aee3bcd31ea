/*
 * Adds, moves and removes child views of one container, and posts container work to the main
 * thread; each button holder below owns one of these.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui.viewholders

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup

internal class ChildViewManager(val container: ViewGroup) {
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The destructor runs only after a non-null view was removed, so a null view skips both steps.
     */
    fun removeView(view: View?, destructor: () -> Unit) {
        view?.let {
            container.removeView(it)
            destructor()
        }
    }

    fun replaceView(view: View?, creator: () -> View?) {
        view?.let {
            (view.parent as? ViewGroup)?.removeView(view)
            container.addView(view)
        } ?: creator()?.let { container.addView(it) }
    }

    fun runOnMainThread(action: ViewGroup.() -> Unit) {
        // The action is always posted, even from the main thread, so it runs on a later loop pass
        // and never before this call returns.
        mainHandler.post { container.action() }
    }
}
