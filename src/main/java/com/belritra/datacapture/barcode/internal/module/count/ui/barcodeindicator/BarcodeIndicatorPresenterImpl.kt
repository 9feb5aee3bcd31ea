/*
 * Builds the per-frame highlight augmentations for barcode counting: each recognized barcode, each
 * filtered-out barcode and each cluster gets a configuration that fixes its indicator state,
 * brushes, label and status badge. Setters store the list-session ids, the status items, the view
 * settings, the color scheme and the status visibility, and updateAugmentations reads all of them
 * for each frame. On a new frame id the augmentation manager is cleared, existing highlights get
 * fresh configurations, and the whole item list is passed to update. For a cluster, the member
 * barcode whose state has the highest priority stands for the cluster's state and brushes. The
 * popup presenter tracks one selected barcode, and the cluster presenter is attached and styled
 * when this object is built.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui.barcodeindicator

import com.belritra.datacapture.barcode.batch.data.TrackedBarcode
import com.belritra.datacapture.barcode.count.capture.BarcodeCount
import com.belritra.datacapture.barcode.count.capture.list.BarcodeCountCaptureListSession
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayColorScheme
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayStyle
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountNotInListStatus
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountStatusItem
import com.belritra.datacapture.barcode.count.ui.view.BarcodeCountStatus
import com.belritra.datacapture.barcode.internal.module.count.capture.BarcodeCountCluster
import com.belritra.datacapture.barcode.internal.module.count.ui.BarcodeCountViewSettings
import com.belritra.datacapture.barcode.internal.module.count.ui.OnBarcodeViewClickedListener
import com.belritra.datacapture.barcode.internal.module.count.ui.OnClusterTappedListener
import com.belritra.datacapture.barcode.internal.module.count.ui.augmentations.BarcodeCountClusterItem
import com.belritra.datacapture.barcode.internal.module.count.ui.augmentations.BarcodeCountFilteredItem
import com.belritra.datacapture.barcode.internal.module.count.ui.augmentations.BarcodeCountItemKeys
import com.belritra.datacapture.barcode.internal.module.count.ui.augmentations.BarcodeCountMatchedItem
import com.belritra.datacapture.barcode.internal.module.count.ui.cluster.FreehandClusterPresenter
import com.belritra.datacapture.barcode.internal.module.count.ui.handlers.BarcodeCountBrushProvider
import com.belritra.datacapture.barcode.internal.module.count.ui.status.CountStatus
import com.belritra.datacapture.barcode.internal.module.count.ui.status.StatusEntry
import com.belritra.datacapture.barcode.internal.module.count.ui.status.StatusHidden
import com.belritra.datacapture.barcode.internal.module.count.ui.status.StatusMissing
import com.belritra.datacapture.barcode.internal.module.count.ui.status.StatusShowingMode
import com.belritra.datacapture.barcode.internal.module.count.ui.status.StatusSuspended
import com.belritra.datacapture.barcode.internal.module.count.ui.status.StatusUnknown
import com.belritra.datacapture.barcode.internal.module.count.ui.status.StatusValue
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.overlay.AugmentationManager
import com.belritra.datacapture.core.data.ClusteringMode
import com.belritra.datacapture.core.ui.style.Brush

/**
 * mode is only read for its clusteringMode on each update and in the cluster tag choice, so
 * changing the clustering mode affects the next frame without any setter call here.
 */
