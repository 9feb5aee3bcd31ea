/*
 * Pairs an extracted value with its optional location quadrilateral and the optional side of the
 * document it came from.
 */
package com.belritra.datacapture.id.internal.module.viz

import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.id.data.IdSide

internal data class Field<T>(val value: T, val bounds: Quadrilateral?, val side: IdSide?)
