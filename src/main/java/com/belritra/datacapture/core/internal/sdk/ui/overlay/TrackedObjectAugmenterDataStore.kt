/*
 * Guards an identifier set plus augmentation and override maps with one fair read-write lock,
 * handing callers a read-only or writable wrapper over the same collections while the lock is
 * held. withWriteLock works even inside withReadLock on the same thread: it drops that thread's
 * read holds, writes, then restores them.
 */
package com.belritra.datacapture.core.internal.sdk.ui.overlay

import android.view.View
import com.belritra.datacapture.core.common.geometry.Anchor
import com.belritra.datacapture.core.common.geometry.PointWithUnit
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.withLock

internal class TrackedObjectAugmenterDataStore<T>(
    private val activeIdentifiers: MutableSet<String> = mutableSetOf(),
    private val augmentations: MutableMap<String, Augmentation<T>> = mutableMapOf(),
    private val viewOverrideMap: MutableMap<String, View> = mutableMapOf(),
    private val anchorOverrideMap: MutableMap<String, Anchor> = mutableMapOf(),
    private val offsetOverrideMap: MutableMap<String, PointWithUnit> = mutableMapOf(),
) {
    /**
     * Fair mode grants the lock roughly in arrival order, so a waiting writer is not starved by a
     * steady stream of readers.
     */
    private val readWriteLock = ReentrantReadWriteLock(true)

    fun withReadLock(block: (dataRead: TrackedObjectAugmenterReadData<T>) -> Unit) {
        val readLock = readWriteLock.readLock()
        // The override maps are passed through to this read view.
        readLock.withLock {
            block(
                TrackedObjectAugmenterReadData(activeIdentifiers, augmentations, viewOverrideMap, anchorOverrideMap, offsetOverrideMap)
            )
        }
    }

    fun withWriteLock(block: (dataWrite: TrackedObjectAugmenterWriteData<T>) -> Unit) {
        val readLock = readWriteLock.readLock()
        // A read hold cannot be upgraded, and locking for write while holding one blocks forever;
        // when the write lock is already held, reentry needs no release, hence zero.
        val readHoldCount = if (readWriteLock.writeHoldCount == 0) readWriteLock.readHoldCount else 0
        repeat(readHoldCount) {
            readLock.unlock() // release all read locks
        }
        val writeLock = readWriteLock.writeLock()
        writeLock.lock()
        try {
            block(
                TrackedObjectAugmenterWriteData(activeIdentifiers, augmentations, viewOverrideMap, anchorOverrideMap, offsetOverrideMap)
            )
        } finally {
            // Re-taking reads before releasing write downgrades without a gap: with one hold from
            // withReadLock, unlock once, write, lock once, so the outer unlock still balances.
            repeat(readHoldCount) {
                readLock.lock() // re-acquire previously held read locks
            }
            writeLock.unlock()
        }
    }
}