class BarcodeIndicatorPresenterImpl(
    mode: BarcodeCount,
    private val popupPresenter: PopupPresenter,
    style: NativeBarcodeCountBasicOverlayStyle,
    private val brushHandler: BarcodeCountBrushProvider,
    private val onBarcodeViewClickedListener: OnBarcodeViewClickedListener,
    private val onClusterTapped: OnClusterTappedListener,
    private val clusterPresenter: FreehandClusterPresenter,
) : BarcodeIndicatorPresenter {

    private val barcodeCount: BarcodeCount = mode
        get() = field

    private val overlayStyle: NativeBarcodeCountBasicOverlayStyle = style

    /**
     * Starts at 0, so a first update that carries frame id 0 does not clear the augmentation
     * manager.
     */
    private var frameId: Long = 0

    /**
     * While false, every barcode counts as NOT_USING_LIST and getNotInListStatus returns NONE,
     * whatever the three id lists hold.
     */
    private var usingList: Boolean = false
    /**
     * Keyed by barcode globalId. Null means no status list has arrived and gives StatusUnknown,
     * while an empty map gives StatusMissing, so the two must stay distinct.
     */
    private var statusItems: Map<Int, NativeBarcodeCountStatusItem>? = null
    /**
     * Set only by suspendStatus and cleared by reset, setStatusItems and clearAugmentations. While
     * set, a visible status shows StatusSuspended for barcodes and clusters.
     */
    private var statusSuspended: Boolean = false
    private var statusVisible: Boolean = false
    /**
     * These three lists are replaced together in updateListSession and searched with a linear
     * contains for each barcode in each frame.
     */
    private var correctBarcodeIds: List<Int> = emptyList()
    private var acceptedBarcodeIds: List<Int> = emptyList()
    private var rejectedBarcodeIds: List<Int> = emptyList()
    private var colorScheme: NativeBarcodeCountBasicOverlayColorScheme =
        NativeBarcodeCountBasicOverlayColorScheme.DEFAULT
    private var statusShowingMode: StatusShowingMode = StatusShowingMode.OnDemand
    /**
     * The provider keeps a reference to this presenter, and the cluster brush helpers reach
     * findTopBarcode through it.
     */
    private val barcodeBrushProvider = TrackedBarcodeBrushProvider(this)
    /**
     * Drives the cluster count tags, but only for the SCANNED_CODES and
     * SCANNED_AND_UNSCANNED_CODES clustering modes.
     */
    private var clusterCountVisible = false

    /**
     * The cluster presenter is styled with the DEFAULT scheme here, and setColorScheme restyles it
     * later.
     */
    init {
        clusterPresenter.apply {
            attach()
            applyStyle(overlayStyle, colorScheme)
        }
    }

    override fun isStatusShowing(): Boolean {
        return statusVisible
    }

    override fun reset() {
        statusItems = null
        statusSuspended = false
    }

    override fun setStatusVisible(isVisible: Boolean) {
        statusVisible = isVisible
        // Both this flag and editable use the same rule. With OnDemand and the status shown, both
        // are false, so cluster counts are hidden and clusters can't be edited. With Always, both
        // are true whatever isVisible is.
        clusterCountVisible = statusShowingMode == StatusShowingMode.Always || !isVisible

        clusterPresenter.apply {
            editable = statusShowingMode == StatusShowingMode.Always || !isVisible
            refresh()
        }
    }

    override fun suspendStatus() {
        statusSuspended = true
    }

    override fun setStatusItems(statusList: List<NativeBarcodeCountStatusItem>) {
        // Items whose record has a null globalId are dropped. If two items share an id, toMap
        // keeps the later one.
        statusItems = statusList
            .mapNotNull { item ->
                item.trackedBarcode.barcode.asBarcodeRecord().globalId?.to(item)
            }
            .toMap()
        statusSuspended = false

        val carts = mutableMapOf<Int?, StatusEntry>()
        statusList.forEach { status ->
            val globalId = TrackedBarcode(status.trackedBarcode).barcode.globalId
            carts[globalId] = StatusEntry(status.status)
        }
    }

    override fun setUsingList(usingList: Boolean) {
        this.usingList = usingList
    }

    fun getNotInListStatus(
        globalId: Int
    ): NativeBarcodeCountNotInListStatus {
        // The correct-id check runs first, so an id that is both correct and accepted yields NONE,
        // not ACCEPTED.
        return if (!usingList || correctBarcodeIds.contains(globalId)) {
            NativeBarcodeCountNotInListStatus.NONE
        } else if (acceptedBarcodeIds.contains(globalId)) {
            NativeBarcodeCountNotInListStatus.ACCEPTED
        } else if (rejectedBarcodeIds.contains(globalId)) {
            NativeBarcodeCountNotInListStatus.REJECTED
        } else {
            NativeBarcodeCountNotInListStatus.NONE
        }
    }

    override fun setColorScheme(value: NativeBarcodeCountBasicOverlayColorScheme) {
        this.colorScheme = value
        clusterPresenter.applyStyle(overlayStyle, value)
    }

    override fun applyViewSettings(viewSettings: BarcodeCountViewSettings) {
        statusShowingMode =
            if (viewSettings.alwaysShowStatus) {
                StatusShowingMode.Always
            } else {
                StatusShowingMode.OnDemand
            }
        // The popup gets the scheme held at this moment. setColorScheme only restyles the cluster
        // presenter, so the order of these two calls decides which scheme the popup sees.
        popupPresenter.apply {
            notInListActionSettings = viewSettings.notInListActionSettings
            this.colorScheme = this@BarcodeIndicatorPresenterImpl.colorScheme
        }
    }

    override fun updateBarcodeAugmentation(
        trackedBarcode: TrackedBarcode,
        augmentationManager: AugmentationManager
    ) {
        val newBarcodeKey = BarcodeCountItemKeys.keyFor(trackedBarcode)

        // The old key has to be read before the popup's barcode is replaced below.
        val oldBarcodeKey = popupPresenter.barcode?.let { barcode ->
            BarcodeCountItemKeys.keyFor(barcode)
        }

        popupPresenter.barcode = trackedBarcode

        // When the selection moves to another barcode, the old key is invalidated too, so the old
        // augmentation is redrawn without the popup. On a first selection the old key is null and
        // only the new key is invalidated.
        if (newBarcodeKey != oldBarcodeKey && oldBarcodeKey != null) {
            augmentationManager.invalidate(oldBarcodeKey)
        }

        augmentationManager.invalidate(newBarcodeKey)
    }

    override fun clearBarcodeAugmentation(
        trackedBarcode: TrackedBarcode,
        augmentationManager: AugmentationManager
    ) {
        val barcodeKey = BarcodeCountItemKeys.keyFor(trackedBarcode)

        // Only the given barcode's key is invalidated, even if the popup held a different barcode.
        popupPresenter.barcode = null

        augmentationManager.invalidate(barcodeKey)
    }

    override fun updateListSession(session: BarcodeCountCaptureListSession) {
        // Each list maps barcodes to globalIds for the contains checks in listMembership and
        // getNotInListStatus.
        correctBarcodeIds = session.getCorrectBarcodes()
            .map { it.globalId }
        acceptedBarcodeIds = session.getAcceptedBarcodes()
            .map { it.globalId }
        rejectedBarcodeIds = session.getRejectedBarcodes()
            .map { it.globalId }
    }

    override fun updateAugmentations(
        augmentationManager: AugmentationManager,
        frameId: Long,
        recognizedBarcodes: ArrayList<TrackedBarcode>,
        filteredBarcodes: ArrayList<TrackedBarcode>,
        clusters: ArrayList<BarcodeCountCluster>
    ) {
        /*
        Clear all existing augmentations when the first snapshot of the frame is received.
        This way, only augmentations of the current frame are shown.
        */
        if (this.frameId != frameId) {
            augmentationManager.clear()
        }
        this.frameId = frameId

        // Every clustering mode except OFF turns on the glow for both single barcodes and
        // clusters.
        val cookiesEnabled = when(barcodeCount.clusteringMode) {
            ClusteringMode.OFF -> false
            ClusteringMode.TRACKED_CODES -> true
            ClusteringMode.SCANNED_CODES -> true
            ClusteringMode.SCANNED_AND_UNSCANNED_CODES -> true
        }

        // Barcodes that belong to a cluster are skipped here and drawn only through their cluster
        // item.
        val recognizedAugmentations =
            recognizedBarcodes.filter { !it._impl().hasCluster() }.map { barcode ->
                val status = when (listMembership(barcode.globalId)) {
                    ListMembership.NOT_USING_LIST,
                    ListMembership.IN_LIST -> BarcodeIndicatorState.Recognized
                    ListMembership.NOT_IN_LIST -> when (getNotInListStatus(barcode.globalId)) {
                        NativeBarcodeCountNotInListStatus.NONE -> BarcodeIndicatorState.NotInList
                        NativeBarcodeCountNotInListStatus.ACCEPTED -> BarcodeIndicatorState.Accepted
                        NativeBarcodeCountNotInListStatus.REJECTED -> BarcodeIndicatorState.Rejected
                    }
                }

                val config = CountHighlightConfiguration(
                    nativeStyle = overlayStyle,
                    state = status,
                    colorScheme = colorScheme,
                    label = barcode.barcode.data,
                    brush = brushHandler.brushFor(
                        barcode,
                        status
                    ),
                    symbologyBrush =  barcodeBrushProvider.getBrush(barcode),
                    statusItem = getStatusEntityForBarcode(barcode),
                    addCookieGlow = cookiesEnabled,
                    glowScale = 1.5f,
                    tags = false
                )

                BarcodeCountMatchedItem(
                    barcode,
                    highlightConfiguration = config
                )
            }

        val filteredAugmentations =
            filteredBarcodes.filter { !it._impl().hasCluster() }.mapNotNull { barcode ->
                val status = BarcodeIndicatorState.FilteredOut
                // A null brush from the handler becomes a transparent brush, so each filtered
                // barcode still yields an item.
                val brush = brushHandler.brushFor(
                    barcode,
                    status
                ) ?: Brush.transparent()

                val config =
                    BarcodeCountFilteredItem(
                        barcode,
                        brush
                    )

                config
            }

        val clusterAugmentations = clusters.map { barcodeCluster ->
            val status = getStatusForCluster(barcodeCluster)

            val config = CountHighlightConfiguration(
                nativeStyle = overlayStyle,
                state = status,
                colorScheme = colorScheme,
                label = barcodeCluster.nativeCluster.barcodes.joinToString(
                    prefix = "[",
                    postfix = "]",
                    transform = Utf8StringExtractor
                ),
                brush = getStatusBrushForCluster(barcodeCluster),
                symbologyBrush =  getSymbologyBrushForCluster(barcodeCluster),
                statusItem = getStatusEntityForCluster(barcodeCluster),
                addCookieGlow = cookiesEnabled,
                glowScale = 1.1f,
                tags = when (barcodeCount.clusteringMode) {
                    // Count tags appear only in the two scanned-codes modes, and only while
                    // clusterCountVisible is true.
                    ClusteringMode.OFF,
                    ClusteringMode.TRACKED_CODES -> false
                    ClusteringMode.SCANNED_CODES,
                    ClusteringMode.SCANNED_AND_UNSCANNED_CODES -> clusterCountVisible
                }
            )

            BarcodeCountClusterItem(
                barcodeCluster,
                highlightConfiguration = config
            )
        }

        // Items are ordered as recognized, then filtered, then clusters, and the manager receives
        // them in that order.
        val states = recognizedAugmentations + filteredAugmentations + clusterAugmentations

        for (state in states) {
            when (state) {
                is BarcodeCountMatchedItem -> {
                    // The lookup is null for keys that have no augmentation yet, for example right
                    // after a frame clear, and those keys are left to update. A non-null
                    // augmentation that is not a CountHighlight would make this cast throw.
                    val newHighlight = augmentationManager.getAugmentation(state.key) as CountHighlight?

                    newHighlight?.highlightConfiguration = state.highlightConfiguration
                }
                is BarcodeCountClusterItem -> {
                    val newHighlight = augmentationManager.getAugmentation(state.key) as CountHighlight?

                    newHighlight?.highlightConfiguration = state.highlightConfiguration
                }
                else -> {
                    // filtered items are left as they are
                }
            }
        }

        // Filtered items reach the manager only through this call, since the loop above leaves
        // them untouched.
        augmentationManager.update(states)
    }

    private fun getStatusForCluster(barcodeCluster: BarcodeCountCluster): BarcodeIndicatorState {
        val topBarcode = findTopBarcode(barcodeCluster)

        // A cluster with no tracked barcodes falls back to Recognized.
        return topBarcode?.let { barcodeStatus(topBarcode) }
            ?: BarcodeIndicatorState.Recognized
    }

    fun barcodeStatus(trackedBarcode: TrackedBarcode): BarcodeIndicatorState {
        val globalId = trackedBarcode.globalId
        return when (listMembership(globalId)) {
            ListMembership.NOT_USING_LIST,
            ListMembership.IN_LIST -> BarcodeIndicatorState.Recognized
            ListMembership.NOT_IN_LIST -> when (getNotInListStatus(globalId)) {
                NativeBarcodeCountNotInListStatus.NONE -> BarcodeIndicatorState.NotInList
                NativeBarcodeCountNotInListStatus.ACCEPTED -> BarcodeIndicatorState.Accepted
                NativeBarcodeCountNotInListStatus.REJECTED -> BarcodeIndicatorState.Rejected
            }
        }
    }

    private fun getStatusBrushForCluster(barcodeCluster: BarcodeCountCluster): Brush? {
        // Both cluster brush helpers return null for an empty cluster, because findTopBarcode
        // returns null there.
        val brush = barcodeBrushProvider.presenter.findTopBarcode(barcodeCluster)?.let {
            brushHandler.brushFor(it, barcodeStatus(it))
        }

        return brush
    }

    private fun getSymbologyBrushForCluster(barcodeCluster: BarcodeCountCluster): Brush? {
        val brush = barcodeBrushProvider.presenter.findTopBarcode(barcodeCluster)?.let {
            barcodeBrushProvider.getBrush(it)
        }

        return brush
    }

    /**
     * Checks run in this order: hidden status, no items yet (Unknown), Suspended, no entry or null
     * status (Missing), then the value itself.
     */
    private fun getStatusEntityForBarcode(trackedBarcode: TrackedBarcode) : CountStatus {
        return if (statusVisible) {
            val status = statusItems
            if (status == null) {
                StatusUnknown
            } else {
                if (statusSuspended) {
                    StatusSuspended
                } else {
                    val item = status[trackedBarcode.globalId]
                    if (item != null) {
                        val itemStatus = item.status
                        if (itemStatus != null) {
                            // In Always mode a NONE status is hidden instead of shown as a value.
                            if (statusShowingMode == StatusShowingMode.Always && itemStatus == BarcodeCountStatus.NONE) {
                                StatusHidden
                            } else {
                                StatusValue(itemStatus)
                            }
                        } else {
                            StatusMissing
                        }
                    } else {
                        StatusMissing
                    }
                }
            }
        } else {
            StatusHidden
        }
    }

    private fun getStatusEntityForCluster(barcodeCluster: BarcodeCountCluster): CountStatus {
        return if (statusVisible) {
            val statusItems = this.statusItems
            if (statusItems == null) {
                StatusUnknown
            } else {
                if (statusSuspended) {
                    StatusSuspended
                } else {
                    // Members with no entry or a null status add nothing. Duplicate statuses
                    // collapse once the list becomes a set below.
                    val items = barcodeCluster.trackedBarcodes.mapNotNull { e ->
                        statusItems[e.globalId]?.status
                    }
                    // Example: member statuses {NONE, X}. Always mode shows {X}, and all-NONE or
                    // no statuses gives StatusHidden. OnDemand shows {NONE, X}, and only an empty
                    // list gives StatusMissing.
                    if (statusShowingMode == StatusShowingMode.Always) {
                        val statusList =
                            items.filter { it != BarcodeCountStatus.NONE }
                                .map { it }.toSet()
                        if (statusList.isEmpty()) StatusHidden else StatusValue(statusList)
                    }else{
                        if (items.isEmpty()) {
                            StatusMissing
                        } else {
                            StatusValue(items.toSet())
                        }
                    }
                }
            }
        } else {
            StatusHidden
        }
    }

    /**
     * The final call leaves statusItems as an empty map, not null. So with the status visible,
     * barcodes then show StatusMissing instead of StatusUnknown.
     */
    override fun clearAugmentations() {
        statusItems = null
        statusSuspended = false
        setStatusItems(emptyList())
    }

    /**
     * Only correctBarcodeIds count as being in the list. Accepted and rejected ids are told apart
     * later by getNotInListStatus.
     */
    private fun listMembership(globalCode: Int): ListMembership {
        return if (!usingList) {
            ListMembership.NOT_USING_LIST
        } else {
            if (correctBarcodeIds.contains(globalCode)) {
                ListMembership.IN_LIST
            } else {
                ListMembership.NOT_IN_LIST
            }
        }
    }

    /**
     * The member whose state has the greatest priority wins. maxByOrNull keeps the first member
     * among equal priorities and returns null for an empty cluster.
     */
    fun findTopBarcode(cluster: BarcodeCountCluster): TrackedBarcode? {
        return cluster.trackedBarcodes.maxByOrNull {
            val status = barcodeStatus(it)
            status.priority
        }
    }
}
