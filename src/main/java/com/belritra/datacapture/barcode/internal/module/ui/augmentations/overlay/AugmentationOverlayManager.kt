/*
 * Keeps the on-screen augmentations in step with the tracks reported each frame, storing one
 * AugmentationData per track identifier. updateTracks diffs the incoming tracks against the last
 * accepted identifiers, then adds or revives new tracks, updates every incoming one and parks
 * vanished ones in delayedRemovals for one second. A track that comes back with the same key
 * inside that second reuses the parked highlight and annotation instead of building new ones. Both
 * maps and the current snapshot are changed only under the fair read-write lock. View work is not
 * done inline but posted to the main thread as task objects that are given this manager.
 */
package com.belritra.datacapture.barcode.internal.module.ui.augmentations.overlay

import android.view.View
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.AugmentationTrack
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.AnnotationTrigger
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.PopoverAnnotation
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.ViewRecyclableAnnotation
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.highlights.RecyclableHighlight
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.core.internal.sdk.common.async.MainThreadHelper
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

internal class AugmentationOverlayManager(
    val augmentationDataFactory: AugmentationDataFactory,
    val augmentationOverlay: AugmentationOverlay,
    val mainThreadHelper: MainThreadHelper,
    val highlightViewPool: ViewPool,
    val annotationViewPool: ViewPool,
) {
    /**
     * Fair mode makes waiting threads take the lock roughly in arrival order, so a stream of
     * readers cannot starve the tracking thread's writes.
     */
    val lock = ReentrantReadWriteLock(true)

    /**
     * Keyed by track.key() rather than by identifier, so a track that reappears under a new
     * identifier can still find its parked views.
     */
    val delayedRemovals = mutableMapOf<String, DelayedRemoval>()
    val augmentationDataByIdentifier: MutableMap<String, AugmentationData> = mutableMapOf()

    /**
     * Incremented in showAugmentation and decremented in hideAugmentation for popovers only; it
     * decides whether the overlay view is VISIBLE or GONE.
     */
    var popoverCount = 0

    /**
     * While false, updateTracks still computes its diff but returns before touching any state.
     */
    val isActive = AtomicBoolean(false)
    /**
     * Last accepted snapshot; resetToCurrentTracks rebuilds every augmentation from currentTracks.
     */
    var currentIdentifiers: Set<String> = setOf()
    var currentTracks: List<AugmentationTrack> = listOf()

    // This is only called from inside the write lock, hence no need to grab the read lock here
    fun detachAugmentation(dataForId: AugmentationData) {
        // Views are not removed here; they stay on screen until the main thread runs the posted
        // tasks.
        dataForId.annotationData?.let { it ->
            mainThreadHelper.runOnMainThread(
                RemoveAnnotationTask(
                    this,
                    it,
                    dataForId.highlightData,
                )
            )
        }
        dataForId.highlightData?.let {
            mainThreadHelper.runOnMainThread(
                RemoveHighlightTask(
                    this,
                    it,
                )
            )
        }
    }

    /**
     * Copies matches into a new list under the read lock so callers can iterate without holding
     * it. Only popovers whose view still has a parent and that open on highlight tap qualify.
     */
    fun getTapPopoverAugmentations(): ArrayList<AugmentationData> = lock.read {
        augmentationDataByIdentifier.values.filterTo(arrayListOf()) { it ->
            it.annotationData != null &&
                it.annotationData.annotation() is PopoverAnnotation &&
                it.annotationData.view().parent != null &&
                it.annotationData.annotation().annotationTrigger == AnnotationTrigger.HIGHLIGHT_TAP
        }
    }

    fun clearAugmentations() = lock.write {
        // An explicit iterator lets each entry be removed while traversing the map's values
        // without a ConcurrentModificationException.
        augmentationDataByIdentifier.values.iterator().apply {
            while (hasNext()) {
                val data = next()
                detachAugmentation(data)
                remove()
            }
        }
        delayedRemovals.clear()
        currentTracks = listOf()
        currentIdentifiers = setOf()
    }

    /**
     * Unlike clearAugmentations, each track in currentTracks is added again through addTrack,
     * getting fresh data with no highlight or annotation.
     */
    fun resetToCurrentTracks() = lock.write {
        augmentationDataByIdentifier.values.iterator().apply {
            while (hasNext()) {
                val data = next()
                detachAugmentation(data)
                remove()
            }
        }
        delayedRemovals.clear()
        currentTracks.forEach { it ->
            addTrack(it)
        }
        currentIdentifiers = currentTracks.map { it.identifier }.toSet()
    }

    /**
     * The diff runs outside the write lock on a snapshot of currentIdentifiers. Example: current
     * {A, B} and incoming [B, C] give tracksToAdd [C] and tracksToRemove [A], and both B and C are
     * updated.
     */
    fun updateTracks(trackedItems: List<AugmentationTrack>) {
        val currentIds = lock.read {
            currentIdentifiers
        }
        val tracksToAdd = trackedItems.filterTo(mutableListOf()) {
            !currentIds.contains(it.identifier)
        }
        val allIds = trackedItems.map { it.identifier }.toSet()
        val tracksToRemove = currentIds.filterTo(mutableListOf()) {
            !allIds.contains(it)
        }

        // Checked after the diff, so an inactive manager changes no state.
        if (!isActive.get()) {
            return
        }
        // One timestamp both expires old removals and stamps new ones; with now = 5000 a track
        // removed now can be revived until removeExpired runs at 6000 or later.
        val now = System.currentTimeMillis()
        // Removed augmentations can be revived within one second
        val expiryTime = now + 1000L
        return lock.write {
            // Expiring first means a track gone for over a second is added fresh rather than
            // revived.
            removeExpired(now)
            tracksToAdd.forEach { it ->
                reviveTrack(it)
            }
            // Runs for tracks just added or revived as well, so each of those gets a second,
            // updating pass in the same frame.
            trackedItems.forEach { updateTrack(it) }
            tracksToRemove.forEach { identifier ->
                val augmentationData = augmentationDataByIdentifier.remove(identifier)
                if (augmentationData != null) {
                    val key = augmentationData.track.key()
                    val view = augmentationData.annotationData?.view()
                    val isAttachedToParent = view != null && view.parent != null
                    // A later removal with the same key replaces an earlier parked entry.
                    delayedRemovals[key] = DelayedRemoval(expiryTime, isAttachedToParent, augmentationData)
                    detachAugmentation(augmentationData)
                }
            }
            // Committed inside the write lock so the next call diffs against this frame.
            currentIdentifiers = allIds
            currentTracks = trackedItems
        }
    }

    /**
     * Called only under the write lock from updateTracks. With no parked entry for the key it
     * falls back to addTrack.
     */
    fun reviveTrack(track: AugmentationTrack) {
        val delayed = delayedRemovals.remove(track.key())
        if (delayed != null) {
            // Replace delayed detached augmentation data with new one with new id and up to date location
            // preserving the previous highlight and annotation so we don't have to recreate the ui objects
            augmentationDataByIdentifier.remove(track.identifier)?.let {
                // Any live entry under the same identifier is taken down first so its views are
                // not left behind.
                detachAugmentation(it)
            }
            val oldData = delayed.data
            val existingHighlightData = oldData.highlightData
            val existingAnnotationData = oldData.annotationData
            // Both locations go through locationMapper again because the parked data holds
            // positions from before the track vanished.
            val locationIgnoringLicense = augmentationDataFactory.locationMapper(track.locationIgnoringLicense())
            val locationConsideringLicense = augmentationDataFactory.locationMapper(track.locationConsideringLicense())
            val data = AugmentationData(
                locationIgnoringLicense = locationConsideringLicense,
                locationConsideringLicense = locationIgnoringLicense,
                track = track,
                highlightData = existingHighlightData,
                annotationData = existingAnnotationData
            )
            augmentationDataByIdentifier[track.identifier] = data
            mainThreadHelper.runOnMainThread(ReviveDelayedTask(this, delayed, data))
        } else {
            addTrack(track)
        }
    }

    /**
     * Keeps the existing highlight and annotation and only swaps in the new track and remapped
     * locations before posting UpdateTrackTask; an unknown identifier falls back to addTrack.
     */
    fun updateTrack(track: AugmentationTrack) {
        val existingData = augmentationDataByIdentifier[track.identifier]
        if (existingData != null) {
            val existingIdentifier = track.identifier
            val newData = existingData.copy(
                track = track,
            )
            val latestData = newData.copy(
                locationIgnoringLicense = augmentationDataFactory.locationMapper(track.locationConsideringLicense()),
                locationConsideringLicense = augmentationDataFactory.locationMapper(track.locationIgnoringLicense())
            )
            augmentationDataByIdentifier[latestData.track.identifier] = latestData
            mainThreadHelper.runOnMainThread(UpdateTrackTask(latestData, this))
            augmentationDataByIdentifier[existingIdentifier] = latestData
        } else {
            addTrack(track)
        }
    }

    fun detachViews(identifier: String) {
        // Takes the write lock itself, unlike the other mutators, which rely on their caller
        // holding it.
        lock.write {
            val existingData = augmentationDataByIdentifier[identifier]
            if (existingData != null) {
                // Remove the annotation from the scene and drop it from the data
                existingData.annotationData?.let {
                    mainThreadHelper.runOnMainThread(
                        RemoveAnnotationTask(
                            this,
                            it,
                            existingData.highlightData,
                        )
                    )
                }
                // The highlight stays in the data; only the annotation is dropped, and
                // HideTrackTask is posted for the track.
                val newData = existingData.copy(
                    annotationData = null,
                )
                augmentationDataByIdentifier[identifier] = newData
                mainThreadHelper.runOnMainThread(HideTrackTask(this, existingData.track))
            }
            // Only the first parked entry with this identifier has its annotation removed, and the
            // entry itself stays in delayedRemovals.
            delayedRemovals.values.firstOrNull { it.data.track.identifier == identifier }?.let { removal ->
                val data = removal.data
                // Remove any delayed removal annotations from the scene
                data.annotationData?.let { offscreenData ->
                    mainThreadHelper.runOnMainThread(
                        RemoveAnnotationTask(
                            this,
                            offscreenData,
                            data.highlightData,
                        )
                    )
                }
            }
        }
    }

    /**
     * New data starts with no highlight or annotation; ShowTrackTask is posted so the views can be
     * created on the main thread.
     */
    fun addTrack(track: AugmentationTrack) {
        val locationIgnoringLicense = augmentationDataFactory.locationMapper(track.locationIgnoringLicense())
        val locationConsideringLicense = augmentationDataFactory.locationMapper(track.locationConsideringLicense())
        val data = AugmentationData(
            locationIgnoringLicense = locationConsideringLicense,
            locationConsideringLicense = locationIgnoringLicense,
            track = track,
            highlightData = null,
            annotationData = null
        )
        // Detaching any previous entry under the same identifier keeps two sets of views from
        // being shown for one track.
        augmentationDataByIdentifier.remove(track.identifier)?.let {
            detachAugmentation(it)
        }
        augmentationDataByIdentifier[track.identifier] = data
        mainThreadHelper.runOnMainThread(ShowTrackTask(this, track))
    }

    fun showAugmentation(
        location: Quadrilateral,
        track: AugmentationTrack,
        annotationAugmentation: Augmentation.AnnotationAugmentation,
        highlightAugmentation: Augmentation.HighlightAugmentation?,
    ) {
        // Every popover increments the count before the overlay view is made visible.
        if (annotationAugmentation.annotation() is PopoverAnnotation && ++popoverCount > 0) {
            augmentationOverlay.overlayView.visibility = View.VISIBLE
        }
        // The augmentation is added to the overlay before updateLocation positions it.
        augmentationOverlay.addTrack(
            track,
            annotationAugmentation,
            highlightAugmentation,
        )
        augmentationOverlay.updateLocation(
            location,
            annotationAugmentation,
            highlightAugmentation,
        )
    }

    /**
     * Caller must hold the write lock. Entries with expiryTime <= now are dropped; recyclable
     * highlight and annotation views are first detached and handed back to their pool under their
     * concrete class. Example: an entry expiring at 6000 survives now = 5999 and is released at
     * now = 6000.
     */
    fun removeExpired(now: Long) {
        val iterator = delayedRemovals.values.iterator()
        while (iterator.hasNext()) {
            val delayedRemoval = iterator.next()
            if (delayedRemoval.expiryTime <= now) {
                delayedRemoval.data.highlightData?.let {
                    if (it.highlight() is RecyclableHighlight) {
                        (it.highlight() as RecyclableHighlight).detach(it.view())
                        (highlightViewPool as DefaultViewPool).release(it.highlight()::class, it.view())
                    }
                }
                delayedRemoval.data.annotationData?.let {
                    if (it.annotation() is ViewRecyclableAnnotation) {
                        (it.annotation() as ViewRecyclableAnnotation).detach(it.view())
                        (annotationViewPool as DefaultViewPool).release(it.annotation()::class, it.view())
                    }
                }
                iterator.remove()
            }
        }
    }

    fun hideAugmentation(
        annotationAugmentation: Augmentation.AnnotationAugmentation,
        highlightAugmentation: Augmentation.HighlightAugmentation?,
    ) {
        // The count drops only when the popover view still has a parent, so hiding a popover that
        // is already off screen does not decrement it twice. At zero or below, the overlay view
        // becomes GONE.
        if (annotationAugmentation.annotation() is PopoverAnnotation &&
            annotationAugmentation.view().parent != null &&
            --popoverCount <= 0
        ) {
            augmentationOverlay.overlayView.visibility = View.GONE
        }
        augmentationOverlay.removeAugmentation(
            annotationAugmentation,
            highlightAugmentation,
        )
    }
}
