/*
 * Declares a function-only marker annotation that is kept in compiled output but not visible to
 * runtime reflection.
 */
package com.belritra.datacapture.id.internal.module.isomdl

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
internal annotation class DataCaptureContextThread
