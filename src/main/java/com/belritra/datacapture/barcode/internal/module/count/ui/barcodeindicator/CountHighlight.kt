/*
 * Builds and places one barcode's highlight in a count overlay. The highlight is a frame holding a
 * quad outline, a single status icon, a container of status views and a close button. createView
 * must run before update, because update uses the lateinit child views and the indicator size that
 * createView sets. Each update picks the indicator icon from the status and style, places the
 * frame from the barcode quadrilateral (centred on it, or spanning a grown copy), and scales the
 * icons to the barcode size. The brush, visibility mode and content description are applied only
 * while firstUpdate is set, which happens on view creation or a configuration change.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui.barcodeindicator

import android.content.Context
import android.graphics.Color
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.belritra.datacapture.barcode.R
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeClusterLiveEditor
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayStyle
import com.belritra.datacapture.barcode.count.ui.view.BarcodeCountStatus
import com.belritra.datacapture.barcode.internal.module.count.ui.augmentations.ClusterAugmentation
import com.belritra.datacapture.barcode.internal.module.count.ui.status.CountHighlightStatusContent
import com.belritra.datacapture.barcode.internal.module.extensions.toRectF
import com.belritra.datacapture.barcode.internal.module.extensions.withAlpha
import com.belritra.datacapture.barcode.internal.module.ui.QuadView
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.highlights.Highlight
import com.belritra.datacapture.barcode.tracking.internal.module.data.NativeCluster
import com.belritra.datacapture.core.common.geometry.Point
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.core.internal.sdk.common.geometry.Vector
import com.belritra.datacapture.core.internal.sdk.common.geometry.bottomCenter
import com.belritra.datacapture.core.internal.sdk.common.geometry.center
import com.belritra.datacapture.core.internal.sdk.common.geometry.grow
import com.belritra.datacapture.core.internal.sdk.common.geometry.height
import com.belritra.datacapture.core.internal.sdk.common.geometry.topCenter
import com.belritra.datacapture.core.internal.sdk.common.geometry.width
import com.belritra.datacapture.core.internal.sdk.extensions.plus
import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp
import com.belritra.datacapture.core.ui.style.Brush
import kotlin.math.max
import kotlin.math.min
import kotlin.properties.Delegates

internal class CountHighlight(configuration: CountHighlightConfiguration) : Highlight {
    // A new configuration makes the next update re-apply all configuration-dependent state.
    var configuration: CountHighlightConfiguration by Delegates.observable(configuration) { _, _, _ ->
        firstUpdate = true
    }

    /**
     * Side of the square indicator in pixels, set to 32dp in createView. It stays zero until then,
     * and update divides by it for scaling.
     */
    private var indicatorSize: Int = 0
    /**
     * The four child views are assigned only in createView; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var quadView: QuadView
    private lateinit var indicatorView: StatusIconView
    private lateinit var statusViewHolder: BarcodeStatusContainer
    private lateinit var closeView: ImageView

    /**
     * Set from outside; while it is null, tapping the close button does nothing.
     */
    var clusterOverlayHandler: ClusterOverlayHandler? = null
    /**
     * Reused as the output buffer for the location bounds, so each update avoids a new RectF.
     */
    private val boundsRect = RectF()
    /**
     * Gates one-time work in update. It is set by createView and by a configuration change, and
     * cleared at the end of every update.
     */
    private var firstUpdate = true

    override fun createView(context: Context): View {
        // Stored because update centres and scales the indicator by this size.
        indicatorSize = 32.pxFromDp(context)

        return FrameLayout(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            quadView = QuadView(context).apply {
                id = R.id.sc_count_highlight_quad
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }

            indicatorView = StatusIconView(context).apply {
                id = R.id.sc_count_highlight_indicator
                layoutParams = FrameLayout.LayoutParams(indicatorSize, indicatorSize)
                isClickable = false
                isFocusable = false
            }

            statusViewHolder = BarcodeStatusContainer(context).apply {
                id = R.id.sc_count_highlight_status_holder
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Stays hidden until the first update picks the status content mode.
                visibility = View.GONE
            }

            closeView = ImageView(context).apply {
                id = R.id.sc_count_highlight_close_icon
                setImageDrawable(context.getDrawable(R.drawable.sc_ic_delete_clusters))
                scaleType = ImageView.ScaleType.CENTER
                layoutParams = FrameLayout.LayoutParams(
                    48.pxFromDp(context),
                    48.pxFromDp(context)
                )
                setOnClickListener { onCloseClicked() }
            }

            // Adding order sets drawing order: the quad lies at the bottom and the close button on
            // top of the other children.
            addView(quadView)
            addView(indicatorView)
            addView(statusViewHolder)
            addView(closeView)
        }.also {
            // Set after the views exist so the next update applies brush, visibility and content
            // description to this new view, even if an earlier view was already updated.
            firstUpdate = true
        }
    }

    override fun update(view: View, location: Quadrilateral) {
        // Without a quadSpec, or with a fill whose alpha is 0, the quad is transparent. Otherwise
        // the fill goes through withAlpha(77) and gets a white stroke of width 1.
        val backgroundColor = configuration.quadSpec?.let {
            if (Color.alpha(it.fillColor) == 0) {
                Brush.transparent()
            } else {
                Brush(it.fillColor.withAlpha(77), Color.WHITE, 1.0f)
            }
        } ?: Brush.transparent()

        // The brush is only set once per view or configuration; later updates keep it.
        if (firstUpdate) {
            quadView.setBrush(backgroundColor)
        }

        val style = configuration.indicatorStyle
        // Accepted and rejected barcodes use a brushable resource unless the icon style is set; otherwise the overlay style decides.
        val iconType = when (configuration.status) {
            BarcodeCountTrackingStatus.ACCEPTED,
            BarcodeCountTrackingStatus.REJECTED ->
                if (style == NativeBarcodeCountBasicOverlayStyle.ICON) HighlightIconType.RESOURCE
                else HighlightIconType.BRUSHABLE_RESOURCE
            else -> when (style) {
                NativeBarcodeCountBasicOverlayStyle.DOT -> HighlightIconType.BRUSH
                NativeBarcodeCountBasicOverlayStyle.ICON -> HighlightIconType.RESOURCE
            }
        }
        when (iconType) {
            // The dot is tinted with the brushSpec fill color, which may be null.
            HighlightIconType.BRUSH -> indicatorView.setIcon(
                R.drawable.sc_ic_barcode_dot,
                configuration.brushSpec?.fillColor,
                configuration.countStyle
            )
            HighlightIconType.BRUSHABLE_RESOURCE -> indicatorView.setIcon(
                BarcodeIndicatorResources.getIconResource(
                    configuration.status,
                    configuration.countStyle
                ),
                configuration.brushSpec?.fillColor,
                configuration.countStyle
            )
            HighlightIconType.RESOURCE -> {
                val resource = BarcodeIndicatorResources.getIconResource(
                    configuration.status,
                    configuration.countStyle
                )
                // In the RESOURCE branch only ACCEPTED and REJECTED get a fixed color from
                // BarcodeIndicatorResources; for other statuses the image is set untinted.
                val backgroundColor = when (configuration.status) {
                    BarcodeCountTrackingStatus.ACCEPTED -> BarcodeIndicatorResources.ACCEPTED_COLOR
                    BarcodeCountTrackingStatus.REJECTED -> BarcodeIndicatorResources.REJECTED_COLOR
                    else -> null
                }
                if (backgroundColor == null) {
                    if (resource == null) {
                        // A null resource clears the image and filter, so an icon from an earlier
                        // status does not stay visible.
                        indicatorView.icon.setImageBitmap(null)
                        indicatorView.icon.clearColorFilter()
                    } else {
                        indicatorView.icon.setImageResource(resource)
                        indicatorView.icon.clearColorFilter()
                    }
                } else {
                    indicatorView.setIcon(
                        resource,
                        backgroundColor,
                        configuration.countStyle
                    )
                }
            }
        }

        if (firstUpdate) {
            // The mode is chosen only on the first update. Later updates keep whatever visibility
            // and statuses were set here.
            when (val statusContent = configuration.statusContent) {
                CountHighlightStatusContent.UseIndicatorOnly -> {
                    indicatorView.visibility = View.VISIBLE
                    statusViewHolder.visibility = View.GONE
                }
                is CountHighlightStatusContent.UseStatusText -> {
                    indicatorView.visibility = View.GONE
                    statusViewHolder.visibility = View.VISIBLE
                    statusViewHolder.setStatuses(statusContent.statuses)
                    statusViewHolder.refresh()
                }
                CountHighlightStatusContent.UseStatusIcons -> {
                    indicatorView.visibility = View.GONE
                    statusViewHolder.visibility = View.VISIBLE
                    statusViewHolder.setStatuses(setOf(BarcodeCountStatus.NONE))
                    statusViewHolder.refresh()
                }
                CountHighlightStatusContent.UseNotAvailableStatus -> {
                    indicatorView.visibility = View.GONE
                    statusViewHolder.visibility = View.VISIBLE
                    statusViewHolder.setStatuses(setOf(BarcodeCountStatus.NOT_AVAILABLE))
                    statusViewHolder.refresh()
                }
                CountHighlightStatusContent.UseExpandedState -> {
                    indicatorView.visibility = View.GONE
                    statusViewHolder.visibility = View.VISIBLE
                    // No statuses are set here, so this expands whichever status views the
                    // container already holds, and also shows hiddenView.
                    statusViewHolder.statusViews.forEach {
                        it.setExpanded(true)
                    }
                    statusViewHolder.hiddenView.visibility = View.VISIBLE
                }
            }
        }

        // Lays the status views out along the barcode's top-to-bottom axis, inside a square
        // container whose side is count times view size.
        if (statusViewHolder.visibility == View.VISIBLE) {
            val indicatorDimenStatus = statusViewHolder.statusViewSize.toFloat()
            val statusCount = statusViewHolder.statusViews.size
            val topBottomDir = Vector(
                location.topCenter,
                location.bottomCenter
            ).normalized()
            // Centre of that square container, which is at least one view wide. Example: 3 views
            // of 40px give a 120px square centred at (60, 60).
            val center = Point(
                max(statusCount * indicatorDimenStatus, indicatorDimenStatus) / 2f,
                max(statusCount * indicatorDimenStatus, indicatorDimenStatus) / 2f,
            )
            repeat(statusCount) {
                val statusView = statusViewHolder.statusViews[it]
                // Offset of view i from the middle view: 3 views of 40px give -40, 0, 40.
                // Subtracting half a view below turns each centre into a top-left corner; on an
                // upright barcode (direction (0, 1)) the views land at (40, 0), (40, 40) and (40,
                // 80).
                val delta = (it - (statusCount - 1) / 2f) * indicatorDimenStatus
                val statusPosition = center + Point(
                    topBottomDir.dx * delta - indicatorDimenStatus / 2f,
                    topBottomDir.dy * delta - indicatorDimenStatus / 2f
                )
                statusView.x = statusPosition.x
                statusView.y = statusPosition.y
            }
        }

        // Side of the status container, at least one view size even when there are no views. It is
        // used to centre the container and as its scaling pivot.
        val dimenStatus = max(
            statusViewHolder.statusViews.size * statusViewHolder.statusViewSize,
            statusViewHolder.statusViewSize
        )

        // The description names the barcode and its status, and is set only once per view or
        // configuration.
        if (firstUpdate) {
            view.contentDescription = view.context.getString(
                R.string.sc_barcode_count_indicator_content_description_barcode_data,
                configuration.barcodeColloquialName,
                view.context.getString(
                    when (configuration.status) {
                        BarcodeCountTrackingStatus.SCANNED ->
                            R.string.sc_barcode_count_scan_status_scanned
                        BarcodeCountTrackingStatus.ACCEPTED ->
                            R.string.sc_barcode_count_not_in_list_status_accepted
                        BarcodeCountTrackingStatus.REJECTED ->
                            R.string.sc_barcode_count_not_in_list_status_rejected
                        BarcodeCountTrackingStatus.NOT_IN_LIST ->
                            R.string.sc_barcode_count_list_status_not_in_list
                        BarcodeCountTrackingStatus.FILTERED ->
                            R.string.sc_barcode_count_scan_status_filtered
                    }
                )
            )
        }

        // Example of the grow amount passed to grow: factor 1.5 on a 100x60 quad gives (0.5 * 60)
        // / 2 = 15.
        if (configuration.showExpandedHighlight) {
            quadView.visibility = View.VISIBLE
            val grownQuad = location.grow(
                ((configuration.expandedHighlightGrowFactor - 1f) *
                        min(location.height, location.width)) / 2f
            )

            // The frame's top-left goes to the grown bounds. The quad is drawn with the negated
            // offset so it lands in frame coordinates.
            val expandedBounds = grownQuad.toRectF(RectF())
            quadView.setQuadrilateral(grownQuad, -expandedBounds.left, -expandedBounds.top)
            view.x = expandedBounds.left
            view.y = expandedBounds.top

            // Centres the indicator and the status container inside the expanded frame.
            indicatorView.x = (expandedBounds.width() - indicatorSize.toFloat()) / 2f
            indicatorView.y = (expandedBounds.height() - indicatorSize.toFloat()) / 2f
            statusViewHolder.x = (expandedBounds.width() - dimenStatus.toFloat()) / 2f
            statusViewHolder.y = (expandedBounds.height() - dimenStatus.toFloat()) / 2f

            if (configuration.showCloseButton) {
                closeView.visibility = View.VISIBLE
                val offsetX = -expandedBounds.left
                val offsetY = -expandedBounds.top
                // The corner with the largest x - y is the top right one.
                val topRight = arrayOf(
                    grownQuad.topLeft,
                    grownQuad.topRight,
                    grownQuad.bottomRight,
                    grownQuad.bottomLeft
                ).maxBy { it.x - it.y }
                // The button anchor sits 2dp left of the top-right corner, in frame coordinates.
                val closePosition = Point(
                    topRight.x + (-2).pxFromDp(view.context) + offsetX,
                    topRight.y + offsetY
                )
                val closeSize = 48.pxFromDp(view.context)
                val closeLayout = closeView.layoutParams as FrameLayout.LayoutParams
                // The margins put the centre of the 48dp button on the anchor point.
                closeLayout.setMargins(
                    (closePosition.x - closeSize / 2).toInt(),
                    (closePosition.y - closeSize / 2).toInt(),
                    0,
                    0
                )
                // Reassigning the params makes the new margins take effect.
                closeView.layoutParams = closeLayout
            } else {
                closeView.visibility = View.GONE
            }
        } else {
            quadView.visibility = View.GONE
            closeView.visibility = View.GONE

            // Collapsed, the frame is offset by half the indicator size so the indicator centres
            // on the barcode centre, and the children return to the frame origin.
            view.x = location.center.x - indicatorSize / 2f
            view.y = location.center.y - indicatorSize / 2f

            indicatorView.x = 0f
            indicatorView.y = 0f
            statusViewHolder.x = 0f
            statusViewHolder.y = 0f
        }

        // -----------------------
        // Indicator scaling
        val bounds = location.toRectF(boundsRect)
        // Shrinks the indicator to the barcode's shorter side but never below half or above full
        // size. Example: a 24px side with a 96px indicator gives 0.25, which clamps to 0.5.
        val scaledIconScale = (min(bounds.width(), bounds.height()) / indicatorSize)
            .coerceIn(0.5f, 1.0f)
        // A pivot at the centre keeps the indicator centred while it scales.
        indicatorView.pivotX = indicatorSize / 2f
        indicatorView.pivotY = indicatorSize / 2f
        indicatorView.scaleX = scaledIconScale
        indicatorView.scaleY = scaledIconScale

        // -----------------------
        // Status indicator scaling
        val statusIconScale = (min(bounds.width(), bounds.height()) / dimenStatus.toFloat())
            .coerceIn(0.5f, 1.0f)
        // Same clamped scaling for the status container, pivoting on its centre via dimenStatus.
        statusViewHolder.pivotX = dimenStatus / 2f
        statusViewHolder.pivotY = dimenStatus / 2f
        statusViewHolder.scaleX = statusIconScale
        statusViewHolder.scaleY = statusIconScale

        // Later updates skip the one-time work until the view or configuration changes.
        firstUpdate = false
    }

    override val priority: Float?
        get() = null

    // Dissolves the cluster this highlight belongs to.
    private fun onCloseClicked() {
        // Without a handler, the tap is ignored.
        val handler = clusterOverlayHandler ?: return
        val clusterManager = handler.overlay.clusterManager
        // The handler's augmentation is cast to ClusterAugmentation to reach the native cluster
        // that this highlight belongs to.
        val cluster: NativeCluster =
            (handler.augmentation as ClusterAugmentation).trackedCluster.nativeCluster
        val editor: NativeBarcodeClusterLiveEditor =
            clusterManager.nativeMode.beginClusterEditing() ?: return
        try {
            editor.dissolveCluster(cluster)
        } finally {
            editor.endEditing()
        }
    }
}
