/*
 * Composes an info annotation from a clipped content container and a tip view. The container
 * stacks a header, a body and a footer, and the tip is drawn at the bottom center over it. The
 * view is set up through its provider properties and through updateContent, which can apply the
 * info data first and then creates and rebinds whichever sections are requested. Positioning is
 * delegated to viewPositioner, which reads this view's reference quad, anchor and size through
 * getter objects at the time it runs.
 */
package com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.info

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.belritra.datacapture.barcode.R
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.Anchor
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.InfoDataProvider
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.tip.AnnotationTipView
import com.belritra.datacapture.barcode.internal.module.ui.viewpositioner.ViewPositioner
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.core.common.geometry.Size2
import com.belritra.datacapture.core.internal.sdk.extensions.addRippleForeground
import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp
import kotlin.NoWhenBranchMatchedException

@SuppressLint("ViewConstructor")
internal class InfoAnnotationView(
    context: Context
) : FrameLayout(context) {

    var referenceQuad: Quadrilateral? = null

    var size: Size2? = null

    var infoProvider: InfoDataProvider? = null
    var bodyProvider: BodyProvider? = null
    var headerProvider: HeaderFooterProvider? = null
    var footerProvider: HeaderFooterProvider? = null
    var anchor: Anchor = Anchor.NONE

    private val contentContainer: RelativeLayout
    private val bodyContainer: FrameLayout
    private val headerContainer: FrameLayout
    private val footerContainer: FrameLayout
    private val tipView: AnnotationTipView
    val viewPositioner: ViewPositioner

    /**
     * A section view is created on the first update that requests it while its provider is set,
     * then kept and rebound.
     */
    private var headerView: InfoAnnotationHeaderFooterView? = null
    private var footerView: InfoAnnotationHeaderFooterView? = null
    private var bodyView: InfoAnnotationBodyView? = null

    init {
        contentContainer = RelativeLayout(context).apply {
            id = R.id.sc_ar_info_annotation_view_container
            clipChildren = true
            // Children are clipped to the outline that bindInfo installs through
            // AnnotationOutlineProvider.
            clipToOutline = true
        }
        tipView = AnnotationTipView(context)
        bodyContainer = FrameLayout(context).also {
            it.id = R.id.sc_ar_info_annotation_body_container
        }
        headerContainer = FrameLayout(context).also {
            it.id = R.id.sc_ar_info_annotation_header_container
        }
        footerContainer = FrameLayout(context).also {
            it.id = R.id.sc_ar_info_annotation_footer_container
        }
        viewPositioner = ViewPositioner(
            ReferenceQuadGetter(this),
            AnchorGetter(this),
            SizeGetter(this)
        )
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // These margins surround the content container; bindInfo adds the horizontal pair to the
        // content width.
        val containerParams = LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
        ).also {
            it.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin)
        }
        addView(contentContainer, containerParams)
        // The container ids are set above, before these BELOW rules reference them. The rules
        // place the body under the header and the footer under the body.
        contentContainer.addView(
            headerContainer,
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
        )
        contentContainer.addView(
            bodyContainer,
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.BELOW, headerContainer.id)
            }
        )
        contentContainer.addView(
            footerContainer,
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.BELOW, bodyContainer.id)
            }
        )
        // The tip is added last, so it draws above the content container; its size comes from
        // tipWidth and tipHeight.
        addView(
            tipView,
            LayoutParams(tipWidth, tipHeight, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        )
    }

    /**
     * Every flag defaults to false, so a bare call only requests layout. A section is updated only
     * when its flag is set and its provider is non-null, and its data is fetched from the provider
     * on each call.
     */
    fun updateContent(
        updateBody: Boolean = false,
        updateHeader: Boolean = false,
        updateFooter: Boolean = false,
        bindInfoFirst: Boolean = false,
    ) {
        // When this flag is set, the width, outline, tip and click state are applied before any
        // section is rebound.
        if (bindInfoFirst) {
            bindInfo()
        }
        if (updateBody) {
            bodyProvider?.let { provider ->
                bodyView = (bodyView ?: InfoAnnotationBodyView(provider.context).also {
                    bodyContainer.addView(it)
                }).also {
                    it.bind(provider.dataProvider.invoke())
                }
            }
        }
        if (updateHeader) {
            headerProvider?.let { provider ->
                headerView = (headerView ?: InfoAnnotationHeaderFooterView(provider.context).also {
                    it.id = R.id.sc_ar_info_annotation_header
                    headerContainer.addView(it)
                }).also {
                    it.bind(provider.dataProvider.invoke())
                }
            }
        }
        if (updateFooter) {
            footerProvider?.let { provider ->
                footerView = (footerView ?: InfoAnnotationHeaderFooterView(provider.context).also {
                    it.id = R.id.sc_ar_info_annotation_footer
                    footerContainer.addView(it)
                }).also {
                    it.bind(provider.dataProvider.invoke())
                }
            }
        }
        // This runs after any rebinding, so size changes in the sections and a new width from
        // bindInfo are measured again.
        requestLayout()
    }

    /**
     * Does nothing while infoProvider is null. Otherwise it reads the data once and applies
     * accessibility, click handling, width, outline and tip from it.
     */
    private fun bindInfo() {
        infoProvider?.also { provider ->
            val itemData = provider.invoke()
            contentDescription = resources.getString(
                R.string.sc_barcode_ar_annotation_info_content_description,
                itemData.description
            )

            // Each branch sets or clears all four properties, so a reused view that switches
            // between clickable and not keeps no stale ripple or listener.
            if (itemData.clickable) {
                importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
                contentContainer.addRippleForeground()
                contentContainer.isClickable = true
                contentContainer.setOnClickListener {
                    itemData.onClick()
                }
            } else {
                importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
                contentContainer.foreground = null
                contentContainer.isClickable = false
                contentContainer.setOnClickListener(null)
            }

            // Content width in dp for each annotation size
            val widthDp = when (itemData.size.ordinal) {
                0 -> 56
                1 -> 120
                2 -> 200
                else -> throw NoWhenBranchMatchedException()
            }
            // This overrides the width of the layout parameters, which init sets to WRAP_CONTENT.
            layoutParams.width = horizontalMargin * 2 + widthDp.pxFromDp()

            contentContainer.outlineProvider = AnnotationOutlineProvider(itemData)

            tipView.apply {
                val color = itemData.tipColor
                val tipVisible = itemData.tipVisible
                // The colour filter is applied whether or not the tip is shown.
                visibility = if (tipVisible) View.VISIBLE else View.GONE
                setColorFilter(color, PorterDuff.Mode.SRC_IN)
            }
        }
    }

    companion object {
        /**
         * Each value is computed by its provider on first use and then shared by all instances.
         */
        private val tipWidth by lazy(TipWidthProvider)
        private val tipHeight by lazy(TipHeightProvider)
        private val verticalMargin by lazy(VerticalMarginProvider)
        private val horizontalMargin by lazy(HorizontalMarginProvider)
    }
}
