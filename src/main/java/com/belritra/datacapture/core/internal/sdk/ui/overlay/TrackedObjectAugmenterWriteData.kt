package com.belritra.datacapture.core.internal.sdk.ui.overlay

import android.view.View
import com.belritra.datacapture.core.common.geometry.Anchor
import com.belritra.datacapture.core.common.geometry.PointWithUnit

/**
 * Snapshot of augmentation state for one write. Being a data class, two snapshots are equal only
 * when all five collections compare equal element by element. The identifier set and maps are read
 * together and are not cross-checked here.
 */
internal data class TrackedObjectAugmenterWriteData<TViewWrapped>(
    /**
     * This only include the trackedIds of the tracked object where an augmentation has been provided.
     * In the case that no augmentation is set on the object, it's trackedId won't be included here.
     */
    val activeIdentifiers: Set<String>,

    /**
     * Contains the augmentation data, keyed by tracked identifier.
     */
    val augmentations: Map<String, Augmentation<TViewWrapped>>,

    /**
     * Contains the overridden views, keyed by tracked identifier.
     */
    val viewOverrideMap: Map<String, View>,

    /**
     * Contains the overridden anchors, keyed by tracked identifier.
     *
     * If an anchor is not present the default provided by the augmentation needs to be used.
     */
    val anchorOverrideMap: Map<String, Anchor>,

    /**
     * Contains the overridden offsets, keyed by tracked identifier.
     *
     * If an offset is not present the default provided by the augmentation needs to be used.
     */
    val offsetOverrideMap: Map<String, PointWithUnit>,
)
