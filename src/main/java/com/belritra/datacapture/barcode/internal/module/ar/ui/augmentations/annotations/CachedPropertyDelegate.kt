/*
 * Presents a backing property of type B as type T through two converters and caches the T. A read
 * converts again only when the backing value no longer equals the one last seen. A write keeps the
 * value as the cached result and sets its conversion on the backing property.
 */
package com.belritra.datacapture.barcode.internal.module.ar.ui.augmentations.annotations

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KMutableProperty0
import kotlin.reflect.KProperty

internal class CachedPropertyDelegate<T, B>(
    toBacking: (T) -> B,
    toCached: (B) -> T,
    private val backingProperty: KMutableProperty0<B>,
) : ReadWriteProperty<Any?, T> {

    private val cache = CacheState(toBacking, toCached)

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val backing = backingProperty.get()
        val cached = cache.cached
        if (!cache.isCached || cache.lastBacking != backing) {
            return cache.toCached(backing).also {
                cache.lastBacking = backing
                cache.cached = it
                cache.isCached = true
            }
        }
        @Suppress("UNCHECKED_CAST")
        return cached as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        cache.cached = value
        cache.isCached = true
        // Later reads return this exact value, not toCached of the stored backing, until the
        // backing value changes.
        cache.toBacking(value).also { cache.lastBacking = it }.also(backingProperty::set)
    }
}
