/*
 * Shows a white overlay whose content follows NativeMdocUiState: hidden, a Bluetooth permission or
 * enable prompt, or a loading layout while data is exchanged. setState swaps the single layout
 * inside container only when the state changes. While the Bluetooth prompt is shown, each
 * window-focus change re-reads permission and adapter status and relabels the primary button. The
 * listener is told when both are available, and it also receives cancel clicks.
 */
package com.belritra.datacapture.id.internal.module.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import com.belritra.datacapture.id.R
import com.belritra.datacapture.id.internal.module.areBluetoothPermissionsGranted
import com.belritra.datacapture.id.internal.module.isBluetoothEnabled
import com.belritra.datacapture.id.internal.module.openAppSettings
import com.belritra.datacapture.id.internal.module.openBluetoothSettings

class MdocScanningView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface Listener {
        fun onBluetoothEnabled()
        fun onCancelClick()
    }

    private val container: LinearLayout

    var listener: Listener? = null

    /**
     * Starts as HIDDEN to match the GONE visibility set in init, so a first setState(HIDDEN) does
     * nothing.
     */
    private var state: NativeMdocUiState = NativeMdocUiState.HIDDEN

    // whether ALL the permissions have been granted
    private var arePermissionsGranted = false

    // whether bluetooth is enabled
    private var bluetoothEnabled = false

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.sc_id_mdoc_scanning_view, this, true)
        container = findViewById(R.id.container)
        setBackgroundColor(Color.WHITE)
        visibility = View.GONE
    }

    fun setState(state: NativeMdocUiState) {
        // Repeated calls with the same state return early, so the layout is not inflated again and
        // availability is not checked again.
        if (state != this.state) {
            this.state = state
            // Clearing first keeps exactly one state layout in container.
            container.removeAllViews()
            when (state) {
                NativeMdocUiState.HIDDEN -> renderHiddenState()
                NativeMdocUiState.REQUESTING_BLUETOOTH -> renderRequestingBluetoothState()
                NativeMdocUiState.EXCHANGING_DATA -> renderExchangingDataState()
                else -> {}
            }
        }
    }

    private fun renderHiddenState() {
        visibility = View.GONE
    }

    private fun renderRequestingBluetoothState() {
        // check permissions / bluetooth status on first rendering
        checkBluetoothAvailability()
        // Availability is read before inflating, so the button label is right on first display;
        // the listener may already be notified at this point.
        renderStateLayout(R.layout.sc_id_mdoc_scanning_bluetooth_view) {
            updateRequestingBluetoothView()
        }
    }

    private fun updateRequestingBluetoothView() {
        if (state == NativeMdocUiState.REQUESTING_BLUETOOTH) {
            val enableBluetoothButton = findViewById<Button>(R.id.primary_button)
            // Without permissions the button reads and acts as "grant permissions" and opens app
            // settings. Once they are granted, it switches to enabling Bluetooth and opens
            // Bluetooth settings.
            enableBluetoothButton.setText(
                if (arePermissionsGranted) {
                    R.string.sc_enable_bluetooth_action
                } else {
                    R.string.sc_grant_permissions_action
                },
            )
            enableBluetoothButton.setOnClickListener {
                if (arePermissionsGranted) {
                    openBluetoothSettings(context)
                } else {
                    openAppSettings(context)
                }
            }
        }

        // findViewById searches the whole hierarchy, so this finds the cancel button in whichever
        // state layout is currently inflated.
        setUpCancelListener()
    }

    private fun renderExchangingDataState() {
        renderStateLayout(R.layout.sc_id_mdoc_scanning_loading_view)
        setUpCancelListener()
    }

    private fun renderStateLayout(
        @LayoutRes layoutRes: Int,
        updateContent: (View) -> Unit = { },
    ) {
        val inflater = LayoutInflater.from(context)
        // With attachToRoot true, inflate returns container itself, not the new layout's root, so
        // that is what updateContent receives.
        val layout = inflater.inflate(layoutRes, container, true)
        updateContent(layout)
        // The overlay becomes visible only after its content has been filled in.
        visibility = View.VISIBLE
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Focus changes, such as coming back from a settings screen, trigger a fresh check so the
        // button and the listener follow the new status.
        if (state == NativeMdocUiState.REQUESTING_BLUETOOTH) {
            checkBluetoothAvailability()
            updateRequestingBluetoothView()
        }
    }

    private fun setUpCancelListener() {
        val cancelButton = findViewById<Button>(R.id.cancel_button)
        cancelButton.setOnClickListener { listener?.onCancelClick() }
    }

    private fun checkBluetoothAvailability() {
        arePermissionsGranted = context.areBluetoothPermissionsGranted()
        bluetoothEnabled = context.isBluetoothEnabled()
        // This fires on every check that finds both conditions true, so onBluetoothEnabled can be
        // called more than once.
        if (arePermissionsGranted && bluetoothEnabled) {
            listener?.onBluetoothEnabled()
        }
    }
}
